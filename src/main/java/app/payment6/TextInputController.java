package app.payment6;

import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import app.staffed.StaffedOpListener;

public final class TextInputController {
    public StaffedOpListener listener;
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
    public String text;

    /**
     * Appends to the running text and notifies primaryListener before the display is updated.
     */
    public final void appendText(String value) {
        this.text += value;
        if (this.primaryListener != null) {
            this.primaryListener.onReceiptTextChanged(this.text);
        }
        if (this.displayView != null) {
            this.displayView.setText(this.text);
        }
    }

}
