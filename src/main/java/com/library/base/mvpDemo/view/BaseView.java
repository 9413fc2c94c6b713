package com.library.base.mvpDemo.view;

/**
 * 所有View节点的基类，包含了基本的Loading,Toast
 */
public interface BaseView {
    /* Loading显示 */
    void showLoading();

    /* Loading隐藏 */
    void hideLoading();

    /* Toast显示 */
    void showToast(String message);

    /* 显示错误 */
    void showError(String code, String message);

}
