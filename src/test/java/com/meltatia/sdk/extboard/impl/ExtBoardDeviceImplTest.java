/*
 * Drives the ext board through static hooks of ExtBoardInterface: setMDBConnStatus changes the MDB
 * link, sendToApp pushes incoming bytes, and the pulse settings are read back from it. Blocking
 * calls such as detectMDBOffline and waitForRead run on their own thread inside a FutureTask. That
 * leaves the test thread free to change the state they wait on. Each test opens the board and
 * closes it in a finally.
 */
package com.meltatia.sdk.extboard.impl;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.meltatia.DeviceException;
import com.meltatia.POSTerminal;
import com.meltatia.extboard.ExtBoardDevice;
import com.meltatia.extboard.ExtBoardOperationResult;
import com.meltatia.jniinterface.ExtBoardInterface;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.concurrent.FutureTask;

/** The MDB link state of the vending machine and the pulse outputs of the ext board. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ExtBoardDeviceImplTest {

    @Test
    public void mdbLinkAndPulses() throws Exception {
        ExtBoardDevice board = (ExtBoardDevice) POSTerminal.getInstance(RuntimeEnvironment.getApplication())
                .getDevice("meltatia.device.extboard");
        board.open();
        try {
            ExtBoardInterface.setMDBConnStatus(1);
            assertEquals(1, board.getMDBConnStatus());

            // detectMDBOffline waits for the link to change, as the MDB monitor expects
            FutureTask<Integer> detect = new FutureTask<>(() -> board.detectMDBOffline(-1));
            new Thread(detect).start();
            // The pause lets the detect thread start waiting before the status moves from 1 to 0.
            Thread.sleep(100);
            ExtBoardInterface.setMDBConnStatus(0);
            // get blocks until detectMDBOffline returns, and it must report the new status 0.
            assertEquals(0, (int) detect.get());

            board.setPulseVoltage(12);
            board.triggerPulse(1, 12, 50, 50, 3);
            assertEquals(12, ExtBoardInterface.getPulseVoltage());
            // pulses keeps every triggerPulse call. Its last entry must hold the five arguments
            // unchanged and in order.
            assertArrayEquals(new int[] { 1, 12, 50, 50, 3 }, ExtBoardInterface.pulses.get(ExtBoardInterface.pulses.size() - 1));
        } finally {
            board.close();
        }
    }

    /** A read cancelled on the ext board leaves the next read on the still open board its data. */
    @Test
    public void aReadAfterACancelledReadGetsItsData() throws Exception {
        ExtBoardDevice board = (ExtBoardDevice) POSTerminal.getInstance(RuntimeEnvironment.getApplication())
                .getDevice("meltatia.device.extboard");
        board.open();
        try {
            FutureTask<ExtBoardOperationResult> cancelled = new FutureTask<>(() -> board.waitForRead(2, 5000));
            new Thread(cancelled).start();
            // cancelRequest throws DeviceException until the read on the other thread is actually
            // waiting, so it is retried every 10 ms until it lands.
            while (true) {
                try {
                    board.cancelRequest();
                    break;
                } catch (DeviceException notReadingYet) {
                    Thread.sleep(10);
                }
            }
            ExtBoardInterface.sendToApp("AB".getBytes());
            // The cancelled read ends with code 2, even though two bytes arrived after the cancel.
            assertEquals(2, cancelled.get().getResultCode());

            // The next read must get exactly the bytes sent after the cancel, with code 1.
            ExtBoardInterface.sendToApp("CD".getBytes());
            ExtBoardOperationResult next = board.waitForRead(2, 1000);
            assertEquals(1, next.getResultCode());
            assertArrayEquals("CD".getBytes(), next.getData());
        } finally {
            board.close();
        }
    }
}
