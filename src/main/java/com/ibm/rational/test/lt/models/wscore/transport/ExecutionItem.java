/*
 * Holds the measurements and result of one call as plain mutable fields; nothing here computes or
 * checks them, so each value is whatever was set, with zero, false and null until then.
 */
package com.ibm.rational.test.lt.models.wscore.transport;

import com.ibm.rational.test.lt.models.wscore.datamodel.message.Response;

/**
 * The outcome of one call, given to the reception listener: its times (ms), the bytes sent and
 * received, whether it timed out, and the response obtained.
 */
public class ExecutionItem {

	private long timeForTheExecution;
	/**
	 * Kept beside timeForTheExecution as a separate long; the two are set independently and no
	 * relation between them is enforced here.
	 */
	private long lastByteTimeForTheExecution;
	private boolean timeOut;
	private long bytesSentDuringExecution;
	private long bytesReceivedDuringExecution;
	private Response response;

	public long getTimeForTheExecution() {
		return timeForTheExecution;
	}

	public void setTimeForTheExecution(long time) {
		this.timeForTheExecution = time;
	}

	public long getLastByteTimeForTheExecution() {
		return lastByteTimeForTheExecution;
	}

	public void setLastByteTimeForTheExecution(long time) {
		this.lastByteTimeForTheExecution = time;
	}

	public boolean isTimeOut() {
		return timeOut;
	}

	public void setTimeOut(boolean timeOut) {
		this.timeOut = timeOut;
	}

	public long getBytesSentDuringExecution() {
		return bytesSentDuringExecution;
	}

	public void setBytesSentDuringExecution(long bytes) {
		this.bytesSentDuringExecution = bytes;
	}

	public long getBytesReceivedDuringExecution() {
		return bytesReceivedDuringExecution;
	}

	public void setBytesReceivedDuringExecution(long bytes) {
		this.bytesReceivedDuringExecution = bytes;
	}

	/**
	 * Returns null until setResponseObtainedIfNoIssues is called; setting timeOut does not clear
	 * it.
	 */
	public Response getResponseObtainedIfNoIssues() {
		return response;
	}

	public void setResponseObtainedIfNoIssues(Response response) {
		this.response = response;
	}
}
