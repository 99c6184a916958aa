/*
 * Fixed error codes, each paired with a default message and exposed through the
 * InterfaceBaseExceptionError accessors.
 */
package com.dorvonor.common.exception;

public enum ErrorCode implements InterfaceBaseExceptionError {
    UNAUTHORIZED("AUTH_401", "Full authentication is required"),
    FORBIDDEN("AUTH_403", "Access denied");

    /**
     * Package-private, and set only by the constructor.
     */
    String code;
    String message;

    ErrorCode(String code, String message){
        this.code = code;
        this.message = message;
    }
    public String getMessage() {
        return this.message;
    }
    public String code() {
        return this.code;
    }
}
