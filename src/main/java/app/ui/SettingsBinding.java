/*
 * Binds a layout whose root must be a ConstraintLayout and whose one required descendant,
 * group_list, must be a QMUI QMUIGroupListView. bind throws a NullPointerException naming
 * group_list when it is absent.
 */
package app.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.R;
import com.qmuiteam.qmui.widget.grouplist.QMUIGroupListView;

public final class SettingsBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final QMUIGroupListView groupList;

    public SettingsBinding(@NonNull ConstraintLayout root, @NonNull QMUIGroupListView groupList) {
        this.root = root;
        this.groupList = groupList;
    }

    @NonNull
    public static SettingsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SettingsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent, if any, only supplies LayoutParams; with attachToParent true it must be
        // non-null or addView throws.
        View root = inflater.inflate(R.layout.fragment_settings, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SettingsBinding bind(@NonNull View view) {
        int id;
        id = R.id.group_list;
        // A group_list view of another class fails the cast on assignment with ClassCastException.
        QMUIGroupListView groupList = ViewBindings.findChildViewById(view, id);
        if (groupList == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        // The root cast runs after the lookup, so a missing group_list is reported before a wrong
        // root type.
        return new SettingsBinding((ConstraintLayout) view, groupList);
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }
}
