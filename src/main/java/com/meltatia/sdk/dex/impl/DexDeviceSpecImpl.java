/*
 * An empty implementation of the DEX device spec interface that adds no members of its own.
 */
package com.meltatia.sdk.dex.impl;

import com.meltatia.dex.DexDeviceSpec;

public class DexDeviceSpecImpl implements DexDeviceSpec {
}
