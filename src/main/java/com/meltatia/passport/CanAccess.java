package com.meltatia.passport;

/**
 *
 * Represents accessing a passport with a CAN string,
 * which will be used to generate a CAN key.
 */
public final class CanAccess implements PassportAccess {

    private final String cardAccessNumber;

    /**
     * Creates a new {@link CanAccess} instance from a Card Access Number (CAN).
     *
     * @eparam cardAccessNumber
     */
    public CanAccess(String cardAccessNumber) {
        // Null and empty are both rejected, so getCardAccessNumber never returns null or an empty
        // string; the text is kept exactly as given.
        if (cardAccessNumber == null || cardAccessNumber.length() == 0) {
            throw new IllegalArgumentException("cardAccessNumber");
        }
        this.cardAccessNumber = cardAccessNumber;
    }

    /**
     * Returns the card access number.
     */
    public String getCardAccessNumber() {
        return cardAccessNumber;
    }
}
