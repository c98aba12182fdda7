package app.ui.handlers;

import android.content.Intent;
import android.os.Bundle;
import android.widget.FrameLayout;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelProvider;

import com.brarovik.opc.event.processor.PayIntentHelper;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;

/**
 * Base of the app's activities: gets the activity component from the app component, injects the
 * activity when its context is available, and hosts fragments in getContainerId().
 */
public abstract class BaseActivity extends AppCompatActivity implements GeneratedComponentManagerHolder {
    private volatile ActivityComponentManager componentManager;
    private final Object componentManagerLock = new Object();
    private SavedStateHandleHolder savedStateHandleHolder;

    /**
     * True once onCreate has run.
     */
    public boolean isReady = false;

    /**
     * True between onResume and onPause.
     */
    public boolean foreground = false;

    /**
     * Starts an activity for a result that onActivityResult receives (PayIntentHelper launches
     * another payment app with it from the top activity).
     */
    public final ActivityResultLauncher<Intent> resultLauncher =
            registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), this::onActivityResult);
    public final ActivityResultLauncher<Intent> launcher = resultLauncher;

    public void onActivityResult(ActivityResult result) {
        PayIntentHelper.INSTANCE.onActivityResult(result);
    }

    @Override
    public final ActivityComponentManager componentManager() {
        if (componentManager == null) {
            synchronized (componentManagerLock) {
                if (componentManager == null) {
                    componentManager = new ActivityComponentManager(this);
                }
            }
        }
        return componentManager;
    }

    public final ActivityComponentManager getComponentManager() {
        return componentManager();
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    public final Object component() {
        return generatedComponent();
    }

    /**
     * Called by ContextAvailableListener. The three hooks run in turn until an activity
     * overrides one.
     */
    public void inject() {
        injectDependencies();
    }

    public void injectDependencies() {
        ensureInjected();
    }

    public void ensureInjected() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getApplication() instanceof GeneratedComponentManager) {
            savedStateHandleHolder = componentManager().getSavedStateHandleHolder();
            if (savedStateHandleHolder.isInvalid()) {
                savedStateHandleHolder.setExtras(getDefaultViewModelCreationExtras());
            }
        }
        // An activity with a container of its own gets it as its content view, for showFragment.
        if (getContainerId() != android.R.id.content) {
            FrameLayout container = new FrameLayout(this);
            container.setId(getContainerId());
            setContentView(container);
        }
        // The window gets its decor here, so a screen with no content view of its own (the
        // transparent payment screens) reaches its insets controller in onCreate.
        getWindow().getDecorView();
        isReady = true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        foreground = true;
    }

    @Override
    protected void onPause() {
        foreground = false;
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (savedStateHandleHolder != null) {
            savedStateHandleHolder.clear();
        }
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    /**
     * The view that holds the fragments of showFragment.
     */
    public int getContainerId() {
        return android.R.id.content;
    }

    /**
     * Shows the fragment on top of the current one; back pops it. Its tag is its class's simple
     * name.
     */
    public void showFragment(Fragment fragment) {
        String tag = fragment.getClass().getSimpleName();
        getSupportFragmentManager().beginTransaction()
                .replace(getContainerId(), fragment, tag)
                .addToBackStack(tag)
                .commitAllowingStateLoss();
    }

    /**
     * Pops every fragment above the first one.
     */
    public void popFragmentsToRoot() {
        FragmentManager manager = getSupportFragmentManager();
        if (manager.getBackStackEntryCount() > 1) {
            manager.popBackStack(manager.getBackStackEntryAt(1).getId(), FragmentManager.POP_BACK_STACK_INCLUSIVE);
        }
    }
}
