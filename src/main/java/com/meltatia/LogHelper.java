package com.meltatia;

/**
 * The SDK's log settings, from {@link POSTerminal#getLogHelper()}.
 */
public interface LogHelper {
}
