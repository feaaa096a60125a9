package com.ibm.rational.test.lt.models.wscore.datamodel.protocol.impl;

import com.ibm.rational.test.lt.models.wscore.datamodel.protocol.ProtocolConfigurationStoreManager;
import org.eclipse.emf.ecore.impl.EObjectImpl;

public class ProtocolConfigurationStoreManagerImpl extends EObjectImpl implements ProtocolConfigurationStoreManager {

}
