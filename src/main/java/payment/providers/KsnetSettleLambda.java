package payment.providers;

import app.cashier.config.AppSettings;

import R6.d_2;

import T6.h_2;

import android.content.Intent;
import android.net.Uri;

import b7.p_2;

import c7.m_2;
import c7.n_2;

import com.brarovik.payment.aidl.GlobalAidlRequest;

import app.text2.f;

import l7.g_2;
import l7.z_2;

public final class KsnetSettleLambda extends h_2 implements p_2 {
    public final n_2 vatAmount;
    public final m_2 dealType;
    public final KsnetPaymentProcessor processor;
    public final g_2 pendingContinuation;
    public final n_2 supplyAmount;
    public final GlobalAidlRequest request;

    public KsnetSettleLambda(KsnetPaymentProcessor ksnetPaymentProcessor, l7.h_2 cancellableContinuation, m_2 intRef, n_2 longRef, n_2 longRef2, GlobalAidlRequest globalAidlRequest, d_2 completion) {
        super(2, completion);
        this.processor = ksnetPaymentProcessor;
        this.pendingContinuation = cancellableContinuation;
        this.dealType = intRef;
        this.supplyAmount = longRef;
        this.vatAmount = longRef2;
        this.request = globalAidlRequest;
    }

    @Override
    public final d_2 create(Object obj, d_2 completion) {
        return new KsnetSettleLambda(this.processor, (l7.h_2) this.pendingContinuation, this.dealType, this.supplyAmount, this.vatAmount, this.request, completion);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        KsnetSettleLambda ksnetSettleLambda = (KsnetSettleLambda) create((z_2) obj, (d_2) obj2);
        N6.n_2 unit = N6.n_2.a;
        ksnetSettleLambda.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        S6.a_2 coroutineSingletons = S6.a_2.COROUTINE_SUSPENDED;
        D7.m_2.E(obj);
        this.processor.continuation = this.pendingContinuation;
        StringBuilder sb = new StringBuilder("q2swipepay://setle?crtftCode=");
        AppSettings appSettings = this.processor.cashierConfig;
        if (appSettings == null) {
            c7.h_2.l("cashierConfig");
            throw null;
        }
        sb.append(appSettings.readString("KsnetCrtftCode"));
        sb.append("&mberCode=");
        AppSettings appSettings2 = this.processor.cashierConfig;
        if (appSettings2 == null) {
            c7.h_2.l("cashierConfig");
            throw null;
        }
        sb.append(appSettings2.readString("KsnetMberCode"));
        sb.append("&cardCashSe=CARD");
        m_2 intRef = this.dealType;
        sb.append("&delngSe=" + intRef.b);
        sb.append("&splpc=");
        sb.append(this.supplyAmount.b);
        sb.append("&vat=");
        sb.append(this.vatAmount.b);
        sb.append("&callbackAppUrl=");
        sb.append(this.dealType.b == 1 ? "q3_pay://card" : "q3_pay://cancelled_by_card");
        sb.append("&agentInfo=");
        sb.append(f.g0("2.20.1-global", "-"));
        if (this.dealType.b == 0) {
            sb.append("&rciptNo=");
            sb.append(this.request.getOriTransId());
        }
        Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(sb.toString()));
        intent.addFlags(268435456);
        this.processor.context.startActivity(intent);
        return N6.n_2.a;
    }
}
