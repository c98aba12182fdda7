package com.meltatia.sdk;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.hardware.usb.IUsbSerialReader;
import android.hardware.usb.UsbConfiguration;
import android.hardware.usb.UsbConstants;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbEndpoint;
import android.hardware.usb.UsbInterface;
import android.hardware.usb.UsbManager;

import java.io.ByteArrayOutputStream;
import java.util.Arrays;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stand-in for the thermal printer on the terminal's USB port (the printer library opens it by
 * its vendor and product id, as the model checks lead there): a Robolectric shadow of the USB
 * connection that keeps every byte sent to the printer ({@link #printed()}) and answers an
 * ESC/POS status query (DLE EOT n) "ready" (0x12). {@link #attach} plugs it in.
 */
@Implements(UsbDeviceConnection.class)
public class UsbPrinterStandIn {
    private static final ByteArrayOutputStream PRINTED = new ByteArrayOutputStream();
    private static byte[] lastCommand = new byte[0];

    /** Plugs the printer (vendor 1305, product 8211) into the USB host, with permission granted. */
    public static void attach(Context context) {
        UsbInterface printer = new UsbInterface(0, 0, "printer", 7, 1, 2);
        printer.setEndpoints(new UsbEndpoint[]{new UsbEndpoint(0x01, UsbConstants.USB_ENDPOINT_XFER_BULK, 64, 0),
                new UsbEndpoint(0x81, UsbConstants.USB_ENDPOINT_XFER_BULK, 64, 0)});
        UsbConfiguration configuration = new UsbConfiguration(1, "printer", 0, 50);
        configuration.setInterfaces(new UsbInterface[]{printer});
        UsbDevice device = new UsbDevice.Builder("/dev/bus/usb/001/002", 1305, 8211, 0, 0, 0, "printer", "printer", "1.0",
                new UsbConfiguration[]{configuration}, null, false, false, false, false, false)
                .build(new IUsbSerialReader.Stub() {
                    @Override
                    public String getSerial(String packageName) {
                        return "";
                    }
                });
        shadowOf((UsbManager) context.getSystemService(Context.USB_SERVICE)).addOrUpdateUsbDevice(device, true);
    }

    public static synchronized byte[] printed() {
        return PRINTED.toByteArray();
    }

    @Implementation
    protected boolean claimInterface(UsbInterface intf, boolean force) {
        return true;
    }

    @Implementation
    protected boolean releaseInterface(UsbInterface intf) {
        return true;
    }

    @Implementation
    protected int bulkTransfer(UsbEndpoint endpoint, byte[] buffer, int length, int timeout) {
        return bulkTransfer(endpoint, buffer, 0, length, timeout);
    }

    @Implementation
    protected int bulkTransfer(UsbEndpoint endpoint, byte[] buffer, int offset, int length, int timeout) {
        synchronized (UsbPrinterStandIn.class) {
            if (endpoint.getDirection() == UsbConstants.USB_DIR_OUT) {
                PRINTED.write(buffer, offset, length);
                lastCommand = Arrays.copyOfRange(buffer, offset, offset + length);
                return length;
            }
            if (lastCommand.length >= 2 && lastCommand[0] == 0x10 && lastCommand[1] == 0x04 && length > 0) {
                lastCommand = new byte[0];
                buffer[offset] = 0x12;
                return 1;
            }
            return 0;
        }
    }
}
