/*
 * Reply carrying one category info, stored as passed, including null, and returned unchanged by
 * getCategory.
 */
package com.quadalin.esi.core.msg;

import com.quadalin.esi.core.msg.info.impl.CategoryInfoImpl;

public class GetCategoryReply {

	private static final long serialVersionUID = 709438539706340002L;
	private CategoryInfoImpl category;

	public GetCategoryReply(CategoryInfoImpl category) {
		this.category = category;
	}

	public CategoryInfoImpl getCategory() {
		return this.category;
	}
}
