/*
 * Runs the discovery listener against a real UDP socket on the loopback address. setUp turns
 * EnableDeviceDiscovery on and stores SocketPort, then calls refresh(true). tearDown turns the
 * setting off, calls refresh(false) and closes the peer socket. ask sends one JSON request to port
 * 6032 and parses the reply. It returns null when no reply comes, so a test can tell an answer
 * from silence.
 */
package app.discovery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Application;

import app.cashier.config.AppSettings;
import app.transaction.TransactionManager;

import com.brarovik.util.MMKVHelper;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketTimeoutException;
import java.nio.charset.StandardCharsets;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** A LAN peer's Discover packet on UDP 6032 is answered with the terminal's SN, port and readiness. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DiscoveryControllerTest {
    private DiscoveryController controller;
    private DatagramSocket peer;

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        MMKVHelper.initialize(app, "CashierConfig");
        MMKVHelper.getInstance().put("EnableDeviceDiscovery", true);
        // Stored before refresh(true), so it is already set when the listener starts; the reply
        // reports it as TcpPort 8123.
        MMKVHelper.getInstance().put("SocketPort", 8123);
        AppSettings config = new AppSettings();
        controller = new DiscoveryController(config, new DiscoveryContext(config, new TransactionManager()));
        controller.refresh(true);
        peer = new DatagramSocket();
        // ask sets its own shorter timeout before each receive.
        peer.setSoTimeout(3000);
    }

    @After
    public void tearDown() {
        MMKVHelper.getInstance().put("EnableDeviceDiscovery", false);
        controller.refresh(false);
        peer.close();
    }

    private JsonObject ask(String body) throws Exception {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        // The worker binds in its own thread: resend until it answers or the time is up.
        for (int i = 0; i < 10; i++) {
            peer.send(new DatagramPacket(bytes, bytes.length, InetAddress.getByName("127.0.0.1"), 6032));
            DatagramPacket reply = new DatagramPacket(new byte[2048], 2048);
            try {
                // Each try waits 300 ms for a reply and then sleeps 250 ms. Ten silent tries
                // therefore give up after about 5.5 seconds.
                peer.setSoTimeout(300);
                peer.receive(reply);
                // Only the bytes the datagram filled are decoded, not the whole 2048-byte buffer.
                return JsonParser.parseString(new String(reply.getData(), 0, reply.getLength(), StandardCharsets.UTF_8)).getAsJsonObject();
            } catch (SocketTimeoutException e) {
                Thread.sleep(250);
            }
        }
        // Reached only after all ten tries have timed out.
        return null;
    }

    @Test
    public void discoverIsAnsweredWithTheTerminalsSettings() throws Exception {
        JsonObject resp = ask("{\"Cmd\":\"Discover\",\"ReqId\":\"r1\"}");
        assertEquals("DiscoverResp", resp.get("Cmd").getAsString());
        assertEquals("r1", resp.get("ReqId").getAsString());
        assertEquals(8123, resp.get("TcpPort").getAsInt());
        // Nothing in this set-up marks the terminal ready for payment.
        assertFalse(resp.get("PaymentReady").getAsBoolean());
    }

    @Test
    public void otherCommandsAndOtherTerminalsGetNoAnswer() throws Exception {
        // Each null case waits through all ten tries, so this test takes about 11 seconds.
        assertEquals(null, ask("{\"Cmd\":\"Reboot\"}"));
        // A Discover that names another SN is ignored, while the one without an SN above is
        // answered.
        assertEquals(null, ask("{\"Cmd\":\"Discover\",\"SN\":\"NOT-THIS-ONE\"}"));
    }
}
