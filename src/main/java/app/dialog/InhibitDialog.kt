package app.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import app.ui.InhibitBinding

/**
 * The unattended home's out-of-service dialog, shown while the DIN input inhibits the terminal:
 * it shows message and can't be closed by hand; the home screen dismisses it when the inhibit ends.
 */
class InhibitDialog(context: Context, themeResId: Int) : Dialog(context, themeResId) {
    var message: String? = null
    var binding: InhibitBinding? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val inflated = InhibitBinding.inflate(layoutInflater, null, false)
        binding = inflated
        setContentView(inflated.root)
        inflated.tvMessage.text = message
        setCancelable(false)
        setCanceledOnTouchOutside(false)
    }
}
