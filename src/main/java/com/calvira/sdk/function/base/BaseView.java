package com.calvira.sdk.function.base;

    /**
     * mvp view层基础接口
     *
     */
    public interface BaseView {

        /**
         * 展示加载中
         */
        void showLoading();

        /**
         * 隐藏加载中
         */
        void hitLoading();

        /**
         * 展示一条提示信息
         * @param msg
         */
        void showMsg(String msg);

        /**
         * 远端登录回调
         */
        void onRemoteLogin();
    }
