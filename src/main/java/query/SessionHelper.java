package query;

import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;

import app.batch2.PendingTransDao;
import app.batch2.PendingTransEntity;
import app.batch2.PendingTransListQuery;

import java.util.List;

/**
 * The opc_pending_trans query that OpcUploadManager runs through PendingTransListQuery: the
 * records in one of the given statuses that are due and under the retry ceiling, earliest first.
 */
public final class SessionHelper {
    /** At most this many records are taken in one pass. */
    public static final int BATCH_LIMIT = 50;

    private SessionHelper() {
    }

    public static List<PendingTransEntity> queryPending(PendingTransDao dao, List<String> statuses, long now) {
        StringBuilder sql = new StringBuilder("SELECT * FROM opc_pending_trans WHERE status IN (");
        StringUtil.appendPlaceholders(sql, statuses.size());
        sql.append(") AND nextRetryTime <= ? AND retryCount < ? ORDER BY nextRetryTime ASC LIMIT ?");
        return (List<PendingTransEntity>) DBUtil.performBlocking(dao.primary, true, false,
                new PendingTransListQuery(sql.toString(), statuses, statuses.size(), now, BATCH_LIMIT));
    }
}
