package app.sensetime;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.util.Base64;
import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import app.home.HomeFragment;
import app.home.OrderDetailFragment;
import app.home.SenseTimePreAuthFragment;
import app.home.SenseTimeStandaloneLiteFragment;
import app.home.SenseTimeStandaloneProFragment;
import app.home.SenseTimeWaitingOpenDoorFragment;
import app.home.StOrderDetailWaitingFragment;

import com.brarovik.opc.App;
import com.brarovik.opc.ProcessSingletons;
import com.brarovik.opc.R;
import com.brarovik.opc.ui.MainActivity;

import backend.BackendServer;
import com.brarovik.opc.bean.SenseTimeImageConfig;
import com.brarovik.opc.event.SenseTimePreAuthEvent;
import com.brarovik.opc.event.SenseTimePreAuthResultEvent;
import com.brarovik.opc.event.ShangTangQrCodeEvent;
import com.brarovik.util.MMKVHelper;

import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSystemProperties;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.annotation.Config;

/**
 * The SenseTime settings: with senseTimeUrlType 10 the token and the goods come from the backend
 * stand-in; the access token is reused while the same secret key holds and more
 * than an hour is left, the home image is the first-position one of the current language, and the
 * token request is signed over method, path, timestamp and access key. From the home screen, with
 * senseTimeUrlType 10 and the device serial: the lite mode shows its pre-auth amount and the pro mode
 * its goods; each start tap starts the pre-auth on the stand-in (auth/start) with the serial, one
 * without the serial is refused with the app's failure toast, and the serial side's events lead the
 * pro mode through the pre-auth, door and order-waiting pages to the order detail.
 */
@RunWith(RobolectricTestRunner.class)
public class SenseTimeModeManagerTest {
    private MMKVHelper settings;

    @Before
    public void setUp() {
        MMKVHelper.initialize(RuntimeEnvironment.getApplication(), "SenseTimeModeManagerTest");
        settings = MMKVHelper.getInstance();
    }

    @After
    public void resetProcessSingletons() {
        ProcessSingletons.reset();
    }

    /** Starts the home screen in OperatingMode 3, the SenseTime mode given, senseTimeUrlType 10; answers the mode's screen. */
    private Fragment startSenseTimeHome(String mode) {
        settings.put("OperatingMode", 3);
        settings.put("key_sense_time_mode", mode);
        settings.put("senseTimeUrlType", 10);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        HomeFragment home = (HomeFragment) activity.getSupportFragmentManager().findFragmentById(R.id.main_container);
        return home.getChildFragmentManager().findFragmentById(R.id.container);
    }

