package com.calnozo.mobile.base;

/**
 * How a model hands a request's result back to its presenter.
 */
public interface OnLoadDataListListener<T> {
    void onSuccess(T data);

    void onFailure(Throwable t);
}
