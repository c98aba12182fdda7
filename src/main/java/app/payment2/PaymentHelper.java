/*
 * Static helpers used across the payment app: log tags and checks, SQLite change counts, context
 * unwrapping, digest and PSS setup, amount parsing, tooltips and blocking event subscription.
 * saveResult copies a payment response and its originating request into a PayResultBean,
 * serializes it to JSON and launches an IO coroutine that stores it for upload. Instances hold
 * only clientType. createClient handles types 0 and 1 and passes every other type through
 * buildClientFallback to createServiceClient. That method builds a TelemetryClient for type 2 and
 * otherwise ends in buildClientUnsupported, which always throws.
 */
package app.payment2;

import app.util.ComponentHolder;

import app.keepalive.AppLogger;
import app.keepalive.MoneyUtils;

import app.payment.response.AppContextHolder;

import app.batch2.OpcDatabaseProvider;
import app.batch2.PayDataUtil;
import app.batch2.PendingTransEntity;

import app.api.LocalStoragePayloadParts;

import app.settlement.SaveAndScheduleUploadAction;

import app.core3.AppUtils;

import kotlin.text.StringsKt;

import app.payment8.BaseCallback;

import app.telemetry.TelemetryClient;

import common.TelemetryConfig;

import device.DeviceConnection;

import device.d_2;
import device.e_2;

import l.u1;

import coroutine.CoroutineDispatchers;
import coroutine.CoroutineUtils;

import kotlin.jvm.internal.Intrinsics;

import hash.HashFunction;
import hash.SizedHashFunction;

import digests.Sha256Hash;
import digests.ShakeHash;

import truncation.FixedLengthHash;

import oids.DigestOids;

import signature.SignatureSizes;

import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;

import tooltip.TooltipApi26;
import tooltip.TooltipHandler;

import reactive.EventObserver;
import reactive.EventSource;

import observers.CallbackObserver;
import observers.QueueObserver;

import disposables.DisposalState;

import helpers.ObjectChecks;

import functions.CompletionAction;
import functions.Event;

import notification.Notifications;

import signin.SignInConnection;

import com.brarovik.opc.App;
import com.brarovik.opc.http.dto.PayResultBean;
import com.brarovik.opc.serial.bean.MsgBean;
import com.brarovik.payment.aidl.BatchDetailInfo;
import com.brarovik.payment.aidl.GlobalAidlResponse;
import com.brarovik.util.GsonUtils;
import com.brarovik.util.StringUtil;

import android.accounts.Account;
import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.View;

import java.lang.reflect.Array;
import java.nio.charset.Charset;
import java.security.spec.MGF1ParameterSpec;
import java.security.spec.PSSParameterSpec;
import java.util.TimeZone;
import java.util.concurrent.LinkedBlockingQueue;

import org.bouncycastle.asn1.ASN1ObjectIdentifier;

public final class PaymentHelper {
    /**
     * Fixed at construction and read by the two switch statements. 0 gives a sign-in connection, 2
     * gives a TelemetryClient, and types outside 0 to 2 reach buildClientUnsupported.
     */
    public final int clientType;

    /**
     * The tag passes through logTag before isLoggable, so the level check (6 is Log.ERROR) and
     * Log.e see the same possibly shortened tag.
     */
    public static void logError(String str, String str2, Exception exc) {
        str = logTag(str);
        if (Log.isLoggable(str, 6)) {
            Log.e(str, str2, exc);
        }
    }

    /**
     * Prefixes "TRuntime." to the tag. Example: "SchedulerService" gives the 25-character
     * "TRuntime.SchedulerService", which is cut to "TRuntime.SchedulerServi" below API 26 and left
     * whole from API 26 on.
     */
    public static String logTag(String str) {
        if (Build.VERSION.SDK_INT >= 26) {
            return "TRuntime.".concat(str);
        }
        // Older releases reject log tags longer than 23 characters
        str = "TRuntime.".concat(str);
        return str.length() > 23 ? str.substring(0, 23) : str;
    }

    public static void checkArgument(String str, boolean z) {
        if (!z) {
            throw new IllegalArgumentException(str);
        }
    }

    /**
     * Level 3 is Log.DEBUG. str2 is a format string with obj as its only argument, and
     * String.format runs only when the tag is loggable, so disabled logging skips the formatting
     * cost.
     */
    public static void logDebug(Object obj, String str, String str2) {
        str = logTag(str);
        if (Log.isLoggable(str, 3)) {
            Log.d(str, String.format(str2, new Object[]{obj}));
        }
    }

