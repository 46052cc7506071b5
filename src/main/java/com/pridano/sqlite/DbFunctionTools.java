/*
 * Singleton data-access helper for FunctionItemInfo rows, built on DbBaseTools and the greenDAO
 * session held by MyApp. Callers either read the rows with a given used flag in display order or
 * replace the stored rows with a newly ordered list.
 */
package com.pridano.sqlite;

import com.pridano.Image.selector.bean.FunctionItemInfo;
import com.pridano.cuiniaoai.MyApp;
import com.pridano.mvp.base.DbBaseTools;
import com.pridano.sqlite.dao.FunctionItemInfoDao;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.query.WhereCondition;

public class DbFunctionTools extends DbBaseTools<FunctionItemInfo> {

    private static final String TAG = "RongXin.DBRXEmployeeTools";
    /**
     * Volatile so that the double-checked locking in getInstance hands other threads a fully built
     * instance.
     */
    private static volatile DbFunctionTools mInstance;
    /**
     * @return 返回AbstractDao对象
     */
    @Override
    protected AbstractDao initDao() {
        return MyApp.getDaoSession().getFunctionItemInfoDao();
    }

    private DbFunctionTools() {
        super();
    }

    /**
     * 获取DbFunctionTools的实例,单例模式实现
     */
    public static DbFunctionTools getInstance() {
        if (mInstance == null) {
            synchronized (DbFunctionTools.class) {
                if (mInstance == null) {
                    mInstance = new DbFunctionTools();
                }
            }
        }
        return mInstance;
    }

    /**
     * 重置Dao
     */
    @Override
    protected void resetDao() {

    }

    public List<FunctionItemInfo> queryFunc4IsUsed(boolean isUsed) {
        WhereCondition where = FunctionItemInfoDao.Properties.IsUsed.eq(isUsed);
        // Rows are sorted ascending by FUNCTION_POSITION, so stored positions 2, 0, 1 come back as
        // 0, 1, 2. An empty result is turned into null, so callers must check for null rather than
        // for an empty list.
        List<FunctionItemInfo> listData = getDao().queryBuilder().where(where).orderAsc(FunctionItemInfoDao.Properties.FunctionPosition).list();
        if (listData != null && listData.size() > 0) {
            return listData;
        } else {
            return null;
        }
    }

    /**
     * Deletes each entity that query() returns before inserting every item of newlist, so the new
     * list's positions replace the old ones instead of adding to them.
     */
    public void upData4Order(List<FunctionItemInfo> newlist) {
        //先删除
        for (FunctionItemInfo info : query()) {
            delete(info);
        }

        //再新增
        for (FunctionItemInfo info : newlist) {
            insert(info);
        }
    }
}
