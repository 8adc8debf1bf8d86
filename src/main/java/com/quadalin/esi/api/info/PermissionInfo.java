package com.quadalin.esi.api.info;

import com.quadalin.esi.api.constants.RbacConstants;

import java.util.UUID;

/**
 * A permission pairs an operation with the kind of element it protects. The display names are for
 * the GUI, while getID and getName identify the permission. The access scope decides RELATIVE
 * versus ABSOLUTE on role permissions.
 */
public interface PermissionInfo {

    /**
     * @return unique ID of permission
     */
    UUID getID();

    /**
     * @return unique name of permission.
     */
    String getName();

    /**
     * @return kind of elements that is protected by this permission.
     */
    String getProtectedType();

    /**
     * @return kind of elements that is protected by this permission, in a more user-readable form, and with name of resource type from license if
     * applicable
     */
    String getProtectedTypeDisplayName();

    /**
     * @return operation by this permission.
     */
    String getOperationName();

    /**
     * @return This name of operation by this permission is used for the GUI to display.
     * instead of the getOperationName() method.
     */
    String getOperationDisplayName();

    /**
     * @return the access scope of the operation so that only roles with an assignable scope of
     * RELATIVE have the access scope attribute set to RELATIVE for the role permission with that
     * operation, while all other roles have the access scope of ABSOLUTE
     */
    RbacConstants.AccessScope getOperationAssignableAccessScope();

}
