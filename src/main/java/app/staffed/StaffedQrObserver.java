/*
 * Updates StaffedQrCodeFragment's views and MainActivity's presentation as PaymentViewModel
 * publishes values. One class serves three LiveData streams, and kind selects the branch. A true
 * paid value shows the success state and queues a delayed action. A bitmap fills both QR images. A
 * true error value clicks the retry button, which goes back.
 */
package app.staffed;

import androidx.core.content.ContextCompat;
import androidx.viewbinding.ViewBinding;
import kotlin.jvm.internal.Intrinsics;

import android.graphics.Bitmap;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;

import com.brarovik.opc.R;
import com.brarovik.opc.ui.MainActivity;

import app.home.ViewActionRunner;
import app.presentation.AdPresentation;
import app.presentation.ScreenType;
import app.ui.BannerProgressBinding;
import app.ui.StaffedQrBinding;

public final class StaffedQrObserver implements Observer {
    // 0: payment result, 1: QR bitmap, anything else: QR error
    public final int kind;
    public final StaffedQrCodeFragment owner;

    public StaffedQrObserver(StaffedQrCodeFragment staffedQrCodeFragment, int kind) {
        this.kind = kind;
        this.owner = staffedQrCodeFragment;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object obj) {
        View view;
        ImageView imageView;
        View view2;
        // Starts as 0 (VISIBLE) and is read only by the bitmap branch.
        int visibility = 0;
        StaffedQrCodeFragment fragment = this.owner;
        switch (kind) {
            case 0:
                // The value is unboxed, so it must be a non-null Boolean; false leaves the screen
                // unchanged.
                boolean paid = ((Boolean) obj).booleanValue();
                int modePaid = StaffedQrCodeFragment.NONE;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                Log.i("StaffedQrCodeFragment", "paySuccess: " + paid);
                if (paid) {
                    ViewBinding binding = fragment.binding;
                    Intrinsics.checkNotNull(binding);
                    ((StaffedQrBinding) binding).qrContainer.setVisibility(View.GONE);
                    // On success the QR, retry and loading views are hidden so only the success
                    // view remains.
                    ViewBinding binding2 = fragment.binding;
                    Intrinsics.checkNotNull(binding2);
                    ((StaffedQrBinding) binding2).retryButton.setVisibility(View.GONE);
                    ViewBinding binding3 = fragment.binding;
                    Intrinsics.checkNotNull(binding3);
                    ((StaffedQrBinding) binding3).loadingView.setVisibility(View.GONE);
                    ViewBinding successBinding = fragment.binding;
                    Intrinsics.checkNotNull(successBinding);
                    ((StaffedQrBinding) successBinding).successView.setVisibility(View.VISIBLE);
                    ViewBinding binding4 = fragment.binding;
                    Intrinsics.checkNotNull(binding4);
                    StaffedQrBinding staffedQrBinding = (StaffedQrBinding) binding4;
                    // The ViewActionRunner is posted on the root view to run 5000 ms (5 s) later.
                    ViewActionRunner runnable = new ViewActionRunner(10, fragment);
                    View root_layout = staffedQrBinding.rootView;
                    root_layout.postDelayed(runnable, 5000L);
                    FragmentActivity activity = fragment.getActivity();
                    if (activity != null) {
                        AdPresentation adPresentation = ((MainActivity) activity).presentation;
                        if (adPresentation != null) {
                            // The presentation shows PAY_RESULT on a success_dark background.
                            adPresentation.showScreen(ScreenType.PAY_RESULT);
                            BannerProgressBinding value = adPresentation.binding;
                            if (value != null && (view = value.root) != null) {
                                view.setBackgroundColor(ContextCompat.getColor(adPresentation.getContext(), R.color.success_dark));
                            }
                        }
                    }
                    return;
                }
                return;
            case 1:
                // The bitmap may be null. Then the image is cleared and the progress bar stays
                // visible (0); a non-null bitmap hides it (8 is GONE).
                Bitmap bitmap = (Bitmap) obj;
                int modeQr = StaffedQrCodeFragment.NONE;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                ViewBinding binding5 = fragment.binding;
                Intrinsics.checkNotNull(binding5);
                ((StaffedQrBinding) binding5).qrImage.setImageBitmap(bitmap);
                ViewBinding binding6 = fragment.binding;
                Intrinsics.checkNotNull(binding6);
                StaffedQrBinding staffedQrBinding2 = (StaffedQrBinding) binding6;
                if (bitmap != null) {
                    visibility = 8;
                }
                staffedQrBinding2.progressBar.setVisibility(visibility);
                FragmentActivity activity3 = fragment.getActivity();
                if (activity3 != null) {
                    AdPresentation adPresentation3 = ((MainActivity) activity3).presentation;
                    if (adPresentation3 != null) {
                        // On the presentation, the progress bar is hidden whether or not the
                        // bitmap is null.
                        Log.i("StaffedPresentation", "showQrCode: " + bitmap);
                        BannerProgressBinding bindingPresentation = adPresentation3.binding;
                        if (bindingPresentation != null && (imageView = bindingPresentation.imageView) != null) {
                            imageView.setImageBitmap(bitmap);
                        }
                        BannerProgressBinding value2 = adPresentation3.binding;
                        if (value2 != null && (view2 = value2.progressBar) != null) {
                            view2.setVisibility(8);
                        }
                    }
                }
                return;
            default:
                // Must be a non-null Boolean; only true acts, by clicking retry, which returns to
                // the previous screen.
                boolean hasError = ((Boolean) obj).booleanValue();
                int modeError = StaffedQrCodeFragment.NONE;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                Log.i("StaffedQrCodeFragment", "qrCodeError: " + hasError);
                if (hasError) {
                    ViewBinding binding7 = fragment.binding;
                    Intrinsics.checkNotNull(binding7);
                    ((StaffedQrBinding) binding7).retryButton.performClick();
                    return;
                }
                return;
        }
    }
}
