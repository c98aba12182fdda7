/*
 * Function1 callback that, when invoked, scrolls the owner to the guide at index near anchor with
 * false as the last argument; both branch values run the same code.
 */
package app.ui2;

import app.credentials.CryptoContext;

import app.reader.ReadAdapter;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;

import kotlin.Unit;

/** Scrolls the owner to the guide without applying it. */
public final class GuideFallbackAction implements Function1
{
    public final CryptoContext owner;
    public final int index;
    public final ReadAdapter anchor;
    public final int branch;

    public GuideFallbackAction(CryptoContext owner, int index, ReadAdapter anchor, int branch)
    {
        this.branch = branch;
        this.owner = owner;
        this.index = index;
        this.anchor = anchor;
    }

    @Override
    public final Object invoke(Object obj)
    {
        // Only a Throwable or null passes this cast.
        Throwable throwable = (Throwable) obj;
        switch (branch) {
            case 0: {
                CryptoContext owner = this.owner;
                Intrinsics.checkNotNullParameter(owner, "this$0");
                // GuideScrollAction makes the same call with true and first copies the guide's
                // cacheKey, while this path leaves cacheKey unchanged.
                owner.scrollToGuide(index, anchor, false);
                return Unit.INSTANCE;
            }
            default: {
                CryptoContext owner = this.owner;
                Intrinsics.checkNotNullParameter(owner, "this$0");
                owner.scrollToGuide(index, anchor, false);
                return Unit.INSTANCE;
            }
        }
    }
}
