package com.ibm.rational.test.lt.models.wscore.datamodel.message.content.impl;

import com.ibm.rational.test.lt.models.ws.LoggingUtil;
import com.ibm.rational.test.lt.models.ws.Versions;
import com.ibm.rational.test.lt.models.wscore.datamodel.message.content.ContentPackage;
import com.ibm.rational.test.lt.models.wscore.datamodel.message.content.DataContent;
import com.ibm.rational.test.lt.models.wscore.utils.SimpleProperty;
import com.ibm.rational.test.lt.models.wscore.utils.util.UtilsCreationUtil;
import com.ibm.rational.test.lt.models.wscore.utils.util.UtilsSimpleProperty;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

import org.eclipse.emf.common.notify.NotificationChain;
import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.InternalEObject;
import org.eclipse.emf.ecore.impl.EObjectImpl;
import org.eclipse.emf.ecore.util.EObjectContainmentEList;
import org.eclipse.emf.ecore.util.InternalEList;
import org.eclipse.emf.ecore.xml.type.internal.DataValue;

/**
 * <!-- begin-user-doc --> An implementation of the model object '
 * <em><b>Data Content</b></em>'. <!-- end-user-doc -->
 * <p>
 * The following features are implemented:
 * <ul>
 *   <li>{@link com.ibm.rational.test.lt.models.wscore.datamodel.message.content.impl.DataContentImpl#getContainerProperties <em>Container Properties</em>}</li>
 * </ul>
 * </p>
 *
 * @generated
 */
public class DataContentImpl extends EObjectImpl implements DataContent {
   /**
    * The cached value of the '{@link #getContainerProperties() <em>Container Properties</em>}' containment reference list.
    * <!-- begin-user-doc --> <!-- end-user-doc -->
    * @see #getContainerProperties()
    * @generated
    * @ordered
    */
   protected EList containerProperties = null;

   /**
    * <!-- begin-user-doc --> <!-- end-user-doc -->
    * @generated
    */
   protected DataContentImpl() {
      super();
   }

   /**
    * <!-- begin-user-doc --> <!-- end-user-doc -->
    * @generated
    */
   protected EClass eStaticClass() {
      return ContentPackage.Literals.DATA_CONTENT;
   }

   /**
    * <!-- begin-user-doc -->The container properties allow to store up to one property per string name <!-- end-user-doc -->
    * 
    * @generated
    */
   public EList getContainerProperties() {
      if (containerProperties == null) {
         containerProperties = new EObjectContainmentEList(SimpleProperty.class, this, ContentPackage.DATA_CONTENT__CONTAINER_PROPERTIES);
      }
      return containerProperties;
   }

   /**
    * <!-- begin-user-doc --> <!-- end-user-doc -->
    * @generated
    */
   public NotificationChain eInverseRemove(InternalEObject otherEnd, int featureID, NotificationChain msgs) {
      switch (featureID) {
         case ContentPackage.DATA_CONTENT__CONTAINER_PROPERTIES:
            return ((InternalEList)getContainerProperties()).basicRemove(otherEnd, msgs);
      }
      return super.eInverseRemove(otherEnd, featureID, msgs);
   }

   /**
    * <!-- begin-user-doc --> <!-- end-user-doc -->
    * @generated
    */
   public Object eGet(int featureID, boolean resolve, boolean coreType) {
      switch (featureID) {
         case ContentPackage.DATA_CONTENT__CONTAINER_PROPERTIES:
            return getContainerProperties();
      }
      return super.eGet(featureID, resolve, coreType);
   }

   /**
    * <!-- begin-user-doc --> <!-- end-user-doc -->
    * @generated
    */
   public void eSet(int featureID, Object newValue) {
      switch (featureID) {
         case ContentPackage.DATA_CONTENT__CONTAINER_PROPERTIES:
            getContainerProperties().clear();
            getContainerProperties().addAll((Collection)newValue);
            return;
      }
      super.eSet(featureID, newValue);
   }

   /**
    * <!-- begin-user-doc --> <!-- end-user-doc -->
    * @generated
    */
   public void eUnset(int featureID) {
      switch (featureID) {
         case ContentPackage.DATA_CONTENT__CONTAINER_PROPERTIES:
            getContainerProperties().clear();
            return;
      }
      super.eUnset(featureID);
   }

