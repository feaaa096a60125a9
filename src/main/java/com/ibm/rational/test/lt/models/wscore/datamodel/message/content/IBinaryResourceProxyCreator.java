package com.ibm.rational.test.lt.models.wscore.datamodel.message.content;

/**
 * Given by the caller that reads an answer, to create the resources that binary parts of the
 * answer are kept in.
 */
public interface IBinaryResourceProxyCreator {
}
