/*
 * Shows a payment QR code for an amount passed under key_amount and waits for the payment result.
 * Each onResume asks PaymentViewModel to generate the code through GenerateQrCodeTask, using the
 * amount and credentials stored in MMKV. It also mirrors the amount and the code onto
 * MainActivity's presentation when one is attached. StaffedQrObserver instances react to busy
 * (paid, kind 0), qrBitmap (the image, kind 1) and ready (error, kind 2). onStop puts the
 * presentation back on its AD screen, and onDestroyView cancels the view model's jobs.
 */
package app.staffed;

import kotlin.LazyKt;
import kotlinx.coroutines.BuildersKt;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;
import kotlin.coroutines.EmptyCoroutineContext;

import androidx.lifecycle.LifecycleOwnerKt;
import androidx.lifecycle.ViewModelKt;
import androidx.viewbinding.ViewBinding;
import kotlin.Lazy;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;
import kotlinx.coroutines.Job;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentViewModelLazyKt;

import com.brarovik.opc.R;
import com.brarovik.opc.ui.MainActivity;
import com.brarovik.util.MMKVHelper;
import com.brarovik.util.ToastUtil;

import app.api.ApiClientFactory;
import app.cashier.GenerateQrCodeTask;
import app.cashier.PaymentViewModel;
import app.home.BaseFragment;
import app.home.FragmentFactoryLambda;
import app.home.ProviderLambda;
import app.home.ViewModelOwnerLambda;
import app.presentation.AdPresentation;
import app.presentation.ScreenType;
import app.ui.BannerProgressBinding;
import app.ui.StaffedQrBinding;


import opc.api.QrCodeApi;

public final class StaffedQrCodeFragment extends BaseFragment {
    public static final int NONE = 0;
    /**
     * Set by initViews; while it is null or empty, onResume does nothing.
     */
    public String amount;
    public final Lazy viewModel;

    public StaffedQrCodeFragment() {
        super(StaffedQrBinding.class);
        FragmentViewModelSupplier storeProducer = new FragmentViewModelSupplier(this, 17);
        // The owner producer is wrapped in a single Lazy, so the store and extras callbacks and
        // the factory all use the same resolved owner.
        final Lazy lazy = LazyKt.lazy(new ProviderLambda(2, storeProducer));
        this.viewModel = FragmentViewModelLazyKt.createViewModelLazy(this, Reflection.getOrCreateKotlinClass(PaymentViewModel.class), new ViewModelOwnerLambda(lazy, 4), new ViewModelOwnerLambda(lazy, 5), new FragmentFactoryLambda(this, lazy, 2));
    }

    @Override // app.home.BaseFragment
    public final int getLayoutResId() {
        return R.layout.staffed_qr;
    }

    @Override // app.home.BaseFragment
    public final void initViews() {
        getTopBar().setVisibility(View.GONE);
        Bundle arguments = getArguments();
        // A missing or empty amount shows a toast and goes back before any observer or text is set
        // up.
        String string = arguments != null ? arguments.getString("key_amount") : null;
        if (string == null || string.length() == 0) {
            ToastUtil.show(R.string.amount_error);
            backToBefore();
            return;
        }
        FragmentActivity activity = getActivity();
        // The host must be a MainActivity. When it has a presentation, the on-device QR container
        // and progress bar are hidden and a loading view is shown.
        if (activity != null && ((MainActivity) activity).presentation != null) {
            ViewBinding binding = this.binding;
            Intrinsics.checkNotNull(binding);
            ((StaffedQrBinding) binding).qrContainer.setVisibility(View.GONE);
            ViewBinding binding2 = this.binding;
            Intrinsics.checkNotNull(binding2);
            ((StaffedQrBinding) binding2).progressBar.setVisibility(View.GONE);
            ViewBinding binding3 = this.binding;
            Intrinsics.checkNotNull(binding3);
            ((StaffedQrBinding) binding3).loadingView.setVisibility(View.VISIBLE);
        }
        // Stored before the observers are added; onResume generates a QR only while this is
        // non-empty. Observers use the view as lifecycle owner.
        this.amount = string;
        ((PaymentViewModel) this.viewModel.getValue()).busy.observe(getViewLifecycleOwner(), new StaffedQrObserver(this, 0));
        ((PaymentViewModel) this.viewModel.getValue()).qrBitmap.observe(getViewLifecycleOwner(), new StaffedQrObserver(this, 1));
        ((PaymentViewModel) this.viewModel.getValue()).ready.observe(getViewLifecycleOwner(), new StaffedQrObserver(this, 2));
        // Retry only goes back to the previous screen; StaffedQrObserver also clicks this button
        // when an error is reported.
        ViewBinding binding4 = this.binding;
        Intrinsics.checkNotNull(binding4);
        ((StaffedQrBinding) binding4).retryButton.setOnClickListener(v -> backToBefore());
        // The same formatted amount fills the description, title and footer text.
        ViewBinding binding5 = this.binding;
        Intrinsics.checkNotNull(binding5);
        ((StaffedQrBinding) binding5).descriptionText.setText(getString(R.string.pay_amount_format, string));
        ViewBinding binding6 = this.binding;
        Intrinsics.checkNotNull(binding6);
        ((StaffedQrBinding) binding6).titleText.setText(getString(R.string.pay_amount_format, string));
        ViewBinding binding7 = this.binding;
        Intrinsics.checkNotNull(binding7);
        ((StaffedQrBinding) binding7).footerText.setText(getString(R.string.pay_amount_format, string));
    }

