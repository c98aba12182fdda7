/*
 * Runs a step-by-step status check in a dialog: network signal first, then whether an allowed app
 * package is installed, then, if the caller asked, the parameter and key results passed in. All
 * work runs synchronously in onCreate. Each row is revealed only after the row before it passes,
 * and a failure writes its message and returns, which leaves later rows hidden. The four flags are
 * fixed at construction, so the dialog shows a snapshot and does not re-run checks.
 */
package app.home;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.brarovik.util.InstalledApplications;
import com.brarovik.util.NetWorkState;

import java.util.List;

import app.cashier.config.AppSettings;

public final class ConnectionStatusDialog extends Dialog {

    /**
     * The show flags decide whether the parameter and key rows appear at all. The ok flags are
     * results computed elsewhere; this class only displays them and never checks anything to
     * produce them.
     */
    public final boolean showParameters;
    public final boolean showKeys;
    public final boolean parameterOk;
    public final boolean keyOk;

    public ConnectionStatusDialog(FragmentActivity context, boolean showParameters, boolean showKeys, boolean parameterOk, boolean keyOk) {
        super(context);
        this.showParameters = showParameters;
        this.showKeys = showKeys;
        this.parameterOk = parameterOk;
        this.keyOk = keyOk;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2131427406);

        View signalProgressRaw = findViewById(2131231464);
        ProgressBar signalProgress = (ProgressBar) signalProgressRaw;

        View appProgressRaw = findViewById(2131231465);
        ProgressBar appProgress = (ProgressBar) appProgressRaw;

        View parameterProgressRaw = findViewById(2131231466);
        ProgressBar parameterProgress = (ProgressBar) parameterProgressRaw;

        View keyProgressRaw = findViewById(2131231467);
        ProgressBar keyProgress = (ProgressBar) keyProgressRaw;

        View signalTextRaw = findViewById(2131231555);
        TextView signalText = (TextView) signalTextRaw;

        View appTextRaw = findViewById(2131231556);
        TextView appText = (TextView) appTextRaw;

        View parameterTextRaw = findViewById(2131231557);
        TextView parameterText = (TextView) parameterTextRaw;

        View keyTextRaw = findViewById(2131231558);
        TextView keyText = (TextView) keyTextRaw;

        View appIndicatorRaw = findViewById(2131231289);
        View appIndicator = appIndicatorRaw;

        View parameterIndicatorRaw = findViewById(2131231290);
        View parameterIndicator = parameterIndicatorRaw;

        View keyIndicatorRaw = findViewById(2131231291);
        View keyIndicator = keyIndicatorRaw;

        View signalLayoutRaw = findViewById(2131231307);
        View signalLayout = (LinearLayout) signalLayoutRaw;

        View appLayoutRaw = findViewById(2131231308);
        View appLayout = (LinearLayout) appLayoutRaw;

        View parameterLayoutRaw = findViewById(2131231309);
        View parameterLayout = (LinearLayout) parameterLayoutRaw;

        View keyLayoutRaw = findViewById(2131231310);
        View keyLayout = (LinearLayout) keyLayoutRaw;

        // Only the signal row starts visible. The app, parameter and key rows and their indicators
        // stay GONE until the stage before them succeeds, so each early return below also hides
        // every later stage.
        signalLayout.setVisibility(View.VISIBLE);
        appLayout.setVisibility(View.GONE);
        parameterLayout.setVisibility(View.GONE);
        keyLayout.setVisibility(View.GONE);

        appIndicator.setVisibility(View.GONE);
        parameterIndicator.setVisibility(View.GONE);
        keyIndicator.setVisibility(View.GONE);

        // A result of -1 is shown as "No Signal" and ends the checks. The signal spinner is hidden
        // before the branch, so it stops on both paths.
        int networkType = NetWorkState.GetNetype(getContext());
        signalProgress.setVisibility(View.GONE);
        if (networkType == -1) {
            signalText.setText("No Signal");
            return;
        }

        // The network type is queried a second time instead of reusing networkType, and
        // NetWorkState.netWorkType supplies the label text.
        signalText.setText(NetWorkState.netWorkType(NetWorkState.GetNetype(getContext())));
        appLayout.setVisibility(View.VISIBLE);
        appIndicator.setVisibility(View.VISIBLE);

        List<String> installedPackages = InstalledApplications.packageNames(getContext());

        // Installed package names are matched against AppSettings.allowedPackages. Only an empty
        // match list counts as not installed, so one matching package is enough to continue.
        List<?> duplicates = InstalledApplications.findDuplicateElements(installedPackages, AppSettings.allowedPackages);
        int duplicateCount = duplicates.size();
        appProgress.setVisibility(View.GONE);
        if (duplicateCount == 0) {
            appText.setText("App not installed!");
            return;
        }

        appText.setText("App installed!");
        // The parameter and key rows are independent of each other: either, both or neither may
        // appear. Their text depends only on the constructor flags, not on any check made here.
        if (this.showParameters) {
            parameterLayout.setVisibility(View.VISIBLE);
            parameterIndicator.setVisibility(View.VISIBLE);
            boolean ok = this.parameterOk;
            parameterProgress.setVisibility(View.GONE);
            parameterText.setText(ok ? "Parameter Success!" : "Parameter Fail!");
        }

        if (this.showKeys) {
            keyLayout.setVisibility(View.VISIBLE);
            keyIndicator.setVisibility(View.VISIBLE);
            if (this.keyOk) {
                keyProgress.setVisibility(View.GONE);
                keyText.setText("Key Sucess!");
            } else {
                keyProgress.setVisibility(View.GONE);
                keyText.setText("Key Fail!");
            }
        }
    }
}
