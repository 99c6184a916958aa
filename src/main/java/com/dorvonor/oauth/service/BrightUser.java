/*
 * Spring Security user that also carries the user's database id.
 */
package com.dorvonor.oauth.service;

import java.util.Collection;

import org.springframework.security.core.GrantedAuthority;
import org.springframework.security.core.userdetails.User;

public class BrightUser extends User {

    private final Long id;

    public BrightUser(Long id, String username, String password, boolean enabled, boolean accountNonExpired,
                      boolean credentialsNonExpired, boolean accountNonLocked,
                      Collection<? extends GrantedAuthority> authorities) {
        // The account flags and authorities are passed on to User unchanged, and User's
        // constructor rejects a null username or password.
        super(username, password, enabled, accountNonExpired, credentialsNonExpired, accountNonLocked, authorities);
        this.id = id;
    }
}
