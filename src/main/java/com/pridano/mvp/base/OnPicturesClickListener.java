/*
 * Callback for a picture list: onClick gets the tapped position, and onAdd gets an add request.
 */
package com.pridano.mvp.base;

public interface OnPicturesClickListener {
    void onClick(int pos);


    void onAdd();

}
