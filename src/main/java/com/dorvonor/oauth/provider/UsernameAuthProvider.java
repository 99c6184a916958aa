/*
 * Authenticates UsernameAuthenticationToken requests by user name alone, using the
 * DaoAuthenticationProvider lookup through the given UserDetailsService. authenticate rewraps the
 * principal as a UsernamePasswordAuthenticationToken with no credentials, and the password
 * comparison step is overridden to do nothing. Success therefore depends on the user being found
 * and passing the parent's account-status checks.
 */
package com.dorvonor.oauth.provider;

import com.dorvonor.oauth.token.UsernameAuthenticationToken;

import org.springframework.security.authentication.UsernamePasswordAuthenticationToken;
import org.springframework.security.authentication.dao.DaoAuthenticationProvider;
import org.springframework.security.core.Authentication;
import org.springframework.security.core.AuthenticationException;
import org.springframework.security.core.userdetails.UserDetails;
import org.springframework.security.core.userdetails.UserDetailsService;
import org.springframework.stereotype.Component;

@Component
public class UsernameAuthProvider extends DaoAuthenticationProvider {
    public UsernameAuthProvider(UserDetailsService userDetailsService) {
        super.setUserDetailsService(userDetailsService);
    }

    @Override
    public Authentication authenticate(Authentication authentication) throws AuthenticationException {
        // The rewrap is needed because the parent accepts only a
        // UsernamePasswordAuthenticationToken; the returned authentication is of that type, not
        // UsernameAuthenticationToken.
        return super.authenticate(new UsernamePasswordAuthenticationToken(authentication.getPrincipal(), null));
    }

    @Override
    protected void additionalAuthenticationChecks(UserDetails userDetails,
                                                  UsernamePasswordAuthenticationToken authentication) throws
            AuthenticationException {
        // No further checks
    }

    @Override
    public boolean supports(Class<?> authentication) {
        // ProviderManager consults supports first, so this provider only sees
        // UsernameAuthenticationToken and its subclasses; plain username-password tokens are not
        // handled here.
        return UsernameAuthenticationToken.class.isAssignableFrom(authentication);
    }
}
