/*
 * Shows the openable-locker screen: a language selector, an optional pre-auth amount row, an HTML
 * info text tinted with the primary color, and a confirm button. It listens on the default
 * EventBus from onCreate to onDestroy for pre-auth results and remote parameter updates. A
 * pre-auth result that arrives while the fragment is not resumed is held in pendingPreAuthResult,
 * kept across state saves and delivered in onResume. Delivery asks a HomeFragment parent to show
 * OpenableLockerSuccessFragment with the result. Picking a language stores it, applies it as the
 * application locale and refreshes the labels.
 */
package app.home;

import com.brarovik.opc.R;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.core.content.ContextCompat;
import androidx.core.os.LocaleListCompat;
import androidx.fragment.app.Fragment;

import com.brarovik.opc.event.RemoteParamUpdatedEvent;
import com.brarovik.opc.event.SerialPreAuthResultEvent;
import com.brarovik.util.LanguageManager;
import com.brarovik.util.MMKVHelper;

import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.keepalive.AppLogger;
import app.ui.handlers.ActivityClickListener;

/**
 * 可开闭储物柜界面 Fragment
 */
public final class OpenableLockerFragment extends Fragment {

    /**
     * View references set in onCreateView; they are not cleared when the view is destroyed.
     */
    public ViewGroup container;
    public TextView languageText;
    public ViewGroup preAuthRow;
    public View preAuthDivider;
    public TextView preAuthAmountText;
    public TextView infoText;
    public Button confirmButton;
    /**
     * The open language popup; replaced on each opening and dismissed in onDestroyView.
     */
    public PopupWindow popupWindow;

    // 标记 Fragment 是否处于 resumed 状态
    public boolean resumed = false;
    // 待处理的预授权结果（当 Fragment 不可见时保存）
    public Boolean pendingPreAuthResult = null;

