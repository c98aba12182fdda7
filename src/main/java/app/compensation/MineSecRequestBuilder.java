/*
 * Checks a GlobalAidlRequest and turns it into a PosRequest transaction model. validateRequest
 * runs ordered checks and returns the first failure message, or null when every check passes.
 * buildTransaction then picks a transaction subtype by trans type and converts the minor-unit
 * amount to a decimal. buildTransaction throws on a missing original transaction id, a case that
 * validateRequest reports as a message instead. generateTransIndexCode makes index codes within
 * the 25-character limit that validateRequest enforces.
 */
package app.compensation;

import android.content.Context;
import android.content.pm.PackageManager;

import app.cashier.config.AppSettings;
import app.keepalive.AppLogger;
import kotlin.text.StringsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.random.Random;
import kotlin.random.RandomKt;
import kotlin.ranges.IntRange;
import validation.PackageValidator;

import com.peltero.app.poslib.model.PosRequest;
import com.peltero.app.poslib.model.PreferredInstrument;
import com.brarovik.payment.aidl.GlobalAidlRequest;
import com.brarovik.util.MMKVHelper;

import java.math.BigDecimal;
import java.util.List;
import java.util.NoSuchElementException;
import java.util.Set;

public final class MineSecRequestBuilder {
    /**
     * These are the five trans types validateRequest accepts. buildTransaction builds any type its
     * first four checks do not match as a Refund, so an unchecked type outside this set would
     * become a Refund request.
     */
    public static final Set<String> SUPPORTED_TRANS_TYPES = kotlin.collections.SetsKt.setOf(new String[]{GlobalAidlRequest.Purchase, GlobalAidlRequest.PreAuth, GlobalAidlRequest.AuthCompletion, GlobalAidlRequest.Reversal, GlobalAidlRequest.Refund});
    public final AppSettings cashierConfig;
    public final Context context;

    public MineSecRequestBuilder(Context context, AppSettings appSettings) {
        this.context = context;
        this.cashierConfig = appSettings;
    }

    /**
     * Builds the code from four characters of MMKVHelper.getSN(), then the current epoch
     * milliseconds, then a random number from 100 to 999. A value of four or more characters
     * contributes its last four ("SN12345678" gives "5678"). A shorter one is left-padded with
     * spaces ("A1" gives "  A1"), and null gives four spaces. With a 13-digit millisecond count
     * the result is 20 characters long.
     */
    public static String generateTransIndexCode() {
        String sn = MMKVHelper.getSN();
        if (sn == null) {
            sn = "";
        }
        String prefix = sn.length() >= 4 ? StringsKt.takeLast(sn, 4) : StringsKt.padStart(sn, 4, ' ');
        IntRange range = new IntRange(100, 999);
        Random random = Random.Default;
        int suffix;
        try {
            suffix = RandomKt.nextInt(random, range);
        } catch (IllegalArgumentException e) {
            throw new NoSuchElementException(e.getMessage());
        }
        return new StringBuilder(prefix).append(System.currentTimeMillis()).append(suffix).toString();
    }

