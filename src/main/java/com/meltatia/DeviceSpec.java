package com.meltatia;

/**
 * The fixed properties of one kind of device.
 */
public interface DeviceSpec {
}