    public OpenableLockerFragment() {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restores only when the key was saved, so a missing entry leaves null rather than false.
        if (savedInstanceState != null) {
            // 恢复待处理的预授权结果
            if (savedInstanceState.containsKey("pendingPreAuthResult")) {
                pendingPreAuthResult = savedInstanceState.getBoolean("pendingPreAuthResult");
            }
        }
        // Registration spans the fragment's lifetime, not its view's, so events can arrive while
        // no view is shown; the isRegistered check avoids registering twice, which EventBus
        // rejects.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        android.view.View v = inflater.inflate(R.layout.fragment_openable_locker, container, false);
        this.container = v.findViewById(R.id.layout_container);
        this.languageText = v.findViewById(R.id.language_text);
        this.preAuthRow = v.findViewById(R.id.preauth_row);
        this.preAuthDivider = v.findViewById(R.id.preauth_divider);
        this.preAuthAmountText = v.findViewById(R.id.preauth_amount_text);
        this.infoText = v.findViewById(R.id.info_text);
        this.confirmButton = v.findViewById(R.id.confirm_button);
        LinearLayout bottomButtons = v.findViewById(R.id.bottom_buttons);

        // LANGUAGE SETTINGS
        LanguageManager languageManager = LanguageManager.INSTANCE;
        // Shown upper-cased in the root locale, e.g. "fr" becomes "FR" whatever the device locale.
        String currentLang = languageManager.getSenseTimeLanguageCode();
        if (languageText != null) {
            languageText.setText(currentLang.toUpperCase(Locale.ROOT));
        }

        if (this.container != null) {
            this.container.setOnClickListener(anchor -> showLanguagePopup(anchor));
        }

        // 显示预授权金额
        refreshPreAuthAmount();

        // 更新说明文本（使用 strings.xml 中的国际化文本）
        updateInfoText();

        // 确认按钮点击
        if (confirmButton != null) {
            confirmButton.setOnClickListener(new ActivityClickListener(1));
        }

        return v;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dismiss PopupWindow if present
        if (popupWindow != null) {
            popupWindow.dismiss();
            popupWindow = null;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        resumed = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        resumed = true;

        // 处理待处理的预授权结果
        if (pendingPreAuthResult != null) {
            AppLogger.debugLogTagged("OpenableLockerFragment", "Processing pending pre-auth result: " + pendingPreAuthResult);
            // The pending value is cleared before delivery, so a later resume does not deliver it
            // again.
            boolean result = pendingPreAuthResult;
            pendingPreAuthResult = null;
            deliverPreAuthResult(result);
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // 保存待处理的预授权结果
        if (pendingPreAuthResult != null) {
            // Written only when a result is pending, matching the containsKey check in onCreate.
            outState.putBoolean("pendingPreAuthResult", pendingPreAuthResult);
        }
    }

    /**
     * Runs on the main thread, like onResume and onPause, so the resumed flag is read on one
     * thread. A second event before resume overwrites the earlier pending result.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSerialPreAuthResult(@NonNull SerialPreAuthResultEvent event) {
        AppLogger.debugLogTagged("OpenableLockerFragment", "Received pre-auth result event: " + event.getResult() + ", Fragment resumed: " + resumed);

        // 处理预授权结果回调
        if (resumed) {
            // Fragment 可见，直接处理
            deliverPreAuthResult(event.getResult());
        } else {
            // Fragment 不可见，保存结果等待 onResume
            AppLogger.debugLogTagged("OpenableLockerFragment", "Fragment not resumed, deferring pre-auth result processing");
            pendingPreAuthResult = event.getResult();
        }
    }

    /**
     * 处理预授权结果回调
     */
    public final void deliverPreAuthResult(boolean result) {
        // 跳转到 OpenableLockerSuccessFragment，并传递预授权结果
        Fragment parent = getParentFragment();
        // Acts only when the parent is a HomeFragment; with any other parent, or none, the result
        // is dropped. The success fragment gets it under the argument key "result".
        if (parent instanceof HomeFragment) {
            Bundle args = new Bundle();
            args.putBoolean("result", result);
            OpenableLockerSuccessFragment successFragment = new OpenableLockerSuccessFragment();
            successFragment.setArguments(args);
            ((HomeFragment) parent).showFragment(successFragment);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRemoteParamUpdated(@NonNull RemoteParamUpdatedEvent event) {
        // Re-reads the stored amount so the row reflects updated remote parameters.
        refreshPreAuthAmount();
    }

    /**
     * 更新说明文本
     */
    public final void updateInfoText() {
        // Masks off the alpha byte and formats the rest as six upper-case hex digits, e.g.
        // 0xFF1E88E5 gives "#1E88E5", which is placed into the HTML string. requireContext throws
        // if the fragment is not attached.
        int color = ContextCompat.getColor(requireContext(), R.color.primary) & 0xFFFFFF;
        String colorHex = String.format("#%06X", color);
        String text = getString(R.string.openable_locker_buy_info, colorHex);
        if (infoText != null) {
            // API 24 and up use the flags overload; older versions use the one-argument form.
            infoText.setText(Build.VERSION.SDK_INT >= 24 ? Html.fromHtml(text, Html.FROM_HTML_MODE_LEGACY) : Html.fromHtml(text));
        }
    }

    public final void refreshPreAuthAmount() {
        // A missing or empty value hides both the row and its divider. Otherwise the stored string
        // is shown unchanged after a dollar sign, e.g. "10.00" shows "$10.00".
        String amount = MMKVHelper.getInstance().getString("openableLockerPreAuthAmount");
        if (amount == null || amount.length() == 0) {
            // 没有预授权金额，隐藏行和分隔符
            if (preAuthRow != null) {
                preAuthRow.setVisibility(android.view.View.GONE);
            }
            if (preAuthDivider != null) {
                preAuthDivider.setVisibility(android.view.View.GONE);
            }
        } else {
            // 有预授权金额，显示行和分隔符
            if (preAuthRow != null) {
                preAuthRow.setVisibility(android.view.View.VISIBLE);
            }
            if (preAuthDivider != null) {
                preAuthDivider.setVisibility(android.view.View.VISIBLE);
            }
            if (preAuthAmountText != null) {
                preAuthAmountText.setText("$" + amount);
            }
        }
    }

    /**
     * Opens the language choice (en, fr, iw) under the language row.
     */
    public final void showLanguagePopup(View anchor) {
        // Builds three text options in a vertical list in code. Each option's listener receives
        // the language code current at opening time, this fragment and the option's index.
        String currentLang = LanguageManager.INSTANCE.getSenseTimeLanguageCode();
        LinearLayout options = new LinearLayout(anchor.getContext());
        options.setOrientation(LinearLayout.VERTICAL);
        options.setBackgroundColor(0xFFFFFFFF);
        String[] labels = {"EN", "FR", "IW"};
        for (int i = 0; i < labels.length; i++) {
            TextView option = new TextView(anchor.getContext());
            option.setText(labels[i]);
            option.setTextColor(0xFF000000);
            option.setPadding(32, 24, 32, 24);
            option.setOnClickListener(new LanguageOptionClickListener(currentLang, this, i));
            options.addView(option);
        }
        // The focusable flag lets the popup take focus and close on outside touches.
        popupWindow = new PopupWindow(options, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setOnDismissListener(new PopupDismissListener(this, 0));
        popupWindow.showAsDropDown(anchor);
    }

    /**
     * 设置当前语言
     */
    public final void setLanguage(String langCode) {
        // Stores the code first, then applies it app-wide through AppCompatDelegate; the label
        // shows the stored value read back afterwards.
        LanguageManager languageManager = LanguageManager.INSTANCE;
        languageManager.setSenseTimeLanguageCode(langCode);

        // Apply the application locale
        AppCompatDelegate.setApplicationLocales(LocaleListCompat.forLanguageTags(langCode));

        // Update UI
        String currentLang = languageManager.getSenseTimeLanguageCode();
        if (languageText != null) {
            languageText.setText(currentLang.toUpperCase(Locale.ROOT));
        }

        // 更新说明文本
        updateInfoText();
    }
}
