/*
 * On logout, revokes the bearer token sent with the request by deleting it and its refresh token
 * from the store. The token is read from the request itself rather than from the security context.
 * Nothing is written to the response, so the logout answers with an empty 200.
 */
package com.dorvonor.oauth.handler;

import com.dorvonor.oauth.filter.LoginAuthorizationFilter;

import javax.servlet.http.*;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.core.Authentication;
import org.springframework.security.oauth2.common.OAuth2AccessToken;
import org.springframework.security.oauth2.provider.token.TokenStore;
import org.springframework.security.web.authentication.logout.LogoutSuccessHandler;
import org.springframework.stereotype.Component;

@Component
public class BrightLogoutSuccessHandler implements LogoutSuccessHandler {

    @Autowired
    private TokenStore tokenStore;

    @Override
    public void onLogoutSuccess(HttpServletRequest request, HttpServletResponse response,
                                Authentication authentication) {
        OAuth2AccessToken accessToken = LoginAuthorizationFilter.readAccessToken(request, tokenStore);
        if (accessToken != null) {
            // Both are removed, so after logout neither the access token nor a refresh grant with
            // the old refresh token works.
            tokenStore.removeRefreshToken(accessToken.getRefreshToken());
            tokenStore.removeAccessToken(accessToken);
        }
    }
}
