/*
 * Unauthenticated token that names a user and has no credentials, used for a user already known
 * from a bearer token.
 */
package com.dorvonor.oauth.token;

import org.springframework.security.authentication.UsernamePasswordAuthenticationToken;

public class UsernameAuthenticationToken extends UsernamePasswordAuthenticationToken {
    public UsernameAuthenticationToken(String username) {
        super(username, null);
    }
}
