/*
 * Wraps one CategoryInfoImpl given at construction and returns the same reference from
 * getCategoryInfo.
 */
package com.quadalin.esi.core.msg;

import com.quadalin.esi.core.msg.info.impl.CategoryInfoImpl;

public class CreateCategoryReply {
	private static final long serialVersionUID = -292751935125999298L;
	private final CategoryInfoImpl categoryInfo;

	public CreateCategoryReply(CategoryInfoImpl info) {
		this.categoryInfo = info;
	}

	public CategoryInfoImpl getCategoryInfo() {
		return this.categoryInfo;
	}
}
