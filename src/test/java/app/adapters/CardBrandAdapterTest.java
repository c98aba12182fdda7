/*
 * Exercises CardBrandAdapter inside a real RecyclerView. setUp builds the adapter on four
 * application names with a callback that records each reported index. It attaches the adapter
 * through a LinearLayoutManager and lays a 1080x1920 parent out, so the rows get bound. One test
 * reads the icon resource of each row; the other clicks rows and lays the list out again to check
 * the selection and the reported indexes.
 */
package app.adapters;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The application choice of a card payment (SelectAppActivity's list): each application
 * shows its brand's icon, the first brand in the name winning; a click selects that row alone
 * and reports its index.
 */
@RunWith(RobolectricTestRunner.class)
public class CardBrandAdapterTest {
    /**
     * The indexes the adapter's callback reported, in click order.
     */
    private final List<Integer> reported = new ArrayList<>();
    private RecyclerView list;
    private CardBrandAdapter adapter;

    @Before
    public void setUp() {
        ContextThemeWrapper context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), com.brarovik.opc.R.style.AppTheme);
        adapter = new CardBrandAdapter(Arrays.asList("VISA CREDIT", "Visa Maestro", "UnionPay Debit", "Local Card"), index -> {
            reported.add((Integer) index);
            // The callback is a Kotlin function type, so the Java lambda has to return Unit.
            return kotlin.Unit.INSTANCE;
        });
        list = new RecyclerView(context);
        list.setLayoutManager(new LinearLayoutManager(context));
        list.setAdapter(adapter);
        FrameLayout parent = new FrameLayout(context);
        // Without a measure and layout pass, the RecyclerView creates no view holders, and row()
        // would return null.
        parent.addView(list, new FrameLayout.LayoutParams(1080, 1920));
        parent.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        parent.layout(0, 0, 1080, 1920);
    }

    /**
     * findViewHolderForAdapterPosition gives null for a position that is not laid out.
     */
    private IconTextViewHolder row(int position) {
        return (IconTextViewHolder) list.findViewHolderForAdapterPosition(position);
    }

    /**
     * Selection changes reach the views through adapter notifications, which RecyclerView applies
     * only on the next layout. So each test lays out again before it reads isSelected.
     */
    private void relayout() {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
    }

    @Test
    public void eachApplicationShowsItsBrandIcon() {
        // Each expected value is a drawable resource id, compared with the id that the row's icon
        // drawable was created from.
        assertEquals(2131165533, shadowOf(row(0).icon.getDrawable()).getCreatedFromResId());
        // "Visa Maestro" is a Maestro card: maestro is looked for before visa
        assertEquals(2131165530, shadowOf(row(1).icon.getDrawable()).getCreatedFromResId());
        assertEquals(2131165532, shadowOf(row(2).icon.getDrawable()).getCreatedFromResId());
        assertEquals(2131165731, shadowOf(row(3).icon.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void clickSelectsOneApplicationAndReportsIt() {
        row(2).itemView.performClick();
        relayout();
        // Only index 2 has been reported after the first click.
        assertEquals(Arrays.asList(2), reported);
        assertTrue(row(2).itemView.isSelected());

        row(0).itemView.performClick();
        relayout();
        assertEquals(Arrays.asList(2, 0), reported);
        assertTrue(row(0).itemView.isSelected());
        // Selecting row 0 clears row 2, so one row at a time is selected.
        assertFalse(row(2).itemView.isSelected());
    }
}
