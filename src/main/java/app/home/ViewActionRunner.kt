/*
 * Packs many small UI actions into one Runnable: the action number chooses which branch runs and
 * how target is cast. Each numbered branch acts on one fragment type, such as sizing a QR view,
 * hiding a loader, showing a toast or starting an icon animation. Any other number treats target
 * as a DoorOpenCloseView and builds a door animation: four timed phases shared by rotation,
 * elevation, shadow and inner mask, together with a looping signal ring. A mismatch between action
 * and target type throws ClassCastException when run executes.
 */
package app.home

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Intent
import android.graphics.drawable.AnimatedVectorDrawable
import android.os.Build
import android.view.Gravity
import android.view.LayoutInflater
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.LinearInterpolator
import android.widget.TextView
import android.widget.Toast
import com.brarovik.opc.R
import com.brarovik.opc.ui.views.DoorOpenCloseView
import com.brarovik.util.NetWorkState
import com.brarovik.util.ToastUtil
import app.payment.response.AppContextHolder
import app.ui.ButtonsBinding
import app.ui.QrCodeShowBinding
import app.staffed.BatchFragment
import app.staffed.CashInFragment
import app.staffed.PaymentAmountFragment
import app.staffed.PaymentResultFragment2
import app.staffed.StaffedPaymentSuccessFragment
import app.staffed.StaffedQrCodeFragment
import app.ui2.AnimationEndPoster
import kotlin.math.min

/**
 * Holds only the action code and the target, so one instance always runs the same branch each time
 * it is posted.
 */
