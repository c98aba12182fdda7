/*
 * Opens the serial port device and talks to it through the SerialPortMultiInterface peer named
 * SERIAL_VP_1, which reads what the port wrote and writes answers back. The first test checks a
 * request and its answer, along with the baud rate set on the port. The second checks that
 * cancelling a blocked read does not keep the next read from getting data. Each test closes the
 * port in finally.
 */
package com.meltatia.sdk.serialport.impl;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.meltatia.POSTerminal;
import com.meltatia.jniinterface.SerialPortMultiInterface;
import com.meltatia.serialport.SerialPortDevice;
import com.meltatia.serialport.SerialPortOperationResult;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.concurrent.FutureTask;

/** A request goes out on the virtual serial port and the machine's answer comes back. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SerialPortDeviceImplTest {

    @Test
    public void requestAndAnswerOverThePort() throws Exception {
        SerialPortDevice port = (SerialPortDevice) POSTerminal.getInstance(RuntimeEnvironment.getApplication())
                .getDevice("meltatia.device.serialport");
        port.open(8);
        try {
            port.changeSerialPortParams(115200, 3, 0, 0);
            byte[] request = "PING".getBytes();
            // Sends the whole request, from offset 0 for all 4 bytes of PING.
            port.write(request, 0, request.length);

            SerialPortMultiInterface.Peer machine = SerialPortMultiInterface.peer("SERIAL_VP_1");
            assertEquals("PING", new String(machine.read(1000)));
            // The peer sees the baud rate passed to changeSerialPortParams, so that call took
            // effect on the line the peer reads.
            assertEquals(115200, machine.baudrate);

            machine.write("PONG".getBytes());
            // Waits up to 1 s for exactly 4 bytes, the length of PONG.
            assertEquals("PONG", new String(port.waitForRead(4, 1000).getData()));
        } finally {
            port.close();
        }
    }

    @Test
    public void readAfterACancelledReadGivesTheAnswer() throws Exception {
        SerialPortDevice port = (SerialPortDevice) POSTerminal.getInstance(RuntimeEnvironment.getApplication())
                .getDevice("meltatia.device.serialport");
        port.open(8);
        try {
            SerialPortMultiInterface.Peer machine = SerialPortMultiInterface.peer("SERIAL_VP_1");
            FutureTask<SerialPortOperationResult> read = new FutureTask<>(() -> port.waitForRead(4, 2000));
            new Thread(read).start();
            // The 300 ms sleep lets the 2 s read start blocking before cancelRequest is called, so
            // the cancel hits a read that is already pending.
            Thread.sleep(300);
            ((SerialPortDeviceImpl) port).cancelRequest();
            machine.write("PONG".getBytes());
            // The cancelled read ends with result code 2.
            assertEquals(2, read.get().getResultCode());

            machine.write("PONG".getBytes());
            // A second PONG written now is read with code 1, so the port still reads after the
            // cancel.
            assertEquals(1, port.waitForRead(4, 1000).getResultCode());
        } finally {
            port.close();
        }
    }
}
