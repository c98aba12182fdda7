package com.brarovik.opc.ui.views.textinput;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.ui.AdminPasswordBinding;
import validation.ValidationRule;

/**
 * The admin-password field of the admin password screen: its layout gives it the 8-digit
 * rule; a keystroke that breaks the rule is taken back, and validate() reports and shows a
 * mismatch.
 */
@RunWith(RobolectricTestRunner.class)
public class WizarTextInputLayoutTest {
    private WizarTextInputLayout field;

    @Before
    public void setUp() {
        ContextThemeWrapper context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), com.brarovik.opc.R.style.AppTheme);
        AdminPasswordBinding binding = AdminPasswordBinding.inflate(LayoutInflater.from(context));
        field = binding.d;
    }

    @Test
    public void layoutGivesTheAdminPasswordRule() {
        assertEquals(ValidationRule.adminPass, field.inputType);
        assertEquals(ValidationRule.adminPass.inputType, field.getEditText().getInputType());
    }

    @Test
    public void keystrokeBreakingTheRuleIsTakenBack() {
        // nine digits are past the eight the rule allows
        field.getEditText().setText("12345678");
        field.getEditText().append("9");
        assertEquals("12345678", field.getText());
    }

    @Test
    public void validateShowsTheRuleErrorUntilTheInputMatches() {
        field.getEditText().setText("1234");
        assertTrue(field.validate());
        assertEquals("Enter the 8-digit admin password", String.valueOf(field.getError()));

        field.getEditText().setText("12345678");
        assertFalse(field.validate());
        assertNull(field.getError());
    }
}
