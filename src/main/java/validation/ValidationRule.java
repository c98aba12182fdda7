/*
 * Per-field input rules. Each carries an error message resource id, an input type code and two
 * regular expressions. editPattern accepts every partial value that may appear while typing;
 * matchPattern accepts only a complete value. ValidationTextWatcher undoes edits that break the
 * first pattern and shows the message when the text it restores fails the second.
 */
package validation;

public enum ValidationRule {

    /**
     * Both patterns accept any text, including empty, and ValidationTextWatcher skips its check
     * for this rule.
     */
    any(-1, 1, "^[\\s\\S]*$", "^[\\s\\S]*$"),
    number(-1, 2, "^[\\s\\S]*$", "^[\\s\\S]*$"),
    /**
     * A complete value needs at least one non-whitespace character: "   " fails and " a" passes.
     */
    notEmpty(2131755777, 1, "^[\\s\\S]*$", "^[\\s]*[\\S]+[\\s\\S]*$"),
    superPass(2131755786, 18, "^[0-9]{0,6}$", "^[0-9]{6}$"),
    mid(2131755776, 1, "^[a-zA-Z0-9]{0,15}$", "^[a-zA-Z0-9]{15}$"),
    tid(2131755788, 1, "^[a-zA-Z0-9]{0,8}$", "^[a-zA-Z0-9]{8}$"),
    mcc(2131755792, 2, "^[0-9]{0,4}$", "^[0-9]{2,4}$"),
    countryCode(2131755792, 2, "^[0-9]{0,4}$", "^[0-9]{2,4}$"),
    currencyCode(2131755792, 2, "^[0-9]{0,4}$", "^[0-9]{2,4}$"),
    AuthCode(2131755792, 2, "^[0-9]{0,6}$", "^[0-9]{6,6}$"),
    amount0(2131755792, 8194, "^[0-9]{0,12}$", "^[0-9]{1,12}$"),
    amount1(2131755766, 8194, "^[0-9]{0,11}([.][0-9]{0,1})?$", "(^[0-9]{1,11}[.][0-9]{1}|[0-9]{1,12}$)|(^$)"),
    /**
     * "12." can be typed, but it fails the match pattern, which needs a digit after the point;
     * "12", "12.5" and the empty string match.
     */
    amount(2131755766, 8194, "^[0-9]{0,10}([.][0-9]{0,2})?$", "(^[0-9]{1,10}[.][0-9]{1,2}|[0-9]{1,10}$)|(^$)"),
    amount3(2131755767, 8194, "^[0-9]{0,9}([.][0-9]{0,3})?$", "(^[0-9]{1,9}[.][0-9]{1,3}|[0-9]{1,9}$)|(^$)"),
    Capability(2131755792, 1, "^[a-fA-F0-9]{0,6}$", "^[a-fA-F0-9]{6,6}$"),
    AddiCapability(2131755792, 1, "^[a-fA-F0-9]{0,10}$", "^[a-fA-F0-9]{10,10}$"),
    RiskData(2131755792, 1, "^[a-fA-F0-9]{0,16}$", "^[a-fA-F0-9]{16,16}$"),
    KernelCfg(2131755792, 1, "^[a-fA-F0-9]{0,2}$", "^[a-fA-F0-9]{2,2}$"),
    TacData(2131755792, 1, "^[a-fA-F0-9]{0,10}$", "^[a-fA-F0-9]{10}$"),
    batch(2131755768, 2, "^[0-9]{0,6}$", "^[0-9]{1,6}$"),
    trace(2131755790, 2, "^[0-9]{0,6}$", "^[0-9]{1,6}$"),
    /**
     * A complete value is two digits then a month 01–12: "2512" passes, while "2513" and "2500"
     * fail.
     */
    expirydate(2131755770, 2, "^[0-9]{0,4}$", "^[0-9]{2}([0][1-9]|[1][0-2])$"),
    olddate(2131755780, 2, "^[0-9]{0,4}$", "^([0][0-9]|[1][0-2])([0-2][0-9]|[3][0-1])$"),
    olddatetime(2131755781, 2, "^[0-9]{0,10}$", "^([0][0-9]|[1][0-2])([0-2][0-9]|[3][0-1])([0-1][0-9]|[2][0-4])([0-5][0-9]|[6]0)([0-5][0-9]|[6]0)$"),
    transRetryTimes(2131755791, 2, "^[1-3]{1}$", "^[1-3]{1}$"),
    /**
     * Typing must start with 2–9, so "150" is refused at its first digit; a complete value is
     * 200–999.
     */
    maxTransStore(2131755775, 2, "^([2-9][0-9]{0,2})?$", "^[2-9][0-9]{2}$"),
    tiPratio(2131755787, 2, "^[1-9][0-9]?$", "^[1-9][0-9]?$"),
    ip(2131755771, 1, ".*", "(^(?=^.{3,255}$)[a-zA-Z0-9][-a-zA-Z0-9]{0,62}(\\.[a-zA-Z0-9][-a-zA-Z0-9]{0,62})+$)|((((\\d{1,2})|(1\\d{2})|(2[0-4]\\d)|(25[0-5]))\\.){3}((\\d{1,2})|(1\\d{2})|(2[0-4]\\d)|(25[0-5])))"),
    /**
     * Up to six digits without a leading zero can be typed, but a complete value must be 1–65535,
     * so "65536" fails.
     */
    port(2131755784, 2, "^[1-9][0-9]{0,5}$", "^([1-9][0-9]{0,3}|[1-5][0-9]{4}|6[0-4][0-9]{3}|65[0-4][0-9]{2}|655[0-2][0-9]|6553[0-5])$"),
    tpdu(2131755789, 2, "^[0-9]{0,10}$", "^[0-9]{0,10}$"),
    CommTimeout(2131755769, 2, "^([1-9]\\d{0,5})?$", "^([1-9]\\d|[1-9]\\d{2,5})$"),
    KeyClear(2131755772, 1, "^[a-zA-Z0-9]{0,32}$", "^[a-zA-Z0-9]{32}$"),
    /**
     * Accepts 0–49, with an optional leading zero on single digits such as "07".
     */
    KeyIndex(2131755773, 2, "^[0-9]{0,2}$", "^((0)?[0-9]|[1-4][0-9])$"),
    OpterId(2131755778, 2, "^[0-9]{0,2}$", "^[0-9]{2}$"),
    OpterPass(2131755765, 18, "^[0-9]{0,8}$", "^[0-9]{4,8}$"),
    Phone(2131755783, 2, "^[0-9]{0,11}$", "^[0-9]{11}$"),
    Pan(2131755782, 2, "^[0-9]{0,19}$", "^[0-9]{12,19}$"),
    RRN(2131755785, 2, "^[0-9]{0,12}$", "^[0-9]{12}$"),
    adminPass(2131755764, 18, "^[0-9]{0,8}$", "^[0-9]{8}$"),
    InvoiceNum(2131755792, 2, "^[0-9]{0,12}$", "^[0-9]{12}$"),
    SequenceNum(2131755792, 2, "^[0-9]{0,9}$", "^[0-9]{9}$"),
    SystemKeyIdx(2131755792, 2, "^[0-9]{0,4}$", "^[0-9]{1,4}$"),
    AppID(-1, 1, "^[\\S]*$", "^[\\S]*$"),
    ScalingFactor(2131755792, 2, "^[1-9]\\d{0,7}$", "^[1-9]\\d{0,7}$"),
    DecimalPlaces(2131755792, 2, "^(0|[1-9]\\d?)$", "^(0|[1-9]\\d?)$");

    public final String editPattern;
    public final String matchPattern;
    public final int errorMessageId;
    public final int inputType;

    /**
     * Arguments come in a different order from the fields: the id first, then input type, edit
     * pattern and match pattern.
     */
    ValidationRule(int errorStringId, int inputType, String allowedEditPattern, String allowedMatchPattern){
        this.editPattern = allowedEditPattern;
        this.matchPattern = allowedMatchPattern;
        this.errorMessageId = errorStringId;
        this.inputType = inputType;
    }
}
