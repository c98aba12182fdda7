/*
 * Room update adapter for two counter tables, chosen by kind. Kind 0 writes a
 * StaffedCashTranIdCounterEntity to staffed_cash_tran_id_counter matched by id; any other kind
 * writes a StaffedReceiptNoCounterEntity to staffed_receipt_no_counter matched by date. bind fills
 * the three placeholders of the createQuery statement, using the key twice: once as the new value
 * and once in WHERE. The row therefore keeps its key and only lastSeq changes.
 */
package app.batch2;

import androidx.room.EntityDeleteOrUpdateAdapter;
import androidx.sqlite.SQLiteStatement;

public final class StaffedCounterUpdateAdapter extends EntityDeleteOrUpdateAdapter<Object> {
   public final int kind;

   public StaffedCounterUpdateAdapter(int kind) {
      this.kind = kind;
   }

   @Override
   public final void bind(SQLiteStatement statement, Object entity) {
      switch (kind) {
         case 0: {
            StaffedCashTranIdCounterEntity counter = (StaffedCashTranIdCounterEntity) entity;
            int id = counter.id;
            // Placeholders 1 and 3 both take the id, so the key column is rewritten with its own
            // value.
            statement.bindLong(1, id);
            statement.bindLong(2, counter.lastSeq);
            statement.bindLong(3, id);
            return;
         }
         default: {
            StaffedReceiptNoCounterEntity counter = (StaffedReceiptNoCounterEntity) entity;
            String date = counter.date;
            if (date == null) {
               statement.bindNull(1);
            } else {
               statement.bindText(1, date);
            }

            statement.bindLong(2, counter.lastSeq);
            if (date == null) {
               statement.bindNull(3);
            } else {
               statement.bindText(3, date);
            }
            return;
         }
      }
   }

   @Override
   public final String createQuery() {
      switch (kind) {
         case 0:
            // UPDATE OR ABORT makes a constraint violation abort this statement and undo its
            // changes.
            return "UPDATE OR ABORT `staffed_cash_tran_id_counter` SET `id` = ?,`lastSeq` = ? WHERE `id` = ?";
         default:
            return "UPDATE OR ABORT `staffed_receipt_no_counter` SET `date` = ?,`lastSeq` = ? WHERE `date` = ?";
      }
   }
}
