/*
 * Binds a scrolling signature layout: two buttons, a content layout, a SignaturePadView and
 * several text views, each found by id in bind before the constructor runs. The constructor then
 * fills a second set of fields under the names a signature screen reads; all but tvDate copy
 * constructor arguments, while tvDate is looked up again from the root. bind checks nine ids in
 * order, two of them only for presence, and throws a NullPointerException naming the first one
 * missing. getRoot returns the ScrollView that bind received.
 */
package app.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.brarovik.opc.ui.views.SignaturePadView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ScrollSignatureBinding implements ViewBinding {
    @NonNull
    public final ScrollView rootScroll;
    @NonNull
    public final Button firstButton;
    @NonNull
    public final Button secondButton;
    @NonNull
    public final LinearLayout contentLayout;
    /**
     * A custom view class from the app's own views package; the cast in bind requires the view
     * under that id to be exactly this type or a subclass.
     */
    @NonNull
    public final SignaturePadView signaturePad;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final TextView subtitleText;
    @NonNull
    public final TextView footerText;

    /** The names SignatureActivity uses: confirm and clear buttons, the pad, the date, title, subtitle and footer. */
    public final Button btnConfirm;
    /**
     * btnClear, signatureView, tvPageTitle and tvSignatureSubtitle each take the constructor
     * argument paired with them, so they never differ from secondButton, signaturePad, titleText
     * and subtitleText.
     */
    public final Button btnClear;
    public final SignaturePadView signatureView;
    public final TextView tvDate;
    public final TextView tvPageTitle;
    public final TextView tvSignatureSubtitle;
    /**
     * Declared as View though it is always given footerText, so callers need a cast to use
     * TextView methods through this name.
     */
    public final View llySignatureFooter;

    public ScrollSignatureBinding(@NonNull ScrollView rootScroll, @NonNull Button firstButton, @NonNull Button secondButton, @NonNull LinearLayout contentLayout, @NonNull SignaturePadView signaturePad, @NonNull TextView titleText, @NonNull TextView subtitleText, @NonNull TextView footerText) {
        this.rootScroll = rootScroll;
        this.firstButton = firstButton;
        this.secondButton = secondButton;
        this.contentLayout = contentLayout;
        this.signaturePad = signaturePad;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.footerText = footerText;
        this.btnConfirm = firstButton;
        this.btnClear = secondButton;
        this.signatureView = signaturePad;
        // findViewById on the root searches the whole tree for the id that bind requires just
        // before titleText, so tvDate is non-null for instances from bind; a direct constructor
        // call on a tree without that id leaves it null.
        this.tvDate = (TextView) rootScroll.findViewById(2131231876);
        this.tvPageTitle = titleText;
        this.tvSignatureSubtitle = subtitleText;
        this.llySignatureFooter = footerText;
    }

    @NonNull
    public static ScrollSignatureBinding inflate(@NonNull LayoutInflater layoutInflater) {
        // Inflated with no parent, so the root's layout attributes take effect only once a caller
        // adds it to a container.
        return bind(layoutInflater.inflate(2131427367, null, false));
    }

    @NonNull
    public static ScrollSignatureBinding bind(@NonNull View parentView) {
        // id of the view being looked up; named in the exception if it is missing
        int i = 2131230911;
        // Each stored view is cast as it is found; a view of the wrong class under its id throws
        // ClassCastException rather than reaching the throw at the end.
        Button firstButton = (Button) ViewBindings.findChildViewById(parentView, i);
        if (firstButton != null) {
            i = 2131230912;
            Button secondButton = (Button) ViewBindings.findChildViewById(parentView, i);
            if (secondButton != null) {
                i = 2131231315;
                LinearLayout contentLayout = (LinearLayout) ViewBindings.findChildViewById(parentView, i);
                if (contentLayout != null) {
                    i = 2131231610;
                    SignaturePadView signaturePad = (SignaturePadView) ViewBindings.findChildViewById(parentView, i);
                    if (signaturePad != null) {
                        i = 2131231876;
                        // This id is the one tvDate is read from; bind only checks that it exists
                        // and passes nothing for it, leaving the constructor to look it up again.
                        if ((TextView) ViewBindings.findChildViewById(parentView, i) != null) {
                            i = 2131231917;
                            TextView titleText = (TextView) ViewBindings.findChildViewById(parentView, i);
                            if (titleText != null) {
                                i = 2131231984;
                                TextView subtitleText = (TextView) ViewBindings.findChildViewById(parentView, i);
                                if (subtitleText != null) {
                                    i = 2131231985;
                                    TextView footerText = (TextView) ViewBindings.findChildViewById(parentView, i);
                                    if (footerText != null) {
                                        i = 2131231986;
                                        // The last id is required to exist but is not kept in any
                                        // field.
                                        if ((TextView) ViewBindings.findChildViewById(parentView, i) != null) {
                                            // The root is cast to ScrollView only after all nine
                                            // lookups pass; any other root type throws
                                            // ClassCastException here.
                                            return new ScrollSignatureBinding((ScrollView) parentView, firstButton, secondButton, contentLayout, signaturePad, titleText, subtitleText, footerText);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // i holds the id whose lookup failed; with the signature pad absent, i is 2131231610 and
        // its resource name goes into the message.
        throw new NullPointerException("Missing required view with ID: ".concat(parentView.getResources().getResourceName(i)));
    }

    @Override
    @NonNull
    public ScrollView getRoot() {
        return rootScroll;
    }
}
