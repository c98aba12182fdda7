/*
 * Keeps typed keypad text for a receipt number in step with a display TextView and listeners.
 * onDigitClick is the click handler: it turns a null text into an empty string, handles del and
 * clear, appends other labels, then tells listener and displayView. appendText adds text from code
 * and notifies primaryListener instead of listener.
 */
package app.payment6;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import app.staffed.ReceiptClearListener;
import app.staffed.ReceiptNumberListener;
import app.staffed.StaffedOpListener;

public final class TextInputController {
    public ReceiptNumberListener listener;
    public Button clearButton;
    public Button confirmButton;
    public Button doubleZeroButton;
    public Button key0;
    public Button key1;
    public Button key2;
    public Button key3;
    public Button key4;
    public Button key5;
    public Button key6;
    public Button key7;
    public Button key8;
    public Button key9;
    public StaffedOpListener primaryListener;
    public TextView displayView;
    public ImageButton backspaceButton;
    /**
     * Starts null; onDigitClick replaces null with an empty string before editing.
     */
    public String text;
    /** The keypad of the operations menu, by position: 1 2 3 del / 4 5 6 clear / 7 8 9 / . 00 0. */
    public View button1, button2, button3, button4, button5, button6, button8, button9, button10, button11, button12, button13, del, clear;
    public ReceiptClearListener clearListener;

    public final void appendText(String value) {
        // Notifies primaryListener, not listener, which onDigitClick uses.
        this.text += value;
        if (this.primaryListener != null) {
            this.primaryListener.onReceiptTextChanged(this.text);
        }
        if (this.displayView != null) {
            this.displayView.setText(this.text);
        }
    }

    /**
     * A keypad key: del drops the last character, clear empties the number (a second clear on an
     * empty number cancels the input), any other key appends its label.
     */
    public final void onDigitClick(View view) {
        if (this.text == null) {
            this.text = "";
        }
        if (view == this.clear) {
            // Emptiness is read before clearing; it decides between cancelling the input and
            // reporting a clear.
            boolean wasEmpty = this.text.isEmpty();
            this.text = "";
            if (this.clearListener != null) {
                if (wasEmpty) {
                    this.clearListener.onCancelAction();
                } else {
                    // Always receives the empty string, since text was just cleared.
                    this.clearListener.onReceiptCleared(this.text);
                }
            }
            // Returning here skips listener and displayView; only clearListener hears of a clear.
            return;
        }
        if (view == this.del) {
            if (!this.text.isEmpty()) {
                // Del on empty text changes nothing, but listener is still told of the empty text.
                this.text = this.text.substring(0, this.text.length() - 1);
            }
        } else if (view instanceof TextView) {
            // Buttons are TextViews, so a button's whole label is appended: "00" adds two
            // characters. A view that is not a TextView adds nothing but still triggers the
            // notifications.
            this.text += ((TextView) view).getText();
        }
        if (this.listener != null) {
            this.listener.onReceiptTextChanged(this.text);
        }
        if (this.displayView != null) {
            this.displayView.setText(this.text);
        }
    }
}
