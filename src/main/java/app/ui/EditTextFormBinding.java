/*
 * Binds a form layout made of one EditText and three TextView labels, exposing each as a field.
 * inflate creates the tree without a parent and hands it to bind. bind finds the input and then
 * the labels, stopping at the first one that is absent and reporting its resource name.
 */
package app.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class EditTextFormBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final EditText input;

  /** The password field, as the password prompt's callers name the input. */
  public final EditText etPass;

  @NonNull
  public final TextView textView1;

  @NonNull
  public final TextView textView2;

  @NonNull
  public final TextView textView3;

  /**
   * Assigns the views as given with no presence check; bind is the path that verifies them.
   */
  public EditTextFormBinding(@NonNull ConstraintLayout rootView, @NonNull EditText input,
      @NonNull TextView textView1, @NonNull TextView textView2, @NonNull TextView textView3) {
    this.rootView = rootView;
    this.input = input;
    // etPass is a second reference to the same EditText as input, not a separate view, so text set
    // through either field appears in the one input.
    this.etPass = input;
    this.textView1 = textView1;
    this.textView2 = textView2;
    this.textView3 = textView3;
  }

  @NonNull
  public static EditTextFormBinding inflate(@NonNull LayoutInflater inflater) {
    return bind(inflater.inflate(2131427408, null, false));
  }

  @NonNull
  public static EditTextFormBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // Lookup order is the input, then the three labels. If more than one is absent, only the first
    // in that order is named.
    missingId: {
      id = 2131231097;
      EditText input = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (input == null) {
        break missingId;
      }

      id = 2131231755;
      TextView textView1 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textView1 == null) {
        break missingId;
      }

      id = 2131231830;
      TextView textView2 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textView2 == null) {
        break missingId;
      }

      id = 2131231831;
      TextView textView3 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textView3 == null) {
        break missingId;
      }

      // The cast to ConstraintLayout happens only once all four views are found; any other root
      // type raises ClassCastException.
      return new EditTextFormBinding((ConstraintLayout) rootView, input, textView1, textView2,
          textView3);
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
