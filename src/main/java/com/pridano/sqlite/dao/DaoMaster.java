/*
 * Entry point to the greenDAO schema at version 6. It registers the four entity DAOs, creates or
 * drops their tables together, and hands out DaoSession objects that share the registered configs.
 * OpenHelper creates every table when the database file is new, and DevOpenHelper also wipes and
 * recreates them on upgrade.
 */
package com.pridano.sqlite.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * Master of DAO (schema version 6): knows all DAOs.
 */
public class DaoMaster extends AbstractDaoMaster {
    /**
     * Passed to the open helpers. A stored database with an older version, such as 5, makes
     * onUpgrade run when it is opened.
     */
    public static final int SCHEMA_VERSION = 6;

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(Database db, boolean ifNotExists) {
        FunctionItemInfoDao.createTable(db, ifNotExists);
        ImageDao.createTable(db, ifNotExists);
        ObjectInfoDao.createTable(db, ifNotExists);
        TextInfoDao.createTable(db, ifNotExists);
    }

    /** Drops underlying database table using DAOs. */
    public static void dropAllTables(Database db, boolean ifExists) {
        FunctionItemInfoDao.dropTable(db, ifExists);
        ImageDao.dropTable(db, ifExists);
        ObjectInfoDao.dropTable(db, ifExists);
        TextInfoDao.dropTable(db, ifExists);
    }

    public static DaoSession newDevSession(Context context, String name) {
        // Opens through DevOpenHelper, so a schema upgrade while opening drops all four tables and
        // their data before recreating them.
        Database db = new DevOpenHelper(context, name).getWritableDb();
        DaoMaster daoMaster = new DaoMaster(db);
        return daoMaster.newSession();
    }

    public DaoMaster(SQLiteDatabase db) {
        this(new StandardDatabase(db));
    }

    public DaoMaster(Database db) {
        super(db, SCHEMA_VERSION);
        // Registering each DAO class fills daoConfigMap, which both newSession overloads pass to
        // DaoSession. A DAO left out here would have no config for DaoSession to find.
        registerDaoClass(FunctionItemInfoDao.class);
        registerDaoClass(ImageDao.class);
        registerDaoClass(ObjectInfoDao.class);
        registerDaoClass(TextInfoDao.class);
    }

    public DaoSession newSession() {
        // Uses the Session identity scope: within one session, loading the same key again gives
        // back the cached entity object.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }

    /**
     * Calls {@link #createAllTables(Database, boolean)} in {@link #onCreate(Database)}
     */
    public static abstract class OpenHelper extends DatabaseOpenHelper {
        public OpenHelper(Context context, String name) {
            super(context, name, SCHEMA_VERSION);
        }

        public OpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            // false means a plain CREATE TABLE, which assumes a new file that has no tables yet.
            createAllTables(db, false);
        }
    }

    /** WARNING: Drops all table on Upgrade! Use only during development. */
    public static class DevOpenHelper extends OpenHelper {
        public DevOpenHelper(Context context, String name) {
            super(context, name);
        }

        public DevOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory);
        }

        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
            // Every table is dropped before onCreate rebuilds them, so all stored rows are lost on
            // upgrade.
            dropAllTables(db, true);
            onCreate(db);
        }
    }

}
