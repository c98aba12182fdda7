package app.ui2;

import app.credentials.CryptoContext;

import app.guide.ResolvedGuide;

import app.reader.ReadAdapter;

import b7.a_2;

import c7.h_2;

import N6.n_2;

/** Copies the guide's key to the owner and scrolls to the guide. */
public final class GuideScrollAction implements a_2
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
        // Both branches run the same steps, so the branch value does not change the outcome.
        switch (branch) {
            case 0: {
                CryptoContext owner = this.owner;
                h_2.f(owner, "this$0");
                ResolvedGuide guide = this.guide;
                h_2.f(guide, "$guide");
                // The key is copied before scrolling, so scrollToGuide runs with the guide's key
                // already set.
                owner.cacheKey = guide.cacheKey;
                // Passes true, where GuideFallbackAction passes false for the same index and
                // anchor.
                owner.scrollToGuide(index, anchor, true);
                return n_2.a;
            }
            default: {
                CryptoContext owner = this.owner;
                h_2.f(owner, "this$0");
                ResolvedGuide guide = this.guide;
                h_2.f(guide, "$guide");
                owner.cacheKey = guide.cacheKey;
                owner.scrollToGuide(index, anchor, true);
                return n_2.a;
            }
        }
    }
}
