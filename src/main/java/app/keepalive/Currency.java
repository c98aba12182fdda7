/*
 * Immutable record of one currency: numeric code, name, count of minor-unit digits, and a display
 * symbol taken from CurrencyRegistry when constructed; ordering by code is what lets the registry
 * sort and binary-search these records.
 */
package app.keepalive;

public final class Currency implements Comparable<Currency> {
    public final int code;
    public final int decimals;
    public final String name;
    /** The QR pages' names: the decimals, and the mark shown before an amount. */
    public final int fractionDigits;
    public final String symbol;

    public Currency(int code, String name, int decimals) {
        this.code = code;
        this.name = name;
        this.decimals = decimals;
        this.fractionDigits = decimals;
        this.symbol = CurrencyRegistry.getCurrencySymbol(String.valueOf(code));
    }

    public final int getDecimals() {
        return this.decimals;
    }

    @Override
    public final int compareTo(Currency other) {
        // Sign of the code difference, e.g. 392 against 840 gives -448; names play no part.
        return this.code - other.code;
    }

    public final String toString() {
        return "Currency{code=" + this.code + ", name='" + this.name + "', decimal=" + this.decimals + '}';
    }
}
