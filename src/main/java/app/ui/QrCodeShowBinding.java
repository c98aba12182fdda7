/*
 * Holds references to the views of the qr_code_show layout under a ConstraintLayout root: two
 * buttons, a QR image, a separate panel with its own QR image, and a countdown text. inflate
 * creates the layout and delegates to bind, which resolves six child IDs in turn and builds the
 * holder only if all are present. The first absent ID ends binding with a NullPointerException
 * that names it. Both QR images are kept, so callers can update either one through its own field.
 */
package app.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.R;

public final class QrCodeShowBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final Button buttonPrimary;

    @NonNull
    public final Button buttonSecondary;

    @NonNull
    public final ImageView qrCodeImage;

    /**
     * Typed as ConstraintLayout, so the view at text_mode_panel must be of that class. Any other
     * ViewGroup there makes the assignment in bind throw ClassCastException.
     */
    @NonNull
    public final ConstraintLayout textModePanel;

    @NonNull
    public final ImageView textModeQrCodeImage;

    @NonNull
    public final TextView countdownText;

    /**
     * Stores the references in parameter order. buttonPrimary and buttonSecondary share a type, so
     * swapped arguments would compile yet bind the two buttons the wrong way round.
     */
    public QrCodeShowBinding(@NonNull ConstraintLayout root, @NonNull Button buttonPrimary, @NonNull Button buttonSecondary, @NonNull ImageView qrCodeImage, @NonNull ConstraintLayout textModePanel, @NonNull ImageView textModeQrCodeImage, @NonNull TextView countdownText) {
        this.root = root;
        this.buttonPrimary = buttonPrimary;
        this.buttonSecondary = buttonSecondary;
        this.qrCodeImage = qrCodeImage;
        this.textModePanel = textModePanel;
        this.textModeQrCodeImage = textModeQrCodeImage;
        this.countdownText = countdownText;
    }

    @NonNull
    public static QrCodeShowBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The root is inflated detached. When attachToParent is true, it is added with addView, which
     * requires parent to be non-null.
     */
    @NonNull
    public static QrCodeShowBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.qr_code_show, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static QrCodeShowBinding bind(@NonNull View view) {
        // The id variable carries the current lookup's ID into the exception text. A missing
        // countdown_text, the last of the six, is reported only after the other five have been
        // found.
        int id;
        id = R.id.headerText;
        Button buttonPrimary = ViewBindings.findChildViewById(view, id);
        if (buttonPrimary == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        id = R.id.countText;
        Button buttonSecondary = ViewBindings.findChildViewById(view, id);
        if (buttonSecondary == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        id = R.id.qr_code_image;
        ImageView qrCodeImage = ViewBindings.findChildViewById(view, id);
        if (qrCodeImage == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        id = R.id.text_mode_panel;
        ConstraintLayout textModePanel = ViewBindings.findChildViewById(view, id);
        if (textModePanel == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        id = R.id.text_mode_qr_code_image;
        ImageView textModeQrCodeImage = ViewBindings.findChildViewById(view, id);
        if (textModeQrCodeImage == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        id = R.id.countdown_text;
        TextView countdownText = ViewBindings.findChildViewById(view, id);
        if (countdownText == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        return new QrCodeShowBinding((ConstraintLayout) view, buttonPrimary, buttonSecondary, qrCodeImage, textModePanel, textModeQrCodeImage, countdownText);
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }
}
