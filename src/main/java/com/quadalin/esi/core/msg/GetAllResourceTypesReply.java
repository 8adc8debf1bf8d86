/*
 * Reply carrying a list of resource type names.
 */
package com.quadalin.esi.core.msg;

import com.quadalin.esi.helper.a.b;

import java.util.ArrayList;
import java.util.List;

public class GetAllResourceTypesReply {

	private static final long serialVersionUID = -4401981895494537833L;
	private final List<String> types;

	public GetAllResourceTypesReply(ArrayList<String> types) {
		b.a(new Object[]{types});
		// The list is kept as passed, after the b.a call, so the caller and this reply share it.
		this.types = types;
	}

	public List<String> getTypes() {
		return types;
	}
}
