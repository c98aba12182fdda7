package app.home

import app.dialog.ServiceMenuDialog

suspend fun queryStart(dialog: ServiceMenuDialog) {
    // The operation item leaves through the quit action its opener set; none set only closes it.
    dialog.dismiss()
    dialog.onQuitBtnClick?.invoke()
}
