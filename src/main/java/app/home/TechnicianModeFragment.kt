package app.home

import app.fragment.BackPressCallback
import java.util.concurrent.atomic.AtomicBoolean

/**
 * The service menu's technician page. A request it starts sets requestInFlight until its answer
 * comes (TechnicianLambda kind 0, CallbackAdapter kind 5); the page is left once, by the back
 * press (BackPressCallback) or by TechnicianLambda's other kinds, after which destroyed is set.
 */
class TechnicianModeFragment : BaseSettingsFragment() {
    @JvmField
    val requestInFlight = AtomicBoolean(false)

    @JvmField
    var destroyed = false

    @JvmField
    val backPressCallback = BackPressCallback(this)

    override val rowSpecs: ArrayList<SettingItem>
        get() = arrayListOf()

    override fun initViews() {
        super.initViews()
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, backPressCallback)
        backPressCallback.isEnabled = !destroyed
    }

    override suspend fun handleAction(id: Int) {}

    override fun handleValueChange(itemId: Int, newValue: Any?): Boolean = true

    /** Drops the request in flight and goes back to the screen before this one. */
    fun releaseResources() {
        requestInFlight.set(false)
        backToBefore()
    }

    fun exitPage() = releaseResources()

    companion object {
        const val INITIAL_STATE = 0
    }
}