    public final PosRequest.Transaction buildTransaction(GlobalAidlRequest request, PreferredInstrument preferredInstrument) {
        BigDecimal bigDecimal;
        // The request amount is a whole number in minor units, so "1250" becomes 12.50. A null or
        // non-numeric amount such as "12.50" becomes zero.
        String transAmount = request.getTransAmount();
        if (transAmount != null) {
            Long longOrNull = StringsKt.toLongOrNull(transAmount);
            if (longOrNull != null) {
                long longValue = longOrNull.longValue();
                bigDecimal = new BigDecimal(longValue).movePointLeft(2);
                if (bigDecimal == null) {
                    bigDecimal = BigDecimal.ZERO;
                }
            } else {
                bigDecimal = BigDecimal.ZERO;
            }
        } else {
            bigDecimal = BigDecimal.ZERO;
        }
        String transIndexCode = request.getTransIndexCode();
        String transType = request.getTransType();
        // Purchase is the only branch that passes preferredInstrument through. PreAuth builds an
        // Auth from the amount and index code alone.
        if (Intrinsics.areEqual(transType, GlobalAidlRequest.Purchase)) {
            return new PosRequest.Transaction.Sale(bigDecimal, null, transIndexCode, true, preferredInstrument, null);
        }
        if (Intrinsics.areEqual(transType, GlobalAidlRequest.PreAuth)) {
            return new PosRequest.Transaction.Auth(bigDecimal, null, transIndexCode, true);
        }
        if (Intrinsics.areEqual(transType, GlobalAidlRequest.AuthCompletion)) {
            String oriTransId = request.getOriTransId();
            // Throws when the original id is null; validateRequest reports that case as
            // "OriTransId is empty".
            Intrinsics.checkNotNullExpressionValue(oriTransId, "getOriTransId(...)");
            return new PosRequest.Transaction.AuthCompletion(oriTransId, bigDecimal, transIndexCode);
        }
        if (Intrinsics.areEqual(transType, GlobalAidlRequest.Reversal)) {
            String oriTransId2 = request.getOriTransId();
            Intrinsics.checkNotNullExpressionValue(oriTransId2, "getOriTransId(...)");
            // Void and Refund both take the passcode stored under the settings key "2C2PPasscode",
            // or an empty string when it is unset.
            String readString = this.cashierConfig.readString("2C2PPasscode");
            if (readString == null) {
                readString = "";
            }
            return new PosRequest.Transaction.Void(oriTransId2, transIndexCode, readString);
        }
        // Any type not matched above, including Refund itself, falls through to a Refund request.
        String oriTransId3 = request.getOriTransId();
        Intrinsics.checkNotNullExpressionValue(oriTransId3, "getOriTransId(...)");
        String readString2 = this.cashierConfig.readString("2C2PPasscode");
        if (readString2 == null) {
            readString2 = "";
        }
        return new PosRequest.Transaction.Refund(oriTransId3, transIndexCode, readString2);
    }

    /**
     * Checks run in a fixed order and the first failure decides the message. For example, an
     * AuthCompletion with both a bad amount and a missing original id reports only the amount.
     */
    public final String validateRequest(GlobalAidlRequest request, String storedPayment) {
        List<String> list = AppSettings.allowedPackages;
        if (!PackageValidator.isSupportedPaymentApp(storedPayment)) {
            return "PaymentApp is not 2C2P";
        }
        try {
            // getPackageInfo throws when the package is not installed, and any exception here is
            // treated as not installed.
            PackageManager packageManager = this.context.getPackageManager();
            packageManager.getPackageInfo(storedPayment, 0);
        } catch (Exception unused) {
            AppLogger.errorLogTagged("PaymentApp does not installed: " + storedPayment, "MineSecRequestBuilder");
            return "PaymentApp does not installed";
        }
        if (!SUPPORTED_TRANS_TYPES.contains(request.getTransType())) {
            AppLogger.errorLogTagged("MineSecPayment does not support trans type:" + request.getTransType(), "MineSecRequestBuilder");
            return "Unsupported TransType";
        }
        String transType = request.getTransType();
        // Reversal and Refund skip the amount check. Every other type needs a positive whole
        // number, so "0", "-5" and "12.50" all give "Invalid TransAmount".
        if (!Intrinsics.areEqual(transType, GlobalAidlRequest.Reversal) && !Intrinsics.areEqual(transType, GlobalAidlRequest.Refund)) {
            String transAmount = request.getTransAmount();
            if (transAmount != null && transAmount.length() != 0) {
                String transAmount2 = request.getTransAmount();
                Intrinsics.checkNotNullExpressionValue(transAmount2, "getTransAmount(...)");
                Long amount = StringsKt.toLongOrNull(transAmount2);
                if (amount == null || amount.longValue() <= 0) {
                    return "Invalid TransAmount";
                }
            } else {
                return "TransAmount is empty";
            }
        }
        String transType2 = request.getTransType();
        // Types that act on an earlier transaction need its id. This check also covers the
        // non-null checks on that id in buildTransaction.
        if (Intrinsics.areEqual(transType2, GlobalAidlRequest.AuthCompletion) || Intrinsics.areEqual(transType2, GlobalAidlRequest.Reversal) || Intrinsics.areEqual(transType2, GlobalAidlRequest.Refund)) {
            String oriTransId = request.getOriTransId();
            if (oriTransId == null || oriTransId.length() == 0) {
                AppLogger.errorLogTagged("OriTransId is empty, transType:" + request.getTransType(), "MineSecRequestBuilder");
                return "OriTransId is empty";
            }
        }
        String transIndexCode = request.getTransIndexCode();
        // A null index code counts as length 0 and passes.
        if ((transIndexCode == null ? 0 : transIndexCode.length()) > 25) {
            return "The maximum length of transIndexCode is 25";
        }
        return null;
    }
}
