/*
 * Guide source that wraps a URL string and compares by its string value.
 */
package app.guide;

import kotlin.jvm.internal.Intrinsics;

public final class RemoteUrl extends GuideSource {
    public final String url;

    public RemoteUrl(String url) {
        this.url = url;
    }

    @Override
    public final boolean equals(Object obj) {
        return this == obj || ((obj instanceof RemoteUrl) && Intrinsics.areEqual(this.url, ((RemoteUrl) obj).url));
    }

    @Override
    public final int hashCode() {
        // Unlike equals, which tolerates null, this call dereferences url, so url must be non-null
        // for hashing.
        return this.url.hashCode();
    }

    @Override
    public final String toString() {
        return new StringBuilder("RemoteUrl(url=").append(this.url).append(')').toString();
    }
}
