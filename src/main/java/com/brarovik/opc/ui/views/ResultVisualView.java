/*
 * Compound view that shows a result picture whose backgrounds, icon and icon size depend on
 * resultStatus. The status comes from an XML attribute at construction and can be changed later
 * through setResultStatus, which reapplies the look through updateLayout. Only the statuses 0 and
 * 1 have a look; other values leave the views as they were.
 */
package com.brarovik.opc.ui.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.brarovik.opc.R;

import app.core4.ResourceIds;

public final class ResultVisualView extends FrameLayout {

    public int resultStatus;
    public final View backgroundView;
    public final FrameLayout frameView;
    public final ImageView iconView;

    public ResultVisualView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        LayoutInflater.from(context).inflate(R.layout.view_result_visual, this, true);
        this.backgroundView = this.findViewById(R.id.backgroundView);
        this.frameView = (FrameLayout)this.findViewById(R.id.frameView);
        this.iconView = (ImageView)this.findViewById(R.id.iconView);
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, ResourceIds.mainAttrIds, 0, 0);
            // Reads attribute 0 of ResourceIds.mainAttrIds, defaulting to status 0 when the
            // attribute is absent.
            this.setResultStatus(a.getInt(0, 0));
            a.recycle();
        }

        // This call is needed because resultStatus starts at 0: setResultStatus(0) changes
        // nothing, so without this call status 0 would never be applied.
        this.updateLayout();
    }

    public final void updateLayout() {
        ViewGroup.LayoutParams params;
        switch(this.resultStatus) {
            case 0:
                if (this.backgroundView != null) {
                    this.backgroundView.setBackgroundResource(2131165331);
                }

                if (this.frameView != null) {
                    this.frameView.setBackgroundResource(2131165330);
                }

                if (this.iconView != null) {
                    this.iconView.setImageResource(2131165545);
                }

                if (this.iconView != null) {
                    params = this.iconView.getLayoutParams();
                } else {
                    params = null;
                }

                if (params != null) {
                    // The status 0 icon is 96 by 72 dp, converted to pixels and truncated; at
                    // density 2.0 that is 192 by 144 px.
                    params.width = (int)((float)96 * this.getResources().getDisplayMetrics().density);
                }

                if (params != null) {
                    params.height = (int)((float)72 * this.getResources().getDisplayMetrics().density);
                }

                // Without an icon view there are no params to apply, so the method ends here.
                if (this.iconView == null) {
                    return;
                }
                break;
            case 1:
                if (this.backgroundView != null) {
                    this.backgroundView.setBackgroundResource(2131165338);
                }

                if (this.frameView != null) {
                    this.frameView.setBackgroundResource(2131165337);
                }

                if (this.iconView != null) {
                    this.iconView.setImageResource(2131165552);
                }

                if (this.iconView != null) {
                    params = this.iconView.getLayoutParams();
                } else {
                    params = null;
                }

                if (params != null) {
                    // Status 1 uses a square 100 dp icon, which is 200 by 200 px at density 2.0.
                    params.width = (int)((float)100 * this.getResources().getDisplayMetrics().density);
                }

                if (params != null) {
                    params.height = (int)((float)100 * this.getResources().getDisplayMetrics().density);
                }

                if (this.iconView == null) {
                    return;
                }
                break;
            default:
                // Any other status changes nothing, keeping whatever look was applied before.
                return;
        }

        // Setting the changed params back makes the icon view request a new layout with the new
        // size.
        this.iconView.setLayoutParams(params);
    }

    public final void setResultStatus(int value) {
        // Equal values are ignored, so setting the current status again does not cause a redundant
        // relayout.
        if (this.resultStatus != value) {
            this.resultStatus = value;
            this.updateLayout();
        }

    }

    public final int getResultStatus(){
        return resultStatus;
    }
}