    public static void checkNotNull(Object obj, String str) {
        if (obj == null) {
            throw new NullPointerException(str);
        }
    }

    /**
     * SQLite's changes() returns the number of rows changed by the most recent INSERT, UPDATE or
     * DELETE on this same connection, so call this right after that statement on that connection.
     * The statement is closed on both paths: on failure closeFinally gets the throwable, which is
     * then rethrown, and on success it gets null. The long result is narrowed to int.
     */
    public static final int getChangesCount(SQLiteConnection connection) {
        Intrinsics.checkNotNullParameter(connection, "connection");
        SQLiteStatement statement = connection.prepare("SELECT changes()");
        long changes;
        try {
            statement.step();
            changes = statement.getLong(0);
        } catch (Throwable th) {
            AppUtils.closeFinally(statement, th);
            throw th;
        }
        AppUtils.closeFinally(statement, null);
        return (int) changes;
    }

    /**
     * Zero passes and any negative value throws, with no message.
     */
    public static void checkNonNegative(int i) {
        if (i < 0) {
            throw new IllegalArgumentException();
        }
    }

    /**
     * Reached from createServiceClient's default branch for client types without a builder.
     */
    public final DeviceConnection buildClientUnsupported(Context context, Looper looper, u1 clientSettings, Object obj, d_2 connectionCallbacks, e_2 resultCallback) {
        throw new UnsupportedOperationException("buildClient must be implemented");
    }

    /**
     * Walks the getBaseContext chain of ContextWrapper layers until it finds an Application. If
     * the chain ends in a context that is neither a wrapper nor an Application, the exception
     * names the original context, not the last one inspected.
     */
    public static Application findApplication(Context context) {
        if (context instanceof Application) {
            return (Application) context;
        }
        Context context2 = context;
        while (context2 instanceof ContextWrapper) {
            context2 = ((ContextWrapper) context2).getBaseContext();
            if (context2 instanceof Application) {
                return (Application) context2;
            }
        }
        throw new IllegalStateException("Could not find an Application in the given context: " + context);
    }

    /**
     * Removes the first hyphen when it is past index 0 and the name does not start with "SHA3".
     * Examples: "SHA-256" becomes "SHA256" and "SHA3-256" stays unchanged. A name with no hyphen,
     * or one starting with a hyphen, comes back as is.
     */
    public static String normalizeAlgorithm(String str) {
        int indexOf = str.indexOf(45);
        if (indexOf > 0 && !str.startsWith("SHA3")) {
            return str.substring(0, indexOf) + str.substring(indexOf + 1);
        }
        return str;
    }

    /**
     * The same digest name str is used for the message hash and for MGF1. The salt length comes
     * from SignatureSizes.saltLength(i), and the trailer field is 1.
     */
    public static PSSParameterSpec createPssParameterSpec(int i, String str) {
        int saltLength = SignatureSizes.saltLength(i);
        MGF1ParameterSpec mgf1ParameterSpec = new MGF1ParameterSpec(str);
        return new PSSParameterSpec(str, "MGF1", mgf1ParameterSpec, saltLength, 1);
    }

    /**
     * Decodes with NO_WRAP, so no line breaks are expected, then reads the bytes as UTF-8.
     * Malformed Base64 makes Base64.decode throw IllegalArgumentException.
     */
    public static final String decodeBase64Utf8(String str) {
        byte[] decode = Base64.decode(str, 2);
        Intrinsics.checkNotNullExpressionValue(decode, "decode(this, Base64.NO_WRAP)");
        String name = "UTF-8";
        Charset forName = Charset.forName(name);
        Intrinsics.checkNotNullExpressionValue(forName, "forName(\"UTF-8\")");
        return new String(decode, forName);
    }

    /**
     * Only SHA-256 and SHAKE256 OIDs are accepted, and any other OID throws. The base digest is
     * returned as is only for SHA-256 when its getOutputSize() already equals i. SHAKE256 is
     * always wrapped so its output is cut or extended to i by FixedLengthHash.
     */
    public static HashFunction createDigest(int i, ASN1ObjectIdentifier aSN1ObjectIdentifier) {
        SizedHashFunction digest;
        if (aSN1ObjectIdentifier.m(DigestOids.sha256)) {
            digest = new Sha256Hash();
        } else if (aSN1ObjectIdentifier.m(DigestOids.shake256)) {
            digest = new ShakeHash(256);
        } else {
            throw new IllegalArgumentException("unrecognized digest OID: " + aSN1ObjectIdentifier);
        }
        // SHAKE output, or any other size mismatch, goes through a fixed-length wrapper
        if (!DigestOids.shake256.m(aSN1ObjectIdentifier) && digest.getOutputSize() == i) {
            return digest;
        }
        return new FixedLengthHash(i, digest);
    }

