/*
 * Adapts a counter entity write to the Function1 shape that DBUtil.performBlocking runs against an
 * open SQLiteConnection. The int given at construction picks which DAO member runs, and the entity
 * is passed unchanged into that call.
 */
package app.batch2;

import kotlin.jvm.functions.Function1;

public final class ActionDispatcher implements Function1 {

    public final int kind;
    public final DialogCallback dao;

    public final StaffedCashTranIdCounterEntity arg;
    
    public ActionDispatcher(DialogCallback dialogCallback, StaffedCashTranIdCounterEntity entity, int handlerId) {
        kind = handlerId;
        dao = dialogCallback;
        arg = entity;
    }

    @Override
    public final Object invoke(Object object) {
        int i = kind;
        androidx.sqlite.SQLiteConnection connection = (androidx.sqlite.SQLiteConnection) object;
        // Kind 0 goes to the counter adapter's handle, and any other value goes to the payDataUtil
        // insert. SaveCashTransaction passes 0 when no counter row exists and 1 otherwise.
        switch (i) {
            case 0:
                StaffedCounterUpdateAdapter adapter = (StaffedCounterUpdateAdapter) dao.counterAdapter;
                adapter.handle(connection, arg);
                return null;

            default:
                PayDataUtil payLinkUtilDao = (PayDataUtil) dao.payDataUtil;

                payLinkUtilDao.insert(connection, arg);
                return null;
        }
    }
}