    @Override // androidx.fragment.app.Fragment
    public final void onDestroyView() {
        // These jobs run in the view model scope, which outlives this view, so they are cancelled
        // here and the fields cleared before the view goes away.
        PaymentViewModel model = (PaymentViewModel) this.viewModel.getValue();
        Job session = model.session;
        if (session != null) {
            session.cancel(null);
        }
        model.session = null;
        Job loadJob = model.loadJob;
        if (loadJob != null) {
            loadJob.cancel(null);
        }
        model.loadJob = null;
        Job qrJob = model.qrJob;
        if (qrJob != null) {
            qrJob.cancel(null);
        }
        model.qrJob = null;
        super.onDestroyView();
    }

    @Override // androidx.fragment.app.Fragment
    public final void onResume() {
        ImageView imageView2;
        View view2;
        TextView textView;
        TextView textView2;
        // Runs on every resume, so a fresh QR generation is launched each time the fragment
        // returns to the foreground.
        super.onResume();
        String str = this.amount;
        if (str != null && str.length() != 0) {
            FragmentActivity activity = getActivity();
            if (activity != null) {
                AdPresentation adPresentation = ((MainActivity) activity).presentation;
                if (adPresentation != null) {
                    String amount = this.amount;
                    Intrinsics.checkNotNull(amount);
                    // The presentation switches to QR_PAY, shows the amount twice, clears any
                    // earlier code and shows its progress bar until a bitmap arrives.
                    adPresentation.showScreen(ScreenType.QR_PAY);
                    BannerProgressBinding value = adPresentation.binding;
                    if (value != null && (textView2 = value.footerText) != null) {
                        textView2.setText(adPresentation.getContext().getString(R.string.pay_amount_format, amount));
                    }
                    BannerProgressBinding value2 = adPresentation.binding;
                    if (value2 != null && (textView = value2.descriptionText) != null) {
                        textView.setText(adPresentation.getContext().getString(R.string.pay_amount_format, amount));
                    }
                    BannerProgressBinding value3 = adPresentation.binding;
                    if (value3 != null && (imageView2 = value3.imageView) != null) {
                        imageView2.setImageBitmap(null);
                    }
                    BannerProgressBinding value4 = adPresentation.binding;
                    if (value4 != null && (view2 = value4.progressBar) != null) {
                        // 0 is VISIBLE.
                        view2.setVisibility(0);
                    }
                }
            }
            PaymentViewModel model = (PaymentViewModel) this.viewModel.getValue();
            String str2 = this.amount;
            Intrinsics.checkNotNull(str2);
            model.getClass();
            // The QrCodeApi service is created when none is held yet or when ApiClientFactory has
            // no retrofit instance.
            if (model.config == null || ApiClientFactory.retrofit == null) {
                model.config = (QrCodeApi) ApiClientFactory.createService(QrCodeApi.class);
            }
            // Each credential defaults to an empty string when MMKV has no value for it.
            String clientId = MMKVHelper.getInstance().getString("ClientId", "");
            String clientSecret = MMKVHelper.getInstance().getString("ClientSecret", "");
            String jwtToken = MMKVHelper.getInstance().getString("JwtToken", "");
            // The job is stored in session so that onDestroyView can cancel it.
            model.session = BuildersKt.launch(ViewModelKt.getViewModelScope(model), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, continuation) -> new GenerateQrCodeTask(clientId, model, str2, clientSecret, jwtToken).execute((CoroutineScope) scope, (Continuation) continuation));
        }
    }

    @Override // androidx.fragment.app.Fragment
    public final void onStop() {
        // Returns the presentation to the AD screen, pairing with the switch to QR_PAY in
        // onResume.
        FragmentActivity activity = getActivity();
        if (activity != null) {
            AdPresentation adPresentation = ((MainActivity) activity).presentation;
            if (adPresentation != null) {
                adPresentation.showScreen(ScreenType.AD);
            }
        }
        super.onStop();
    }
}
