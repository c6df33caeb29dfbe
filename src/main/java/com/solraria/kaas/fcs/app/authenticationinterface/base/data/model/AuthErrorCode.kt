/*
 * Lists authentication failures, each with a numeric code and a message. The first groups are
 * keyed by leading hex digit: 0x1xx general, 0x2xx account, 0x3xx token and 0x4xx browser.
 */
package com.solraria.kaas.fcs.app.authenticationinterface.base.data.model

enum class AuthErrorCode(val errorCode: Int, val message: String) {
    UNKNOWN_ERROR(0x100, "Unknown error"),
    NO_INTERNET_CONNECTION(0x101, "No internet connection"),
    NOT_IMPLEMENTED(0x103, "Do not call this without implementation"),

    USER_NOT_CONFIRMED(0x200, "User not confirmed"),
    NEW_PASSWORD_REQUIRED(0x201, "New password required"),
    USER_NOT_AUTHORISED(0x202, "User not authorised"),
    NEED_CONFIRMATION(0x203, "Need confirmation"),
    ALIAS_EXISTS_ERROR(0x204, "Alias exists"),
    INVALID_PARAMETER_ERROR(0x205, "Invalid parameter"),
    CODE_MISMATCH_ERROR(0x206, "Code mismatch"),
    USERNAME_EXISTS_ERROR(0x207, "Username exists"),
    INVALID_PASSWORD_ERROR(0x208, "Invalid password"),

    AUTH_DATA_NULL(0x300, "Auth data null"),
    TOKEN_REQUEST_ERROR(0x301, "Token request failed"),
    TOKEN_EXCHANGE_ERROR(0x302, "Token exchange failed"),
    TOKEN_PARSE_ERROR(0x303, "Invalid token"),

    SUPPORTED_BROWSER_NOT_FOUND_ERROR(0x400, "Couldn't find a supported browser."),
    /**
     * 0x667 and the AUTHING_ entries below sit outside those groups and carry Chinese messages.
     */
    FIRST_LOGIN_RESET_PASSWORD(0x667, "First login need to reset password"),

    AUTHING_NEWPHONE_OLDPHONE_SAME(0x8b6, "新手机号和旧手机号一样"),
    AUTHING_CODE_EXPIRED(0x7d1, "验证码过期"),
    AUTHING_USERNAME_EXISTS_ERROR(0x7ea, "用户已存在，请不要重复注册"),
    AUTHING_SERVICE_ERROR(0x1f4, "系统报错，请稍后再试"),
    /**
     * This entry and the next share 0x7d4, so the integer alone cannot tell them apart.
     */
    AUTHING_USER_NOT_EXIST(0x7d4, "用户不存在"),
    AUTHING_LOGIN_PHONE_INVALID(0x7d4, "用户名错误"),
    AUTHING_LOGIN_PASSWORD_INVALID(0x91d, "密码错误"),
    AUTHING_CHANGE_PASSWORD_INVALID(0x1a6, "旧密码输入错误")
}
