/*
 * Replaces the manager's four processor fields with Link objects that write their start and stop
 * calls into one shared log. Each TransactionRunnable run then shows which field the stored
 * ProtocolType selects. The log's order proves that the previous link is stopped before the next
 * one starts, and that a mode without a link still stops the old one.
 */
package app.transaction;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.app.Application;

import com.brarovik.util.MMKVHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The vending link is picked by the stored ProtocolType, and a restart stops the old one first. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TransactionManagerTest {
    /**
     * isAvailable always returns true, so availability never stands in the way of selection.
     */
    private static final class Link extends TransProcessor {
        private final String name;
        private final List<String> log;

        Link(String name, List<String> log) {
            this.name = name;
            this.log = log;
        }

        @Override
        public boolean isAvailable() {
            return true;
        }

        @Override
        public void startProcessing() {
            log.add(name + " start");
        }

        @Override
        public void stopProcessing() {
            log.add(name + " stop");
        }
    }

    @Test
    public void protocolTypePicksTheLinkAndARestartStopsTheOldOne() {
        // The store must be open before ProtocolType is written.
        MMKVHelper.initialize(RuntimeEnvironment.getApplication(), "TransactionManagerTest");
        List<String> log = new ArrayList<>();
        TransactionManager manager = new TransactionManager();
        manager.mdbTransProcessor = new Link("mdb", log);
        manager.paxEcrProcessor = new Link("pax", log);
        manager.pulseTransProcessor = new Link("pulse", log);
        manager.serialTransProcessor = new Link("serial", log);

        MMKVHelper.getInstance().put("ProtocolType", 1);
        new TransactionRunnable(manager, 1).run();
        assertSame(manager.mdbTransProcessor, manager.currentProcessor);

        // 5 (the socket server) is one of the "normal" links.
        MMKVHelper.getInstance().put("ProtocolType", 5);
        new TransactionRunnable(manager, 0).run();
        // ProtocolType 5 selects the serialTransProcessor field, the same one used for the other
        // normal links.
        assertSame(manager.serialTransProcessor, manager.currentProcessor);

        // The cloud mode has no link of its own.
        MMKVHelper.getInstance().put("ProtocolType", 11);
        new TransactionRunnable(manager, 0).run();
        // Mode 11 leaves no current processor, yet the serial link is still stopped, as the log
        // below shows.
        assertNull(manager.currentProcessor);
        // Each stop appears before the next start, and no entry appears for mode 11.
        assertEquals(Arrays.asList("mdb start", "mdb stop", "serial start", "serial stop"), log);
    }
}
