package com.ibm.rational.test.lt.models.wscore.datamodel.message;


/**
 * A message that a call receives.
 */
public interface Response extends Message {
}
