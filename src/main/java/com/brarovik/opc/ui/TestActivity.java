/*
 * Shows a summary panel whose title, date, status and amount texts each get a click handler.
 * showFragment swaps the details group for a fragment container. It hides whichever fragment
 * currentFragmentTag names, then either shows the existing fragment for the new tag or creates it
 * with a VisibilityToggle callback and adds it under that tag, so each fragment is built once and
 * reused on later calls.
 */
package com.brarovik.opc.ui;

import app.ui.SummaryPanelBinding;



import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.activity.ComponentActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;


import app.ui.handlers.ActivityClickListener;
import app.ui.handlers.TestClickListener;
import app.ui.handlers.ContextAvailableListener;
import app.ui.handlers.VisibilityToggle;


import app.ui.handlers.BaseActivity;


import app.home.BaseSettingsFragment;
import app.home.SelfCheckFragment;
import app.home.SettingsFragment;



import java.util.Map;
import java.util.Objects;

public final class TestActivity extends BaseActivity {
    public static final int DEFAULT_CODE = 0;

    public SummaryPanelBinding binding;
    /**
     * Tag of the fragment last passed to showFragment. It is null until the first call, and in
     * that case nothing is hidden.
     */
    public String currentFragmentTag;
    public boolean injected = false;
    /**
     * These are the only two tags showFragment accepts; any other value throws.
     */
    public final String settingFragmentTag;
    public final String selfCheckFragmentTag;
    public final StringBuilder buffer;

    public TestActivity() {
        addOnContextAvailableListener(new ContextAvailableListener(this, 11));
        settingFragmentTag = "SettingFragment";
        selfCheckFragmentTag = "SelfCheckFragment";
        buffer = new StringBuilder();
    }

        @Override
        public final void onCreate(Bundle savedInstanceState) {
            // This call stands in for super.onCreate; without it the framework throws
            // SuperNotCalledException.
            injectDependencies(savedInstanceState);

            binding = SummaryPanelBinding.inflate(LayoutInflater.from(this));
            setContentView(binding.getRoot());

            binding.titleText.setOnClickListener(new ActivityClickListener(0));

            binding.dateText.setOnClickListener(new TestClickListener(this,0));
            binding.statusText.setOnClickListener(new TestClickListener(this,1));
            binding.amountText.setOnClickListener(new TestClickListener(this,2));
        }

    @Override
    public final void onDestroy() {
        super.onDestroy();
    }

    // BaseActivity.onCreate keeps the Hilt saved-state holder of a @HiltAndroidApp application.
    public final void injectDependencies(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public final void showFragment(String tag) {
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = supportFragmentManager.beginTransaction();

        Fragment currentFragment = null;

        if (currentFragmentTag != null) {
            currentFragment = supportFragmentManager.findFragmentByTag(currentFragmentTag);
        }
        if (currentFragment != null) {
            transaction.hide(currentFragment);
        }
        Fragment targetFragment = supportFragmentManager.findFragmentByTag(tag);
        if (targetFragment == null) {
            BaseSettingsFragment fragment;
            VisibilityToggle callback;
            if (Objects.equals(tag, settingFragmentTag)) {
                fragment = new SettingsFragment();
                fragment.title = "\u8bbe\u7f6e";
                callback = new VisibilityToggle(this, 0);
            } else {
                // An unknown tag throws before the transaction is committed. The queued hide is
                // never applied, and currentFragmentTag keeps its old value.
                if (!Objects.equals(tag, selfCheckFragmentTag)) {
                    throw new IllegalArgumentException("Unknown fragment tag: " + tag);
                }
                fragment = new SelfCheckFragment();
                fragment.title = "Self Check";
                callback = new VisibilityToggle(this, 1);
            }
            fragment.callback = callback;
            // The fragment is added rather than replaced, so earlier fragments stay in the
            // manager, hidden, with their state.
            transaction.add(2131231120, fragment, tag);
        } else {
            transaction.show(targetFragment);
        }
        // commit() is asynchronous: the fragment change applies on a later main-loop pass, while
        // the visibility switches below take effect immediately.
        transaction.commit();
        currentFragmentTag = tag;
        binding.detailsGroup.setVisibility(View.GONE);
        binding.frameContent.setVisibility(View.VISIBLE);
    }
}
