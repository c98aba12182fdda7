package app.home

import android.app.Dialog
import android.os.Bundle
import android.text.InputType
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.viewbinding.ViewBinding
import app.cashier.ConfigViewModel
import app.cashier.config.AppSettings
import app.ui.handlers.BaseActivity
import com.brarovik.opc.R
import com.qmuiteam.qmui.widget.QMUITopBar
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog
import kotlinx.coroutines.Job
import validation.ValidationRule
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume

/**
 * Base of the screens MainActivity hosts: a top bar above the content, which the binding class
 * given to the constructor inflates. Screens are shown and closed through the hosting activity's
 * back stack.
 */
abstract class BaseFragment<T : ViewBinding>(@JvmField val bindingClass: Class<T>) : Fragment() {
    @JvmField
    var binding: T? = null

    @JvmField
    var topBar: QMUITopBar? = null

    /** The screen's layout; the binding inflates it. */
    open fun getLayoutResId(): Int = 0

    /** Sets the views up once the binding is inflated. */
    open fun initViews() {}

    open fun shouldShowHeader(): Boolean = true

    open fun canGoBack(): Boolean = true

    /** Called each time the screen is resumed. */
    open fun onVisible() {}

    fun getTopBar(): QMUITopBar = topBar!!

    /** The settings view model the screens share, held by the hosting activity. */
    open val primaryViewModel: ConfigViewModel
        get() = ViewModelProvider(requireActivity())[ConfigViewModel::class.java]

    /** Keeps the screen on while on is true. */
    fun setAlwaysWake(on: Boolean) {
        val window = activity?.window ?: return
        if (on) {
            window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        } else {
            window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        }
    }

    /** The screen's own dialog (a picker's loading dialog, say); dismissDialog closes it. */
    @JvmField
    var dialog: Dialog? = null

    fun dismissDialog() {
        dialog?.dismiss()
        dialog = null
    }

    /** Shows the shared loading dialog with the text messageRes, in place of any one showing. */
    open fun showLoadingDialog(messageRes: Int) {
        dismissLoadingDialog()
        loadingDialog = QMUITipDialog.Builder(requireContext())
            .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
            .setTipWord(getString(messageRes))
            .create(false)
            .also { it.show() }
    }

    /** Closes the shared loading dialog and cancels the job that would close it later. */
    open fun dismissLoadingDialog() {
        coroutineScope?.cancel()
        coroutineScope = null
        loadingDialog?.dismiss()
        loadingDialog = null
    }

    fun hideLoading() = dismissLoadingDialog()

    /** Inflates the binding through its static inflate(LayoutInflater, ViewGroup, boolean), or inflate(LayoutInflater) where a binding has only that. */
    @Suppress("UNCHECKED_CAST")
    open fun onCreateContentView(): View {
        val inflated = try {
            bindingClass.getMethod("inflate", LayoutInflater::class.java, ViewGroup::class.java, Boolean::class.javaPrimitiveType).invoke(null, layoutInflater, null, false)
        } catch (e: NoSuchMethodException) {
            bindingClass.getMethod("inflate", LayoutInflater::class.java).invoke(null, layoutInflater)
        } as T
        binding = inflated
        return inflated.root
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val root = LinearLayout(inflater.context)
        root.orientation = LinearLayout.VERTICAL
        val bar = QMUITopBar(inflater.context)
        bar.visibility = if (shouldShowHeader()) View.VISIBLE else View.GONE
        topBar = bar
        root.addView(bar, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        root.addView(onCreateContentView(), LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f))
        return root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
    }

