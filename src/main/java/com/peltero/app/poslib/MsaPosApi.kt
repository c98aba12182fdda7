/*
 * Builds Android Activity Result contracts that launch another app, identified by packageName,
 * with request extras, and turn the extras it returns into PosResponse values. Every createIntent
 * starts from msaIntent, which sets the common extras. It then pins an explicit component and adds
 * the extras for that request type. Every parseResult passes the result code and the returned
 * intent to parseBasicResult, which chooses Success or Failed. The success payload is read first,
 * through getTransactionResp or direct extra reads. isSoftPosInstalled lets a caller check that
 * the target package exists before launching.
 */
package com.peltero.app.poslib

import android.app.Activity
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.util.Log
import com.peltero.app.poslib.model.CardData
import com.peltero.app.poslib.model.CvmPerformed
import androidx.activity.result.contract.ActivityResultContract
import com.peltero.app.poslib.model.PosRequest
import com.peltero.app.poslib.model.PosResponse
import com.peltero.app.poslib.model.PreferredInstrument
import com.peltero.app.poslib.model.SettlementResponse
import com.peltero.app.poslib.model.TransactionResponse
import java.math.BigDecimal
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import java.util.UUID

/**
 * packageName is the target app's package and is used in every ComponentName and in the install
 * check. Each factory call returns a new contract object, so state held inside one contract is not
 * shared with other launchers.
 */
class MsaPosApi(val packageName: String) {
    /**
     * Has three outcomes. A result code other than RESULT_OK gives Failed("-1"). RESULT_OK with a
     * null intent gives Failed("20001"). Otherwise the response code extra decides: exactly "0"
     * gives Success carrying resultSuccess, and anything else gives Failed. For example, code "0"
     * with msg "Approved" gives Success(payload, "0", "Approved"), while code "51" gives
     * Failed("51", msg, tranId).
     */
    private fun <T> parseBasicResult(resultCode: Int, intent: Intent?, resultSuccess: T): PosResponse<T> {
        return if (resultCode == Activity.RESULT_OK) {
            // Logs every returned extra at debug level, and logs a null value as the text "null".
            intent?.extras?.let { bundle ->
                bundle.keySet()?.map { it to (intent.extras?.get(it) ?: "null") }
                    ?.forEach { Log.d("MsAppPosApi", "baseRes: $it") }
            }
            when (intent) {
                null -> PosResponse.Failed("20001", "No intent result", null)
                else -> {
                    // A missing code becomes "", which is not "0", so the result counts as Failed.
                    val code = intent.getStringExtra("mhd_extra_response_code") ?: ""
                    val msg = intent.getStringExtra("mhd_extra_response_msg") ?: ""
                    // May stay null. It is passed into Failed, so a failed response still carries
                    // the transaction id when the other app sent one.
                    val tranId = intent.getStringExtra("mhd_extra_trans_ID")
                    Log.d("MsAppPosApi", "intent code: $code, msg: $msg, tranId: $tranId")
                    if (code == "0") PosResponse.Success(resultSuccess, code, msg) else PosResponse.Failed(code, msg, tranId)
                }
            }
        } else PosResponse.Failed("-1", "Result not ok", null)
    }

    /**
     * Sets no component. Every contract sets one before launch so that the intent is explicit.
     */
    private fun msaIntent(transType: String) = Intent()
        .putExtras(Bundle().apply {
            putString("mhd_extra_api_key", "temp")
            putBoolean("mhd_extra_app_mode", true)
            putString("mhd_extra_trans_type", transType)
            // Stamped when createIntent runs, not when the contract object is created.
            putString("mhd_extra_create_time", Date().toIsoString())
        })

    // ISO-8601 timestamp in UTC with milliseconds
    private fun Date.toIsoString(): String {
        // A new formatter is built on each call because SimpleDateFormat is not thread-safe. With
        // the zone set to UTC, the X pattern prints the offset as "Z".
        val format: DateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSX", Locale.ENGLISH)
        format.timeZone = TimeZone.getTimeZone("UTC")
        return format.format(this)
    }

