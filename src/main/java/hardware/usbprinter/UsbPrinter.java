/*
 * Drives a USB printer through Android's UsbManager and the Wrapper print library. The constructor
 * asks for permission on every attached printer-class device; open then opens a permitted device,
 * claims its class 7 / subclass 1 / protocol 2 interface and an OUT endpoint, and opens the
 * library. The print methods have the library produce bytes, which readStatus fetches and write
 * scrambles and sends by bulk transfer. Until open succeeds, write drops data and getPrinterStatus
 * throws, because connection is still null.
 */
package hardware.usbprinter;

import android.content.Intent;

import com.meltatia.sdk.util.Debug;
import com.tx.printlib.Wrapper;

import java.util.Map;

import rx.PrinterWrapper;

public final class UsbPrinter {
   public final android.content.Context context;
   /**
    * Null until open succeeds, and set back to null when the device has no matching interface.
    */
   public android.hardware.usb.UsbDeviceConnection connection;
   public final PrinterWrapper wrapper;
   /**
    * OUT endpoint of the claimed interface; while it is null, write sends nothing.
    */
   public android.hardware.usb.UsbEndpoint endpoint;
   public android.hardware.usb.UsbInterface usbInterface;

   /**
    * Judges only the first interface: class 7 is accepted, and any other class or a device with no
    * interfaces is rejected; a null device throws.
    */
   public static boolean isPrinter(android.hardware.usb.UsbDevice device) {
      var it = device.getInterfaceCount();
      if (it == 0) {
         return false;
      }
      String text;
      android.hardware.usb.UsbInterface intf = device.getInterface(0);
      if (intf == null) {
         text = "failed to get interface";
      } else {
         var interfaceClass = intf.getInterfaceClass();
         if (interfaceClass == 7) {
            text = String.format("usb id: %04X", device.getDeviceId());
            Debug.debug("a", text);
            return true;
         }
         text = String.format("the interface is not a printer(%XH)", interfaceClass);
      }
      Debug.debug("a", text);
      return false;
   }

   // Run a print library function and send its output to the printer
   public final void runFunction(int type_id, int function_id) {
      Wrapper.doFunction(type_id, function_id, 0);
      write(readStatus());
   }

   public UsbPrinter(android.content.Context context) {
      this.connection = null;
      this.wrapper = new PrinterWrapper();
      this.endpoint = null;
      Debug.debug("a", "UsbPrinter(context) encrypted: yes");
      this.context = context;
      // The permission result arrives later as a broadcast with this action. The constructor does
      // not wait, so open called right after construction can still return false.
      android.app.PendingIntent mPermissionIntent = android.app.PendingIntent.getBroadcast(context, 0, new Intent("com.tx.USB_PERMISSION"), 0);
      android.hardware.usb.UsbManager manager = (android.hardware.usb.UsbManager) context.getSystemService("usb");
      Map<String, android.hardware.usb.UsbDevice> deviceList = manager.getDeviceList();

      for (var key : deviceList.keySet()) {
         String deviceKey = key;
         Debug.debug("a", "found usb device: " + deviceKey);
         android.hardware.usb.UsbDevice device = deviceList.get(deviceKey);
         if (isPrinter(device) && !manager.hasPermission(device)) {
            manager.requestPermission(device, mPermissionIntent);
         }
      }

   }

   // Find the USB printer device
   public final android.hardware.usb.UsbDevice findPrinterDevice() {
      // Returns the first printer-class device in the map's iteration order, or null; permission
      // is checked in open, not here.
      var manager = (android.hardware.usb.UsbManager) this.context.getSystemService("usb");
      Map<String, android.hardware.usb.UsbDevice> deviceList = manager.getDeviceList();

      for (var key : deviceList.keySet()) {
         var deviceKey = key;
         Debug.debug("a", "getCorrectDevice check device: " + deviceKey);
         if (isPrinter(deviceList.get(deviceKey))) {
            return deviceList.get(deviceKey);
         }
      }

      return null;
   }

   // Read the bytes the print library has ready to send
   public final byte[] readStatus() {
      // getStatus gives the number of ready bytes, which sets the array size; at zero the library
      // is not read and an empty array is returned, which write then skips.
      var buf = new byte[Wrapper.getStatus()];
      if (buf.length != 0) {
         Wrapper.readPrinter(buf);
      }

      return buf;
   }

