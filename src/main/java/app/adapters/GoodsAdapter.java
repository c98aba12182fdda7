/*
 * Binds goods entries into product cards showing an image, an optional tag, a name and a price.
 * The image is loaded through Glide with an MD5-bearing URL wrapper and rounded corners, or
 * cleared when the item has no image URL. The shown price is the discounted price when one exists,
 * with its integer part enlarged; the original price is then shown struck through beside it. The
 * currency symbol comes from MMKV storage under key_currency_symbol and falls back to "$".
 */
package app.adapters;

import com.chad.library.adapter4.BaseQuickAdapter;
import com.chad.library.adapter4.viewholder.QuickViewHolder;

import app.ui.ItemGoodsBinding;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.keepalive.AppLogger;
import kotlin.text.StringsKt;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.brarovik.opc.bean.SenseTimeGoods;
import com.brarovik.util.MMKVHelper;
import com.brarovik.util.Md5GlideUrl;
import com.brarovik.util.Util;

public final class GoodsAdapter extends BaseQuickAdapter {
    public GoodsAdapter() {
        super(new java.util.ArrayList());
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position, Object data) {
        QuickViewHolder viewHolder = (QuickViewHolder) holder;
        SenseTimeGoods item = (SenseTimeGoods) data;
        if (item != null) {
            ImageView imageView = (ImageView) viewHolder.findView(2131231233);
            // A null or empty path takes the else branch below.
            String goodsImgPath = item.getAppImageUrl();
            if (goodsImgPath != null && goodsImgPath.length() != 0) {
                Context context = getContext();
                RequestManager glideRequestManager = Glide.with(context);
                Md5GlideUrl glideUrl = new Md5GlideUrl(goodsImgPath, item.getImageUrlMd5());
                // Corners are rounded with a radius of 3 dp converted to pixels.
                glideRequestManager.as(Drawable.class).load(glideUrl).apply(new RequestOptions().transform(new RoundedCorners(Util.dp2px(getContext(), 3.0F)))).into(imageView);
            } else {
                AppLogger.warn("SenseTimeGoodsList", "onBindViewHolder: appImageUrl is empty, goods=" + item.getGoodsName());
                Context context = getContext();
                RequestManager glideRequestManager = Glide.with(context);
                // Clearing cancels any request still aimed at this recycled view, so an earlier
                // item's image cannot land after the blank is set.
                glideRequestManager.clear(imageView);
                imageView.setImageDrawable(null);
            }

            String tagStr = item.getTagStr();
            // The tag view is hidden when the tag is null or empty.
            viewHolder.setGone(2131231818, !(tagStr != null && tagStr.length() != 0));
            viewHolder.setText(2131231818, item.getTagStr());
            viewHolder.setText(2131231848, item.getGoodsName());
            String discountedPrice = item.getDiscountedPrice();
            boolean hasDiscount;
            // Only a non-empty discounted price counts as a discount; an empty string falls back
            // to the regular price.
            if (discountedPrice != null && discountedPrice.length() > 0) {
                hasDiscount = true;
            } else {
                hasDiscount = false;
            }

            String displayPrice;
            if (hasDiscount) {
                displayPrice = item.getDiscountedPrice();
            } else {
                displayPrice = item.getPrice();
                if (displayPrice == null) {
                    // A missing regular price is shown as 0.
                    displayPrice = "0";
                }
            }

            String currencySymbol = MMKVHelper.getInstance().getString("key_currency_symbol", "$");
            String priceText = currencySymbol + " " + displayPrice;
            SpannableString priceSpannable = new SpannableString(priceText);
            // Enlarge the integer part of the price.
            try {
                // The cast truncates toward zero. For displayPrice "12.50" with symbol "$",
                // priceText is "$ 12.50", integerPart "12", start 2 and end 4, and those two
                // digits become 20 dp. A price that does not parse as a float throws
                // NumberFormatException and is shown without the larger digits.
                String integerPart = String.valueOf((int) Float.parseFloat(displayPrice));
                int start = StringsKt.indexOf(priceText, integerPart, 0, false);
                int end = integerPart.length() + start;
                // indexOf searches from the start of priceText, so the first occurrence of the
                // digits is enlarged. 33 is SPAN_EXCLUSIVE_EXCLUSIVE.
                priceSpannable.setSpan(new AbsoluteSizeSpan(20, true), start, end, 33);
            } catch (NumberFormatException e) {
                AppLogger.error("generatePriceSpannable: " + e.getMessage(), "SenseTimeGoodsList");
            }

            viewHolder.setText(2131231931, priceSpannable);
            // The original price view is shown only when a discount applies, but its text is set
            // either way.
            viewHolder.setGone(2131231916, !hasDiscount);
            String originalCurrencySymbol = MMKVHelper.getInstance().getString("key_currency_symbol", "$");
            viewHolder.setText(2131231916, originalCurrencySymbol + " " + item.getPrice());
        }
    }

    @Override
    public final QuickViewHolder onCreateViewHolder(Context context, ViewGroup parent, int viewType) {
        ConstraintLayout root = ItemGoodsBinding.bind(LayoutInflater.from(context).inflate(2131427475, parent, false)).root;
        QuickViewHolder holder = new QuickViewHolder(root);
        // Paint flags set here persist across binds, so the strike-through is applied once per
        // holder.
        TextView originalPriceView = (TextView) holder.findView(2131231916);
        // Strike through the original price (0x11 = STRIKE_THRU_TEXT_FLAG | ANTI_ALIAS_FLAG).
        originalPriceView.setPaintFlags(originalPriceView.getPaintFlags() | 0x11);
        return holder;
    }
}
