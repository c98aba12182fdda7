package app.api;

import com.brarovik.util.MMKVHelper;

import v7.D_2;
import v7.K_2;
import v7.v_2;

/**
 * Adds the value of MMKVHelper.getSN() as header "sn" on each request it sees.
 */
public final class SnHeaderInterceptor implements v_2 {
    @Override // v7.v_2
    public final K_2 a(A7.g_2 chain) {
        D_2 builder = chain.f.a();
        String sn = MMKVHelper.getSN();
        builder.c.a("sn", sn);
        return chain.b(builder.a());
    }
}