    /**
     * Returns null for text that StringUtil.isEmpty treats as empty, for the literal "null" and
     * for anything toLongOrNull cannot parse. Example: "250" gives 250L, while "12.5" and "null"
     * both give null. i is a flag here, not a value.
     */
    public static Long parseLong(String str) {
        Long obj;
        int i = (StringUtil.isEmpty(str) || "null".equals(str)) ? 0 : 1;
        if (i == 0) {
            return null;
        }
        if (str != null) {
            obj = StringsKt.toLongOrNull(str);
        } else {
            obj = null;
        }
        return obj;
    }

    /**
     * Trims the input, treats null as "" and matches case-insensitively. Example: " reversal "
     * returns true, while "Void" and null return false.
     */
    public static boolean isReversalOrVoid(String str) {
        String str2;
        if (str != null) {
            str2 = StringsKt.trim(str).toString();
        } else {
            str2 = null;
        }
        if (str2 == null) {
            str2 = "";
        }
        if (!str2.equalsIgnoreCase("Reversal") && !str2.equalsIgnoreCase("AuthVoid")) {
            return false;
        }
        return true;
    }

    /**
     * obj must be an array, because Array.getLength throws IllegalArgumentException for anything
     * else. The holder gets the length, the array's class and the array itself.
     */
    public static ComponentHolder wrapArray(Object obj) {
        return new ComponentHolder(Array.getLength(obj), obj.getClass(), obj, 8);
    }

    /**
     * Applies only on API 31+, when the configuration has a real adjustment (not 0 and not the
     * Integer.MAX_VALUE undefined marker) and a typeface exists. The new weight is clamped to
     * 1..1000, so 400 + 300 gives 700. Every other case returns null, and callers must then keep
     * their original typeface.
     */
    public static Typeface adjustTypefaceWeight(Configuration configuration, Typeface typeface) {
        if (Build.VERSION.SDK_INT >= 31 && configuration.fontWeightAdjustment != 0 && configuration.fontWeightAdjustment != Integer.MAX_VALUE && typeface != null) {
            return Typeface.create(typeface, BaseCallback.clamp(typeface.getWeight() + configuration.fontWeightAdjustment, 1, 1000), typeface.isItalic());
        }
        return null;
    }

