/*
 * Singleton helper over TextInfo rows tied to a parent id, mirroring the object helper: it looks
 * up all texts of one parent or deletes them together.
 */
package com.pridano.sqlite;

import com.pridano.Image.selector.bean.TextInfo;
import com.pridano.cuiniaoai.MyApp;
import com.pridano.mvp.base.DbBaseTools;
import com.pridano.sqlite.dao.TextInfoDao;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.query.WhereCondition;

public class DbTextTools extends DbBaseTools<TextInfo> {

    /**
     * Volatile so that the double-checked locking in getInstance hands other threads a fully
     * constructed instance.
     */
    private static volatile DbTextTools mInstance;

    /**
     * 获取DbTextTools的实例,单例模式实现
     */
    public static DbTextTools getInstance() {
        if (mInstance == null) {
            synchronized (DbTextTools.class) {
                if (mInstance == null) {
                    mInstance = new DbTextTools();
                }
            }
        }
        return mInstance;
    }

    /**
     * @return 返回AbstractDao对象
     */
    @Override
    protected AbstractDao initDao() {
        return MyApp.getDaoSession().getTextInfoDao();
    }

    public List<TextInfo> queryText4ParentId(long Id) {
        // -1 stands for a path with no stored image, as returned by
        // DbImageTools.queryImageId4Path, so no query runs for it.
        if (Id == -1) {
            return null;
        }
        WhereCondition condition = TextInfoDao.Properties.ParentId.eq(Id);
        List<TextInfo> listData = getDao().queryBuilder().where(condition).list();
        if (listData != null && listData.size() > 0) {
            return listData;
        } else {
            return null;
        }
    }

    public void deleteText4ParentId(long Id){
        if (Id==-1L){
            return;
        }else {
            // Reuses the lookup, which yields null both for no matches and for -1, so only a
            // non-empty list reaches delete.
            List<TextInfo> list = queryText4ParentId(Id);
            if (list!=null && list.size()>0){
                delete(list);
            }
        }
    }
    /**
     * 重置Dao
     */
    @Override
    protected void resetDao() {

    }
}
