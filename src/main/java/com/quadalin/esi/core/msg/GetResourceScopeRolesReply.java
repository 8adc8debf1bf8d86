package com.quadalin.esi.core.msg;

import com.quadalin.esi.core.msg.info.impl.RoleInfoImpl;

import java.util.ArrayList;
import java.util.List;

/**
 * {@link GetResourceScopeRolesReply} represents the reply with the list of {@link RoleInfoImpl}s.
 */
public class GetResourceScopeRolesReply
{

	private static final long serialVersionUID = 2871571497883224905L;


	private List<RoleInfoImpl> roles;


	/**
	 * Constructs this reply with a copy of the given {@link List} of {@link RoleInfoImpl}. If the
	 * list is {@code null}, an empty list is used.
	 */
	public GetResourceScopeRolesReply(ArrayList<RoleInfoImpl> roles)
	{
		super();
		// Null is replaced by an empty list, so getRoles never returns null.
		if(roles == null)
		{
			this.roles = new ArrayList<RoleInfoImpl>();
		}
		else
		{
			// Shallow copy: the list is private, but the RoleInfoImpl elements are still shared
			// with the caller.
			this.roles = new ArrayList<RoleInfoImpl>(roles);
		}
	}


	/**
	 * Returns a copy of the {@link List} of {@link RoleInfoImpl}s.
	 */
	public List<RoleInfoImpl> getRoles()
	{
		// A fresh copy per call, so editing the result never changes this reply.
		return new ArrayList<RoleInfoImpl>(this.roles);
	}

}
