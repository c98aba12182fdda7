package app.core

import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment

/** Plain dialogs the screens open. */
object DialogUtils {
    /** Shows title and message with one button that closes the dialog. */
    @JvmStatic
    fun showMessage(fragment: Fragment, title: String, message: String) {
        AlertDialog.Builder(fragment.requireContext())
            .setTitle(title)
            .setMessage(message)
            .setPositiveButton(android.R.string.ok, null)
            .show()
    }
}
