/*
 * Queries a resource at one revision for objects matching a collection of EPkgIDandClass entries,
 * with an extra scope UUID. Only the collection is passed to Validation.check; revision and scope
 * are stored as given.
 */
package com.quadalin.esi.core.msg;

import com.quadalin.esi.core.msg.base.MsgWithResourceID;
import com.quadalin.esi.core.msg.info.impl.EPkgIDandClass;
import com.quadalin.esi.helper.validation.Validation;

import java.util.Collection;
import java.util.UUID;

/**
 * Class for querying the revison using the eClass.
 */
public class QueryByEClassMsg extends MsgWithResourceID {
	private static final long serialVersionUID = -394145158671005807L;
	private final long revision;
	private final Collection<EPkgIDandClass> eClasses;
	private final UUID scope;
	
	/**
	 * resourceID comes before sessionID here, the reverse of the super call, so the two UUID
	 * arguments are easy to swap unnoticed.
	 */
	public QueryByEClassMsg(UUID resourceID, long revision, UUID sessionID, Collection<EPkgIDandClass> eClasses, UUID scope) {
		super(sessionID, resourceID);
		Validation.check(new Object[]{eClasses});
		this.revision = revision;
		this.eClasses = eClasses;		
		this.scope = scope;
	}
	
	public long getRevision() {
		return revision;
	}
	
	public Collection<EPkgIDandClass> getEClasses() {
		return eClasses;
	}
	
	public UUID getScope() {
		return scope;
	}
}
