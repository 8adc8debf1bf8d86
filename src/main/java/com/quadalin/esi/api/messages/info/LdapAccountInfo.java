package com.quadalin.esi.api.messages.info;

import java.io.Serializable;

/**
 * An LDAP account: its id in the directory and the name of the realm it belongs to.
 */
public class LdapAccountInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    private final String id;
    private final String realm;

    public LdapAccountInfo(String id, String realm) {
        this.id = id;
        this.realm = realm;
    }

    public String getId() {
        return this.id;
    }

    public String getRealm() {
        return this.realm;
    }
}
