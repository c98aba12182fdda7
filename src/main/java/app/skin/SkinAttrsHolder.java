/*
 * Creates one map together with the holder and returns that same instance on every call, so
 * callers share it.
 */
package app.skin;

import androidx.collection.SimpleArrayMap;

/** Base implementation of {@link SkinAttrsProvider}. */
public final class SkinAttrsHolder implements SkinAttrsProvider {

  public final SimpleArrayMap defaultSkinAttrs = new SimpleArrayMap();

  @Override
  public SimpleArrayMap getDefaultSkinAttrs() {
    return defaultSkinAttrs;
  }
}
