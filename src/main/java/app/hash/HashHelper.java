package app.hash;

/** One step of a generated hashCode: adds the field's hash (0 for null) and multiplies. */
public final class HashHelper {
    public static int mix(int hash, int multiplier, Object field) {
        return (hash + (field == null ? 0 : field.hashCode())) * multiplier;
    }
}
