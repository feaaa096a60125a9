/*
 * Implements the alias store as a bare EMF object with no fields or methods of its own.
 */
package com.ibm.rational.test.lt.models.wscore.datamodel.protocol.impl;

import com.ibm.rational.test.lt.models.wscore.datamodel.protocol.ProtocolConfigurationAliasStore;
import org.eclipse.emf.ecore.impl.EObjectImpl;

public class ProtocolConfigurationAliasStoreImpl extends EObjectImpl implements ProtocolConfigurationAliasStore {

}
