/*
 * Empty implementation of PresentationDeviceSpec that adds no members or behaviour.
 */
package com.meltatia.sdk.presentation.impl;

import com.meltatia.presentation.PresentationDeviceSpec;

public class PresentationDeviceSpecImpl implements PresentationDeviceSpec {
}