   /**
    * <!-- begin-user-doc --> <!-- end-user-doc -->
    * @generated
    */
   public boolean eIsSet(int featureID) {
      switch (featureID) {
         case ContentPackage.DATA_CONTENT__CONTAINER_PROPERTIES:
            return containerProperties != null && !containerProperties.isEmpty();
      }
      return super.eIsSet(featureID);
   }

   /**
    * <!-- begin-user-doc -->
    * 
    * @see com.ibm.rational.test.lt.models.wscore.datamodel.message.content.DataContent#getProperty(String)
    *      <!-- end-user-doc -->
    * 
    * @generated NOT
    */
   public String getProperty(String key) {
      
      // Execution-only properties are kept in memory and never persisted
      if (EXECUTION_ONLY_TEMPORARY_LOWLEVELHTTPVALUE.equals(key))
         return executionPropertyLowLevelHttpValue;
      if (key.startsWith(EXECUTION_ONLY_TEMPORARY_LOWLEVELSTSHTTPVALUE))
         return getValueForLiveKey(key);
      if (key.startsWith(EXECUTION_ONLY_TEMPORARY_LOWLEVELMEXHTTPVALUE))
         return getValueForLiveKey(key);
     
      try {
         byte[] bytes = decodeString(key);
         return bytes == null ? null : new String(bytes, "UTF-8"); //$NON-NLS-1$
      } catch (Exception e) {
         LoggingUtil.INSTANCE.error(getClass(), e);
      }
      return null;
   }

   private byte[] decodeString(String key) {
      String encoded = UtilsSimpleProperty.getSimpleProperty(getContainerProperties(), key);

      if (encoded != null) {
         return DataValue.Base64.decode(encoded);
      }
      return null;
   }

   
   /**
    * <!-- begin-user-doc -->
    * 
    * @see com.ibm.rational.test.lt.models.wscore.datamodel.message.content.DataContent#setProperty(String, String)
    *      <!-- end-user-doc -->
    * 
    * @generated NOT
    */
   public void setProperty(String key, String value) {
      String valueSAFE = value;
      // Execution-only properties are kept in memory and never persisted
      if (EXECUTION_ONLY_TEMPORARY_LOWLEVELHTTPVALUE.equals(key))
      {
         executionPropertyLowLevelHttpValue = valueSAFE;
      }
      else if (key.startsWith(EXECUTION_ONLY_TEMPORARY_LOWLEVELMEXHTTPVALUE))
      {
         setValueForLiveKey(key, value);
      }
      else if (key.startsWith(EXECUTION_ONLY_TEMPORARY_LOWLEVELSTSHTTPVALUE))
      {
         setValueForLiveKey(key, value);
      }
      else
      {
         try {
            valueSAFE = DataValue.Base64.encode(value.getBytes("UTF-8")); //$NON-NLS-1$
         } catch (Exception e) {
            LoggingUtil.INSTANCE.error(getClass(), e);
         }
         SimpleProperty property = UtilsSimpleProperty.getSimplePropertyObject(getContainerProperties(), key);
         if (property != null) {
            property.setValue(valueSAFE);
         } else {
            getContainerProperties().add(UtilsCreationUtil.createSimpleProperty(key, valueSAFE));
         }
      }
   }



   /**
    * <!-- begin-user-doc --> Extension methods for the persistence of STS and Mex dialogs <!-- end-user-doc
    * -->
    * @generated NOT
    */
   public String getUINamePropertyForMexOrSTSByNumber(boolean isMEX, int number) {
      return isMEX ? new StringBuilder(PERSISTED_BY_UI_ONLY_LOWLEVELMEXHTTPVALUE).append(String.valueOf(number))
               .toString()
               : new StringBuilder(PERSISTED_BY_UI_ONLY_LOWLEVELSTSHTTPVALUE).append(String.valueOf(number)).toString();
   }

