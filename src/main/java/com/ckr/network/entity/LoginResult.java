/*
 * Login reply, read by the field-based JSON mapper and stored as JSON after a login; setPhone lets
 * a later phone binding update the stored copy.
 */
package com.ckr.network.entity;

public class LoginResult {
    private String userName;
    private String phone;
    private long dbid;
    private String jwtToken;

    public String getUserName() {
        return userName;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public long getDbid() {
        return dbid;
    }

    public String getJwtToken() {
        return jwtToken;
    }

    public void setJwtToken(String jwtToken) {
        this.jwtToken = jwtToken;
    }
}
