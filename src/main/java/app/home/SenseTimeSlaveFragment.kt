/*
 * Shows the slave-mode logo and keeps it current. The logo source comes from MMKV under
 * key_slave_mode_logo and goes to Glide in two cases: when the view is created, and when a
 * SenseTimeSlaveModeLogoChange event arrives on EventBus. The EventBus subscription runs from
 * onCreateView to onDestroyView. On resume, if low-power card swipe is on and no purchase is
 * running, the fragment tells MainActivity to enable card swiping.
 */
package app.home

import app.keepalive.AppLogger

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment

import app.payment7.PaymentProxy
import app.ui.ImageOverlayBinding
import com.bumptech.glide.Glide
import com.brarovik.opc.R
import com.brarovik.opc.event.SenseTimeSlaveModeLogoChange
import com.brarovik.opc.ui.MainActivity
import com.brarovik.util.MMKVHelper
import dagger.Lazy
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

@AndroidEntryPoint
class SenseTimeSlaveFragment : Fragment() {
    @Inject
    lateinit var paymentProxy: Lazy<PaymentProxy>

    private lateinit var binding: ImageOverlayBinding

    /** What Hilt's generated base would inject: the app's PaymentProxy. */
    override fun onAttach(context: android.content.Context) {
        super.onAttach(context)
        // Replaces the field with a Lazy that looks up PaymentProxy through the application's
        // entry point, so the proxy is only resolved on the first get() in onResume.
        paymentProxy = Lazy { dagger.hilt.EntryPoints.get(context.applicationContext, com.brarovik.opc.common.AppEntryPoint::class.java).paymentProxy() }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = ImageOverlayBinding.inflate(layoutInflater)
        Log.i(TAG, "onCreateView: sense time slave mode")
        loadSlaveLogo()
        // Registered after binding is inflated because the logo handler writes to
        // binding.imageView; the matching unregister is in onDestroyView.
        EventBus.getDefault().register(this)
        return binding.root
    }

    override fun onDestroyView() {
        EventBus.getDefault().unregister(this)
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        AppLogger.infoLog("notify :" + MMKVHelper.getInstance().isLowPowerCardSwipe + ", " + paymentProxy.get().purchaseInProgress, TAG)
        // Both conditions must hold (low-power card swipe on, no purchase in progress); otherwise
        // nothing is notified.
        if (MMKVHelper.getInstance().isLowPowerCardSwipe) {
            if (!paymentProxy.get().purchaseInProgress) {
                (activity as MainActivity).notifySwipeCardEnabled()
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSenseTimeSlaveModeLogoChangeEvent(event: SenseTimeSlaveModeLogoChange) {
        Log.i(TAG, "onSenseTimeSlaveModeLogoChangeEvent: ")

        loadSlaveLogo()
    }

    private fun loadSlaveLogo() {
        Log.i(TAG,
            "slave mode load logo: " + MMKVHelper.getInstance()
                .getString("key_slave_mode_logo", null))

        // If no logo is stored the model is null, and Glide then shows the bundled slave_mode_logo
        // placeholder.
        Glide.with(this)
            .load(MMKVHelper.getInstance().getString("key_slave_mode_logo", null))
            .placeholder(R.drawable.slave_mode_logo)
            .into(binding.imageView)
    }

    companion object {
        private const val TAG = "SenseTimeSlaveFragment"
    }
}
