/*
 * Persistent access-token record keyed by authentication id, with the token and its authentication
 * held as binary large objects.
 */
package com.dorvonor.oauth.entity;

import javax.persistence.*;

@Entity
public class OAuthAccessToken {

    @Id
    private String authenticationId;
    private String tokenId;
    @Lob
    private byte[] token;
    private String userName;
    private String clientId;
    @Lob
    private byte[] authentication;
    private String refreshToken;
}
