/*
 * Reacts to two LiveData streams of the fragment, chosen by kind. Kind 0 receives the list of
 * payment methods and acts when the list or the stored AidlPackageName string has changed. It then
 * picks a TransactionMenu for that package name, rebuilds the tab bar with one custom tab per
 * method, and switches to a single-tab panel when there is exactly one method. Finally it selects
 * the first tab and loads operations for the first method. Any other kind receives a LiveEvent
 * carrying an integer code; while the fragment is visible, it replaces any pending
 * ServiceMenuDialog with a ConfirmDialog2 for that code. Both branches write the fragment's fields
 * directly.
 */
package app.staffed;

import androidx.core.content.ContextCompat;
import com.google.android.material.tabs.TabLayout.Tab;
import com.google.android.material.tabs.TabLayout.TabView;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.tabs.TabLayout;
import com.brarovik.opc.transaction.bean.LiveEvent;
import com.brarovik.util.MMKVHelper;

import java.util.List;

import app.callback.DialogCallbackAdapter;
import app.dialog.ServiceMenuDialog;
import app.dialog.ConfirmDialog2;
import app.keepalive.AppLogger;
import app.payment.PaymentMethod;
import app.payment6.TransactionMenu;
import app.ui.TabbedListBinding;
import kotlin.jvm.internal.Intrinsics;

