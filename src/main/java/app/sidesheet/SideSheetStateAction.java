/*
 * Action that moves a SideSheetBehavior to a fixed target state when performed, settling through
 * the behavior's view when it holds one.
 */
package app.sidesheet;

import M.d0_2;

import N.m_2;
import N.u_2;

import android.view.View;
import android.view.ViewParent;

import com.google.android.material.sidesheet.SideSheetBehavior;

import java.lang.ref.Reference;
import java.util.WeakHashMap;

/**
 * An internal class containing the action that updates the {@code state} of {@link SideSheetBehavior}.
 */
public final class SideSheetStateAction implements u_2 {

  public final SideSheetBehavior behavior;
  public final int targetState;

  public SideSheetStateAction(SideSheetBehavior behavior, int targetState) {
    this.behavior = behavior;
    this.targetState = targetState;
  }

  @Override
  public boolean perform(View child, m_2 arguments) {
    int state = targetState;
    // Targets 1 and 2 are rejected; every other value goes ahead, and each path that does not
    // throw returns true.
    if (state == 1 || state == 2) {
      throw new IllegalArgumentException(
          "STATE_" + (state == 1 ? "DRAGGING" : "SETTLING") + " should not be set externally.");
    }
    Reference viewRef = behavior.p;
    // Without a live view in p, the state is handed straight to behavior.t.
    if (viewRef != null && viewRef.get() != null) {
      View view = (View) behavior.p.get();
      D.m_2 settleRunnable = new D.m_2(state, 1, behavior);
      ViewParent parent = view.getParent();
      // Defer until the pending layout pass when the view is attached.
      if (parent != null && parent.isLayoutRequested()) {
        WeakHashMap viewMap = d0_2.a;
        // If a layout is pending but the view is not attached, posting is skipped and the runnable
        // runs at once below.
        if (view.isAttachedToWindow()) {
          view.post(settleRunnable);
          return true;
        }
      }
      settleRunnable.run();
    } else {
      behavior.t(state);
    }
    return true;
  }
}
