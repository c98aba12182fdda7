/*
 * Checks TipCollectionCoordinator's shared INSTANCE in four areas: how shouldCollectTip judges a
 * request JSON together with stored settings, how isTippingInvalid judges a Tipping, how
 * getTipping parses the request's Tipping object, and how collectTip behaves while another
 * collection is marked active. Settings come from the MMKV store that setUp opens before each
 * test. The static activeSession is the one piece of coordinator state that a test sets directly,
 * and tearDown clears it so the next test starts with no collection running.
 */
package app.tip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.brarovik.opc.bean.Tipping;
import com.brarovik.util.MMKVHelper;

import java.util.Arrays;
import java.util.Collections;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CompletableDeferredKt;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** When a payment asks for a tip, which tip settings are usable, and one tip screen at a time. */
@RunWith(RobolectricTestRunner.class)
public class TipCollectionCoordinatorTest {
    /**
     * Every test uses the same singleton, so any state the coordinator keeps carries over from one
     * test to the next unless it is reset.
     */
    private final TipCollectionCoordinator tips = TipCollectionCoordinator.INSTANCE;

    @Before
    public void setUp() {
        // shouldCollectTip reads the EnableTip and EnableZeroTipAmountCollect flags from this
        // store, so the store must be open before a test writes or reads them.
        MMKVHelper.initialize(RuntimeEnvironment.getApplication(), "TipCollectionCoordinatorTest");
    }

    @After
    public void tearDown() {
        // The collectTip test leaves a deferred here that is never completed; clearing it keeps
        // later collectTip calls from seeing a running collection.
        TipCollectionCoordinator.activeSession.set(null);
    }

    /**
     * TransAmount is always "1000". A null tipAmount leaves out the TipAmount key entirely, which
     * is a different case from the empty string passed in one check below. Enabled is nested
     * inside a Tipping object.
     */
    private static JSONObject request(String transType, String tipAmount, boolean tippingEnabled) throws JSONException {
        JSONObject json = new JSONObject().put("TransType", transType).put("TransAmount", "1000");
        if (tipAmount != null) {
            json.put("TipAmount", tipAmount);
        }
        return json.put("Tipping", new JSONObject().put("Enabled", tippingEnabled));
    }

    @Test
    public void aTipIsAskedOnlyForAPurchaseOrCompletionThatHasNoTipYet() throws JSONException {
        assertTrue(tips.shouldCollectTip(request("Purchase", null, true), false));
        // An empty TipAmount counts as no tip, the same as an absent key.
        assertTrue(tips.shouldCollectTip(request("AuthCompletion", "", true), false));
        assertFalse(tips.shouldCollectTip(request("Refund", null, true), false));
        // Any tip that is already present and not zero stops the prompt.
        assertFalse(tips.shouldCollectTip(request("Purchase", "150", true), false));
        // With request tipping off and no stored EnableTip, no tip is asked for.
        assertFalse(tips.shouldCollectTip(request("Purchase", null, false), false));
        assertFalse("skipNotify never asks", tips.shouldCollectTip(request("Purchase", null, true), true));
    }

    @Test
    public void aZeroTipIsAskedAgainOnlyWithZeroTipCollectOn() throws JSONException {
        // "0" counts as a tip already given unless EnableZeroTipAmountCollect is stored as true.
        assertFalse(tips.shouldCollectTip(request("Purchase", "0", true), false));
        MMKVHelper.getInstance().put("EnableZeroTipAmountCollect", true);
        assertTrue(tips.shouldCollectTip(request("Purchase", "0", true), false));
    }

    @Test
    public void theStoredEnableTipOverridesTheRequest() throws JSONException {
        // Only the true direction is checked here: a stored true outweighs Enabled false in the
        // request.
        MMKVHelper.getInstance().put("EnableTip", true);
        assertTrue(tips.shouldCollectTip(request("Purchase", null, false), false));
    }

    @Test
    public void enabledTippingNeedsAKnownTypeAndOneToFourOptions() {
        // Percentage with three options is a known type with a count inside 1 to 4, so the Tipping
        // is valid.
        assertFalse(tips.isTippingInvalid(new Tipping(true, "Percentage", Arrays.asList(10L, 15L, 20L), Collections.emptyList(), null, true)));
        // Five fixed amounts exceed the limit of four.
        assertTrue(tips.isTippingInvalid(new Tipping(true, "FixedAmount", Arrays.asList(1L, 2L, 3L, 4L, 5L), Collections.emptyList(), null, true)));
        assertTrue(tips.isTippingInvalid(new Tipping(true, "Percentage", Collections.emptyList(), Collections.emptyList(), null, true)));
        // "Custom" is not an accepted type once tipping is enabled, even with one option.
        assertTrue(tips.isTippingInvalid(new Tipping(true, "Custom", Arrays.asList(10L), Collections.emptyList(), null, true)));
        assertFalse("disabled tipping is never checked", tips.isTippingInvalid(new Tipping(false, "Custom", Collections.emptyList(), Collections.emptyList(), null, true)));
    }

    @Test
    public void theRequestsTippingDropsRepeatedAndNonDigitOptions() throws JSONException {
        // "10" appears twice, "-5" has a sign and "1.5" has a dot. Only the first "10" and the
        // "20" are digits-only and not repeated, so the result is [10, 20] in input order. The
        // JSON has no AllowNoTip key.
        JSONObject json = new JSONObject("{\"Enabled\":true,\"Type\":\"Percentage\",\"Options\":[\"10\",\"10\",\"-5\",\"1.5\",\"20\"]}");
        Tipping tipping = tips.getTipping(json);
        assertEquals(Arrays.asList(10L, 20L), tipping.getOptions());
        assertTrue("AllowNoTip defaults to true", tipping.getAllowNoTip());
    }

    @Test
    public void aSecondCollectionWhileOneRunsGetsNoTipAtOnce() throws InterruptedException {
        // An uncompleted CompletableDeferred with no parent marks a collection as running.
        TipCollectionCoordinator.activeSession.set(CompletableDeferredKt.CompletableDeferred(null));
        Tipping tipping = new Tipping(true, "Percentage", Arrays.asList(10L), Collections.emptyList(), null, true);
        // runBlocking drives the suspend function from Java, and the lambda passes the
        // continuation as the last argument. Nothing ever completes the deferred, so this returns
        // only if collectTip answers without awaiting it.
        Object result = BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, cont) -> tips.collectTip("1000", "840", tipping, cont));
        assertSame(TipOptionResult.Unselected.INSTANCE, result);
    }
}
