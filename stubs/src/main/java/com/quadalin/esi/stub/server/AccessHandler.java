// Stands in for the model server (the model server can't be had): its roles and permission checks,
// answered from the in-memory AccessState.
package com.quadalin.esi.stub.server;

import com.quadalin.esi.api.constants.RbacConstants;
import com.quadalin.esi.api.info.PermissionInfo;
import com.quadalin.esi.api.messages.info.ProtectedObjectInfo;
import com.quadalin.esi.api.rbac.AllowedPermissionSet;
import com.quadalin.esi.core.msg.CreateRoleMsg;
import com.quadalin.esi.core.msg.CreateRoleReply;
import com.quadalin.esi.core.msg.DeleteRoleMsg;
import com.quadalin.esi.core.msg.DeleteRoleReply;
import com.quadalin.esi.core.msg.EditRoleMsg;
import com.quadalin.esi.core.msg.EditRoleReply;
import com.quadalin.esi.core.msg.GetAffectedPermissionIDsMsg;
import com.quadalin.esi.core.msg.GetAffectedPermissionIDsReply;
import com.quadalin.esi.core.msg.GetAllPermissionsMsg;
import com.quadalin.esi.core.msg.GetAllPermissionsReply;
import com.quadalin.esi.core.msg.GetAllRolesMsg;
import com.quadalin.esi.core.msg.GetAllRolesReply;
import com.quadalin.esi.core.msg.GetAllowedPermissionSetMsg;
import com.quadalin.esi.core.msg.GetAllowedPermissionSetReply;
import com.quadalin.esi.core.msg.GetAssignedPermissionWithProtectedObjectReply;
import com.quadalin.esi.core.msg.GetAssignedPermissionWithProtectedObjectRequest;
import com.quadalin.esi.core.msg.GetCustomRolesReply;
import com.quadalin.esi.core.msg.GetCustomRolesRequest;
import com.quadalin.esi.core.msg.GetEffectivePermissionInfosReply;
import com.quadalin.esi.core.msg.GetEffectivePermissionInfosRequest;
import com.quadalin.esi.core.msg.GetPermissionInfoMsg;
import com.quadalin.esi.core.msg.GetPermissionInfoReply;
import com.quadalin.esi.core.msg.GetResourceScopeRolesMsg;
import com.quadalin.esi.core.msg.GetResourceScopeRolesReply;
import com.quadalin.esi.core.msg.GetRoleInfoMsg;
import com.quadalin.esi.core.msg.GetRoleInfoReply;
import com.quadalin.esi.core.msg.HasPermissionMsg;
import com.quadalin.esi.core.msg.HasPermissionReply;
import com.quadalin.esi.core.msg.UserPermissionMsg;
import com.quadalin.esi.core.msg.info.AllowedPermissionSetImpl;
import com.quadalin.esi.core.msg.info.impl.PermissionInfoImpl;
import com.quadalin.esi.core.msg.info.impl.RoleInfoImpl;
import com.quadalin.esi.stub.server.AccessState.Grant;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.function.Predicate;

/**
 * Answers the messages the client's access manager sends: the role catalogue, role editing and the
 * session user's permissions, which come from the roles assigned to it and to its groups.
 */
public class AccessHandler implements AreaHandler {

