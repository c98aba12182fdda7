package com.peltero.app.poslib

import android.content.Intent
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.os.Build
import android.util.Log
import com.peltero.app.poslib.model.CardData
import com.peltero.app.poslib.model.CvmPerformed
import com.peltero.app.poslib.model.TransactionResponse
import java.math.BigDecimal
import java.util.UUID

private const val TAG = "MsAppPosApi"

internal fun printBundle(intent: Intent) {
    // Null extra values are logged as the text "null".
    intent.extras?.keySet()?.map { it to (intent.extras?.get(it) ?: "null") }?.forEach {
        Log.d(TAG, "printBundle: ${it.first}: ${it.second}")
    }
}

@Throws(PackageManager.NameNotFoundException::class)
internal fun PackageManager.getPackageInfoCompat(packageName: String, flags: Int = 0): PackageInfo {
    // On API 33 and above, the int-flags overload is deprecated, so the flags are wrapped in
    // PackageInfoFlags.
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        getPackageInfo(packageName, PackageManager.PackageInfoFlags.of(flags.toLong()))
    } else {
        @Suppress("DEPRECATION")
        getPackageInfo(packageName, flags)
    }
}

/**
 * A null intent or any missing extra yields an empty string, never null. Callers must treat "" as
 * absent.
 */
internal fun getTransactionResp(intent: Intent?) = TransactionResponse(
    transactionId = intent?.getStringExtra("mhd_extra_trans_ID") ?: "",
    transactionNumber = intent?.getStringExtra("mhd_extra_trans_no") ?: "",
    processorRefNo = intent?.getStringExtra("mhd_extra_processor_refNo") ?: "",
    transactionType = intent?.getStringExtra("mhd_extra_trans_type") ?: "",
    transactionStatus = intent?.getStringExtra("mhd_extra_trans_status") ?: "",
    authCode = intent?.getStringExtra("mhd_extra_authCode") ?: "",
    paymentMethod = intent?.getStringExtra("mhd_extra_payment_method") ?: "",
    cardData = CardData(
        intent?.getStringExtra("mhd_extra_emv_aid") ?: "",
        intent?.getStringExtra("mhd_extra_app_name") ?: "",
        intent?.getStringExtra("mhd_extra_emv_tc") ?: "",
        intent?.getStringExtra("mhd_extra_emv_tsi") ?: "",
        intent?.getStringExtra("mhd_extra_emv_tvr") ?: "",
    ),
    entryMode = intent?.getStringExtra("mhd_extra_entry_mode") ?: "",
    cvmPerformed = CvmPerformed.getByCode(intent?.getStringExtra("mhd_extra_cvm_performed") ?: "").toString(),
    maskedPan = intent?.getStringExtra("mhd_extra_maskPan") ?: "",
    totalAmount = try {
        // A missing amount parses as "0". A malformed string such as "12,50" throws and also ends
        // up as zero, so zero cannot tell absent from unreadable.
        BigDecimal(intent?.getStringExtra("mhd_extra_total_amount") ?: "0")
    } catch (e: Exception) {
        BigDecimal.ZERO
    },
    messageId = intent?.getStringExtra("mhd_extra_message_id") ?: "",
    merchantId = intent?.getStringExtra("mhd_extra_merchant_id") ?: "",
    terminalId = intent?.getStringExtra("mhd_extra_terminal_id") ?: "",
    organizeName = intent?.getStringExtra("mhd_extra_organize_name") ?: "",
    organizeAddress = intent?.getStringExtra("mhd_extra_organize_address") ?: "",
    createName = intent?.getStringExtra("mhd_extra_create_name") ?: "",
    createTime = intent?.getStringExtra("mhd_extra_create_time") ?: "",
    lastUpdateTime = intent?.getStringExtra("mhd_extra_last_update_time") ?: ""
)

/**
 * Only null is replaced, with a new random UUID on every call. An empty string is kept as is.
 */
internal fun String?.orRandomUuid() = this ?: UUID.randomUUID().toString()
