package app.home;

import java.util.List;

import javax.net.ssl.SSLPeerUnverifiedException;

/**
 * Picks the cast for the result of block by switchIndex.
 */
public final class ProviderLambda extends c7.i_2 implements b7.a_2 {

    public final int switchIndex;

    public ProviderLambda(int switchIndex, b7.a_2 block) {
        super(0);
        this.switchIndex = switchIndex;
        this.block = block;
    }

    public final b7.a_2 block;

    @Override
    public final Object invoke() {
        // Indexes 0 to 2 return a ViewModel-like object. Any other index takes the List path.
        switch (switchIndex) {
            case 0:
                return (androidx.lifecycle.f0_2) block.invoke();
            case 1:
                return (androidx.lifecycle.f0_2) block.invoke();
            case 2:
                return (androidx.lifecycle.f0_2) block.invoke();
            default:
                try {
                    // invoke() declares no checked exception but may still throw this one
                    if (false) {
                        throw (SSLPeerUnverifiedException) null;
                    }
                    return (List) block.invoke();
                } catch (SSLPeerUnverifiedException e) {
                    // An SSLPeerUnverifiedException from block becomes O6.s_2.b instead of
                    // propagating.
                    return O6.s_2.b;
                }
        }
    }
}
