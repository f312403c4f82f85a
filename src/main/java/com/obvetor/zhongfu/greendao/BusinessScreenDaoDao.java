/*
 * Maps BusinessScreenDao entities to the BUSINESS_SCREEN_DAO table: a long key in _id plus seven
 * nullable text columns. Writes go through bindValues, which binds by 1-based statement index.
 * Reads go through readEntity, which reads by cursor offset. Both follow the ordinals in
 * Properties, so adding a column means changing Properties, createTable, bindValues and readEntity
 * together. After an insert, the new row id is written back into the entity.
 */
package com.obvetor.zhongfu.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.obvetor.zhongfu.common.bean.BusinessScreenDao;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "BUSINESS_SCREEN_DAO".
 */
public class BusinessScreenDaoDao extends AbstractDao<BusinessScreenDao, Long> {

    public static final String TABLENAME = "BUSINESS_SCREEN_DAO";

    public static class Properties {
        /**
         * Each ordinal is the offset readEntity adds to its start offset and one less than the
         * index bindValues binds to; for example, BusinessNum is ordinal 1 and index 2.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property BusinessNum = new Property(1, String.class, "businessNum", false, "BUSINESS_NUM");
        public final static Property BusinessName = new Property(2, String.class, "businessName", false, "BUSINESS_NAME");
        public final static Property MachineNum = new Property(3, String.class, "machineNum", false, "MACHINE_NUM");
        public final static Property Partner = new Property(4, String.class, "partner", false, "PARTNER");
        public final static Property StartTime = new Property(5, String.class, "startTime", false, "START_TIME");
        public final static Property EndTime = new Property(6, String.class, "endTime", false, "END_TIME");
        public final static Property AuditFailure = new Property(7, String.class, "auditFailure", false, "AUDIT_FAILURE");
    }

    public BusinessScreenDaoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, creating a table that already exists is a no-op rather than an
        // SQL error.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Because _id is INTEGER PRIMARY KEY, SQLite uses it as the row id and assigns one when
        // none is bound.
        db.execSQL("CREATE TABLE " + constraint + "\"BUSINESS_SCREEN_DAO\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," +
                "\"BUSINESS_NUM\" TEXT," +
                "\"BUSINESS_NAME\" TEXT," +
                "\"MACHINE_NUM\" TEXT," +
                "\"PARTNER\" TEXT," +
                "\"START_TIME\" TEXT," +
                "\"END_TIME\" TEXT," +
                "\"AUDIT_FAILURE\" TEXT);");
    }

    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"BUSINESS_SCREEN_DAO\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, BusinessScreenDao entity) {
        // Clearing first leaves every skipped slot below as NULL rather than a value from the
        // previous entity; this is how null fields are stored.
        stmt.clearBindings();
        Long id = entity.getId();
        // A null id stays unbound, so SQLite chooses the key on insert.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        bindString(stmt, 2, entity.getBusinessNum());
        bindString(stmt, 3, entity.getBusinessName());
        bindString(stmt, 4, entity.getMachineNum());
        bindString(stmt, 5, entity.getPartner());
        bindString(stmt, 6, entity.getStartTime());
        bindString(stmt, 7, entity.getEndTime());
        bindString(stmt, 8, entity.getAuditFailure());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, BusinessScreenDao entity) {
        // Wraps the platform statement so both overloads share one binding routine.
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    private static void bindString(DatabaseStatement stmt, int index, String value) {
        if (value != null) {
            stmt.bindString(index, value);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The offset points at the _id column; a NULL there gives a null key.
        return cursor.isNull(offset) ? null : cursor.getLong(offset);
    }

    @Override
    public BusinessScreenDao readEntity(Cursor cursor, int offset) {
        BusinessScreenDao entity = new BusinessScreenDao();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, BusinessScreenDao entity, int offset) {
        // Field k is read at offset + k; with offset 0, END_TIME comes from column 6.
        entity.setId(cursor.isNull(offset) ? null : cursor.getLong(offset));
        entity.setBusinessNum(readString(cursor, offset + 1));
        entity.setBusinessName(readString(cursor, offset + 2));
        entity.setMachineNum(readString(cursor, offset + 3));
        entity.setPartner(readString(cursor, offset + 4));
        entity.setStartTime(readString(cursor, offset + 5));
        entity.setEndTime(readString(cursor, offset + 6));
        entity.setAuditFailure(readString(cursor, offset + 7));
    }

    private static String readString(Cursor cursor, int index) {
        return cursor.isNull(index) ? null : cursor.getString(index);
    }

    @Override
    protected final Long updateKeyAfterInsert(BusinessScreenDao entity, long rowId) {
        // Writes the SQLite row id, which equals _id for an INTEGER PRIMARY KEY, into the entity
        // so later updates and deletes can find the row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(BusinessScreenDao entity) {
        return entity != null ? entity.getId() : null;
    }

    @Override
    protected boolean hasKey(BusinessScreenDao entity) {
        // Entities without an id are treated as not yet stored.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
