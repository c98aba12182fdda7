package app.skin;

import androidx.collection.SimpleArrayMap;

/** Provides the default skin attributes. */
public interface SkinAttrsProvider {
  /**
   * Implementations may return the same instance on every call.
   */
  SimpleArrayMap getDefaultSkinAttrs();
}
