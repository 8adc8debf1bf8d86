/*
 * Reply wrapping a list of category infos.
 */
package com.quadalin.esi.core.msg;

import com.quadalin.esi.core.msg.info.impl.CategoryInfoImpl;

import java.util.ArrayList;
import java.util.List;

public class GetCategoriesReply {

	private static final long serialVersionUID = 5987787091707721322L;
	private List<CategoryInfoImpl> categories;

	public GetCategoriesReply(ArrayList<CategoryInfoImpl> categories) {
		// Stored by reference without a null check; getCategories returns the same instance.
		this.categories = categories;
	}

	public List<CategoryInfoImpl> getCategories() {
		return this.categories;
	}
}
