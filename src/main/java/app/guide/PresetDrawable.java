/*
 * Guide source that holds a single resource int, with equality, hash and text all taken from
 * drawableRes alone, so two instances built with the same int are equal.
 */
package app.guide;

public final class PresetDrawable extends GuideSource {
    public final int drawableRes;

    public PresetDrawable(int drawableRes) {
        this.drawableRes = drawableRes;
    }

    @Override
    public final boolean equals(Object obj) {
        return this == obj || ((obj instanceof PresetDrawable) && this.drawableRes == ((PresetDrawable) obj).drawableRes);
    }

    @Override
    public final int hashCode() {
        return Integer.hashCode(this.drawableRes);
    }

    @Override
    public final String toString() {
        return new StringBuilder("Preset(drawableRes=").append(this.drawableRes).append(')').toString();
    }
}
