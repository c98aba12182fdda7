package app.home

import com.brarovik.opc.R
import com.brarovik.util.NetworkManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * The test page's self check: one row a check, run on a tap, the row then showing OK or FAIL. The
 * network row reads the connection state; the parameter and key rows ask the payment app for its
 * POS info, as the connection check of the main settings does.
 */
class SelfCheckFragment : BaseSettingsFragment() {
    override val rowSpecs: ArrayList<SettingItem>
        get() = arrayListOf(
            SettingItem(R.id.self_check_network, R.string.setting_check_network, 1, null, "", 0, 1),
            SettingItem(R.id.self_check_params, R.string.self_check_params, 1, null, "", 0, 1),
            SettingItem(R.id.self_check_keys, R.string.self_check_keys, 1, null, "", 0, 1),
        )

    override suspend fun handleAction(id: Int) {
        val passed = withContext(Dispatchers.IO) {
            when (id) {
                R.id.self_check_network -> NetworkManager.isNetConnect
                R.id.self_check_params -> viewModel.checkParams()
                R.id.self_check_keys -> viewModel.checkKeys()
                else -> null
            }
        } ?: return
        updateRowValue(id, if (passed) "OK" else "FAIL")
    }

    override fun handleValueChange(itemId: Int, newValue: Any?): Boolean = true
}
