/*
 * Error catalogue for user-related failures: each constant carries a code in the USER_1xx range, a
 * human-readable message and an optional detail text. getMessage and code return the first two,
 * and DomainUserDetailsService uses USER_NOT_FOUND's message.
 */
package com.dorvonor.oauth.exception.error;

import com.dorvonor.common.exception.InterfaceBaseExceptionError;

public enum  UserExceptionError implements InterfaceBaseExceptionError  {
    USER_NOT_FOUND("USER_101", "User not found", "{0}"),
    USER_NOT_ACTIVE("USER_102", "User not active", "{0}"),
    USER_ALREADY_EXISTS("USER_103", "User already exists", null),
    USER_PASSWORD_INVALID("USER_104", "Current password is invalid", null),
    USER_NOT_LOGGED_IN("USER_105", "Not logged in", null),
    UNAUTHORIZED("USER_106", "Access denied", null);

    String code;
    String message;
    String detail;

    UserExceptionError(String code, String message, String detail){
        this.code = code;
        this.message = message;
        this.detail = detail;
    }
    public String getMessage() {
        return this.message;
    }
    public String code() {
        return this.code;
    }
}
