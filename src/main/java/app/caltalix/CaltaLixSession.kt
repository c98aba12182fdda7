/*
 * Runs one client connection over a line-based TCP socket: it connects, logs in, and keeps a login
 * state that callers observe through statusMonitor. Each outgoing message is sent by sendRequest,
 * which parks a CompletableDeferred in pendingReplies under the message key and waits up to 15
 * seconds for it. runSessionLoop owns the socket for one cycle at a time and, whenever a cycle
 * ends, fails all waiting replies, resets the state to idle and retries after five seconds. start
 * and stop both lock on the instance; stop cancels the loop job and clears the same shared state.
 */
package app.caltalix

import app.cashier.config.AppSettings
import android.util.Base64
import app.keepalive.AppLogger
import com.google.gson.JsonObject
import com.brarovik.util.MMKVHelper
import java.io.IOException
import java.net.InetSocketAddress
import java.net.Socket
import java.util.concurrent.CancellationException
import java.util.concurrent.ConcurrentHashMap
import javax.crypto.Cipher
import javax.crypto.spec.SecretKeySpec
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.delay
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeout

/**
 * Owns one full YGJ connection+login+message-loop cycle.
 * A fresh failure fails pending requests, backs off, and tries again.
 */
class CaltaLixSession(
    @JvmField val cashierConfig: AppSettings,
) {
    /**
     * SupervisorJob keeps one failed child coroutine from cancelling the other coroutines in this
     * scope.
     */
    @JvmField val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    @JvmField val _loginState = MutableStateFlow<LoginState?>(IdleState.IDLE)
    val statusMonitor = _loginState.asStateFlow()

    private val socketWriteLock = Any()
    /**
     * Each entry is keyed by the message key, or by type plus "r" when the key is null, and is
     * completed with the matching reply.
     */
    @JvmField val pendingReplies = ConcurrentHashMap<String, CompletableDeferred<CaltaLixMessage>>()
    /**
     * On success an entry stays here after requestPayQr returns, because its deferred travels
     * inside the returned CaltaLixPayOrder; failPendingReplies does not clear this map.
     */
    @JvmField val pendingRequests = ConcurrentHashMap<String, CompletableDeferred<CaltaLixPayOrder>>()
    /**
     * Insertion order lets handleMessage evict the oldest key first; access is guarded by
     * synchronizing on the set itself.
     */
    private val seenMessageIds = LinkedHashSet<String>()

    /**
     * login replaces it with "f", or null when "f" is missing or empty; bindDeviceCode only
     * replaces it when "f" is non-empty.
     */
    @Volatile
    private var sessionId: String? = null
    private var connectionJob: Job? = null
    /**
     * Volatile because writeRaw, closeSocket and the loop read and replace it from different
     * threads.
     */
    @Volatile
    private var socket: Socket? = null

    /**
     * Acknowledges a pushed message, drops repeats of an already seen key
     * (the last 50 keys are remembered) and otherwise runs [done].
     */
    fun handleMessage(message: CaltaLixMessage, done: () -> Unit) {
        try {
            // The acknowledgement goes out before the duplicate check, so a repeated message is
            // acknowledged again but done runs only once; a failed acknowledgement is logged and
            // processing continues.
            sendEncrypted(CaltaLixMessage(message.type + "r", JsonObject(), message.key), false)
        } catch (e: IOException) {
            AppLogger.errorLogWithThrowable("CaltaLixSession", "reply ${message.type} failed", e)
        }

        val msgId = message.key
        // Messages with a null or empty key skip the de-duplication, so done runs every time for
        // them.
        if (!msgId.isNullOrEmpty()) {
            synchronized(seenMessageIds) {
                if (!seenMessageIds.add(msgId)) return
                // Example: the 51st distinct key makes the size 51, and the oldest key is removed
                // to bring it back to 50.
                if (seenMessageIds.size > 50) seenMessageIds.remove(seenMessageIds.first())
            }
        }

        done()
    }

    suspend fun runSessionLoop() {
        while (true) {
            try {
                // coroutineScope returns only when every child has finished, and a failure in any
                // child cancels the others and is rethrown here, which ends the cycle.
                coroutineScope {
                    val connected = withContext(Dispatchers.IO) { Socket().apply { connect(serverAddress(), 15_000) } }
                    socket = connected
                    @Suppress("UNCHECKED_CAST")
                    launch(block = ReadLoop(this@CaltaLixSession, connected, null) as suspend CoroutineScope.() -> Unit)
                    launch { SocketCloseCoroutine(this@CaltaLixSession, connected).run() }
                    login(MMKVHelper.getSN().orEmpty())
                }
            } catch (e: TimeoutCancellationException) {
                AppLogger.errorLogWithThrowable("CaltaLixSession", "connection error", e)
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                AppLogger.errorLogWithThrowable("CaltaLixSession", "connection error", e)
            }
            // Throws if the loop's own job was cancelled, for example by stop, so a cancelled
            // session does not back off and reconnect.
            currentCoroutineContext().ensureActive()
            failPendingReplies()
            _loginState.value = IdleState.IDLE
            delay(5_000)
        }
    }

    private suspend fun login(uuid: String) {
        val deviceUuidParam = JsonObject().apply {
            addProperty("u", uuid)
        }
        // First step of the login: the "d" value from this reply is sent back in the second
        // request, and a missing value aborts the cycle.
        val randomCode = sendRequest(
            CaltaLixMessage(
                "rs",
                deviceUuidParam, null
            ),
            needEncrypt = true,
        ).getParam("d")
            ?: throw IOException("Random string is empty")

        val loginParam = JsonObject().apply {
            addProperty("d", randomCode)
            addProperty("u", uuid)
            addProperty("t", "1")
            addProperty("v", "2.20.1-global")
        }
        val loginResponse = sendRequest(
            CaltaLixMessage(
                "l",
                loginParam, null,
            ),
            needEncrypt = true,
        )
        sessionId = loginResponse.getParam("f")?.takeIf { it.isNotEmpty() }

        val loginCode = loginResponse.getParam("v")
        // Any code other than "000" is answered with "d": "0" means ready and any other value
        // means unbound with a QR code. "000" instead uses the stored device code, if one exists,
        // to bind.
        val state = if (loginCode != "000") {
            when (loginResponse.getParam("d")) {
                "0" -> ReadyState
                else -> {
                    resolveQrCode(loginResponse.getParam("q"))
                }
            }
        } else {
            val deviceCode = cashierConfig.readString("CaltaLixDeviceCode")?.trim()?.takeIf { it.isNotEmpty() }
            if (deviceCode != null) bindDeviceCode(deviceCode) ?: NeedDeviceCode(null)
            else NeedDeviceCode(null)
        }
        _loginState.value = state
        AppLogger.infoLogTagged("login state=${_loginState.value}", "CaltaLixSession")
    }

    suspend fun requestBindQr() {
        // Any failure still publishes Unbound with an empty QR string instead of leaving the
        // previous state.
        val state = try {
            resolveQrCode(null)
        } catch (e: Exception) {
            AppLogger.errorLogWithThrowable("CaltaLixSession", "request bind QR failed", e)
            Unbound("")
        }
        _loginState.value = state
    }

    suspend fun requestPayQr(key: String, amountCents: Long, authCode: String): CaltaLixPayOrder {
        // Only allowed in ReadyState; callers see an IOException otherwise.
        if (statusMonitor.value != ReadyState) throw IOException("CaltaLix device is not ready")
        val response = CompletableDeferred<CaltaLixPayOrder>()
        // The key is registered before sending. The same key is used for the reply in
        // pendingReplies and is removed here again if anything below fails.
        pendingRequests[key] = response
        try {
            val message = CaltaLixMessage(
                "pq",
                (JsonObject().apply {
                    addProperty("t", 0)
                    // Example: amountCents 1250 and authCode "A1" give "1,1250,A1".
                    addProperty("d", "1,$amountCents,$authCode")
                }),
                key,
            )
            val reply = sendRequest(message, needEncrypt = false)
            val qr = reply.getParam("d")
            if (qr.isNullOrEmpty()) throw IOException("Payment QR code is empty")
            return CaltaLixPayOrder(qr, reply.getParam("on"), response)
        } catch (e: Exception) {
            pendingRequests.remove(key)
            throw e
        }
    }

    fun cancelRequest(key: String) {
        // A no-op for an unknown key; otherwise anyone awaiting the deferred is cancelled.
        pendingRequests.remove(key)?.cancel()
    }

    suspend fun submitDeviceCode(deviceCode: String) {
        // Exceptions from binding propagate, and the state is left unchanged in that case.
        val state = bindDeviceCode(deviceCode)
        _loginState.value = state
    }

    private suspend fun resolveQrCode(initial: String?): LoginState? {
        // A non-empty code from the login reply is used as is; otherwise one is requested, and a
        // missing "d" gives Unbound("").
        val qrCode = initial?.takeIf { it.isNotEmpty() }
            ?: sendRequest(CaltaLixMessage("bq", JsonObject(), null), needEncrypt = false)
                .getParam("d")
        return Unbound(qrCode.orEmpty())
    }

    private suspend fun bindDeviceCode(deviceCode: String): LoginState? {
        // The device code is checked against the device SN, so binding is refused early when no SN
        // is stored.
        val deviceUuid = MMKVHelper.getSN()?.takeIf { it.isNotEmpty() }
            ?: throw IOException("Device SN is empty")
        val params = JsonObject().apply {
            addProperty("u", deviceUuid)
            addProperty("t", "1")
            addProperty("e", deviceCode)
        }
        val response = sendRequest(
            CaltaLixMessage("ins", params, null),
            needEncrypt = true,
        )
        response.getParam("f")?.takeIf { it.isNotEmpty() }?.let {
            sessionId = it
        }
        return when (response.getParam("d")) {
            "0" -> ReadyState
            "1" -> resolveQrCode(response.getParam("q"))
            else -> {
                // "s" is read only when "d" is neither "0" nor "1", and each known code becomes a
                // message for the user.
                val status = response.getParam("s")
                NeedDeviceCode(
                    when (status) {
                        "0" -> "This device is already bound to another device code"
                        "-1" -> "Device code does not exist"
                        "2" -> "Device UUID must be at least 6 characters"
                        "3" -> "Device code is already bound to another device"
                        else -> "Device code verification failed ($status)"
                    }
                )
            }
        }
    }

    suspend fun runHeartbeat() {
        // The first heartbeat goes out 30 seconds after start; it is sent unencrypted, and once
        // the socket is gone writeRaw throws and ends this loop.
        delay(30_000)
        while (true) {
            AppLogger.debugLogTagged("CaltaLixSession", "send heartbeat")
            writeRaw("{\"data\":\"heartbeat\"}\r\n")
            delay(30_000)
        }
    }

    private suspend fun sendRequest(
        message: CaltaLixMessage,
        needEncrypt: Boolean,
    ): CaltaLixMessage {
        // Example: a keyless "rs" request waits under "rsr", the same type plus "r" form that
        // handleMessage uses for its acknowledgements.
        val msgKey = message.key ?: (message.type + "r")
        val response = CompletableDeferred<CaltaLixMessage>()
        // Registered before sending so that a reply arriving immediately still finds its deferred.
        pendingReplies[msgKey] = response
        try {
            withContext(Dispatchers.IO) {
                sendEncrypted(message, needEncrypt)
            }
            // After 15 seconds this throws TimeoutCancellationException, which runSessionLoop
            // treats as a connection error.
            val reply = withTimeout(15_000) { response.await() }
            reply.getParam("error")?.let { throw IOException("${message.type} failed: $it") }
            return reply
        } finally {
            // The two-argument remove deletes the entry only if it still holds this deferred, so a
            // newer request with the same key keeps its entry.
            pendingReplies.remove(msgKey, response)
        }
    }

    private fun sendEncrypted(message: CaltaLixMessage, needEncrypt: Boolean) {
        AppLogger.debugLogTagged("CaltaLixSession", "send ${message.toQueryString()}")
        // The "app" field is added only for encrypted requests with a non-empty app id, but the
        // data is encrypted with the app secret in every case.
        val appId = if (needEncrypt) cashierConfig.readString("CaltaLixAppId").orEmpty() else null
        val appSecret = cashierConfig.readString("CaltaLixAppSecret").orEmpty()
        val payload = JsonObject().apply {
            appId?.takeUnless { it.isEmpty() }?.let { addProperty("app", it) }
            val plain = message.toQueryString()
            // AES/ECB keyed directly with the app secret bytes
            val cipher = Cipher.getInstance("AES/ECB/PKCS5Padding")
            // The secret must be 16, 24 or 32 bytes in UTF-8, or init throws InvalidKeyException.
            cipher.init(Cipher.ENCRYPT_MODE, SecretKeySpec(appSecret.toByteArray(Charsets.UTF_8), "AES"))
            addProperty("data", Base64.encodeToString(cipher.doFinal(plain.toByteArray(Charsets.UTF_8)), Base64.NO_WRAP))
        }
        // Every frame is a single JSON object ended by CRLF.
        writeRaw(payload.toString() + "\r\n")
    }

    private fun writeRaw(value: String) {
        // The socket is read once before locking, so a concurrent closeSocket cannot null it
        // partway through a write.
        val currentSocket = socket ?: throw IOException("CaltaLix is not connected")
        // Heartbeats, acknowledgements and requests write from different threads; the lock keeps
        // their lines from interleaving.
        synchronized(socketWriteLock) {
            currentSocket.getOutputStream().write(value.toByteArray())
            currentSocket.getOutputStream().flush()
        }
    }

    fun closeSocket(target: Socket?) {
        if (target == null) return
        try {
            target.close()
        } catch (e: IOException) {
            AppLogger.warnLogWithException("CaltaLixSession", "close socket failed", e)
        }
        // The field is cleared only when it still holds this socket, so closing an old connection
        // never drops a newer one.
        if (socket === target) {
            socket = null
        }
    }

    private fun failPendingReplies() {
        val ex = IOException("CaltaLix connection lost")
        // Every sendRequest still waiting fails at once with this IOException instead of waiting
        // out its timeout.
        pendingReplies.values.forEach { it.completeExceptionally(ex) }
        pendingReplies.clear()
    }

    /** Starts the connection+login loop once; [stop] ends it. */
    @Synchronized
    fun start() {
        // A second call while the job is running does nothing; after stop or a finished job, a new
        // job is launched.
        if (connectionJob?.isActive == true) return
        connectionJob = scope.launch { SessionOpenCoroutine(this@CaltaLixSession).run() }
    }

    /** The CaltaLix server: UrlType 10 is this machine (as in ApiClientFactory); no other host is known. */
    private fun serverAddress(): InetSocketAddress =
        if (MMKVHelper.getInstance().getUrlType() == 10) InetSocketAddress("127.0.0.1", 9003)
        else throw IOException("CaltaLix server unknown (CaltaLixEnv ${cashierConfig.readInt("CaltaLixEnv")})")

    /**
     * Cancelling the job first stops the loop from reconnecting before the socket is closed and
     * the waiting replies are failed.
     */
    @Synchronized
    fun stop() {
        AppLogger.infoLogTagged("stop", "CaltaLixSession")
        connectionJob?.cancel()
        connectionJob = null
        closeSocket(socket)
        failPendingReplies()
        _loginState.value = IdleState.IDLE
    }
}

/** The login state under its Kotlin name. */
typealias LoginState = SessionState
