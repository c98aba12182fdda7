/*
 * Receives each change to AmountKeypad's amount as an unscaled minor-unit count.
 */
package app.payment6;

import java.math.BigDecimal;

public interface AmountListener {
    void onAmountChanged(BigDecimal amount);
}
