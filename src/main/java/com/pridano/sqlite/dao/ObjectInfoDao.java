/*
 * Maps ObjectInfo entities to the OBJECT_INFO table through greenDAO's AbstractDao. createTable
 * and dropTable manage the schema, bindValues writes an entity into a prepared statement, and
 * readKey and readEntity read a cursor row back. One column order links the Properties ordinals,
 * the CREATE TABLE list, the 1-based bind indexes (ordinal + 1) and the cursor columns (offset +
 * ordinal), so changing a column means changing all four places together. The nullable id, object
 * and confidence are left unbound when null. A null id lets SQLite assign the key, which
 * updateKeyAfterInsert then writes back into the entity.
 */
package com.pridano.sqlite.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.pridano.Image.selector.bean.ObjectInfo;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "OBJECT_INFO".
*/
public class ObjectInfoDao extends AbstractDao<ObjectInfo, Long> {

    /**
     * Must equal the table name written literally into the SQL of createTable and dropTable.
     */
    public static final String TABLENAME = "OBJECT_INFO";

    /**
     * Properties of entity ObjectInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first argument is the column's ordinal. Id is the primary key stored in "_id", and
         * its boxed Long is null until the entity has been inserted.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * Primitive long because PARENT_ID is NOT NULL: it is always bound and always read with
         * getLong, with no null check.
         */
        public final static Property ParentId = new Property(1, long.class, "parentId", false, "PARENT_ID");
        public final static Property Object = new Property(2, String.class, "object", false, "OBJECT");
        /**
         * Boxed Float because CONFIDENCE is nullable, unlike the four box edges, which are
         * primitive floats in NOT NULL columns.
         */
        public final static Property Confidence = new Property(3, Float.class, "confidence", false, "CONFIDENCE");
        public final static Property Left = new Property(4, float.class, "left", false, "LEFT");
        public final static Property Top = new Property(5, float.class, "top", false, "TOP");
        public final static Property Right = new Property(6, float.class, "right", false, "RIGHT");
        public final static Property Bottom = new Property(7, float.class, "bottom", false, "BOTTOM");
    }


    public ObjectInfoDao(DaoConfig config) {
        super(config);
    }
    
    public ObjectInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the SQL reads CREATE TABLE IF NOT EXISTS "OBJECT_INFO" (...), so
        // running it against an existing schema does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // The column order here must match the Properties ordinals. INTEGER PRIMARY KEY
        // AUTOINCREMENT makes SQLite assign a new, increasing key whenever _id is inserted as
        // NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"OBJECT_INFO\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"PARENT_ID\" INTEGER NOT NULL ," + // 1: parentId
                "\"OBJECT\" TEXT," + // 2: object
                "\"CONFIDENCE\" REAL," + // 3: confidence
                "\"LEFT\" REAL NOT NULL ," + // 4: left
                "\"TOP\" REAL NOT NULL ," + // 5: top
                "\"RIGHT\" REAL NOT NULL ," + // 6: right
                "\"BOTTOM\" REAL NOT NULL );"); // 7: bottom
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, the statement fails if the table is absent.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"OBJECT_INFO\"";
        db.execSQL(sql);
    }

    /**
     * Fills an insert or update statement: column ordinal i goes to parameter i + 1, so left
     * (ordinal 4) is bound to parameter 5.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, ObjectInfo entity) {
        // Runs first so that a null field left unbound is NULL, rather than the value a reused
        // statement held for the previous entity.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // Leaving _id unbound inserts NULL, and SQLite then picks the key.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getParentId());
 
        String object = entity.getObject();
        if (object != null) {
            stmt.bindString(3, object);
        }
 
        Float confidence = entity.getConfidence();
        if (confidence != null) {
            stmt.bindDouble(4, confidence);
        }
        // The box edges are read straight from the entity's public fields and always bound,
        // matching their NOT NULL columns.
        stmt.bindDouble(5, entity.left);
        stmt.bindDouble(6, entity.top);
        stmt.bindDouble(7, entity.right);
        stmt.bindDouble(8, entity.bottom);
    }

    /**
     * Same binding as the DatabaseStatement overload, for the platform SQLiteStatement. The two
     * overloads must stay identical.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, ObjectInfo entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getParentId());
 
        String object = entity.getObject();
        if (object != null) {
            stmt.bindString(3, object);
        }
 
        Float confidence = entity.getConfidence();
        if (confidence != null) {
            stmt.bindDouble(4, confidence);
        }
        stmt.bindDouble(5, entity.left);
        stmt.bindDouble(6, entity.top);
        stmt.bindDouble(7, entity.right);
        stmt.bindDouble(8, entity.bottom);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is the cursor index of the _id column, and a NULL there yields a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public ObjectInfo readEntity(Cursor cursor, int offset) {
        // Reads columns offset to offset + 7 in ordinal order. For example, with offset 0
        // confidence comes from column 3 and is null when that column holds NULL.
        ObjectInfo entity = new ObjectInfo( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getLong(offset + 1), // parentId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // object
            cursor.isNull(offset + 3) ? null : cursor.getFloat(offset + 3), // confidence
            cursor.getFloat(offset + 4), // left
            cursor.getFloat(offset + 5), // top
            cursor.getFloat(offset + 6), // right
            cursor.getFloat(offset + 7) // bottom
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, ObjectInfo entity, int offset) {
        // Refreshes an existing entity in place with the same mapping, setting nullable fields
        // back to null when the row holds NULL.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setParentId(cursor.getLong(offset + 1));
        entity.setObject(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setConfidence(cursor.isNull(offset + 3) ? null : cursor.getFloat(offset + 3));
        entity.left = cursor.getFloat(offset + 4);
        entity.top = cursor.getFloat(offset + 5);
        entity.right = cursor.getFloat(offset + 6);
        entity.bottom = cursor.getFloat(offset + 7);
     }
    
    @Override
    protected final Long updateKeyAfterInsert(ObjectInfo entity, long rowId) {
        // Stores the row id SQLite assigned, so hasKey is true from now on, and returns it as the
        // key.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(ObjectInfo entity) {
        // A null entity yields a null key instead of throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override    
    public boolean hasKey(ObjectInfo entity) {
        // Unlike getKey, this dereferences the entity, so the argument must not be null. An entity
        // without an id counts as not yet stored.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
