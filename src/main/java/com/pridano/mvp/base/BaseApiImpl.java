/*
 * Base for data-access classes: a TAG holding the runtime class name and an empty onDestroy.
 */
package com.pridano.mvp.base;

public abstract class BaseApiImpl implements BaseApi {

    protected final String TAG = getClass().getSimpleName();

    @Override
    public void onDestroy() {

    }
}