   /**
    * <!-- begin-user-doc --> Extension methods for the persistence of STS and Mex dialogs <!-- end-user-doc
    * -->
    * @generated NOT
    */
   public String getExecutionNamePropertyForMexOrSTSByNumber(boolean isMEX, int number) {
      return isMEX ? new StringBuilder(EXECUTION_ONLY_TEMPORARY_LOWLEVELMEXHTTPVALUE).append(
               String.valueOf(number)).toString() : new StringBuilder(
               EXECUTION_ONLY_TEMPORARY_LOWLEVELSTSHTTPVALUE).append(String.valueOf(number)).toString();
   }

   /**
    * <!-- begin-user-doc --> Extension methods for the persistence of STS and Mex dialogs <!-- end-user-doc
    * -->
    * @generated NOT
    */
   public void cleanSTSOrMexExecutionProperties() {
      mappLiveProperties.clear();
   }

   /**
    * <!-- begin-user-doc --> Extension methods for the persistence of STS and Mex dialogs <!-- end-user-doc
    * -->
    * @generated NOT
    */
   public void cleanSTSOrMexUIProperties() {
      // Clean ui storage from Mex or STS properties
      UtilsSimpleProperty.removePropertiesThatStartWithThisName(getContainerProperties(),
               PERSISTED_BY_UI_ONLY_LOWLEVELSTSHTTPVALUE);
      UtilsSimpleProperty.removePropertiesThatStartWithThisName(getContainerProperties(),
               PERSISTED_BY_UI_ONLY_LOWLEVELMEXHTTPVALUE);

   }


   // Release Level at Persistence time
   public static final String VERSION = "VERSION";
   
   static final String CURRENTVERSION = Versions.CURRENT;
   
   // Low level http value required only at execution and not persisted
   // as part of the message
   private String executionPropertyLowLevelHttpValue = null;
                                                                

   // Execution-only STS/MEX values, keyed by property name; not persisted
   private Map<String, String> mappLiveProperties = new HashMap<String, String>();

   
   /**
    * Execution-only property holding the low level HTTP transport value.
    **/
   public final static String EXECUTION_ONLY_TEMPORARY_LOWLEVELHTTPVALUE = "HttpTransporter.LOWLEVELHTTPVALUE";//$NON-NLS-1$

   /** Execution property string for saving LowLevel HTTP Transport for MEX dialogs **/
   public final static String EXECUTION_ONLY_TEMPORARY_LOWLEVELMEXHTTPVALUE = "HttpTransporter.LOWLEVELMEXHTTPVALUE";//$NON-NLS-1$

   /** Execution property string for saving LowLevel HTTP Transport for STS dialogs **/
   public final static String EXECUTION_ONLY_TEMPORARY_LOWLEVELSTSHTTPVALUE = "HttpTransporter.LOWLEVELSTSHTTPVALUE";//$NON-NLS-1$
   /**
    * This property is for persistence at UI time, not at execution time. It holds the low level
    * HTTP connection texts.
    **/
   public final static String PERSISTED_BY_UI_ONLY_LOWLEVELHTTPVALUE = "HttpTransporter.PERSISTEDLOWLEVELHTTPVALUE"; //$NON-NLS-1$

   /**
    * String holding the UI saved user defined (either from TEXT or XML screen) string property
    **/
   public static final String PERSISTED_BY_UI_ONLY_XML_OR_TEXT_STRINGVALUE = "HttpTransporter.PERSISTEDXMLSTRINGVALUE";//$NON-NLS-1$

   /**
    * This property String is used for STS storage at UI (NOT EXECUTION) time
    **/
   public final static String PERSISTED_BY_UI_ONLY_LOWLEVELSTSHTTPVALUE = "HttpTransporter.PERSISTEDLOWLEVELSTSHTTPVALUE"; //$NON-NLS-1$

   /**
    * This property String is used for MEX storage at UI (NOT EXECUTION) time
    **/
   public final static String PERSISTED_BY_UI_ONLY_LOWLEVELMEXHTTPVALUE = "HttpTransporter.PERSISTEDLOWLEVELMEXHTTPVALUE"; //$NON-NLS-1$

   
   /**
    * <!-- begin-user-doc --> Extension to the container property methods<!-- end-user-doc
    * -->
    */
   // -------------------------------------------------------------------------------
   private void setValueForLiveKey(String key, String value) {
      mappLiveProperties.put(key, value);
   }

   private String getValueForLiveKey(String key) {
      return mappLiveProperties.get(key);
   }

} // DataContentImpl
