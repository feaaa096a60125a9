package com.ibm.rational.test.lt.models.wscore.datamodel.message;


/**
 * A message that a call sends.
 */
public interface Request extends Message {
}
