package app.skin;

import p.i_2;

/** Base implementation of {@link SkinAttrsProvider}. */
public final class SkinAttrsHolder implements SkinAttrsProvider {

  public final i_2 defaultSkinAttrs = new i_2();

  @Override
  public i_2 getDefaultSkinAttrs() {
    // Always returns the instance created with the holder, so all callers share one object.
    return defaultSkinAttrs;
  }
}
