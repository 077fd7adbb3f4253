package com.calnozo.mobile.base;

/**
 * What a presenter tells its screen: progress, a failure, and the data it loaded.
 */
public interface BaseView<T> {
    void showProgress();

    void hideProgress();

    void showLoadFailMsg(Throwable throwable);

    void newDatas(T data);
}
