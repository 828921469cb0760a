/*
 * greenDAO 1.3.7 DAO for the MORTGAGE_RATE table: maps each MortgageRate field to a column (the column names are
 * the upper-case field names, as the raw SQL in service/ writes them); DaoMaster creates the table.
 * A MortgageRate row is one rate fetched from the server, by TYPE (commercial or gjj) and TITLE.
 */
package house.bandao.cn.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * Keys are Long values held in the _id column. readEntity and bindValues must keep the column
 * order declared in Properties and createTable.
 */
public class MortgageRateDao extends AbstractDao<MortgageRate, Long> {

    public static final String TABLENAME = "MORTGAGE_RATE";

    public static class Properties {
        /**
         * Ordinals 0 to 3 give each column's position in the CREATE statement and its cursor
         * offset in readEntity. bindValues uses ordinal + 1 because statement parameters count
         * from 1.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Type = new Property(1, String.class, "type", false, "TYPE");
        public final static Property Title = new Property(2, String.class, "title", false, "TITLE");
        public final static Property Rate = new Property(3, Float.class, "rate", false, "RATE");
    }

    public MortgageRateDao(DaoConfig config) {
        super(config);
    }

    public MortgageRateDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // _id INTEGER PRIMARY KEY aliases SQLite's rowid, so a row inserted with a NULL id gets a
        // fresh id assigned.
        db.execSQL("CREATE TABLE " + constraint + "'MORTGAGE_RATE' (\"_id\" INTEGER PRIMARY KEY, \"TYPE\" TEXT, \"TITLE\" TEXT, \"RATE\" REAL);");
    }

    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'MORTGAGE_RATE'");
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, MortgageRate entity) {
        // Clearing first makes a null field leave its parameter NULL instead of keeping the value
        // bound for the previous entity.
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            // When id is null, parameter 1 stays NULL, which lets SQLite choose the row id on
            // insert.
            stmt.bindLong(1, id);
        }
        String type = entity.getType();
        if (type != null) {
            stmt.bindString(2, type);
        }
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(3, title);
        }
        Float rate = entity.getRate();
        if (rate != null) {
            // The Float is widened to double for the REAL column and read back with getFloat. For
            // example, 3.25f is stored as 3.25 and returns as 3.25f.
            stmt.bindDouble(4, rate);
        }
    }

    @Override
    protected Long readKey(Cursor cursor, int offset) {
        // The offset lets the key be read from a cursor whose entity columns start after other
        // columns.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    protected MortgageRate readEntity(Cursor cursor, int offset) {
        return new MortgageRate(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0),
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1),
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2),
            cursor.isNull(offset + 3) ? null : cursor.getFloat(offset + 3));
    }

    @Override
    protected void readEntity(Cursor cursor, MortgageRate entity, int offset) {
        // Refills an existing object in place rather than building a new one. The setter order
        // follows the same offsets as the constructor form above.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setType(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setTitle(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setRate(cursor.isNull(offset + 3) ? null : cursor.getFloat(offset + 3));
    }

    @Override
    protected Long updateKeyAfterInsert(MortgageRate entity, long rowId) {
        // Example: inserting MortgageRate(null, "gjj", title, rate) into a table whose last row id
        // is 6 stores row 7, and this writes 7 back into the entity so later updates and deletes
        // address that row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    protected Long getKey(MortgageRate entity) {
        // Null-safe: a null entity, or one not yet inserted, yields a null key.
        return entity != null ? entity.getId() : null;
    }

    @Override
    protected boolean isEntityUpdateable() {
        // Returning true lets update calls rewrite existing rows of this table.
        return true;
    }
}
