/*
 * Keeps the home screen in step with connectivity. Going online dismisses the offline dialog if
 * one exists. Going offline shows it, but only while the fragment has an activity. In both cases
 * the guide animation is re-checked afterwards.
 */
package app.home;

import android.app.Dialog;

import com.brarovik.util.NetworkManager;

public final class NetworkStateListener implements NetworkManager.OnNetworkStateListener {
    public final HomeFragment owner;

    public NetworkStateListener(final HomeFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onNetworkStateChange(final boolean b) {
        final HomeFragment owner = this.owner;
        if (b) {
            final Dialog offlineDialog = owner.offlineDialog;
            if (offlineDialog != null) {
                offlineDialog.dismiss();
            }
        }
        else if (owner.getActivity() != null) {
            owner.showOfflineDialog();
        }
        owner.getHomeFragmentStateHelper().applyGuideAnimationIfConfigChanged();
    }
}
