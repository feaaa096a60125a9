/*
 * Implements an EMF model object that applies a WS-Security policy to a SOAP document through
 * Rampart, and reverses it. It holds two single-valued references, nextprocess (feature 0) and
 * policy (feature 1), kept in step with their targets through inverse add and remove calls.
 * process builds Rampart configurations from the policy, encodes the document and swaps its root
 * for the result; unProcess decodes the same way. The Rampart configurations and message context
 * are instance fields shared by both methods, so unProcess after process on the same object reuses
 * what process produced. A static flag decides whether the service configuration is rebuilt per
 * call.
 */
package com.ibm.rational.test.lt.models.wscore.datamodel.security.xmlsec.impl;

import com.ibm.rational.test.lt.models.ws.LoggingUtil;
import com.ibm.rational.test.lt.models.wscore.datamodel.adaptation.IElementReferencable;
import com.ibm.rational.test.lt.models.wscore.datamodel.configuration.RPTWebServiceConfiguration;
import com.ibm.rational.test.lt.models.wscore.datamodel.message.content.DataContent;
import com.ibm.rational.test.lt.models.wscore.datamodel.security.KeystoreManager;
import com.ibm.rational.test.lt.models.wscore.datamodel.security.policy.PolicyConfiguration;
import com.ibm.rational.test.lt.models.wscore.datamodel.security.policy.PolicyMdl;
import com.ibm.rational.test.lt.models.wscore.datamodel.security.policy.PolicyRemoteService;
import com.ibm.rational.test.lt.models.wscore.datamodel.security.policy.util.PolicyAnalyzisUtil;
import com.ibm.rational.test.lt.models.wscore.datamodel.security.xmlsec.IChainedAlgorithm;
import com.ibm.rational.test.lt.models.wscore.datamodel.security.xmlsec.PolicyAlgorithm;
import com.ibm.rational.test.lt.models.wscore.datamodel.security.xmlsec.XmlsecPackage;
import com.ibm.rational.test.lt.models.wscore.datamodel.wsdl.WsdlPortInformation;
import com.ibm.rational.ttt.common.models.core.rampart.RampartUtils;

import java.io.InputStream;

