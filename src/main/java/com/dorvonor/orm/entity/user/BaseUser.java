/*
 * Persistent user account with a database-generated id, credentials, an active flag and
 * authorities.
 */
package com.dorvonor.orm.entity.user;

import java.util.Set;

import javax.persistence.*;

@Entity
public class BaseUser {

    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private Long id;
    private String username;
    private String password;
    private boolean active;
    /**
     * Eager, so the authorities are loaded together with the user and stay available after the
     * persistence context closes.
     */
    @ManyToMany(fetch = FetchType.EAGER)
    private Set<Authority> authorities;

    public Long getId() {
        return id;
    }

    public String getUsername() {
        return username;
    }

    public String getPassword() {
        return password;
    }

    public boolean isActive() {
        return active;
    }

    public Set<Authority> getAuthorities() {
        return authorities;
    }
}
