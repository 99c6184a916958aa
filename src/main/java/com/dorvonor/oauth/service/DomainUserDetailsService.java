/*
 * Loads a user by login for Spring Security from the domain user repository and converts the
 * result to a BrightUser with role-prefixed authorities. It is registered only when no other
 * UserDetailsService bean exists.
 */
package com.dorvonor.oauth.service;

import com.dorvonor.oauth.exception.error.UserExceptionError;
import com.dorvonor.orm.entity.user.BaseUser;
import com.dorvonor.orm.repository.BaseUserRepository;

import java.util.Set;
import java.util.stream.Collectors;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.autoconfigure.condition.ConditionalOnMissingBean;
import org.springframework.security.core.GrantedAuthority;
import org.springframework.security.core.authority.SimpleGrantedAuthority;
import org.springframework.security.core.userdetails.UserDetails;
import org.springframework.security.core.userdetails.UserDetailsService;
import org.springframework.security.core.userdetails.UsernameNotFoundException;
import org.springframework.stereotype.Service;

@Service
@ConditionalOnMissingBean(UserDetailsService.class)
public class DomainUserDetailsService implements UserDetailsService {

    @Autowired
    private BaseUserRepository<? extends BaseUser> userProfileRepository;

    @Override
    public UserDetails loadUserByUsername(final String login) {
        // An unknown login becomes a UsernameNotFoundException carrying the message "User not
        // found".
        return userProfileRepository.findByUsername(login).map(this::mapToUser)
                .orElseThrow(() -> new UsernameNotFoundException(UserExceptionError.USER_NOT_FOUND.getMessage()));
    }

    private UserDetails mapToUser(final BaseUser userProfile) {
        // Each authority name gets the ROLE_ prefix so that role checks match; for example, name
        // ADMIN becomes ROLE_ADMIN and satisfies hasRole("ADMIN"). Collecting into a set drops
        // duplicate names.
        Set<GrantedAuthority> authorities = userProfile.getAuthorities().stream()
                .map(authority -> new SimpleGrantedAuthority("ROLE_" + authority.getName()))
                .collect(Collectors.toSet());

        // isActive fills the fourth argument and the next three flags are fixed to true, so in
        // this mapping only the active flag can vary per user.
        return new BrightUser(userProfile.getId(),
                userProfile.getUsername(),
                userProfile.getPassword(),
                userProfile.isActive(),
                true,
                true,
                true,
                authorities);
    }
}
