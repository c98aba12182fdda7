package app.home

import app.batch2.BatchDao
import app.dialog.ServiceMenuDialog

suspend fun queryStart(dialog: ServiceMenuDialog) {
    // No-op when the handle is null; a non-null handle of another type throws.
    val dao = dialog.handle as BatchDao?
    dao?.startQuery()
}
