/*
 * Holds parameters that Gson maps from JSON: the AppHide flag, the EnableWhiteBin flag, and a
 * WhiteBinList object carrying Action, Version and a WhiteBin string list. The SerializedName
 * annotations fix the JSON keys, so the Java field names can change but the key strings cannot
 * without breaking parsing.
 */
package com.brarovik.payment.aidl;

import java.util.List;

public class GlobalAidlParam {

    /**
     * Gson fills fields by reflection, so no setter is needed for parsing, and a missing key
     * leaves the flag false.
     */
    @com.google.gson.annotations.SerializedName("AppHide")
    private boolean AppHide;

    @com.google.gson.annotations.SerializedName("EnableWhiteBin")
    private boolean enableWhiteBin;

    /**
     * A null value here means the JSON had no WhiteBinList key.
     */
    @com.google.gson.annotations.SerializedName("WhiteBinList")
    private WhiteListParam whiteBinList;

    public static class WhiteListParam {
        public static final String ACTION_UPDATE = "UPDATE";

        @com.google.gson.annotations.SerializedName("Action")
        private String action;

        @com.google.gson.annotations.SerializedName("Version")
        private String version;

        /**
         * Maps the JSON key WhiteBin, an array of strings; it is null when the key is absent, not
         * an empty list.
         */
        @com.google.gson.annotations.SerializedName("WhiteBin")
        private List<String> whiteBinList;

        @Override
        public String toString() {
            return "WhiteListParam{" +
                    ", action='" + action + '\'' +
                    ", version='" + version + '\'' +
                    ", whiteBinList=" + whiteBinList +
                    '}';
        }

        public String getAction() {
            return action;
        }

        public String getVersion() {
            return version;
        }

        public List<String> getWhiteBinList() {
            return whiteBinList;
        }

        public void setAction(String action) {
            this.action = action;
        }

        public void setVersion(String version) {
            this.version = version;
        }

        public void setWhiteBinList(List<String> whiteBinList) {
            this.whiteBinList = whiteBinList;
        }
    }

    @Override
    public String toString() {
        // Prints whiteBinList under the label whiteListParam, using WhiteListParam.toString.
        return "GlobalAidlParam{" +
                "AppHide=" + AppHide +
                ", enableWhiteBin=" + enableWhiteBin +
                ", whiteListParam=" + whiteBinList +
                '}';
    }

    public WhiteListParam getWhiteBinList() {
        return whiteBinList;
    }

    public boolean isAppHide() {
        return AppHide;
    }

    public boolean isEnableWhiteBin() {
        return enableWhiteBin;
    }

    public void setAppHide(boolean appHide) {
        AppHide = appHide;
    }

    public void setEnableWhiteBin(boolean enableWhiteBin) {
        this.enableWhiteBin = enableWhiteBin;
    }

    public void setWhiteBinList(WhiteListParam whiteBinList) {
        this.whiteBinList = whiteBinList;
    }
}
