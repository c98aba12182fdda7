/*
 * Immutable event holding the package name and component name strings passed to its constructor.
 * The getters return them unchanged, null included, and posting goes through BaseEvent's EventBus
 * methods.
 */
package com.brarovik.opc.event;

/**
 * Fired when a remote AIDL service has connected.
 */
public final class AidlServiceConnectedEvent extends BaseEvent {
    private final String packageName;
    private final String componentName;

    public AidlServiceConnectedEvent(String packageName, String componentName) {
        this.packageName = packageName;
        this.componentName = componentName;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getComponentName() {
        return componentName;
    }
}
