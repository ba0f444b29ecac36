/*
 * Stand-in for the sign-in SDK com.beltetec.oacguaa, the maker's other product, which can't be had:
 * the error codes of the stand-in and their texts.
 */
package com.beltetec.oacguaa.callback;

public final class UserCallBackTips {
    public static final int LOGIN_EXPIRED = 33;
    public static final int WRONG_PASSWORD = 34;
    public static final int WRONG_CODE = 35;
    public static final int NO_SUCH_ACCOUNT = 36;
    public static final int UNKNOWN_REQUEST = 40;

    private UserCallBackTips() {
    }

    public static String getCodeTops(int code) {
        switch (code) {
            case LOGIN_EXPIRED:
                return "登录认证过期";
            case WRONG_PASSWORD:
                return "原密码错误";
            case WRONG_CODE:
                return "验证码错误";
            case NO_SUCH_ACCOUNT:
                return "账号不存在";
            case UNKNOWN_REQUEST:
                return "不支持的请求";
            default:
                return "请求失败(" + code + ")";
        }
    }
}