    /**
     * preferredInstrument carries state from createIntent to the later parseResult on the same
     * object. Refund, Void and AuthCompletion leave it unchanged, so it keeps whatever an earlier
     * Sale or Auth on this object stored.
     */
    fun transactionContract() = object : ActivityResultContract<PosRequest.Transaction, PosResponse<TransactionResponse>>() {
        private var preferredInstrument: String? = null
        override fun createIntent(context: Context, input: PosRequest.Transaction): Intent = msaIntent(input.name)
            .apply {
                component = ComponentName(packageName, "com.minesec.appmain.app2app.view.QueryEntryActivity")
            }
            .putExtras(Bundle().apply {
                when (input) {
                    is PosRequest.Transaction.Auth -> {
                        // Converts to minor units by moving the point two places, and toLong drops
                        // any further fraction. For example, 12.34 becomes 1234 and 12.345 becomes
                        // 1234. BigDecimal.toLong keeps only the low 64 bits, so a value beyond
                        // the Long range wraps.
                        val amount = input.amount.movePointRight(2).toLong()
                        // An Auth always uses the card instrument and never sends a QR payment
                        // method.
                        preferredInstrument = PreferredInstrument.Card.value
                        putString("mhd_extra_preferred_instrument", preferredInstrument)
                        // Uses the caller's id, or a fresh random UUID when it is null, so every
                        // Auth carries a message id.
                        putString("mhd_extra_message_id", input.posMessageId.orRandomUuid())
                        putLong("mhd_extra_total_amount", amount)
                        putBoolean("mhd_extra_auto_dismiss_result", input.autoDismissResult)
                    }

                    is PosRequest.Transaction.Refund -> {
                        // A Refund sends no amount. It names the original transaction by id and
                        // adds the admin password.
                        putString("mhd_extra_trans_ID", input.orgTranId)
                        putString("mhd_extra_message_id", input.posMessageId.orRandomUuid())
                        putString("mhd_extra_admin_pwd", input.adminPwd)
                    }

                    is PosRequest.Transaction.Sale -> {
                        val amount = input.amount.movePointRight(2).toLong()
                        // A Sale with no preferred instrument falls back to card, the same value
                        // Auth uses.
                        preferredInstrument = input.preferredInstrument?.value ?: PreferredInstrument.Card.value
                        putString("mhd_extra_preferred_instrument", preferredInstrument)
                        putString("mhd_extra_message_id", input.posMessageId.orRandomUuid())
                        putLong("mhd_extra_total_amount", amount)
                        putBoolean("mhd_extra_auto_dismiss_result", input.autoDismissResult)
                        // Added only when the caller supplies a QR method. Without one, the extra
                        // is absent.
                        input.qrPaymentMethods?.let {
                            putString("mhd_extra_qr_payment_method", it.code)
                        }
                    }

                    is PosRequest.Transaction.Void -> {
                        putString("mhd_extra_trans_ID", input.orgTranId)
                        putString("mhd_extra_message_id", input.posMessageId.orRandomUuid())
                        putString("mhd_extra_admin_pwd", input.adminPwd)
                    }

                    is PosRequest.Transaction.AuthCompletion -> {
                            // AuthCompletion sends an amount, converted like Sale and Auth, but no
                            // instrument or auto-dismiss flag. preferredInstrument therefore keeps
                            // its earlier value.
                            val amount = input.amount.movePointRight(2).toLong()
                            putString("mhd_extra_trans_ID", input.orgTranId)
                            putString("mhd_extra_message_id", input.posMessageId.orRandomUuid())
                            putLong("mhd_extra_total_amount", amount)
                        }
                }
            })

        override fun parseResult(resultCode: Int, intent: Intent?): PosResponse<TransactionResponse> {
            // Logs the returned extras before any parsing.
            intent?.printBundle()
            // Only a Sale or an Auth sets preferredInstrument, and it is never reset. Fields 8 to 11
            // are kept only when the last Sale or Auth built by this contract object chose Card.
            // Otherwise those fields are nulled. The response is built before the
            // result code is checked, so it is discarded when parseBasicResult returns Failed.
            return parseBasicResult(resultCode, intent, intent.getTransactionResp().let {
                // If no Sale or Auth has run on this object yet, preferredInstrument is null, the
                // comparison fails and the card fields are cleared.
                if (preferredInstrument == PreferredInstrument.Card.value) it
                // if instrument is not card, the card-specific fields are cleared
                else it.copy(
                    it.component1(), it.component2(), it.component3(), it.component4(), it.component5(),
                    it.component6(), it.component7(), null, null, null,
                    null, it.component12(), it.component13(), it.component14(), it.component15(),
                    it.component16(), it.component17(), it.component18(), it.component19(), it.component20()
                )
            })
        }
    }

