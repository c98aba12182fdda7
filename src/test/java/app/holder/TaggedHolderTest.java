/*
 * Checks one case of TaggedHolder.buildLoader: a holder of kind 13 given a Context. The loader is
 * built from a Glide MultiModelLoaderFactory backed by a pool of four. It is asked for load data
 * for a platform drawable id at 10 by 10, and its fetcher must yield Drawable.
 */
package app.holder;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.core.util.Pools;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The Glide loader a holder builds for its kind. */
@RunWith(RobolectricTestRunner.class)
public class TaggedHolderTest {

    /** A kind 13 holder keeps a Context and loads resource ids as drawables. */
    @Test
    public void contextHolderBuildsDrawableLoader() {
        Context context = RuntimeEnvironment.getApplication();
        TaggedHolder holder = new TaggedHolder(13, context);
        ModelLoader loader = holder.buildLoader(
                new MultiModelLoaderFactory(new Pools.SimplePool<>(4)));
        // android.R.drawable.star_on is an int resource id from the platform, so the check does
        // not depend on the app's own resources.
        ModelLoader.LoadData data = loader.buildLoadData(
                android.R.drawable.star_on, 10, 10, new Options());
        assertEquals(Drawable.class, data.fetcher.getDataClass());
    }
}
