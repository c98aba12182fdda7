/*
 * Wraps a LinearLayout after confirming it contains, in this order, a description TextView, a
 * title TextView and a plain View. inflate builds the tree without a parent and passes it to bind.
 * A missing child ends the checks with a NullPointerException naming its resource. Only the root
 * is kept, so the three children are reached through getRoot.
 */
package app.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class LinearLayoutBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  public LinearLayoutBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @NonNull
  public static LinearLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return bind(inflater.inflate(2131427472, null, false));
  }

  @NonNull
  public static LinearLayoutBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = 2131231731;
      TextView desc = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (desc == null) {
        break missingId;
      }

      id = 2131232002;
      TextView title = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = 2131232073;
      View viewLine = ViewBindings.findChildViewById(rootView, id);
      if (viewLine == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root; any other root type throws ClassCastException.
      return new LinearLayoutBinding((LinearLayout) rootView);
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
