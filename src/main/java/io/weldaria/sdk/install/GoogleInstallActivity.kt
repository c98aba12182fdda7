/*
 * Shows an install flow in a bottom-sheet activity that is started through a static entry point.
 * startActivity stores the listener, UI configuration and environment in companion fields and then
 * launches the activity, and onCreate reads those fields to place the sheet, style the footer and
 * load the navigation graph. The listener also supplies the locale in attachBaseContext and the
 * plugin name. finish reports the install result to the listener and then clears it, so later
 * calls report nothing. Because this state is static, startActivity must run before the activity
 * is created, and a second launch replaces the first caller's listener.
 */
package io.weldaria.sdk.install

import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.WindowManager

import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.content.res.AppCompatResources
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.navigation.fragment.NavHostFragment

import com.google.android.material.bottomsheet.BottomSheetBehavior

import dev.chrisbanes.insetter.applyInsetter

import io.weldaria.sdk.R
import io.weldaria.sdk.databinding.ActivityInstallBinding
import io.weldaria.sdk.utils.UIConfiguration
import io.weldaria.sdk.utils.getWidthDp
import io.weldaria.sdk.utils.textColor
import io.weldaria.sdk.utils.enums.HorizontalUI
import io.weldaria.sdk.utils.enums.VerticalUI
import io.weldaria.sdk_internal.data.DataEnvironments

import java.util.Locale

import kotlinx.coroutines.runBlocking

class GoogleInstallActivity : AppCompatActivity(), GoogleInstallListener {

    companion object {
        /**
         * Kept static so that attachBaseContext, which runs before onCreate, can already read the
         * caller's locale.
         */
        internal var listener: InstallListener? = null
        internal var isSuccessfullyInstalled = false

        private var uiConfig: UIConfiguration? = null
        private var environment: DataEnvironments? = null
        fun startActivity(
            context: Context,
            environments: DataEnvironments,
            configuration: UIConfiguration,
            listener: InstallListener
        ) {
            this.listener = listener
            // Starts as true when installation is optional, so closing the sheet without
            // installing still reports success. For example, isMustInstall() returning false gives
            // true.
            this.isSuccessfullyInstalled = !listener.isMustInstall()
            this.uiConfig = configuration
            this.environment = environments

            val intent = Intent(context, GoogleInstallActivity::class.java)
            // NEW_TASK lets a non-activity context start this activity. NO_ANIMATION pairs with
            // the zero transition in finish, so the activity opens and closes without animation.
            intent.flags =
                Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_NO_ANIMATION
            context.startActivity(intent)
        }
    }

    override val name: String
        get() {
            // Falls back to an empty string once finish has cleared the listener.
            return listener?.getPaymentPluginName() ?: ""
        }


    /**
     * The argument is ignored, so any call marks the install as successful.
     */
    override fun updateValue(value: Boolean) {
        isSuccessfullyInstalled = true
    }

    private lateinit var binding: ActivityInstallBinding

