package app.adapters;

import app.cashier.StaffedViewModel;
import app.payment6.TipListener;
import app.payment8.BaseSerialPortTool;
import app.staffed.StaffedMiniFragment;
import app.transport.BluetoothTransport;

import java.math.BigDecimal;

/**
 * The cancel probe a frame read (CommonUtils.readSerialFrame) asks between reads, for the owner it
 * was made with: kind 8 a Bluetooth transport, kind 22 a serial port tool. Kind 13 is the amount
 * confirmed on StaffedMiniFragment's keypad, which starts the selected operation.
 */
public final class ReadAdapter implements TipListener {
    public final int kind;
    public final Object owner;

    public ReadAdapter(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    public final boolean isCancelled() {
        switch (this.kind) {
            case 8:
                return ((BluetoothTransport) this.owner).cancelled;
            case 22:
                // A timed-out read stops; NormalSerialPortTool then reports -1.
                return ((BaseSerialPortTool) this.owner).timedOut;
            default:
                return false;
        }
    }

    @Override
    public void onTipChanged(BigDecimal amount) {
        StaffedMiniFragment fragment = (StaffedMiniFragment) this.owner;
        StaffedViewModel viewModel = (StaffedViewModel) fragment.viewModelLazy.getValue();
        viewModel.setAmount(amount, fragment.selectedItem);
        viewModel.handleCurrentOperation(fragment.requireContext());
    }
}
