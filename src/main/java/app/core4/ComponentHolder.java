/*
 * Lets Hilt look up a view model by class and get the provider that builds it. The constructor
 * gives each of twelve ScopedSwitchingProvider objects the host component, this holder and its own
 * index. getHiltViewModelMap pairs each provider with the VIEW_MODELS name at the same position
 * and exposes the pairs as a class-keyed map, with classes resolved from the names lazily. No
 * assisted view models are offered.
 */
package app.core4;

import androidx.lifecycle.ViewModel;

import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory;
import dagger.hilt.internal.GeneratedComponent;
import dagger.internal.LazyClassKeyMap;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.inject.Provider;

/**
 * The view-model component. Holds one ScopedSwitchingProvider per binding index, 0 through 11, all sharing the same host
 * component.
 */
public final class ComponentHolder implements ViewModelComponent, HiltViewModelFactory.ViewModelFactoriesEntryPoint, GeneratedComponent {

  /**
   * The view models the providers build, by binding index.
   */
  public static final String[] VIEW_MODELS = {
      "app.cashier.ConfigViewModel", "app.cashier.PaymentViewModel", "app.cashier.MultiPricingViewModel",
      "app.cashier.PreQRInfoViewModel", "app.cashier.QRPayResultViewModel", "app.cashier.QrPayState",
      "app.cashier.SignatureViewModel", "app.cashier.QrPayViewModel", "app.cashier.StaffedViewModel",
      "app.cashier.TransViewModel", "app.cashier.SaleState", "app.cashier.SharedStateViewModel"};

  /**
   * Shared by every slot provider, which receives it in its constructor.
   */
  public final AppComponentImpl host;
  public final ScopedSwitchingProvider slot0;
  public final ScopedSwitchingProvider slot1;
  public final ScopedSwitchingProvider slot2;
  public final ScopedSwitchingProvider slot3;
  public final ScopedSwitchingProvider slot4;
  public final ScopedSwitchingProvider slot5;
  public final ScopedSwitchingProvider slot6;
  public final ScopedSwitchingProvider slot7;
  public final ScopedSwitchingProvider slot8;
  public final ScopedSwitchingProvider slot9;
  public final ScopedSwitchingProvider slot10;
  public final ScopedSwitchingProvider slot11;

  public ComponentHolder(AppComponentImpl host, ActivityRetainedComponentImpl activityRetainedComponent) {
    this.host = host;

    // Each provider serves the binding selected by its index.
    slot0 = new ScopedSwitchingProvider(host, this, 0);
    slot1 = new ScopedSwitchingProvider(host, this, 1);
    slot2 = new ScopedSwitchingProvider(host, this, 2);
    slot3 = new ScopedSwitchingProvider(host, this, 3);
    slot4 = new ScopedSwitchingProvider(host, this, 4);
    slot5 = new ScopedSwitchingProvider(host, this, 5);
    slot6 = new ScopedSwitchingProvider(host, this, 6);
    slot7 = new ScopedSwitchingProvider(host, this, 7);
    slot8 = new ScopedSwitchingProvider(host, this, 8);
    slot9 = new ScopedSwitchingProvider(host, this, 9);
    slot10 = new ScopedSwitchingProvider(host, this, 10);
    slot11 = new ScopedSwitchingProvider(host, this, 11);
  }

  @Override
  public final Map<Class<?>, Provider<ViewModel>> getHiltViewModelMap() {
    // Positions must line up with VIEW_MODELS: swapping two slots here would hand one view model's
    // provider out under the other's class name.
    Provider[] slots = {slot0, slot1, slot2, slot3, slot4, slot5, slot6, slot7, slot8, slot9, slot10, slot11};
    // Insertion order follows the index order; a capacity of 16 holds all 12 entries without
    // resizing under the default 0.75 load factor (16 × 0.75 = 12).
    Map<String, Provider<ViewModel>> map = new LinkedHashMap<>(16);
    for (int i = 0; i < slots.length; i++) {
      map.put(VIEW_MODELS[i], slots[i]);
    }
    // Keys stay class-name strings until looked up, and the wrapped map cannot be changed by
    // callers.
    return LazyClassKeyMap.of(Collections.unmodifiableMap(map));
  }

  @Override
  public final Map<Class<?>, Object> getHiltViewModelAssistedMap() {
    return Collections.emptyMap();
  }
}
