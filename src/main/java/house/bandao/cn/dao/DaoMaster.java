/*
 * greenDAO 1.3.7 master of the app's database: registers the three DAOs, creates their tables when
 * the database is first made, and opens sessions over it (see DaoSession).
 */
package house.bandao.cn.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteDatabase.CursorFactory;
import android.database.sqlite.SQLiteOpenHelper;

import de.greenrobot.dao.AbstractDaoMaster;
import de.greenrobot.dao.identityscope.IdentityScopeType;

/**
 * The constructor registers each DAO class into daoConfigMap. Both newSession methods hand that
 * same map and database to the sessions they create.
 */
public class DaoMaster extends AbstractDaoMaster {
    /**
     * Passed to SQLiteOpenHelper. Raising it makes the helper call onUpgrade on a database that
     * was created with a lower number.
     */
    public static final int SCHEMA_VERSION = 1;

    /**
     * With ifNotExists true, this can run against a database that already has some of the tables
     * without failing.
     */
    public static void createAllTables(SQLiteDatabase db, boolean ifNotExists) {
        NewHouseDao.createTable(db, ifNotExists);
        OldHouseDao.createTable(db, ifNotExists);
        MortgageRateDao.createTable(db, ifNotExists);
    }

    public static void dropAllTables(SQLiteDatabase db, boolean ifExists) {
        NewHouseDao.dropTable(db, ifExists);
        OldHouseDao.dropTable(db, ifExists);
        MortgageRateDao.dropTable(db, ifExists);
    }

    /**
     * Left abstract because it defines no onUpgrade; each subclass decides what a version change
     * does.
     */
    public static abstract class OpenHelper extends SQLiteOpenHelper {

        public OpenHelper(Context context, String name, CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // Passes false because onCreate runs only for a brand-new database file, where none of
            // the tables can exist yet.
            createAllTables(db, false);
        }
    }

    /** Drops and re-creates the tables on a schema upgrade. */
    public static class DevOpenHelper extends OpenHelper {
        public DevOpenHelper(Context context, String name, CursorFactory factory) {
            super(context, name, factory);
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            // Every row in all three tables is lost on any version change. ifExists is true so
            // that a missing table does not stop the drop.
            dropAllTables(db, true);
            onCreate(db);
        }
    }

    public DaoMaster(SQLiteDatabase db) {
        super(db, SCHEMA_VERSION);
        registerDaoClass(NewHouseDao.class);
        registerDaoClass(OldHouseDao.class);
        registerDaoClass(MortgageRateDao.class);
    }

    public DaoSession newSession() {
        // With session scope, loading the same key twice within one session returns the same
        // cached object.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }
}
