/*
 * Mutable error body with setters only. The field-visibility setting lets Jackson serialize the
 * private fields without getters, so every field that was set appears in the JSON.
 */
package com.dorvonor.common.exception;

import com.fasterxml.jackson.annotation.JsonAutoDetect;

@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.ANY)
public class ErrorInfo {
    private String message;
    private String traceId;
    /**
     * Held as text, so it serializes as a string such as '401', which is the form the tests match.
     */
    private String status;
    private String error;
    private String code;

    public void setMessage(final String message) {
        this.message = message;
    }

    public void setTraceId(final String traceId) {
        this.traceId = traceId;
    }

    public void setStatus(final String status) {
        this.status = status;
    }

    public void setError(final String error) {
        this.error = error;
    }

    public void setCode(final String code) {
        this.code = code;
    }
}
