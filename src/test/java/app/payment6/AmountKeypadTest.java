/*
 * Builds a small view tree by hand, with a pad holding a Button for each digit, double-zero,
 * clear, backspace and confirm id, then binds an AmountKeypad to it and a TextView. It clicks keys
 * and checks the amount in minor units, the displayed text, the confirm label and the value the
 * tip listener receives. MMKV is initialised before bind.
 */
package app.payment6;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Application;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.brarovik.opc.R;
import com.brarovik.util.MMKVHelper;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The staffed amount keypad: keys build the amount in minor units, and confirm hands it on. */
@RunWith(RobolectricTestRunner.class)
public class AmountKeypadTest {
    @Test
    public void keysBuildTheAmountAndConfirmHandsItOn() {
        Application app = RuntimeEnvironment.getApplication();
        // Initialised before any keypad code runs, under this class's own name.
        MMKVHelper.initialize(app, "AmountKeypadTest");
        FrameLayout root = new FrameLayout(app);
        FrameLayout pad = new FrameLayout(app);
        // The pad carries the keypadView1 id, and every key is added inside it rather than
        // directly under root.
        pad.setId(R.id.keypadView1);
        root.addView(pad);
        int[] ids = {R.id.key0, R.id.key1, R.id.key2, R.id.key3, R.id.key4, R.id.key5, R.id.key6, R.id.key7, R.id.key8, R.id.key9,
                R.id.key00, R.id.clearButton, R.id.backspaceButton, R.id.amountConfirm};
        for (int id : ids) {
            Button key = new Button(app);
            key.setId(id);
            pad.addView(key);
        }
        TextView amount = new TextView(app);
        AmountKeypad keypad = new AmountKeypad();
        List<BigDecimal> confirmed = new ArrayList<>();
        keypad.tipListener = confirmed::add;
        keypad.bind(root, amount, false, false);
        // Confirm starts disabled while the amount is zero.
        assertFalse("nothing to confirm yet", keypad.confirmButton.isEnabled());

        // Trace: key 1 gives 1, key 2 gives 12, key 00 gives 1200, and backspace drops the last
        // digit to give 120 minor units. The display reads 1.20, and confirm hands 120 to the
        // listener exactly once.
        keypad.key1.performClick();
        keypad.key2.performClick();
        keypad.doubleZeroButton.performClick();
        keypad.backspaceButton.performClick();
        keypad.confirmButton.performClick();

        assertEquals(120L, keypad.amountCents);
        assertEquals(1, confirmed.size());
        assertEquals(new BigDecimal(120), confirmed.get(0));
        assertEquals("1.20", amount.getText().toString());
        assertEquals("Confirm 1.20", keypad.confirmButton.getText().toString());

        // Clear resets the amount to zero.
        keypad.clearView.performClick();
        assertEquals(0L, keypad.amountCents);
    }
}
