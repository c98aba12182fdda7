package app.guide;

/**
 * Where a guide image comes from: a URL (RemoteUrl) or a local drawable (PresetDrawable).
 */
public abstract class GuideSource {
}
