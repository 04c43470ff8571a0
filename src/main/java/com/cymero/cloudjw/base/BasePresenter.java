/*
 * Pair of lifecycle calls the view makes on its presenter: onStart when it is set up, and
 * onDestory when it is torn down.
 */
package com.cymero.cloudjw.base;

public interface BasePresenter {

    void onStart();

    void onDestory();
}
