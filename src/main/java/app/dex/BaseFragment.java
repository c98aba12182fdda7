package app.dex;

/**
 * The DEX audit as DexReadUtil turns it into JSON: the machine record under "code".
 */
public class BaseFragment {
    public ResultKt code;

    public void setCode(ResultKt code) {
        this.code = code;
    }
}
