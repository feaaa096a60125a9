package com.ibm.rational.test.lt.models.wscore.transport;

import java.util.List;

/**
 * Given by the caller of a transporter: it receives what happens to the call.
 */
public interface ReceptionListener {

	/**
	 * What went wrong in a call.
	 */
	class IExecutionErrorInformation {

		private final Throwable error;

		/**
		 * The constructor does not check for null.
		 */
		public IExecutionErrorInformation(Throwable error) {
			this.error = error;
		}

		public Throwable getError() {
			return error;
		}
	}

	/**
	 * The transporter calls this with the connection time in milliseconds; it may throw.
	 */
	void setConnectionTime(long milliseconds) throws Exception;

	void setExecutionErrorInformation(IExecutionErrorInformation information);

	/**
	 * ExpectedAnswerInformation elements; the first one, when there is one, says what answer the
	 * call expects.
	 */
	List getExecutionExpectedInformation() throws Exception;

	boolean hasToStop();

	void addExecutionItem(ExecutionItem item);

	/**
	 * Whether the answer's content is to be read and made into the response.
	 */
	boolean doGenerateAll() throws Exception;
}
