package app.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.core3.AppUtils;

/**
 * Only titleText is kept. The second text id must still exist, and the root must be a
 * ConstraintLayout.
 */
public final class TitleBinding implements A0.a_2 {
    @NonNull
    public final TextView titleText;

    public TitleBinding(
            @NonNull TextView titleText
    ) {
        this.titleText = titleText;
    }

    @NonNull
    public static TitleBinding inflate(@NonNull LayoutInflater inflater) {
        return bind(inflater.inflate(2131427438, null, false));
    }

    @NonNull
    public static TitleBinding bind(@NonNull View view) {
        int id;
        id = 2131232019;
        TextView titleText = (TextView) AppUtils.findDescendantView(view, id);
        if (titleText == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }

        // Presence check only; the view is dropped after lookup.
        id = 2131232023;
        if ((TextView) AppUtils.findDescendantView(view, id) == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }

        // Throws ClassCastException for any other root type.
        ConstraintLayout root = (ConstraintLayout) view;

        return new TitleBinding(titleText);
    }
}
