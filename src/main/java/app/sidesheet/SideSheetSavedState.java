/*
 * Saved view state that adds the behavior's h value to the superclass state and restores it from a
 * Parcel.
 */
package app.sidesheet;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.AbsSavedState;

import com.google.android.material.sidesheet.SideSheetBehavior;

import S2.c_2;

import V.b_2;

/**
 * Stores the {@code state} of a {@link SideSheetBehavior}.
 */
public final class SideSheetSavedState extends b_2 {

  public static final Parcelable.Creator<SideSheetSavedState> CREATOR =
      new c_2(5);

  public final int behaviorState;

  public SideSheetSavedState(Parcel source, ClassLoader loader) {
    super(source, loader);
    // Read after the superclass so the order matches writeToParcel, which writes this int after
    // the superclass data.
    this.behaviorState = source.readInt();
  }

  @Override
  public void writeToParcel(Parcel out, int flags) {
    super.writeToParcel(out, flags);
    out.writeInt(this.behaviorState);
  }

  public SideSheetSavedState(AbsSavedState superState, SideSheetBehavior<?> behavior) {
    super(superState);
    this.behaviorState = behavior.h;
  }
}
