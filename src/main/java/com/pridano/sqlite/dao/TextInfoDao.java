/*
 * Maps TextInfo entities, which hold only an auto-assigned id and a parent id, to the TEXT_INFO
 * table through greenDAO's AbstractDao, in the same way as ObjectInfoDao. Column ordinal i is bind
 * parameter i + 1 and cursor column offset + i, so the schema, bindValues and readEntity must
 * change together. A null id stays unbound, SQLite assigns the key on insert, and
 * updateKeyAfterInsert copies it back into the entity.
 */
package com.pridano.sqlite.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.pridano.Image.selector.bean.TextInfo;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "TEXT_INFO".
*/
public class TextInfoDao extends AbstractDao<TextInfo, Long> {

    /**
     * Must equal the name written literally into createTable and dropTable.
     */
    public static final String TABLENAME = "TEXT_INFO";

    /**
     * Properties of entity TextInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 is the "_id" primary key, a boxed Long that is null before insert.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * Ordinal 1 is a primitive long stored in a NOT NULL column, so it is always bound.
         */
        public final static Property ParentId = new Property(1, long.class, "parentId", false, "PARENT_ID");
    }


    public TextInfoDao(DaoConfig config) {
        super(config);
    }
    
    public TextInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true an existing table is left as it is, and no error is raised.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // With _id as INTEGER PRIMARY KEY AUTOINCREMENT, a NULL _id on insert gets a new key.
        db.execSQL("CREATE TABLE " + constraint + "\"TEXT_INFO\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"PARENT_ID\" INTEGER NOT NULL );"); // 1: parentId
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, the statement fails when the table is absent.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"TEXT_INFO\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, TextInfo entity) {
        // Clears the previous entity's values so that an unbound id is NULL.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // When id is null, parameter 1 stays NULL and SQLite assigns the key.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // parentId (ordinal 1) goes to parameter 2.
        stmt.bindLong(2, entity.getParentId());
    }

    /**
     * Must stay identical to the DatabaseStatement overload.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, TextInfo entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getParentId());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads the key at column offset, giving null for NULL.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public TextInfo readEntity(Cursor cursor, int offset) {
        // Reads _id at offset and PARENT_ID at offset + 1.
        TextInfo entity = new TextInfo( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getLong(offset + 1) // parentId
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, TextInfo entity, int offset) {
        // Overwrites both fields of an existing entity from the row.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setParentId(cursor.getLong(offset + 1));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(TextInfo entity, long rowId) {
        // Copies the new row id into the entity so that hasKey turns true.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(TextInfo entity) {
        // A null entity gives a null key rather than an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override    
    public boolean hasKey(TextInfo entity) {
        // Needs a non-null entity. A null id means the entity has not been stored yet.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