	@Override
	public Object handle(StubSession s, Object msg) {
		AccessState a = s.state.users.access;
		String me = s.user.name;
		if (msg instanceof GetAllRolesMsg m) {
			return new GetAllRolesReply(roles(a, r -> !m.isPredefined() || a.isPredefined(r.getID())));
		} else if (msg instanceof GetCustomRolesRequest) {
			return new GetCustomRolesReply(roles(a, r -> !a.isPredefined(r.getID())));
		} else if (msg instanceof GetResourceScopeRolesMsg m) {
			// Roles that can be given on objects of the given types; predefined ones only if asked.
			Set<String> types = new HashSet<>();
			if (m.getProtectedObjects() != null) {
				m.getProtectedObjects().forEach(o -> types.add(o.getProtectedType()));
			}
			return new GetResourceScopeRolesReply(roles(a, r -> !r.containGlobalOperationsOnly()
					&& (m.isIncludeOnlyPredefined() || !a.isPredefined(r.getID()))
					&& (types.isEmpty() || r.getProtectedTypesForNonGlobalOperations().stream().anyMatch(types::contains))));
		} else if (msg instanceof CreateRoleMsg m) {
			return new CreateRoleReply(a.saveRole(null, m.getName(), m.getDescription(), m.getPermissionIDs()));
		} else if (msg instanceof EditRoleMsg m) {
			a.saveRole(m.getRoleID(), m.getName(), m.getDescription(), m.getPermissionIDs());
			return new EditRoleReply();
		} else if (msg instanceof DeleteRoleMsg m) {
			a.removeRole(m.getRoleID());
			return new DeleteRoleReply();
		} else if (msg instanceof GetRoleInfoMsg m) {
			return new GetRoleInfoReply(a.role(m.getRoleID()));
		} else if (msg instanceof HasPermissionMsg m) {
			return new HasPermissionReply(a.allows(me, m.getPermissionID(), m.getObjectID()));
		} else if (msg instanceof UserPermissionMsg m) {
			return new HasPermissionReply(a.allows(me, m.getPermissionID(), RbacConstants.ANY_PROTECTED_OBJECT));
		} else if (msg instanceof GetAllowedPermissionSetMsg m) {
			Map<String, Map<UUID, AllowedPermissionSet>> result = new HashMap<>();
			m.getObjectIDs().forEach((type, ids) -> {
				Map<UUID, AllowedPermissionSet> sets = new HashMap<>();
				for (UUID id : ids) {
					Set<UUID> allowed = new HashSet<>();
					a.permissions.values().stream().filter(p -> p.getProtectedType().equals(type) && a.allows(me, p.getID(), id))
							.forEach(p -> allowed.add(p.getID()));
					sets.put(id, new AllowedPermissionSetImpl(s.id, type, id, allowed));
				}
				result.put(type, sets);
			});
			return new GetAllowedPermissionSetReply(result);
		} else if (msg instanceof GetAllPermissionsMsg) {
			return new GetAllPermissionsReply(new ArrayList<>(a.permissions.values()));
		} else if (msg instanceof GetPermissionInfoMsg m) {
			return new GetPermissionInfoReply(a.permission(m.getPermissionID()));
		} else if (msg instanceof GetAffectedPermissionIDsMsg) {
			// The permissions some role of the user carries, wherever it was given.
			Set<UUID> ids = new HashSet<>();
			for (Grant g : a.allGrantsOf(me)) {
				ids.addAll(a.role(g.roleId).getPermissionIDs());
			}
			return new GetAffectedPermissionIDsReply(ids);
		} else if (msg instanceof GetEffectivePermissionInfosRequest) {
			// The permissions the user holds on every object.
			ArrayList<PermissionInfoImpl> infos = new ArrayList<>();
			a.permissions.values().stream().filter(p -> a.allows(me, p.getID(), RbacConstants.ANY_PROTECTED_OBJECT))
					.forEach(infos::add);
			return new GetEffectivePermissionInfosReply(infos);
		} else if (msg instanceof GetAssignedPermissionWithProtectedObjectRequest) {
			Map<PermissionInfo, List<ProtectedObjectInfo>> result = new HashMap<>();
			for (Grant g : a.allGrantsOf(me)) {
				a.role(g.roleId).groupProtectedObjectsByPermission(List.of(g.toInfo())).forEach((p, objects) -> {
					List<ProtectedObjectInfo> list = result.computeIfAbsent(p, k -> new ArrayList<>());
					objects.stream().filter(o -> !list.contains(o)).forEach(list::add);
				});
			}
			return new GetAssignedPermissionWithProtectedObjectReply(result);
		}
		return null;
	}

	private static ArrayList<RoleInfoImpl> roles(AccessState a, Predicate<RoleInfoImpl> which) {
		ArrayList<RoleInfoImpl> result = new ArrayList<>();
		a.roles.values().stream().filter(which).forEach(result::add);
		return result;
	}
}
