/*
 * Keeps this device's operating mode, home-page configuration and goods list in step with a remote
 * open API, and caches every result in MMKV. updateSenseTimeConfig starts an IO coroutine that
 * first gets an access token from fetchAccessToken, then requests the configuration or goods
 * endpoint chosen by getBaseUrl for this device's serial number. fetchAccessToken reuses a cached
 * token or requests a new one signed with signRequest. Successful responses are written to MMKV,
 * their images are prefetched through Glide, and an event is posted so the UI can react.
 * getHomeImageConfig and the mode checks read the stored values back, and configLoaded and
 * goodsLoaded turn true after a successful fetch.
 */
package app.sensetime

import android.util.Base64
import android.util.Log
import app.api.ApiClientFactory as RetrofitClient
import app.keepalive.AppLogger
import app.keepalive.MoneyUtils
import app.payment.response.AppContextHolder
import app.remote.SenseTimeApi
import com.bumptech.glide.Glide
import com.google.gson.reflect.TypeToken
import com.brarovik.opc.bean.SenseTimeAccessTokenRequest
import com.brarovik.opc.bean.SenseTimeAccessTokenResponse
import com.brarovik.opc.bean.SenseTimeBaseResponse
import com.brarovik.opc.bean.SenseTimeConfig
import com.brarovik.opc.bean.SenseTimeGoods
import com.brarovik.opc.bean.SenseTimeGoodsInfo
import com.brarovik.opc.bean.SenseTimeImageConfig
import com.brarovik.opc.bean.SenseTimeLanguageConfig
import com.brarovik.opc.event.SenseTimeModeChange
import com.brarovik.opc.event.SenseTimeProModeGoodsChange
import com.brarovik.opc.event.SenseTimeSlaveModeLogoChange
import com.brarovik.opc.event.SenseTimeStandaloneModeUrlLanguageChange
import com.brarovik.util.GsonUtils
import com.brarovik.util.LanguageManager.INSTANCE as LanguageManager
import com.brarovik.util.MMKVHelper
import com.brarovik.util.Md5GlideUrl
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec

object SenseTimeModeManager {
    /***
     * 生成加密签名
     */
    fun signRequest(timestamp: Long, accessKey: String, secretKey: String): String {
        // The string to sign joins the method, path, millisecond timestamp and access key with
        // newlines; the server must rebuild exactly this string, so changing any part, its order
        // or the separators breaks the signature.
        val stringToSign = "POST\n/openapi/auth/access-token\n$timestamp\n$accessKey"

        val mac = Mac.getInstance("HmacSHA256")
        // Kotlin's toByteArray() encodes both the key and the message as UTF-8; an empty secret
        // key makes SecretKeySpec throw IllegalArgumentException, which fetchAccessToken catches
        // and turns into null.
        mac.init(SecretKeySpec(secretKey.toByteArray(), "HmacSHA256"))
        val digest = mac.doFinal(stringToSign.toByteArray())

        // The 32-byte HMAC-SHA256 digest becomes 44 Base64 characters; NO_WRAP keeps out the
        // trailing newline that DEFAULT would add to the signature sent in the request body.
        return Base64.encodeToString(digest, Base64.NO_WRAP)
    }

    /***
     * 根据存的url类型获取base url
     */
    fun getBaseUrl(): String {
        //1: 测试环境, 2: 正式环境, 3: 测试环境
        val urlType = MMKVHelper.getInstance().getInt("senseTimeUrlType")
        // Any stored value other than 1, 2, 3 or 10 falls through to the else host.
        return when(urlType) {
            2 -> "https://api-prod.retail-beta.example"
            3 -> "https://api-test.retail-beta.example"
            1 -> "https://staging.platform-alpha.example/smart"
            // as UrlType 10 in ApiClientFactory: the backend on this machine
            10 -> "http://127.0.0.1:9001"
            else -> "https://api.retail-gamma.example"
        }
    }

