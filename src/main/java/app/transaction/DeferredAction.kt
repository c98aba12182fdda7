/*
 * Runs one of ten deferred actions chosen by the integer kind against an untyped target and
 * returns that action's result. invoke casts target to the type the chosen kind expects, so a
 * target of the wrong type throws ClassCastException before anything runs. Kinds 0, 2 and 4 and
 * the fallback branch return a value the caller can use. Kind 1 returns null, and the remaining
 * kinds return Unit.
 */
package app.transaction

import android.database.sqlite.SQLiteOpenHelper
import androidx.activity.ComponentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.viewModelScope
import com.brarovik.opc.ui.MainActivity
import com.brarovik.opc.ui.SignatureActivity
import com.brarovik.opc.ui.TransactionWaitingActivity
import com.brarovik.util.HandlerUtils
import app.payment.response.ResponseUtils
import com.qmuiteam.qmui.util.QMUIKeyboardHelper as KeyboardHelper
import kotlinx.coroutines.launch
import screen.ScreenModel
import app.home.AdminPasswordFragment
import app.home.MainSettingsFragment
import app.home.SenseTimeStandaloneLiteFragment as StandaloneLiteFragment
import app.home.SenseTimeStandaloneProFragment as StandaloneProFragment
import app.home.ViewActionRunner
import app.cashier.SignatureTimeoutTask
import app.ui.AdminPasswordBinding
import androidx.sqlite.db.SupportSQLiteOpenHelper
import androidx.sqlite.db.framework.FrameworkSQLiteOpenHelperFactory
import app.animation.DotAnimator as LoadingTextHelper

/**
 * Deferred actions, selected by [kind] and applied to [target].
 */
class DeferredAction(val kind: Int, val target: Any?) : () -> Any? {

    /**
     * The when is an expression, so each branch's last expression becomes the return value.
     */
    override fun invoke(): Any? {
        return when (kind) {
            0 -> (target as TransactionController).state().value
            1 -> {
                (target as ComponentActivity).reportFullyDrawn()
                null
            }
            2 -> (target as ScreenModel).content
            3 -> {
                val activity = target as SignatureActivity
                val viewModel = activity.viewModel
                // Restart the signature job only while no signature is present
                if (viewModel.signatureState.value == null) {
                    // The old job is cancelled before the new one is launched, so at most one
                    // SignatureTimeoutTask is live for this view model at a time.
                    viewModel.signJob?.cancel()
                    viewModel.signJob = null
                    // The job lives in viewModelScope, so it is cancelled when the view model is
                    // cleared.
                    viewModel.signJob = viewModel.viewModelScope.launch {
                        SignatureTimeoutTask(viewModel).run()
                    }
                }
                Unit
            }
            4 -> {
                val activity = target as TransactionWaitingActivity
                val tvMsg = activity.binding.tvMsg
                val string = activity.getString(2131755795)
                // Builds a loading-text helper for tvMsg with the resource string and returns it,
                // so the caller owns the instance.
                LoadingTextHelper(tvMsg, string)
            }
            5 -> {
                val fragment = target as AdminPasswordFragment
                val binding = fragment.binding as AdminPasswordBinding
                // If any of the three fields is empty, nothing happens: no dialog and no callback.
                if (!binding.oldPassword.isInputEmpty()
                    && !binding.newPassword.isInputEmpty()
                    && !binding.confirmPassword.isInputEmpty()
                ) {
                    // The typed old password is checked against fragment.name. Only when it
                    // matches and both new entries agree does the callback receive the new
                    // password.
                    if (binding.oldPassword.text != fragment.name) {
                        val string = fragment.getString(2131755216)
                        ResponseUtils.showTipDialog(fragment, string, 3, 1000L)
                    } else if (binding.newPassword.text == binding.confirmPassword.text) {
                        val password = binding.confirmPassword.text
                        fragment.callback.onResult(password)
                        val string = fragment.getString(2131755220)
                        ResponseUtils.showTipDialog(fragment, string, 2, 1000L)
                        KeyboardHelper.hideKeyboard(binding.confirmPassword)
                        // The steps run in a fixed order: result callback, tip dialog, hiding the
                        // keyboard, then leaving the fragment. backToBefore runs last, after the
                        // binding views have been used.
                        fragment.backToBefore()
                    } else {
                        val string = fragment.getString(2131755215)
                        ResponseUtils.showTipDialog(fragment, string, 3, 1000L)
                    }
                }
                Unit
            }
            6 -> {
                val fragment = target as StandaloneLiteFragment
                // A call that arrives after the fragment has been paused is dropped, so the back
                // stack is only popped from a resumed fragment.
                if (fragment.lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
                    (fragment.activity as MainActivity).popFragmentsToRoot()
                }
                Unit
            }
            7 -> {
                val fragment = target as StandaloneProFragment
                if (fragment.lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
                    (fragment.activity as MainActivity).popFragmentsToRoot()
                }
                Unit
            }
            8 -> {
                val fragment = target as MainSettingsFragment
                // The work is posted through HandlerUtils as ViewActionRunner kind 4 instead of
                // running inline.
                HandlerUtils.postRunnable(ViewActionRunner(4, fragment))
                Unit
            }
            else -> {
                // Builds the SQLite open helper; Room sets the write-ahead logging flag on it.
                val factory = target as SupportSQLiteOpenHelper.Configuration
                // Any kind outside 0 to 8, negatives included, reaches this branch and needs a
                // Configuration target. The helper is returned without being opened.
                val helper: SupportSQLiteOpenHelper = FrameworkSQLiteOpenHelperFactory().create(factory)
                helper
            }
        }
    }
}