    /**
     * Builds the stored record from two sources: most fields come from the terminal response,
     * while caller name, POS id and paywizard id come from the request msgBean. It also adds the
     * device serial number and the terminal's clock and time zone.
     */
    public static void saveResult(GlobalAidlResponse globalAidlResponse, MsgBean msgBean) {
        String oriTransIndexCode;
        PayResultBean payResultBean = new PayResultBean();
        payResultBean.setTransIndexCode(globalAidlResponse.getTransIndexCode());
        // The response's original index code wins, and the request's value is used only when the
        // response's is empty or null.
        if (TextUtils.isEmpty(globalAidlResponse.getOriTransIndexCode())) {
            oriTransIndexCode = msgBean.getOriTransIndexCode();
        } else {
            oriTransIndexCode = globalAidlResponse.getOriTransIndexCode();
        }
        payResultBean.setOriTransIndexCode(oriTransIndexCode);
        payResultBean.setMerchantId(globalAidlResponse.getMID());
        payResultBean.setTerminalId(globalAidlResponse.getTID());
        payResultBean.setTradeNo(globalAidlResponse.getTraceNum());
        payResultBean.setTransType(globalAidlResponse.getTransType());
        payResultBean.setTransScheme(globalAidlResponse.getTransScheme());
        payResultBean.setCallerName(msgBean.getCallerName());
        payResultBean.setTransResult(globalAidlResponse.getTransResult());
        payResultBean.setRespCode(globalAidlResponse.getRespCode());
        payResultBean.setRespDesc(globalAidlResponse.getRespDesc());
        payResultBean.setCardNum(globalAidlResponse.getCardNum());
        payResultBean.setCardBrand(globalAidlResponse.getCardBrand());
        payResultBean.setEntryMode(globalAidlResponse.getEntryMode());
        payResultBean.setCurrencyCode(globalAidlResponse.getCurrencyCode());
        payResultBean.setTransDate(globalAidlResponse.getTransDate());
        payResultBean.setTransTime(globalAidlResponse.getTransTime());
        payResultBean.setPosId(msgBean.getPosId());
        payResultBean.setMerchantName(globalAidlResponse.getMerchantName());
        // The serial number is read from the ro.serialno system property.
        payResultBean.setSn(MoneyUtils.getSystemProperty("ro.serialno"));
        payResultBean.setInvoiceNum(globalAidlResponse.getInvoiceNum());
        payResultBean.setTransId(globalAidlResponse.getTransID());
        payResultBean.setEmvAid(globalAidlResponse.getEmvAid());
        payResultBean.setEmvAppName(globalAidlResponse.getEmvAppName());
        payResultBean.setEmvCryptogram(globalAidlResponse.getEmvCryptogram());
        payResultBean.setEmvTVR(globalAidlResponse.getEmvTVR());
        // Amount rules: on success the response amount is used, and if it is empty, "null" or not
        // a number, the request amount is used instead. On failure only the request amount is
        // used. Example: a success with response "" and request "1500" stores 1500. z is reused as
        // the "has text" flag and reset to true before the fallback.
        boolean z = true;
        Number l;
        if (globalAidlResponse.getTransResult()) {
            String transAmount = globalAidlResponse.getTransAmount();
            if (StringUtil.isEmpty(transAmount) || "null".equals(transAmount)) {
                z = false;
            }
            if (z && transAmount != null) {
                l = StringsKt.toLongOrNull(transAmount);
            } else {
                l = null;
            }
            if (l == null) {
                // Fall back to the amount of the original request
                z = true;
                String transAmount2 = msgBean.getTransAmount();
                if (StringUtil.isEmpty(transAmount2) || "null".equals(transAmount2)) {
                    z = false;
                }
                if (z && transAmount2 != null) {
                    l = StringsKt.toLongOrNull(transAmount2);
                } else {
                    l = null;
                }
            }
        } else {
            String transAmount3 = msgBean.getTransAmount();
            if (StringUtil.isEmpty(transAmount3) || "null".equals(transAmount3)) {
                z = false;
            }
            if (z && transAmount3 != null) {
                l = StringsKt.toLongOrNull(transAmount3);
            } else {
                l = null;
            }
        }
        // When no amount parses, the bean's amount is left unset. A parsed value is narrowed to
        // int with intValue.
        if (l != null) {
            payResultBean.setTransAmount(l.intValue());
        }
        payResultBean.setOriTransId(globalAidlResponse.getOriTransId());
        payResultBean.setPaywizardId(msgBean.getPaywizardId());
        payResultBean.setCardUniqueId(globalAidlResponse.getCardUniqueId());
        payResultBean.setExpiryDate(globalAidlResponse.getExpiryDate());
        // Optional amounts go through parseLong, so missing or non-numeric values are stored as
        // null rather than failing.
        payResultBean.setOtherAmount(parseLong(globalAidlResponse.getOtherAmount()));
        payResultBean.setTipAmount(parseLong(globalAidlResponse.getTipAmount()));
        payResultBean.setBalance(parseLong(globalAidlResponse.getBalance()));
        payResultBean.setDccOriCurrencyCode(globalAidlResponse.getDccOriCurrencyCode());
        payResultBean.setDccOriAmount(parseLong(globalAidlResponse.getDccOriAmount()));
        payResultBean.setDccFee(parseLong(globalAidlResponse.getDccFee()));
        payResultBean.setDccExchangeRate(globalAidlResponse.getDccExchangeRate());
        payResultBean.setDccMarkUp(globalAidlResponse.getDccMarkUp());
        payResultBean.setDccFooterText(globalAidlResponse.getDccFooterText());
        payResultBean.setCountryCode(globalAidlResponse.getCountryCode());
        payResultBean.setMerchantAddress(globalAidlResponse.getMerchantAddress());
        payResultBean.setRrn(globalAidlResponse.getRRN());
        payResultBean.setAuthCode(globalAidlResponse.getAuthCode());
        payResultBean.setOriRrn(globalAidlResponse.getOriRrn());
        payResultBean.setBatch(globalAidlResponse.getBatchNum());
        payResultBean.setSignatureImage(globalAidlResponse.getSignatureImage());
        payResultBean.setOriInvoiceNum(globalAidlResponse.getOriInvoiceNum());
        payResultBean.setOriTransType(globalAidlResponse.getOriTransType());
        payResultBean.setHasMSR(globalAidlResponse.getHasMSR());
        // Batch details are embedded as a JSON string, and only when the response carries them.
        BatchDetailInfo batchDetailInfo = globalAidlResponse.getBatchDetailInfo();
        String batchDetailJson;
        if (batchDetailInfo != null) {
            batchDetailJson = GsonUtils.getInstance().g(batchDetailInfo);
        } else {
            batchDetailJson = null;
        }
        payResultBean.setBatchDetailInfo(batchDetailJson);
        payResultBean.setUnifiedCategory(globalAidlResponse.getUnifiedCategory());
        payResultBean.setUnifiedCode(globalAidlResponse.getUnifiedCode());
        payResultBean.setDutyFreeAmount(globalAidlResponse.getDutyFreeAmount());
        // Terminal time is epoch milliseconds as text, and the zone is the device's default zone
        // ID.
        payResultBean.setTerminalDateTime(String.valueOf(System.currentTimeMillis()));
        payResultBean.setTerminalTimezone(TimeZone.getDefault().getID());
        // The response payload is split into payloadData and localPanCipher. Each part is set only
        // when it is non-empty, so empty parts leave the bean's own default in place.
        LocalStoragePayloadParts splitForLocalStorage = PayDataUtil.splitForLocalStorage(globalAidlResponse.getPayloadData());
        String str3 = splitForLocalStorage.payloadData;
        if (str3 != null) {
            if (str3.length() != 0) {
                payResultBean.setPayloadData(str3);
            }
        }
        String str4 = splitForLocalStorage.localPanCipher;
        if (str4 != null && str4.length() != 0) {
            payResultBean.setLocalPanCipher(str4);
        }
        // Intrinsics.checkNotNull throws if serialization yields null, which stops the record from
        // being stored.
        String json = GsonUtils.getInstance().g(payResultBean);
        Intrinsics.checkNotNull(json);
        // The save runs asynchronously on the IO dispatcher, so saveResult returns before the
        // record is written. The catch covers exceptions raised while getting the database and
        // launching, and these are logged rather than propagated. The entity carries the JSON and
        // the current time.
        try {
            long currentTimeMillis = System.currentTimeMillis();
            App app = App.instance;
            CoroutineUtils.launch(CoroutineUtils.createScope(CoroutineDispatchers.io), null, new SaveAndScheduleUploadAction(OpcDatabaseProvider.instance.getDatabase(AppContextHolder.getContext()).getRegistry(), new PendingTransEntity(json, 1, currentTimeMillis, null, 193), null), 3);
        } catch (Exception e) {
            AppLogger.errorLogWithThrowable("SubscribeResult", "saveAndScheduleUpload failed", e);
        }
    }

