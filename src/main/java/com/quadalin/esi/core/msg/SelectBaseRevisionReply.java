/*
 * Reply carrying one primitive long base revision, so the value can never be null.
 */
package com.quadalin.esi.core.msg;

public class SelectBaseRevisionReply {
	
	private static final long serialVersionUID = 7877380469853325760L;
	
	private long baseRevision;
	public SelectBaseRevisionReply(long baseRevision) {
		this.baseRevision=baseRevision;
	}
	public long getBaseRevision() {
		return baseRevision;
	}

}
