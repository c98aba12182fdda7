/*
 * Hosts the store-install screen. On view creation it builds a GoogleInstallManager, reads the
 * target package name from the host activity, and shows an Install button whose tap starts the
 * manager. Manager callbacks arrive through an InstallationListener that turns each event into an
 * InstallState. handleUi resets the views with clearState and then applies one layout per state.
 * The host activity must implement GoogleInstallListener: it supplies the name, receives
 * updateValue(true) on completion, and is finished by the Done or Cancel buttons.
 */
package io.weldaria.sdk.install

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import io.weldaria.sdk.R
import io.weldaria.sdk.databinding.FragmentInstallBinding
import io.weldaria.sdk.utils.enums.InstallationFailure
import io.weldaria.sdk_internal.utils.NiceErrors
import io.weldaria.sdk_internal.utils.setOnSingleClickListener

class GoogleInstallFragment : Fragment(R.layout.fragment_install) {


    /**
     * Non-null only from onCreateView onward; the binding getter below throws if it is read before
     * that.
     */
    private var _binding: FragmentInstallBinding? = null
    private val binding get() = _binding!!
    private lateinit var installManager: GoogleInstallManager
    /**
     * Set in onAttach and cleared in onDetach, so the ?. calls below do nothing while the fragment
     * is detached.
     */
    private var activityListener: GoogleInstallListener? = null


    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Throwing here makes a host that lacks the listener crash at attach time, instead of
        // later showing only an unexpected-error screen because no name could be read.
        if (context is GoogleInstallListener) {
            activityListener = context
        } else {
            throw Throwable(
                "$context must implement ${GoogleInstallListener::class.java.name}"
            )
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The view is not attached to the container here; the fragment manager adds the returned
        // root itself.
        _binding = FragmentInstallBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDetach() {
        super.onDetach()
        activityListener = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Must be assigned before startInstallProcess, because the Start state's action captures
        // installManager and calls it when the user taps Install.
        installManager = GoogleInstallManager(requireActivity())
        startInstallProcess()
    }


    private fun startInstallProcess() {

        // Every callback becomes an InstallState and goes through handleUi, so UI changes wait
        // until the fragment is at least started.
        val installationListener = object : InstallationListener {
            override fun onInstallationStart() {
                handleUi(InstallState.Installing)
            }

            override fun onInstallationFailed(installationError: InstallationFailure) {
                // Each failure subtype maps to a fixed NiceErrors entry, and any payload the
                // subtype carries, such as the text given to InstallFailed, is not shown to the
                // user.
                when (installationError) {
                    is InstallationFailure.AlreadyInstalled -> {
                        handleUi(InstallState.Failed(NiceErrors.SDK_ALREADY_INSTALLED.messageError))
                    }

                    is InstallationFailure.InstallFailed -> {
                        handleUi(InstallState.Failed(NiceErrors.SDK_MARKETPLACE_STORE_FAILED.messageError))
                    }

                    is InstallationFailure.NetworkError -> {
                        handleUi(InstallState.Failed(NiceErrors.NETWORK_ERROR.messageError))
                    }

                    is InstallationFailure.UnsupportedSdkVersion -> {
                        handleUi(InstallState.Failed(NiceErrors.SDK_UNSUPPORTED_ANDROID_SDK_VERSION.messageError))
                    }

                    is InstallationFailure.DownloadedFileNotFound -> {
                        handleUi(InstallState.Failed(NiceErrors.SDK_DOWNLOAD_FILE_NOT_FOUND.messageError))
                    }
                }

            }

            override fun onInstallationCompleted() {
                handleUi(InstallState.Completed)
            }

            override fun onDownloadProgressChange(progress: Int) {
                handleUi(InstallState.Downloading(progress))
            }

            // A download start shows the progress bar at 0 before the first progress callback
            // arrives.
            override fun onDownloadStart() {
                handleUi(InstallState.Downloading(0))
            }

            override fun onDownloadFailed() {
                handleUi(InstallState.Failed(NiceErrors.SDK_DOWNLOAD_FAILED.messageError))
            }


        }
        // The name is read from the host on every call, so a retry after a blank or missing name
        // reads it again.
        val name = activityListener?.name
        if (name.isNullOrBlank()) {
            handleUi(InstallState.Failed(NiceErrors.UNEXPECTED_ERROR.messageError))
        } else {
            // The manager is not started here: Start only stores this lambda, which runs when the
            // user taps Install.
            handleUi(InstallState.Start {
                installManager.start(
                    requireContext(),
                    name,
                    setListener = installationListener
                )
            })
        }

    }

    /**
     * Resets every view that the states touch, so each handleUi branch only turns on what it
     * needs. The version line stays visible only if it already has text.
     */
    private fun clearState() {
        binding.apply {
            titleTv.text = ""
            actionBtn.isVisible = false
            cancelButtonBtn.visibility = View.INVISIBLE
            errorDialogLayout.visibility = View.GONE
            cardView.visibility = View.VISIBLE
            stateLayout.root.visibility = View.VISIBLE
            stateLayout.apply {
                versionStateTv.isVisible = versionStateTv.text.isNotBlank()
                downloadGroup.isVisible = false
                generalProgressBar.isVisible = false
            }

        }
    }
    /**
     * launchWhenStarted suspends the block until the lifecycle reaches STARTED, so a callback that
     * arrives while the screen is stopped is applied once it returns.
     */
    private fun handleUi(state: InstallState) = lifecycleScope.launchWhenStarted {
        when (state) {

            is InstallState.Ideal -> {
                clearState()
                binding.apply {
                    errorDialogLayout.visibility = View.GONE
                    cardView.visibility = View.VISIBLE
                    stateLayout.root.visibility = View.VISIBLE
                    titleTv.text = getString(R.string.loading)
                    stateLayout.generalProgressBar.isVisible = true
                }

            }

            is InstallState.Downloading -> {
                clearState()
                binding.apply {
                    titleTv.text = getString(R.string.downloading)
                    stateLayout.downloadGroup.isVisible = true
                    // For example, progress 42 sets the bar to 42 and the label to "% 42".
                    stateLayout.downloadProgressBar.progress = state.progress
                    stateLayout.downloadPercentageTextView.text = "% ${state.progress}"
                    cancelButtonBtn.isVisible = true
                    actionBtn.visibility = View.INVISIBLE
                    cancelButtonBtn.text = getString(R.string.cancel)
                    // Cancel asks the manager to stop the download and then closes the whole host
                    // activity, not just this screen.
                    cancelButtonBtn.setOnClickListener {
                        installManager.cancelDownload()
                        requireActivity().finish()
                    }
                }
            }

            is InstallState.Installing -> {
                clearState()
                binding.apply {
                    stateLayout.generalProgressBar.isVisible = true
                }
            }

            is InstallState.Completed -> {
                // The host is told of success before the UI changes; if the fragment is detached,
                // nothing is sent because activityListener is then null.
                activityListener?.updateValue(true)
                clearState()
                binding.apply {
                    titleTv.text = getString(R.string.completed)
                    actionBtn.isVisible = true
                    actionBtn.text = getString(R.string.done)
                    actionBtn.setOnClickListener {
                        requireActivity().finish()
                    }
                }
            }

            is InstallState.Failed -> {
                clearState()
                binding.apply {
                    titleTv.text = getString(R.string.failed)
                    actionBtn.isVisible = true
                    actionBtn.text = getString(R.string.retry)
                    // Retry does not call the manager directly; startInstallProcess reads the name
                    // again and shows the Install screen.
                    actionBtn.setOnClickListener {
                        startInstallProcess()
                    }
                    // Hiding the card and the state layout leaves the error dialog as the only
                    // visible content.
                    cardView.visibility = View.GONE
                    stateLayout.root.visibility = View.GONE
                    errorDialog.apply {
                        // Only the English texts of the error, source and solution are shown,
                        // together with the numeric code.
                        errorText.text = state.serverErrorMessage.error.english
                        sourceText.text = state.serverErrorMessage.source.english
                        codeText.text =
                            state.serverErrorMessage.code.toString()
                        solutionText.text = state.serverErrorMessage.solution.english
                        // The source card is tinted with the colour string carried in the error's
                        // source.
                        sourceCard.setCardBackgroundColor(Color.parseColor(state.serverErrorMessage.source.color))
                    }
                    errorDialogLayout.visibility = View.VISIBLE
                }
            }

            is InstallState.Start -> {
                clearState()
                binding.apply {
                    titleTv.text = getString(R.string.install)
                    // This forces the version line visible, even if clearState just hid it because
                    // its text was blank.
                    stateLayout.versionStateTv.isVisible = true
                    actionBtn.isVisible = true
                    actionBtn.text = getString(R.string.install)
                    // The stored lambda runs only on tap and calls GoogleInstallManager.start with
                    // this fragment's context and the host's name.
                    actionBtn.setOnSingleClickListener {
                        state.startInstallationAction.invoke()
                    }
                }
            }
        }
    }


}