    /**
     * Type 0 fills a Bundle of sign-in options for SignInConnection. The value in clientSettings.a
     * is cast to Account, and the session id from clientSettings.g is added only when non-null.
     * All other options are fixed: prompt mode for the auth code is on, the remaining flags are
     * off and the strings are null. Types other than 0 and 1 fall through to buildClientFallback.
     */
    public DeviceConnection createClient(Context context, Looper looper, u1 clientSettings, Object obj, d_2 connectionCallbacks, e_2 resultCallback) {
        EmptyOptions emptyOptions;
        switch (this.clientType) {
            case 0:
                emptyOptions = (EmptyOptions) obj;
                Integer sessionId = (Integer) clientSettings.g;
                Bundle bundle = new Bundle();
                bundle.putParcelable("com.google.android.gms.signin.internal.clientRequestedAccount", (Account) clientSettings.a);
                if (sessionId != null) {
                    bundle.putInt("com.google.android.gms.common.internal.ClientSettings.sessionId", sessionId);
                }
                bundle.putBoolean("com.google.android.gms.signin.internal.offlineAccessRequested", false);
                bundle.putBoolean("com.google.android.gms.signin.internal.idTokenRequested", false);
                bundle.putString("com.google.android.gms.signin.internal.serverClientId", null);
                bundle.putBoolean("com.google.android.gms.signin.internal.usePromptModeForAuthCode", true);
                bundle.putBoolean("com.google.android.gms.signin.internal.forceCodeForRefreshToken", false);
                bundle.putString("com.google.android.gms.signin.internal.hostedDomain", null);
                bundle.putString("com.google.android.gms.signin.internal.logSessionId", null);
                bundle.putBoolean("com.google.android.gms.signin.internal.waitForAccessTokenRefresh", false);
                return new SignInConnection(context, looper, clientSettings, bundle, connectionCallbacks, resultCallback);
            case 1:
                androidx.activity.result.d_2.B(obj);
                throw null;
            default:
                return buildClientFallback(context, looper, clientSettings, obj, connectionCallbacks, resultCallback);
        }
    }

