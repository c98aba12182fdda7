package app.input;

import android.text.InputType;

/**
 * The input kinds a cloud info-collection request may name, each with the Android input type its
 * field takes.
 */
public enum InputTypeSpec {
    TEXT("TEXT", InputType.TYPE_CLASS_TEXT),
    NUMBER("NUMBER", InputType.TYPE_CLASS_NUMBER),
    PHONE("PHONE", InputType.TYPE_CLASS_PHONE);

    public final String value;
    public final int inputType;

    InputTypeSpec(String value, int inputType) {
        this.value = value;
        this.inputType = inputType;
    }

    /** The kind whose value matches, or null when none does. */
    public static InputTypeSpec fromValue(String value) {
        for (InputTypeSpec spec : values()) {
            if (spec.value.equals(value)) {
                return spec;
            }
        }
        return null;
    }
}
