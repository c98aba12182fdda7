/*
 * Event holding one message string, set at construction and stored as given, null included, with
 * no other state of its own.
 */
package com.brarovik.opc.event;

public final class SelectAppRequestEvent extends BaseEvent {
	private final String processMsg;

	public SelectAppRequestEvent(String processMsg) {
		super();
		this.processMsg = processMsg;
	}

	public final String getProcessMsg() {
		return processMsg;
	}
}
