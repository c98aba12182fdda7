package app.ui;

import android.view.View;

/**
 * A click on a list row, with the row's position.
 */
public interface ItemClickListener {
    void onItemClick(View view, int position);
}
