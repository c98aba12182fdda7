/*
 * Forwards a tab click to StaffedNewFragment.selectTab; indexes 0 and 1 pass through unchanged and
 * any other index selects tab 2.
 */
package app.staffed;

import android.view.View;

public final   class TabClickListener implements android.view. View.OnClickListener{

    public final int tab;

    public final StaffedNewFragment tabFragment;

    public TabClickListener(StaffedNewFragment staffedNewFragment, int i){

        this.tab = i;
        this.tabFragment = staffedNewFragment;
    }
    @Override
    public final void onClick(View view){
        switch (this.tab){
            case 0:{
                this.tabFragment.selectTab(0);
                break;
            }

            case 1:{
                this.tabFragment.selectTab(1);
                break;
            }

            // Values other than 0 and 1 all land here, so a stray index still selects the settings
            // tab.
            default:{
                this.tabFragment.selectTab(2);
                break;
            }


        }
    }


}
