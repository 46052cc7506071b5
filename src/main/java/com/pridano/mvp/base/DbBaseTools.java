package com.pridano.mvp.base;

import org.greenrobot.greendao.AbstractDao;

import java.util.List;

/**
 * Shared greenDAO access for one entity type. The dao is asked of initDao on every use, so it is
 * always the one of the current database session.
 */
public abstract class DbBaseTools<T> {

    /**
     * @return the dao of the entity
     */
    protected abstract AbstractDao initDao();

    protected abstract void resetDao();

    @SuppressWarnings("unchecked")
    public AbstractDao<T, Long> getDao() {
        return initDao();
    }

    public List<T> query() {
        return getDao().loadAll();
    }

    public void insert(T entity) {
        getDao().insert(entity);
    }

    public void insert(List<T> list) {
        getDao().insertInTx(list);
    }

    public void update(T entity) {
        getDao().update(entity);
    }

    public void update(List<T> list) {
        getDao().updateInTx(list);
    }

    public void delete(T entity) {
        getDao().delete(entity);
    }

    public void delete(List<T> list) {
        getDao().deleteInTx(list);
    }
}
