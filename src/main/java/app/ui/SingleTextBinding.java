/*
 * Wraps a layout whose root is itself a TextView. inflate builds it with no parent, and bind wraps
 * the root without looking up any children.
 */
package app.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;


public final class SingleTextBinding implements ViewBinding {
  @NonNull
  public final TextView rootView;

  public SingleTextBinding(@NonNull TextView rootView) {
    this.rootView = rootView;
  }

  @NonNull
  public static SingleTextBinding inflate(@NonNull LayoutInflater inflater) {
    return bind(inflater.inflate(2131427471, null, false));
  }

  @NonNull
  public static SingleTextBinding bind(@NonNull View rootView) {
    // A null root fails here with the message "rootView" rather than later.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast throws ClassCastException if the root is not a TextView.
    return new SingleTextBinding((TextView) rootView);
  }

    @Override
    @NonNull
    public TextView getRoot() {
        return rootView;
    }
}
