/*
 * Screen that asks the user for one line of text and reports the outcome on the default EventBus
 * as an InfoCollectionResultEvent. A submit posts confirm with the trimmed value, back posts
 * cancel, and the countdown posts timeout. onCreate reads the prompt, input type, maximum length
 * and timeout from the arguments. initViews then configures the views and starts the timer when
 * the timeout is positive. The done key and the submit button both go through submitInput. Each of
 * the three exits posts its event and then calls backToBefore.
 */
package app.home;

import com.brarovik.opc.R;
import androidx.viewbinding.ViewBinding;
import app.keepalive.AppLogger;
import kotlin.text.StringsKt;
import org.greenrobot.eventbus.EventBus;

import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.widget.TextView;
import android.widget.Toast;

import com.brarovik.opc.event.InfoCollectionResultEvent;

import app.core2.ManagedResource;
import app.errorlog.ErrorLogger;

import app.input.InputTypeSpec;

import com.brarovik.util.MMKVHelper;

import app.ui.InfoCollectionBinding;
import kotlin.jvm.internal.Intrinsics;

public final class InfoCollectionFragment extends HiltFragmentBase<InfoCollectionBinding> {
    public static final int defaultIndex;
    /**
     * Drives the clock text. It is created in initViews, scheduled in onResume and cancelled in
     * onPause, and those two methods throw if initViews has not run first.
     */
    public ManagedResource homeTimeHelper;
    /**
     * A name looked up through InputTypeSpec.fromValue. A name it does not recognize makes the
     * field fall back to input type 1.
     */
    public String inputType = "TEXT";
    /**
     * A value of 0 or less means no length filter is applied.
     */
    public int maxLength;
    public String promptLabel = "Enter Phone Number";
    /**
     * Null when no timeout is set and after onDestroyView. Each restart of the countdown creates a
     * new instance here.
     */
    public InfoTimeoutTimer timer;
    /**
     * Seconds before the input times out, where 0 or less disables the countdown. It is widened to
     * long before multiplying, so 30 becomes 30000 ms.
     */
    public int timeoutSeconds;

    static {
        defaultIndex = 0;
    }

    public InfoCollectionFragment() {
        super(1);
    }

    @Override
    public final int getLayoutResId() {
        return R.layout.frag_info_collection;
    }

    @Override
    public final void initViews() {
        getTopBar().setVisibility(8);
        // Reading the serial number can throw. The error is logged and N/A is shown instead, so
        // the rest of the screen still builds.
        try {
            String sn = MMKVHelper.getSN();
            ViewBinding binding = this.binding;
            Intrinsics.checkNotNull(binding);
            ((InfoCollectionBinding) binding).serialNumberText.setText(sn);
        } catch (Exception e) {
            ErrorLogger.logError(e, new StringBuilder("getSN error: "), "InfoCollectionFragment", e);
            ViewBinding binding = this.binding;
            Intrinsics.checkNotNull(binding);
            ((InfoCollectionBinding) binding).serialNumberText.setText("N/A");
        }
        ViewBinding binding2 = this.binding;
        Intrinsics.checkNotNull(binding2);
        TextView textView = ((InfoCollectionBinding) binding2).timeText;
        Intrinsics.checkNotNullExpressionValue(textView, "tvTime");
        // The clock helper is only created here; onResume starts its updates.
        this.homeTimeHelper = new ManagedResource(textView);
        binding2 = this.binding;
        Intrinsics.checkNotNull(binding2);
        ((InfoCollectionBinding) binding2).promptText.setText(this.promptLabel);
        String value = this.inputType;
        InputTypeSpec typeSpec = InputTypeSpec.fromValue(value);
        // fromValue returns null for an unknown name, and the field then gets input type 1.
        int androidInputType = typeSpec != null ? typeSpec.inputType : 1;
        binding2 = this.binding;
        Intrinsics.checkNotNull(binding2);
        ((InfoCollectionBinding) binding2).inputField.setInputType(androidInputType);
        // With maxLength 11, typing stops after 11 characters. This call replaces any filters
        // already on the field.
        if (this.maxLength > 0) {
            binding2 = this.binding;
            Intrinsics.checkNotNull(binding2);
            ((InfoCollectionBinding) binding2).inputField.setFilters(new InputFilter.LengthFilter[]{new InputFilter.LengthFilter(this.maxLength)});
        }
        binding2 = this.binding;
        Intrinsics.checkNotNull(binding2);
        ((InfoCollectionBinding) binding2).inputField.setOnEditorActionListener(new FieldEditorActionListener(0, this));
        binding2 = this.binding;
        Intrinsics.checkNotNull(binding2);
        ((InfoCollectionBinding) binding2).submitButton.setOnClickListener(v -> submitInput());
        // With a timeout of 60, the timer runs for 60000 ms and ticks once per second.
        if (this.timeoutSeconds > 0) {
            this.timer = new InfoTimeoutTimer(this, ((long) this.timeoutSeconds) * 1000);
            InfoTimeoutTimer infoTimeoutTimer = this.timer;
            if (infoTimeoutTimer != null) {
                infoTimeoutTimer.start();
            }
        }
    }

