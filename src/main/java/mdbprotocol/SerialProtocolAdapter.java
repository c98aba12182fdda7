package mdbprotocol;

/**
 * The MDB device configuration that the graph sets on MdbTransProcessor (deviceConfig). The
 * processor keeps it and calls no member of it.
 */
public final class SerialProtocolAdapter {
}
