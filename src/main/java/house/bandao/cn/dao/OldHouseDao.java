/*
 * greenDAO 1.3.7 DAO for the OLD_HOUSE table: maps each OldHouse field to a column (the column names are
 * the upper-case field names, as the raw SQL in service/ writes them); DaoMaster creates the table.
 * An OldHouse row is a second-hand or rental listing the user marked as a favourite (FHTYPE 2) or opened (FHTYPE 1).
 */
package house.bandao.cn.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * Maps OldHouse entities to OLD_HOUSE rows with a Long key held in the "_id" column. Every read
 * and write goes by column position, not by name. Four things must stay in step whenever a field
 * is added or moved: the Properties ordinals, the column order in createTable, the bind indexes in
 * bindValues (ordinal + 1), and the cursor offsets in both readEntity methods.
 */
public class OldHouseDao extends AbstractDao<OldHouse, Long> {

    /**
     * Must stay equal to the table name written into createTable and dropTable, or the generated
     * statements and the created table would name different tables.
     */
    public static final String TABLENAME = "OLD_HOUSE";

    /**
     * Each Property gives the ordinal (the column's position in the table and in cursors), the
     * Java type, the entity field name, whether it is the primary key, and the column name. Only
     * Id is marked as the key.
     */
    public static class Properties {
        /**
         * The key column is named "_id", the name Android cursor adapters look for, while every
         * other column uses the upper-case field name.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Serverid = new Property(1, String.class, "serverid", false, "SERVERID");
        public final static Property Store_id = new Property(2, String.class, "store_id", false, "STORE_ID");
        public final static Property User_id = new Property(3, String.class, "user_id", false, "USER_ID");
        public final static Property Method = new Property(4, Integer.class, "method", false, "METHOD");
        public final static Property Area = new Property(5, String.class, "area", false, "AREA");
        public final static Property Addr = new Property(6, String.class, "addr", false, "ADDR");
        public final static Property Wyname = new Property(7, String.class, "wyname", false, "WYNAME");
        public final static Property Lx = new Property(8, Integer.class, "lx", false, "LX");
        public final static Property Hx = new Property(9, Integer.class, "hx", false, "HX");
        public final static Property Lc = new Property(10, String.class, "lc", false, "LC");
        public final static Property Lcg = new Property(11, String.class, "lcg", false, "LCG");
        public final static Property Cx = new Property(12, Integer.class, "cx", false, "CX");
        public final static Property Cq = new Property(13, String.class, "cq", false, "CQ");
        /**
         * Zj and Sj are Float fields kept in REAL columns. They are written through bindDouble and
         * read back with getFloat, so a value like 85.5f comes back exactly and any value comes
         * back at float precision.
         */
        public final static Property Zj = new Property(14, Float.class, "zj", false, "ZJ");
        public final static Property Sj = new Property(15, Float.class, "sj", false, "SJ");
        public final static Property Postdate = new Property(16, String.class, "postdate", false, "POSTDATE");
        public final static Property Memo = new Property(17, String.class, "memo", false, "MEMO");
        public final static Property Term = new Property(18, String.class, "term", false, "TERM");
        public final static Property Contname = new Property(19, String.class, "contname", false, "CONTNAME");
        public final static Property Contmethod = new Property(20, String.class, "contmethod", false, "CONTMETHOD");
        public final static Property Image1 = new Property(21, String.class, "image1", false, "IMAGE1");
        public final static Property Image1s = new Property(22, String.class, "image1s", false, "IMAGE1S");
        /**
         * The Date is kept as an INTEGER of epoch milliseconds, which bindValues writes with
         * getTime() and the readEntity methods turn back into a Date.
         */
        public final static Property UpdateDate = new Property(23, java.util.Date.class, "updateDate", false, "UPDATE_DATE");
        public final static Property Fhtype = new Property(24, Integer.class, "fhtype", false, "FHTYPE");
    }

    /**
     * Builds the DAO without a DaoSession, so the AbstractDao base receives no session.
     */
    public OldHouseDao(DaoConfig config) {
        super(config);
    }

