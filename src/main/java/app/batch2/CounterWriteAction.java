/*
 * Wraps one write of a receipt-number counter row as a function of an open SQLite connection. Kind
 * 0 sends the entity to the DAO's update adapter, and any other kind sends it to the DAO's insert
 * adapter. Both branches return null.
 */
package app.batch2;

import androidx.sqlite.SQLiteConnection;

import kotlin.jvm.functions.Function1;

public final class CounterWriteAction implements Function1 {
   public final int kind;
   public final StaffedCounterDao dao;
   public final StaffedReceiptNoCounterEntity entity;

   public CounterWriteAction(StaffedCounterDao dao, StaffedReceiptNoCounterEntity entity, int kind) {
      this.kind = kind;
      this.dao = dao;
      this.entity = entity;
   }

   @Override
   public final Object invoke(Object connection) {
      int kind = this.kind;
      SQLiteConnection db = (SQLiteConnection) connection;
      switch (kind) {
         case 0:
            ((StaffedCounterUpdateAdapter) dao.receiptCounterUpdateAdapter).handle(db, entity);
            return null;
         default:
            ((PayDataUtil) dao.receiptCounterInsertAdapter).insert(db, entity);
            return null;
      }
   }
}
