/*
 * Status codes shared as interface constants, so implementing classes can use them unqualified;
 * values run from -1 to 6, with 2 and 3 unassigned.
 */
package com.jaldara.sdk.common.utils;

public interface CallbackCode {
    /**
     * 未开始、准备中
     */
    public static final int PREPARE = -1;
    /**
     * 出错
     */
    public static final int ERROR = 0;
    /**
     * 成功
     */
    public static final int SUCCESS = 1;
    /**
     * 取消
     */
    public static final int CANCEL = 4;
    /**
     * 完成,
     */
    public static final int FINISH = 5;

    /**
     * 注销
     */
    public static final int LOGOUT = 6;
}
