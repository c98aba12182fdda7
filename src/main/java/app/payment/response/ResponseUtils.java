/*
 * Static helpers for a payment app. The main path takes a raw terminal reply into
 * verifyAndParseResponse, which checks an "@"-prefixed MD5 signature against a key held in MMKV.
 * It then turns the JSON fields into a serialized GlobalAidlResponse through buildResponseJson, or
 * into a failure through buildErrorResponse. Other methods do GF(2^8) matrix and tensor
 * arithmetic, and show QMUI dialogs that suspend a coroutine until a button resumes it. The rest
 * resolve a parent activity intent, copy a TLS session into an OkHttp Handshake, and cover small
 * SQL, reflection and menu-building tasks. showTipDialog shares state with BaseFragment through
 * its static loadingDialog and coroutineScope fields.
 */
package app.payment.response;

import app.view.ActionListener;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.database.SQLException;
import android.os.BaseBundle;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.brarovik.payment.aidl.GlobalAidlRequest;
import com.brarovik.payment.aidl.GlobalAidlResponse;
import com.brarovik.util.GsonUtils;
import com.brarovik.util.MMKVHelper;

import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.MappedByteBuffer;
import java.security.MessageDigest;
import java.security.cert.Certificate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;

import javax.net.ssl.SSLPeerUnverifiedException;
import javax.net.ssl.SSLSession;

import kotlinx.coroutines.Job;

import org.json.JSONObject;

import app.keepalive.CurrencyRegistry;
import app.keepalive.Currency;
import app.core4.ActivityComponentImpl;
import app.batch.BatchQueryFunction;
import app.holder.TaggedHolder;
import app.animation2.ResultCallback;
import app.fragment.AppDelegateHolder;
import app.util.ComponentHolder;
import app.transaction.model.TransactionType;
import app.transaction.model.OperationItem;
import app.home.BaseFragment;
import app.home.HomeFragment;
import app.home.DelayedDispatchCoroutine;
import app.home.CancelResumeListener;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import kotlinx.coroutines.CancellableContinuationImpl;

/**
 * Holds only static helpers; the instance callbacks required by ActionListener do nothing.
 */
public abstract class ResponseUtils implements ActionListener {
    public static final int ZERO = 0;