import org.apache.axis2.context.MessageContext;
import org.apache.axis2.util.XMLUtils;
import org.apache.rampart.policy.model.RampartConfig;
import org.apache.rampart.util.Axis2Util;
import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.common.notify.NotificationChain;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.InternalEObject;
import org.eclipse.emf.ecore.impl.ENotificationImpl;
import org.eclipse.emf.ecore.impl.EObjectImpl;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class PolicyAlgorithmImpl extends EObjectImpl implements PolicyAlgorithm {
	/**
	 * Static, so one call to setExecutionMode affects every instance; nothing here resets it to
	 * false.
	 */
	private static boolean isExecutionMode = false;

	public static void setExecutionMode() {
		isExecutionMode = true;
	}
	/**
	 * The cached value of the '{@link #getNextprocess() <em>Nextprocess</em>}' reference.
	 * @see #getNextprocess()
	 */
	protected IChainedAlgorithm	nextprocess;

    /**
     * The cached value of the '{@link #getPolicy() <em>Policy</em>}' reference.
     * @see #getPolicy()
     */
    protected PolicyMdl policy;

    protected PolicyAlgorithmImpl() {
        super();
	}

	@Override
	protected EClass eStaticClass() {
		return XmlsecPackage.Literals.POLICY_ALGORITHM;
	}

	public IChainedAlgorithm getNextprocess() {
		return nextprocess;
	}

	/**
	 * Stores the value and, when listeners exist, adds a SET notification for feature 0 to msgs
	 * without dispatching it; dispatching is left to whoever assembled the chain.
	 */
	public NotificationChain basicSetNextprocess(
			IChainedAlgorithm newNextprocess, NotificationChain msgs) {
		IChainedAlgorithm oldNextprocess = nextprocess;
		nextprocess = newNextprocess;
		if (eNotificationRequired()) {
			ENotificationImpl notification = new ENotificationImpl(this,
					Notification.SET, 0, oldNextprocess, newNextprocess);
			if (msgs == null) {
				msgs = notification;
			} else {
				msgs.add(notification);
			}
		}
		return msgs;
	}

	/**
	 * Detaches from the old target and attaches to the new one before storing, then dispatches all
	 * collected notifications at once. Passing -1 follows EMF's convention of
	 * EOPPOSITE_FEATURE_BASE minus feature ID 0. Setting the same value again only fires a SET
	 * notification whose old and new values are equal.
	 */
	public void setNextprocess(IChainedAlgorithm newNextprocess) {
		if (newNextprocess != nextprocess) {
			NotificationChain msgs = null;
			if (nextprocess != null)
				msgs = ((InternalEObject) nextprocess).eInverseRemove(this, -1, null, msgs);
			if (newNextprocess != null)
				msgs = ((InternalEObject) newNextprocess).eInverseAdd(this, -1, null, msgs);
			msgs = basicSetNextprocess(newNextprocess, msgs);
			if (msgs != null) msgs.dispatch();
		}
		else if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 0, newNextprocess, newNextprocess));
	}

    public PolicyMdl getPolicy() {
        return policy;
    }

    public NotificationChain basicSetPolicy(PolicyMdl newPolicy, NotificationChain msgs) {
        PolicyMdl oldPolicy = policy;
        policy = newPolicy;
        if (eNotificationRequired()) {
            ENotificationImpl notification = new ENotificationImpl(this, Notification.SET, 1, oldPolicy, newPolicy);
            if (msgs == null) {
                msgs = notification;
            } else {
                msgs.add(notification);
            }
        }
        return msgs;
    }

    /**
     * Same sequence as setNextprocess, for feature 1 with -2 as the inverse ID.
     */
    public void setPolicy(PolicyMdl newPolicy) {
        if (newPolicy != policy) {
            NotificationChain msgs = null;
            if (policy != null)
                msgs = ((InternalEObject)policy).eInverseRemove(this, -2, null, msgs);
            if (newPolicy != null)
                msgs = ((InternalEObject)newPolicy).eInverseAdd(this, -2, null, msgs);
            msgs = basicSetPolicy(newPolicy, msgs);
            if (msgs != null) msgs.dispatch();
        }
        else if (eNotificationRequired())
            eNotify(new ENotificationImpl(this, Notification.SET, 1, newPolicy, newPolicy));
    }

	/**
	 * Called by the other end when it drops the link; clears the local field through basicSet,
	 * which does not call back to the other object.
	 */
	@Override
	public NotificationChain eInverseRemove(InternalEObject otherEnd,
			int featureID, NotificationChain msgs) {
		switch (featureID) {
		case 0:
			return basicSetNextprocess(null, msgs);
            case 1:
                return basicSetPolicy(null, msgs);
		}
		return super.eInverseRemove(otherEnd, featureID, msgs);
	}

	/**
	 * eGet, eSet, eUnset and eIsSet all route IDs 0 and 1 to the typed accessors and pass any
	 * other ID to EObjectImpl.
	 */
	@Override
	public Object eGet(int featureID, boolean resolve, boolean coreType) {
		switch (featureID) {
		case 0:
			return getNextprocess();
            case 1:
                return getPolicy();
		}
		return super.eGet(featureID, resolve, coreType);
	}

	@Override
	public void eSet(int featureID, Object newValue) {
		switch (featureID) {
		case 0:
			setNextprocess((IChainedAlgorithm) newValue);
			return;
            case 1:
                setPolicy((PolicyMdl)newValue);
                return;
		}
		super.eSet(featureID, newValue);
	}

	@Override
	public void eUnset(int featureID) {
		switch (featureID) {
		case 0:
			setNextprocess((IChainedAlgorithm) null);
			return;
            case 1:
                setPolicy((PolicyMdl)null);
                return;
		}
		super.eUnset(featureID);
	}

	@Override
	public boolean eIsSet(int featureID) {
		switch (featureID) {
		case 0:
			return nextprocess != null;
            case 1:
                return policy != null;
		}
		return super.eIsSet(featureID);
	}
	
	/**
	 * Inputs and outputs of the Rampart calls below; they are not EMF features, so eGet and eSet
	 * never reach them.
	 */
	private DataContent dataContent = null;
	private WsdlPortInformation wsdlPortInformation = null;
	private RPTWebServiceConfiguration	wsConf = null;
	/**
	 * Set by process and handed to rampartDecode by unProcess, so decoding starts from the context
	 * left by the latest encode, or null if none ran.
	 */
	private MessageContext msgCtx = null;
	private RampartConfig svcRampartCfg = null;
	private RampartConfig stsRampartCfg = null;
	private KeystoreManager keystoreManager;

	public void setDataContent(DataContent dc) {
		dataContent = dc;
	}
	
	public void setWsdlPortInformation(WsdlPortInformation wpi) {
		wsdlPortInformation = wpi;
	}
	public void setRPTWebServiceConfiguration(RPTWebServiceConfiguration rptWSConf) {
		wsConf = rptWSConf;
	}

	/**
	 * Only the overload taking a KeystoreManager is supported.
	 */
	public void process(Document subject) {
		throw new UnsupportedOperationException();
	}
	
	/**
	 * Uses its keystoreManager argument, not the field set by setKeyStoreManager, which unProcess
	 * uses. On any exception the document is altered instead of the error being rethrown.
	 */
	public void process(Document subject, KeystoreManager keystoreManager) {
		try {
			XMLUtils.initSAXFactory("org.apache.xerces.jaxp.SAXParserFactoryImpl", true, false);
			// Outside execution mode the service configuration is rebuilt on every call; in
			// execution mode it is built once per instance and reused, so later policy changes do
			// not reach it.
			if(!isExecutionMode) {
				svcRampartCfg = RampartUtils.initRampartConfig(policy, keystoreManager);
			} else {
				if(svcRampartCfg == null) {
					svcRampartCfg = RampartUtils.initRampartConfig(policy, keystoreManager);
				}
			}
			
			// Cleared so encoding starts from a fresh context instead of one left by an earlier
			// call.
			msgCtx = null;
			InputStream policyFile = null;
			InputStream stsPolicyFile = null;
			// Stays empty when no STS service with its own policy is configured.
			String stsTransport = new String();
			policyFile = PolicyAnalyzisUtil.getPolicyFor(wsdlPortInformation, policy);
			if(policy.isUseSTSService()) {
				// The STS branch runs only for a PolicyRemoteService; otherwise stsPolicyFile
				// stays null and stsRampartCfg keeps whatever an earlier call left.
				if (policy.getStsservice() == null || !(policy.getStsservice() instanceof PolicyRemoteService)) {
					// No policy available for the STS: nothing to do
				} 
				else {
					PolicyRemoteService prs = (PolicyRemoteService)policy.getStsservice();
					stsPolicyFile = PolicyAnalyzisUtil.getPolicyFor(null, prs.getPolicyMdl());
					stsRampartCfg = RampartUtils.initRampartConfig(prs.getPolicyMdl(), keystoreManager);
					stsTransport = prs.getTransportConfiguration().getValue();
				}
			}
				
			PolicyConfiguration pConf = policy.getPolicyConfiguration();
			
			msgCtx = RampartUtils.rampartEncode(subject, policyFile, svcRampartCfg, stsPolicyFile, stsRampartCfg, msgCtx, dataContent,wsConf, stsTransport, pConf);
			
			if(policyFile != null) {
				policyFile.close();
			}
			if(stsPolicyFile != null) {
				stsPolicyFile.close();
			}
			
			Document newDoc = Axis2Util.getDocumentFromSOAPEnvelope(msgCtx.getEnvelope(), false);

			// importNode is needed because nodes of newDoc belong to another Document; the old
			// root is removed before appending because a Document holds only one element child.
			Node dup = subject.importNode(newDoc.getDocumentElement(), true);
			subject.removeChild(subject.getDocumentElement());
			subject.appendChild(dup);
			
		} catch (Exception e) {  
			LoggingUtil.INSTANCE.error(getClass(), e);
			// Replaces the first child with an empty Exception element, so the caller receives
			// that element in place of the message.
			subject.removeChild(subject.getChildNodes().item(0));
			 Element element = subject.createElement("Exception");
			 subject.appendChild(element);
		}
	}
	
	public void setKeyStoreManager(KeystoreManager manager) {
		this.keystoreManager = manager;
	}
	
	public void unProcess(Document subject)
	{
		// Without port information or a policy there is nothing to decode, and the document is
		// left untouched.
		if (wsdlPortInformation == null || policy == null) return;
		try {
			XMLUtils.initSAXFactory("org.apache.xerces.jaxp.SAXParserFactoryImpl", true, false);
			// Reuses the service configuration from an earlier process call when present;
			// otherwise builds one with the field keystoreManager.
			if(svcRampartCfg == null) {
				svcRampartCfg = RampartUtils.initRampartConfig(policy, keystoreManager);
			}
			
			InputStream policyFile = null;
			InputStream stsPolicyFile = null;
			policyFile = PolicyAnalyzisUtil.getPolicyFor(wsdlPortInformation, policy);
			if(policy.isUseSTSService()) {
				if (policy.getStsservice() == null || !(policy.getStsservice() instanceof PolicyRemoteService)) {
					// No policy available for the STS: nothing to do
				} else {
					PolicyRemoteService prs = (PolicyRemoteService)policy.getStsservice();
					// Only the STS policy stream is read here; the STS configuration is whatever
					// process stored, or null if process never reached its STS branch.
					stsPolicyFile = PolicyAnalyzisUtil.getPolicyFor(null, prs.getPolicyMdl());
				}
			}
			

			// msgCtx from the preceding encode is passed in, and the returned context replaces it.
			msgCtx = RampartUtils.rampartDecode(subject, policyFile, svcRampartCfg, stsPolicyFile, stsRampartCfg, msgCtx);
			
			if(policyFile != null) {
				policyFile.close();
			}
			
			if(stsPolicyFile != null) {
				stsPolicyFile.close();
			}
			
			Document newDoc = Axis2Util.getDocumentFromSOAPEnvelope(msgCtx.getEnvelope(), false);

			Node dup = subject.importNode(newDoc.getDocumentElement(), true);
			subject.removeChild(subject.getDocumentElement());
			subject.appendChild(dup);
			
		} catch (Exception e) {  
			LoggingUtil.INSTANCE.error(getClass(), e);
			subject.removeChild(subject.getChildNodes().item(0));
			 Element element = subject.createElement("Exception");
			 subject.appendChild(element);
		}
	}

	/**
	 * Returns false for every argument.
	 */
	public boolean contains(IElementReferencable elt) {
		return false;	
	}

} // PolicyAlgorithmImpl
