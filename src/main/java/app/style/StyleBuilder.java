/*
 * Collects style attributes as string values in a map and joins them into one
 * "key:value|key:value" text. A small static pool lets obtain hand out a recycled builder instead
 * of a new one, and recycle clears a builder before storing it.
 */
package app.style;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.Set;

public final class StyleBuilder {
    // Recycled builders; at most two are kept.
    public static LinkedList pool;

    public final HashMap attributes = new HashMap();

    public static StyleBuilder obtain() {
        LinkedList linkedList = pool;
        if (linkedList == null) {
            return new StyleBuilder();
        }
        // poll takes from the head, where push adds, so the most recently recycled builder is
        // reused first.
        StyleBuilder builder = (StyleBuilder) linkedList.poll();
        return builder != null ? builder : new StyleBuilder();
    }

    public static void recycle(StyleBuilder builder) {
        // Cleared before the pool check, so even a builder that is not kept because the pool is
        // full ends up empty.
        builder.attributes.clear();
        if (pool == null) {
            pool = new LinkedList();
        }
        if (pool.size() < 2) {
            pool.push(builder);
        }
    }

    public final void setBackground(int value) {
        attributes.put("background", String.valueOf(value));
    }

    // Joins the non-empty attributes as "key:value" pairs separated by "|".
    public final String serialize() {
        boolean first = true;
        StringBuilder output = new StringBuilder();
        // HashMap order is not specified, so with background 5 and src 7 the output may be
        // "background:5|src:7" or "src:7|background:5".
        for (String key : (Set<String>) attributes.keySet()) {
            String value = (String) attributes.get(key);
            if (value != null && !value.isEmpty()) {
                if (!first) {
                    output.append("|");
                }
                output.append(key);
                output.append(":");
                output.append(value);
                first = false;
            }
        }
        return output.toString();
    }

    public final void setSrc(int value) {
        attributes.put("src", String.valueOf(value));
    }

    public final void setTextColor(int value) {
        attributes.put("textColor", String.valueOf(value));
    }
}
