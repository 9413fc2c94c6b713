/*
 * Maps authentication type strings to enum constants.
 */
package com.library.base.bean;

public enum AuthType {

    AUTH_TYPE_DEFAULT("DEFAULT"),
    AUTH_TYPE_LDAP("LDAP"),
    AUTH_TYPE_OAUTH2("OAUTH2"),
    AUTH_TYPE_SAML("SAML"),
    AUTH_TYPE_CAS("CAS");

    private String type;

    AuthType(String type) {
        this.type = type;
    }

    /**
     * Matching is exact and case-sensitive; "ldap", null or any unknown text falls back to
     * AUTH_TYPE_DEFAULT.
     */
    public static AuthType getValue(String type) {
        for (AuthType e : AuthType.values()) {
            if (e.getType().equals(type)) {
                return e;
            }
        }
        return AUTH_TYPE_DEFAULT;
    }

    public String getType() {
        return this.type;
    }

}
