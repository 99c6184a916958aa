/*
 * Concrete BaseUser repository, so Spring Data creates an implementation with findByUsername.
 */
package com.dorvonor.example;

import com.dorvonor.orm.entity.user.BaseUser;
import com.dorvonor.orm.repository.BaseUserRepository;

public interface UserRepository extends BaseUserRepository<BaseUser> {
}
