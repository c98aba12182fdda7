package config;

import com.brarovik.opc.R;

/**
 * The sale screen's layout. The code names one, the card-prompt page with its pulsing indicator
 * (R.layout.transaction_indicator).
 */
public final class RetrofitClient {
    public static int getLayoutRes() {
        return R.layout.transaction_indicator;
    }
}
