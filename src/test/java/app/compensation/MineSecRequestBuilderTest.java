/*
 * Checks MineSecRequestBuilder. validateRequest returns null for a request that may go to the
 * payment app under PKG, and otherwise a message for the first rule the request breaks.
 * buildTransaction turns a GlobalAidlRequest into the app's PosRequest transaction. setUp stores
 * an SN and the 2C2PPasscode setting before building the builder. The package manager starts
 * without the app installed.
 */
package app.compensation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.pm.PackageInfo;

import app.cashier.config.AppSettings;
import com.brarovik.payment.aidl.GlobalAidlRequest;
import com.brarovik.util.MMKVHelper;
import com.peltero.app.poslib.model.PosRequest;
import com.peltero.app.poslib.model.PreferredInstrument;

import java.math.BigDecimal;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

/** The rules a MineSec (2C2P) request passes before the payment app is started, and the request it becomes. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MineSecRequestBuilderTest {
    private static final String PKG = "com.ccpp.softpos.android";
    private MineSecRequestBuilder builder;

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        MMKVHelper.initialize(app, "MineSecRequestBuilderTest");
        MMKVHelper.getInstance().put("SN", "PX12345678");
        AppSettings settings = new AppSettings();
        settings.putString("2C2PPasscode", "4321");
        builder = new MineSecRequestBuilder(app, settings);
    }

    /**
     * Only the fields the rules check are set, and the rest stay null.
     */
    private static GlobalAidlRequest request(String type, String amount, String oriTransId, String index) {
        GlobalAidlRequest request = new GlobalAidlRequest();
        request.setTransType(type);
        request.setTransAmount(amount);
        request.setOriTransId(oriTransId);
        request.setTransIndexCode(index);
        return request;
    }

    @Test
    public void requestsAreCheckedInOrder() {
        GlobalAidlRequest sale = request(GlobalAidlRequest.Purchase, "1250", null, "IDX1");
        // Checks run in a fixed order: package name first, then installation, then the request's
        // own fields. Each call therefore shows the first rule it breaks.
        assertEquals("PaymentApp is not 2C2P", builder.validateRequest(sale, "com.other.pay"));
        assertEquals("PaymentApp does not installed", builder.validateRequest(sale, PKG));
        PackageInfo info = new PackageInfo();
        info.packageName = PKG;
        // Installing a PackageInfo with just the package name into the shadow package manager is
        // enough for the installed check to pass.
        Shadows.shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
        assertNull(builder.validateRequest(sale, PKG));
        // Settle is not a supported type. PreAuth with amount "0" fails the amount check. A refund
        // needs a non-empty OriTransId. An index code of 26 characters exceeds the limit of 25.
        assertEquals("Unsupported TransType", builder.validateRequest(request("Settle", "1", null, null), PKG));
        assertEquals("Invalid TransAmount", builder.validateRequest(request(GlobalAidlRequest.PreAuth, "0", null, null), PKG));
        assertEquals("OriTransId is empty", builder.validateRequest(request(GlobalAidlRequest.Refund, null, "", null), PKG));
        assertEquals("The maximum length of transIndexCode is 25",
                builder.validateRequest(request(GlobalAidlRequest.Purchase, "1", null, "12345678901234567890123456"), PKG));
    }

    @Test
    public void requestBecomesTheAppsTransaction() {
        PosRequest.Transaction.Sale sale = (PosRequest.Transaction.Sale) builder.buildTransaction(
                request(GlobalAidlRequest.Purchase, "1250", null, "IDX1"), PreferredInstrument.Card);
        // The amount is in cents, so "1250" becomes 12.50. compareTo is used so the BigDecimal's
        // scale does not matter.
        assertEquals(0, new BigDecimal("12.50").compareTo(sale.getAmount()));
        assertEquals("IDX1", sale.getPosMessageId());
        assertEquals(PreferredInstrument.Card, sale.getPreferredInstrument());
        PosRequest.Transaction.Refund refund = (PosRequest.Transaction.Refund) builder.buildTransaction(
                request(GlobalAidlRequest.Refund, null, "T77", "IDX2"), null);
        // A refund carries the original trans id and takes its admin password from the
        // 2C2PPasscode setting stored in setUp. The null instrument passed for it is not checked.
        assertEquals("T77", refund.getOrgTranId());
        assertEquals("4321", refund.getAdminPwd());

        String index = MineSecRequestBuilder.generateTransIndexCode();
        // The generated code is "5678" followed by 16 digits, 20 characters in all.
        assertTrue(index, index.matches("5678\\d{13}\\d{3}"));
    }
}
