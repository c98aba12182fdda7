/*
 * One abstract base serves three fragment kinds, chosen by the int passed to the constructor. That
 * int picks the view-binding class for BaseFragment and is stored in variant, which every override
 * switches on. Each variant lazily creates the same FragmentComponentManager and wraps the base
 * context once. On the first attach it runs a variant-specific injection step that casts this to
 * the concrete subclass expected for that variant. Branches exist for 0 and 1; any other value
 * takes the default branch.
 */
package app.home;

import dagger.hilt.android.flags.FragmentGetContextFix;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;
import androidx.viewbinding.ViewBinding;

import app.cashier.config.AppSettings;
import app.core4.ActivityComponentImpl;
import app.payment.response.ResponseUtils;
import app.ui.InfoCollectionBinding;
import app.ui.MainScreenBinding;
import app.ui.PaymentSettingsBinding;
import app.ui2.HomeFragmentStateHelper;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import android.content.ContextWrapper;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;

public abstract class HiltFragmentBase<VB extends ViewBinding> extends BaseFragment<VB> implements GeneratedComponentManager<Object> {

    /**
     * Monitor for the lazy creation of componentManager.
     */
    public final Object lock = new Object();

    /**
     * Set on the first attach so the per-variant injection step runs once per instance.
     */
    public boolean injectionDone = false;

    /**
     * Volatile so the double-checked creation below publishes a fully built manager to other
     * threads.
     */
    public volatile FragmentComponentManager componentManager;

    public ContextWrapper hiltContext;
    /**
     * Flag from FragmentGetContextFix; when true, getContext keeps returning hiltContext after the
     * base context is gone.
     */
    public boolean contextInjected;

