/*
 * Singleton helper over the Image table that looks up stored images by file path and resolves a
 * path to its row id.
 */
package com.pridano.sqlite;

import com.pridano.Image.selector.bean.Image;
import com.pridano.cuiniaoai.MyApp;
import com.pridano.mvp.base.DbBaseTools;
import com.pridano.sqlite.dao.ImageDao;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.query.WhereCondition;

public class DbImageTools extends DbBaseTools<Image> {

    private static final String TAG = "RongXin.DBRXEmployeeTools";
    private static volatile DbImageTools mInstance;
    /**
     * @return 返回AbstractDao对象
     */
    @Override
    protected AbstractDao initDao() {
        return MyApp.getDaoSession().getImageDao();
    }

    private DbImageTools() {
        super();
    }

    /**
     * 获取DbImageTools的实例,单例模式实现
     */
    public static DbImageTools getInstance() {
        if (mInstance == null) {
            synchronized (DbImageTools.class) {
                if (mInstance == null) {
                    mInstance = new DbImageTools();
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

    public List<Image> queryImage4Path(String path) {
        WhereCondition where = ImageDao.Properties.Path.eq(path);
        // Matches PATH exactly. Unlike the other helpers, this passes an empty result through as
        // an empty list, not null.
        List<Image> listData = getDao().queryBuilder().where(where).list();
        return listData;
    }

    public Long queryImageId4Path(String path) {
        List<Image> listData = queryImage4Path(path);
        if (listData!=null && listData.size()>0){
            return listData.get(0).getId();
        }else {
            // -1L marks a path with no stored row, and the ParentId lookups in DbObjcetTools and
            // DbTextTools return early on this value. When several rows share the path, only the
            // first one's id is used.
            return -1L;
        }
    }
}
