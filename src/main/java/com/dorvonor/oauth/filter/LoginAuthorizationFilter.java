/*
 * Authenticates each request from its bearer token. If the token exists in the store and has not
 * expired, the user name stored with it is authenticated again through the authentication manager,
 * so the user's current state is checked on every request. On success the result goes into the
 * security context. Otherwise the context stays empty and the later rules refuse the request.
 */
package com.dorvonor.oauth.filter;

import com.dorvonor.oauth.token.UsernameAuthenticationToken;

import java.io.IOException;

import javax.servlet.*;
import javax.servlet.http.*;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;
import org.springframework.security.authentication.AuthenticationManager;
import org.springframework.security.core.*;
import org.springframework.security.core.context.SecurityContextHolder;
import org.springframework.security.oauth2.common.OAuth2AccessToken;
import org.springframework.security.oauth2.provider.authentication.BearerTokenExtractor;
import org.springframework.security.oauth2.provider.token.TokenStore;
import org.springframework.stereotype.Component;
import org.springframework.web.filter.OncePerRequestFilter;

@Component
public class LoginAuthorizationFilter extends OncePerRequestFilter {

    @Autowired
    private TokenStore tokenStore;
    /**
     * Lazy because the manager is itself a bean of WebSecurityConfiguration, which injects this
     * filter; the proxy breaks that cycle.
     */
    @Lazy
    @Autowired
    private AuthenticationManager authenticationManager;

    public static OAuth2AccessToken readAccessToken(HttpServletRequest request, TokenStore tokenStore) {
        // Null when the request carries no bearer token, and both callers treat null as no token.
        Authentication bearer = new BearerTokenExtractor().extract(request);
        return bearer == null ? null : tokenStore.readAccessToken((String) bearer.getPrincipal());
    }

    @Override
    protected void doFilterInternal(HttpServletRequest request, HttpServletResponse response, FilterChain chain)
            throws ServletException, IOException {
        OAuth2AccessToken accessToken = readAccessToken(request, tokenStore);
        if (accessToken != null && !accessToken.isExpired()) {
            String username = tokenStore.readAuthentication(accessToken).getName();
            try {
                SecurityContextHolder.getContext().setAuthentication(
                        authenticationManager.authenticate(new UsernameAuthenticationToken(username)));
            } catch (AuthenticationException e) {
                // the request goes on unauthenticated
            }
        }
        // Always continues the chain, whether or not authentication succeeded.
        chain.doFilter(request, response);
    }
}