public final class StaffedOpObserver
implements Observer {
    /**
     * 0 selects the payment-method branch, and every other value selects the LiveEvent branch. The
     * observed value's type must match the kind, or the cast throws ClassCastException.
     */
    public final int kind;
    public final StaffedOpMenuFragment fragment;

    public StaffedOpObserver(StaffedOpMenuFragment staffedOpMenuFragment, int kind) {
        this.kind = kind;
        this.fragment = staffedOpMenuFragment;
    }

    @Override
    public final void onChanged(Object value) {
        StaffedOpMenuFragment staffedOpMenuFragment = this.fragment;
        switch (this.kind) {
            case 0: {
                List list = (List) value;
                Intrinsics.checkNotNullParameter(staffedOpMenuFragment, "this$0");
                Intrinsics.checkNotNullParameter(list, "value");
                AppLogger.debug("paymentMethodsChange:", "StaffedOpMenuFragment");
                // The rebuild is skipped only when the list equals the stored operationsList and
                // currentTag equals the stored package name. A change to either one triggers it.
                if (!list.equals(staffedOpMenuFragment.operationsList) || !Intrinsics.areEqual(staffedOpMenuFragment.currentTag, MMKVHelper.getInstance().getString("AidlPackageName", ""))) {
                    // Storing both values before rebuilding makes a later emission with the same
                    // list and package name a no-op.
                    staffedOpMenuFragment.operationsList = list;
                    staffedOpMenuFragment.currentTag = MMKVHelper.getInstance().getString("AidlPackageName", "");
                    AppLogger.debug("getGeneratorByPayType: " + staffedOpMenuFragment.currentTag, "StaffedOpMenuFragment");
                    TransactionMenu generator;
                    // Listed package names map to TransactionMenu arguments 2 to 6. Where an
                    // offline variant is listed, it shares its base name's value. Any unlisted
                    // name gets 1.
                    switch (staffedOpMenuFragment.currentTag) {
                        case "com.smartpos.attd.nuvei.ca.smartpay.offline":
                        case "com.smartpos.attd.nuvei.ca.smartpay": {
                            generator = new TransactionMenu(5);
                            break;
                        }
                        case "com.smartpos.paywizard.tsys.smartpay":
                        case "com.smartpos.paywizard.tsys.smartpay.offline": {
                            generator = new TransactionMenu(6);
                            break;
                        }
                        case "com.smartpos.global.heartland.smartpay":
                        case "com.smartpos.global.heartland.smartpay.offline": {
                            generator = new TransactionMenu(4);
                            break;
                        }
                        case "com.smartpos.firstdata.brarovik.smartpay": {
                            generator = new TransactionMenu(3);
                            break;
                        }
                        case "com.smartpos.elavon.payment.offline":
                        case "com.smartpos.elavon.payment": {
                            generator = new TransactionMenu(2);
                            break;
                        }
                        default: {
                            generator = new TransactionMenu(1);
                            break;
                        }
                    }
                    staffedOpMenuFragment.cardPayContentGenerator = generator;
                    StringBuilder stringBuilder = new StringBuilder("setupPaymentMethods: ");
                    TransactionMenu contentGenerator = staffedOpMenuFragment.cardPayContentGenerator;
                    // The field was given a new object just above, so this check does not throw
                    // here.
                    if (contentGenerator == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("cardPayContentGenerator");
                        throw null;
                    }
                    AppLogger.debug(stringBuilder.append(contentGenerator).toString(), "StaffedOpMenuFragment");
                    ViewBinding binding = staffedOpMenuFragment.binding;
                    Intrinsics.checkNotNull(binding);
                    ((TabbedListBinding) binding).tabBar.removeAllTabs();
                    // Each element is cast to PaymentMethod, so the list must hold only
                    // PaymentMethod values. Tabs are added in list order, which lets
                    // TabSelectionListener use a tab's position as an index into operationsList.
                    for (PaymentMethod paymentMethod : (List<PaymentMethod>) staffedOpMenuFragment.operationsList) {
                        ViewBinding tabBinding = staffedOpMenuFragment.binding;
                        Intrinsics.checkNotNull(tabBinding);
                        Tab tab = ((TabbedListBinding) tabBinding).tabBar.newTab();
                        LayoutInflater inflater = LayoutInflater.from(staffedOpMenuFragment.requireContext());
                        ViewBinding parentBinding = staffedOpMenuFragment.binding;
                        Intrinsics.checkNotNull(parentBinding);
                        // The tab layout is inflated with the tab bar as parent for layout
                        // parameters but is not attached to it. The tab takes the view as its
                        // custom view below.
                        View tabView = inflater.inflate(2131427567, ((TabbedListBinding) parentBinding).tabBar, false);
                        Intrinsics.checkNotNullExpressionValue(tabView, "inflate(...)");
                        View labelView = tabView.findViewById(2131231864);
                        Intrinsics.checkNotNullExpressionValue(labelView, "findViewById(...)");
                        TextView textView = (TextView) labelView;
                        textView.setText(paymentMethod.name());
                        int iconRes = paymentMethod.iconRes;
                        // An iconRes of 0 or below means no icon, so the label gets no left
                        // drawable. A loaded drawable has its bounds set to its minimum size,
                        // because setCompoundDrawables draws with the bounds already set on the
                        // drawable.
                        Drawable drawable = iconRes > 0 ? ContextCompat.getDrawable(textView.getContext(), iconRes) : null;
                        if (drawable != null) {
                            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                        }
                        textView.setCompoundDrawables(drawable, null, null, null);
                        Context context = staffedOpMenuFragment.requireContext();
                        textView.setTextColor(ContextCompat.getColorStateList(context, paymentMethod.colorRes));
                        tab.setCustomView(tabView);
                        TabView tabItemView = tab.view;
                        if (tabItemView != null) {
                            tabItemView.refreshDrawableState();
                        }
                        ViewBinding addBinding = staffedOpMenuFragment.binding;
                        Intrinsics.checkNotNull(addBinding);
                        ((TabbedListBinding) addBinding).tabBar.addTab(tab, false);
                    }
                    // With exactly one method the tab bar is hidden, and rightPanel shows that
                    // method's name, icon, text color and background instead. rightPanel stays
                    // hidden when the method is PaymentMethod.CARD. With zero or several methods
                    // the tab bar is shown and rightPanel is hidden.
                    if (staffedOpMenuFragment.operationsList.size() == 1) {
                        ViewBinding object2 = staffedOpMenuFragment.binding;
                        Intrinsics.checkNotNull(object2);
                        ((TabbedListBinding) object2).tabBar.setVisibility(View.GONE);
                        object2 = staffedOpMenuFragment.binding;
                        Intrinsics.checkNotNull(object2);
                        View singleTab = ((TabbedListBinding) object2).rightPanel;
                        Intrinsics.checkNotNullExpressionValue(singleTab, "containerSingleTab");
                        singleTab.setVisibility(staffedOpMenuFragment.operationsList.get(0) != PaymentMethod.CARD ? View.VISIBLE : View.GONE);
                        object2 = staffedOpMenuFragment.binding;
                        Intrinsics.checkNotNull(object2);
                        ((TabbedListBinding) object2).labelNine.setText(((PaymentMethod) staffedOpMenuFragment.operationsList.get(0)).name());
                        object2 = staffedOpMenuFragment.binding;
                        Intrinsics.checkNotNull(object2);
                        TextView tabLabel = ((TabbedListBinding) object2).labelNine;
                        Intrinsics.checkNotNullExpressionValue(tabLabel, "tvTab");
                        int resId = ((PaymentMethod) staffedOpMenuFragment.operationsList.get(0)).iconRes;
                        Drawable drawable = resId > 0 ? ContextCompat.getDrawable(tabLabel.getContext(), resId) : null;
                        if (drawable != null) {
                            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                        }
                        tabLabel.setCompoundDrawables(drawable, null, null, null);
                        object2 = staffedOpMenuFragment.binding;
                        Intrinsics.checkNotNull(object2);
                        TabbedListBinding colorBinding = (TabbedListBinding) object2;
                        Context context = staffedOpMenuFragment.requireContext();
                        ColorStateList colorStateList = ContextCompat.getColorStateList(context, ((PaymentMethod) staffedOpMenuFragment.operationsList.get(0)).colorRes);
                        colorBinding.labelNine.setTextColor(colorStateList);
                        object2 = staffedOpMenuFragment.binding;
                        Intrinsics.checkNotNull(object2);
                        TabbedListBinding backgroundBinding = (TabbedListBinding) object2;
                        resId = ((PaymentMethod) staffedOpMenuFragment.operationsList.get(0)).drawableRes;
                        backgroundBinding.rightPanel.setBackgroundResource(resId);
                    } else {
                        ViewBinding object2 = staffedOpMenuFragment.binding;
                        Intrinsics.checkNotNull(object2);
                        ((TabbedListBinding) object2).tabBar.setVisibility(View.VISIBLE);
                        object2 = staffedOpMenuFragment.binding;
                        Intrinsics.checkNotNull(object2);
                        ((TabbedListBinding) object2).rightPanel.setVisibility(View.GONE);
                    }
                    ViewBinding object2 = staffedOpMenuFragment.binding;
                    Intrinsics.checkNotNull(object2);
                    TabbedListBinding selectBinding = (TabbedListBinding) object2;
                    ViewBinding object3 = staffedOpMenuFragment.binding;
                    Intrinsics.checkNotNull(object3);
                    TabLayout tabLayout = ((TabbedListBinding) object3).tabBar;
                    // getTabAt(0) is only called when at least one tab exists. With no tabs, null
                    // is passed to selectTab.
                    Tab firstTab = tabLayout.getTabCount() > 0 ? tabLayout.getTabAt(0) : null;
                    selectBinding.tabBar.selectTab(firstTab);
                    // operationsList.get(0) throws IndexOutOfBoundsException on an empty list, so
                    // this branch expects at least one method.
                    staffedOpMenuFragment.loadOperations((PaymentMethod) staffedOpMenuFragment.operationsList.get(0));
                }
                return;
            }
            default: {
                LiveEvent event = (LiveEvent) value;
                Intrinsics.checkNotNullParameter(staffedOpMenuFragment, "this$0");
                // While the fragment is not visible, getContentIfNotHandled is not called, so this
                // observer does not consume the event.
                if (staffedOpMenuFragment.isVisible()) {
                    Integer content = (Integer) event.getContentIfNotHandled();
                    // A null content leaves any pending dialog untouched and shows nothing.
                    if (content != null) {
                        int code = content.intValue();
                        ServiceMenuDialog pendingDialog = staffedOpMenuFragment.pendingDialog;
                        if (pendingDialog != null) {
                            // Any open ServiceMenuDialog is dismissed synchronously and its
                            // reference cleared before the confirm dialog is shown, so the two are
                            // not left open together.
                            pendingDialog.dismissNow();
                        }
                        staffedOpMenuFragment.pendingDialog = null;
                        Context context = staffedOpMenuFragment.requireContext();
                        Intrinsics.checkNotNullExpressionValue(context, "requireContext(...)");
                        ConfirmDialog2 dialog = new ConfirmDialog2(code, context);
                        dialog.listener = new DialogCallbackAdapter(20, staffedOpMenuFragment);
                        dialog.show();
                    }
                }
                return;
            }
        }
    }
}
