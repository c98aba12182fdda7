/*
 * Handles row taps for four selectable list adapters through one listener class, with classId
 * choosing the adapter type that the stored adapter is cast to. Each bind creates a new instance
 * that holds the row's position. On a click, the branch saves the old selectedPosition, stores the
 * new one, and asks the adapter to rebind the old and new rows so their selected state is redrawn.
 * The branches for ids 1 and 2 then pass the new position to the adapter's listener.
 */
package app.adapters;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Shared item click handler; classId selects which adapter type owns the click.
 */
public final class AdapterClickListener implements View.OnClickListener {
    /**
     * Must match the adapter's own type: 0 is locale, 1 text item, 2 card brand, and any other
     * value time zone. A mismatch makes the cast in onClick throw ClassCastException.
     */
    public final int classId;
    public final RecyclerView.Adapter adapter;
    /**
     * The adapter position captured when the row was bound; it is not read again at click time.
     */
    public final int position;

    public AdapterClickListener(RecyclerView.Adapter adapter, int position, int classId) {
        this.classId = classId;
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        switch (this.classId) {
            case 0:
                {
                    LocaleAdapter localeAdapter = (LocaleAdapter) this.adapter;
                    // Read before the assignment below, because afterwards the old row could no
                    // longer be found to clear its highlight.
                    int previous = localeAdapter.selectedPosition;
                    // Set before notifying, because the rebinds triggered below compare each row
                    // against selectedPosition.
                    localeAdapter.selectedPosition = this.position;
                    // -1 means nothing was selected yet, so there is no old row to redraw.
                    if (previous != -1) {
                        localeAdapter.notifyItemChanged(previous);
                    }
                    int current = localeAdapter.selectedPosition;
                    if (current != -1) {
                        localeAdapter.notifyItemChanged(current);
                    }
                    return;
                }
            case 1:
                {
                    TextItemAdapter textAdapter = (TextItemAdapter) this.adapter;
                    int previous = textAdapter.selectedPosition;
                    int selected = textAdapter.selectedPosition = this.position;
                    if (previous != -1) {
                        textAdapter.notifyItemChanged(previous);
                    }
                    textAdapter.notifyItemChanged(textAdapter.selectedPosition);
                    Integer selectedItem = selected;
                    // The listener receives the selected index boxed as an Integer, not the item
                    // itself.
                    textAdapter.listener.invoke(selectedItem);
                    return;
                }
            case 2:
                {
                    CardBrandAdapter brandAdapter = (CardBrandAdapter) this.adapter;
                    int previous = brandAdapter.selectedPosition;
                    int selected = brandAdapter.selectedPosition = this.position;
                    if (previous != -1) {
                        brandAdapter.notifyItemChanged(previous);
                    }
                    brandAdapter.notifyItemChanged(brandAdapter.selectedPosition);
                    Integer selectedItem = selected;
                    brandAdapter.listener.invoke(selectedItem);
                    return;
                }
            // Also reached by classId 3, which TimeZoneAdapter passes.
            default:
                {
                    TimeZoneAdapter timeZoneAdapter = (TimeZoneAdapter) this.adapter;
                    int previous = timeZoneAdapter.selectedPosition;
                    timeZoneAdapter.selectedPosition = this.position;
                    if (previous != -1) {
                        timeZoneAdapter.notifyItemChanged(previous);
                    }
                    int current = timeZoneAdapter.selectedPosition;
                    if (current != -1) {
                        timeZoneAdapter.notifyItemChanged(current);
                    }
                    return;
                }
        }
    }
}
