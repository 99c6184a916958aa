/*
 * Extends the default OAuth2 exception translation by adding status, message, traceId and code
 * entries to the error body, while keeping the HTTP status the parent chose.
 */
package com.dorvonor.oauth.handler;

import com.dorvonor.common.exception.ErrorCode;

import org.slf4j.MDC;
import org.springframework.http.ResponseEntity;
import org.springframework.security.oauth2.common.exceptions.OAuth2Exception;
import org.springframework.security.oauth2.provider.error.DefaultWebResponseExceptionTranslator;
import org.springframework.stereotype.Component;

@Component
public class ErrorWebResponseExceptionTranslator extends DefaultWebResponseExceptionTranslator {

    @Override
    public ResponseEntity<OAuth2Exception> translate(Exception e) throws Exception {
        ResponseEntity<OAuth2Exception> response = super.translate(e);
        OAuth2Exception body = response.getBody();
        // The status entry mirrors the HTTP status; for example, an AccessDeniedException that the
        // parent maps to 403 yields status "403".
        body.addAdditionalInformation("status", String.valueOf(response.getStatusCode().value()));
        body.addAdditionalInformation("message", e.getLocalizedMessage());
        body.addAdditionalInformation("traceId", MDC.get("traceId"));
        // The code entry is ErrorCode.FORBIDDEN's code for every exception, whatever status was
        // chosen.
        body.addAdditionalInformation("code", ErrorCode.FORBIDDEN.code());
        return response;
    }
}
