/*
 * Fills a result screen for a finished operation, using the activity-shared view model and the
 * fragment arguments. The screen shows a title chosen by operation type, a formatted amount, the
 * merchant name and a failure code. `initViews` reads the operation first because both the title
 * and the amount depend on it. It resolves the currency's decimal places before formatting the
 * amount. `onResume` restarts the animated icon each time the fragment becomes visible.
 */
package app.staffed

import com.brarovik.opc.R
import android.graphics.drawable.AnimatedVectorDrawable
import android.os.Build
import android.view.View
import androidx.fragment.app.activityViewModels
import com.brarovik.payment.aidl.GlobalAidlResponse
import com.brarovik.util.MMKVHelper
import app.cashier.StaffedViewModel
import app.keepalive.CurrencyRegistry
import app.home.BaseFragment
import app.payment6.TransactionMenu
import app.transaction.model.OperationItem
import app.transaction.model.TransactionType
import app.ui.ImageTextRowBinding
import java.math.BigDecimal
import java.math.RoundingMode

class PaymentResultFragment : BaseFragment<ImageTextRowBinding>(ImageTextRowBinding::class.java) {
    /**
     * Defaults to 2, then overwritten in `initViews` from the stored currency.
     */
    var decimalPlaces = 2
    lateinit var amount: BigDecimal
    lateinit var operation: OperationItem
    /**
     * Shared with other fragments in the same activity, so `operation`, `totalAmount` and
     * `merchantName` carry values set elsewhere.
     */
    private val viewModel: StaffedViewModel by activityViewModels()

    companion object {
        const val DEFAULT_FLAG = 0
    }

    override fun getLayoutResId(): Int = R.layout.fragment_transaction_success

    override fun initViews() {
        getTopBar().visibility = View.GONE
        operation = viewModel.operation
        val binding = binding as ImageTextRowBinding
        // Titles are grouped by the action's position in TransactionType
        val title = when (operation.action.ordinal) {
            0, 1, 2 -> getString(R.string.authorization_approved)
            3, 4, 5 -> getString(R.string.void_approved)
            else -> operation.title.replace("\n", "")
        }
        binding.amountText.setText(title)
        if (Build.VERSION.SDK_INT >= 33) {
            arguments?.getParcelable("key_payment_response", GlobalAidlResponse::class.java)
        } else {
            @Suppress("DEPRECATION")
            arguments?.getParcelable<GlobalAidlResponse>("key_payment_response")
        }
        val voidAmountStr = arguments?.getString("key_void_amount")
        // A VOID takes its amount from the argument string and uses zero if the argument is
        // missing. A non-numeric string makes the `BigDecimal` constructor throw. Every other
        // action uses the view model total.
        amount = if (operation.action != TransactionType.VOID) {
            viewModel.totalAmount
        } else {
            if (voidAmountStr != null) {
                BigDecimal(voidAmountStr)
            } else {
                BigDecimal.ZERO
            }
        }
        // A stored code of -1 means no currency is set, and the screen then uses 2 decimals.
        val currencyCode = MMKVHelper.getInstance().getInt("CurrencyCode", -1)
        decimalPlaces = if (currencyCode != -1) {
            CurrencyRegistry.findCurrency(currencyCode).decimals
        } else {
            2
        }
        binding.noteText.text = viewModel.merchantName.value
        binding.titleText.text =
            getString(R.string.amount_to_be_charged, amount.movePointLeft(decimalPlaces).setScale(decimalPlaces, RoundingMode.DOWN).toPlainString())
        val failedCode = arguments?.getString("key_failed_code") ?: "unknown error"
        val failedDesc = arguments?.getString("key_failed_desc") ?: "unknown error"
        binding.subtitleText.text = getString(R.string.charge_failed, failedCode)
        // Detail text appears only for code "FF". Any other code clears it.
        binding.detailText.text = if (failedCode == "FF") failedDesc else null
        TransactionMenu.applyPressEffect(binding.tvOk)
        binding.tvOk.setOnClickListener(View.OnClickListener { v: View? -> onSkip() })
    }

    fun onSkip() {
    }

    override fun onResume() {
        super.onResume()
        val binding = binding as ImageTextRowBinding
        // The cast assumes this resource inflates to an `AnimatedVectorDrawable`; any other
        // drawable type throws `ClassCastException`.
        binding.iconImage.setImageResource(R.drawable.animated_circle_icon)
        (binding.iconImage.drawable as AnimatedVectorDrawable).start()
    }
}