    /**
     * Type 2 casts obj to TelemetryConfig, so any other object type throws ClassCastException.
     * createClient reaches this method for type 2 through buildClientFallback.
     */
    public DeviceConnection createServiceClient(Context context, Looper looper, u1 clientSettings, Object obj, d_2 connectionCallbacks, e_2 resultCallback) {
        switch (this.clientType) {
            case 2:
                return new TelemetryClient(context, looper, clientSettings, (TelemetryConfig) obj, connectionCallbacks, resultCallback);
            default:
                return buildClientUnsupported(context, looper, clientSettings, obj, connectionCallbacks, resultCallback);
        }
    }

    /**
     * From API 26 the platform tooltip is used. Older releases first drop a pending handler
     * anchored to this view. Empty or null text then hides this view's active tooltip and removes
     * the long-click and hover listeners. Non-empty text constructs a new TooltipHandler for the
     * view and text, and the instance is not kept here.
     */
    public static void setTooltipText(View view, CharSequence charSequence) {
        if (Build.VERSION.SDK_INT >= 26) {
            TooltipApi26.setTooltipText(view, charSequence);
            return;
        }
        TooltipHandler pendingHandler = TooltipHandler.pendingHandler;
        if (pendingHandler != null && pendingHandler.anchor == view) {
            TooltipHandler.setPendingHandler(null);
        }
        if (TextUtils.isEmpty(charSequence)) {
            TooltipHandler activeHandler = TooltipHandler.activeHandler;
            if (activeHandler != null && activeHandler.anchor == view) {
                activeHandler.hide();
            }
            view.setOnLongClickListener(null);
            view.setLongClickable(false);
            view.setOnHoverListener(null);
            return;
        }
        new TooltipHandler(view, charSequence);
    }

    /**
     * The observer gets queueObserver before the source is subscribed, so it can dispose the
     * subscription from onSubscribe. The loop polls without blocking and then waits in take when
     * the queue is empty. An interrupt during take disposes the subscription and reports the
     * InterruptedException to observer.onError. The loop ends on disposal, on the TERMINATED
     * marker or when Notifications.deliver returns true for an item.
     */
    public static final void subscribeBlocking(EventSource source, EventObserver observer) {
        LinkedBlockingQueue linkedBlockingQueue = new LinkedBlockingQueue();
        QueueObserver queueObserver = new QueueObserver(linkedBlockingQueue);
        observer.onSubscribe(queueObserver);
        source.subscribe(queueObserver);
        // Drain the queue on the calling thread until disposed or terminated
        while (queueObserver.get() != DisposalState.DISPOSED) {
            Object poll = linkedBlockingQueue.poll();
            if (poll == null) {
                try {
                    poll = linkedBlockingQueue.take();
                } catch (InterruptedException e) {
                    queueObserver.dispose();
                    observer.onError(e);
                    return;
                }
            }
            if (queueObserver.get() == DisposalState.DISPOSED || poll == QueueObserver.TERMINATED || Notifications.deliver(poll, observer)) {
                return;
            }
        }
    }

    /**
     * Rejects null callbacks up front, then blocks the calling thread exactly as subscribeBlocking
     * does. CallbackObserver receives ObjectChecks.NO_OP as its fourth argument.
     */
    public static final void subscribeWithCallbacks(EventSource source, Event event, Event event2, CompletionAction completionAction) {
        ObjectChecks.requireNonNull(event, "onNext is null");
        ObjectChecks.requireNonNull(event2, "onError is null");
        ObjectChecks.requireNonNull(completionAction, "onComplete is null");
        subscribeBlocking(source, new CallbackObserver(event, event2, completionAction, ObjectChecks.NO_OP));
    }

    /**
     * The type is set only here, so each instance always builds the same kind of client.
     */
    public PaymentHelper(int i) {
        this.clientType = i;
    }

    /**
     * This indirection routes every createClient type other than 0 and 1 into
     * createServiceClient's switch.
     */
    public final DeviceConnection buildClientFallback(Context context, Looper looper, u1 clientSettings, Object obj, d_2 connectionCallbacks, e_2 resultCallback) {
        return createServiceClient(context, looper, clientSettings, obj, connectionCallbacks, resultCallback);
    }
}
