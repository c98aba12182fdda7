/*
 * Finds, claims and talks to USB devices that match a fixed list of vendor and product IDs.
 * waitForDevice polls for up to two seconds and builds a second UsbDriver. That driver requests
 * permission, claims interface 0 and keeps the device, connection and bulk endpoints in two-slot
 * arrays indexed by getDeviceIndex, and it is what callers receive. writeBulk and transceive then
 * use the slot chosen by deviceIndex. A busy flag guarded by the instance monitor serializes
 * writes and reads, and transceiveLock keeps each command together with its reply. queryStatus
 * sends up to four commands and maps bits of the one-byte replies to status codes.
 */
package usb.driver;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.hardware.usb.UsbConstants;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbEndpoint;
import android.hardware.usb.UsbInterface;
import android.hardware.usb.UsbManager;
import android.os.Message;
import android.os.SystemClock;

import com.meltatia.sdk.util.Debug;

import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Iterator;

public final class UsbDriver {
    public UsbManager usbManager;
    public PendingIntent permissionIntent;
    /**
     * Set while a bulk write or a bulk read is in progress; waiters loop on wait() until
     * releaseLock clears it, and each path in writeBulk and transceive that sets it clears it
     * again.
     */
    public boolean busy;
    private final Object transceiveLock = new Object();
    /**
     * Result of the last waitForDevice pass: 0 when ready, 1 when a supported device is present
     * but not yet usable, -1 when none was found, claiming failed or the pass threw.
     */
    public int lastStatus;
    /**
     * Driver built by waitForDevice and returned from it; its arrays, not this instance's, hold
     * the opened device.
     */
    public UsbDriver connectedDriver;
    /**
     * These arrays share one slot numbering, 0 or 1 from getDeviceIndex, and each slot holds one
     * device with its interface, connection and IN and OUT bulk endpoints.
     */
    public UsbDevice devices[] = new UsbDevice[2];

    public UsbInterface interfaces[] = new UsbInterface[2];
    public UsbDeviceConnection connections[] = new UsbDeviceConnection[2];
    /**
     * Stays -1 until a supported device is seen; requestDevicePermission, claimDevice and
     * writeBulk all overwrite it, and transceive and writeData act on whatever slot it names.
     */
    public int deviceIndex = -1;
    public UsbEndpoint inEndpoints[] = new UsbEndpoint[2];
    public UsbEndpoint outEndpoints[] = new UsbEndpoint[2];

    /**
     * Last supported device found by waitForDevice's scan; with several attached, the last one in
     * the device list's iteration order wins.
     */
    public UsbDevice     matchedDevice = null;

    public Context context;
    public UsbDriver(Context contexts){
        this.context = contexts;
    }

    /**
     * Product 8213 with vendor 1305 maps to slot 1, the four other listed pairs map to slot 0, and
     * null or any other device maps to -1, so two devices that both map to slot 0 cannot be held
     * at once.
     */
    public static int getDeviceIndex(UsbDevice device) {
        if (device == null) {
            return -1;
        }
        try {
            if (device.getProductId() == 8211 && device.getVendorId() == 1305) {
                return 0;
            } else if (device.getProductId() == 8213 && device.getVendorId() == 1305) {
                return 1;
            }else if (device.getProductId() == 33048 && device.getVendorId() == 4070) {
                return 0;
            }else if (device.getProductId() == 22304 && device.getVendorId() == 1155) {
                return 0;
            }else if (device.getProductId() == 22305 && device.getVendorId() == 1121) {
                return 0;
            }
            return -1;
        } catch (Exception e) {
            Debug.debug("UsbDriver", "getUsbDevIndex exception: " + e.getMessage().toString());
            return -1;
        }
    }
    /**
     * Codes returned by queryStatus; waitForDevice also uses ERROR as the status of a pass that
     * threw.
     */
    private static final int ERROR = -1;
    private static final int UNKNOWN = 0;
    private static final int OFFLINE = 2;
    private static final int PAPER_OUT = 3;
    private static final int PRINT_HEAD_OVERHEATED = 4;
    private static final int COVER_IS_OPEN = 5;
    private static final int PAPER_JAM = 6;
    private static final int REMOTE_DISCONNECTED = 7;
    private static final int PAPER_NEARLY_OUT = 8;


