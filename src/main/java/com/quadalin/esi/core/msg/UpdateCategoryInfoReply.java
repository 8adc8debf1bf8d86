/*
 * Reply carrying one CategoryInfoImpl in a final field, stored by reference and returned
 * unchanged.
 */
package com.quadalin.esi.core.msg;

import com.quadalin.esi.core.msg.info.impl.CategoryInfoImpl;

public class UpdateCategoryInfoReply {
	
	private static final long serialVersionUID = 6672097883682530014L;
	private final CategoryInfoImpl categoryInfo;
	
	public UpdateCategoryInfoReply(CategoryInfoImpl categoryInfo) {
		this.categoryInfo = categoryInfo;
	}
	
	public CategoryInfoImpl getCategoryInfo() {
		return categoryInfo;
	}
}
