package app.home;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewbinding.ViewBinding;

import app.ui.handlers.BaseActivity;

import com.qmuiteam.qmui.widget.QMUITopBar;

/**
 * Base of the screens MainActivity hosts: a top bar above the content, which the binding class
 * given to the constructor inflates. Screens are shown and closed through the hosting activity's
 * back stack.
 */
public abstract class BaseFragment<T extends ViewBinding> extends Fragment {
    public final Class<T> bindingClass;
    public T binding;
    public QMUITopBar topBar;

    public BaseFragment(Class<T> bindingClass) {
        this.bindingClass = bindingClass;
    }

    /**
     * The screen's layout; the binding inflates it.
     */
    public int getLayoutResId() {
        return 0;
    }

    /**
     * Sets the views up once the binding is inflated.
     */
    public void initViews() {
    }

    public boolean shouldShowHeader() {
        return true;
    }

    public boolean canGoBack() {
        return true;
    }

    /**
     * Called each time the screen is resumed.
     */
    public void onVisible() {
    }

    public QMUITopBar getTopBar() {
        return topBar;
    }

    /**
     * Inflates the binding through its static inflate(LayoutInflater, ViewGroup, boolean).
     */
    @SuppressWarnings("unchecked")
    public View onCreateContentView() {
        try {
            binding = (T) bindingClass.getMethod("inflate", LayoutInflater.class, ViewGroup.class, boolean.class)
                    .invoke(null, getLayoutInflater(), null, false);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot inflate " + bindingClass.getName(), e);
        }
        return binding.getRoot();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(inflater.getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        topBar = new QMUITopBar(inflater.getContext());
        topBar.setVisibility(shouldShowHeader() ? View.VISIBLE : View.GONE);
        root.addView(topBar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        root.addView(onCreateContentView(), new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        return root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews();
    }

    @Override
    public void onResume() {
        super.onResume();
        onVisible();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        binding = null;
    }

    /**
     * Shows the fragment in the hosting activity, on top of this one.
     */
    public void showFragment(Fragment fragment) {
        FragmentActivity activity = getActivity();
        if (activity instanceof BaseActivity) {
            ((BaseActivity) activity).showFragment(fragment);
        }
    }

    public void popFragmentsToRoot() {
        FragmentActivity activity = getActivity();
        if (activity instanceof BaseActivity) {
            ((BaseActivity) activity).popFragmentsToRoot();
        }
    }

    /**
     * Closes this screen, going back to the one before it.
     */
    public void backToBefore() {
        getParentFragmentManager().popBackStack();
    }

    public void onBackPressed() {
        if (canGoBack()) {
            backToBefore();
        }
    }
}
