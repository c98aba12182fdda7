package app.core4;

import app.component.ScopedComponent;
import app.entry.ComponentEntryPoint;

/**
 * Holds one ScopedSwitchingProvider per binding index, 0 through 11, all sharing the same host
 * component.
 */
public final class ComponentHolder implements ScopedComponent, ComponentEntryPoint {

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
}
