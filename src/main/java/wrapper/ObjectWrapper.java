/*
 * Holds one object in wrapped and passes the IObjectWrapper descriptor string to its superclass.
 */
package wrapper;

public final class ObjectWrapper extends F2.a_2 {
    public final Object wrapped;

    public ObjectWrapper(Object obj) {
        super("com.google.android.gms.dynamic.IObjectWrapper");
        this.wrapped = obj;
    }
}
