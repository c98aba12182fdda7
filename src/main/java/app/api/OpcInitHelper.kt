/*
 * Runs the terminal's init exchange with the server. A JSON request carrying the HSM-held terminal
 * certificate and a timestamp code is built, signed, and sent either asynchronously through
 * initialize and requestInitAsync, or blocking through requestInit. Both paths end in
 * handleInitResponse, which checks the platform certificate against a built-in CA and checks the
 * response signature. It then decrypts the session keys with the HSM, stores them in OpcKeyCache,
 * and saves DEX, merchant-pool and binding settings to MMKV. The lock and initLatch allow one
 * async request at a time, so the latch has to be released when that request ends or later async
 * calls are skipped.
 */
package app.api

import app.batch2.InitCallback
import app.cashier.config.AppSettings
import app.dex.DexAuditManager
import app.hsm.HsmDeviceHelper
import app.hsm.HsmLocalCryptoHelper
import app.keepalive.AppLogger
import app.keepalive.MoneyUtils
import app.payment.response.AppContextHolder
import app.settlement.LogsUploadHelper
import app.transaction.TransactionManager
import apn.ActionRunnable
import android.util.Base64
import com.meltatia.DeviceException
import com.meltatia.hsm.HSMDevice
import com.brarovik.opc.http.HttpApiService
import com.brarovik.opc.http.dto.InitDto
import com.brarovik.util.AppThreadExecutors
import com.brarovik.util.FCMUtils
import com.brarovik.util.GsonUtils
import com.brarovik.util.MMKVHelper
import com.brarovik.util.RSAEncryptionUtils
import com.brarovik.util.ToastUtil
import session.SessionHelper
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody
import java.util.HashMap
import java.util.concurrent.CountDownLatch
import org.json.JSONObject
import retrofit2.Response

class OpcInitHelper(@JvmField val processorManager: TransactionManager) {

    /**
     * Guards initLatch so that the check-and-set in requestInitAsync and the clear in releaseLatch
     * cannot interleave across threads.
     */
    @JvmField
    val lock = Any()

    /**
     * Non-null only while an async init is pending; counting it down in releaseLatch wakes any
     * thread awaiting it.
     */
    @JvmField
    var initLatch: CountDownLatch? = null

    fun initFcmAndRequest() {
        // Cleared first, so if the support check throws, the flag is left empty rather than
        // holding the previous run's value.
        MMKVHelper.getInstance().put("fcmFlag", "")

        if (FCMUtils.isFCMSupported(AppContextHolder.getContext())) {
            AppLogger.debugLogTagged("OpcInitHelper", "The device supports FCM.")
            MMKVHelper.getInstance().put("fcmFlag", "1")
        } else {
            AppLogger.debugLogTagged("OpcInitHelper", "The device does not support FCM.")
            MMKVHelper.getInstance().put("fcmFlag", "0")
            // On devices without FCM, a fixed literal is stored as fcmToken so that the key always
            // has a value.
            MMKVHelper.getInstance().put("fcmToken", "fcmToken")
        }

        requestInitAsync()
    }

    /** The start's and the parameter update's entry: FCM check, then the async init. */
    fun initialize() = initFcmAndRequest()

    /**
     * A second call while a request is pending returns at once without queuing. If the request
     * cannot be built, or anything throws before enqueue, the latch is released here. Once
     * enqueued, this method no longer releases it. InitCallback receives this helper, the HSM
     * device, the request JSON and 3.
     */
    fun requestInitAsync() {
        synchronized(lock) {
            if (initLatch != null) {
                AppLogger.debugLogTagged("OpcInitHelper", "init fun request skipped, already in progress")
                return
            }
            initLatch = CountDownLatch(1)
        }

        AppLogger.debugLogTagged("OpcInitHelper", "init fun request")
        try {
            // Null means the HSM device could not be opened.
            val prepared = buildInitRequest() ?: run {
                releaseLatch()
                return
            }

            val call = ApiClientFactory.scalarsRetrofit.create(HttpApiService::class.java)
                .init(prepared.requestBody, prepared.sign)

            call.enqueue(InitCallback(this, prepared.device, prepared.json, 3))
        } catch (e: Exception) {
            releaseLatch()
            AppLogger.errorLogTagged(e, "OpcInitHelper")
        }
    }

    /**
     * Counts down before clearing so that waiters wake. Calling it with no request pending does
     * nothing, because of the null-safe call.
     */
    fun releaseLatch() {
        synchronized(lock) {
            initLatch?.countDown()
            initLatch = null
        }
    }

