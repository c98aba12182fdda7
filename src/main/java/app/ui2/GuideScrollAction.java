/*
 * Function0 callback that puts a resolved guide's cacheKey on the owner and then scrolls the owner
 * to that guide at index, passing true; the branch value only selects between two identical paths.
 */
package app.ui2;

import app.credentials.CryptoContext;

import app.guide.ResolvedGuide;

import app.reader.ReadAdapter;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Intrinsics;

import kotlin.Unit;

/** Copies the guide's key to the owner and scrolls to the guide. */
public final class GuideScrollAction implements Function0
{
    public final CryptoContext owner;
    public final ResolvedGuide guide;
    public final int index;
    public final ReadAdapter anchor;
    public final int branch;

    public GuideScrollAction(CryptoContext owner, ResolvedGuide guide, int index, ReadAdapter anchor, int branch)
    {
        this.branch = branch;
        this.owner = owner;
        this.guide = guide;
        this.index = index;
        this.anchor = anchor;
    }

    @Override
    public final Object invoke()
    {
        switch (branch) {
            case 0: {
                CryptoContext owner = this.owner;
                Intrinsics.checkNotNullParameter(owner, "this$0");
                ResolvedGuide guide = this.guide;
                // Both owner and guide are checked before anything changes, so a null guide fails
                // without touching owner.cacheKey.
                Intrinsics.checkNotNullParameter(guide, "$guide");
                // The key is assigned before scrollToGuide runs, so that call already sees the
                // guide's key on the owner.
                owner.cacheKey = guide.cacheKey;
                owner.scrollToGuide(index, anchor, true);
                return Unit.INSTANCE;
            }
            default: {
                CryptoContext owner = this.owner;
                Intrinsics.checkNotNullParameter(owner, "this$0");
                ResolvedGuide guide = this.guide;
                Intrinsics.checkNotNullParameter(guide, "$guide");
                owner.cacheKey = guide.cacheKey;
                owner.scrollToGuide(index, anchor, true);
                return Unit.INSTANCE;
            }
        }
    }
}
