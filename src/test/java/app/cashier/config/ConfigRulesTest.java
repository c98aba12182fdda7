/*
 * Checks the validate and save pair of CashierConfigRule and FoundAvailableRule, and the defaults
 * of AppSettings. validate returns null for an accepted value and an error message otherwise. save
 * writes the normalised value into MMKVHelper under the rule's own key. setUp initialises
 * MMKVHelper under this test's name before any rule runs.
 */
package app.cashier.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.brarovik.util.MMKVHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The rules setParam applies to OPC parameters before it stores them, and the settings defaults. */
@RunWith(RobolectricTestRunner.class)
public class ConfigRulesTest {
    private MMKVHelper mmkv;

    @Before
    public void setUp() {
        MMKVHelper.initialize(RuntimeEnvironment.getApplication(), "ConfigRulesTest");
        mmkv = MMKVHelper.getInstance();
    }

    @Test
    public void qrChannelIsCheckedAndStoredLowercase() {
        // Rule 1 writes to MdbQrPayChannel, trimming and lowercasing, so " PayNow " is stored as
        // "paynow". A channel outside its accepted set, or a value that is not a string, gets a
        // message.
        CashierConfigRule rule = new CashierConfigRule(1);
        assertNull(rule.validate(" PayNow "));
        assertNotNull(rule.validate("bitcoin"));
        assertEquals("must be string", rule.validate(5));
        rule.save(mmkv, " PayNow ");
        assertEquals("paynow", mmkv.getString("MdbQrPayChannel"));
    }

    @Test
    public void schemeIsStoredAsItsMappedName() {
        // Rule 2 accepts the scheme in any case and stores its mapped spelling, so "credit" is
        // saved as "Credit". "debit" is not accepted.
        CashierConfigRule rule = new CashierConfigRule(2);
        assertNull(rule.validate("CREDIT"));
        assertNotNull(rule.validate("debit"));
        rule.save(mmkv, "credit");
        assertEquals("Credit", mmkv.getString("MdbTransScheme"));
    }

    @Test
    public void booleanKeyTakesOnlyBooleans() {
        // Built from a key name, this rule refuses the string "true" and passes only a real
        // Boolean.
        CashierConfigRule rule = new CashierConfigRule("MdbSkipUi");
        assertNotNull(rule.validate("true"));
        assertNull(rule.validate(true));
        rule.save(mmkv, true);
        assertTrue(mmkv.getBoolean("MdbSkipUi"));
    }

    @Test
    public void foundAvailableIsADigitStringOfAtMostTenDigits() {
        FoundAvailableRule rule = new FoundAvailableRule();
        // The value is trimmed first, so " 42 " passes and is saved as "42". A minus sign or an
        // eleventh digit is rejected.
        assertNull(rule.validate(" 42 "));
        assertNotNull(rule.validate("-1"));
        assertNotNull(rule.validate("12345678901"));
        rule.save(mmkv, " 42 ");
        assertEquals("42", mmkv.getString("FoundAvailable"));
    }

    @Test
    public void settingsFallBackToDefaultsUntilAValueIsStored() {
        AppSettings settings = new AppSettings();
        // The defaults come from a fresh AppSettings, and the later reads show stored values
        // taking their place at once, with no earlier read kept.
        assertEquals(6031, settings.readInt("SocketPort"));
        assertTrue(settings.readBoolean("CheckNetwork"));
        mmkv.put("SocketPort", 7000);
        mmkv.put("CheckNetwork", false);
        assertEquals(7000, settings.readInt("SocketPort"));
        assertFalse(settings.readBoolean("CheckNetwork"));
    }
}
