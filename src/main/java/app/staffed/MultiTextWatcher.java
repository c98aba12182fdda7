package app.staffed;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import androidx.appcompat.widget.SearchView;

import com.google.android.material.textfield.TextInputLayout;

/**
 * kind selects the owner. 0 is a TransactionListFragment search field, 1 a SearchView query field,
 * and any other value a TextInputLayout. The owner is cast accordingly on each callback.
 */
public final class MultiTextWatcher implements TextWatcher {
    public final int kind;
    public final Object owner;

    public MultiTextWatcher(int i, Object obj) {
        this.kind = i;
        this.owner = obj;
    }

    private final void ignoreBeforeChange(int i, int i_2, int i_3, CharSequence charSequence) {
    }

    private final void ignoreChangeA(int i, int i_2, int i_3, CharSequence charSequence) {
    }

    private final void ignoreChangeB(int i, int i_2, int i_3, CharSequence charSequence) {
    }

    private final void ignoreChangeC(int i, int i_2, int i_3, CharSequence charSequence) {
    }

    private final void ignoreChangeD(int i, int i_2, int i_3, CharSequence charSequence) {
    }

    private final void ignoreEditable(Editable editable) {
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        switch (this.kind) {
            case 0:
                // A null editable counts as an empty query. Every edit re-runs the filters.
                String obj = editable != null ? editable.toString() : null;
                if (obj == null) {
                    obj = "";
                }
                TransactionListFragment transactionListFragment = (TransactionListFragment) this.owner;
                transactionListFragment.searchQuery = obj;
                transactionListFragment.applyFilters();
                return;
            case 1:
                return;
            default:
                TextInputLayout textInputLayout = (TextInputLayout) this.owner;
                textInputLayout.u(!textInputLayout.E0, false);
                if (textInputLayout.p) {
                    textInputLayout.n(editable);
                }
                if (textInputLayout.x) {
                    textInputLayout.v(editable);
                    return;
                }
                return;
        }
    }

    @Override
    public final void beforeTextChanged(CharSequence charSequence, int i, int i_2, int i_3) {
        // No kind reacts before a change.
        switch (this.kind) {
        }
    }

    @Override
    public final void onTextChanged(CharSequence charSequence, int i, int i_2, int i_3) {
        switch (this.kind) {
            case 0:
            default:
                return;
            case 1:
                // i_4 starts as 8 (GONE). It becomes 0 (VISIBLE) only in the branch that also sets
                // z to GONE, so B and z are never made visible by the same call.
                int i_4 = 8;
                ((SearchView) this.owner).d0 = ((SearchView) this.owner).u.getText();
                boolean isEmpty = TextUtils.isEmpty(((SearchView) this.owner).d0);
                ((SearchView) this.owner).x(!isEmpty);
                if (((SearchView) this.owner).c0 && !((SearchView) this.owner).S && isEmpty) {
                    ((SearchView) this.owner).z.setVisibility(8);
                    i_4 = 0;
                }
                ((SearchView) this.owner).B.setVisibility(i_4);
                ((SearchView) this.owner).t();
                ((SearchView) this.owner).w();
                charSequence.toString();
                ((SearchView) this.owner).getClass();
                return;
        }
    }
}