    /**
     * Builds the JSON reply from a terminal's flat field map. For example, STATUS "approved" is
     * uppercased to APPROVED, which sets transResult true and respCode "00", while respDesc keeps
     * the original "approved". A missing STATUS becomes "ERROR", which falls to respCode "FF".
     */
    public static String buildResponseJson(LinkedHashMap<String, String> linkedHashMap, GlobalAidlRequest globalAidlRequest) {
        String trim;
        String status = linkedHashMap.get("STATUS");
        if (status == null) {
            status = "ERROR";
        }
        // Locale.ROOT keeps the status match the same on every device locale, so a Turkish locale
        // cannot change how letters such as "i" are uppercased.
        String upperCase = status.toUpperCase(Locale.ROOT);
        // Every request type other than QueryTransaction echoes its own type back unchanged.
        if (!Objects.equals(globalAidlRequest.getTransType(), GlobalAidlRequest.QueryTransaction)) {
            trim = globalAidlRequest.getTransType();
        } else {
            String type = linkedHashMap.get("TYPE");
            if (type == null) {
                trim = null;
            } else {
                // TYPE is trimmed and uppercased before matching, so " edc " counts as EDC.
                String upperType = kotlin.text.StringsKt.trim(type).toString().toUpperCase(Locale.ROOT);
                // A queried transaction of one of these kinds is reported as a purchase
                trim = (upperType.equals("EDC") || upperType.equals("GET_ONLY_KHQR") || upperType.equals("GET_ONLY_WECHAT") || upperType.equals("CARD TRANS") || upperType.equals("GET_QR")) ? GlobalAidlRequest.Purchase : null;
            }
            // A missing TYPE, or one outside the list, falls back to the request's own type, which
            // here is QueryTransaction.
            if (trim == null) {
                trim = globalAidlRequest.getTransType();
            }
        }
        GlobalAidlResponse globalAidlResponse = new GlobalAidlResponse();
        globalAidlResponse.setTransType(trim);
        // The request's index code wins, and the terminal's ECRREF is used only when the request
        // carried none.
        String transIndexCode = globalAidlRequest.getTransIndexCode();
        if (transIndexCode == null) {
            transIndexCode = linkedHashMap.get("ECRREF");
        }
        globalAidlResponse.setTransIndexCode(transIndexCode);
        // Only an exact APPROVED marks the transaction as successful; every other status,
        // including an unknown one, reports failure.
        globalAidlResponse.setTransResult(upperCase.equals("APPROVED"));
        String respCode;
        // Each known status maps to a two-character code, and anything else, including the ERROR
        // default, gives "FF".
        switch (upperCase) {
            case "DECLINED":
                respCode = "05";
                break;
            case "POS_BUSY":
                respCode = "96";
                break;
            case "DUPLICATE_REF":
                respCode = "94";
                break;
            case "APPROVED":
                respCode = "00";
                break;
            case "CANCEL":
                respCode = "10";
                break;
            default:
                respCode = "FF";
                break;
        }
        globalAidlResponse.setRespCode(respCode);
        // The description keeps the terminal's original casing, not the uppercased copy.
        globalAidlResponse.setRespDesc(status);
        globalAidlResponse.setTransAmount(linkedHashMap.get("AMT"));
        String currencyCode = linkedHashMap.get("CURRCODE");
        if (currencyCode != null && !kotlin.text.StringsKt.isBlank(currencyCode)) {
            // A currency given by name is replaced by its numeric code
            for (int i = 0; i < currencyCode.length(); i++) {
                // The scan stops at the first non-digit, and at most one registry lookup runs. An
                // all-digit value such as "123" passes through unchanged. A name is matched
                // case-insensitively against CurrencyRegistry.currencies and replaced by that
                // entry's numeric code. An unknown name is kept as given.
                if (!Character.isDigit(currencyCode.charAt(i))) {
                    ArrayList arrayList = CurrencyRegistry.currencies;
                    Object match = null;
                    for (Object item : arrayList) {
                        if (kotlin.text.StringsKt.equals(((Currency) item).name, currencyCode, true)) {
                            match = item;
                            break;
                        }
                    }
                    Currency currency = (Currency) match;
                    if (currency != null) {
                        currencyCode = Integer.valueOf(currency.code).toString();
                    }
                    break;
                }
            }
        }
        globalAidlResponse.setCurrencyCode(currencyCode);
        globalAidlResponse.setTraceNum(linkedHashMap.get("TRACE"));
        globalAidlResponse.setAuthCode(linkedHashMap.get("APV"));
        globalAidlResponse.setTransID(linkedHashMap.get("TRXN_ID"));
        // RRN is filled from TRACE, so it carries the same string as the trace number.
        globalAidlResponse.setRRN(linkedHashMap.get("TRACE"));
        globalAidlResponse.setMID(linkedHashMap.get("MERCHANTID"));
        globalAidlResponse.setTID(linkedHashMap.get("TERMINALID"));
        globalAidlResponse.setMerchantName(linkedHashMap.get("MERCHANTNAME"));
        globalAidlResponse.setCardNum(linkedHashMap.get("PAN"));
        // Map keys with no matching entry leave the corresponding response fields null.
        String json = GsonUtils.getInstance().toJson(globalAidlResponse);
        return json;
    }

    /**
     * Returns a new array with the dimensions swapped, so a 2x3 input gives a 3x2 result. The
     * width is read from row 0, so the input must be non-empty and rectangular.
     */
    public static short[][] transpose(short[][] matrix) {
        short[][] result = new short[matrix[0].length][matrix.length];
        for (int i = 0; i < matrix.length; i++) {
            for (int i2 = 0; i2 < matrix[0].length; i2++) {
                result[i2][i] = matrix[i][i2];
            }
        }
        return result;
    }

    // Addition in GF(2^8) is a bitwise XOR
    public static short[][] addMatrices(short[][] left, short[][] right) {
        // Only row 0 of each matrix is compared for width, so both inputs are assumed rectangular.
        if (left.length != right.length || left[0].length != right[0].length) {
            throw new RuntimeException("Addition is not possible!");
        }
        short[][] result = new short[left.length][left[0].length];
        for (int i = 0; i < left.length; i++) {
            for (int i2 = 0; i2 < left[0].length; i2++) {
                result[i][i2] = (short) (left[i][i2] ^ right[i][i2]);
            }
        }
        return result;
    }

