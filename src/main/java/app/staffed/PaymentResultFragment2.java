/*
 * Shows the result of a payment and offers to e-mail it. initViews takes the GlobalAidlResponse
 * from the fragment arguments, hides the top bar and routes both buttons to onClick. Back returns
 * to the previous screen. Send checks the e-mail field and launches SubmitResponseJob, which
 * uploads the response with the address through StaffedViewModel and then goes back. The view
 * model is created lazily, so nothing is built until the job first reads it.
 */
package app.staffed;

import androidx.core.os.BundleCompat;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlin.coroutines.EmptyCoroutineContext;

import androidx.lifecycle.LifecycleOwnerKt;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentViewModelLazyKt;

import com.brarovik.payment.aidl.GlobalAidlResponse;
import com.brarovik.util.ToastUtil;

import app.R;
import app.cashier.StaffedViewModel;
import app.home.BaseFragment;
import app.home.ViewActionRunner;
import app.home.ViewModelAccessor;
import app.payment6.TransactionMenu;
import app.ui.FragmentPaymentResultBinding;

import kotlin.Lazy;
import kotlin.jvm.internal.Reflection;
import kotlin.text.StringsKt;

public final class PaymentResultFragment2 extends BaseFragment implements View.OnClickListener {
    public static final int DEFAULT_INDEX = 0;

    /**
     * Store and extras come from ViewModelAccessor; the factory is the host activity's default
     * factory, via supplier index 0.
     */
    public final Lazy viewModel = FragmentViewModelLazyKt.createViewModelLazy(this,
            Reflection.getOrCreateKotlinClass(StaffedViewModel.class),
            new ViewModelAccessor(this, 28),
            new ViewModelAccessor(this, 29),
            new FragmentViewModelSupplier(this, DEFAULT_INDEX));
    /**
     * Null until initViews runs, and still null when the argument is missing; SubmitResponseJob
     * reads this field directly.
     */
    public GlobalAidlResponse paymentResponse;

    public PaymentResultFragment2() {
        super(FragmentPaymentResultBinding.class);
    }

    @Override
    public final int getLayoutResId() {
        return 2131427449;
    }

    @Override
    public final void initViews() {
        this.getTopBar().setVisibility(View.GONE);
        // Both branches read the payment response from the arguments. From API 33 the read goes
        // through BundleCompat; below that it uses getParcelable with "key_payment_response".
        // Missing arguments give null.
        if (Build.VERSION.SDK_INT >= 33) {
            Bundle arguments = this.getArguments();
            this.paymentResponse = arguments != null ? (GlobalAidlResponse) BundleCompat.getParcelable(arguments, "key_payment_response", GlobalAidlResponse.class) : null;
        } else {
            Bundle arguments = this.getArguments();
            this.paymentResponse = arguments != null ? (GlobalAidlResponse) arguments.getParcelable("key_payment_response") : null;
        }

        // post() defers the error-state call until after initViews returns, and initViews keeps
        // going, so both click listeners are still installed and back works even without a
        // response.
        if (this.paymentResponse == null) {
            FragmentPaymentResultBinding binding = (FragmentPaymentResultBinding) this.binding;
            binding.tvBack.post(new ViewActionRunner(8, this));
        }

        FragmentPaymentResultBinding binding1 = (FragmentPaymentResultBinding) this.binding;
        TextView textView = binding1.tvBack;
        TransactionMenu.applyPressEffect(textView);
        binding1 = (FragmentPaymentResultBinding) this.binding;
        textView = binding1.tvSend;
        TransactionMenu.applyPressEffect(textView);
        binding1 = (FragmentPaymentResultBinding) this.binding;
        // One listener serves both buttons; onClick tells them apart by view id.
        binding1.tvBack.setOnClickListener(this);
        binding1 = (FragmentPaymentResultBinding) this.binding;
        binding1.tvSend.setOnClickListener(this);
    }

    /**
     * Without a payment response there is no receipt to e-mail (ViewActionRunner kind 8): the
     * address field and the send button are disabled, the way back stays.
     */
    public final void showErrorState() {
        FragmentPaymentResultBinding binding = (FragmentPaymentResultBinding) this.binding;
        binding.etEmail.setEnabled(false);
        binding.tvSend.setEnabled(false);
    }

    @Override
    public final void onClick(View v) {
        final int id = v.getId();
        // Clicks from any other id do nothing.
        if (id != R.id.tv_back) {
            if (id == R.id.tv_send) {
                FragmentPaymentResultBinding binding = (FragmentPaymentResultBinding) this.binding;
                String email = binding.etEmail.getText().toString();
                // isBlank treats empty and whitespace-only text alike, so "  " shows the toast and
                // nothing is launched; no other check on the address is made here.
                if (StringsKt.isBlank(email)) {
                    ToastUtil.show(2131755524);
                    return;
                }
                // Runs in the fragment's lifecycle scope, so the job is cancelled with the
                // fragment; the e-mail text is read again inside the job, not passed from here.
                BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new SubmitResponseJob(this, null));
            }

        } else {
            this.backToBefore();
        }
    }
}
