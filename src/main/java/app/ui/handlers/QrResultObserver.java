/*
 * Updates the QR payment result screen from observed values; the mode fixed at construction
 * decides what the observed object is. Mode 0 takes a Boolean and restyles the screen for success
 * or failure, picking each drawable by the activity's dark-theme flag, then posts an
 * AnimatedIconStarter to start the icon animation. Modes 1 to 3 copy a String into the status
 * text, the success details or the failure details. Any other mode finishes the activity when a
 * LiveEvent delivers content. Every path reads the activity's binding field, which must be set
 * before the first value arrives.
 */
package app.ui.handlers;

import android.view.View;
import android.widget.ImageView;

import app.ui.QrPayResultBinding;
import com.brarovik.opc.transaction.bean.LiveEvent;
import com.brarovik.opc.ui.QRPayResultActivity;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

public final class QrResultObserver implements androidx.lifecycle.Observer {

    /**
     * Owner of the binding and the theme flag that every branch reads; the field is final and is
     * not replaced after construction.
     */
    public final QRPayResultActivity activity;
    // Selects which observed value this instance handles
    public final int mode;

    public QrResultObserver(QRPayResultActivity qRPayResultActivity, int i) {
        this.mode = i;
        this.activity = qRPayResultActivity;
    }

    @Override
    public final void onChanged(Object obj) {
        // The theme checks below fill these resource ids. The success branch leaves
        // failureHeaderRes unset, and the failure branch leaves successHeaderRes unset.
        int failureHeaderRes;
        int statusBackgroundRes;
        int detailsBackgroundRes;
        int successHeaderRes;
        int iconBackgroundRes;
        // Only the activity is copied into a local; its binding is re-read at each step rather
        // than cached.
        QRPayResultActivity qRPayResultActivity = this.activity;
        switch (this.mode) {
            case 0:
                // The cast assumes the observed value is a Boolean. Another type throws
                // ClassCastException, and a null value makes checkNotNull throw before any view
                // changes.
                Boolean bool = (Boolean) obj;
                int resultDefaultCode = QRPayResultActivity.defaultCode;
                // The Kotlin parameter check throws if the activity is null, before the value is
                // used.
                Intrinsics.checkNotNullParameter(qRPayResultActivity, "this$0");
                Intrinsics.checkNotNull(bool);
                // true selects the success styling and false the failure styling. Both branches
                // set visibility on the same three success/failure view pairs, so a later value
                // fully switches the screen over.
                if (bool.booleanValue()) {
                    // Each pair takes the first id in dark theme and the second otherwise; for
                    // example, a dark-theme success gives successHeaderRes 2131165381 and
                    // iconBackgroundRes 2131165379.
                    if (qRPayResultActivity.isDarkTheme()) {
                        successHeaderRes = 2131165381;
                    } else successHeaderRes = 2131165380;
                    if (qRPayResultActivity.isDarkTheme()) {
                        iconBackgroundRes = 2131165379;
                    } else iconBackgroundRes = 2131165378;
                    if (qRPayResultActivity.isDarkTheme()) {
                        statusBackgroundRes = 2131165364;
                    } else statusBackgroundRes = 2131165363;
                    if (qRPayResultActivity.isDarkTheme()) {
                        detailsBackgroundRes = 2131165369;
                    } else detailsBackgroundRes = 2131165368;
                    // The status text color is a packed color int chosen by the same theme flag.
                    int statusColor = qRPayResultActivity.isDarkTheme() ? -11017565 : -15827632;
                    QrPayResultBinding qrPayResultBinding = qRPayResultActivity.binding;
                    // binding is re-read and checked before every view access. If it is null, the
                    // Kotlin helper throws UninitializedPropertyAccessException, and any views
                    // already changed in this call keep their new state.
                    if (qrPayResultBinding == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    qrPayResultBinding.headerBackground.setBackgroundResource(successHeaderRes);
                    QrPayResultBinding iconBinding = qRPayResultActivity.binding;
                    if (iconBinding == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    iconBinding.iconBackground.setBackgroundResource(iconBackgroundRes);
                    QrPayResultBinding statusBinding = qRPayResultActivity.binding;
                    if (statusBinding == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    statusBinding.statusText.setBackgroundResource(statusBackgroundRes);
                    QrPayResultBinding statusColorBinding = qRPayResultActivity.binding;
                    if (statusColorBinding == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    statusColorBinding.statusText.setTextColor(statusColor);
                    QrPayResultBinding detailsBinding = qRPayResultActivity.binding;
                    if (detailsBinding == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    // Only successDetails gets the themed background here; failureDetails keeps
                    // whatever background it had and is hidden below.
                    detailsBinding.successDetails.setBackgroundResource(detailsBackgroundRes);
                    QrPayResultBinding successIconBinding = qRPayResultActivity.binding;
                    if (successIconBinding == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    // GONE also gives up the hidden view's layout space.
                    successIconBinding.successIcon.setVisibility(View.VISIBLE);
                    QrPayResultBinding failureIconBinding = qRPayResultActivity.binding;
                    if (failureIconBinding == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    // failureIcon is hidden as successIcon is shown, so only one outcome icon
                    // occupies the layout at a time.
                    failureIconBinding.failureIcon.setVisibility(View.GONE);
                    QrPayResultBinding messageBinding = qRPayResultActivity.binding;
                    if (messageBinding == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    // The message is looked up from the activity's resources each time a value
                    // arrives rather than cached.
                    messageBinding.messageText.setText(qRPayResultActivity.getString(2131755368));
                    QrPayResultBinding successMessageBinding = qRPayResultActivity.binding;
                    if (successMessageBinding == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    // successMessage and successDetails are shown alongside messageText, and their
                    // failure counterparts are removed from the layout.
                    successMessageBinding.successMessage.setVisibility(View.VISIBLE);
                    QrPayResultBinding failureMessageBinding = qRPayResultActivity.binding;
                    if (failureMessageBinding == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    failureMessageBinding.failureMessage.setVisibility(View.GONE);
                    QrPayResultBinding successDetailsBinding = qRPayResultActivity.binding;
                    if (successDetailsBinding == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    successDetailsBinding.successDetails.setVisibility(View.VISIBLE);
                    QrPayResultBinding failureDetailsBinding = qRPayResultActivity.binding;
                    if (failureDetailsBinding == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    failureDetailsBinding.failureDetails.setVisibility(View.GONE);
                    QrPayResultBinding checkmarkBinding = qRPayResultActivity.binding;
                    if (checkmarkBinding == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    // The icon image is set first and the animation start is posted to the view's
                    // queue, so AnimatedIconStarter runs after onChanged returns and finds the new
                    // drawable.
                    ImageView checkmark = checkmarkBinding.successIcon;
                    checkmark.setImageResource(2131165547);
                    checkmark.post(new AnimatedIconStarter(checkmark, 0));
                } else {
                    // Failure mirrors the success branch with the other id pairs, showing the
                    // failure icon, message and details and hiding the success ones.
                    if (qRPayResultActivity.isDarkTheme()) {
                        failureHeaderRes = 2131165373;
                    } else {
                        failureHeaderRes = 2131165372;
                    }
                    if (qRPayResultActivity.isDarkTheme()) {
                        iconBackgroundRes = 2131165375;
                    } else {
                        iconBackgroundRes = 2131165374;
                    }
                    if (qRPayResultActivity.isDarkTheme()) {
                        statusBackgroundRes = 2131165371;
                    } else {
                        statusBackgroundRes = 2131165370;
                    }
                    if (qRPayResultActivity.isDarkTheme()) {
                        detailsBackgroundRes = 2131165366;
                    } else {
                        detailsBackgroundRes = 2131165365;
                    }
                    // As with success, dark theme takes the first of the two color ints.
                    int statusColor = qRPayResultActivity.isDarkTheme() ? -29042 : -4645860;
                    QrPayResultBinding qrPayResultBinding = qRPayResultActivity.binding;
                    if (qrPayResultBinding == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    // Header and icon backgrounds use the failure ids chosen above, for example
                    // 2131165372 for the header in light theme.
                    qrPayResultBinding.headerBackground.setBackgroundResource(failureHeaderRes);
                    QrPayResultBinding iconBinding = qRPayResultActivity.binding;
                    if (iconBinding == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    iconBinding.iconBackground.setBackgroundResource(iconBackgroundRes);
                    QrPayResultBinding statusBinding = qRPayResultActivity.binding;
                    if (statusBinding == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    statusBinding.statusText.setBackgroundResource(statusBackgroundRes);
                    QrPayResultBinding statusColorBinding = qRPayResultActivity.binding;
                    if (statusColorBinding == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    statusColorBinding.statusText.setTextColor(statusColor);
                    QrPayResultBinding detailsBinding = qRPayResultActivity.binding;
                    if (detailsBinding == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    // Here failureDetails takes the themed background, and successDetails is left
                    // unchanged.
                    detailsBinding.failureDetails.setBackgroundResource(detailsBackgroundRes);
                    QrPayResultBinding successIconBinding = qRPayResultActivity.binding;
                    if (successIconBinding == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    successIconBinding.successIcon.setVisibility(View.GONE);
                    QrPayResultBinding failureIconBinding = qRPayResultActivity.binding;
                    if (failureIconBinding == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    failureIconBinding.failureIcon.setVisibility(View.VISIBLE);
                    QrPayResultBinding messageBinding = qRPayResultActivity.binding;
                    if (messageBinding == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    // A different string id from the success message is used, still looked up
                    // fresh on each value.
                    messageBinding.messageText.setText(qRPayResultActivity.getString(2131755367));
                    QrPayResultBinding successMessageBinding = qRPayResultActivity.binding;
                    if (successMessageBinding == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    successMessageBinding.successMessage.setVisibility(View.GONE);
                    QrPayResultBinding failureMessageBinding = qRPayResultActivity.binding;
                    if (failureMessageBinding == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    failureMessageBinding.failureMessage.setVisibility(View.VISIBLE);
                    QrPayResultBinding successDetailsBinding = qRPayResultActivity.binding;
                    if (successDetailsBinding == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    successDetailsBinding.successDetails.setVisibility(View.GONE);
                    QrPayResultBinding failureDetailsBinding = qRPayResultActivity.binding;
                    if (failureDetailsBinding == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    failureDetailsBinding.failureDetails.setVisibility(View.VISIBLE);
                    QrPayResultBinding crossBinding = qRPayResultActivity.binding;
                    if (crossBinding == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    // The cross animation runs on failureIcon, the view just made visible above.
                    ImageView cross = crossBinding.failureIcon;
                    cross.setImageResource(2131165551);
                    // Mode 1 sends AnimatedIconStarter into its non-zero branch for the cross
                    // icon.
                    cross.post(new AnimatedIconStarter(cross, 1));
                }
                return;
            // Modes 1 to 3 each set the text of one view; a value that is not a String throws
            // ClassCastException at the cast.
            case 1:
                String status = (String) obj;
                int statusDefaultCode = QRPayResultActivity.defaultCode;
                Intrinsics.checkNotNullParameter(qRPayResultActivity, "this$0");
                QrPayResultBinding statusTextBinding = qRPayResultActivity.binding;
                // Unlike mode 0, a null String is passed straight to setText, which TextView shows
                // as empty text.
                if (statusTextBinding != null) {
                    statusTextBinding.statusText.setText(status);
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
            // Mode 2 only sets the success details text; mode 0 handles that view's visibility and
            // background.
            case 2:
                String successText = (String) obj;
                int successDefaultCode = QRPayResultActivity.defaultCode;
                Intrinsics.checkNotNullParameter(qRPayResultActivity, "this$0");
                QrPayResultBinding successDetailsTextBinding = qRPayResultActivity.binding;
                if (successDetailsTextBinding != null) {
                    successDetailsTextBinding.successDetails.setText(successText);
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
            // Mode 3 is the failure counterpart of mode 2.
            case 3:
                String failureText = (String) obj;
                int failureDefaultCode = QRPayResultActivity.defaultCode;
                Intrinsics.checkNotNullParameter(qRPayResultActivity, "this$0");
                QrPayResultBinding failureDetailsTextBinding = qRPayResultActivity.binding;
                if (failureDetailsTextBinding != null) {
                    failureDetailsTextBinding.failureDetails.setText(failureText);
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
            // Every mode above 3, and any negative mode, lands here and treats the value as a
            // LiveEvent.
            default:
                LiveEvent liveEvent = (LiveEvent) obj;
                int eventDefaultCode = QRPayResultActivity.defaultCode;
                Intrinsics.checkNotNullParameter(qRPayResultActivity, "this$0");
                // The checks short-circuit from left to right: a null event stops before
                // getContentIfNotHandled is called, and the content is read before isFinishing is
                // checked. Content that is not a Unit would fail the cast.
                if (liveEvent != null && ((Unit) liveEvent.getContentIfNotHandled()) != null && !qRPayResultActivity.isFinishing()) {
                    // The isFinishing guard keeps a second event from calling finish() again on an
                    // activity that is already closing.
                    qRPayResultActivity.finish();
                }
                return;
        }
    }
}
