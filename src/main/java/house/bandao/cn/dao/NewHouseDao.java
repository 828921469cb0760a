/*
 * greenDAO 1.3.7 DAO for the NEW_HOUSE table: maps each NewHouse field to a column (the column names are
 * the upper-case field names, as the raw SQL in service/ writes them); DaoMaster creates the table.
 * A NewHouse row is a new-build project the user marked as a favourite (FHTYPE 2) or opened (FHTYPE 1).
 */
package house.bandao.cn.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * Bridges NewHouse objects and the NEW_HOUSE table. Properties, createTable, bindValues and both
 * readEntity forms must all list the 19 columns in the same order.
 */
public class NewHouseDao extends AbstractDao<NewHouse, Long> {

    public static final String TABLENAME = "NEW_HOUSE";

    public static class Properties {
        /**
         * Each ordinal is the column's position in createTable and its cursor offset in
         * readEntity, and ordinal + 1 is its parameter index in bindValues. Inserting a new
         * property in the middle shifts all three.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Serverid = new Property(1, String.class, "serverid", false, "SERVERID");
        public final static Property Name = new Property(2, String.class, "name", false, "NAME");
        public final static Property Cq = new Property(3, String.class, "cq", false, "CQ");
        public final static Property Tel = new Property(4, String.class, "tel", false, "TEL");
        public final static Property Lx = new Property(5, String.class, "lx", false, "LX");
        public final static Property Kp = new Property(6, String.class, "kp", false, "KP");
        public final static Property Addr = new Property(7, String.class, "addr", false, "ADDR");
        public final static Property Wydz = new Property(8, String.class, "wydz", false, "WYDZ");
        public final static Property Aprice_text = new Property(9, String.class, "aprice_text", false, "APRICE_TEXT");
        public final static Property Summary = new Property(10, String.class, "summary", false, "SUMMARY");
        public final static Property Editor_review = new Property(11, String.class, "editor_review", false, "EDITOR_REVIEW");
        /**
         * CW is stored as text like every other descriptive field; only _id, UPDATE_DATE and
         * FHTYPE are numeric columns.
         */
        public final static Property Cw = new Property(12, String.class, "cw", false, "CW");
        /**
         * Latitude and longitude are strings, so SQL comparisons on them are textual. For example,
         * "9.5" sorts after "10.2".
         */
        public final static Property Latitude = new Property(13, String.class, "latitude", false, "LATITUDE");
        public final static Property Longitude = new Property(14, String.class, "longitude", false, "LONGITUDE");
        public final static Property Ss = new Property(15, String.class, "ss", false, "SS");
        public final static Property Image_bz = new Property(16, String.class, "image_bz", false, "IMAGE_BZ");
        /**
         * The Date is kept as an INTEGER of milliseconds since the epoch; see bindValues and
         * readEntity for the conversion.
         */
        public final static Property UpdateDate = new Property(17, java.util.Date.class, "updateDate", false, "UPDATE_DATE");
        public final static Property Fhtype = new Property(18, Integer.class, "fhtype", false, "FHTYPE");
    }

    public NewHouseDao(DaoConfig config) {
        super(config);
    }

