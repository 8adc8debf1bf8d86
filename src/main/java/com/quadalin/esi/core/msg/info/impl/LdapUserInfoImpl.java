/*
 * Immutable value object implementing LdapUserInfo: the constructor stores six string attributes
 * of a directory user exactly as passed, with no validation or null checks, and each getter
 * returns its field unchanged.
 */
package com.quadalin.esi.core.msg.info.impl;

import com.quadalin.esi.api.info.LdapUserInfo;

public class LdapUserInfoImpl implements LdapUserInfo {
    private final String userName;
    private final String userDN;
    private final String fullName;
    private final String department;
    private final String email;
    private final String mobile;

    /**
     * Argument order is userName, userDN, fullName, department, email, mobile; all are strings, so
     * swapped arguments still compile.
     */
    public LdapUserInfoImpl(final String userName, final String userDN, final String fullName, final String department,
            final String email, final String mobile) {
        this.userName = userName;
        this.userDN = userDN;
        this.fullName = fullName;
        this.department = department;
        this.email = email;
        this.mobile = mobile;
    }

    @Override
    public String getUserName() {
        return userName;
    }

    @Override
    public String getUserDN() {
        return userDN;
    }

    @Override
    public String getFullName() {
        return fullName;
    }

    @Override
    public String getDepartment() {
        return department;
    }

    @Override
    public String getEmail() {
        return email;
    }

    @Override
    public String getMobile() {
        return mobile;
    }
}
