package com.brarovik.util;

import M3.l_2;

public class GsonUtils {

    public static l_2 getInstance() {
        return SignHolder.gson;
    }

    public static class SignHolder {
        static l_2 gson = new l_2();
    }

    private GsonUtils() {
    }
}
