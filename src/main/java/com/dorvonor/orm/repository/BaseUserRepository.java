/*
 * Generic user lookup by name, returning an empty Optional when no user matches.
 */
package com.dorvonor.orm.repository;

import com.dorvonor.orm.entity.user.BaseUser;

import java.util.Optional;

import org.springframework.data.repository.*;

/**
 * Spring Data does not create an implementation for this interface itself; concrete subinterfaces
 * get one.
 */
@NoRepositoryBean
public interface BaseUserRepository<T extends BaseUser> extends Repository<T, Long> {
    Optional<T> findByUsername(String username);
}
