package com.quadalin.esi.core.msg;

import com.quadalin.esi.api.info.CategoryInfo;
import com.quadalin.esi.api.messages.OperationResult;

import java.util.HashMap;
import java.util.UUID;

/**
 * Represents find categories modified after reply message.
 *
 */
public class FindCategoriesModifiedAfterReply {
	
	/**
	 * Each category UUID maps to its own OperationResult, so every category has a separate result
	 * entry. The map is stored by reference.
	 */
	final private HashMap<UUID, OperationResult<CategoryInfo>> categories;

	/**
	 * Creates a find categories modified after reply with the specified categories.
	 * 
	 * @param categoryInfos map of category UUIDs to OperationResults
	 */
	public FindCategoriesModifiedAfterReply(HashMap<UUID, OperationResult<CategoryInfo>> categoryInfos) {
		this.categories = categoryInfos;
	}
	
	/**
	 * Gets the categories UUID with OperationResults<>
	 *      
	 * @return a category UUID and OperationResults<> that have been searched.
	 */
	public HashMap<UUID, OperationResult<CategoryInfo>> getCategories() {
		return categories;
	}
}
