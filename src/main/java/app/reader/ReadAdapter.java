package app.reader;

import app.ui2.HomeFragmentStateHelper;

import kotlin.Unit;

/**
 * Each instance is one callback, chosen by kind in invoke, for the owner it was made with.
 */
public final class ReadAdapter implements kotlin.jvm.functions.Function1 {
    public final int kind;
    public final Object owner;

    public ReadAdapter(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 14: {
                // The home screen's guide image load ended: one that failed falls back to the
                // bundled animation.
                HomeFragmentStateHelper helper = (HomeFragmentStateHelper) this.owner;
                if (!((Boolean) obj).booleanValue() && !helper.released) {
                    helper.showBuiltinLottie();
                    helper.refreshVisibility();
                }
                return Unit.INSTANCE;
            }
            default:
                throw new IllegalStateException("ReadAdapter kind " + this.kind);
        }
    }
}
