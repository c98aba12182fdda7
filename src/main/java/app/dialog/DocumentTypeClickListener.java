/*
 * Handles a tap on one of a DocumentTypeDialog's choices: kind 0 reports "CPF" and any other kind
 * reports "CNPJ" to the dialog's onSelected callback, then the dialog is dismissed.
 */
package app.dialog;

import android.view.View;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class DocumentTypeClickListener implements android.view.View.OnClickListener  {
    public final DocumentTypeDialog dialog;

    public DocumentTypeClickListener(DocumentTypeDialog dialog, int index) {
        this.kind = index;
        this.dialog = dialog;
    }
    /**
     * Fixed per listener; only 0 is treated specially.
     */
    public final int kind;
    @Override
    public final void onClick(View it) {
        switch (this.kind) {
            case 0:
                DocumentTypeDialog dialog2 = this.dialog;
                Intrinsics.checkNotNullParameter(dialog2, "this$0");
                Function1 callback = dialog2.onSelected;
                // With no callback set, the tap still dismisses the dialog.
                if (callback != null) {
                    callback.invoke("CPF");
                }
                dialog2.dismiss();
                return;
            default:
                DocumentTypeDialog dialog3 = this.dialog;
                Intrinsics.checkNotNullParameter(dialog3, "this$0");
                Function1 callback2 = dialog3.onSelected;
                if (callback2 != null) {
                    callback2.invoke("CNPJ");
                }
                dialog3.dismiss();
                return;
        }
    }
}