    /***
     * 获取首页轮播图的配置信息
     */
    fun getHomeImageConfig(): SenseTimeImageConfig? {
        // Reads the JSON that updateSenseTimeConfig stores; the parameterized TypeToken makes Gson
        // build SenseTimeLanguageConfig elements rather than generic maps.
        val configs = MMKVHelper.getInstance().getString("key_language_configs", null)
        val typeToken = TypeToken.getParameterized(List::class.java, SenseTimeLanguageConfig::class.java).type
        val configList = GsonUtils.getInstance().fromJson<List<SenseTimeLanguageConfig>?>(configs, typeToken)
        val currentLanguage = LanguageManager.getSenseTimeLanguageCode()
        if (configList != null) {
            configList.forEach {
                // Language matching ignores case, and the return exits the whole function from
                // inside forEach. If the first matching entry has no image at position 1, a later
                // matching entry can still supply one.
                if (it.lang.equals(currentLanguage, ignoreCase = true)) {
                    if ((it.imgList != null)) {
                        it.imgList?.forEach { img ->
                            if (img.position == 1) {
                                return img
                            }
                        }
                    }
                }
            }
        }
        // Reached when nothing is stored, no language matches, or no matching entry has an image
        // at position 1.
        return null
    }

    fun isStandaloneMode(): Boolean {
        // 3: 单机模式
        return MMKVHelper.getInstance().getInt("OperatingMode", 0) == 3
    }

    fun isStandaloneProMode(): Boolean {
        // Pro mode needs both operating mode 3 and the stored mode string; when the key is unset,
        // the "SLAVE_MODE" default matches the default used in updateSenseTimeConfig.
        return isStandaloneMode() && MMKVHelper.getInstance().getString("key_sense_time_mode", "SLAVE_MODE") == "STANDALONE_PRO_MODE"
    }

    /***
     * 预加载首页图片
     */
    fun preloadLanguageImages(configs: List<SenseTimeLanguageConfig>?) {
        // downloadOnly().submit() only fills Glide's cache, and the returned future is dropped, so
        // this call does not wait for the downloads; the application context keeps the loads from
        // being tied to an Activity lifecycle.
        configs?.forEach { config ->
            config.imgList?.forEach { imgConfig ->
                val url1 = imgConfig.imgUrl
                // Entries without a URL are skipped without a log, unlike goods.
                if (!url1.isNullOrEmpty()) {
                    val app = AppContextHolder.getApplication()

                    Glide.with(app).downloadOnly().load(Md5GlideUrl(url1, imgConfig.imgMd5)).submit()
                }
            }
        }
    }

    /***
     * 预加载商品图片
     */
    fun preloadGoodsImages(goods: List<SenseTimeGoods>?) {
        goods?.forEach { g ->
            val url = g.appImageUrl
            // A goods entry without an image URL is only logged and is not fetched again later.
            if (url.isNullOrEmpty()) {
                Log.w("SenseTimeModeManager", "preLoadAllGoodsImg: appImageUrl is empty, goods=${g.goodsName}")
            } else {
                val app = AppContextHolder.getApplication()

                Glide.with(app).downloadOnly().load(Md5GlideUrl(url, g.imageUrlMd5)).submit()
            }

        }
    }

