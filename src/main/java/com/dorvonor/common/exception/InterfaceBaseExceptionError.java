/*
 * Contract for an error that supplies a message and a short code.
 */
package com.dorvonor.common.exception;

public interface InterfaceBaseExceptionError {
    String getMessage();

    String code();
}
