/*
 * Named list type for Currency records, adding nothing to ArrayList.
 */
package app.keepalive;

import java.util.ArrayList;

public final class CurrencyList extends ArrayList<Currency> { }
