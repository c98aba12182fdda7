package payment.serial.protocol;

/**
 * The normal serial protocol of the ECR link, as the graph hands it to NormalTransportAckHelper and
 * the serial processor. Its frames are packed by NormalSerialProtocolNative; its holders call no
 * member of it.
 */
public final class NormalSerialProtocol {
}
