/*
 * Gives typed access to an input row: an editable field, an icon and a label under a
 * ConstraintLayout root. inflate builds the tree without a parent and passes its root to bind.
 * bind checks four ids in turn and either returns the binding or throws NullPointerException
 * naming the first id it could not find.
 */
package app.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class InputRowBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final EditText inputField;

  @NonNull
  public final ImageView iconView;

  @NonNull
  public final TextView labelText;

  public InputRowBinding(@NonNull ConstraintLayout rootView, @NonNull EditText inputField,
      @NonNull ImageView iconView, @NonNull TextView labelText) {
    this.rootView = rootView;
    this.inputField = inputField;
    this.iconView = iconView;
    this.labelText = labelText;
  }

  @NonNull
  public static InputRowBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the caller owns attaching the returned root and supplying its layout
    // params.
    return bind(inflater.inflate(2131427402, null, false));
  }

  @NonNull
  public static InputRowBinding bind(@NonNull View rootView) {
    // On the first missing child, id holds the resource id that was not found.
    int id;
    // Any break jumps past the return to the throw after the block, with id naming the lookup that
    // failed.
    missingId: {
      id = 2131231093;
      EditText inputField = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (inputField == null) {
        break missingId;
      }

      id = 2131231224;
      ImageView iconView = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (iconView == null) {
        break missingId;
      }

      id = 2131231793;
      TextView labelText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (labelText == null) {
        break missingId;
      }

      // This fourth text view is required, so a layout without it makes bind throw, yet the
      // binding keeps no reference to it.
      id = 2131231825;
      if ((TextView) ViewBindings.findChildViewById(rootView, id) == null) {
        break missingId;
      }

      // The root cast comes after all four lookups, so a wrong root type surfaces as
      // ClassCastException rather than as the missing-view message.
      return new InputRowBinding((ConstraintLayout) rootView, inputField, iconView, labelText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
