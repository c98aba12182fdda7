package ui;

import view.ViewContract;

import android.content.Context;

import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * Abstract base joining ConstraintLayout to ViewContract; its only constructor is protected and
 * takes the view's Context.
 */
public abstract class BaseConstraintLayout extends ConstraintLayout implements ViewContract {

    public static final int DEFAULT_VALUE = 0;

    /**
     * Hands the subclass's Context on to ConstraintLayout, which the view's context and resources
     * come from.
     */
    protected BaseConstraintLayout(Context context) {
        super(context);
    }
}
