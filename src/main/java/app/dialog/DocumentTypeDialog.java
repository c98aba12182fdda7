/*
 * Holds the onSelected callback that DocumentTypeClickListener invokes with the chosen string
 * before it dismisses this dialog.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;

import kotlin.jvm.functions.Function1;

public final class DocumentTypeDialog extends Dialog {
  public Function1 onSelected;

  public DocumentTypeDialog(Context context) {
    super((Context) context);
  }

}