    /**
     * Checks run in stages and stop at the first problem: a send or read returning 0 or fewer
     * bytes gives ERROR, and passing all four stages gives UNKNOWN (0); e.g. 0x16 to the first
     * command passes, then 0x04 to the second gives PAPER_OUT and skips the rest.
     */
    public int queryStatus() {
        // returned when the query fails with an exception
        int status = 1;
        try {
            byte readData[] = new byte[1];
            Message msg = Message.obtain();
            msg.what = 0x04;
            byte[] command = null;
            try {
                byte cmd1[] = { 0x10, 0x04, 0x01 };
                command = cmd1;
            } catch (Exception e) {
                Debug.level4(e.getMessage());
            }
            int readbytes;
            if ((readbytes = transceive(readData, command)) <= 0)
                return ERROR;

            // The query continues only when all three bits of mask 0x16 are set: 0x16 or 0x1E
            // continues, while 0x12 yields OFFLINE.
            if (readbytes > 0)
                status = (readData[0] & 0x16) == 0x16 ? UNKNOWN : OFFLINE;

            // if offline, return quickly
            if (status == OFFLINE)
                return status;

            command = null;
            try {
                byte cmd1[] = { 0x10, 0x04, 0x02 };
                command = cmd1;
            } catch (Exception e) {
                Debug.level4(e.getMessage());
            }

            if ((readbytes = transceive(readData, command)) > 0)
                status = (readData[0] & 0x04) == 0x04 ? PAPER_OUT : UNKNOWN;
            else
                return ERROR;

            if (status == UNKNOWN) {
                command = null;
                try {
                    byte cmd1[] = { 0x10, 0x04, 0x03 };
                    command = cmd1;
                } catch (Exception e) {
                    Debug.level4(e.getMessage());
                }

                // The bits are tested in the order 0x08, 0x40, 0x20, so a reply of 0x48 reports
                // PRINT_HEAD_OVERHEATED, not COVER_IS_OPEN.
                if ((readbytes = transceive(readData, command)) > 0)
                    status = (readData[0] & 0x08) == 0x08 ? PRINT_HEAD_OVERHEATED
                            : (readData[0] & 0x40) == 0x40 ? COVER_IS_OPEN
                            : (readData[0] & 0x20) == 0x20 ? PAPER_JAM : UNKNOWN;
                else
                    return ERROR;

            }
            if (status == UNKNOWN){
                command = null;
                try {
                    byte cmd1[] = { 0x10, 0x04, 0x04 };
                    command = cmd1;
                }catch (Exception e) {
                    Debug.level4(e.getMessage());
                }

                if ((readbytes = transceive(readData, command)) > 0){
                    // Each mask needs both of its bits: 0x60 gives REMOTE_DISCONNECTED, 0x20 alone
                    // falls through to the 0x0C test, and 0x0C gives PAPER_NEARLY_OUT.
                    status = (readData[0] & 0x60) == 0x60 ? REMOTE_DISCONNECTED  :(readData[0] & 0x0C) == 0x0C ? PAPER_NEARLY_OUT :UNKNOWN;
                }else{
                    return ERROR;
                }
            }
            return status;
        } catch (Exception e) {
            Debug.debug("UsbDriver", "PrintStatus:" + e.getMessage());
            return 1;
        }
    }

