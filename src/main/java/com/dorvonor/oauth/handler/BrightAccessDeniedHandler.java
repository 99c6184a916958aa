/*
 * Handles access-denied failures for callers who are already authenticated by reusing the OAuth2
 * error pipeline. The constructor installs the WebResponseExceptionTranslator bean, and handle
 * passes the exception to doHandle, which translates it into an OAuth2 error response and renders
 * it.
 */
package com.dorvonor.oauth.handler;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.access.AccessDeniedException;
import org.springframework.security.oauth2.provider.error.AbstractOAuth2SecurityExceptionHandler;
import org.springframework.security.oauth2.provider.error.WebResponseExceptionTranslator;
import org.springframework.security.web.access.AccessDeniedHandler;
import org.springframework.stereotype.Component;

@Component
public class BrightAccessDeniedHandler extends AbstractOAuth2SecurityExceptionHandler implements AccessDeniedHandler {
    /**
     * When the injected translator is ErrorWebResponseExceptionTranslator, the rendered body also
     * gains its status, message, traceId and code entries.
     */
    public BrightAccessDeniedHandler(@Autowired WebResponseExceptionTranslator exceptionTranslator) {
        setExceptionTranslator(exceptionTranslator);
    }

    @Override
    public void handle(HttpServletRequest request, HttpServletResponse response,
                       AccessDeniedException authException) throws IOException, ServletException {
        doHandle(request, response, authException);
    }
}
