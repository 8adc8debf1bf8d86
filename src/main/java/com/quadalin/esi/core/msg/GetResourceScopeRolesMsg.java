package com.quadalin.esi.core.msg;

import com.quadalin.esi.api.messages.info.ProtectedObjectInfo;
import com.quadalin.esi.core.msg.base.MsgWithSessionID;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * {@link GetResourceScopeRolesMsg} is sent to get available roles of the resource scope.
 */
public class GetResourceScopeRolesMsg extends MsgWithSessionID
{

	private static final long serialVersionUID = 2871571497883224905L;


	/**
	 * The caller's list is stored without copying, so changes made to it after construction are
	 * seen by getProtectedObjects.
	 */
	private List<ProtectedObjectInfo> objects;

	/**
	 * When true, the request asks for predefined roles only; when false, no such restriction is
	 * requested.
	 */
	private boolean includeOnlyPredefined;


	/**
	 * Constructs this message with the protected {@code objects}.
	 */
	public GetResourceScopeRolesMsg(UUID sessionID, ArrayList<ProtectedObjectInfo> objects,
			boolean includeOnlyPredefined)
	{
		super(sessionID);
		this.objects = objects;
		this.includeOnlyPredefined = includeOnlyPredefined;
	}


	/**
	 * Returns the protected objects.
	 *
	 * @return the protected objects
	 */
	public List<ProtectedObjectInfo> getProtectedObjects()
	{
		return this.objects;
	}


	/**
	 * 
	 * @return true, if getting only predefined roles
	 */
	public boolean isIncludeOnlyPredefined()
	{
		return this.includeOnlyPredefined;
	}

}
