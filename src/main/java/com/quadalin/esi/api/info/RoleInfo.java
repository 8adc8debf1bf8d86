package com.quadalin.esi.api.info;

import java.util.List;
import java.util.UUID;

/**
 * A named list of PermissionInfo. containGlobalOperationsOnly splits server roles from project
 * roles.
 */
public interface RoleInfo {

    /**
     * @return role unique id.
     */
    public UUID getID();

    /**
     * @return role name.
     */
    public String getName();

    /**
     * @return role description.
     */
    public String getDescription();

    /**
     * @return list of permissions.
     */
    public List<PermissionInfo> getPermissions();

    /**
     * @return <ul> <li>true: this role is applicable only for the current context server.<br> server
     * role. </li> <li>false: this role is applicable for all context server.<br> project role. </li>
     * </ul>
     */
    public boolean containGlobalOperationsOnly();

}
