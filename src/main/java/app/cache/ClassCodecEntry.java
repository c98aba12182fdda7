package app.cache;

import S0.k_2;

/**
 * Pairs a class with its codec.
 */
public final class ClassCodecEntry
{
    public final Class<?> type;

    public final k_2 codec;

    /**
     * Both fields are final and set once. Neither argument is checked for null.
     */
    public ClassCodecEntry(Class<?> type, k_2 codec)
    {
        this.type = type;
        this.codec = codec;
    }
}
