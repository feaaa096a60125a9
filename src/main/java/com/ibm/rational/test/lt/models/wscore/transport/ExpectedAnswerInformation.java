package com.ibm.rational.test.lt.models.wscore.transport;

/**
 * The kind of answer a call expects.
 */
public class ExpectedAnswerInformation {

	public static final int XML = 0;

	public static final int TEXT = 1;

	private final int type;

	/**
	 * The type is not checked against XML or TEXT; any int is kept.
	 */
	public ExpectedAnswerInformation(int type) {
		this.type = type;
	}

	public int getTypeExpected() {
		return type;
	}
}
