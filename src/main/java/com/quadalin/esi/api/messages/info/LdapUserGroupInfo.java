/*
 * Extends the LDAP account record, passing id and realm to its constructor, and adds a group
 * description plus the member strings held in the caller's ArrayList, uncopied.
 */
package com.quadalin.esi.api.messages.info;

import java.util.ArrayList;

public class LdapUserGroupInfo extends LdapAccountInfo {
    private static final long serialVersionUID = 7640714940126122387L;

    private final String description;
    private final ArrayList<String> member;

    public LdapUserGroupInfo(String id, String realm, String description, ArrayList<String> member) {
        super(id, realm);
        this.description = description;
        this.member = member;
    }

    public String getDescription() {
        return this.description;
    }

    public ArrayList<String> getMember() {
        return this.member;
    }

}
