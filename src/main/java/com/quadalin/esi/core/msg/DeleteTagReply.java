package com.quadalin.esi.core.msg;

/**
 * Represents delete tag reply message.
 */
public class DeleteTagReply {
	/**
	 * No fields; the reply returns no data about the tag.
	 */
	private final static long serialVersionUID = -5832152629857092068L;
}
