/*
 * Access-control identifiers: fixed UUIDs for roles and permissions, type strings for protected
 * objects, a separator and an access scope enum. Roles and permissions are grouped by the object
 * they apply to: resources, users or the server, and every field is implicitly public, static and
 * final.
 */
package com.quadalin.esi.api.constants;

import java.util.UUID;

public interface RbacConstants {
    /**
     * Held as a one-character String rather than a char.
     */
    String SEPARATOR = ";";

    /**
     * Nested in the interface, so implicitly public and static; it carries no fields, only its two
     * constants.
     */
    public enum AccessScope {
        /**
         * Constant order sets the ordinal values, so reordering changes ordinal() and compareTo
         * results.
         */
        GLOBAL_ONLY,
        GLOBAL_OR_OBJECT
    }

    /**
     * Protected object id representing all the protected objects of given type
     * and it's sub-types.
     */
    UUID ANY_PROTECTED_OBJECT = UUID.fromString("cda926be-58c7-4d3f-acb2-e9cdb57d8aaf");

    /*
     * Resource roles
     */
    UUID ROLE_ID_RESOURCE_CREATOR = UUID.fromString("15c045d8-44e1-4e14-8175-b209b6ae70a4");
    /**
     * Resource roles number five; each id is a constant UUID parsed by UUID.fromString when the
     * interface initializes.
     */
    UUID ROLE_ID_RESOURCE_MANAGER = UUID.fromString("3e4696d5-1937-4741-aacb-062378e0cda2");
    UUID ROLE_ID_RESOURCE_REVIEWER = UUID.fromString("e3cf7416-9cf3-42ff-84e6-e9d4283dfd18");
    UUID ROLE_ID_RESOURCE_MEMBER = UUID.fromString("417494bc-d0e8-449a-a8ac-5476dc2e6537");
    UUID ROLE_ID_RESOURCE_LOCKS_ADMINISTRATOR = UUID.fromString("a020ca32-22a2-4c90-8513-f6b9c4ea8513");

    /*
     * User roles
     */
    UUID ROLE_ID_USER_MANAGER = UUID.fromString("1b3a3af6-887f-4891-a3df-b0e7b9141ff2");
    /**
     * Two user roles, against one server role below.
     */
    UUID ROLE_ID_USER_PERMISSION_MANAGER = UUID.fromString("c2c3541a-09e9-466e-85a4-6a5f5c56001d");

    /*
     * Server roles
     */
    UUID ROLE_ID_SERVER_ADMINISTRATOR = UUID.fromString("39f47ac5-c837-4df9-9bc1-0d2a13f72a4c");

    /*
     * Protected object types
     */
    String PROTECTED_TYPE_SERVER = "com.quadalin.esi.server";
    /**
     * Type strings use dotted package-style names, one for the server and one for resources.
     */
    String PROTECTED_TYPE_RESOURCE = "com.quadalin.esi.resource";

    /*
     * Permissions on resources
     */
    UUID PERMISSION_ID_LIST_ALL_RESOURCES = UUID.fromString("d91a7ba9-a017-44ac-9ff8-4b35635cb7b9");
    /**
     * Eleven resource permissions, from listing and reading resources up to administering them.
     */
    UUID PERMISSION_ID_READ_RESOURCE = UUID.fromString("9649cb30-6933-49f1-b309-7aade63340cc");
    UUID PERMISSION_ID_EDIT_RESOURCE = UUID.fromString("0b972f77-368c-4511-9285-0069a1a8bf07");
    UUID PERMISSION_ID_EDIT_RESOURCE_PROPERTIES = UUID.fromString("a93ff74f-baae-4aea-8f79-1a9d423f35fa");
    UUID PERMISSION_ID_RELEASE_RESOURCE_LOCKS = UUID.fromString("965a6e40-a2e9-4dfb-9ce2-4a6d6e98afd4");
    UUID PERMISSION_ID_MANAGE_OWNED_RESOURCE_ACCESS_RIGHT = UUID.fromString("cddf68ab-a0ec-4174-b358-b8db4ffb8467");
    UUID PERMISSION_ID_CREATE_RESOURCE = UUID.fromString("930c939c-6ec4-4c90-9458-92eefc73b11b");
    UUID PERMISSION_ID_REMOVE_RESOURCE = UUID.fromString("7d4c8df2-2438-46ea-bc11-d76bf00bde63");
    UUID PERMISSION_ID_CATEGORIZE_RESOURCES = UUID.fromString("9a223c45-71eb-4e45-b374-a8dd319afcea");
    UUID PERMISSION_ID_MANAGE_MODEL_PERMISSIONS = UUID.fromString("fef665af-1c97-409b-a360-cf1990a3fe1b");
    UUID PERMISSION_ID_ADMINISTER_RESOURCES = UUID.fromString("fcfcc026-ed0b-46a1-8527-88d40a90a0ed");

    /*
     * Permissions on users
     */
    UUID PERMISSION_ID_LIST_ALL_USERS = UUID.fromString("34e47503-ad58-401b-a3d9-fdb0e00ea651");
    /**
     * Five user permissions, covering listing, creation, removal, property edits and permission
     * management.
     */
    UUID PERMISSION_ID_CREATE_USER = UUID.fromString("d616eb9e-d1d4-4f2d-ad24-3cfb6e57d08e");
    UUID PERMISSION_ID_REMOVE_USER = UUID.fromString("3f7a74c4-9a95-40a6-837a-2aaf7f5f91ef");
    UUID PERMISSION_ID_EDIT_USER_PROPERTIES = UUID.fromString("d81818d4-0d98-4464-b05c-e54e4af82877");
    UUID PERMISSION_ID_MANAGE_USER_PERMISSIONS = UUID.fromString("8d7423b8-4e8c-4d32-8d3c-783504bef044");

    /*
     * Permissions on servers
     */
    UUID PERMISSION_ID_CONFIG_SERVER = UUID.fromString("f9f3a93e-6597-40e6-baa4-2a33c1623d14");
    /**
     * Three server permissions in all: server configuration, security roles and user groups.
     */
    UUID PERMISSION_ID_MANAGE_SECURITY_ROLES = UUID.fromString("9cfe16ff-13eb-4a38-98b9-a821ad22cf67");
    UUID PERMISSION_ID_MANAGE_USER_GROUPS = UUID.fromString("4381b0ab-d665-42ae-bcf5-91f39d7905d7");
}
