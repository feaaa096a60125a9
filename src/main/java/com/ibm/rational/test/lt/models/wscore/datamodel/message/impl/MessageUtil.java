/*
 * Static helpers that pick a message's content by its kind and set a content property without a
 * null check at each call site.
 */
package com.ibm.rational.test.lt.models.wscore.datamodel.message.impl;

import com.ibm.rational.test.lt.models.wscore.datamodel.message.Message;
import com.ibm.rational.test.lt.models.wscore.datamodel.message.content.BinaryContent;
import com.ibm.rational.test.lt.models.wscore.datamodel.message.content.DataContent;
import com.ibm.rational.test.lt.models.wscore.datamodel.message.content.TextContent;
import com.ibm.rational.test.lt.models.wscore.datamodel.message.content.XmlContent;

public final class MessageUtil {

	private MessageUtil() {
	}

	/**
	 * Each getter returns the content only when it is of the asked kind, else null, which includes
	 * a message with no content. For example, a message holding a TextContent gives null from
	 * getXmlContentIfExist. The result is typed DataContent, so callers still cast.
	 */
	public static DataContent getTextContentIfExist(Message message) {
		return message.getContent() instanceof TextContent ? message.getContent() : null;
	}

	public static DataContent getXmlContentIfExist(Message message) {
		return message.getContent() instanceof XmlContent ? message.getContent() : null;
	}

	public static DataContent getBinaryContentIfExist(Message message) {
		return message.getContent() instanceof BinaryContent ? message.getContent() : null;
	}

	/**
	 * Does nothing when there is no content.
	 */
	public static void setPropertyIntoContent(DataContent content, String key, String value) {
		if (content != null) {
			content.setProperty(key, value);
		}
	}
}
