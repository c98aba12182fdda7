/*
 * Function of an open SQLite connection that updates one column of the staffed_current_batch_trans
 * row with the given id. Kind 0 sets signatureImage; any other kind sets status. Either column
 * gets the given text, or NULL when the value is null. Each call prepares its own statement, binds
 * the value and then the id, steps once and closes the statement in a finally block, so it is
 * released even when binding or stepping throws.
 */
package app.batch2;

import androidx.sqlite.SQLiteStatement;
import androidx.sqlite.SQLiteConnection;

import kotlin.jvm.functions.Function1;

public final class UpdateBatchTransFunction implements Function1 {
   public final int kind;
   public final String value;
   public final long id;

   /**
    * Arguments come in the order id, value, kind, which differs from the order of the fields.
    */
   public UpdateBatchTransFunction(long id, String value, int kind) {
      this.kind = kind;
      this.value = value;
      this.id = id;
   }

   @Override
   public final Object invoke(Object connection) {
      try {
         switch (kind) {
            case 0: {
               long id = this.id;
               SQLiteStatement statement = ((SQLiteConnection) connection)
                     .prepare("UPDATE staffed_current_batch_trans SET signatureImage = ? WHERE id = ?");
               String value = this.value;
               try {
                  // A null value binds SQL NULL, which clears the column instead of storing text.
                  if (value == null) {
                     statement.bindNull(1);
                  } else {
                     statement.bindText(1, value);
                  }
                  statement.bindLong(2, id);
                  // One step runs the UPDATE. An id that matches no row changes nothing and raises
                  // no error.
                  statement.step();
               } finally {
                  statement.close();
               }
               return null;
            }
            default: {
               long id = this.id;
               SQLiteStatement statement = ((SQLiteConnection) connection)
                     .prepare("UPDATE staffed_current_batch_trans SET status = ? WHERE id = ?");
               String value = this.value;
               try {
                  if (value == null) {
                     statement.bindNull(1);
                  } else {
                     statement.bindText(1, value);
                  }
                  statement.bindLong(2, id);
                  statement.step();
               } finally {
                  statement.close();
               }
               return null;
            }
         }
      } catch (Throwable thrown) {
         // Every throwable, checked ones included, propagates unchanged rather than wrapped.
         throw rethrow(thrown);
      }
   }

   // Rethrows checked exceptions from the statement without declaring them.
   @SuppressWarnings("unchecked")
   private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
      // Type erasure makes the cast to T unchecked, so a checked exception passes out without
      // being declared. The RuntimeException return type only lets callers write throw
      // rethrow(...); no value is ever returned.
      throw (T) thrown;
   }
}
