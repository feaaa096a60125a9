package com.ibm.rational.test.lt.models.wscore.datamodel.message.mime.util;

import com.ibm.rational.ttt.common.models.core.prefs.CorePrefs;

/**
 * The size limits of messages, from the plug-in's preferences: the XML received maximum bounds
 * the bodies added to the low-level text of a call, the string received maximum bounds the text
 * kept for logging.
 */
public final class ScalabilityConstants {

	/**
	 * Holds no state, because each getter asks CorePrefs for its value at the time of the call.
	 */
	private static final ScalabilityConstants INSTANCE = new ScalabilityConstants();

	private ScalabilityConstants() {
	}

	public static ScalabilityConstants getInstance() {
		return INSTANCE;
	}

	public long getLengthForMAX_SIZE_MESSAGE_ITEMS_FOR_APPSCAN() {
		// The default is stored as text and parsed on every call. A default that is not a number
		// throws NumberFormatException even when the preference is set.
		return CorePrefs.GetLong(CorePrefs.EDITOR.DEFAULT_XML_RECEIVED_MAX_LENGTH,
				Long.parseLong(CorePrefs.EDITOR.DEF.DEFAULT_XML_RECEIVED_MAX_LENGTH));
	}

	public int getLengthForMAX_SIZE_MESSAGE_FOR_LOGGING_STRING() {
		return CorePrefs.GetInt(CorePrefs.EDITOR.DEFAULT_STRING_RECEIVED_AND_TRUNCATE,
				Integer.parseInt(CorePrefs.EDITOR.DEF.DEFAULT_STRING_RECEIVED_AND_TRUNCATE));
	}
}