   // Get printer status information
   public final int getPrinterStatus() {
      var stat = new byte[2];

      int value;
      // Requests one byte into a two-byte buffer with a 1000 ms timeout and returns it
      // sign-extended, so 0x80 comes back as -128; a failed transfer returns 0, the same as a zero
      // status byte.
      if (this.connection.controlTransfer(161, 1, 0, 0, stat, 1, 1000) > 0) {
         value = stat[0];
      } else {
         value = 0;
         Debug.debug("a", "controlTransfer failed");
      }

      return value;
   }

   // Open the device, claim its printer interface and open the print library
   public final boolean open(android.hardware.usb.UsbDevice device) {
      if (this.context == null) {
         return false;
      }

      var usbManager = (android.hardware.usb.UsbManager) context.getSystemService("usb");
      // Checks permission without asking for it; without the grant from the constructor's request,
      // this returns false.
      if (usbManager.hasPermission(device)) {
         this.connection = usbManager.openDevice(device);
         if (this.connection != null) {
            this.usbInterface = null;

            for (var i = 0; i < device.getInterfaceCount(); ++i) {
               android.hardware.usb.UsbInterface intf = device.getInterface(i);
               // Takes the first interface with subclass 1 and protocol 2, so a device that
               // isPrinter accepted can still be rejected here.
               if (intf.getInterfaceClass() == 7 && intf.getInterfaceSubclass() == 1 && intf.getInterfaceProtocol() == 2) {
                  this.usbInterface = intf;
                  break;
               }
            }

            if (this.usbInterface == null) {
               this.connection.close();
               this.connection = null;
               return false;
            } else {
               for (var i = 0; i < this.usbInterface.getEndpointCount(); ++i) {
                  android.hardware.usb.UsbEndpoint epOut = this.usbInterface.getEndpoint(i);
                  // Direction 0 is UsbConstants.USB_DIR_OUT; with no break, the last OUT endpoint
                  // wins.
                  if (epOut.getDirection() == 0) {
                     this.endpoint = epOut;
                  }
               }

               // force=true detaches a kernel driver if one is bound. The claim's result is
               // ignored, and the return value comes only from Wrapper.openPrinter.
               this.connection.claimInterface(this.usbInterface, true);
               return Wrapper.openPrinter(4, 0);
            }
         } else {
            Debug.debug("a", "打开设备失败！");
            return false;
         }
      } else {
         Debug.debug("a", "获取权限失败！");
         return false;
      }
   }

   public final void printText(String text) {
      if (Wrapper.printImage(text.getBytes())) {
         byte[] stat = this.readStatus();
         this.write(stat);
      }

   }

   public final void write(byte[] data) {
      int numberOfBytesToWrite = data.length;
      if (this.connection != null && this.endpoint != null) {
         byte[] jiami = new byte[numberOfBytesToWrite];

         // Scramble each byte before it is sent
         int alreadyWrittenCount;
         for (alreadyWrittenCount = 0; alreadyWrittenCount < numberOfBytesToWrite; ++alreadyWrittenCount) {
            // Each byte is inverted, then XORed with 90: 0x00 becomes 0xFF ^ 0x5A = 0xA5.
            jiami[alreadyWrittenCount] = (byte)(~data[alreadyWrittenCount] ^ 90);
         }

         alreadyWrittenCount = 0;

         for (var ret = 0; alreadyWrittenCount < numberOfBytesToWrite; alreadyWrittenCount += ret) {
            // Sends the unsent tail from the current offset with a 1000 ms timeout: for 10 bytes,
            // a first return of 6 moves the offset to 6 and the next call sends the last 4. A
            // negative return abandons the rest.
            ret = this.connection.bulkTransfer(this.endpoint, jiami, alreadyWrittenCount, numberOfBytesToWrite - alreadyWrittenCount, 1000);
            if (ret < 0) {
               Debug.debug("a", "writing error, break");
               return;
            }

            Debug.debug("a", String.format("wrote %d/%d bytes", alreadyWrittenCount + ret, numberOfBytesToWrite));
         }
      }

   }
}
