package com.meltatia.sdk.extboard.impl;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.meltatia.POSTerminal;
import com.meltatia.extboard.ExtBoardDevice;
import com.meltatia.jniinterface.ExtBoardInterface;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.concurrent.FutureTask;

/** J26 / J45: the MDB link state of the vending machine and the pulse outputs of the ext board. */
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
            Thread.sleep(100);
            ExtBoardInterface.setMDBConnStatus(0);
            assertEquals(0, (int) detect.get());

            board.setPulseVoltage(12);
            board.triggerPulse(1, 12, 50, 50, 3);
            assertEquals(12, ExtBoardInterface.getPulseVoltage());
            assertArrayEquals(new int[] { 1, 12, 50, 50, 3 }, ExtBoardInterface.pulses.get(ExtBoardInterface.pulses.size() - 1));
        } finally {
            board.close();
        }
    }
}
