/*
 * A process-wide registry of live activities, reached through getInstance, that stores each added
 * activity under its hashCode and makes it the top activity. The finish methods call finish() on
 * stored activities and drop them from the map, and findActivity returns an unfinished activity of
 * a requested type. Methods that change or search the map are synchronized on the singleton, while
 * getSize, getTopActivity, setTopActivity and isFront are not.
 */
package com.brarovik.util;

import android.app.Activity;

import app.ui.handlers.BaseActivity;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class ActivityManager {
    private static final ActivityManager manager;

    static {
        manager = new ActivityManager();
    }

    /**
     * Keyed by hashCode, so adding the same activity twice replaces its entry instead of storing
     * it again.
     */
    private final Map<Integer, Activity> map = new HashMap<>();
    private Activity topActivity;

    public synchronized void add(Activity activity) {
        // The most recent add always becomes the top activity.
        topActivity = activity;
        map.put(activity.hashCode(), activity);
    }

    public synchronized void finishAll() {

        for (Integer i : map.keySet()) {
            Activity activity = map.get(i);
            if (activity != null) {
                activity.finish();
            }
        }

        // Clearing after the loop instead of removing inside the for-each avoids a
        // ConcurrentModificationException from the keySet iterator.
        map.clear();
    }

    public synchronized void finishAll(int exceptId) {
        for (Integer i : map.keySet()) {
            if (i == exceptId) {
                continue;
            }

            Activity activity = map.get(i);
            if (activity != null) {
                activity.finish();
            }
        }

        // With keys {1, 2, 3} and exceptId 2, activities 1 and 3 are finished and the map ends as
        // {2}; if exceptId is absent, the map ends empty.
        Activity kept = map.get(exceptId);
        map.clear();
        if (kept != null) {
            map.put(exceptId, kept);
        }
    }

    public synchronized <T extends Activity> T findActivity(final Class<T> clz) {
        if (clz == null) {
            return null;
        }

        // Subclasses of clz match too, and activities already finishing are skipped; HashMap order
        // is unspecified, so with several matches the one returned is not fixed.
        for (Activity activity : map.values()) {
            if (activity != null && !activity.isFinishing() && clz.isAssignableFrom(activity.getClass())) {
                return clz.cast(activity);
            }
        }
        return null;
    }

    public static ActivityManager getInstance() {
        return manager;
    }

    public synchronized void finishByClassName(String clzName) {

        // An explicit iterator lets it.remove drop entries during the loop; the name must match
        // the runtime class exactly, so subclasses are kept.
        for (Iterator<Integer> it = map.keySet().iterator(); it.hasNext(); ) {
            Integer i = it.next();
            Activity activity = map.get(i);
            if (activity != null && activity.getClass().getName().equals(clzName)) {
                activity.finish();
                it.remove();
            }
        }
    }

    public Integer getSize() {
        return map.size();
    }


    public Activity getTopActivity() {
        return topActivity;
    }

    public void setTopActivity(Activity topActivity) {
        this.topActivity = topActivity;
    }

    public boolean isFront() {
        Activity topActivity = this.topActivity;
        if (topActivity == null) {
            return false;
        }
        // Only BaseActivity exposes a foreground flag, so any other top activity counts as not in
        // front.
        if (topActivity instanceof BaseActivity) {
            return ((BaseActivity) topActivity).foreground;
        }
        return false;
    }

    public synchronized void remove(Activity activity) {
        // After the top activity is removed, top stays null until the next add or setTopActivity.
        if (activity == topActivity) {
            topActivity = null;
        }
        map.remove(activity.hashCode());
    }
}
