package app.payment6;

import java.math.BigDecimal;

/**
 * Notified with the new tip amount each time it changes.
 */
public interface TipListener {
    void onTipChanged(BigDecimal tipAmount);
}
