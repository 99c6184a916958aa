/*
 * Supplies the key under which an authentication's token is stored.
 */
package com.dorvonor.oauth;

import java.util.UUID;

import org.springframework.security.oauth2.provider.OAuth2Authentication;
import org.springframework.security.oauth2.provider.token.AuthenticationKeyGenerator;
import org.springframework.stereotype.Component;

@Component
public class UniqueAuthenticationKeyGenerator implements AuthenticationKeyGenerator {

    @Override
    public String extractKey(OAuth2Authentication authentication) {
        // A new random value on every call, so repeated logins of the same user never share a key
        // and each login gets its own token.
        return UUID.randomUUID().toString();
    }
}
