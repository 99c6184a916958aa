/*
 * JPA entity for a stored refresh token: the token id is the primary key, and both the token and
 * the authentication it was issued for are held as opaque byte arrays in large-object columns.
 */
package com.dorvonor.oauth.entity;

import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Lob;

@Entity
public class OAuthRefreshToken {
    
    @Id
    private String tokenId;
    @Lob
    private byte[] authentication;
    @Lob
    private byte[] token;
    
    /**
     * JPA needs this no-argument constructor to create instances when loading rows.
     */
    public OAuthRefreshToken() {
    }
    
    public String getTokenId() {
        return tokenId;
    }
    
    public byte[] getAuthentication() {
        return authentication;
    }
    
    public byte[] getToken() {
        return token;
    }
    
    public void setTokenId(final String tokenId) {
        this.tokenId = tokenId;
    }
    
    public void setAuthentication(final byte[] authentication) {
        this.authentication = authentication;
    }
    
    public void setToken(final byte[] token) {
        this.token = token;
    }
}
