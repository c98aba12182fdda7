package com.meltatia.jniinterface;

/**
 * Stand-in for the native smart-card library's slot information that powerOn fills in.
 */
public class SmartCardSlotInfo {
    public int slot;
    public int protocol;
}