    /**
     * Computes A plus its transpose over GF(2^8). Each diagonal entry becomes zero because x ^ x =
     * 0. Entries a at (0,1) and b at (1,0) both become a ^ b, which makes the result symmetric.
     */
    public static short[][] addTranspose(short[][] matrix) {
        if (matrix.length != matrix[0].length) {
            throw new RuntimeException("Addition is not possible!");
        }
        return addMatrices(matrix, transpose(matrix));
    }

    /**
     * Checks a half-open range [fromIndex, toIndex) against size. fromIndex equal to toIndex is
     * allowed as an empty range. For example, (2, 5, 4) throws IndexOutOfBoundsException, while
     * (3, 1, 5) passes the bounds check and throws IllegalArgumentException.
     */
    public static void checkRangeBounds(int fromIndex, int toIndex, int size) {
        if (fromIndex < 0 || toIndex > size) {
            throw new IndexOutOfBoundsException("fromIndex: " + fromIndex + ", toIndex: " + toIndex
                    + ", size: " + size);
        }
        if (fromIndex > toIndex) {
            throw new IllegalArgumentException("fromIndex: " + fromIndex + " > toIndex: " + toIndex);
        }
    }

    /**
     * Suspends the caller on a two-button dialog. The coroutine's continuation is wrapped in a
     * CancellableContinuationImpl and handed to each button action and to the cancel listener.
     * Whichever fires first resumes the waiting coroutine.
     */
    public static Object showCancelableDialog(BaseFragment loadPaymentMethodsCoroutine, String title, String message, kotlin.coroutines.Continuation continuation) {
        Fragment fragment = (BaseFragment) loadPaymentMethodsCoroutine;
        CancellableContinuationImpl safeContinuation = new CancellableContinuationImpl(kotlin.coroutines.intrinsics.IntrinsicsKt.intercepted(continuation), 1);
        // This must run before getResult so that cancelling the caller's job is linked to this
        // continuation.
        safeContinuation.initCancellability();
        QMUIDialog.MessageDialogBuilder dialogBuilder = new QMUIDialog.MessageDialogBuilder(fragment.getActivity());
        dialogBuilder.setTitle(title);
        dialogBuilder.setMessage(message);
        dialogBuilder.addAction(0, 2131755064, 1, new TaggedHolder(25, safeContinuation));
        dialogBuilder.addAction(0, 2131755096, 0, new ResultCallback(18, safeContinuation));
        QMUIDialog create = dialogBuilder.create();
        // Touching outside is disabled, but the back key can still cancel the dialog, and the
        // cancel listener then resumes the continuation.
        create.setCanceledOnTouchOutside(false);
        create.setOnCancelListener(new CancelResumeListener(safeContinuation, 0));
        create.show();
        // The result is COROUTINE_SUSPENDED while the dialog is open, which tells the calling
        // state machine to wait for a resume.
        Object result = safeContinuation.getResult();
        return result;
    }

    /**
     * Like showCancelableDialog, but with a single button and no way to cancel. That one button's
     * action is therefore the only path that resumes the coroutine.
     */
    public static Object showContinuousDialog(HomeFragment homeFragment, String title, String message, kotlin.coroutines.Continuation paymentFlowContinuation) {
        Log.i("BaseFragment", "continuousDialog: \n" + title + "\n" + message);
        CancellableContinuationImpl safeContinuation = new CancellableContinuationImpl(kotlin.coroutines.intrinsics.IntrinsicsKt.intercepted(paymentFlowContinuation), 1);
        safeContinuation.initCancellability();
        QMUIDialog.MessageDialogBuilder dialogBuilder = new QMUIDialog.MessageDialogBuilder(homeFragment.getActivity());
        dialogBuilder.setTitle(title);
        dialogBuilder.setMessage(message);
        dialogBuilder.addAction(0, 2131755096, 0, new AppDelegateHolder(19, safeContinuation));
        QMUIDialog create = dialogBuilder.create();
        create.setCanceledOnTouchOutside(false);
        create.setCancelable(false);
        create.show();
        Object result = safeContinuation.getResult();
        // COROUTINE_SUSPENDED is passed through so the caller suspends. Any value already
        // available is reported as Unit.
        return result != kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED ? kotlin.Unit.INSTANCE : result;
    }