    fun settlementContract() = object : ActivityResultContract<PosRequest.Settlement, PosResponse<SettlementResponse>>() {
        // The transaction type name comes from a newly constructed Settlement, not from input.
        // From input, only posMessageId is read.
        override fun createIntent(context: Context, input: PosRequest.Settlement): Intent = msaIntent(PosRequest.Settlement().name)
            .apply {
                component = ComponentName(packageName, "com.minesec.appmain.app2app.view.QueryEntryActivity")
            }
            .putExtras(Bundle().apply {
                putString("mhd_extra_message_id", input.posMessageId.orRandomUuid())
            })

        // Each field reads its own extra, and a missing extra or a null intent gives "". The
        // payload is built before parseBasicResult decides the outcome.
        override fun parseResult(resultCode: Int, intent: Intent?): PosResponse<SettlementResponse> =
            parseBasicResult(
                resultCode,
                intent,
                SettlementResponse(
                    posMessageId = intent?.getStringExtra("mhd_extra_message_id").orEmpty(),
                    batches = intent?.getStringExtra("mhd_extra_settle_batch").orEmpty(),
                    createByName = intent?.getStringExtra("mhd_extra_create_name").orEmpty(),
                    createdAt = intent?.getStringExtra("mhd_extra_create_time").orEmpty(),
                    updatedAt = intent?.getStringExtra("mhd_extra_last_update_time").orEmpty()
                )
            )
    }

    /**
     * Identifies the transaction by orgTranId alone and adds no message id.
     */
    fun enquiryTranStatusContract() = object : ActivityResultContract<PosRequest.EnquiryTranStatus, PosResponse<TransactionResponse>>() {
        override fun createIntent(context: Context, input: PosRequest.EnquiryTranStatus): Intent = msaIntent(input.name)
            .apply {
                component = ComponentName(packageName, "com.minesec.appmain.app2app.view.QueryEntryActivity")
            }
            .putExtras(Bundle().apply {
                putString("mhd_extra_trans_ID", input.orgTranId)
            })

        override fun parseResult(resultCode: Int, intent: Intent?): PosResponse<TransactionResponse> =
            parseBasicResult(resultCode, intent, intent.getTransactionResp())
    }

    /**
     * Looks up by message id instead of transaction id.
     */
    fun enquiryTranStatusWithMessageIdContract() =
        object : ActivityResultContract<PosRequest.EnquiryTranStatusWithMessageId, PosResponse<TransactionResponse>>() {
            override fun createIntent(
                context: Context,
                input: PosRequest.EnquiryTranStatusWithMessageId
            ): Intent = msaIntent(input.name)
                .apply {
                    component = ComponentName(packageName, "com.minesec.appmain.app2app.view.QueryEntryActivity")
                }
                .putExtras(Bundle().apply {
                    // posMessageId is sent as given, with no orRandomUuid fallback.
                    putString("mhd_extra_message_id", input.posMessageId)
                })

