/*
 * With isExit set, opens the admin menu; otherwise shows a service menu whose quit button finishes
 * the activity, and does nothing when there is no context.
 */
package app.home

import app.dialog.ServiceMenuDialog
import dagger.hilt.android.internal.managers.ViewComponentManager

internal suspend fun HomeFragment.showExitDialog(isExit: Boolean) {
    if (isExit) handleAdminMenu() else context?.let { ServiceMenuDialog(it as ViewComponentManager.FragmentContextWrapper) }
        ?.apply { onQuitBtnClick = { activity?.finish() } }?.show()
}
