/*
 * Checks that an item row layout holds thirteen buttons and one image button, then exposes its
 * ConstraintLayout root and one of those buttons. inflate builds the tree with no parent, and bind
 * looks up the fourteen ids one after another, throwing NullPointerException with the resource
 * name of the first one absent. Only the view found under the last id is stored, as button. The
 * other thirteen must exist for bind to succeed but are reachable only by searching the root.
 */
package app.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ItemRowBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  /**
   * Holds the view found under the last id that bind checks, not the first button it looks up.
   */
  @NonNull
  public final Button button;

  public ItemRowBinding(@NonNull ConstraintLayout root, @NonNull Button button) {
    this.root = root;
    this.button = button;
  }

  @NonNull
  public static ItemRowBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root is not attached and gets no container layout params.
    return bind(inflater.inflate(2131427466, null, false));
  }

  @NonNull
  public static ItemRowBinding bind(@NonNull View rootView) {
    // On the first missing child, id holds the resource id that was not found.
    int id;
    // Every break leaves id at the value being searched, and the code after the block reports it;
    // a successful pass returns from inside the block.
    missingId: {
      id = 2131230897;
      Button button1 = (Button) ViewBindings.findChildViewById(rootView, id);
      if (button1 == null) {
        break missingId;
      }

      id = 2131230898;
      Button button10 = (Button) ViewBindings.findChildViewById(rootView, id);
      if (button10 == null) {
        break missingId;
      }

      id = 2131230899;
      Button button11 = (Button) ViewBindings.findChildViewById(rootView, id);
      if (button11 == null) {
        break missingId;
      }

      id = 2131230900;
      Button button12 = (Button) ViewBindings.findChildViewById(rootView, id);
      if (button12 == null) {
        break missingId;
      }

      id = 2131230901;
      Button button2 = (Button) ViewBindings.findChildViewById(rootView, id);
      if (button2 == null) {
        break missingId;
      }

      id = 2131230902;
      Button button3 = (Button) ViewBindings.findChildViewById(rootView, id);
      if (button3 == null) {
        break missingId;
      }

      id = 2131230903;
      Button button4 = (Button) ViewBindings.findChildViewById(rootView, id);
      if (button4 == null) {
        break missingId;
      }

      id = 2131230904;
      Button button5 = (Button) ViewBindings.findChildViewById(rootView, id);
      if (button5 == null) {
        break missingId;
      }

      id = 2131230905;
      Button button6 = (Button) ViewBindings.findChildViewById(rootView, id);
      if (button6 == null) {
        break missingId;
      }

      id = 2131230906;
      Button button7 = (Button) ViewBindings.findChildViewById(rootView, id);
      if (button7 == null) {
        break missingId;
      }

      id = 2131230907;
      Button button8 = (Button) ViewBindings.findChildViewById(rootView, id);
      if (button8 == null) {
        break missingId;
      }

      id = 2131230911;
      Button button9 = (Button) ViewBindings.findChildViewById(rootView, id);
      if (button9 == null) {
        break missingId;
      }

      id = 2131230913;
      // This lookup is cast to ImageButton, so a view of another type under this id fails with
      // ClassCastException instead of the missing-view message.
      ImageButton buttonDischarge = (ImageButton) ViewBindings.findChildViewById(rootView, id);
      if (buttonDischarge == null) {
        break missingId;
      }

      id = 2131230918;
      Button buttonEnter = (Button) ViewBindings.findChildViewById(rootView, id);
      if (buttonEnter == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout.
      ConstraintLayout rootLayout = (ConstraintLayout) rootView;
      // Of the fourteen views found, only buttonEnter is passed on; a layout missing any of the
      // others still makes bind throw before reaching this point.
      return new ItemRowBinding(rootLayout, buttonEnter);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The failed id is turned into its resource name through rootView's Resources before being put
    // in the message.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }
}