    /**
     * Serializes a failed response with code "FF" and the given message. Fields not set here keep
     * GlobalAidlResponse's defaults, and the index code is only set when non-null.
     */
    public static String buildErrorResponse(String message, String transIndexCode) {
        com.google.gson.Gson gson = GsonUtils.getInstance();
        GlobalAidlResponse globalAidlResponse = new GlobalAidlResponse();
        globalAidlResponse.setTransResult(false);
        globalAidlResponse.setRespCode("FF");
        globalAidlResponse.setRespDesc(message);
        if (transIndexCode != null) {
            globalAidlResponse.setTransIndexCode(transIndexCode);
        }
        String json = gson.toJson(globalAidlResponse);
        return json;
    }

    /**
     * Runs one statement with a single step, so a query would advance at most one row. The
     * statement is closed on both the success and the failure path.
     */
    public static final void execSql(androidx.sqlite.SQLiteConnection database, String sql) {
        androidx.sqlite.SQLiteStatement statement = database.prepare(sql);
        try {
            statement.step();
        } catch (Throwable th) {
            try {
                throw th;
            } finally {
                // closeFinally closes the statement and attaches any close error to the original
                // throwable, which the rethrow above then propagates.
                kotlin.jdk7.AutoCloseableKt.closeFinally(statement, th);
            }
        }
        kotlin.jdk7.AutoCloseableKt.closeFinally(statement, null);
    }

    /**
     * Returns four menu entries in a fixed order: settle, batch, reprint and transaction records.
     * Each has an icon resource, a localized label and its TransactionType.
     */
    public static List buildSettleMenuItems(Context context) {
        String string = context.getString(2131755610);
        TransactionType transactionType = TransactionType.SETTLE;
        OperationItem operationItem = new OperationItem(2131165614, string, transactionType, false, 24);
        String string2 = context.getString(2131755607);
        TransactionType transactionType2 = TransactionType.BATCH;
        OperationItem operationItem2 = new OperationItem(2131165606, string2, transactionType2, false, 24);
        String string3 = context.getString(2131755623);
        TransactionType transactionType3 = TransactionType.REPRINT;
        OperationItem operationItem3 = new OperationItem(2131165608, string3, transactionType3, false, 24);
        String string4 = context.getString(2131755632);
        TransactionType transactionType4 = TransactionType.SHOW_TRANS_RECORDS;
        return kotlin.collections.CollectionsKt.listOf(new OperationItem[]{operationItem, operationItem2, operationItem3, new OperationItem(2131165616, string4, transactionType4, false, 24)});
    }

    /**
     * Copies an SSLSession into an OkHttp Handshake. A null cipher suite or protocol throws
     * IllegalStateException. A null-cipher suite or the protocol "NONE" throws IOException, since
     * neither describes a completed handshake.
     */
    public static okhttp3.Handshake handshakeInfo(SSLSession sslSession) throws IOException {
        List emptyList = kotlin.collections.EmptyList.INSTANCE;
        String cipherSuite = sslSession.getCipherSuite();
        if (cipherSuite == null) {
            throw new IllegalStateException("cipherSuite == null".toString());
        }
        if (cipherSuite.equals("TLS_NULL_WITH_NULL_NULL") || cipherSuite.equals("SSL_NULL_WITH_NULL_NULL")) {
            throw new IOException("cipherSuite == ".concat(cipherSuite));
        }
        okhttp3.CipherSuite suite = okhttp3.CipherSuite.forJavaName(cipherSuite);
        String protocol = sslSession.getProtocol();
        if (protocol == null) {
            throw new IllegalStateException("tlsVersion == null".toString());
        }
        if ("NONE".equals(protocol)) {
            throw new IOException("tlsVersion == NONE");
        }
        okhttp3.TlsVersion tlsVersion = okhttp3.TlsVersion.forJavaName(protocol);
        List list;
        try {
            Certificate[] peerCertificates = sslSession.getPeerCertificates();
            // The peer certificates are copied into an immutable list. An unverified peer yields
            // an empty list instead of failing the call.
            list = peerCertificates != null ? okhttp3.internal.Util.immutableListOf((Certificate[]) Arrays.copyOf(peerCertificates, peerCertificates.length)) : emptyList;
        } catch (SSLPeerUnverifiedException e) {
            list = emptyList;
        }
        Certificate[] localCertificates = sslSession.getLocalCertificates();
        final List peers = list;
        // The lambda captures the already-built list, so the peer certificates are not read again
        // from the session.
        return new okhttp3.Handshake(tlsVersion, suite, localCertificates != null ? okhttp3.internal.Util.immutableListOf((Certificate[]) Arrays.copyOf(localCertificates, localCertificates.length)) : emptyList, () -> peers);
    }