    /**
     * Requires activityContainer to sit directly in a CoordinatorLayout with a
     * BottomSheetBehavior, and throws otherwise, which fails onCreate. When the sheet is dragged
     * to the hidden state, the activity finishes and reports its result.
     */
    private fun initBottomSheetBehavior() {
        val view: View = binding.activityContainer

        val params = view.layoutParams
        if (params is CoordinatorLayout.LayoutParams) {
            val behavior = params.behavior
            if (behavior is BottomSheetBehavior<*>) {
                // Ensure the behavior is initially expanded
                behavior.setState(BottomSheetBehavior.STATE_EXPANDED)
                behavior.setDraggable(true)

                behavior.addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
                    override fun onStateChanged(bottomSheet: View, newState: Int) {
                        when (newState) {
                            BottomSheetBehavior.STATE_HIDDEN -> finish()
                            else -> {}
                        }
                    }

                    override fun onSlide(bottomSheet: View, slideOffset: Float) {}
                })
            } else {
                throw IllegalArgumentException("The view is not associated with BottomSheetBehavior")
            }
        } else {
            throw IllegalArgumentException("The view is not a child of CoordinatorLayout")
        }
    }


    /**
     * runBlocking holds the calling thread until the listener's completion call returns. Clearing
     * the listener afterwards stops a second finish, such as one from the sheet's hidden callback,
     * from reporting twice.
     */
    override fun finish() {
        // Report the install result to the listener before closing
        runBlocking {
            listener?.onInstallCompleted(isSuccessfullyInstalled)
        }
        listener = null
        overridePendingTransition(0, 0)
        super.finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // API 26 gets NOSENSOR and every other level gets LOCKED. The value is assigned before
        // super.onCreate.
        requestedOrientation =
            if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) ActivityInfo.SCREEN_ORIENTATION_NOSENSOR else ActivityInfo.SCREEN_ORIENTATION_LOCKED
        super.onCreate(savedInstanceState)

        binding = ActivityInstallBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Must run after the binding is inflated because it writes to binding views.
        createUiConfigurations()

        binding.weldariaFooterLayout.weldariaFooterLayout.applyInsetter {
            type(navigationBars = true) {
                padding(bottom = true)
            }
        }

        binding.weldariaFooterLayout.poweredBy.text = getString(R.string.powered_by)
        binding.weldariaFooterLayout.weldaria.text = getString(R.string.near_pay)
        binding.weldariaFooterLayout.version.text = "2.1.91"

        binding.weldariaFooterLayout.installType.visibility = View.VISIBLE

        binding.weldariaFooterLayout.installType.text = "Play Store"

        // Compared by enum name. A null environment keeps the default footer colours.
        if (environment?.name == DataEnvironments.SANDBOX.name) {

            binding.weldariaFooterLayout.weldariaFooterLayout.setBackgroundColor(
                ContextCompat.getColor(
                    this,
                    R.color.fb6b6b
                )
            )
            binding.weldariaFooterLayout.poweredBy.textColor(this, R.color.ffffff)
            binding.weldariaFooterLayout.weldaria.textColor(this, R.color.ffffff)
            binding.weldariaFooterLayout.version.textColor(this, R.color.ffffff)
            binding.weldariaFooterLayout.installType.textColor(this, R.color.ffffff)
        }

        WindowInsetsControllerCompat(
            window,
            window.decorView
        ).isAppearanceLightStatusBars = true


        // Draws the content behind the system bars. The footer insetter above then adds the
        // navigation bar height as bottom padding.
        WindowCompat.setDecorFitsSystemWindows(window, false)

        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)

        // Runs after setContentView so that the container's CoordinatorLayout params already
        // exist.
        initBottomSheetBehavior()

        // Back presses go through finish, so the install result is reported on this path too.
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                onBack()
            }
        })

        // The cast throws if the container does not hold a NavHostFragment.
        val navHostFragment =
            supportFragmentManager.findFragmentById(binding.fragmentContainer.id) as NavHostFragment
        val navController = navHostFragment.navController
        val graph = navController.navInflater.inflate(R.navigation.install_navigation)
        // The start destination set here overrides the one declared in the inflated graph.
        graph.setStartDestination(R.id.installFragment)
        // finally, update the Navigation graph with your change
        navController.setGraph(graph, null)
    }

    private fun createUiConfigurations() {
        // Only widths of at least 600dp are repositioned, and narrower screens keep the layout as
        // inflated. A missing configuration falls back to the DEFAULT ids for gravity. The
        // background checks do not fall back, so with no configuration the background is left
        // unchanged. When both a vertical and a horizontal side are set, the horizontal shape wins
        // because it is assigned second. For example, TOP plus START ends with shape_toast_start.
        if (this.getWidthDp() >= 600f) {
            val horizontalGravity =
                HorizontalUI.horizontalLayoutGravity(uiConfig?.horizontalUi?.id ?: HorizontalUI.DEFAULT.id)
            val verticalGravity =
                VerticalUI.verticalLayoutGravity(uiConfig?.verticalUi?.id ?: VerticalUI.DEFAULT.id)

            binding.activityContainer.gravity = verticalGravity or horizontalGravity

            when (uiConfig?.verticalUi?.id) {
                VerticalUI.TOP.id -> {
                    // The safe call skips this when the binding has no mainLayout.
                    binding.mainLayout?.background = AppCompatResources.getDrawable(this, R.drawable.shape_toast_bottom)
                }

                VerticalUI.BOTTOM.id -> {
                    binding.mainLayout?.background = AppCompatResources.getDrawable(this, R.drawable.shape_toast_top)
                }

                else -> {}
            }

            when (uiConfig?.horizontalUi?.id) {
                HorizontalUI.LEFT.id, HorizontalUI.START.id -> {
                    binding.mainLayout?.background = AppCompatResources.getDrawable(this, R.drawable.shape_toast_start)
                }

                HorizontalUI.RIGHT.id, HorizontalUI.END.id -> {
                    binding.mainLayout?.background = AppCompatResources.getDrawable(this, R.drawable.shape_toast_end)
                }

                else -> {}
            }
        }
    }

    private fun onBack() {
        finish()
    }

    /**
     * Runs before onCreate, so it uses the listener stored by startActivity or falls back to the
     * device default. Locale.setDefault changes the default for the whole process, not just this
     * activity.
     */
    override fun attachBaseContext(newBase: Context) {
        val locale = listener?.getLocale() ?: Locale.getDefault()
        Locale.setDefault(locale)
        val config = newBase.resources.configuration
        config.setLocale(locale)
        config.setLayoutDirection(locale)
        super.attachBaseContext(newBase.applicationContext.createConfigurationContext(config))
    }

}
