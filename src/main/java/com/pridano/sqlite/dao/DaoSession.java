/*
 * Per-session container that builds one DAO for each of the four entity types from the master's
 * registered configs and registers each DAO by its entity class. Each session gets its own copies
 * of the configs, so identity caches are not shared between sessions. clear() empties all four
 * caches at once.
 */
package com.pridano.sqlite.dao;

import com.pridano.Image.selector.bean.FunctionItemInfo;
import com.pridano.Image.selector.bean.Image;
import com.pridano.Image.selector.bean.ObjectInfo;
import com.pridano.Image.selector.bean.TextInfo;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * @see org.greenrobot.greendao.AbstractDaoSession
 */
public class DaoSession extends AbstractDaoSession {

    private final DaoConfig functionItemInfoDaoConfig;
    private final DaoConfig imageDaoConfig;
    private final DaoConfig objectInfoDaoConfig;
    private final DaoConfig textInfoDaoConfig;

    private final FunctionItemInfoDao functionItemInfoDao;
    private final ImageDao imageDao;
    private final ObjectInfoDao objectInfoDao;
    private final TextInfoDao textInfoDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // Cloned so this session's identity scope does not share cached entities with other
        // sessions made from the same map. initIdentityScope then sets up the cache kind chosen by
        // type.
        functionItemInfoDaoConfig = daoConfigMap.get(FunctionItemInfoDao.class).clone();
        functionItemInfoDaoConfig.initIdentityScope(type);

        imageDaoConfig = daoConfigMap.get(ImageDao.class).clone();
        imageDaoConfig.initIdentityScope(type);

        objectInfoDaoConfig = daoConfigMap.get(ObjectInfoDao.class).clone();
        objectInfoDaoConfig.initIdentityScope(type);

        textInfoDaoConfig = daoConfigMap.get(TextInfoDao.class).clone();
        textInfoDaoConfig.initIdentityScope(type);

        // The DAOs are built only after every config has its identity scope, since each DAO takes
        // its config in its constructor.
        functionItemInfoDao = new FunctionItemInfoDao(functionItemInfoDaoConfig, this);
        imageDao = new ImageDao(imageDaoConfig, this);
        objectInfoDao = new ObjectInfoDao(objectInfoDaoConfig, this);
        textInfoDao = new TextInfoDao(textInfoDaoConfig, this);

        // Maps each entity class to its DAO so the session's generic entity methods can find the
        // right DAO from an object's class.
        registerDao(FunctionItemInfo.class, functionItemInfoDao);
        registerDao(Image.class, imageDao);
        registerDao(ObjectInfo.class, objectInfoDao);
        registerDao(TextInfo.class, textInfoDao);
    }
    
    public void clear() {
        // Only drops cached entity objects; the rows in the database stay.
        functionItemInfoDaoConfig.clearIdentityScope();
        imageDaoConfig.clearIdentityScope();
        objectInfoDaoConfig.clearIdentityScope();
        textInfoDaoConfig.clearIdentityScope();
    }

    public FunctionItemInfoDao getFunctionItemInfoDao() {
        return functionItemInfoDao;
    }

    public ImageDao getImageDao() {
        return imageDao;
    }

    public ObjectInfoDao getObjectInfoDao() {
        return objectInfoDao;
    }

    public TextInfoDao getTextInfoDao() {
        return textInfoDao;
    }

}
