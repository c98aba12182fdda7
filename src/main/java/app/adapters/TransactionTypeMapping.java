/*
 * Builds a lookup table sized to TransactionType's constant count, filling slot 0 with 1 and slot
 * 2 with 2. Each write sits in its own NoSuchFieldError guard, and slots that are not written stay
 * 0.
 */
package app.adapters;

import app.transaction.model.TransactionType;

public abstract class TransactionTypeMapping {
    public static final int[] $SwitchMap$app$transaction$model$TransactionType;

    static {
        int[] mapping = new int[TransactionType.values().length];
        try {
            TransactionType type = TransactionType.SALE;
            mapping[0] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            TransactionType type = TransactionType.SALE;
            mapping[2] = 2;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$app$transaction$model$TransactionType = mapping;
    }
}