    /**
     * Creates the Hilt context wrapper on the first call only. The three inject methods have
     * identical bodies, and each is used by one variant's branches.
     */
    public void injectForVariantZero() {
        if (hiltContext == null) {
            hiltContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            contextInjected = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    public void injectForVariantOne() {
        if (hiltContext == null) {
            hiltContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            contextInjected = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    public void injectForVariantTwo() {
        if (hiltContext == null) {
            hiltContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            contextInjected = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    /**
     * Double-checked lazy creation of the component manager, then returns its generated component;
     * obtainComponentAlt below works the same way.
     */
    private Object obtainComponent() {
        if (componentManager == null) {
            synchronized (lock) {
                if (componentManager == null) {
                    componentManager = new FragmentComponentManager(this);
                }
            }
        }
        return componentManager.generatedComponent();
    }

    private Object obtainComponentAlt() {
        if (componentManager == null) {
            synchronized (lock) {
                if (componentManager == null) {
                    componentManager = new FragmentComponentManager(this);
                }
            }
        }
        return componentManager.generatedComponent();
    }

    /**
     * Maps i to the binding class: 1 gives InfoCollectionBinding, 2 gives PaymentSettingsBinding,
     * and any other value gives MainScreenBinding. The switches in this class send anything but 0
     * and 1 to their default branch. A value such as 3 therefore gets MainScreenBinding here but
     * the variant-2 injection path on attach.
     */
    public HiltFragmentBase(int i) {
        super((Class<VB>) (i == 1 ? InfoCollectionBinding.class : i == 2 ? PaymentSettingsBinding.class : MainScreenBinding.class));
        this.variant = i;
    }

    /**
     * Set once in the constructor; selects the branch in every override below.
     */
    public final int variant;

    // Default: MainScreenBinding
    // 1: InfoCollectionBinding
    // 2: PaymentSettingsBinding

    @Override
    public Object generatedComponent() {
        // Every branch ends in the same lazily created manager, so the returned component does not
        // depend on variant.
        switch (variant) {
            case 0:
                return obtainComponent();
            case 1:
                return obtainComponentAlt();
            default:
                if (componentManager == null) {
                    synchronized (lock) {
                        if (componentManager == null) {
                            componentManager = new FragmentComponentManager(this);
                        }
                    }
                }
                return componentManager.generatedComponent();
        }
    }

    /**
     * Returns null only while there is no base context and the fix flag is not set; otherwise it
     * ensures the wrapper exists and returns it.
     */
    @Override
    public Context getContext() {
        switch (variant) {
            case 0: {
                if (super.getContext() == null && !contextInjected) {
                    return null;
                }
                injectForVariantZero();
                return hiltContext;
            }
            case 1: {
                if (super.getContext() == null && !contextInjected) {
                    return null;
                }
                injectForVariantOne();
                return hiltContext;
            }
            default: {
                if (super.getContext() == null && !contextInjected) {
                    return null;
                }
                injectForVariantTwo();
                return hiltContext;
            }
        }
    }

    /**
     * All branches wrap the default factory the same way, through ResponseUtils.createPresenter.
     */
    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        switch (variant) {
            case 0:
                return ResponseUtils.createPresenter(this, super.getDefaultViewModelProviderFactory());
            case 1:
                return ResponseUtils.createPresenter(this, super.getDefaultViewModelProviderFactory());
            default:
                return ResponseUtils.createPresenter(this, super.getDefaultViewModelProviderFactory());
        }
    }

    /**
     * Each branch rejects a re-attach to a different activity, ensures the context wrapper exists,
     * then runs its injection step once.
     */
    @Override
    public void onAttach(Activity activity) {
        switch (variant) {
            case 0: {
                super.onAttach(activity);
                ContextWrapper wrapper = hiltContext;
                Preconditions.checkState(wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity,
                        "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
                injectForVariantZero();
                if (!injectionDone) {
                    injectionDone = true;
                    ScreenInjector injector = (ScreenInjector) generatedComponent();
                    // The cast throws ClassCastException if a variant-0 instance is any other
                    // subclass; the step gives the fragment a new HomeFragmentStateHelper.
                    HomeFragment fragment = (HomeFragment) this;
                    ((ActivityComponentImpl) injector).getClass();
                    fragment.homeFragmentStateHelper = new HomeFragmentStateHelper();
                }
            }
            break;
            case 1: {
                super.onAttach(activity);
                ContextWrapper wrapper = hiltContext;
                Preconditions.checkState(wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity,
                        "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
                injectForVariantOne();
                if (!injectionDone) {
                    injectionDone = true;
                    // Variant 1 only resolves the component and checks that the instance is an
                    // InfoCollectionFragment; nothing is assigned.
                    PageInjector injector = (PageInjector) generatedComponent();
                    InfoCollectionFragment fragment = (InfoCollectionFragment) this;
                    injector.getClass();
                }
            }
            break;
            default: {
                super.onAttach(activity);
                ContextWrapper wrapper = hiltContext;
                Preconditions.checkState(wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity,
                        "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
                injectForVariantTwo();
                if (!injectionDone) {
                    injectionDone = true;
                    PanelInjector injector = (PanelInjector) generatedComponent();
                    // The default branch requires a PaymentSettingsFragment and reads
                    // cashierConfig from the singleton component into a local.
                    PaymentSettingsFragment fragment = (PaymentSettingsFragment) this;
                    AppSettings config = (AppSettings) ((ActivityComponentImpl) injector).singletonImpl.cashierConfig.get();
                }
            }
            break;
        }
    }

    /**
     * Each branch clones the inflater with a Hilt wrapper around it, so views inflated by the
     * fragment carry that context.
     */
    @Override
    public LayoutInflater onGetLayoutInflater(Bundle bundle) {
        switch (variant) {
            case 0: {
                LayoutInflater $this$onGetLayoutInflater_u24lambda_u240 = super.onGetLayoutInflater(bundle);
                return $this$onGetLayoutInflater_u24lambda_u240.cloneInContext(FragmentComponentManager.createContextWrapper($this$onGetLayoutInflater_u24lambda_u240, this));
            }
            case 1: {
                LayoutInflater $this$onGetLayoutInflater_u24lambda_u241 = super.onGetLayoutInflater(bundle);
                return $this$onGetLayoutInflater_u24lambda_u241.cloneInContext(FragmentComponentManager.createContextWrapper($this$onGetLayoutInflater_u24lambda_u241, this));
            }
            default: {
                LayoutInflater $this$onGetLayoutInflater_u24lambda_u242 = super.onGetLayoutInflater(bundle);
                return $this$onGetLayoutInflater_u24lambda_u242.cloneInContext(FragmentComponentManager.createContextWrapper($this$onGetLayoutInflater_u24lambda_u242, this));
            }
        }
    }

    /**
     * Runs the same injection steps as onAttach(Activity), but without the same-activity check.
     */
    @Override
    public void onAttach(Context context) {
        switch (variant) {
            case 0: {
                super.onAttach(context);
                injectForVariantZero();
                if (!injectionDone) {
                    injectionDone = true;
                    ScreenInjector injector = (ScreenInjector) generatedComponent();
                    HomeFragment fragment = (HomeFragment) this;
                    ((ActivityComponentImpl) injector).getClass();
                    fragment.homeFragmentStateHelper = new HomeFragmentStateHelper();
                }
            }
            break;
            case 1: {
                super.onAttach(context);
                injectForVariantOne();
                if (!injectionDone) {
                    injectionDone = true;
                    PageInjector injector = (PageInjector) generatedComponent();
                    InfoCollectionFragment fragment = (InfoCollectionFragment) this;
                    injector.getClass();
                }
            }
            break;
            default: {
                super.onAttach(context);
                injectForVariantTwo();
                if (!injectionDone) {
                    injectionDone = true;
                    PanelInjector injector = (PanelInjector) generatedComponent();
                    PaymentSettingsFragment fragment = (PaymentSettingsFragment) this;
                    AppSettings config = (AppSettings) ((ActivityComponentImpl) injector).singletonImpl.cashierConfig.get();
                }
            }
            break;
        }
    }
}
