package com.quadalin.esi.core.msg;

/**
 * Reply to the {@link LastMsg}.
 *
 * @see LastMsg
 */
public class LastReply
{

	/**
	 * No fields; the reply's arrival is its only information.
	 */
	private static final long serialVersionUID = 7509751883273373112L;
}
