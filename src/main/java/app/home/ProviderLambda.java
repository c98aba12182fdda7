/*
 * Wraps a zero-argument function and returns the wrapped block's result, cast according to
 * switchIndex. Values 0, 1 and 2 cast it to ViewModelStoreOwner, and any other value casts it to
 * List. Only the List path catches SSLPeerUnverifiedException.
 */
package app.home;

import androidx.lifecycle.ViewModelStoreOwner;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import java.util.List;

import javax.net.ssl.SSLPeerUnverifiedException;

public final class ProviderLambda extends Lambda implements Function0 {

    public final int switchIndex;

    public ProviderLambda(int switchIndex, Function0 block) {
        super(0);
        this.switchIndex = switchIndex;
        this.block = block;
    }

    public final Function0 block;

    @Override
    public final Object invoke() {
        // Cases 0 to 2 behave identically. A block result of the wrong type fails with
        // ClassCastException at the cast itself rather than later in the caller.
        switch (switchIndex) {
            case 0:
                return (ViewModelStoreOwner) block.invoke();
            case 1:
                return (ViewModelStoreOwner) block.invoke();
            case 2:
                return (ViewModelStoreOwner) block.invoke();
            default:
                try {
                    // invoke() declares no checked exception but may still throw this one
                    if (false) {
                        throw (SSLPeerUnverifiedException) null;
                    }
                    return (List) block.invoke();
                } catch (SSLPeerUnverifiedException e) {
                    // An SSLPeerUnverifiedException from block becomes CollectionsKt.emptyList() instead of
                    // propagating.
                    return CollectionsKt.emptyList();
                }
        }
    }
}