    /**
     * JvmStatic lets Java call this as a plain static method on the object.
     */
    @JvmStatic
    fun updateSenseTimeConfig(type: String) {
        Log.i("SenseTimeModeManager", "updateSenseTimeConfig: $type")
        // MODE_CHANGE and UI_CHANGE share one home-page request, and GOODS_CHANGE has its own; any
        // other type only produces the log line above.
        if ((type == "MODE_CHANGE") || (type == "UI_CHANGE")) {
            val service = RetrofitClient.createService<SenseTimeApi>(
                SenseTimeApi::class.java
            )
            // Each call builds a fresh scope with its own Job on Dispatchers.IO, so the work is
            // not tied to the caller and repeated calls run side by side.
            val scope1 = CoroutineScope(Job() + Dispatchers.IO)
            scope1.launch {
                val token: String? = fetchAccessToken()
                // Without a token the coroutine ends before any request, and nothing stored
                // changes.
                if (token.isNullOrEmpty()) {
                    Log.e("SenseTimeModeManager", "updateMode: access token error")
                    return@launch
                }

                try {
                    val baseUrl = getBaseUrl()
                    // The path ends with the Android serial number from the ro.serialno system
                    // property.
                    val url = "$baseUrl/smart-openapi/openapi/device/homepage/info/${MoneyUtils.getSystemProperty("ro.serialno")}"
                    val accessConfig: SenseTimeBaseResponse<SenseTimeConfig?> = service.getHomePageConfig(url, token)
                    Log.i("SenseTimeModeManager","accessConfig: $accessConfig")
                    // Only the "0000" code with non-null data counts as success; any other
                    // response is logged and ignored.
                    if (accessConfig.code == "0000" && (accessConfig.data != null)) {
                        // The old mode is read before it is overwritten, so the comparison below
                        // sees the previous value.
                        val oldMode = MMKVHelper.getInstance().getString("key_sense_time_mode", "SLAVE_MODE")
                        val newMode = accessConfig.data?.mode
                        MMKVHelper.getInstance().put("key_sense_time_mode", newMode)
                        val slaveModeLogo = accessConfig.data?.logo
                        MMKVHelper.getInstance().put("key_slave_mode_logo", slaveModeLogo)
                        // Missing fields fall back to "$" and 6, and the polling duration is
                        // stored as an Int.
                        val currencySymbol = accessConfig.data?.currencySymbol ?: "$"
                        MMKVHelper.getInstance().put("key_currency_symbol",currencySymbol)
                        val stOrderTime = accessConfig.data?.orderPollingDuration ?: 6
                        MMKVHelper.getInstance().put("key_st_order_loop_time", stOrderTime.toInt())
                        val configs = accessConfig.data?.config
                        MMKVHelper.getInstance().put("key_language_configs", GsonUtils.getInstance().toJson(configs))
                        configLoaded = true
                        // For example, old SLAVE_MODE and new STANDALONE_PRO_MODE posts only
                        // SenseTimeModeChange and returns; an unchanged SLAVE_MODE posts the logo
                        // event instead. A null new mode also counts as a change.
                        val modeNeedChange = newMode != oldMode
                        // Prefetching is queued before any event is posted, whichever branch
                        // follows.
                        preloadLanguageImages(accessConfig.data?.config)
                        if (modeNeedChange) {
                            AppLogger.infoLogTagged("updateMode: notify sense time mode change", "SenseTimeModeManager")
                            SenseTimeModeChange().post()
                            return@launch
                        } else if (oldMode == "SLAVE_MODE") {
                            Log.i("SenseTimeModeManager", "updateMode: notify slave mode logo change")
                            SenseTimeSlaveModeLogoChange().post()
                        } else if ((oldMode == "STANDALONE_LITE_MODE") || (oldMode == "STANDALONE_PRO_MODE")) {
                            Log.i("SenseTimeModeManager","updateMode: notify standalone mode home ui config or language change")
                            SenseTimeStandaloneModeUrlLanguageChange().post()
                            // The language check runs only in the two standalone modes, after
                            // their UI event is posted.
                            LanguageManager.checkLanguageAndChangeIfNeeded()
                        }
                    }
                } catch (tr: Exception) {
                    // Network and parsing errors are logged and swallowed; MMKV writes made before
                    // the failure stay in place.
                    Log.i("SenseTimeModeManager", "accessConfig error:" + (tr.message ?: ""))
                    tr.printStackTrace()
                }
            }
        }

        if (type == "GOODS_CHANGE") {
            val service = RetrofitClient.createService<SenseTimeApi>(
                SenseTimeApi::class.java
            )
            val scope2 = CoroutineScope(Job() + Dispatchers.IO)
            scope2.launch {
                val token: String? = fetchAccessToken()
                if (token.isNullOrEmpty()) {
                    Log.e("SenseTimeModeManager", "updateMode: access token error")
                    return@launch
                }
                try {
                    val baseUrl = getBaseUrl()
                    val url = "$baseUrl/smart-openapi/openapi/device/template/${MoneyUtils.getSystemProperty("ro.serialno")}"
                    val accessConfig: SenseTimeBaseResponse<SenseTimeGoodsInfo?> = service.getGoodsList(url, token)
                    Log.i("SenseTimeModeManager","accessGoodsList: $accessConfig")
                    if ((accessConfig.code == "0000") && (accessConfig.data != null)) {
                        // goodsLoaded becomes true as soon as a success response arrives, before
                        // the list is written.
                        goodsLoaded = true
                        val goods: List<SenseTimeGoods?>? = accessConfig.data?.goodsInfoList
                        MMKVHelper.getInstance()
                            .put("key_pro_mode_goods", GsonUtils.getInstance().toJson(goods))
                        Log.i("SenseTimeModeManager","updateMode: notify pro mode goods list change")
                        preloadGoodsImages(accessConfig.data?.goodsInfoList)
                        // Listeners can react before the queued image downloads have finished.
                        SenseTimeProModeGoodsChange().post()
                    }
                } catch (tr: Exception) {
                    Log.i("SenseTimeModeManager", "accessGoodsList error:" + (tr.message ?: ""))
                    tr.printStackTrace()
                }
            }
        }
    }

