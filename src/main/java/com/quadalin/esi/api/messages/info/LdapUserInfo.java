/*
 * Adds a user's DN, full name, department, e-mail and mobile to the id and realm that
 * LdapAccountInfo keeps. Every field is set once in the constructor and only read afterwards.
 */
package com.quadalin.esi.api.messages.info;

/**
 * An LDAP user account with its directory attributes.
 */
public class LdapUserInfo extends LdapAccountInfo {
    /**
     * Versions this class's own serialized fields; the superclass keeps its own serialVersionUID
     * for the id and realm.
     */
    private static final long serialVersionUID = 1L;

    private final String userDN;
    private final String fullName;
    private final String department;
    private final String email;
    private final String mobile;

    public LdapUserInfo(String id, String realm, String userDN, String fullName, String department, String email,
            String mobile) {
        super(id, realm);
        this.userDN = userDN;
        this.fullName = fullName;
        this.department = department;
        this.email = email;
        this.mobile = mobile;
    }

    public String getUserDN() {
        return this.userDN;
    }

    public String getFullName() {
        return this.fullName;
    }

    public String getDepartment() {
        return this.department;
    }

    public String getEmail() {
        return this.email;
    }

    public String getMobile() {
        return this.mobile;
    }
}
