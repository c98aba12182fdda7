/*
 * Applies one of three EnumMDBCommands response methods to an Object[] argument, chosen by a fixed
 * index. Index 0 selects getResponseSetupPrice, 1 selects getResponseExpansionRequestID, and any
 * other value selects getResponseEnableReader.
 */
package com.brarovik.util;

import java.util.function.Function;

public final class MdbEnableResponseParser implements Function {
    public final int commandIndex;

    public MdbEnableResponseParser(int commandIndex) {
        this.commandIndex = commandIndex;
    }

    @Override
    public final Object apply(Object obj) {
        int commandIndex = this.commandIndex;
        Object[] args = (Object[]) obj;
        switch (commandIndex) {
            case 0:
                return EnumMDBCommands.getResponseSetupPrice(args);
            case 1:
                return EnumMDBCommands.getResponseExpansionRequestID(args);
            default:
                return EnumMDBCommands.getResponseEnableReader(args);
        }
    }
}
