/*
 * Answers a request that Spring Security rejects as unauthenticated with a 401 JSON body. It
 * builds an ErrorInfo from the shared UNAUTHORIZED error code and the current request's trace id,
 * then serializes it straight to the response writer.
 */
package com.dorvonor.oauth.handler;

import com.dorvonor.common.exception.ErrorCode;
import com.dorvonor.common.exception.ErrorInfo;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.slf4j.MDC;
import org.springframework.http.HttpStatus;
import org.springframework.http.MediaType;
import org.springframework.security.core.AuthenticationException;
import org.springframework.security.web.AuthenticationEntryPoint;
import org.springframework.stereotype.Component;

@Component
public class AccessDeniedAuthenticationEntryPoint implements AuthenticationEntryPoint {

    private static final Logger LOG = LoggerFactory.getLogger(AccessDeniedAuthenticationEntryPoint.class);

    @Override
    public void commence(HttpServletRequest httpServletRequest, HttpServletResponse httpServletResponse,
                         AuthenticationException e) throws IOException {
        LOG.debug("Pre-authenticated entry point called. Rejecting access");
        // Content type and status are set before anything is written, because once the writer
        // flushes, the response is committed and later header changes are lost.
        httpServletResponse.setContentType(MediaType.APPLICATION_JSON_VALUE);
        httpServletResponse.setStatus(HttpStatus.UNAUTHORIZED.value());
        ErrorInfo errorInfo = new ErrorInfo();
        errorInfo.setMessage(ErrorCode.UNAUTHORIZED.getMessage());
        // The trace id comes from the logging MDC of the current thread; if nothing put a traceId
        // there, this field is null.
        errorInfo.setTraceId(MDC.get("traceId"));
        // For 401 this gives status "401" and, on the next line, error "Unauthorized".
        errorInfo.setStatus(String.valueOf(HttpStatus.UNAUTHORIZED.value()));
        errorInfo.setError(HttpStatus.UNAUTHORIZED.getReasonPhrase());
        errorInfo.setCode(ErrorCode.UNAUTHORIZED.code());
        // A new ObjectMapper is created on each call, so the output uses Jackson defaults rather
        // than any application-configured mapper.
        httpServletResponse.getWriter().write(new ObjectMapper().writeValueAsString(errorInfo));
    }
}