            override fun parseResult(resultCode: Int, intent: Intent?): PosResponse<TransactionResponse> =
                parseBasicResult(resultCode, intent, intent.getTransactionResp())
        }

    /**
     * Takes no input and adds no extras beyond those from msaIntent. Success carries only Unit.
     */
    fun enquiryBTConnectStatusContract() = object : ActivityResultContract<Unit, PosResponse<Unit>>() {
        override fun createIntent(context: Context, input: Unit): Intent = msaIntent(PosRequest.EnquiryBTStatus.name)
            .apply {
                component = ComponentName(packageName, "com.minesec.appmain.app2app.view.QueryEntryActivity")
            }

        override fun parseResult(resultCode: Int, intent: Intent?): PosResponse<Unit> = parseBasicResult(resultCode, intent, Unit)
    }

    /**
     * Same shape as the Bluetooth enquiry: only the common extras, with a Unit payload on success.
     */
    fun enquiryDeviceStatusContract() = object : ActivityResultContract<Unit, PosResponse<Unit>>() {
        override fun createIntent(context: Context, input: Unit): Intent = msaIntent(PosRequest.EnquiryDeviceStatus.name)
            .apply {
                component = ComponentName(packageName, "com.minesec.appmain.app2app.view.QueryEntryActivity")
            }

        override fun parseResult(resultCode: Int, intent: Intent?): PosResponse<Unit> = parseBasicResult(resultCode, intent, Unit)
    }

    /**
     * The only contract aimed at a different activity in the target package. All the others use
     * QueryEntryActivity.
     */
    fun warmUpContract() = object : ActivityResultContract<Unit, PosResponse<Unit>>() {
        override fun createIntent(context: Context, input: Unit): Intent = msaIntent(PosRequest.WarmUp.name)
            .apply {
                component = ComponentName(packageName, "com.minesec.appmain.payment.view.MainActivity")
            }

        override fun parseResult(resultCode: Int, intent: Intent?): PosResponse<Unit> = parseBasicResult(resultCode, intent, Unit)
    }

    /**
     * Sends only the common extras. The outcome depends solely on the response code.
     */
    fun reloadConfigurationContract() = object : ActivityResultContract<Unit, PosResponse<Unit>>() {
        override fun createIntent(context: Context, input: Unit): Intent = msaIntent(PosRequest.ReloadConfiguration.name)
            .apply {
                component = ComponentName(packageName, "com.minesec.appmain.app2app.view.QueryEntryActivity")
            }

        override fun parseResult(resultCode: Int, intent: Intent?): PosResponse<Unit> = parseBasicResult(resultCode, intent, Unit)
    }

    /**
     * The activation code is the only extra added beyond the common ones.
     */
    fun activationContract() = object : ActivityResultContract<PosRequest.Activation, PosResponse<Unit>>() {
        override fun createIntent(context: Context, input: PosRequest.Activation): Intent = msaIntent(input.name)
            .apply {
                component = ComponentName(packageName, "com.minesec.appmain.app2app.view.QueryEntryActivity")
            }
            .putExtras(Bundle().apply {
                putString("mhd_extra_activation_code", input.activationCode)
            })

        override fun parseResult(resultCode: Int, intent: Intent?): PosResponse<Unit> = parseBasicResult(resultCode, intent, Unit)
    }

    /**
     * Returns true when package info can be read and false when NameNotFoundException is thrown.
     * On Android 11 and later, package visibility rules apply, so an installed package can still
     * be reported as missing if the caller cannot see it.
     */
    fun isSoftPosInstalled(context: Context): Boolean {
        return try {
            context.packageManager.getPackageInfoCompat(packageName, 0)
            true
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
            false
        }
    }
}

/**
 * The same tag string that the class writes directly in its log calls.
 */
private const val TAG = "MsAppPosApi"

