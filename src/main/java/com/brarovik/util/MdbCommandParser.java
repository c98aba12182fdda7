/*
 * Selects one of the static EnumMDBCommands request or response methods by an index fixed at
 * construction, and applies it to an Object[] argument array, so each command can be handed around
 * as a java.util.function.Function. Indices 0 to 28 each map to a named method. Any other value
 * falls through to getResponseSetupConfig.
 */
package com.brarovik.util;

import java.util.function.Function;

public final class MdbCommandParser implements Function {
    /**
     * There is no range check, so a value outside 0 to 28, such as 29 or -1, picks the default
     * branch.
     */
    public final int commandIndex;

    public MdbCommandParser(int commandIndex) {
        this.commandIndex = commandIndex;
    }

    @Override
    public final Object apply(Object obj) {
        int commandIndex = this.commandIndex;
        // The input must be an Object[]. Any other type fails here with ClassCastException before
        // a method is chosen.
        Object[] args = (Object[]) obj;
        // For example, new MdbCommandParser(12).apply(args) calls getRequestVendRequest(args) and
        // returns its result unchanged. The same args array is passed straight through to
        // whichever method is picked.
        switch (commandIndex) {
            case 0:
                return EnumMDBCommands.getResponseRevalueApproved(args);
            case 1:
                return EnumMDBCommands.getResponseRevalueLimitAmount(args);
            case 2:
                return EnumMDBCommands.getResponseVendSuccess(args);
            case 3:
                return EnumMDBCommands.getResponseEndSession(args);
            case 4:
                return EnumMDBCommands.getResponseVendApproved(args);
            case 5:
                return EnumMDBCommands.getRequestVersionRequest(args);
            case 6:
                return EnumMDBCommands.getRequestSetupConfig(args);
            case 7:
                return EnumMDBCommands.getRequestSetupPrice(args);
            case 8:
                return EnumMDBCommands.getRequestExpansionRequestID(args);
            case 9:
                return EnumMDBCommands.getRequestExpansionEnableOptions(args);
            case 10:
                return EnumMDBCommands.getRequestExpansionEnableReader(args);
            case 11:
                return EnumMDBCommands.getRequestBeginSession(args);
            case 12:
                return EnumMDBCommands.getRequestVendRequest(args);
            case 13:
                return EnumMDBCommands.getRequestVendDispatch(args);
            case 14:
                return EnumMDBCommands.getRequestEndSession(args);
            case 15:
                return EnumMDBCommands.getRequestNegativeVendApproved(args);
            case 16:
                return EnumMDBCommands.getRequestTriggerPulse(args);
            case 17:
                return EnumMDBCommands.getRequestTriggerPulseOneshot(args);
            case 18:
                return EnumMDBCommands.getRequestSetPulseDuration(args);
            case 19:
                return EnumMDBCommands.getRequestSetPulseVoltage(args);
            case 20:
                return EnumMDBCommands.getResponseReset(args);
            case 21:
                return EnumMDBCommands.getRequestEnterFactoryMode(args);
            case 22:
                return EnumMDBCommands.getRequestQuitFactoryMode(args);
            case 23:
                return EnumMDBCommands.getRequestHardwareDiagnoseTest(args);
            case 24:
                return EnumMDBCommands.getRequestHardwareVersionRequest(args);
            case 25:
                return EnumMDBCommands.getRequestReset(args);
            case 26:
                return EnumMDBCommands.getResponseVenddenied(args);
            case 27:
                return EnumMDBCommands.getResponseNegativeVendApproved(args);
            case 28:
                return EnumMDBCommands.getResponseReaderCancelled(args);
            // Every index not listed above ends here. That includes negatives and values past 28,
            // as well as the getResponseSetupConfig case itself.
            default:
                return EnumMDBCommands.getResponseSetupConfig(args);
        }
    }
}
