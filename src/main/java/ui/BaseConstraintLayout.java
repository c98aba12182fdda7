package ui;

import view.ViewContract;

import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * Abstract base joining ConstraintLayout to ViewContract; its only constructor is protected and
 * takes no Context.
 */
public abstract class BaseConstraintLayout extends ConstraintLayout implements ViewContract {

    public static final int DEFAULT_VALUE = 0;

    /**
     * Hands a null Context to ConstraintLayout, so subclasses get no context from this
     * constructor.
     */
    protected BaseConstraintLayout() {
        super(null);
    }
}
