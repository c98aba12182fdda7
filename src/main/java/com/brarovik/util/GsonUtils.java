/*
 * Hands out one shared Gson, created once when SignHolder is first loaded through getInstance.
 */
package com.brarovik.util;

import com.google.gson.Gson;

public class GsonUtils {

    public static Gson getInstance() {
        return SignHolder.gson;
    }

    public static class SignHolder {
        static Gson gson = new Gson();
    }

    private GsonUtils() {
    }
}
