/*
 * Plain mutable holder for one tab's icon, text, position and custom view, plus its links to a
 * TabLayout and a TabView.
 */
package app.tab;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.google.android.material.tabs.TabLayout;

public final class Tab {
    public Drawable icon;
    public int position;
    public CharSequence text;
    public CharSequence contentDescription;
    public View customView;
    public int labelVisibility;
    public TabLayout parent;
    public TabView tabView;
}
