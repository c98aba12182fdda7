/*
 * Binds a ConstraintLayout holding a RecyclerView and two text views, and exposes all three.
 * inflate builds the tree with no parent and passes it to bind. bind finds the list, then text1,
 * then the title view, throwing with the resource name of the first one missing.
 */
package app.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class RecyclerTextBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView list;

  @NonNull
  public final TextView text1;

  @NonNull
  public final TextView text2;

  /**
   * Stores the views as given; only bind checks that they were found.
   */
  public RecyclerTextBinding(@NonNull ConstraintLayout rootView, @NonNull RecyclerView list,
      @NonNull TextView text1, @NonNull TextView text2) {
    this.rootView = rootView;
    this.list = list;
    this.text1 = text1;
    this.text2 = text2;
  }

  @NonNull
  public static RecyclerTextBinding inflate(@NonNull LayoutInflater inflater) {
    return bind(inflater.inflate(2131427412, null, false));
  }

  @NonNull
  public static RecyclerTextBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // Because the list is looked up first, a layout lacking every child reports the RecyclerView's
    // id.
    missingId: {
      id = 2131231530;
      RecyclerView list = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = 2131231755;
      TextView text1 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (text1 == null) {
        break missingId;
      }

      id = 2131232023;
      TextView title = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The view found under the title id is stored as text2. The root cast throws
      // ClassCastException for any type other than ConstraintLayout.
      return new RecyclerTextBinding((ConstraintLayout) rootView, list, text1, title);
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
