package app.home

import app.dialog.ServiceMenuDialog
import app.ui.handlers.BaseActivity
import dagger.hilt.android.internal.managers.FragmentComponentManager

suspend fun queryStop(dialog: ServiceMenuDialog) {
    // The technician item opens the technician page in the activity that shows the menu.
    dialog.dismiss()
    (FragmentComponentManager.findActivity(dialog.context) as? BaseActivity)?.showFragment(TechnicianModeFragment())
}
