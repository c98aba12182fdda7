/*
 * Binds two SenseTimeGoods rows in a RecyclerView attached to an activity, then checks the texts,
 * visibilities and paint flags of the laid-out rows. The first item has a discounted price of 1.80
 * against 2.50 and a promo tag. The second item has a null discount and a null tag. Each price
 * text is the currency symbol stored in MMKV, then a space, then the price string.
 */
package app.adapters;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Paint;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brarovik.opc.bean.SenseTimeGoods;
import com.brarovik.util.MMKVHelper;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The vending goods list: a discounted price replaces the regular one, which then shows struck
 * through; an item without a discount or tag shows neither.
 */
@RunWith(RobolectricTestRunner.class)
public class GoodsAdapterTest {
    @Test
    public void discountReplacesThePriceAndShowsTheOriginalStruckThrough() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // An AppCompat theme is set before any row is inflated.
        activity.setTheme(androidx.appcompat.R.style.Theme_AppCompat);
        // The store is set up and the symbol written before the adapter binds, so the prices pick
        // the symbol up.
        MMKVHelper.initialize(activity, "CashierConfig");
        MMKVHelper.getInstance().getMmkv().putString("key_currency_symbol", "€");

        GoodsAdapter adapter = new GoodsAdapter();
        // As the asserts read them, the last three arguments are the regular price, the discounted
        // price and the promo text.
        adapter.setItems(Arrays.asList(
                new SenseTimeGoods("g1", "e1", "Water", "", "", "2.50", "1.80", "-30%"),
                new SenseTimeGoods("g2", "e2", "Juice", "", "", "3.00", null, null)));
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(adapter);
        activity.setContentView(list);
        // Measure and layout bind the visible rows, which getChildAt then returns in adapter
        // order.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);

        View discounted = list.getChildAt(0);
        assertEquals("Water", text(discounted, app.R.id.goods_name));
        assertEquals("€ 1.80", text(discounted, app.R.id.goods_price));
        TextView original = discounted.findViewById(app.R.id.goods_original_price);
        assertEquals(View.VISIBLE, original.getVisibility());
        assertEquals("€ 2.50", original.getText().toString());
        // The strike-through flag on the paint is what shows the original price struck through.
        assertTrue((original.getPaintFlags() & Paint.STRIKE_THRU_TEXT_FLAG) != 0);
        assertEquals(View.VISIBLE, discounted.findViewById(app.R.id.promo_text).getVisibility());

        View plain = list.getChildAt(1);
        assertEquals("€ 3.00", text(plain, app.R.id.goods_price));
        // With no discount, the original price and the promo views are GONE and take no room.
        assertEquals(View.GONE, plain.findViewById(app.R.id.goods_original_price).getVisibility());
        assertEquals(View.GONE, plain.findViewById(app.R.id.promo_text).getVisibility());
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
