package app.home;

/**
 * Hilt's generated injector of a home screen, implemented by the activity component
 * (app.core4.ActivityComponentImpl). No members: the screens cast to it and take their
 * dependencies from the component.
 */
public interface FlowInjector {
}
