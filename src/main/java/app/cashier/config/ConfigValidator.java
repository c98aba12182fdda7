/*
 * Contract for one config entry: validate checks a raw value and returns a message, and save
 * writes that value into the store.
 */
package app.cashier.config;

import com.brarovik.util.MMKVHelper;

public interface ConfigValidator {
    String validate(Object obj);

    void save(MMKVHelper mMKVHelper, Object obj);
}
