/*
 * Text watcher whose kind selects the reaction. Only kind 0 acts: after each edit it stores the
 * text as the transaction list's search query and reapplies the list filters. Kind 1 and every
 * other kind return without doing anything, and no kind reacts before a change.
 */
package app.staffed;

import android.text.Editable;
import android.text.TextWatcher;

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
                // A null Editable gives an empty query, never null.
                String obj = editable != null ? editable.toString() : null;
                if (obj == null) {
                    obj = "";
                }
                // For kind 0 the owner must be a TransactionListFragment, or this cast throws
                // ClassCastException.
                TransactionListFragment transactionListFragment = (TransactionListFragment) this.owner;
                transactionListFragment.searchQuery = obj;
                // The query is stored before applyFilters runs, so the filters see the new text.
                transactionListFragment.applyFilters();
                return;
            case 1:
                return;
            default:
                // TextInputLayout's own watcher (label, counter, placeholder): the library attaches
                // it itself and keeps its members private, so nothing is done here.
                return;
        }
    }

    @Override
    public final void beforeTextChanged(CharSequence charSequence, int i, int i_2, int i_3) {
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
                // SearchView's own query watcher: the library attaches it itself and keeps its
                // members private, so nothing is done here.
                return;
        }
    }
}
