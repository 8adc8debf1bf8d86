package com.quadalin.esi.core.msg;

import com.quadalin.esi.core.msg.info.impl.RoleInfoImpl;

/**
 * {@link GetRoleInfoReply} represents a reply with the requested {@link RoleInfoImpl}.
 */
public class GetRoleInfoReply
{

	private static final long serialVersionUID = 1L;


	/**
	 * Not final, but the class has no setter, so the constructor sets the only value it holds.
	 */
	private RoleInfoImpl roleInfo;


	/**
	 * Constructs a reply with the {@link RoleInfoImpl} of the requested role.
	 */
	public GetRoleInfoReply(RoleInfoImpl roleInfo)
	{
		super();
		this.roleInfo = roleInfo;
	}


	/**
	 * Returns the {@link RoleInfoImpl} of the requested role.
	 */
	public RoleInfoImpl getRoleInfo()
	{
		return this.roleInfo;
	}
}
