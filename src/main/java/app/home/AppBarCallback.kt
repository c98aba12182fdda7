package app.home

import com.google.android.material.appbar.AppBarLayout

/**
 * The SenseTime pro screen's app-bar listener: a bar scrolled away from the top makes the screen
 * active, so its idle timeout (back to the top after two minutes) restarts; at the top it stops.
 */
class AppBarCallback(fragment: SenseTimeStandaloneProFragment) : AppBarLayout.OnOffsetChangedListener {
    private val idle = IdleTimeoutListener(fragment)

    override fun onOffsetChanged(appBarLayout: AppBarLayout, verticalOffset: Int) {
        idle.onActiveChanged(if (verticalOffset != 0) 1 else 0)
    }
}
