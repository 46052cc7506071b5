/*
 * Integer codes that tell first-load, refresh and load-more requests apart.
 */
package com.pridano.mvp.base;

public class LoadDataType {


    public final static int TYPE_FIRST_LOAD = 0;
    public static final int TYPE_REFRESH = 1;
    public static final int TYPE_LOAD_MORE = 2;


}
