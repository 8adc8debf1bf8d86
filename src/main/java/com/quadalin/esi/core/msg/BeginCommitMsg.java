/*
 * Opens a commit for one resource. It unpacks a ResBranchRev into the resource ID handed to
 * MsgWithResourceID plus its own branch ID and revision. It also keeps the commit description, the
 * new package infos, a new branch name and description, and a list of blob IDs. The collections
 * are kept by reference and returned as they are.
 */
package com.quadalin.esi.core.msg;

import com.quadalin.esi.common.ResBranchRev;
import com.quadalin.esi.core.msg.base.MsgWithResourceID;
import com.quadalin.esi.core.msg.info.EPackageInfo;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.UUID;

public class BeginCommitMsg extends MsgWithResourceID {
	private static final long serialVersionUID = -5095165231583825621L;

	private final UUID branchId;
	private final long revision;
	private final Collection<EPackageInfo> newPkgInfos;
	private final String newBranchName;
	private final String newBranchDesc;
	private final List<UUID> blobIDs;
	private final String description;

	/**
	 * Marked deprecated, and it is the class's only constructor, so every instance is built
	 * through it.
	 */
	@Deprecated
	public BeginCommitMsg(UUID sessionID, ResBranchRev rev, String description, Collection<EPackageInfo> newPkgInfos,
			String newBranchName, String newBranchDesc, ArrayList<UUID> blobIDs) {
		// rev must not be null: its fields are read directly, so a null throws
		// NullPointerException before anything is stored.
		super(sessionID, rev.resourceID);
		this.branchId = rev.branchID;
		this.revision = rev.revision;
		this.newPkgInfos = newPkgInfos;
		this.newBranchDesc = newBranchDesc;
		this.newBranchName = newBranchName;
		// The ArrayList argument sits behind a List-typed field, so getBlobIDs returns the
		// caller's own list.
		this.blobIDs = blobIDs;
		this.description = description;
	}

	public UUID getBranchId() {
		return this.branchId;
	}

	public long getRevision() {
		return this.revision;
	}

	public Collection<EPackageInfo> getNewEPackageInfos() {
		return this.newPkgInfos;
	}

	public String getNewBranchName() {
		return this.newBranchName;
	}

	public String getNewBranchDesc() {
		return this.newBranchDesc;
	}

	public List<UUID> getBlobIDs() {
		return this.blobIDs;
	}

	public String getDescription() {
		return this.description;
	}
}