    /**
     * Builds the DAO bound to a DaoSession, so the AbstractDao base also holds that session.
     */
    public OldHouseDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * With ifNotExists true, running this against an existing table does nothing instead of
     * failing. "_id INTEGER PRIMARY KEY" makes the key an alias of SQLite's rowid, so inserting a
     * row with no id gets a fresh rowid.
     */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "'OLD_HOUSE' (\"_id\" INTEGER PRIMARY KEY, \"SERVERID\" TEXT, \"STORE_ID\" TEXT, \"USER_ID\" TEXT, \"METHOD\" INTEGER, \"AREA\" TEXT, \"ADDR\" TEXT, \"WYNAME\" TEXT, \"LX\" INTEGER, \"HX\" INTEGER, \"LC\" TEXT, \"LCG\" TEXT, \"CX\" INTEGER, \"CQ\" TEXT, \"ZJ\" REAL, \"SJ\" REAL, \"POSTDATE\" TEXT, \"MEMO\" TEXT, \"TERM\" TEXT, \"CONTNAME\" TEXT, \"CONTMETHOD\" TEXT, \"IMAGE1\" TEXT, \"IMAGE1S\" TEXT, \"UPDATE_DATE\" INTEGER, \"FHTYPE\" INTEGER);");
    }

    /**
     * With ifExists false, dropping a table that is not there makes execSQL throw.
     */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'OLD_HOUSE'");
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, OldHouse entity) {
        // The compiled statement is reused from one entity to the next, and null fields below are
        // skipped rather than bound. Without this reset, a null field would keep the previous
        // entity's value; after it, each skipped parameter is NULL.
        stmt.clearBindings();
        // A null id leaves parameter 1 as NULL, so on insert SQLite assigns the next rowid.
        // updateKeyAfterInsert then copies that rowid back into the entity.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String serverid = entity.getServerid();
        if (serverid != null) {
            stmt.bindString(2, serverid);
        }
        String store_id = entity.getStore_id();
        if (store_id != null) {
            stmt.bindString(3, store_id);
        }
        String user_id = entity.getUser_id();
        if (user_id != null) {
            stmt.bindString(4, user_id);
        }
        // Integer fields widen to long for bindLong and are stored in INTEGER columns.
        Integer method = entity.getMethod();
        if (method != null) {
            stmt.bindLong(5, method);
        }
        String area = entity.getArea();
        if (area != null) {
            stmt.bindString(6, area);
        }
        String addr = entity.getAddr();
        if (addr != null) {
            stmt.bindString(7, addr);
        }
        String wyname = entity.getWyname();
        if (wyname != null) {
            stmt.bindString(8, wyname);
        }
        Integer lx = entity.getLx();
        if (lx != null) {
            stmt.bindLong(9, lx);
        }
        Integer hx = entity.getHx();
        if (hx != null) {
            stmt.bindLong(10, hx);
        }
        String lc = entity.getLc();
        if (lc != null) {
            stmt.bindString(11, lc);
        }
        String lcg = entity.getLcg();
        if (lcg != null) {
            stmt.bindString(12, lcg);
        }
        Integer cx = entity.getCx();
        if (cx != null) {
            stmt.bindLong(13, cx);
        }
        String cq = entity.getCq();
        if (cq != null) {
            stmt.bindString(14, cq);
        }
        // Float fields widen to double for bindDouble.
        Float zj = entity.getZj();
        if (zj != null) {
            stmt.bindDouble(15, zj);
        }
        Float sj = entity.getSj();
        if (sj != null) {
            stmt.bindDouble(16, sj);
        }
        String postdate = entity.getPostdate();
        if (postdate != null) {
            stmt.bindString(17, postdate);
        }
        String memo = entity.getMemo();
        if (memo != null) {
            stmt.bindString(18, memo);
        }
        String term = entity.getTerm();
        if (term != null) {
            stmt.bindString(19, term);
        }
        String contname = entity.getContname();
        if (contname != null) {
            stmt.bindString(20, contname);
        }
        String contmethod = entity.getContmethod();
        if (contmethod != null) {
            stmt.bindString(21, contmethod);
        }
        String image1 = entity.getImage1();
        if (image1 != null) {
            stmt.bindString(22, image1);
        }
        String image1s = entity.getImage1s();
        if (image1s != null) {
            stmt.bindString(23, image1s);
        }
        // Stored as milliseconds since the epoch, matching the INTEGER column UPDATE_DATE.
        java.util.Date updateDate = entity.getUpdateDate();
        if (updateDate != null) {
            stmt.bindLong(24, updateDate.getTime());
        }
        // FHTYPE is the last column, so its bind index 25 equals the column count. A new column
        // would take index 26 here and offset 25 in the readers.
        Integer fhtype = entity.getFhtype();
        if (fhtype != null) {
            stmt.bindLong(25, fhtype);
        }
    }

    @Override
    protected Long readKey(Cursor cursor, int offset) {
        // The offset lets the key be read from a wider row, such as one with joined columns in
        // front. Column 0 relative to it is always _id.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    protected OldHouse readEntity(Cursor cursor, int offset) {
        // Constructor arguments follow the column order exactly. Each isNull test turns SQL NULL
        // into a Java null, rather than whatever getInt or getString return for NULL. For example,
        // a row whose FHTYPE is NULL yields fhtype null, not a number.
        return new OldHouse(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0),
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1),
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2),
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3),
            cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4),
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5),
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6),
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7),
            cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8),
            cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9),
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10),
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11),
            cursor.isNull(offset + 12) ? null : cursor.getInt(offset + 12),
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13),
            cursor.isNull(offset + 14) ? null : cursor.getFloat(offset + 14),
            cursor.isNull(offset + 15) ? null : cursor.getFloat(offset + 15),
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16),
            cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17),
            cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18),
            cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19),
            cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20),
            cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21),
            cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22),
            cursor.isNull(offset + 23) ? null : new java.util.Date(cursor.getLong(offset + 23)),
            cursor.isNull(offset + 24) ? null : cursor.getInt(offset + 24));
    }

    @Override
    protected void readEntity(Cursor cursor, OldHouse entity, int offset) {
        // Refills an existing entity from the row, using the same offsets as the constructor form,
        // so the entity object stays the same while every field is overwritten, including fields
        // that become null.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setServerid(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setStore_id(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setUser_id(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setMethod(cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4));
        entity.setArea(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setAddr(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setWyname(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setLx(cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8));
        entity.setHx(cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9));
        entity.setLc(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setLcg(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setCx(cursor.isNull(offset + 12) ? null : cursor.getInt(offset + 12));
        entity.setCq(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setZj(cursor.isNull(offset + 14) ? null : cursor.getFloat(offset + 14));
        entity.setSj(cursor.isNull(offset + 15) ? null : cursor.getFloat(offset + 15));
        entity.setPostdate(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setMemo(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setTerm(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
        entity.setContname(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
        entity.setContmethod(cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20));
        entity.setImage1(cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21));
        entity.setImage1s(cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22));
        // Rebuilds the Date from the stored epoch milliseconds, or leaves it null when the column
        // is NULL.
        entity.setUpdateDate(cursor.isNull(offset + 23) ? null : new java.util.Date(cursor.getLong(offset + 23)));
        entity.setFhtype(cursor.isNull(offset + 24) ? null : cursor.getInt(offset + 24));
    }

    @Override
    protected Long updateKeyAfterInsert(OldHouse entity, long rowId) {
        // The rowId returned by the insert is the _id value, because _id aliases rowid. Writing it
        // into the entity is what lets a later update or delete of that entity find its row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    protected Long getKey(OldHouse entity) {
        // Tolerates a null entity. For an entity never inserted with an explicit id, this returns
        // null.
        return entity != null ? entity.getId() : null;
    }

    @Override
    protected boolean isEntityUpdateable() {
        // Returning true allows entities to be updated and refreshed in place rather than treated
        // as read-only.
        return true;
    }
}
