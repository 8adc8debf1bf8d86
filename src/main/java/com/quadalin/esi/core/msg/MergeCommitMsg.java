/*
 * Carries a merge commit for one resource from a client session: two revision numbers, a
 * description, package infos, a list of blob UUIDs and common-ancestor algorithm info. The
 * constructor passes the session and resource IDs to MsgWithResourceID and stores every other
 * argument as given, without checks or copies, and each getter returns the stored reference
 * itself.
 */
package com.quadalin.esi.core.msg;

import com.quadalin.esi.core.msg.base.MsgWithResourceID;
import com.quadalin.esi.core.msg.info.CommonAncestorAlgorithmInfo;
import com.quadalin.esi.core.msg.info.EPackageInfo;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.UUID;

/**
 * Class for commit msg with merge infomation.
 */
public class MergeCommitMsg extends MsgWithResourceID {
	private static final long serialVersionUID = -988336424022283105L;
	private final long toRevision;
	private final long fromRevision;
	private final Collection<EPackageInfo> newPkgInfos;
	private final List<UUID> blobIDs;
	private final String description;
	private final CommonAncestorAlgorithmInfo algorithmInfo;
	
	/**
	 * Argument order differs from field order: toRevision comes before fromRevision and
	 * description before newPkgInfos, so swapping the two longs still compiles.
	 */
	public MergeCommitMsg(UUID sessionID, UUID resourceID, long toRevision, long fromRevision, 
			String description, Collection<EPackageInfo> newPkgInfos, ArrayList<UUID> blobIDs, CommonAncestorAlgorithmInfo algorithmInfo) {
		super(sessionID, resourceID);
	    this.toRevision = toRevision;
	    this.fromRevision = fromRevision;
	    this.newPkgInfos = newPkgInfos;
	    this.blobIDs = blobIDs;
	    this.description = description;
	    this.algorithmInfo = algorithmInfo;
	}

	public long getToRevision() {
	    return toRevision;
	}

	public long getFromRevision() {
	    return fromRevision;
	}

	public Collection<EPackageInfo> getNewEPackageInfos() {
	    return newPkgInfos;
	}

	public List<UUID> getBlobIDs() {
	    return blobIDs;
	}

	public String getDescription() {
	    return description;
	}

	public CommonAncestorAlgorithmInfo getCommonAncestorAlgorithmInfo() {
	    return algorithmInfo;
	}
}
