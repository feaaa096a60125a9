package com.ibm.rational.test.lt.models.wscore.datamodel.message.mime;

/**
 * An attachment (MIME or DIME part) of a message.
 */
public abstract class AbstractAttachment {
}
