/*
 * Event pairing an integer code with a message; both are final, set once in the constructor.
 */
package com.brarovik.opc.event;

public final class TransactionProgressEvent  extends BaseEvent{
	/**
	 * Any int is stored unchecked; no range is enforced here.
	 */
	private final int processCode;
	private final String processMsg;

	public TransactionProgressEvent(int processCode, String processMsg) {
		super();
		this.processCode = processCode;
		this.processMsg = processMsg;
	}

	public final int getProcessCode() {
		return processCode;
	}

	public final String getProcessMsg() {
		return processMsg;
	}
}
