/*
 * Holds one public array of twelve attribute ids in a fixed order; the abstract class has no other
 * members.
 */
package app.theme;

/**
 * Theme attribute ids.
 */
public abstract class ThemeAttrs
{
    public static final int[] styleableIds = {
        16842948,
        16842987,
        16842993,
        2130903550,
        2130903551,
        2130903552,
        2130903553,
        2130903554,
        2130903709,
        2130904466,
        2130904547,
        2130904558
    };
}
