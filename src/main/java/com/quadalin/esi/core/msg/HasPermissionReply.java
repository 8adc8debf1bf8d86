package com.quadalin.esi.core.msg;

/**
 * {@link HasPermissionReply} answers the {@link HasPermissionMsg} request, by indicating whether
 * the requested permission is available for requesting user. This is a boolean wrapper class.
 */
public class HasPermissionReply
{

	private static final long serialVersionUID = -5314112048294452888L;

	/**
	 * A primitive, so the answer is always true or false; there is no third state for an
	 * unanswered check.
	 */
	private boolean hasPermission;


	/**
	 * Constructs a reply with the boolean value whether the requesting user has the given
	 * permission.
	 *
	 * @param hasPermission
	 *            whether the requesting user has access
	 */
	public HasPermissionReply(boolean hasPermission)
	{
		super();
		this.hasPermission = hasPermission;
	}


	/**
	 * Returns {@code true} if the requesting user has the permission, otherwise {@code false}.
	 */
	public boolean hasPermission()
	{
		return this.hasPermission;
	}
}
