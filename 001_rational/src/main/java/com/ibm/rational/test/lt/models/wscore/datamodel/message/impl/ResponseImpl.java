package com.ibm.rational.test.lt.models.wscore.datamodel.message.impl;

import com.ibm.rational.test.lt.models.wscore.datamodel.message.Response;

public class ResponseImpl extends MessageImpl implements Response {

}