    /**
     * Runs the same build and HTTP call on the calling thread and never touches initLatch, so a
     * pending async request does not block it. If the HSM cannot be opened it returns silently,
     * and network errors from execute propagate.
     */
    @Throws(Exception::class)
    fun requestInit() {
        val prepared = buildInitRequest() ?: return
        val response = ApiClientFactory.scalarsRetrofit.create(HttpApiService::class.java)
            .init(prepared.requestBody, prepared.sign).execute()!!
        handleInitResponse(prepared.device, prepared.json, response)
    }

    /**
     * Checks run in this order: HTTP status, body code, CA chain, response signature,
     * characterCode echo, then AES key presence. Each failure returns with only a log or toast,
     * and nothing is written to OpcKeyCache or MMKV. Exceptions from JSON parsing or HSM
     * decryption propagate to the caller.
     */
    fun handleInitResponse(device: HSMDevice, json: String, response: Response<*>) {
        if (response.code() != 200) {
            AppLogger.debugLogTagged("OpcInitHelper", "init fail")
            return
        }

        // The header may be absent, in which case null is handed to verifySign.
        val signFromResp = response.headers()["sign"]
        val bodyString = response.body() as String

        val jsonObject = JSONObject(bodyString)
        if (jsonObject.optInt("code") == 200) {
            val dataStr = jsonObject.optString("data")
            val initDto = GsonUtils.getInstance().fromJson(dataStr, InitDto::class.java)
            // A URL type of 10 selects the first built-in CA, and any other value selects the
            // second.
            val caCert = if (MMKVHelper.getInstance().getUrlType() == 10) {
                AppLogger.debugLogTagged("OpcInitHelper", "trust CA: ${"autotest"}")

                "-----BEGIN CERTIFICATE-----\nMIIDHTCCAgWgAwIBAgIUI291EhbTokhtaTmuy+Pi8ZpZ2UkwDQYJKoZIhvcNAQEL\nBQAwPjELMAkGA1UEBhMCQ04xFTATBgNVBAoMDE9QQyBBdXRvdGVzdDEYMBYGA1UE\nAwwPT1BDIEF1dG90ZXN0IENBMB4XDTI2MDkxNzA3MzY1N1oXDTM2MDkxNTA3MzY1\nN1owPjELMAkGA1UEBhMCQ04xFTATBgNVBAoMDE9QQyBBdXRvdGVzdDEYMBYGA1UE\nAwwPT1BDIEF1dG90ZXN0IENBMIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKC\nAQEAlFmQqelExohu0aVZN7WbTPucHRDDHZKFqRMKfzkLI6L0sgmvQ0c2q9pZEFCQ\nt2EuHxUjJxEW/QclDrmhi8BIx7svsOtpL+wMzUdX5zBsNRNfCG4B5F4uEwzoYLIo\nxj5fX0PBtdm01gihIFkXKaA7S+LW3PnkIaDRuz3G27h3J7SZLRaoDhwdUPqD0uwH\n8BRc1RxF6ghqQo1ROTrUr+ggqeqRm80AZjYNaLE167PvMsm6CcQkMM1fH9YwKRnc\nEcoH1oCu25Iu7cijA7XyxmEM+HYOyDFiUrsNvjgsz9RvZZC9kU14o1z/KVu0JqcG\nBCpWJsPfF2hPsmU10URdydePDQIDAQABoxMwETAPBgNVHRMBAf8EBTADAQH/MA0G\nCSqGSIb3DQEBCwUAA4IBAQA6PrNdgUrwfaF4/CUjm8yBJ1zGL1e8Rltc1xWrBCqJ\nz2cjnVlGJafxdHCo+4wR1mLkoz2HU7qTZY4tKF2iGzdeXYxIJyWd5PJ2+onZJ01z\nzdehMNtNxwPufKSZq/5QWiD13qZ6UexNfaQU2ibeM9K4ZAVnLg+xVvk67jDpBRy2\nCRxjc5uu73TU0RU7sTfvuIt8NbYPWevrPzqahY4e8JF1TLYF0dZuZ61m4rLEo8Au\nN3ylLG8OoKrnyIvPcCOFvtAj6RhIThbHcNMY8K9IOPeMmEnOB8jfTDCj/ZobKlnS\nXL+bg3p3GR65l6M9Iz2fEGpv28zzwYX6NLq4he8pd0/3\n-----END CERTIFICATE-----\n"
            } else {
                AppLogger.debugLogTagged("OpcInitHelper", "trust CA: ${"paywizard"}")

                "-----BEGIN CERTIFICATE-----\nMIID3TCCAsWgAwIBAgIIcoSU53tURSowDQYJKoZIhvcNAQELBQAwgY8xCzAJBgNV\nBAYTAkNOMREwDwYDVQQIEwhTaGFuZ2hhaTERMA8GA1UEBxMIU2hhbmdoYWkxETAP\nBgNVBAoTCFdpemFyUE9TMQwwCgYDVQQLEwN0bXMxFDASBgNVBAMTC1RNU1N1cGVy\nQ0ExMSMwIQYJKoZIhvcNAQkBFhRzdXBwb3J0QHdpemFycG9zLmNvbTAgFw0yNTA1\nMjAxMDAzMDBaGA8yMDc1MDUyMDEwMDMwMFowgZUxCzAJBgNVBAYTAkNOMREwDwYD\nVQQIEwhTaGFuZ2hhaTERMA8GA1UEBxMIU2hhbmdoYWkxETAPBgNVBAoTCFdpemFy\nUE9TMRIwEAYDVQQLEwlQYXl3aXphcmQxFDASBgNVBAMTC1BheXdpemFyZENBMSMw\nIQYJKoZIhvcNAQkBFhRzdXBwb3J0QHdpemFycG9zLmNvbTCCASIwDQYJKoZIhvcN\nAQEBBQADggEPADCCAQoCggEBAL7WjN4zhiESuw63UyzO/BzHT+ZrQrNSNmUjXYiV\ntWgI3pKDYKKWLEtJR2mefgKGh39tr9LVoaGe9Rj4opEszMh5wSVZ5At8bfCi5qED\nJPFNw3EXeAEBxj8agbx3tVbqR8ybvv2vAQiX6cQQf8iTrXtCLRSmHTr2pD52LDte\nvQeWgzhLb4DhSgRF9GZClnXBuu0rN75+oziIX+OpFbhPHlzCRl+puRDVXTYUkBr5\nqYjZUk7lbqTLXkw9GcsRkirwi30xXHKkDBi0nPCgnAgcRtTDE3xmAagFw/V+qMyW\npLtXGpqOONnS22VYtfndn43zaAVTHrqPSKduiv0qGX+oKIUCAwEAAaMzMDEwDwYD\nVR0TAQH/BAUwAwEB/zAeBglghkgBhvhCAQ0EERYPeGNhIGNlcnRpZmljYXRlMA0G\nCSqGSIb3DQEBCwUAA4IBAQCLIbrQ0fqUaHzh0N2yrBq7N1B4TOV+yqOqpADO20ZY\nf69PGQy6DVm9ycllzr0SxhJC/DAd0/y5rRvruFnlmtYVii78cb8TfCCjh1Z0kHkB\nDDXZ0im6vaI87zkTlvGgmrniTmYx54VPexCAeiW73tOQHs56bWsEur4HWGAnc+hR\nE5iaIgFXdI2GiqjCb8qfUKXffWacsDhJrqwEKn6ZkNiW2+q42Di/YSGT6xgOvoEA\nJNflELg7t176a/POQ4jpz4wCjvdM8FcfbyZsTD+D9enAQhCe30nXAquQZQNC4tWL\nxz9PIISOa6yRYhPFlmSxCLvm2yXY7Nic3v6IRXsqSYBY\n-----END CERTIFICATE-----\n"
            }
            // platformCert must chain to the chosen CA before its public key is trusted for the
            // signature check below.
            if (!RSAEncryptionUtils.verifyChildCertificate(caCert, initDto.platformCert)) {
                ToastUtil.show("Certificate verification failed")
                return
            }

            val publicKey = RSAEncryptionUtils.getPublicKeyFromBase64(initDto.platformCert)
            // The signature is checked over the raw body text as received, not over a
            // re-serialized jsonObject.
            val verifyPass = RSAEncryptionUtils.verifySign(publicKey, bodyString, signFromResp)
            if (!verifyPass) {
                ToastUtil.show("Signature verification failed")
                return
            }

            // Each field is Base64 ciphertext decrypted with the HSM "terminal" key. A null or
            // empty field yields null.
            val aesIvCipher = decryptField(device, initDto.aesIvCipher)
            val aesKeyCipher = decryptField(device, initDto.aesKeyCipher)
            val panIvCipher = decryptField(device, initDto.panIvCipher)
            val panKeyCipher = decryptField(device, initDto.panKeyCipher)

            val requestJsonObject = JSONObject(json)
            val characterCode = requestJsonObject.optString("characterCode")
            // The request's characterCode was its send time in milliseconds, so the response must
            // echo it exactly. For example, a request sent with "1234567" is rejected unless
            // initDto.characterCode is also "1234567".
            if (characterCode != initDto.characterCode) {
                AppLogger.debugLogTagged("OpcInitHelper", "Error. The characterCode are different.")
                ToastUtil.show("Error. The characterCodes are different.")
                return
            }

            // Only the AES pair is required. A missing PAN key or IV just leaves null in the
            // cache.
            if (aesKeyCipher.isNullOrEmpty() || aesIvCipher.isNullOrEmpty()) {
                AppLogger.debugLogTagged("OpcInitHelper", "aes keys decrypt failed")
                return
            }

            // The decrypted plaintext is itself Base64 text, so it is decoded again into raw key
            // bytes.
            val aesKeyBytes = decodeBase64(aesKeyCipher)
            val aesIvBytes = decodeBase64(aesIvCipher)

            OpcKeyCache.aesKey = OpcKeyCache.copyOrNull(aesKeyBytes)
            OpcKeyCache.aesIv = OpcKeyCache.copyOrNull(aesIvBytes)

            val panKeyBytes = decodeBase64(panKeyCipher)
            val panIvBytes = decodeBase64(panIvCipher)

            OpcKeyCache.panKey = OpcKeyCache.copyOrNull(panKeyBytes)
            OpcKeyCache.panIv = OpcKeyCache.copyOrNull(panIvBytes)

            AppLogger.debugLogTagged("OpcInitHelper", "init keys ready: ${OpcKeyCache.INSTANCE}")

            val rightDex = initDto.dexReadScheduleMode
            val rightRule = initDto.dexReadRuleInfo
            // DEX is enabled only when a mode is present and the rule is non-blank. The rule is
            // stored trimmed, so "  r1 " is saved as "r1". Otherwise the flag, mode and rule are
            // reset to 0, 0 and empty.
            if (rightDex != null && rightRule != null && !rightRule.isBlank()) {
                val ident = rightDex
                val logId = rightRule.trim().toString()

                MMKVHelper.getInstance().apply {
                    put("dex_use_flag", 1)
                    put("dex_schedule_mode", ident)
                    put("dex_rule_info", logId)
                }

                AppLogger.debugLogTagged("DexRuleStore", "init DEX on mode=$rightDex rule=$rightRule")
            } else {

                MMKVHelper.getInstance().apply {
                    put("dex_use_flag", 0)
                    put("dex_schedule_mode", 0)
                    put("dex_rule_info", "")
                }

                AppLogger.debugLogTagged("DexRuleStore", "init DEX off, mode=$rightDex rule=$rightRule")
            }
            // Runs after either branch, once the new DEX values are stored.
            DexAuditManager.restart()

            var merchantIdPool = initDto.merchantIdPool
            // A null pool is stored as an empty JSON array, so readers of InitMerchantIdPool get
            // "[]" rather than "null".
            if (merchantIdPool == null) {
                merchantIdPool = emptyList()
            }

            MMKVHelper.getInstance().put("InitMerchantIdPool", GsonUtils.getInstance().toJson(merchantIdPool))
            AppLogger.debugLogTagged("MerchantIdPoolStore", "merchantIdPool saved: $merchantIdPool")

            val mmkv = MMKVHelper.getInstance().getMmkv()
            var pkg = mmkv.decodeString("AidlPackageName")
            if (pkg == null) {
                // Falls back to the AppSettings default when no package name was saved in MMKV.
                pkg = AppSettings.stringDefaults["AidlPackageName"] as String?
            }

            // For a non-null package outside these four names, ActionRunnable with 5 runs on the
            // IO executor. For a null or listed package, the saved MID, bind fields and session
            // are cleared instead.
            if (pkg != null && pkg != "com.swipepos.q2p" && pkg != "com.t05_pos_ui_rework" &&
                pkg != "com.example.myecommerce" && pkg != "com.brarovik.opc") {
                AppThreadExecutors.getInstance()?.io()?.execute(ActionRunnable(this, 5, mmkv))
            } else {
                MMKVHelper.getInstance().putMid("")

                mmkv.encode("BindTid", "")
                mmkv.encode("BindMerchantName", "")
                mmkv.encode("BindKetState", "")
                mmkv.encode("BindTransactionKey", "")

                SessionHelper.clear()
            }
        } else {
            // A non-200 body code uploads a Critical log holding the request JSON and the response
            // body.
            AppLogger.debugLogTagged("OpcInitHelper", "init fail")

            LogsUploadHelper.uploadAsync(
                "初始化接口调用失败",
                "请求内容： $json \n 响应内容： $bodyString",
                "Critical",
            )
        }
    }