    /**
     * Makes one pass about every 200 ms until 2000 ms have passed, returning connectedDriver on
     * the first pass with status 0 and null on timeout; connectedDriver comes from the no-argument
     * constructor, so only this instance's context is used.
     */
    public UsbDriver waitForDevice() {
        Intent intent = new Intent("com.usb.sample.USB_PERMISSION");
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, intent, 0);
        UsbManager mgr = (UsbManager) context.getSystemService(Context.USB_SERVICE);
        UsbDriver driver = new UsbDriver();
        driver.usbManager = mgr;
        this.connectedDriver = driver;
        this.connectedDriver.permissionIntent = pendingIntent;
        long now = System.currentTimeMillis();
        UsbDevice requestedDevice = null;
        while(System.currentTimeMillis() - now < 2000){
            int status = ERROR;
            try {
                // False on the first pass because the new driver's deviceIndex is -1, so the
                // device list is always scanned at least once.
                boolean hasPermission = this.connectedDriver.hasPermission();

                if (!hasPermission) {
                    UsbManager manager = (UsbManager) context.getSystemService(Context.USB_SERVICE);
                    HashMap<String, UsbDevice> deviceList = manager.getDeviceList();
                    this.matchedDevice = null;

                    Iterator deviceIterator = (Iterator) deviceList.values().iterator();

                    while(deviceIterator.hasNext()) {
                        UsbDevice device = (UsbDevice)deviceIterator.next();
                        if(device.getProductId() == 8211 && device.getVendorId() == 1305) {
                            this.matchedDevice = device;
                            Debug.debug("DeviceClass:" + device.getDeviceClass() + ";DeviceName:" + device.getDeviceName());

                        } else if(device.getProductId() == 8213 && device.getVendorId() == 1305) {
                            this.matchedDevice = device;
                            Debug.debug("DeviceClass:" + device.getDeviceClass() + ";DeviceName:" + device.getDeviceName());
                        }else if (device.getProductId() == 33048 && device.getVendorId() == 4070) {
                            this.matchedDevice = device;
                            Debug.debug("DeviceClass:" + device.getDeviceClass() + ";DeviceName:" + device.getDeviceName());
                        }else if (device.getProductId() == 22304 && device.getVendorId() == 1155) {
                            this.matchedDevice = device;
                            Debug.debug("DeviceClass:" + device.getDeviceClass() + ";DeviceName:" + device.getDeviceName());
                        }else if (device.getProductId() == 22305 && device.getVendorId() == 1121) {
                            this.matchedDevice = device;
                            Debug.debug("DeviceClass:" + device.getDeviceClass() + ";DeviceName:" + device.getDeviceName());
                        }
                    }

                    if (this.matchedDevice != null) {
                        status = 1;

                        // The request is sent once per device. requestDevicePermission returns
                        // false while the request is pending, and the && skips claimDevice until
                        // permission shows up on a later pass.
                        boolean firstRequest = !this.matchedDevice.equals(requestedDevice);
                        requestedDevice = this.matchedDevice;
                        if (firstRequest && this.connectedDriver.requestDevicePermission(this.matchedDevice) && this.connectedDriver.claimDevice(this.matchedDevice)) {
                            status = 0;
                        }

                    } else {
                        status = -1;
                    }
                } else if (this.connectedDriver.deviceIndex >= 0 && this.connectedDriver.devices[this.connectedDriver.deviceIndex] != null && this.connectedDriver.inEndpoints[this.connectedDriver.deviceIndex] != null && this.connectedDriver.outEndpoints[this.connectedDriver.deviceIndex] != null && this.connectedDriver.connections[this.connectedDriver.deviceIndex] != null) {
                    status = 0;
                } else if (this.connectedDriver.claimDevice(this.matchedDevice)) {
                    status = 0;
                } else {
                    status = -1;
                }
            } catch (Exception e) {
                Debug.debug("UsbDriver", "usbDriverCheck:" + e.getMessage());
            }

            this.lastStatus = status;
            if (status == 0) {
                return this.connectedDriver;
            }
            SystemClock.sleep(200);

        }
        return null;
    }

    /**
     * Expects devices[slot] to hold the device already, as requestDevicePermission stores it; the
     * argument only selects the slot. Uses interface 0 only, and if it has several bulk endpoints
     * in one direction, the last one is kept.
     */
    public boolean claimDevice(UsbDevice device) {
        deviceIndex = getDeviceIndex(device);
        if (deviceIndex < 0) {
            return false;
        }
        int interfaceCount = devices[deviceIndex].getInterfaceCount();
        if (interfaceCount == 0) {
            return false;
        }

        if (interfaceCount > 0) {
            interfaces[deviceIndex] = devices[deviceIndex].getInterface(0);
        }
        for (int i = 0; i < interfaces[deviceIndex].getEndpointCount(); i++) {
            UsbEndpoint ep = interfaces[deviceIndex].getEndpoint(i);

            if (ep.getType() == UsbConstants.USB_ENDPOINT_XFER_BULK) {
                Debug.debug("UsbDriver", "getDirection = "+ep.getDirection()+"index = "+i);
                if (ep.getDirection() == UsbConstants.USB_DIR_OUT) {
                    outEndpoints[deviceIndex] = ep;
                } else {
                    inEndpoints[deviceIndex] = ep;
                }

            }
        }

        // Endpoints are stored before the open, so when openDevice returns null they stay set
        // while the connection slot is null, and waitForDevice's ready check still fails.
        connections[deviceIndex] = usbManager.openDevice(devices[deviceIndex]);

        if (connections[deviceIndex] == null) {
            return false;
        }
        // force=true lets Android detach a kernel driver bound to the interface. On failure the
        // connection is closed and its slot in connections[] is cleared.
        if (connections[deviceIndex].claimInterface(interfaces[deviceIndex], true)) {
            return true;
        }else{
            connections[deviceIndex].close();
            connections[deviceIndex] = null;
        }
        return false;
    }

    /**
     * Returns the reply length, 0 when nothing arrived or the read threw, or writeBulk's -1 when
     * the write failed, in which case no read happens; transceiveLock stops another transceive
     * from slipping between this write and its read.
     */
    public int transceive(byte readData[], byte cmd[]) {
        if (deviceIndex < 0) {
            return -1;
        }
        synchronized (transceiveLock) {
        UsbDevice device = devices[deviceIndex];
        UsbEndpoint usbInEndpoint = inEndpoints[deviceIndex];
        UsbDeviceConnection usbDeviceConnection = connections[deviceIndex];
        // writeBulk takes and releases busy itself, so busy must be free again here before the
        // read claims it; taking busy before this call would block the write forever.
        int ret = writeBulk(cmd, cmd.length, device);
        if (ret >= 0) {
            synchronized (this) {
                while (busy) {
                    try {
                        wait();
                    } catch (Exception e) {
                    }
                }
                busy = true;
                ret = 0;
            }

            try {
                try {
                    // The reply is read after a fixed 50 ms delay, plus 150 ms more only for
                    // buffers longer than 10 bytes; queryStatus's one-byte buffer waits 50 ms.
                    Thread.sleep(50);

                    if (readData.length > 10) {
                        Thread.sleep(150);
                    }
                } catch (InterruptedException e) {
                }

                ret = usbDeviceConnection.bulkTransfer(usbInEndpoint, readData,
                        readData.length, 300);

                // A read of 0 bytes is retried once with the same 300 ms timeout, so a short reply
                // may arrive up to about 650 ms after the write.
                if (ret == 0){
                    ret = usbDeviceConnection.bulkTransfer(usbInEndpoint, readData,
                            readData.length, 300);
                }
                Debug.debug("UsbDriver", "mFTDIEndpointOUT:"+ret);
            } catch (Exception e) {
            }

            // Runs even when the read threw, because that exception is caught inside, so busy is
            // never left set by this path.
            releaseLock();
        }
        return ret;
        }
    }

    /**
     * Clears busy and wakes all waiters on this instance; each waiter rechecks busy in its loop,
     * so only one of them proceeds.
     */
    synchronized public void releaseLock() {
        busy = false;
        notifyAll();

    }

    /**
     * Returns true only when permission is already held; otherwise it starts the asynchronous
     * system request, whose answer is broadcast through permissionIntent, and returns false, so
     * callers must check again later, as waitForDevice does.
     */
    public boolean requestDevicePermission(UsbDevice device) {
        this.deviceIndex = getDeviceIndex(device);
        this.devices[this.deviceIndex] = device;
        if(this.deviceIndex < 0) {
            Debug.debug("UsbDriver", "Not support device : " + device.toString());
            return false;
        } else if(this.usbManager.hasPermission(device)) {
            return true;
        } else {
            this.usbManager.requestPermission(this.devices[this.deviceIndex], this.permissionIntent);
            return false;
        }
    }

    /**
     * False when no slot has been chosen, no manager is set, or the check throws.
     */
    boolean hasPermission() {
        try {
            return this.deviceIndex >= 0 && this.usbManager != null?this.usbManager.hasPermission(this.devices[this.deviceIndex]):false;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Sends src in chunks of at most 1024 bytes, each with a 3000 ms timeout, and holds busy for
     * the whole write. It returns the bytes written, or -1 when a chunk fails or the device is
     * unsupported. An exception stops the loop and also returns -1.
     */
    public int writeBulk(byte[] src, int length, UsbDevice device) {
        // The slot comes from the argument and is written to the shared deviceIndex, so writing to
        // one device also retargets later transceive and writeData calls.
        this.deviceIndex = getDeviceIndex(device);
        if (this.deviceIndex < 0) {
            return -1;
        }
        synchronized (this) {
            while (busy) {
                try {
                    wait();
                } catch (Exception e) {
                }
            }
            busy = true;
        }

        int offset = 0;
        // writes the data to the device
        try {
            byte[] buffer = new byte[1024];
            // For 2500 bytes the chunks are 1024, 1024 and 452 when each transfer completes;
            // offset advances by bytesWritten, so a short write resumes where the device stopped,
            // and the copy into buffer is needed because this bulkTransfer sends from index 0.
            while (offset < length) {
                int thisBlockSize;

                int readBlockSize = 1024;
                if (offset + readBlockSize > length) {
                    thisBlockSize = length - offset;
                } else {
                    thisBlockSize = readBlockSize;
                }
                System.arraycopy(src, offset, buffer, 0, thisBlockSize);
                // Write the data to the device
                int bytesWritten = connections[this.deviceIndex].bulkTransfer(
                        outEndpoints[this.deviceIndex], buffer, thisBlockSize, 3000);
                Debug.debug("UsbDriver", "-----Length--------" + String.valueOf(bytesWritten));
                if (bytesWritten < 0) {
                    releaseLock();
                    return -1;
                }
                offset += bytesWritten;

            }
        } catch (Exception e) {
            releaseLock();
            return -1;
        }

        releaseLock();
        return offset;
    }

    /**
     * Sends to the device in the current slot and discards writeBulk's result; does nothing when
     * no slot has been chosen.
     */
    public void writeData(byte[] data) {
        int len = data.length;
        if (deviceIndex >= 0) {
            writeBulk(data, data.length, devices[deviceIndex]);
        }
    }

    private static final SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    private static final SimpleDateFormat timeFormat = new SimpleDateFormat("yyyyMMdd");

    /**
     * Leaves context null; waitForDevice builds its returned driver this way and then sets
     * usbManager and permissionIntent on it.
     */
    public UsbDriver() {
    }
}
