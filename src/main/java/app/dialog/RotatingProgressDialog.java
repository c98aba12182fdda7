/*
 * Shows a small fixed-size dialog with a message and an icon that spins while the dialog is
 * attached to its window. The constructor stores a message from a string resource, and onCreate
 * inflates the layout, shows the message and builds the animator. Attaching the window starts the
 * animator and detaching cancels it, so onCreate must run before attachment or the rotateAnim
 * check throws.
 */
package app.dialog;

import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.LinearInterpolator;
import android.widget.TextView;

import app.keepalive.MoneyUtils;
import app.ui.IconTextBinding2;
import kotlin.jvm.internal.Intrinsics;

public final class RotatingProgressDialog extends Dialog {

    /**
     * Null until onCreate inflates the layout.
     */
    public IconTextBinding2 binding;
    /**
     * Text for titleText, kept here so onCreate can apply it once the view exists.
     */
    public String message;
    public ObjectAnimator rotateAnim;

    public RotatingProgressDialog(Context context) {
        super(context, 2131820852);
        this.message = "";
        String string = context.getString(2131755762);
        Intrinsics.checkNotNullParameter(string, "value");
        this.message = string;
        // While binding is not yet set, the text is only stored, and onCreate writes it into
        // titleText.
        IconTextBinding2 binding = this.binding;
        if (binding != null) {
            TextView textView = binding.titleText;
            if (textView != null) {
                textView.setText(string);
            }
        }
    }

    @Override
    public final void onAttachedToWindow() {
        // Starts the spin built in onCreate; if onCreate has not run, this throws an
        // uninitialized-property exception.
        ObjectAnimator objectAnimator = this.rotateAnim;
        if (objectAnimator != null) {
            objectAnimator.start();
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("rotateAnim");
            throw null;
        }
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        IconTextBinding2 binding = IconTextBinding2.inflate(getLayoutInflater());
        this.binding = binding;
        Intrinsics.checkNotNull(binding);
        setContentView(binding.rootView);
        // binding is re-read after each step and null-checked again.
        binding = this.binding;
        Intrinsics.checkNotNull(binding);
        binding.titleText.setText(this.message);
        binding = this.binding;
        // endless linear spin of the icon while the dialog is attached
        ObjectAnimator animator = ObjectAnimator.ofFloat(binding != null ? binding.iconView : null, "rotation", new float[]{0.0f, 360.0f});
        // One turn every 1000 ms; the linear interpolator keeps the speed constant within each
        // turn and across repeats.
        animator.setDuration(1000L);
        animator.setInterpolator(new LinearInterpolator());
        animator.setRepeatCount(-1);
        this.rotateAnim = animator;
    }

    @Override
    public final void onDetachedFromWindow() {
        // Cancelling here stops the repeating animation once the window goes away, so it does not
        // keep running after the dialog closes.
        ObjectAnimator objectAnimator = this.rotateAnim;
        if (objectAnimator != null) {
            objectAnimator.cancel();
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("rotateAnim");
            throw null;
        }
    }

    @Override
    public final void show() {
        super.show();
        if (getWindow() != null) {
            Window window = getWindow();
            Intrinsics.checkNotNull(window);
            WindowManager.LayoutParams attributes = window.getAttributes();
            attributes.gravity = 17;
            // Square window of 132 dp each way, sized after super.show.
            attributes.width = MoneyUtils.dpToPx(132, getContext());
            attributes.height = MoneyUtils.dpToPx(132, getContext());
            Window window2 = getWindow();
            Intrinsics.checkNotNull(window2);
            window2.setAttributes(attributes);
        }
    }
}