class ViewActionRunner(
    val action: Int,
    val target: Any
) : Runnable {
    /**
     * Must run on the main thread, because every branch touches views, toasts or animators.
     */
    override fun run() {
        when (action) {
            0 -> {
                val fragment = this.target as ReceiptCountdownFragment
                val viewBinding = fragment.binding as QrCodeShowBinding
                val parent = viewBinding.getRoot()
                // limit the width to the smaller side of the view
                val min = min(parent.width, parent.height)
                parent.layoutParams.width = min
            }

            1 -> {
                val fragment2 = this.target as SenseTimePreAuthFragment
                fragment2.hideLoading()
                // Uses the fragment's stored failure reason when one is set and otherwise falls
                // back to the generic sale-failed string.
                val str = if (fragment2.preAuthFailReason != null) {
                    fragment2.preAuthFailReason
                } else {
                    fragment2.getString(R.string.sale_failed)
                }
                // Builds a custom-view toast so the message can use the large centered layout
                // instead of the default toast style.
                val toast = Toast(fragment2.context)
                val inflateView =
                    LayoutInflater.from(fragment2.context).inflate(R.layout.layout_big_toast, null)
                inflateView.findViewById<TextView>(R.id.tv_content)!!.text = str
                toast.setView(inflateView)
                toast.setDuration(Toast.LENGTH_SHORT)
                toast.setGravity(Gravity.CENTER, 0, 0)
                toast.show()
            }

            2 -> {
                (this.target as SenseTimeStandaloneProFragment).resetTopPosition()
            }

            3 -> {
                (this.target as SerialGuideFragment).showSelectProductGuide()
            }

            // Shows the current network type as a toast, then opens the system Wi-Fi settings
            // screen.
            4 -> {
                val fragment3 = this.target as MainSettingsFragment
                val netWorkType =
                    NetWorkState.netWorkType(NetWorkState.GetNetype(fragment3.getActivity()))
                // The toast is kept in a shared static, so cancelling the last one stops repeated
                // taps from queueing a row of toasts.
                val toast2 = BaseFragment.toast
                if (toast2 != null) {
                    toast2.cancel()
                }
                // Duration 0 is Toast.LENGTH_SHORT.
                BaseFragment.toast = Toast.makeText(fragment3.getContext(), netWorkType, 0)
                val toast3 = BaseFragment.toast
                toast3?.show()
                fragment3.startActivity(
                    if (Build.VERSION.SDK_INT >= 31) {
                        Intent("android.settings.WIFI_SETTINGS")
                    } else {
                        Intent("android.settings.WIFI_SETTINGS")
                    }
                )
            }

            5 -> {
                (this.target as BatchFragment).hideLoading()
            }

            6 -> {
                (this.target as CashInFragment).hideLoading()
            }

            7 -> {
                (this.target as PaymentAmountFragment).hideLoading()
            }

            // Shows a generic toast, then switches the result fragment into its error state.
            8 -> {
                val fragment4 = this.target as PaymentResultFragment2
                ToastUtil.show("error response")
                fragment4.showErrorState()
            }

            9 -> {
                val fragment5 = this.target as StaffedPaymentSuccessFragment
                val viewBinding2 = fragment5.binding as ButtonsBinding
                // The drawable is set first, so the cast below works only if ic_av_play_to_check
                // inflates to an AnimatedVectorDrawable.
                viewBinding2.icon.setImageResource(R.drawable.ic_av_play_to_check)
                (viewBinding2.icon.drawable as AnimatedVectorDrawable).start()
            }

            10 -> {
                (this.target as StaffedQrCodeFragment).hideLoading()
            }

            else -> {
                // Every action code other than 0 to 10 lands here.
                val view = this.target as DoorOpenCloseView
                val helper2 = view.animatorHolder
                val doorIn = view.doorPanel
                val shadow = view.doorShadow
                val innerMask = view.cabinetInnerMask
                val signalRing = view.signalRing
                // Cancels any animation still running from a previous run so the two never fight
                // over the same view properties.
                var animatorSet = helper2.animator as AnimatorSet?
                if (animatorSet != null) {
                    animatorSet.cancel()
                }
                helper2.animator = null as AnimatorSet?
                doorIn.pivotX = doorIn.width.toFloat()
                doorIn.pivotY = doorIn.height / 2.0f
                // A camera distance of density times 3000 keeps the 3D rotation from looking
                // stretched; on a density 2 screen this is 6000.
                doorIn.cameraDistance =
                    AppContextHolder.getContext().getResources().getDisplayMetrics()
                        .density * 3000
                // Resets the rotation to closed so each run starts from the same pose, even after
                // a cancelled run.
                doorIn.rotationY = 0.0f
                // door swing, lift, shadow and inner-mask phases run together with a pulsing signal ring
                helper2.animator = AnimatorSet()
                val rotationGroup = AnimatorSet()
                // Animating from 0 to 0 holds the door closed for 504 ms before it starts to open.
                val rotationInitial =
                    ObjectAnimator.ofFloat(doorIn, "rotationY", 0.0f, 0.0f)
                    .setDuration(504L)
                rotationInitial.interpolator = LinearInterpolator()
                // Opens to 78 degrees, eases back to 70 and then closes to 0 degrees.
                val rotationOpening =
                    ObjectAnimator.ofFloat(doorIn, "rotationY", 0.0f, 78.0f)
                    .setDuration(1176L)
                rotationOpening.interpolator = AccelerateDecelerateInterpolator()
                val rotationReleasing =
                    ObjectAnimator.ofFloat(doorIn, "rotationY", 78.0f, 70.0f)
                    .setDuration(630L)
                rotationReleasing.interpolator = AccelerateDecelerateInterpolator()
                val rotationClosing =
                    ObjectAnimator.ofFloat(doorIn, "rotationY", 70.0f, 0.0f)
                    .setDuration(1890L)
                rotationClosing.interpolator = AccelerateDecelerateInterpolator()
                rotationGroup.playSequentially(
                    rotationInitial,
                    rotationOpening,
                    rotationReleasing,
                    rotationClosing
                )
                // Each group gets its own AnimationEndPoster with its view and a distinct number
                // from 0 to 3.
                rotationGroup.addListener(
                    AnimationEndPoster(doorIn, 0)
                )
                val elevationGroup = AnimatorSet()
                // Elevation follows the swing: it holds at 8, rises to 32 while opening, falls to
                // 28 and returns to 8 on close.
                val zInitial =
                    ObjectAnimator.ofFloat(
                        doorIn,
                        "translationZ",
                        8.0f,
                        8.0f
                    )
                    .setDuration(504L)
                zInitial.interpolator = LinearInterpolator()
                val zRise =
                    ObjectAnimator.ofFloat(doorIn, "translationZ", 8.0f, 32.0f)
                    .setDuration(1176L)
                zRise.interpolator = AccelerateDecelerateInterpolator()
                val zFall =
                    ObjectAnimator.ofFloat(doorIn, "translationZ", 32.0f, 28.0f)
                    .setDuration(630L)
                zFall.interpolator = AccelerateDecelerateInterpolator()
                val zRest =
                    ObjectAnimator.ofFloat(doorIn, "translationZ", 28.0f, 8.0f)
                    .setDuration(1890L)
                zRest.interpolator = AccelerateDecelerateInterpolator()
                elevationGroup.playSequentially(zInitial, zRise, zFall, zRest)
                elevationGroup.addListener(
                    AnimationEndPoster(doorIn, 2)
                )
                // The shadow darkens from 0.2 to 0.5 alpha and shifts 10 px left while the door
                // opens, then returns as it closes.
                val shadowGroup = AnimatorSet()
                val alphaInitial =
                    ObjectAnimator.ofFloat(shadow, "alpha", 0.2f, 0.2f)
                    .setDuration(504L)
                val shiftInitial =
                    ObjectAnimator.ofFloat(shadow, "translationX", 0.0f, 0.0f)
                    .setDuration(504L)
                val alphaOpen =
                    ObjectAnimator.ofFloat(shadow, "alpha", 0.2f, 0.5f)
                    .setDuration(1176L)
                val shiftOpen =
                    ObjectAnimator.ofFloat(shadow, "translationX", 0.0f, -10.0f)
                    .setDuration(1176L)
                val alphaRelease =
                    ObjectAnimator.ofFloat(shadow, "alpha", 0.5f, 0.5f)
                    .setDuration(630L)
                val shiftRelease =
                    ObjectAnimator.ofFloat(shadow, "translationX", -10.0f, -10.0f)
                    .setDuration(630L)
                val alphaClose =
                    ObjectAnimator.ofFloat(shadow, "alpha", 0.5f, 0.2f)
                    .setDuration(1890L)
                val shiftClose =
                    ObjectAnimator.ofFloat(shadow, "translationX", -10.0f, 0.0f)
                    .setDuration(1890L)
                val alphaGroup = AnimatorSet()
                alphaGroup.playSequentially(alphaInitial, alphaOpen, alphaRelease, alphaClose)
                val shiftGroup = AnimatorSet()
                shiftGroup.playSequentially(shiftInitial, shiftOpen, shiftRelease, shiftClose)
                // Alpha and shift each run their four phases in order, and playTogether keeps the
                // two sequences in step.
                shadowGroup.playTogether(alphaGroup, shiftGroup)
                shadowGroup.addListener(
                    AnimationEndPoster(shadow, 1)
                )
                // The inner mask holds at 0.9, rises to 1.15 while the door is open and then goes
                // back to 0.9.
                val maskGroup = AnimatorSet()
                val maskHold =
                    ObjectAnimator.ofFloat(innerMask, "alpha", 0.9f, 0.9f)
                    .setDuration(504L)
                val maskReveal =
                    ObjectAnimator.ofFloat(innerMask, "alpha", 0.9f, 1.15f)
                    .setDuration(1176L)
                val maskHoldVisible =
                    ObjectAnimator.ofFloat(innerMask, "alpha", 1.15f, 1.15f)
                    .setDuration(630L)
                val maskHide =
                    ObjectAnimator.ofFloat(innerMask, "alpha", 1.15f, 0.9f)
                    .setDuration(1890L)
                maskGroup.playSequentially(maskHold, maskReveal, maskHoldVisible, maskHide)
                maskGroup.addListener(
                    AnimationEndPoster(innerMask, 3)
                )
                // 1300 ms per pulse between alpha 0.3 and 0.7.
                val signalGroup =
                    ObjectAnimator.ofFloat(
                        signalRing,
                        "alpha",
                        0.3f,
                        0.7f
                    )
                    .setDuration(1300L)
                // A repeat count of -1 is ValueAnimator.INFINITE and mode 2 is REVERSE, so the
                // ring pulses back and forth with no end.
                signalGroup.repeatCount = -1
                signalGroup.repeatMode = 2
                signalGroup.interpolator = AccelerateDecelerateInterpolator()
                // Reads the set back from the holder and starts all five parts at once; since the
                // ring repeats without end, the whole set runs until it is cancelled.
                animatorSet = helper2.animator as AnimatorSet?
                if (animatorSet != null) {
                    animatorSet.playTogether(
                        rotationGroup,
                        elevationGroup,
                        shadowGroup,
                        maskGroup,
                        signalGroup
                    )
                }
                animatorSet = helper2.animator as AnimatorSet?
                if (animatorSet != null) {
                    animatorSet.start()
                }
            }
        }
    }
}
