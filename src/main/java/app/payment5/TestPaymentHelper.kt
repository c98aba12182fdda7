/*
 * Runs one test payment built from stored MMKV settings. These settings choose the transaction
 * type and the track 2 data, and for one specific AIDL package they add a QR scheme with a single
 * goods item. The GlobalAidlRequest is serialised to JSON with Gson and passed to
 * testPaymentManager, after paymentProxy.preparePayment() has run.
 */
package app.payment5

import app.keepalive.AppLogger
import app.payment.response.AppContextHolder
import app.payment8.BaseCallback
import com.brarovik.opc.common.AppEntryPoint
import com.brarovik.payment.aidl.GlobalAidlRequest
import com.brarovik.payment.aidl.GoodsInformation
import com.brarovik.util.GsonUtils
import com.brarovik.util.MMKVHelper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

object TestPaymentHelper {
    // 测试支付所用的协程作用域
    val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    suspend fun startTestPayment(amount: Int) {
        // 检查支付方式
        val transType = if (MMKVHelper.getInstance().getString("TestPayTransType") == GlobalAidlRequest.PreAuth) {
            GlobalAidlRequest.PreAuth
        } else {
            GlobalAidlRequest.Purchase
        }
        AppLogger.debugLogTagged("TestPymentHelper", "start test payment, transType=${transType}")

        // 构造请求
        val appComponent = BaseCallback.getComponent(AppEntryPoint::class.java, AppContextHolder.getContext())
        val paymentProxy = appComponent.paymentProxy()
        val testPaymentManager = appComponent.testPaymentManager()
        val aidlRequest = GlobalAidlRequest()
        aidlRequest.setTransType(transType)
        // The amount is sent as the decimal string of the integer, so 1500 becomes "1500".
        aidlRequest.setTransAmount(amount.toString())
        aidlRequest.setEntryMode(2)
        // 设置测试卡号
        val trackData = MMKVHelper.getInstance().getString("TestTrack2Data").let {
            // A null or empty stored value falls back to the built-in track 2 string.
            if (!it.isNullOrEmpty()) {
                it
            } else {
                "5201521341214667=26101010000074200000"
            }
        }
        aidlRequest.setTrack2Data(trackData)
        // The current time in milliseconds serves as the index code, so each run gets a time-based
        // value.
        aidlRequest.setTransIndexCode(System.currentTimeMillis().toString())
        aidlRequest.setSkipConfirmProcedure(true)
        // 设置 transScheme
        val aidlPackageName = MMKVHelper.getInstance().getString("AidlPackageName")
        // Only for this stored package name is the QR scheme set, along with one goods item priced
        // at the full amount.
        if (aidlPackageName == "com.brarovik.liquidpay") {
            aidlRequest.setTransScheme("QR")
            val goodsList: MutableList<GoodsInformation> = ArrayList()
            goodsList.add(GoodsInformation("001", "info", "1", amount.toString()))
            aidlRequest.setGoodsInfoList(goodsList)
        }
        // preparePayment runs before the request is handed to performTestPayment.
        paymentProxy.preparePayment()
        val request = GsonUtils.getInstance().toJson(aidlRequest)
        testPaymentManager.performTestPayment(request)
        AppLogger.debugLogTagged("TestPymentHelper", "test payment is over, transType=${transType}")
    }
}