    override fun onResume() {
        super.onResume()
        onVisible()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    /** Shows the fragment in the hosting activity, on top of this one. */
    open fun showFragment(fragment: Fragment) {
        (activity as? BaseActivity)?.showFragment(fragment)
    }

    /** Shows the fragment in this one's place: this screen leaves the back stack. */
    open fun replaceFragment(fragment: Fragment) {
        parentFragmentManager.popBackStack()
        showFragment(fragment)
    }

    open fun popFragmentsToRoot() {
        (activity as? BaseActivity)?.popFragmentsToRoot()
    }

    /** Closes this screen, going back to the one before it. */
    open fun backToBefore() {
        parentFragmentManager.popBackStack()
    }

    open fun onBackPressed() {
        if (canGoBack()) {
            backToBefore()
        }
    }

    /** Lets the user pick one of items; null when the dialog is closed without a choice. */
    suspend fun showSelectDialog(title: String, message: String, items: Array<String>): Int? =
        suspendCancellableCoroutine { continuation ->
            val builder = AlertDialog.Builder(requireContext())
            if (title.isNotEmpty()) builder.setTitle(title)
            val dialog = builder
                .setItems(items) { _, which -> if (continuation.isActive) continuation.resume(which) }
                .setOnCancelListener { if (continuation.isActive) continuation.resume(null) }
                .create()
            continuation.invokeOnCancellation { dialog.dismiss() }
            dialog.show()
        }

    /** Asks for a value that matches rule, starting from initial; null when the dialog is cancelled. */
    suspend fun showInputDialog(title: String, rule: ValidationRule, initial: String): String? =
        suspendCancellableCoroutine { continuation ->
            val input = EditText(requireContext())
            input.inputType = rule.inputType
            input.setText(initial)
            val dialog = AlertDialog.Builder(requireContext())
                .setTitle(title)
                .setView(input)
                .setPositiveButton(android.R.string.ok, null)
                .setNegativeButton(android.R.string.cancel) { _, _ -> if (continuation.isActive) continuation.resume(null) }
                .setOnCancelListener { if (continuation.isActive) continuation.resume(null) }
                .create()
            dialog.setOnShowListener {
                dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener {
                    val text = input.text.toString()
                    if (Regex(rule.matchPattern).matches(text)) {
                        dialog.dismiss()
                        if (continuation.isActive) continuation.resume(text)
                    } else {
                        // A refused value keeps the dialog open with the rule's message.
                        input.error = if (rule.errorMessageId > 0) getString(rule.errorMessageId) else null
                    }
                }
            }
            continuation.invokeOnCancellation { dialog.dismiss() }
            dialog.show()
        }

    /** Asks for the operation password; true when the one typed matches the stored one. */
    suspend fun checkOperationPass(): Boolean = checkPassword("operationPass", R.string.start_operation_password)

    /** Asks for a password and compares it with the setting stored under key. */
    suspend fun checkPassword(key: String, titleRes: Int): Boolean =
        suspendCancellableCoroutine { continuation ->
            val input = EditText(requireContext())
            input.inputType = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_VARIATION_PASSWORD
            val dialog = AlertDialog.Builder(requireContext())
                .setTitle(titleRes)
                .setView(input)
                .setPositiveButton(android.R.string.ok) { _, _ ->
                    val matches = input.text.toString() == AppSettings().readString(key)
                    if (!matches) {
                        toast?.cancel()
                        toast = Toast.makeText(context, R.string.start_password_wrong, Toast.LENGTH_SHORT).also { it.show() }
                    }
                    if (continuation.isActive) continuation.resume(matches)
                }
                .setNegativeButton(android.R.string.cancel) { _, _ -> if (continuation.isActive) continuation.resume(false) }
                .setOnCancelListener { if (continuation.isActive) continuation.resume(false) }
                .create()
            continuation.invokeOnCancellation { dialog.dismiss() }
            dialog.show()
        }

    companion object {
        /** The one toast the screens show; a new one cancels the last. */
        @JvmField
        var toast: Toast? = null

        /** The one loading dialog the screens show. */
        @JvmField
        var loadingDialog: Dialog? = null

        /** The job that closes loadingDialog after its delay. */
        @JvmField
        var coroutineScope: Job? = null

        @JvmField
        val lock = Any()

        /** The prepaid-card flow in progress. */
        @JvmField
        var prepaidCardCoordinator: Any? = null

        /** Asks for the administrator password; true when it matches the stored one. */
        @JvmStatic
        suspend fun verifyAdminPass(fragment: BaseFragment<*>): Boolean =
            fragment.checkPassword("AdminPass", R.string.start_admin_password)
    }
}
