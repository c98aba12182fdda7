/*
 * Shows a receipt as a QR code, or in a text-mode panel when the stored OperatingMode is 3, with a
 * countdown timer running. initViews starts QR generation on the IO dispatcher, points both
 * buttons at this fragment's onClick and starts the timer. One button cancels the timer and opens
 * a code input dialog prefilled with the email; that dialog's dismiss listener restarts the timer.
 * The other button closes the screen, and onDestroyView cancels the timer.
 */
package app.home;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import androidx.lifecycle.LifecycleOwnerKt;
import kotlinx.coroutines.Dispatchers;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.brarovik.util.MMKVHelper;

import app.dialog.CodeInputDialog;
import app.dialog.CountDownHelper;
import app.holder.TaggedHolder;
import app.keepalive.AppLogger;
import app.ui.QrCodeShowBinding;
import kotlin.jvm.internal.Intrinsics;

public final class ReceiptCountdownFragment extends BaseFragment implements View.OnClickListener {
    public static final int STABILITY;
    /**
     * Taken from the arguments and used as the dialog's initial text; it stays null when the
     * argument is absent.
     */
    public String email;
    public boolean isTextMode;
    public String url = "";
    /**
     * Read from the display argument and passed to CountDownHelper; Bundle.getInt gives 0 when the
     * key is missing.
     */
    public int displayMode;
    public String orderCode = "";

    public CountDownHelper timer;

    /** The countdown text is written while this holds; it ends when the countdown runs out. */
    public boolean countdownActive = true;

    static {
        STABILITY = 0;
    }

    public ReceiptCountdownFragment() {
        super(QrCodeShowBinding.class);
    }

    @Override // app.home.BaseFragment
    public final int getLayoutResId() {
        return 2131427432;
    }

    @Override // app.home.BaseFragment
    public final void initViews() {
        getTopBar().setVisibility(8);
        // Must be set before the QR coroutine starts, because the step that places the bitmap
        // chooses its view from this flag.
        this.isTextMode = MMKVHelper.getInstance().getInt("OperatingMode", 0) == 3;
        // Runs in the fragment's lifecycle scope, so leaving the fragment cancels generation that
        // is still in progress.
        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this), Dispatchers.getIO(), CoroutineStart.DEFAULT, (launchScope, continuation) -> QrCodeGenCoroutineKt.generateQrCode(this, continuation));
        ((QrCodeShowBinding) this.binding).buttonPrimary.setOnClickListener(this);
        ((QrCodeShowBinding) this.binding).buttonSecondary.setOnClickListener(this);
        if (this.isTextMode) {
            ((QrCodeShowBinding) this.binding).qrCodeImage.setVisibility(8);
            ((QrCodeShowBinding) this.binding).textModePanel.setVisibility(0);
        }
        // The field must be set here, before any click or onDestroyView, both of which read it and
        // throw if it is null.
        CountDownHelper countDownHelper = new CountDownHelper(this, this.displayMode, 2);
        this.timer = countDownHelper;
        countDownHelper.start();
        ((QrCodeShowBinding) this.binding).root.post(new ViewActionRunner(0, this));
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View v) {
        Intrinsics.checkNotNull(v);
        int id = v.getId();
        // Ids other than the two handled ones fall through with no effect.
        if (id != 2131231822) {
            if (id == 2131231966) {
                backToBefore();
                return;
            }
            return;
        }
        CountDownHelper c10 = this.timer;
        if (c10 != null) {
            // Cancelled before the dialog opens so the countdown cannot finish under it;
            // CountdownDismissListener with mode 0 restarts it on dismissal.
            c10.cancel();
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("mCountDownTimer");
            throw null;
        }
        Context context = requireContext();
        Intrinsics.checkNotNullExpressionValue(context, "requireContext(...)");
        CodeInputDialog dialog = new CodeInputDialog(context, 2131820976);
        dialog.initialText = this.email;
        dialog.listener = new TaggedHolder(26, this);
        dialog.setOnDismissListener(new CountdownDismissListener(this, 0));
        dialog.show();
    }

    /** The receipt screen's time is up: it closes as its back button does. */
    public final void onCountdownFinish() {
        this.countdownActive = false;
        backToBefore();
    }

    @Override // androidx.fragment.app.Fragment
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppLogger.debugLog("onCreate");
        Bundle arguments = getArguments();
        if (arguments != null) {
            this.url = String.valueOf(arguments.getString("url"));
            this.displayMode = arguments.getInt("display");
            AppLogger.debugLog(this.displayMode);
            String string = arguments.getString("orderCode");
            // A missing orderCode becomes "" so the field is never null.
            if (string == null) {
                string = "";
            }
            this.orderCode = string;
            this.email = arguments.getString("email");
        }
    }

    @Override // androidx.fragment.app.Fragment
    public final void onDestroyView() {
        // Cancelling stops further ticks and the finish callback from reaching a fragment whose
        // view is gone.
        CountDownHelper c10 = this.timer;
        if (c10 != null) {
            c10.cancel();
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("mCountDownTimer");
            throw null;
        }
        super.onDestroyView();
    }
}
