/*
 * Singleton helper over ObjectInfo rows, each linked to a parent through its ParentId column. It
 * offers lookup and bulk removal by that id.
 */
package com.pridano.sqlite;

import com.common.plugin.common.utils.LogUtil;
import com.pridano.Image.selector.bean.ObjectInfo;
import com.pridano.cuiniaoai.MyApp;
import com.pridano.mvp.base.DbBaseTools;
import com.pridano.sqlite.dao.ObjectInfoDao;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.query.WhereCondition;

public class DbObjcetTools extends DbBaseTools<ObjectInfo>{

    private static final String TAG = "DbObjcetTools";
    private static volatile DbObjcetTools mInstance;

    /**
     * 获取DbObjcetTools的实例,单例模式实现
     */
    public static DbObjcetTools getInstance() {
        if (mInstance == null) {
            synchronized (DbObjcetTools.class) {
                if (mInstance == null) {
                    mInstance = new DbObjcetTools();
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

    @Override
    protected AbstractDao initDao() {
        return MyApp.getDaoSession().getObjectInfoDao();
    }

    /**
     * 通过ParentId删除
     */
    public void deleteObjcet4ParentId(long Id){
        // -1 is the no-match value returned by DbImageTools.queryImageId4Path, so nothing is
        // queried or removed for it.
        if (Id==-1L){
            return;
        }else {
            List<ObjectInfo> list = queryObjcets4ParentId(Id);
                if (list!=null && list.size()>0){
                    LogUtil.e(TAG,list.toString());
                    // The whole matched list is logged and then removed in one delete call. A null
                    // result from the query means nothing matched, and that case is skipped.
                    delete(list);
                }
        }
    }

    public List<ObjectInfo> queryObjcets4ParentId(long Id) {
        if (Id==-1){
            return null;
        }
        WhereCondition condition = ObjectInfoDao.Properties.ParentId.eq(Id);
        List<ObjectInfo> listData = getDao().queryBuilder().where(condition).list();
        // Empty results become null, so a caller's single null check covers both the -1 case and a
        // parent that has no objects.
        if (listData != null && listData.size() > 0) {
            return listData;
        } else {
            return null;
        }
    }
}
