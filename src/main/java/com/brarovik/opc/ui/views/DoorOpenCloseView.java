/*
 * Compound view that inflates its door layout directly into itself. It keeps references to four of
 * its children: the door panel, its shadow, the cabinet's inner mask and a signal ring. The
 * getters hand these views out, and the view also owns an AnimatorHolder created along with it.
 */
package com.brarovik.opc.ui.views;

import app.effects.AnimatorHolder;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.brarovik.opc.R;

public final class DoorOpenCloseView extends FrameLayout {
    public final AnimatorHolder animatorHolder = new AnimatorHolder();

    public final View doorPanel;
    public final View doorShadow;
    public final View cabinetInnerMask;
    public final View signalRing;

    public DoorOpenCloseView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet, 0);
        // Passing true for attachToRoot makes the inflated views children of this FrameLayout, so
        // the findViewById calls below search them.
        LayoutInflater.from(context).inflate(R.layout.view_door_open_close, this, true);
        this.doorPanel = this.findViewById(R.id.doorPanel);
        this.doorShadow = this.findViewById(R.id.doorShadow);
        this.cabinetInnerMask = this.findViewById(R.id.cabinetInnerMask);
        this.signalRing = this.findViewById(R.id.signalRing);
    }

    public final View getDoorPanel() {
        return this.doorPanel;
    }

    public final View getDoorShadow() {
        return this.doorShadow;
    }

    public final View getCabinetInnerMask() {
        return this.cabinetInnerMask;
    }

    public final View getSignalRing() {
        return this.signalRing;
    }

    public static final int DEFAULT_MODE;

    static {
        DEFAULT_MODE = 0;
    }
}