    /**
     * Public JvmFields so Java reads them directly; this object only ever sets them to true.
     */
    @JvmField var configLoaded = false
    @JvmField var goodsLoaded = false

    suspend fun fetchAccessToken(): String? {
        val AK: String = MMKVHelper.getInstance().getString("senseTimeAccessKey", "")
        val SK: String = MMKVHelper.getInstance().getString("senseTimeSecretKey", "")
        val lastSk = MMKVHelper.getInstance().getString("key_last_use_sk", "")
        val accessToken = MMKVHelper.getInstance().getString("key_sense_time_token", null)
        val accessTokenExpTimeSec = MMKVHelper.getInstance().getLong("key_sense_time_expire_time", 0L)
        // check if cached token is available
        if (lastSk != null && (lastSk.length > 0) && (lastSk == SK)) {
            // The expiry is stored in seconds. For example, 5400 s left gives 5_400_000 ms, above
            // 3_600_000, so the cached token is reused; exactly 3600 s left forces a refresh.
            val accessTokenExpTime = accessTokenExpTimeSec * 1000
            Log.i("SenseTimeModeManager", "accessSenseTimeToken expire time more than 1 hour: ${accessTokenExpTime - System.currentTimeMillis()}ms")
            if (!accessToken.isNullOrEmpty() && ((accessTokenExpTime - System.currentTimeMillis()) > 3600000L)) {//大于一小时才启用
                return accessToken
            }
        }
        //已缓存的Token 失效、SK变更、未获取Token 需要重新获取
        Log.i("SenseTimeModeManager", "accessSenseTimeToken: ak/sk change or token timeout, access")
        val api = RetrofitClient.createService<SenseTimeApi>(
            SenseTimeApi::class.java
        )
        try {
            // The same millisecond timestamp goes into both the request body and the signature, so
            // the two must agree.
            val timestamp = System.currentTimeMillis()
            val baseUrl = getBaseUrl()
            val url = "$baseUrl/smart-openapi/openapi/auth/access-token"
            val response: SenseTimeBaseResponse<SenseTimeAccessTokenResponse?> = api.requestAccessToken(
                url,
                SenseTimeAccessTokenRequest(
                    AK,
                    timestamp,
                    signRequest(timestamp, AK, SK)
                )
            )
            Log.i("SenseTimeModeManager","accessToken: code=${response.code}")
            if ((response.code == "0000") && (response.data != null)) {
                // The secret key is saved together with the token, so the next call can tell
                // whether its cached token still belongs to the current key.
                MMKVHelper.getInstance().put("key_last_use_sk", SK)
                MMKVHelper.getInstance().put("key_sense_time_token", response.data?.accessToken)
                MMKVHelper.getInstance().put("key_sense_time_expire_time",response.data!!.expiresAt.toLong())
                return response.data?.accessToken

            }
            // A failed response returns null without clearing the cached token.
            return null
        } catch (tr: Exception) {
            Log.i("SenseTimeModeManager", "accessToken error:" + (tr.message ?: ""))
            tr.printStackTrace()
            // Callers treat null, like an empty token, as failure and skip their request.
            return null
        }
    }
}
