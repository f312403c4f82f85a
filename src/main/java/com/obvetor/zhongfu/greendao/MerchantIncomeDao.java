/*
 * Maps MerchantIncome entities to the MERCHANT_INCOME table: a long key in _id plus thirteen
 * nullable text columns. One of those columns, MACHINES, holds the entity's list of
 * MerchantIncomeItem, turned into a single string by MerchantIncomeItemConverter. bindValues
 * writes fields by 1-based statement index, and readEntity reads them back by cursor offset. Both
 * follow the ordinals in Properties, so a new column must be added to Properties, createTable,
 * bindValues and readEntity in the same position. After an insert, the row id is written back into
 * the entity.
 */
package com.obvetor.zhongfu.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.obvetor.zhongfu.common.bean.MerchantIncome;
import com.obvetor.zhongfu.common.bean.MerchantIncomeItem;
import com.obvetor.zhongfu.common.greendao.MerchantIncomeItemConverter;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

import java.util.List;

/**
 * DAO for table "MERCHANT_INCOME".
 */
public class MerchantIncomeDao extends AbstractDao<MerchantIncome, Long> {

    public static final String TABLENAME = "MERCHANT_INCOME";

    public static class Properties {
        /**
         * Each ordinal is the cursor offset readEntity uses and one less than the statement index
         * bindValues uses; for example, MerMobile is offset 10 and index 11.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property CopartnerId = new Property(1, String.class, "copartnerId", false, "COPARTNER_ID");
        public final static Property Status = new Property(2, String.class, "status", false, "STATUS");
        public final static Property Other = new Property(3, String.class, "other", false, "OTHER");
        public final static Property MerchantName = new Property(4, String.class, "merchantName", false, "MERCHANT_NAME");
        public final static Property ReturnMsg = new Property(5, String.class, "returnMsg", false, "RETURN_MSG");
        public final static Property MachineId = new Property(6, String.class, "machineId", false, "MACHINE_ID");
        public final static Property IncomingStatus = new Property(7, String.class, "incomingStatus", false, "INCOMING_STATUS");
        public final static Property AgentId = new Property(8, String.class, "agentId", false, "AGENT_ID");
        public final static Property MerFullName = new Property(9, String.class, "merFullName", false, "MER_FULL_NAME");
        public final static Property MerMobile = new Property(10, String.class, "merMobile", false, "MER_MOBILE");
        /**
         * This is typed String because the column stores the converter's text form of the list,
         * not the list itself.
         */
        public final static Property Machines = new Property(11, String.class, "machines", false, "MACHINES");
        public final static Property MerchantType = new Property(12, String.class, "merchantType", false, "MERCHANT_TYPE");
        public final static Property RepeateRegister = new Property(13, String.class, "repeateRegister", false, "REPEATE_REGISTER");
    }

    /**
     * A single converter instance serves both directions, so bound and read values of MACHINES use
     * the same text form.
     */
    private final MerchantIncomeItemConverter machinesConverter = new MerchantIncomeItemConverter();

    public MerchantIncomeDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, an existing table is left as is instead of raising an SQL error.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Because _id is INTEGER PRIMARY KEY, SQLite uses it as the row id and assigns one when
        // none is bound.
        db.execSQL("CREATE TABLE " + constraint + "\"MERCHANT_INCOME\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," +
                "\"COPARTNER_ID\" TEXT," +
                "\"STATUS\" TEXT," +
                "\"OTHER\" TEXT," +
                "\"MERCHANT_NAME\" TEXT," +
                "\"RETURN_MSG\" TEXT," +
                "\"MACHINE_ID\" TEXT," +
                "\"INCOMING_STATUS\" TEXT," +
                "\"AGENT_ID\" TEXT," +
                "\"MER_FULL_NAME\" TEXT," +
                "\"MER_MOBILE\" TEXT," +
                "\"MACHINES\" TEXT," +
                "\"MERCHANT_TYPE\" TEXT," +
                "\"REPEATE_REGISTER\" TEXT);");
    }

    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"MERCHANT_INCOME\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, MerchantIncome entity) {
        // Clearing first makes every slot skipped below NULL instead of a value from an earlier
        // entity; this is how null fields are stored.
        stmt.clearBindings();
        Long id = entity.getId();
        // A null id stays unbound, so SQLite picks the key on insert.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        bindString(stmt, 2, entity.getCopartnerId());
        bindString(stmt, 3, entity.getStatus());
        bindString(stmt, 4, entity.getOther());
        bindString(stmt, 5, entity.getMerchantName());
        bindString(stmt, 6, entity.getReturnMsg());
        bindString(stmt, 7, entity.getMachineId());
        bindString(stmt, 8, entity.getIncomingStatus());
        bindString(stmt, 9, entity.getAgentId());
        bindString(stmt, 10, entity.getMerFullName());
        bindString(stmt, 11, entity.getMerMobile());
        // The list is converted to one string before binding. A null list leaves index 12 unbound,
        // so the column is NULL. An empty list still goes through the converter.
        List<MerchantIncomeItem> machines = entity.getMachines();
        if (machines != null) {
            stmt.bindString(12, machinesConverter.convertToDatabaseValue(machines));
        }
        bindString(stmt, 13, entity.getMerchantType());
        bindString(stmt, 14, entity.getRepeateRegister());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, MerchantIncome entity) {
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
    public MerchantIncome readEntity(Cursor cursor, int offset) {
        MerchantIncome entity = new MerchantIncome();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, MerchantIncome entity, int offset) {
        // Field k is read at offset + k; with offset 0, AGENT_ID is column 8 and REPEATE_REGISTER
        // is column 13.
        entity.setId(cursor.isNull(offset) ? null : cursor.getLong(offset));
        entity.setCopartnerId(readString(cursor, offset + 1));
        entity.setStatus(readString(cursor, offset + 2));
        entity.setOther(readString(cursor, offset + 3));
        entity.setMerchantName(readString(cursor, offset + 4));
        entity.setReturnMsg(readString(cursor, offset + 5));
        entity.setMachineId(readString(cursor, offset + 6));
        entity.setIncomingStatus(readString(cursor, offset + 7));
        entity.setAgentId(readString(cursor, offset + 8));
        entity.setMerFullName(readString(cursor, offset + 9));
        entity.setMerMobile(readString(cursor, offset + 10));
        // A NULL column yields a null list without calling the converter, matching how bindValues
        // leaves a null list unbound.
        entity.setMachines(cursor.isNull(offset + 11) ? null : machinesConverter.convertToEntityProperty(cursor.getString(offset + 11)));
        entity.setMerchantType(readString(cursor, offset + 12));
        entity.setRepeateRegister(readString(cursor, offset + 13));
    }

    private static String readString(Cursor cursor, int index) {
        return cursor.isNull(index) ? null : cursor.getString(index);
    }

    @Override
    protected final Long updateKeyAfterInsert(MerchantIncome entity, long rowId) {
        // Writes the SQLite row id, which equals _id here, into the entity so later updates and
        // deletes can find the row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(MerchantIncome entity) {
        return entity != null ? entity.getId() : null;
    }

    @Override
    protected boolean hasKey(MerchantIncome entity) {
        // Entities without an id count as not yet stored.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
