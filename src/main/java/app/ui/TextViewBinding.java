/*
 * Wraps a layout whose root view is a TextView and has no children to look up. inflate builds it
 * without a parent, and bind checks only that the root is non-null.
 */
package app.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;


public final class TextViewBinding implements ViewBinding {
  @NonNull
  public final TextView rootView;

  public TextViewBinding(@NonNull TextView rootView) {
    this.rootView = rootView;
  }

  @NonNull
  public static TextViewBinding inflate(@NonNull LayoutInflater inflater) {
    return bind(inflater.inflate(2131427468, null, false));
  }

  @NonNull
  public static TextViewBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of another view type fails this cast with ClassCastException.
    return new TextViewBinding((TextView) rootView);
  }

    @Override
    @NonNull
    public TextView getRoot() {
        return rootView;
    }
}
