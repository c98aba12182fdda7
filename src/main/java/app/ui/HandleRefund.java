/*
 * Wraps a layout whose root is a LinearLayout holding one required text view: inflate builds the
 * tree without a parent, and bind finds the text view by id, returning the pair or throwing with
 * the missing id's resource name.
 */
package app.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class HandleRefund implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView messageText;

  public HandleRefund(@NonNull LinearLayout rootView, @NonNull TextView messageText) {
    this.rootView = rootView;
    this.messageText = messageText;
  }

  @NonNull
  public static HandleRefund inflate(@NonNull LayoutInflater inflater) {
    return bind(inflater.inflate(2131427404, null, false));
  }

  @NonNull
  public static HandleRefund bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks out of this block to the throw below, with id still set to the id
    // that was searched.
    missingId: {
      id = 2131230939;
      TextView messageText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (messageText == null) {
        break missingId;
      }

      // The root is cast only after the child is found, so a root that is not a LinearLayout
      // raises ClassCastException here.
      return new HandleRefund((LinearLayout) rootView, messageText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }
}