    /**
     * Reads the private mAttachInfo field by reflection. Above Android P the field is taken from
     * the root view's parent object, and on P and below it is taken from the view itself. A
     * missing root or parent, a missing field or any reflection failure returns null.
     */
    public static Object getAttachInfo(View view) {
        Field field;
        Object owner = view;
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
            View rootView = view.getRootView();
            if (rootView == null) {
                return null;
            }
            owner = rootView.getParent();
            if (owner == null) {
                return null;
            }
            try {
                field = owner.getClass().getDeclaredField("mAttachInfo");
            } catch (Throwable e) {
                return null;
            }
        } else {
            try {
                field = View.class.getDeclaredField("mAttachInfo");
            } catch (Throwable e) {
                return null;
            }
        }
        try {
            field.setAccessible(true);
            return field.get(owner);
        } catch (Throwable e) {
            return null;
        }
    }

    /**
     * Wraps the given factory with Hilt's fragment-level default view-model factory.
     */
    public static ViewModelProvider.Factory createPresenter(Fragment fragment, ViewModelProvider.Factory delegateFactory) {
        return DefaultViewModelFactories.getFragmentFactory(fragment, delegateFactory);
    }

    /**
     * Uses the platform's parent intent first, then falls back to the manifest meta-data through
     * parentActivityName. A parent that itself has no parent gets a main launcher intent from
     * makeMainActivity; otherwise a plain component intent is built.
     */
    public static Intent parentActivityIntent(Activity activity) {
        Intent create;
        Intent parentActivityIntent = activity.getParentActivityIntent();
        if (parentActivityIntent != null) {
            return parentActivityIntent;
        }
        try {
            String parentActivityName = parentActivityName(activity, activity.getComponentName());
            if (parentActivityName == null) {
                return null;
            }
            ComponentName componentName = new ComponentName(activity, parentActivityName);
            try {
                if (parentActivityName(activity, componentName) == null) {
                    create = Intent.makeMainActivity(componentName);
                } else {
                    create = new Intent().setComponent(componentName);
                }
                return create;
            } catch (PackageManager.NameNotFoundException e) {
                Log.e("NavUtils", "getParentActivityIntent: bad parentActivityName '" + parentActivityName + "' in manifest");
                return null;
            }
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalArgumentException(e);
        }
    }

    /**
     * Resolves a parent intent for any component, in the same way as parentActivityIntent. Here
     * the parent is resolved within the component's own package, and lookup failures propagate to
     * the caller.
     */
    public static Intent parentIntentFor(Context context, ComponentName componentName) throws PackageManager.NameNotFoundException {
        Intent create;
        String parentActivityName = parentActivityName(context, componentName);
        if (parentActivityName == null) {
            return null;
        }
        ComponentName componentName2 = new ComponentName(componentName.getPackageName(), parentActivityName);
        if (parentActivityName(context, componentName2) == null) {
            create = Intent.makeMainActivity(componentName2);
        } else {
            create = new Intent().setComponent(componentName2);
        }
        return create;
    }

    /**
     * Intentionally empty listener callbacks.
     */
    @Override
    public void onHide() {
    }

    @Override
    public void onShow() {
    }

    /**
     * Returns the manifest parentActivityName attribute if present, and otherwise the
     * android.support.PARENT_ACTIVITY meta-data value. The PackageManager query flags depend on
     * the SDK level.
     */
    public static String parentActivityName(Context context, ComponentName componentName) throws PackageManager.NameNotFoundException {
        String string;
        PackageManager packageManager = context.getPackageManager();
        int sdkInt = Build.VERSION.SDK_INT;
        ActivityInfo activityInfo = packageManager.getActivityInfo(componentName, sdkInt >= Build.VERSION_CODES.Q ? 269222528 : sdkInt >= Build.VERSION_CODES.N ? 787072 : 640);
        String str = activityInfo.parentActivityName;
        if (str != null) {
            return str;
        }
        BaseBundle baseBundle = activityInfo.metaData;
        if (baseBundle == null || (string = baseBundle.getString("android.support.PARENT_ACTIVITY")) == null) {
            return null;
        }
        // A name starting with "." is relative to the context's package. For example, ".ui.Main"
        // in package "app" becomes "app.ui.Main".
        if (string.charAt(0) != '.') {
            return string;
        }
        return context.getPackageName() + string;
    }

    public static boolean isSuccessResponse(String rawResponse) {
        boolean success = false;
        if (kotlin.text.StringsKt.startsWith(rawResponse, "@", false)) {
            if (kotlin.text.StringsKt.startsWith(rawResponse, "@", false)) {
                int index = rawResponse.indexOf('{');
                if (index != -1) {
                    rawResponse = rawResponse.substring(index);
                } else {
                    rawResponse = "";
                }
            }
        } else {
            rawResponse = kotlin.text.StringsKt.trimStart(rawResponse).toString();
            if (!kotlin.text.StringsKt.startsWith(rawResponse, "{", false)) {
                rawResponse = "";
            }
        }
        if (rawResponse.length() != 0) {
            try {
                // A missing STATUS reads as "" and gives false, and malformed JSON also gives
                // false through the catch below.
                String optString = new JSONObject(rawResponse).optString("STATUS", "");
                String upperCase = optString.toUpperCase(Locale.ROOT);
                success = upperCase.equals("SUCCESS");
            } catch (Exception e) {
                return success;
            }
        }
        return success;
    }

    // Multiplication in GF(2^8) uses the lookup table, addition is XOR
    public static short[][] multiplyMatrices(short[][] left, short[][] right) {
        // Standard matrix product in which each term is a GF(2^8) product masked to one byte.
        // Terms are accumulated with XOR into a result that starts at zero.
        if (left[0].length != right.length) {
            throw new RuntimeException("Multiplication is not possible!");
        }
        short[][] result = new short[left.length][right[0].length];
        for (int i = 0; i < left.length; i++) {
            for (int i2 = 0; i2 < right.length; i2++) {
                for (int i3 = 0; i3 < right[0].length; i3++) {
                    short product = (short) (org.bouncycastle.pqc.legacy.crypto.rainbow.util.GF2Field.multElem(left[i][i2], right[i2][i3]) & 0xff);
                    result[i][i3] = (short) (product ^ result[i][i3]);
                }
            }
        }
        return result;
    }

    /**
     * For an m x n matrix, an n x p x q tensor and an m x p x q addend, result[a][b][c] is the
     * GF(2^8) sum over k of matrix[a][k]*tensor[k][b][c], XORed with addend[a][b][c].
     */
    public static short[][][] multiplyTensors(short[][] matrix, short[][][] tensor, short[][][] addend) {
        if (tensor[0].length != addend[0].length || tensor[0][0].length != addend[0][0].length || tensor.length != matrix[0].length || addend.length != matrix.length) {
            throw new RuntimeException("Multiplication not possible!");
        }
        short[][][] result = new short[addend.length][addend[0].length][addend[0][0].length];
        for (int i = 0; i < tensor[0].length; i++) {
            for (int i2 = 0; i2 < tensor[0][0].length; i2++) {
                for (int i3 = 0; i3 < matrix.length; i3++) {
                    for (int i4 = 0; i4 < matrix[0].length; i4++) {
                        short product = (short) (org.bouncycastle.pqc.legacy.crypto.rainbow.util.GF2Field.multElem(matrix[i3][i4], tensor[i4][i][i2]) & 0xff);
                        short[] row = result[i3][i];
                        row[i2] = (short) (product ^ row[i2]);
                    }
                    short[] row = result[i3][i];
                    // The addend is XORed in once per cell, after the full inner sum over the
                    // shared dimension.
                    row[i2] = (short) (addend[i3][i][i2] ^ row[i2]);
                }
            }
        }
        return result;
    }

    /**
     * Only a reply whose signature verifies is parsed into a normal response. An unsigned JSON
     * reply becomes an error response carrying its own STATUS text. Anything else is reported as
     * "Response signature invalid".
     */
    public static String verifyAndParseResponse(GlobalAidlRequest globalAidlRequest, String rawResponse) {
        try {
            boolean signatureValid;
            // Signed responses look like "@" + 32 hex chars of MD5(body + key) + body
            if (kotlin.text.StringsKt.startsWith(rawResponse, "@", false) && rawResponse.length() > 33) {
                String signature = rawResponse.substring(1, 33);
                String body = rawResponse.substring(33);
                String storedKey = MMKVHelper.getInstance().getString("IgBillingKey", "");
                String key = kotlin.text.StringsKt.trim(storedKey).toString();
                // The stored key is trimmed, and a blank key makes every signature invalid.
                if (key.length() == 0) {
                    signatureValid = false;
                } else {
                    String signedText = body.concat(key);
                    MessageDigest messageDigest = MessageDigest.getInstance("MD5");
                    byte[] bytes = signedText.getBytes(kotlin.text.Charsets.UTF_8);
                    byte[] digest = messageDigest.digest(bytes);
                    // The digest bytes are joined through the supplied transform with no separator
                    // or limit. The result is uppercased so that the comparison ignores the
                    // signature's case.
                    String expected = kotlin.collections.ArraysKt.joinToString(digest, "", "", "", -1, "...", new BatchQueryFunction(1)).toUpperCase(Locale.ROOT);
                    // Arrays of different lengths compare as unequal, so a signature of the wrong
                    // length fails.
                    signatureValid = MessageDigest.isEqual(signature.toUpperCase(Locale.ROOT).getBytes(kotlin.text.Charsets.UTF_8), expected.getBytes(kotlin.text.Charsets.UTF_8));
                }
            } else {
                signatureValid = false;
            }
            if (signatureValid) {
                if (kotlin.text.StringsKt.startsWith(rawResponse, "@", false)) {
                    // The body is located by its first '{', so anything between the signature and
                    // the JSON is skipped.
                    int index = rawResponse.indexOf('{');
                    if (index != -1) {
                        rawResponse = rawResponse.substring(index);
                    } else {
                        rawResponse = "";
                    }
                }
                if (rawResponse.length() == 0) {
                    return buildErrorResponse("Invalid response format", globalAidlRequest.getTransIndexCode());
                }
                String result;
                try {
                    JSONObject jsonObject = new JSONObject(rawResponse);
                    Iterator<String> keys = jsonObject.keys();
                    kotlin.sequences.Sequence keySequence = kotlin.sequences.SequencesKt.asSequence(keys);
                    LinkedHashMap fields = new LinkedHashMap<>();
                    for (Iterator iterator = keySequence.iterator(); iterator.hasNext();) {
                        Object fieldName = iterator.next();
                        // optString turns every value, including numbers and nested objects, into
                        // text for the flat map.
                        fields.put(fieldName, jsonObject.optString((String) fieldName, ""));
                    }
                    result = buildResponseJson(fields, globalAidlRequest);
                } catch (Exception e) {
                    result = buildErrorResponse("Parse error: " + e.getMessage(), globalAidlRequest.getTransIndexCode());
                }
                return result;
            }
            if (kotlin.text.StringsKt.startsWith(kotlin.text.StringsKt.trimStart(rawResponse).toString(), "{", false)) {
                String result;
                try {
                    JSONObject jsonObject = new JSONObject(rawResponse);
                    Iterator<String> keys = jsonObject.keys();
                    kotlin.sequences.Sequence keySequence = kotlin.sequences.SequencesKt.asSequence(keys);
                    LinkedHashMap fields = new LinkedHashMap<>();
                    for (Iterator iterator = keySequence.iterator(); iterator.hasNext();) {
                        Object fieldName = iterator.next();
                        fields.put(fieldName, jsonObject.optString((String) fieldName, ""));
                    }
                    // Uppercase STATUS is preferred, then lowercase status, then a fixed text when
                    // neither key exists.
                    String status = (String) fields.get("STATUS");
                    if (status == null) {
                        status = (String) fields.get("status");
                        if (status == null) {
                            status = "Unknown error";
                        }
                    }
                    result = buildErrorResponse(status, globalAidlRequest.getTransIndexCode());
                } catch (Exception e) {
                    // JSON that cannot be parsed is reported with the same message as a bad
                    // signature.
                    result = buildErrorResponse("Response signature invalid", globalAidlRequest.getTransIndexCode());
                }
                return result;
            }
            return buildErrorResponse("Response signature invalid", globalAidlRequest.getTransIndexCode());
        } catch (Throwable thrown) {
            // Every throwable, including checked ones such as NoSuchAlgorithmException, is
            // rethrown unchanged.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * True only for a non-null intent whose action is not the direct-boot receive action and whose
     * extras hold the string "1" under the checked key. All other cases give false.
     */
    public static boolean hasAnalyticsFlag(Intent intent) {
        boolean flagged = false;
        if (intent != null && !"com.google.firebase.messaging.RECEIVE_DIRECT_BOOT".equals(intent.getAction())) {
            BaseBundle extras = intent.getExtras();
            if (extras != null) {
                flagged = "1".equals(extras.getString("google.c.a.e"));
            }
        }
        return flagged;
    }

    /**
     * Always throws android.database.SQLException. For example, code 5 with message "busy" gives
     * "Error code: 5, message: busy", and a null message leaves only the code.
     */
    public static final void throwSqlError(int code, String message) {
        StringBuilder sb = new StringBuilder();
        sb.append("Error code: " + code);
        if (message != null) {
            sb.append(", message: ".concat(message));
        }
        String sb2 = sb.toString();
        throw new SQLException(sb2);
    }

    /**
     * Replaces any current tip dialog. The previous job is cancelled and the previous dialog
     * dismissed through BaseFragment's static fields, then a new non-cancelable loading dialog is
     * shown with the given count and message.
     */
    public static void showTipDialog(BaseFragment loadPaymentMethodsCoroutine, String message, int count, long delay) {
        Fragment fragment = (BaseFragment) loadPaymentMethodsCoroutine;
        // getClass forces a NullPointerException here if the fragment is null, before any shared
        // state is touched.
        fragment.getClass();
        Log.i("BaseFragment", "tipDialog:".concat(message));
        Job job = BaseFragment.coroutineScope;
        if (job != null) {
            job.cancel(null);
        }
        // The fields are cleared before being refilled, so a failure while building the new dialog
        // leaves no stale references.
        BaseFragment.coroutineScope = null;
        Dialog loadingDialog = BaseFragment.loadingDialog;
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        BaseFragment.loadingDialog = null;
        ComponentHolder componentHolder = new ComponentHolder(fragment.getActivity(), 10);
        componentHolder.count = count;
        componentHolder.extra = message;
        BaseFragment.loadingDialog = componentHolder.createLoadingDialog();
        BaseFragment.loadingDialog.setCancelable(false);
        Dialog loadingDialog2 = BaseFragment.loadingDialog;
        if (loadingDialog2 != null) {
            loadingDialog2.show();
        }
        // A delay of zero or less launches nothing, so the dialog stays until a later call
        // replaces it.
        if (delay > 0L) {
            DelayedDispatchCoroutine delayedDispatch = new DelayedDispatchCoroutine(delay, null);
            // Launch on the default dispatcher with an empty context
            kotlin.coroutines.EmptyCoroutineContext emptyContext = kotlin.coroutines.EmptyCoroutineContext.INSTANCE;
            kotlin.coroutines.CoroutineContext context = emptyContext;
            kotlinx.coroutines.CoroutineDispatcher defaultDispatcher = kotlinx.coroutines.Dispatchers.getDefault();
            // The empty context has no interceptor, so this branch always adds
            // Dispatchers.Default.
            kotlin.coroutines.CoroutineContext coroutineContext = context != defaultDispatcher && context.get(kotlin.coroutines.ContinuationInterceptor.Key) == null ? context.plus(defaultDispatcher) : context;
            Job coroutine = kotlinx.coroutines.BuildersKt.launch(kotlinx.coroutines.CoroutineScopeKt.CoroutineScope(coroutineContext), emptyContext, kotlinx.coroutines.CoroutineStart.DEFAULT, delayedDispatch);
            // The job is stored so that the next call to showTipDialog can cancel it.
            BaseFragment.coroutineScope = coroutine;
        }
    }

    // Rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased, so the original throwable is thrown as-is. The RuntimeException
        // return type only lets callers write "throw sneakyThrow(...)".
        throw (T) thrown;
    }
}