    companion object {

        /**
         * Returns null only when the HSM device cannot be opened. Otherwise it returns the device,
         * the JSON text, the request body and the encrypted Base64 signature.
         */
        @JvmStatic
        @Throws(Exception::class)
        fun buildInitRequest(): InitCallPrepared? {
            val device = HsmDeviceHelper.openDevice() ?: run {
                AppLogger.errorLogTagged("HSM device open failed", "OpcInitHelper")
                return null
            }

            // Make sure the local AES key (keyId 47) exists in the HSM, generating it once if missing
            synchronized(HsmLocalCryptoHelper::class.java) {
                // Locking on the HsmLocalCryptoHelper class keeps this check-and-create step from
                // racing other code that locks the same class. Failures here are only logged, and
                // building the request continues.
                try {
                    val keyDevice = HsmDeviceHelper.openDevice()
                    if (keyDevice != null) {
                        if (keyDevice.isKeyExist(47)) {
                            AppLogger.debugLogTagged("OpcHsmLocalCryptoHelper", "local aes key exists, keyId=47")
                        } else {
                            // Sixteen random bytes become key 47. The finally block zeroes them
                            // whatever updateKey returns, and a negative return is logged as
                            // failure.
                            val randomKey = keyDevice.generateRandom(16)
                            if (randomKey != null && randomKey.size == 16) {
                                try {
                                    val ret = keyDevice.updateKey(47, 9, randomKey)
                                    if (ret < 0) {
                                        AppLogger.errorLogTagged(
                                            "updateKey failed, keyId=47, ret=$ret",
                                            "OpcHsmLocalCryptoHelper"
                                        )
                                    } else {
                                        AppLogger.debugLogTagged("OpcHsmLocalCryptoHelper", "local aes key injected, keyId=47")
                                    }
                                } finally {
                                    randomKey.fill(0)
                                }
                            } else {
                                AppLogger.errorLogTagged("generateRandom failed for local aes key", "OpcHsmLocalCryptoHelper")
                            }
                        }
                    }
                } catch (e: Exception) {
                    AppLogger.errorLog("OpcHsmLocalCryptoHelper", "ensureLocalAesKey failed: ${e.message}", e)
                }
            }

            val certList = device.queryCertificates(2)
            // With no certificate in slot 2, the body is empty, and that empty payload is still
            // signed and sent.
            val requestParam = if (certList.isEmpty()) {
                ""
            } else {
                val cert = device.getCertificate(2, "terminal_wizarposagent", 0)
                val certStr = String(cert, Charsets.UTF_8)
                val requestData = HashMap<String, String>().apply {
                    put("posCert", certStr)
                    // The current time in milliseconds serves as the code that handleInitResponse
                    // requires the server to echo.
                    put("characterCode", System.currentTimeMillis().toString())
                    put("sn", MoneyUtils.getSystemProperty("ro.serialno"))
                }

                // Gson writes the PEM's line breaks as the two-character escapes \r and \n. These
                // are removed so the certificate becomes one unbroken line, turning "...\nMIID"
                // into "...MIID".
                GsonUtils.getInstance().toJson(requestData).replace("\\r", "").replace("\\n", "")
            }
            val mediaType = "application/json".toMediaTypeOrNull()
            val requestBody = requestParam.toRequestBody(mediaType)
            // The SHA256-with-RSA signature over the exact body bytes is encrypted again with the
            // HSM "terminal" key. NO_WRAP keeps the Base64 free of line breaks so it fits in a
            // single header value.
            val signData = RSAEncryptionUtils.signWithSHA256RSA(requestParam.toByteArray(Charsets.UTF_8))
            val encrypted = device.encrypt(1, "terminal", signData)
            val base64 = Base64.encodeToString(encrypted, Base64.NO_WRAP)!!

            return InitCallPrepared(device, requestParam, requestBody, base64)
        }

        @JvmStatic
        @Throws(DeviceException::class)
        fun decryptField(device: HSMDevice, base64: String?): String? {
            // Null or empty input returns null without calling the device. Otherwise the text is
            // Base64-decoded, decrypted by the HSM and read as UTF-8.
            if (base64.isNullOrEmpty()) return null
            val cipherBytes = Base64.decode(base64, Base64.DEFAULT)
            val plainBytes = device.decrypt(1, "terminal", cipherBytes)
            return String(plainBytes, Charsets.UTF_8)
        }

        @JvmStatic
        fun decodeBase64(base64: String?): ByteArray? {
            // Returns null for null or empty input. Malformed Base64 makes Base64.decode throw
            // IllegalArgumentException.
            return if (base64.isNullOrEmpty()) null else Base64.decode(base64, Base64.DEFAULT)
        }
    }
}
