/*
 * Binds a search screen layout to typed fields: a text input, three icons, loading and search
 * Groups, a RecyclerView list and several text views under a ConstraintLayout root. Both inflate
 * overloads build the tree from one layout resource and pass its root to bind. bind checks its ids
 * in a fixed order and throws NullPointerException with the resource name of the first one
 * missing. The views kept as fields go to the constructor. The others, including a ProgressBar,
 * are looked up only so that their absence makes bind fail.
 */
package app.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Holds its root and ten of the twenty views its bind method requires.
 */
public final class SearchPanelBinding implements ViewBinding {
  /**
   * The same ConstraintLayout that getRoot returns; bind fills it with the cast rootView.
   */
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final EditText etSearch;

  /**
   * groupLoading and groupSearch are constraint Groups found by id under the root; the binding
   * stores them but does not change their state.
   */
  @NonNull
  public final Group groupLoading;

  @NonNull
  public final Group groupSearch;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivFilter;

  @NonNull
  public final ImageView ivSearch;

  @NonNull
  public final RecyclerView rvTransactions;

  @NonNull
  public final TextView tvFilter;

  @NonNull
  public final TextView tvReprintHint;

  @NonNull
  public final TextView tvResultCount;

  public SearchPanelBinding(@NonNull ConstraintLayout root, @NonNull EditText etSearch, @NonNull Group groupLoading,
      @NonNull Group groupSearch, @NonNull ImageView ivBack, @NonNull ImageView ivFilter,
      @NonNull ImageView ivSearch, @NonNull RecyclerView rvTransactions, @NonNull TextView tvFilter,
      @NonNull TextView tvReprintHint, @NonNull TextView tvResultCount) {
    this.root = root;
    this.etSearch = etSearch;
    this.groupLoading = groupLoading;
    this.groupSearch = groupSearch;
    this.ivBack = ivBack;
    this.ivFilter = ivFilter;
    this.ivSearch = ivSearch;
    this.rvTransactions = rvTransactions;
    this.tvFilter = tvFilter;
    this.tvReprintHint = tvReprintHint;
    this.tvResultCount = tvResultCount;
  }

  @NonNull
  public static SearchPanelBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root is neither attached nor given container layout params; the
    // caller must add it.
    return bind(inflater.inflate(2131427460, null, false));
  }

  @NonNull
  public static SearchPanelBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is forced to false so the inflater returns the layout's own root rather than parent,
    // while still building layout params from parent; the root is then added to parent only if
    // asked.
    View root = inflater.inflate(2131427460, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchPanelBinding bind(@NonNull View rootView) {
    // On the first missing child, id holds the resource id that was not found.
    int id;
    // A failed lookup breaks out of this block to the throw below, leaving id at the value that
    // was being searched.
    missingId: {
      id = 2131230865;
      // The first five ids are tested as plain Views with no cast, so any view type satisfies
      // them; only their presence matters.
      if (ViewBindings.findChildViewById(rootView, id) == null) {
        break missingId;
      }

      id = 2131230870;
      if (ViewBindings.findChildViewById(rootView, id) == null) {
        break missingId;
      }

      id = 2131230873;
      if (ViewBindings.findChildViewById(rootView, id) == null) {
        break missingId;
      }

      id = 2131230874;
      if (ViewBindings.findChildViewById(rootView, id) == null) {
        break missingId;
      }

      id = 2131230878;
      if (ViewBindings.findChildViewById(rootView, id) == null) {
        break missingId;
      }

      id = 2131231099;
      EditText etSearch = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (etSearch == null) {
        break missingId;
      }

      id = 2131231158;
      Group groupLoading = (Group) ViewBindings.findChildViewById(rootView, id);
      if (groupLoading == null) {
        break missingId;
      }

      id = 2131231165;
      Group groupSearch = (Group) ViewBindings.findChildViewById(rootView, id);
      if (groupSearch == null) {
        break missingId;
      }

      // This id number is also the one ActionPanelBinding looks up for iconView; each lookup is
      // confined to its own rootView, so the two layouts do not interfere.
      id = 2131231218;
      ImageView ivBack = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = 2131231232;
      ImageView ivFilter = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivFilter == null) {
        break missingId;
      }

      id = 2131231251;
      ImageView ivSearch = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivSearch == null) {
        break missingId;
      }

      id = 2131231468;
      // The ProgressBar must exist for bind to succeed, but it is not passed to the constructor,
      // so no field refers to it.
      ProgressBar loader = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (loader == null) {
        break missingId;
      }

      id = 2131231530;
      RecyclerView rvTransactions = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (rvTransactions == null) {
        break missingId;
      }

      id = 2131231836;
      TextView tvFilter = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvFilter == null) {
        break missingId;
      }

      id = 2131231878;
      // Presence check only; the text view under this id is required but not stored.
      if ((TextView) ViewBindings.findChildViewById(rootView, id) == null) {
        break missingId;
      }

      id = 2131231959;
      TextView tvReprintHint = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvReprintHint == null) {
        break missingId;
      }

      id = 2131232023;
      // This and the next three text ids are required by bind but are not kept in any field.
      if ((TextView) ViewBindings.findChildViewById(rootView, id) == null) {
        break missingId;
      }

      id = 2131232024;
      if ((TextView) ViewBindings.findChildViewById(rootView, id) == null) {
        break missingId;
      }

      id = 2131232025;
      if ((TextView) ViewBindings.findChildViewById(rootView, id) == null) {
        break missingId;
      }

      id = 2131232026;
      if ((TextView) ViewBindings.findChildViewById(rootView, id) == null) {
        break missingId;
      }

      id = 2131232053;
      TextView tvResultCount = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvResultCount == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout.
      ConstraintLayout rootLayout = (ConstraintLayout) rootView;
      // The arguments follow the constructor's order; the root cast just above runs after every
      // lookup has passed, so a wrong root type fails with ClassCastException rather than with the
      // missing-view message.
      return new SearchPanelBinding(rootLayout, etSearch, groupLoading, groupSearch, ivBack,
          ivFilter, ivSearch, rvTransactions, tvFilter, tvReprintHint, tvResultCount);
    }
    // The numeric id is turned into its resource name through rootView's Resources before it goes
    // into the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // For instances built by bind, this is the inflated root view itself.
    return root;
  }
}