    public NewHouseDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // Lets DaoMaster.createAllTables create the table only when it is missing, if its caller
        // asks for that.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // _id INTEGER PRIMARY KEY aliases SQLite's rowid, so inserting a row with a NULL _id gets
        // a new id assigned.
        db.execSQL("CREATE TABLE " + constraint + "'NEW_HOUSE' (\"_id\" INTEGER PRIMARY KEY, \"SERVERID\" TEXT, \"NAME\" TEXT, \"CQ\" TEXT, \"TEL\" TEXT, \"LX\" TEXT, \"KP\" TEXT, \"ADDR\" TEXT, \"WYDZ\" TEXT, \"APRICE_TEXT\" TEXT, \"SUMMARY\" TEXT, \"EDITOR_REVIEW\" TEXT, \"CW\" TEXT, \"LATITUDE\" TEXT, \"LONGITUDE\" TEXT, \"SS\" TEXT, \"IMAGE_BZ\" TEXT, \"UPDATE_DATE\" INTEGER, \"FHTYPE\" INTEGER);");
    }

    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // With ifExists true, dropping a table that was never created does not throw.
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'NEW_HOUSE'");
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, NewHouse entity) {
        // Clearing first makes each null field below leave its parameter NULL instead of keeping
        // the previous entity's value.
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            // A null id leaves parameter 1 NULL, so SQLite picks the row id and
            // updateKeyAfterInsert stores it back.
            stmt.bindLong(1, id);
        }
        String serverid = entity.getServerid();
        if (serverid != null) {
            // From here on, each non-null string is bound as TEXT at its ordinal + 1; each null
            // string stays NULL.
            stmt.bindString(2, serverid);
        }
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(3, name);
        }
        String cq = entity.getCq();
        if (cq != null) {
            stmt.bindString(4, cq);
        }
        String tel = entity.getTel();
        if (tel != null) {
            stmt.bindString(5, tel);
        }
        String lx = entity.getLx();
        if (lx != null) {
            stmt.bindString(6, lx);
        }
        String kp = entity.getKp();
        if (kp != null) {
            stmt.bindString(7, kp);
        }
        String addr = entity.getAddr();
        if (addr != null) {
            stmt.bindString(8, addr);
        }
        String wydz = entity.getWydz();
        if (wydz != null) {
            stmt.bindString(9, wydz);
        }
        String aprice_text = entity.getAprice_text();
        if (aprice_text != null) {
            // APRICE_TEXT is bound as plain text, not a number.
            stmt.bindString(10, aprice_text);
        }
        String summary = entity.getSummary();
        if (summary != null) {
            stmt.bindString(11, summary);
        }
        String editor_review = entity.getEditor_review();
        if (editor_review != null) {
            stmt.bindString(12, editor_review);
        }
        String cw = entity.getCw();
        if (cw != null) {
            stmt.bindString(13, cw);
        }
        String latitude = entity.getLatitude();
        if (latitude != null) {
            stmt.bindString(14, latitude);
        }
        String longitude = entity.getLongitude();
        if (longitude != null) {
            stmt.bindString(15, longitude);
        }
        String ss = entity.getSs();
        if (ss != null) {
            stmt.bindString(16, ss);
        }
        String image_bz = entity.getImage_bz();
        if (image_bz != null) {
            // IMAGE_BZ is parameter 17, matching its ordinal 16.
            stmt.bindString(17, image_bz);
        }
        java.util.Date updateDate = entity.getUpdateDate();
        if (updateDate != null) {
            // The Date becomes its millisecond count. For example, a date one second after the
            // epoch is stored as 1000.
            stmt.bindLong(18, updateDate.getTime());
        }
        Integer fhtype = entity.getFhtype();
        if (fhtype != null) {
            // The Integer is widened to long because the statement has no int binding. readEntity
            // narrows it back with getInt.
            stmt.bindLong(19, fhtype);
        }
    }

    @Override
    protected Long readKey(Cursor cursor, int offset) {
        // The offset lets the key be read from a cursor whose entity columns start after other
        // columns. A NULL _id gives a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    protected NewHouse readEntity(Cursor cursor, int offset) {
        // The constructor arguments follow the column order exactly; swapping two of them silently
        // puts values into the wrong fields.
        return new NewHouse(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0),
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1),
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2),
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3),
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4),
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5),
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6),
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7),
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8),
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9),
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10),
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11),
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12),
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13),
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14),
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15),
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16),
            cursor.isNull(offset + 17) ? null : new java.util.Date(cursor.getLong(offset + 17)),
            cursor.isNull(offset + 18) ? null : cursor.getInt(offset + 18));
    }

    @Override
    protected void readEntity(Cursor cursor, NewHouse entity, int offset) {
        // Refills an existing NewHouse in place instead of creating a new object, using the same
        // offsets and conversions as the constructor form.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setServerid(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setCq(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setTel(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setLx(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setKp(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setAddr(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setWydz(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setAprice_text(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setSummary(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setEditor_review(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setCw(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setLatitude(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setLongitude(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setSs(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setImage_bz(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        // This is the same millisecond-to-Date conversion as in the constructor form; a NULL
        // column gives a null date.
        entity.setUpdateDate(cursor.isNull(offset + 17) ? null : new java.util.Date(cursor.getLong(offset + 17)));
        // A NULL FHTYPE comes back as null rather than 0.
        entity.setFhtype(cursor.isNull(offset + 18) ? null : cursor.getInt(offset + 18));
    }

    @Override
    protected Long updateKeyAfterInsert(NewHouse entity, long rowId) {
        // Example: if the last row id is 11, inserting a NewHouse with a null id stores row 12,
        // and this writes 12 into the entity.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    protected Long getKey(NewHouse entity) {
        // Null-safe: a null entity, or one never inserted, yields a null key.
        return entity != null ? entity.getId() : null;
    }

    @Override
    protected boolean isEntityUpdateable() {
        // Returning true lets update calls rewrite existing NEW_HOUSE rows by their _id.
        return true;
    }
}
