/*
 * Granted authority stored as an entity whose name is its primary key.
 */
package com.dorvonor.orm.entity.user;

import javax.persistence.*;

@Entity
public class Authority {

    @Id
    private String name;

    public String getName() {
        return name;
    }
}
