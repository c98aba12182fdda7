/*
 * Checks that PayDataUtil.splitForLocalStorage takes the PAN out of a Base64 JSON payment payload,
 * keeping the other fields and returning the card separately as localPanCipher. It then checks
 * that encryptPanInJson turns that cipher into an encryptedCardNo under OpcKeyCache.panKey. The
 * key is a static field, so tearDown clears it after each test. setUp initialises MMKVHelper under
 * this test's own name and fills the 32-byte key with the bytes 0 to 31.
 */
package app.batch2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.util.Base64;

import app.api.LocalStoragePayloadParts;
import app.api.OpcKeyCache;

import com.brarovik.util.AndroidAESGCMUtil;
import com.brarovik.util.MMKVHelper;

import java.nio.charset.StandardCharsets;

import javax.crypto.spec.SecretKeySpec;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** A payment's card number is stored only encrypted and goes up under the backend's PAN key. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class PayDataUtilTest {
    private final byte[] panKey = new byte[32];

    @Before
    public void setUp() {
        MMKVHelper.initialize(RuntimeEnvironment.getApplication(), "PayDataUtilTest");
        for (int i = 0; i < panKey.length; i++) {
            panKey[i] = (byte) i;
        }
    }

    @After
    public void tearDown() {
        OpcKeyCache.panKey = null;
    }

    private static String base64(String text) {
        return Base64.encodeToString(text.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }

    @Test
    public void storedPanIsUploadedUnderThePanKey() throws Exception {
        // The input is Base64 of the JSON, and the stored payload comes back the same way, so it
        // is decoded with NO_WRAP before its fields are read.
        LocalStoragePayloadParts parts = PayDataUtil.splitForLocalStorage(base64("{\"PAN\":\"4761739001010010\",\"EXP\":\"2512\"}"));
        JSONObject stored = new JSONObject(new String(Base64.decode(parts.payloadData, Base64.NO_WRAP), StandardCharsets.UTF_8));
        assertFalse(stored.has("PAN"));
        assertEquals("2512", stored.getString("EXP"));

        // The transaction JSON carries the local cipher under localPanCipher, the field that
        // encryptPanInJson replaces.
        String trans = new JSONObject().put("transId", "TX1").put("localPanCipher", parts.localPanCipher).toString();
        // before the init call delivered the PAN key, the upload waits
        assertNull(PayDataUtil.encryptPanInJson(trans));
        OpcKeyCache.panKey = panKey;
        JSONObject up = new JSONObject(PayDataUtil.encryptPanInJson(trans));
        assertFalse(up.has("localPanCipher"));
        // Decrypting with the same 32 bytes as an AES key gives back the plain card number, so the
        // uploaded value is under the PAN key.
        assertEquals("4761739001010010", AndroidAESGCMUtil.decrypt(up.getString("encryptedCardNo"), new SecretKeySpec(panKey, "AES")));
    }

    @Test
    public void payloadWithoutPanAndTransWithoutCipherPassUnchanged() throws Exception {
        String payload = base64("{\"EXP\":\"2512\"}");
        LocalStoragePayloadParts parts = PayDataUtil.splitForLocalStorage(payload);
        assertEquals(payload, parts.payloadData);
        assertNull(parts.localPanCipher);
        // With no localPanCipher field, the transaction string comes back exactly as given, even
        // though this test sets no PAN key.
        assertEquals("{\"transId\":\"TX2\"}", PayDataUtil.encryptPanInJson("{\"transId\":\"TX2\"}"));
    }
}