    /** Runs the main looper until done holds, for at most tries times 20 ms. */
    private static void idleUntil(int tries, BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < tries && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The device serial ST0001, its goods on the stand-in (Water, 1.50) and the access key both sides
     * know; with senseTimeUrlType 10 the app's goods update loads and stores them.
     */
    private void goodsLoadedFromTheStandIn(BackendServer backend) throws Exception {
        ShadowSystemProperties.override("ro.serialno", "ST0001");
        backend.senseTimeKeys.put("ak", "sk");
        backend.senseTimeGoods.put("ST0001", new JSONObject().put("goodsInfoList", new JSONArray()
                .put(new JSONObject().put("goodsUuid", "g1").put("goodsName", "Water").put("price", "1.50"))));
        settings.put("senseTimeAccessKey", "ak");
        settings.put("senseTimeSecretKey", "sk");
        settings.put("senseTimeUrlType", 10);
        SenseTimeModeManager.updateSenseTimeConfig("GOODS_CHANGE");
        for (int i = 0; i < 500 && settings.getString("key_pro_mode_goods", null) == null; i++) Thread.sleep(20);
    }

    /** Taps the screen's start view: the stand-in's auth/start gets the serial ST0001 and no failure toast follows. */
    private static void assertTheStartTapStartsThePreAuth(Fragment screen, BackendServer backend) throws Exception {
        int toasts = ShadowToast.shownToastCount();
        screen.requireView().findViewById(R.id.description_text).performClick();
        assertEquals("ST0001", posSnOfTheAuthStart(backend));
        idleUntil(25, () -> ShadowToast.shownToastCount() > toasts);
        assertEquals("no failure toast", toasts, ShadowToast.shownToastCount());
    }

    private static String posSnOfTheAuthStart(BackendServer backend) throws Exception {
        idleUntil(250, () -> !backend.requests("/smart-pay/openapi/v1/pos/auth/start").isEmpty());
        return new JSONObject(backend.requests("/smart-pay/openapi/v1/pos/auth/start").get(0).body).getString("posSn");
    }

    @Test
    @Config(application = App.class)
    public void theLiteModeShowsItsPreAuthAmountAndItsStartTapStartsThePreAuth() throws Exception {
        BackendServer backend = new BackendServer().start(BackendServer.PORT);
        try {
            ShadowSystemProperties.override("ro.serialno", "ST0001");
            Fragment lite = startSenseTimeHome("STANDALONE_LITE_MODE");
            assertTrue(lite instanceof SenseTimeStandaloneLiteFragment);
            String subtitle = ((TextView) lite.requireView().findViewById(R.id.info_card_subtitle_text)).getText().toString();
            assertTrue(subtitle, subtitle.contains("$30"));

            assertTheStartTapStartsThePreAuth(lite, backend);
        } finally {
            backend.stop();
        }
    }

    @Test
    @Config(application = App.class)
    public void aStartTapWithoutTheDeviceSerialIsRefusedWithTheAppsFailureToast() throws Exception {
        BackendServer backend = new BackendServer().start(BackendServer.PORT);
        try {
            Fragment lite = startSenseTimeHome("STANDALONE_LITE_MODE");

            lite.requireView().findViewById(R.id.description_text).performClick();

            assertEquals("", posSnOfTheAuthStart(backend));
            idleUntil(250, () -> ShadowToast.getLatestToast() != null);
            assertEquals("netPreAuth  Fail:posSn required", ShadowToast.getTextOfLatestToast());
        } finally {
            backend.stop();
        }
    }

    @Test
    @Config(application = App.class)
    public void theProModeShowsItsGoodsAndItsStartTapLeadsThroughThePagesToTheOrderDetail() throws Exception {
        BackendServer backend = new BackendServer().start(BackendServer.PORT);
        try {
            goodsLoadedFromTheStandIn(backend);
            Fragment pro = startSenseTimeHome("STANDALONE_PRO_MODE");
            assertTrue(pro instanceof SenseTimeStandaloneProFragment);
            RecyclerView goods = pro.requireView().findViewById(R.id.app_bar_list_recycler_list);
            idleUntil(250, () -> goods.getAdapter().getItemCount() > 0);
            assertEquals(1, goods.getAdapter().getItemCount());

            assertTheStartTapStartsThePreAuth(pro, backend);

            // The serial side's events, as the pre-auth and the door go on.
            EventBus.getDefault().post(new SenseTimePreAuthEvent("3000", "840"));
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(page(pro) instanceof SenseTimePreAuthFragment);
            EventBus.getDefault().post(new SenseTimePreAuthResultEvent(true, null));
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(page(pro) instanceof SenseTimeWaitingOpenDoorFragment);
            EventBus.getDefault().post(new ShangTangQrCodeEvent(new JSONObject().put("url", "http://receipt.example/A300")
                    .put("display", 60000).put("orderCode", "A300")));
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(page(pro) instanceof StOrderDetailWaitingFragment);
            // The order reaches the backend after the door has closed; the page polls until it finds it.
            backend.senseTimeOrders.put("A300", new JSONObject().put("uuid", "u3").put("orderCode", "A300").put("totalMoney", "150")
                    .put("currency", "USD").put("goodsInfoList", new JSONArray().put(new JSONObject().put("goodsName", "Water").put("count", 1))));
            // The page polls the order for up to 6 s (key_st_order_loop_time unset); wait past that window.
            idleUntil(500, () -> page(pro) instanceof OrderDetailFragment);
            assertTrue(String.valueOf(page(pro)), page(pro) instanceof OrderDetailFragment);
        } finally {
            backend.stop();
        }
    }

    private static Fragment page(Fragment screen) {
        return screen.requireActivity().getSupportFragmentManager().findFragmentById(R.id.main_container);
    }

    @Test
    public void cachedTokenIsReusedForTheSameSecretKeyWithMoreThanAnHourLeft() throws Exception {
        settings.put("senseTimeAccessKey", "ak");
        settings.put("senseTimeSecretKey", "sk");
        settings.put("key_last_use_sk", "sk");
        settings.put("key_sense_time_token", "token-1");
        settings.put("key_sense_time_expire_time", System.currentTimeMillis() / 1000 + 2 * 3600);

        Object token = BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                (scope, continuation) -> SenseTimeModeManager.INSTANCE.fetchAccessToken(continuation));

        assertEquals("token-1", token);
    }

    @Test
    public void withUrlType10TheTokenAndTheGoodsComeFromTheBackendStandIn() throws Exception {
        BackendServer backend = new BackendServer().start(BackendServer.PORT);
        try {
            goodsLoadedFromTheStandIn(backend);

            assertTrue(settings.getString("key_pro_mode_goods", null), settings.getString("key_pro_mode_goods", "").contains("Water"));
            assertEquals(1, backend.requests("access-token").size());
        } finally {
            backend.stop();
        }
    }

    @Test
    public void homeImageIsTheFirstPositionOfTheCurrentLanguage() {
        settings.put("SelectLanguage", "th");
        settings.put("key_language_configs", "["
                + "{\"lang\":\"en\",\"imgList\":[{\"imgUrl\":\"http://img/en1\",\"imgMd5\":\"a\",\"position\":1}]},"
                + "{\"lang\":\"TH\",\"imgList\":[{\"imgUrl\":\"http://img/th2\",\"imgMd5\":\"b\",\"position\":2},"
                + "{\"imgUrl\":\"http://img/th1\",\"imgMd5\":\"c\",\"position\":1}]}]");

        SenseTimeImageConfig image = SenseTimeModeManager.INSTANCE.getHomeImageConfig();

        assertEquals("http://img/th1", image.getImgUrl());
    }

    @Test
    public void tokenRequestIsSignedOverMethodPathTimestampAndAccessKey() throws Exception {
        Mac mac = Mac.getInstance("HmacSHA256");
        mac.init(new SecretKeySpec("secret".getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
        byte[] digest = mac.doFinal("POST\n/openapi/auth/access-token\n1700000000000\nak".getBytes(StandardCharsets.UTF_8));

        assertEquals(Base64.encodeToString(digest, Base64.NO_WRAP),
                SenseTimeModeManager.INSTANCE.signRequest(1700000000000L, "ak", "secret"));
    }
}
