package com.brarovik.opc.ui;

import app.ui.SummaryPanelBinding;

import app.batch2.InitCallback;
import app.batch2.MultiPricingOpcUpload;
import app.batch2.SharedRegistry;

import app.fragment.DelegateHolder;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.activity.ComponentActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.c0_2;

import app.viewmodel.RetainedComponentFactory;

import app.ui.handlers.ActivityClickListener;
import app.ui.handlers.TestClickListener;
import app.ui.handlers.ContextAvailableListener;
import app.ui.handlers.VisibilityToggle;

import app.hilt.ViewModelScope;
import app.hilt.HiltViewModelFactory;

import app.ui.handlers.BaseActivity;

import dagger.hilt.internal.GeneratedComponentManager;

import app.home.BaseSettingsFragment;
import app.home.SelfCheckFragment;
import app.home.SettingsFragment;

import app.payment8.BaseCallback;
import app.core4.ViewModelComponentImpl;

import dagger.hilt.android.internal.managers.b_2;
import dagger.hilt.android.internal.managers.d_2;

import java.util.Map;
import java.util.Objects;

public final class TestActivity extends BaseActivity implements GeneratedComponentManager {
    public static final int DEFAULT_CODE = 0;

    public DelegateHolder savedStateHolder;
    public volatile b_2 componentManager;
    public SummaryPanelBinding binding;
    public String currentFragmentTag;
// 保证组件管理器只创建一次的锁
    public final Object componentLock = new Object();
    public boolean injected = false;
    /**
     * These tags are the only values showFragment accepts; any other tag throws.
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
    public final Object generatedComponent() {
        // Hilt resolves this activity's component through the lazily created manager.
        return getComponentManager().c();
    }

    @Override
    public final c0_2 getDefaultViewModelProviderFactory() {
        //创建HiltViewModelFactory，以支持 Hilt 的依赖注入功能
        //作为被装饰的对象存在，提供基础默认的ViewModelFactory的功能
        c0_2 originalFactory = super.getDefaultViewModelProviderFactory();
        //通过入口点取得 Hilt 内部的工厂数据
        MultiPricingOpcUpload factoryFactory = ((ViewModelComponentImpl) (ViewModelScope) BaseCallback.getComponent(ViewModelScope.class, this)).getHiltInternalFactoryFactory();
        // The Hilt factory decorates the default factory, so the default must be present.
        Objects.requireNonNull(originalFactory);
        SharedRegistry componentBuilder = (SharedRegistry) factoryFactory.componentBuilder;
        Map viewModelKeys = (Map) factoryFactory.viewModelKeys;
        return new HiltViewModelFactory(viewModelKeys, originalFactory, componentBuilder);
    }

        @Override
        public final void onCreate(Bundle savedInstanceState) {
            // This call already runs super.onCreate, so onCreate must not call it again.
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
        // 在Activity销毁时，清理保存状态持有者中的引用
        DelegateHolder holder = savedStateHolder;
        if (holder != null) {
            // Clearing the reference keeps the retained holder from pointing at this destroyed
            // activity's extras.
            holder.delegate = null;
        }
    }

    /**
     * Double-checked locking: the field is volatile, and the second null check under the lock
     * ensures only one manager is ever created.
     */
    public final b_2 getComponentManager() {
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = new b_2((Activity) this);
                }
            }
        }
        return componentManager;
    }

    // 检查是不是支持 @HiltAndroidApp的Application
    // 得到 ViewModel 存储的 stateholder
    public final void injectDependencies(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

 //判断 Application 是否实现了 GeneratedComponentManager（被 @HiltAndroidApp 标注后自动实现）。只有满足这个条件才继续注入逻辑。
        if (getApplication() instanceof GeneratedComponentManager) {
            var retainedManager = (b_2) getComponentManager().i;
            var owner = (ComponentActivity) retainedManager.h;
            var factory = new RetainedComponentFactory(2, (ComponentActivity) retainedManager.i);
            DelegateHolder holder = ((d_2) new InitCallback(owner, factory)
                    .get(d_2.class)).b;
            savedStateHolder = holder;
            // The holder survives recreation, so the extras from the first creation are kept and
            // never overwritten.
            if (holder.delegate == null) {
                holder.delegate = getDefaultViewModelCreationExtras();
            }
        }
    }

    public final void showFragment(String tag) {
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = supportFragmentManager.beginTransaction();

        Fragment currentFragment = null;

        if (currentFragmentTag != null) {
            currentFragment = supportFragmentManager.findFragmentByTag(currentFragmentTag);
        }
        // A null or unknown current tag simply skips the hide.
        if (currentFragment != null) {
            transaction.hide(currentFragment);
        }
        // An existing fragment is shown again rather than recreated, so its state is kept between
        // switches.
        Fragment targetFragment = supportFragmentManager.findFragmentByTag(tag);
        if (targetFragment == null) {
            BaseSettingsFragment fragment;
            VisibilityToggle callback;
            if (Objects.equals(tag, settingFragmentTag)) {
                fragment = new SettingsFragment();
                fragment.title = "\u8bbe\u7f6e";
                callback = new VisibilityToggle(this, 0);
            } else {
                if (!Objects.equals(tag, selfCheckFragmentTag)) {
                    // Throws before commit, so the transaction is dropped and currentFragmentTag
                    // is unchanged.
                    throw new IllegalArgumentException("Unknown fragment tag: " + tag);
                }
                fragment = new SelfCheckFragment();
                fragment.title = "Self Check";
                callback = new VisibilityToggle(this, 1);
            }
            fragment.callback = callback;
            transaction.add(2131231120, fragment, tag);
        } else {
            transaction.show(targetFragment);
        }
        // Commit is asynchronous, and it throws if called after state has been saved.
        transaction.commit();
        currentFragmentTag = tag;
        binding.detailsGroup.setVisibility(View.GONE);
        binding.frameContent.setVisibility(View.VISIBLE);
    }
}
