/*
 * Holds a set of namespace URI strings that the constructor builds from the given collection.
 */
package com.quadalin.esi.core.msg;

import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

public class GetEPackageNsURIsReply {

	public GetEPackageNsURIsReply(Collection<String> nsURIs) {
		
		// Copying into a HashSet removes duplicates and loses order. For example, ["a","b","a"]
		// becomes a set of two, and null becomes an empty set.
		this.nsURIs = (nsURIs != null) ? new HashSet<String>(nsURIs) : new HashSet<String>();
	}

	private static final long serialVersionUID = 5834784604515622897L;

	private final Set<String> nsURIs;

	public Set<String> getNsURIs() {
		return nsURIs;
	}

}
