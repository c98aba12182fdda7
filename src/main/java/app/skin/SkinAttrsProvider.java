package app.skin;

import p.i_2;

/** Provides the default skin attributes. */
public interface SkinAttrsProvider {
  /**
   * Implementations may return the same instance on every call.
   */
  i_2 getDefaultSkinAttrs();
}
