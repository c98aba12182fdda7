/*
 * Maps a payment app's package name to a PaymentProviderType, and that type to a PaymentApi
 * implementation. detectPaymentType reads the stored package name from MMKVHelper and classifies
 * it with fromPackageName. getPayment then resolves the type through one of twelve injected
 * Providers, so an implementation is obtained only when asked for. Both switches, on package
 * strings and on enum ordinals, must stay consistent with PaymentProviderType when providers are
 * added.
 */
package app.payment7;

import com.brarovik.util.MMKVHelper;

import kotlin.NoWhenBranchMatchedException;

import javax.inject.Provider;

import kotlin.jvm.internal.Intrinsics;

import validation.PackageValidator;

public final class PaymentRouter {
    public final Provider t05Payment;
    public final Provider dejavooPayment;
    public final Provider caltaLixPayment;
    public final Provider mineSecPayment;
    public final Provider opcQrPayment;
    public final Provider payrallelPayment;
    public final Provider igPayment;
    public final Provider tsmPayment;
    public final Provider yoloPayment;
    public final Provider ksnetPayment;
    public final Provider ubiveloxPayment;
    public final Provider globalAidlPayment;


    /**
     * The two PackageValidator checks run first, so a package they accept wins over the
     * exact-match table below; a null package or one absent from the table yields DEFAULT_AIDL.
     */
    public static PaymentProviderType fromPackageName(String pkg) {
        if (PackageValidator.isPayrallelPackage(pkg)) {
            return PaymentProviderType.PAYRALLEL;
        }
        if (PackageValidator.isMineSecPackage(pkg)) {
            return PaymentProviderType.MINESEC;
        }
        // Switching on a null String throws NullPointerException, hence this guard; null then
        // falls through to DEFAULT_AIDL.
        if (pkg != null) {
            switch (pkg) {
                case "com.ubivelox.infinitipay":
                    return PaymentProviderType.UBIVELOX;
                case "com.elvinia.cardpayment":
                    return PaymentProviderType.TSM;
                case "com.dejavoosystems.terminal":
                    return PaymentProviderType.DEJAVOO;
                case "com.brarovik.opc.caltalix":
                    return PaymentProviderType.YUN_GUAN_JIA;
                case "com.brarovik.opc.qrcode":
                    return PaymentProviderType.OPC_QR;
                case "com.example.myecommerce":
                    return PaymentProviderType.YOLO;
                case "com.t05_pos_ui_rework":
                    return PaymentProviderType.T05;
                case "com.swipepos.q2p":
                    return PaymentProviderType.KSNET;
                case "com.brarovik.idealink.canadiauat":
                    return PaymentProviderType.IG;
                default:
                    break;
            }
        }
        return PaymentProviderType.DEFAULT_AIDL;
    }

    /**
     * Only checks and stores the Providers. None is called here, so construction creates no
     * payment implementation.
     */
    public PaymentRouter(Provider globalAidlPayment,
                         Provider ksnetPayment,
                         Provider t05Payment,
                         Provider yoloPayment,
                         Provider mineSecPayment,
                         Provider ubiveloxPayment,
                         Provider dejavooPayment,
                         Provider tsmPayment,
                         Provider payrallelPayment,
                         Provider opcQrPayment,
                         Provider igPayment,
                         Provider caltaLixPayment) {
        Intrinsics.checkNotNullParameter(globalAidlPayment, "globalAidlPayment");
        Intrinsics.checkNotNullParameter(ksnetPayment, "ksnetPayment");
        Intrinsics.checkNotNullParameter(t05Payment, "t05Payment");
        Intrinsics.checkNotNullParameter(yoloPayment, "yoloPayment");
        Intrinsics.checkNotNullParameter(mineSecPayment, "mineSecPayment");
        Intrinsics.checkNotNullParameter(ubiveloxPayment, "ubiveloxPayment");
        Intrinsics.checkNotNullParameter(dejavooPayment, "dejavooPayment");
        Intrinsics.checkNotNullParameter(tsmPayment, "tsmPayment");
        Intrinsics.checkNotNullParameter(payrallelPayment, "payrallelPayment");
        Intrinsics.checkNotNullParameter(opcQrPayment, "opcQrPayment");
        Intrinsics.checkNotNullParameter(igPayment, "igPayment");
        Intrinsics.checkNotNullParameter(caltaLixPayment, "caltaLixPayment");
        this.globalAidlPayment = globalAidlPayment;
        this.ksnetPayment = ksnetPayment;
        this.t05Payment = t05Payment;
        this.yoloPayment = yoloPayment;
        this.mineSecPayment = mineSecPayment;
        this.ubiveloxPayment = ubiveloxPayment;
        this.dejavooPayment = dejavooPayment;
        this.tsmPayment = tsmPayment;
        this.payrallelPayment = payrallelPayment;
        this.opcQrPayment = opcQrPayment;
        this.igPayment = igPayment;
        this.caltaLixPayment = caltaLixPayment;
    }

    /**
     * The result follows whatever package name MMKVHelper currently stores, so it can change
     * between calls.
     */
    public static PaymentProviderType detectPaymentType() {
        return fromPackageName(MMKVHelper.getInstance().getAidlPackage());
    }

    public final PaymentApi getPayment(PaymentProviderType type) {
        // Dispatches on ordinal, so the mapping depends on PaymentProviderType's declaration
        // order: the constant at position 0 gets globalAidlPayment and position 11 gets
        // caltaLixPayment. Reordering or inserting constants silently reroutes types. An ordinal
        // above 11 throws NoWhenBranchMatchedException, and a null type throws
        // NullPointerException.
        Provider provider = switch (type.ordinal()) {
            case 0 -> globalAidlPayment;
            case 1 -> ksnetPayment;
            case 2 -> t05Payment;
            case 3 -> yoloPayment;
            case 4 -> mineSecPayment;
            case 5 -> ubiveloxPayment;
            case 6 -> dejavooPayment;
            case 7 -> tsmPayment;
            case 8 -> payrallelPayment;
            case 9 -> opcQrPayment;
            case 10 -> igPayment;
            case 11 -> caltaLixPayment;
            default -> throw new NoWhenBranchMatchedException();
        };
        // get is called on every getPayment, so whether callers share an instance depends on how
        // each Provider is bound. A null result fails checkNotNullExpressionValue before the cast.
        Object obj = provider.get();
        Intrinsics.checkNotNullExpressionValue(obj, "get(...)");
        return (PaymentApi) obj;
    }
}
