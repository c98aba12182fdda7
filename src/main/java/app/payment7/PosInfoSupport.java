/*
 * Builds the POS status fields added to GetPosInfo responses. queryPosStatus checks network
 * connectivity, whether a payment app package is stored, and whether that package is installed.
 * mergeIntoResponse puts those three flags, a transaction status string and a screen-rotation flag
 * into the response JSON.
 */
package app.payment7;

import app.keepalive.AppLogger;
import android.content.pm.PackageManager;

import app.payment.response.AppContextHolder;
import com.brarovik.util.MMKVHelper;
import com.brarovik.util.NetworkManager;
import com.brarovik.util.ReflectUtil;

import kotlin.Triple;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import org.json.JSONObject;

/**
 * GetPosInfo 环境字段 helper：
 * 补齐 PosNetworkAvailable / PaymentConfigured / PaymentAppInstalled /
 * PosStatus / IsScreenRotate180 字段。
 */
public abstract class PosInfoSupport {

    /** 返回（网络是否可用，是否已配置支付应用包名，支付应用是否已安装） */
    public static Triple<Boolean, Boolean, Boolean> queryPosStatus() {
        boolean networkAvailable = NetworkManager.Companion.isNetConnect();
        String packageName = MMKVHelper.getInstance().getAidlPackage();
        // A null or blank package name counts as not configured, and the install check is then
        // skipped, so the installed flag stays false.
        boolean paymentConfigured = packageName != null && !StringsKt.isBlank(packageName);
        boolean paymentAppInstalled = false;
        if (paymentConfigured) {
            try {
                // getPackageInfo throws when the package is missing, so reaching the next line
                // means the package is installed; any exception leaves the flag false.
                PackageManager pm = AppContextHolder.getContext().getPackageManager();
                pm.getPackageInfo(packageName, 0);
                paymentAppInstalled = true;
            } catch (Exception ignore) {
            }
        }
        return new Triple<>(networkAvailable, paymentConfigured, paymentAppInstalled);
    }

    /** 统一把状态字段合并到一个 GetPosInfo 响应 JSON 上 */
    public static String mergeIntoResponse(String jsonResponse, boolean inTransaction) {
        try {
            Triple<Boolean, Boolean, Boolean> status = queryPosStatus();
            boolean networkAvailable = status.getFirst();
            boolean paymentConfigured = status.getSecond();
            boolean paymentAppInstalled = status.getThird();

            JSONObject json = new JSONObject(jsonResponse);
            json.put("PosNetworkAvailable", networkAvailable);
            json.put("PaymentConfigured", paymentConfigured);
            json.put("PaymentAppInstalled", paymentAppInstalled);
            // inTransaction true writes "InTransaction", and false writes "Idle".
            json.put("PosStatus", inTransaction ? "InTransaction" : "Idle");
            // True only when the system property is exactly the string "180".
            boolean isScreenRotate180 = Intrinsics.areEqual(
                    ReflectUtil.getSystemProperty("ro.wp.lcd.orientation"),
                    "180"
            );
            json.put("IsScreenRotate180", isScreenRotate180);
            return json.toString();
        } catch (Exception e) {
            AppLogger.errorLogWithThrowable("GetPosInfoEnv", "mergeGetPosInfoFieldsIntoResponse: " + e.getMessage(), e);
            return jsonResponse;
        }
    }
}
