/*
 * Feeds a banner carousel with full-size images loaded from a list of URL strings. onCreateHolder
 * builds a bare ImageView that fills its parent with center-crop scaling and stores it in the
 * holder. onBindView then has Glide load the item's URL into that view.
 */
package app.adapters;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.youth.banner.adapter.BannerAdapter;

import java.util.List;

public final class BannerImageAdapter extends BannerAdapter {
    public BannerImageAdapter(List images) {
        super(images);
    }

    @Override
    public final void onBindView(Object holder, Object data, int position, int size) {
        ImageViewHolder imageHolder = (ImageViewHolder) holder;
        String url = (String) data;
        // Glide.with on the item view ties the load to that view's lifecycle.
        Glide.with(imageHolder.itemView).load(url).into(imageHolder.image);
    }

    @Override
    public final Object onCreateHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        ImageView imageView = new ImageView(context);
        imageView.setLayoutParams(new ViewGroup.LayoutParams(-1, -1));
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        ImageViewHolder viewHolder = new ImageViewHolder(imageView);
        viewHolder.image = imageView;
        return viewHolder;
    }
}