/**
 * Logs each extra as key and value, with a null value shown as "null". Does nothing when there are
 * no extras.
 */
internal fun Intent.printBundle() {
    extras?.keySet()?.map { it to (extras?.get(it) ?: "null") }?.forEach {
        Log.d(TAG, "printBundle: ${it.first}: ${it.second}")
    }
}

/**
 * Uses the PackageInfoFlags overload on API 33 and later, and the deprecated int overload on older
 * releases. Both throw NameNotFoundException when the package is absent.
 */
@Throws(PackageManager.NameNotFoundException::class)
internal fun PackageManager.getPackageInfoCompat(packageName: String, flags: Int = 0): PackageInfo {
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        getPackageInfo(packageName, PackageManager.PackageInfoFlags.of(flags.toLong()))
    } else {
        @Suppress("DEPRECATION")
        getPackageInfo(packageName, flags)
    }
}

/**
 * Never returns null. A null intent or a missing extra gives "" for every string field and zero
 * for totalAmount. The card data is always built, even for non-card results, and
 * transactionContract may clear it afterwards.
 */
internal fun Intent?.getTransactionResp() = TransactionResponse(
    tranId = this?.getStringExtra("mhd_extra_trans_ID") ?: "",
    trace = this?.getStringExtra("mhd_extra_trans_no") ?: "",
    rrn = this?.getStringExtra("mhd_extra_processor_refNo") ?: "",
    tranType = this?.getStringExtra("mhd_extra_trans_type") ?: "",
    tranStatus = this?.getStringExtra("mhd_extra_trans_status") ?: "",
    approvalCode = this?.getStringExtra("mhd_extra_authCode") ?: "",
    paymentMethod = this?.getStringExtra("mhd_extra_payment_method") ?: "",
    cardData = CardData(
        this?.getStringExtra("mhd_extra_emv_aid") ?: "",
        this?.getStringExtra("mhd_extra_app_name") ?: "",
        this?.getStringExtra("mhd_extra_emv_tc") ?: "",
        this?.getStringExtra("mhd_extra_emv_tsi") ?: "",
        this?.getStringExtra("mhd_extra_emv_tvr") ?: "",
    ),
    entryMode = this?.getStringExtra("mhd_extra_entry_mode") ?: "",
    cvmPerformed = CvmPerformed.getByCode(this?.getStringExtra("mhd_extra_cvm_performed") ?: "").toString(),
    maskedAccount = this?.getStringExtra("mhd_extra_maskPan") ?: "",
    totalAmount = try {
        // Parsed from a string with no point shift, so the value stays in whatever unit the other
        // app sends. The request side, by contrast, multiplies by 100. A missing extra defaults to
        // "0".
        BigDecimal(this?.getStringExtra("mhd_extra_total_amount") ?: "0")
    } catch (e: Exception) {
        // Any text that BigDecimal rejects, such as "abc" or "", ends up here as zero instead of
        // throwing.
        BigDecimal.ZERO
    },
    posMessageId = this?.getStringExtra("mhd_extra_message_id") ?: "",
    acqMid = this?.getStringExtra("mhd_extra_merchant_id") ?: "",
    acqTid = this?.getStringExtra("mhd_extra_terminal_id") ?: "",
    mchName = this?.getStringExtra("mhd_extra_organize_name") ?: "",
    mchAddress = this?.getStringExtra("mhd_extra_organize_address") ?: "",
    createByName = this?.getStringExtra("mhd_extra_create_name") ?: "",
    createdAt = this?.getStringExtra("mhd_extra_create_time") ?: "",
    updatedAt = this?.getStringExtra("mhd_extra_last_update_time") ?: ""
)

/**
 * Keeps a non-null id unchanged. Only null is replaced by a random UUID, so an empty string passes
 * through.
 */
internal fun String?.orRandomUuid() = this ?: UUID.randomUUID().toString()