    public final void submitInput() {
        // The countdown is stopped before validation so it cannot fire while the input is being
        // handled.
        InfoTimeoutTimer infoTimeoutTimer = this.timer;
        if (infoTimeoutTimer != null) {
            infoTimeoutTimer.cancel();
        }
        ViewBinding binding = this.binding;
        Intrinsics.checkNotNull(binding);
        Editable text = ((InfoCollectionBinding) binding).inputField.getText();
        // Whitespace is trimmed from both ends, so a field holding only spaces counts as empty.
        String inputValue = text != null ? StringsKt.trim(text.toString()).toString() : null;
        if (inputValue == null || inputValue.length() == 0) {
            Toast.makeText(getContext(), "Please enter information", 0).show();
            // Empty input: restart the countdown and keep the screen open.
            if (this.timeoutSeconds > 0) {
                this.timer = new InfoTimeoutTimer(this, ((long) this.timeoutSeconds) * 1000);
                InfoTimeoutTimer infoTimeoutTimer2 = this.timer;
                if (infoTimeoutTimer2 != null) {
                    infoTimeoutTimer2.start();
                    return;
                }
                return;
            }
            return;
        }
        // Valid input is logged and posted as a confirm event, then the screen closes.
        AppLogger.infoLogTagged("User input: " + inputValue, (String) "InfoCollectionFragment");
        EventBus.getDefault().post(InfoCollectionResultEvent.Companion.confirm(inputValue));
        backToBefore();
    }

    @Override
    public final void onBackPressed() {
        AppLogger.infoLogTagged("User pressed back button, cancelling info collection", (String) "InfoCollectionFragment");
        // The countdown is cancelled first so no timeout event can follow the cancel event.
        InfoTimeoutTimer infoTimeoutTimer = this.timer;
        if (infoTimeoutTimer != null) {
            infoTimeoutTimer.cancel();
        }
        EventBus.getDefault().post(InfoCollectionResultEvent.Companion.cancel());
        backToBefore();
    }

    @Override
    public final void onPause() {
        super.onPause();
        ManagedResource managedResource = this.homeTimeHelper;
        if (managedResource == null) {
            Intrinsics.throwUninitializedPropertyAccessException("homeTimeHelper");
            managedResource = null;
        }
        managedResource.cancelUpdate();
    }

    @Override
    public final void onResume() {
        super.onResume();
        ManagedResource managedResource = this.homeTimeHelper;
        if (managedResource == null) {
            Intrinsics.throwUninitializedPropertyAccessException("homeTimeHelper");
            managedResource = null;
        }
        managedResource.scheduleUpdate();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, the field defaults stay as they are: the phone-number prompt, TEXT,
        // no length limit and no timeout.
        Bundle arguments = getArguments();
        if (arguments != null) {
            this.promptLabel = arguments.getString("promptLabel", "Enter Phone Number");
            this.inputType = arguments.getString("inputType", "TEXT");
            this.maxLength = arguments.getInt("maxLength", 0);
            this.timeoutSeconds = arguments.getInt("timeout", 0);
        }
        AppLogger.infoLogTagged("onCreate: promptLabel=" + this.promptLabel + ", inputType=" + this.inputType + ", maxLength=" + this.maxLength + ", timeout=" + this.timeoutSeconds, (String) "InfoCollectionFragment");
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // Cancelling here keeps a running countdown from calling backToBefore after the view is
        // gone. Clearing the field lets a later submit skip the cancel.
        InfoTimeoutTimer infoTimeoutTimer = this.timer;
        if (infoTimeoutTimer != null) {
            infoTimeoutTimer.cancel();
        }
        this.timer = null;
    }
}
