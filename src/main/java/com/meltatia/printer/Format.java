package com.meltatia.printer;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Print settings as named parameters: "bold" (true/false), "size" (extra-small, small, medium,
 * large, extra-large), "align" (left, center, right), "reverse", "inversion", "HRI-location".
 * An unset parameter reads null.
 */
public class Format {
    private final Map<String, String> parameters = new LinkedHashMap<>();

    public void setParameter(String key, String value) {
        parameters.put(key, value);
    }

    public String getParameter(String key) {
        return parameters.get(key);
    }

    /**
     * The parameter's value, or defaultValue when it is unset.
     */
    public String getParameter(String key, String defaultValue) {
        String value = parameters.get(key);
        return value == null ? defaultValue : value;
    }

    @Override
    public String toString() {
        return parameters.toString();
    }
}
