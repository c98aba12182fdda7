/*
 * Lazily builds one shared Room database, opc_trans.db, for OpcTransDatabase, with the eight
 * OpcMigration steps from schema 1 to 9 registered. getDatabase uses double-checked locking on a
 * volatile field, so concurrent first callers create only one instance. Both getInstance forms
 * reach the same provider or database.
 */
package app.batch2;

import android.content.Context;

import com.brarovik.opc.db.OpcTransDatabase;

import kotlin.jvm.internal.Intrinsics;

public final class OpcDatabaseProvider {
    public static final OpcDatabaseProvider instance = new OpcDatabaseProvider();
    public static final OpcDatabaseProvider INSTANCE = instance;
    /**
     * Volatile so that a thread reading outside the lock sees the instance only after it is fully
     * built.
     */
    public static volatile OpcTransDatabase database;
    /**
     * The third argument picks the migrate branch; here it is always the start version minus one,
     * so step 1 to 2 runs case 0.
     */
    public static final OpcMigration migration1To2 = new OpcMigration(1, 2, 0);
    public static final OpcMigration migration2To3 = new OpcMigration(2, 3, 1);
    public static final OpcMigration migration3To4 = new OpcMigration(3, 4, 2);
    public static final OpcMigration migration4To5 = new OpcMigration(4, 5, 3);
    public static final OpcMigration migration5To6 = new OpcMigration(5, 6, 4);
    public static final OpcMigration migration6To7 = new OpcMigration(6, 7, 5);
    public static final OpcMigration migration7To8 = new OpcMigration(7, 8, 6);
    public static final OpcMigration migration8To9 = new OpcMigration(8, 9, 7);

    public final OpcTransDatabase getDatabase(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        OpcTransDatabase opcTransDatabase = OpcDatabaseProvider.database;
        if (opcTransDatabase == null) {
            synchronized (this) {
                // Read again under the lock, because another thread may have built the database
                // after the first check.
                OpcTransDatabase opcTransDatabase2 = OpcDatabaseProvider.database;
                if (opcTransDatabase2 == null) {
                    // Using the application context keeps the long-lived database from holding the
                    // caller's shorter-lived context.
                    Context applicationContext = context.getApplicationContext();
                    Intrinsics.checkNotNullExpressionValue(applicationContext, "getApplicationContext(...)");
                    androidx.room.RoomDatabase.Builder builder = androidx.room.Room.databaseBuilder(applicationContext, OpcTransDatabase.class, "opc_trans.db");
                    OpcMigration opcMigration = migration1To2;
                    OpcMigration opcMigration2 = migration2To3;
                    OpcMigration opcMigration3 = migration3To4;
                    // Room chains these steps, so a device at version 3 runs 3 to 4 and each later
                    // step in order up to 9.
                    builder.addMigrations(new OpcMigration[]{opcMigration, opcMigration2, opcMigration3, migration4To5, migration5To6, migration6To7, migration7To8, migration8To9});
                    androidx.room.RoomDatabase built = builder.build();
                    OpcDatabaseProvider.database = (OpcTransDatabase) built;
                    opcTransDatabase = (OpcTransDatabase) built;
                } else {
                    opcTransDatabase = opcTransDatabase2;
                }
            }
        }
        return opcTransDatabase;
    }

    public static OpcDatabaseProvider getInstance() {
        return instance;
    }

    public final OpcTransDatabase getInstance(Context context) {
        return getDatabase(context);
    }
}
