/*
 * Lifecycle contract for data-access objects; BasePresenterImpl calls onDestroy when it is torn
 * down.
 */
package com.pridano.mvp.base;

public interface BaseApi {

    void onDestroy();
}
