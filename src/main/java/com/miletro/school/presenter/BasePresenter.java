/*
 * Holds the context and view that every presenter subclass shares; both are set once, at
 * construction, and subclasses read them as protected fields.
 */
package com.miletro.school.presenter;

import android.content.Context;

import com.miletro.school.view.BaseView;

/**
 * MVP架构的基类
 */

public abstract class BasePresenter<T extends BaseView> {

    protected T view;
    protected Context context;

    public BasePresenter(Context context, T view) {
        this.context = context;
        this.view = view;
    }

}
