package com.quadalin.esi.core.msg;

/**
 * Represents delete category reply message.
 *
 */
public class DeleteCategoryReply {
	/**
	 * Has no fields, so the reply itself carries no result data.
	 */
	private static final long serialVersionUID = -9061727140972461486L;
		
}
