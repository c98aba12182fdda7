package app.sensetime;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.util.Base64;
import android.os.Looper;

import app.home.HomeFragment;
import app.home.SenseTimeStandaloneLiteFragment;

import com.brarovik.opc.App;
import com.brarovik.opc.ProcessSingletons;
import com.brarovik.opc.R;
import com.brarovik.opc.ui.MainActivity;

import backend.BackendServer;
import com.brarovik.opc.bean.SenseTimeImageConfig;
import com.brarovik.util.MMKVHelper;

import java.nio.charset.StandardCharsets;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;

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
import org.robolectric.annotation.Config;

/**
 * J49's SenseTime settings: with senseTimeUrlType 10 the token and the goods come from the backend
 * stand-in; the access token is reused while the same secret key holds and more
 * than an hour is left, the home image is the first-position one of the current language, and the
 * token request is signed over method, path, timestamp and access key; the lite mode's home screen starts.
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

    @Test
    @Config(application = App.class)
    public void theLiteModeHomeScreenStarts() {
        settings.put("OperatingMode", 3);
        settings.put("key_sense_time_mode", "STANDALONE_LITE_MODE");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        org.robolectric.Shadows.shadowOf(Looper.getMainLooper()).idle();

        HomeFragment home = (HomeFragment) activity.getSupportFragmentManager().findFragmentById(R.id.main_container);
        assertTrue(home.getChildFragmentManager().findFragmentById(R.id.container) instanceof SenseTimeStandaloneLiteFragment);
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
            ShadowSystemProperties.override("ro.serialno", "ST0001");
            backend.senseTimeKeys.put("ak", "sk");
            backend.senseTimeGoods.put("ST0001", new JSONObject().put("goodsInfoList", new JSONArray()
                    .put(new JSONObject().put("goodsUuid", "g1").put("goodsName", "Water").put("price", "1.50"))));
            settings.put("senseTimeUrlType", 10);
            settings.put("senseTimeAccessKey", "ak");
            settings.put("senseTimeSecretKey", "sk");

            SenseTimeModeManager.updateSenseTimeConfig("GOODS_CHANGE");
            for (int i = 0; i < 500 && settings.getString("key_pro_mode_goods", null) == null; i++) Thread.sleep(20);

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
