/*
 * Switches TestActivity's summary panel to its details view, as a Function0 that returns Unit.
 * Both modes run the same steps: detailsGroup becomes VISIBLE (0) and frameContent GONE (8), which
 * also frees frameContent's layout space.
 */
package app.ui.handlers;

import com.brarovik.opc.ui.TestActivity;

import app.ui.SummaryPanelBinding;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public final class VisibilityToggle implements Function0 {

    public final TestActivity activity;
    /**
     * The branches differ only in local names, so either value gives the same result.
     */
    public final int mode;

    public VisibilityToggle(TestActivity testActivity, int i) {
        this.mode = i;
        this.activity = testActivity;
    }

    @Override
    public final Object invoke() {
        Unit unit = Unit.INSTANCE;
        TestActivity testActivity = this.activity;
        switch (this.mode) {
            case 0:
                int detailsDefaultCode = TestActivity.DEFAULT_CODE;
                Intrinsics.checkNotNullParameter(testActivity, "this$0");
                // binding must be set before invoke() runs; otherwise
                // UninitializedPropertyAccessException is thrown and no visibility changes.
                SummaryPanelBinding summaryPanelBinding = testActivity.binding;
                if (summaryPanelBinding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                // Repeated calls set the same two values, so the result does not depend on how
                // often this runs.
                summaryPanelBinding.detailsGroup.setVisibility(0);
                summaryPanelBinding.frameContent.setVisibility(8);
                return unit;
            default:
                int panelDefaultCode = TestActivity.DEFAULT_CODE;
                Intrinsics.checkNotNullParameter(testActivity, "this$0");
                SummaryPanelBinding panelBinding = testActivity.binding;
                if (panelBinding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                panelBinding.detailsGroup.setVisibility(0);
                panelBinding.frameContent.setVisibility(8);
                return unit;
        }
    }
}
