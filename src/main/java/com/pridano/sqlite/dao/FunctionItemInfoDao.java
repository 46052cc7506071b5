/*
 * greenDAO mapping between FunctionItemInfo objects and the FUNCTION_ITEM_INFO table. The static
 * Properties list each field with its column index, and createTable, the bind methods and the
 * cursor readers all follow that index: index n maps to statement slot n+1 and to cursor column
 * offset+n. The primary key is the nullable id. Inserting an entity without one lets SQLite assign
 * it, and updateKeyAfterInsert writes the new key back.
 */
package com.pridano.sqlite.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.pridano.Image.selector.bean.FunctionItemInfo;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "FUNCTION_ITEM_INFO".
*/
public class FunctionItemInfoDao extends AbstractDao<FunctionItemInfo, Long> {

    public static final String TABLENAME = "FUNCTION_ITEM_INFO";

    /**
     * Properties of entity FunctionItemInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first argument is the column index that readEntity uses; true marks the primary key,
         * which is stored in the _id column.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property FunctionName = new Property(1, String.class, "functionName", false, "FUNCTION_NAME");
        public final static Property FunctionID = new Property(2, int.class, "functionID", false, "FUNCTION_ID");
        public final static Property FunctionPosition = new Property(3, int.class, "functionPosition", false, "FUNCTION_POSITION");
        /**
         * Declared as boolean but stored in an INTEGER column that holds 1 or 0.
         */
        public final static Property IsUsed = new Property(4, boolean.class, "isUsed", false, "IS_USED");
        public final static Property FunIconCheck = new Property(5, int.class, "funIconCheck", false, "FUN_ICON_CHECK");
        public final static Property FunIconUnCheck = new Property(6, int.class, "funIconUnCheck", false, "FUN_ICON_UN_CHECK");
    }


    public FunctionItemInfoDao(DaoConfig config) {
        super(config);
    }
    
    public FunctionItemInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, running createTable on an existing table does nothing instead of
        // raising an SQL error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"FUNCTION_ITEM_INFO\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"FUNCTION_NAME\" TEXT," + // 1: functionName
                "\"FUNCTION_ID\" INTEGER NOT NULL ," + // 2: functionID
                "\"FUNCTION_POSITION\" INTEGER NOT NULL ," + // 3: functionPosition
                "\"IS_USED\" INTEGER NOT NULL ," + // 4: isUsed
                "\"FUN_ICON_CHECK\" INTEGER NOT NULL ," + // 5: funIconCheck
                "\"FUN_ICON_UN_CHECK\" INTEGER NOT NULL );"); // 6: funIconUnCheck
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"FUNCTION_ITEM_INFO\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, FunctionItemInfo entity) {
        // Statements are reused, so old bindings are cleared first. Otherwise a null id or name
        // would keep the previous entity's value instead of becoming NULL.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id stays unbound, so slot 1 is NULL and the AUTOINCREMENT key gets the next row
        // id.
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String functionName = entity.getFunctionName();
        if (functionName != null) {
            stmt.bindString(2, functionName);
        }
        stmt.bindLong(3, entity.getFunctionID());
        stmt.bindLong(4, entity.getFunctionPosition());
        // true is stored as 1 and false as 0, and readEntity turns any non-zero value back into
        // true.
        stmt.bindLong(5, entity.getIsUsed() ? 1L: 0L);
        stmt.bindLong(6, entity.getFunIconCheck());
        stmt.bindLong(7, entity.getFunIconUnCheck());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, FunctionItemInfo entity) {
        // Same binding as the DatabaseStatement overload, but for a raw SQLiteStatement; the two
        // must stay in step whenever a column changes.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String functionName = entity.getFunctionName();
        if (functionName != null) {
            stmt.bindString(2, functionName);
        }
        stmt.bindLong(3, entity.getFunctionID());
        stmt.bindLong(4, entity.getFunctionPosition());
        stmt.bindLong(5, entity.getIsUsed() ? 1L: 0L);
        stmt.bindLong(6, entity.getFunIconCheck());
        stmt.bindLong(7, entity.getFunIconUnCheck());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor row, so the entity's column 0
        // is at offset + 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public FunctionItemInfo readEntity(Cursor cursor, int offset) {
        // Arguments follow the Properties order. NOT NULL int columns are read directly, while id
        // and name become null when their column is NULL.
        FunctionItemInfo entity = new FunctionItemInfo( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // functionName
            cursor.getInt(offset + 2), // functionID
            cursor.getInt(offset + 3), // functionPosition
            cursor.getShort(offset + 4) != 0, // isUsed
            cursor.getInt(offset + 5), // funIconCheck
            cursor.getInt(offset + 6) // funIconUnCheck
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, FunctionItemInfo entity, int offset) {
        // Refills an existing object in place, using the same columns and rules as the readEntity
        // that builds a new one.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setFunctionName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setFunctionID(cursor.getInt(offset + 2));
        entity.setFunctionPosition(cursor.getInt(offset + 3));
        entity.setIsUsed(cursor.getShort(offset + 4) != 0);
        entity.setFunIconCheck(cursor.getInt(offset + 5));
        entity.setFunIconUnCheck(cursor.getInt(offset + 6));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(FunctionItemInfo entity, long rowId) {
        // Stores the row id that SQLite generated, for example 42 after inserting an entity whose
        // id was null, so the object now carries its key.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(FunctionItemInfo entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(FunctionItemInfo entity) {
        // An entity with a null id is treated as not yet stored.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
