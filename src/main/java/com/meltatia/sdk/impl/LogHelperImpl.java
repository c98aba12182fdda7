/*
 * An empty LogHelper implementation; the interface declares no members, so it needs none.
 */
package com.meltatia.sdk.impl;

import com.meltatia.LogHelper;

public class LogHelperImpl implements LogHelper {
}
