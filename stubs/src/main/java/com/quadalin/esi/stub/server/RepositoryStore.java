// Stands in for the model server (the model server can't be had): its repository, in memory.
package com.quadalin.esi.stub.server;

import com.quadalin.esi.api.constants.BranchConstants;
import com.quadalin.esi.api.constants.CommitConstants;
import com.quadalin.esi.api.messages.exceptions.BranchNotFoundException;
import com.quadalin.esi.api.messages.exceptions.ResourceNotFoundException;
import com.quadalin.esi.api.messages.exceptions.RevisionNotFoundException;
import com.quadalin.esi.common.ResBranchRev;
import com.quadalin.esi.core.msg.info.EPackageInfo;
import com.quadalin.esi.core.msg.info.OpenResourceInfo;
import com.quadalin.esi.core.msg.info.ResourceRefImpl;
import com.quadalin.esi.core.msg.info.Transaction;
import com.quadalin.esi.core.msg.info.impl.AuthorInfoImpl;
import com.quadalin.esi.core.msg.info.impl.BranchInfoImpl;
import com.quadalin.esi.core.msg.info.impl.CategoryInfoImpl;
import com.quadalin.esi.core.msg.info.impl.CommitInfoImpl;
import com.quadalin.esi.core.msg.info.impl.EObjectData;
import com.quadalin.esi.core.msg.info.impl.EObjectLoadResult;
import com.quadalin.esi.core.msg.info.impl.ResourceInfoImpl;
import com.quadalin.esi.core.msg.info.impl.TagInfoImpl;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;

/**
 * The repository of the stand-in: resources with their branches and revisions, the objects of each
 * revision as the client sent them, EPackages and blobs. Plain maps, guarded by the lock of the
 * {@link ServerState}. Who adds what here: h10 resources, branches, revisions, objects, packages,
 * commits in progress (models); h11 blob members ({@link Blob} and {@link #blobs}); h12 categories
 * and tags (their own fields, and fields on {@link Resource} or {@link Branch} as needed).
 */
public class RepositoryStore {

	/** Resources by id. */
	public final Map<UUID, Resource> resources = new LinkedHashMap<>();
	/** EPackages by id, as the client sent them. */
	public final Map<UUID, EPackageInfo> packages = new LinkedHashMap<>();
	/** Blobs by id. */
	public final Map<UUID, Blob> blobs = new LinkedHashMap<>();
	/** Commits begun and not yet ended or aborted. */
	public final Map<Transaction, PendingCommit> commits = new HashMap<>();
	/** The load results not yet sent, by the id of the GetEObjectsMsg. */
	public final Map<UUID, List<EObjectLoadResult>> moreObjects = new HashMap<>();
	/** Categories (folders) by id; their resources are those whose categoryID is theirs. */
	public final Map<UUID, CategoryInfoImpl> categories = new LinkedHashMap<>();

	public static class Resource {
		public final UUID id;
		/** Name, description and further info fields, as ResourceInfoImpl reads them. */
		public final Map<String, Object> metadata = new HashMap<>();
		public UUID categoryID;
		public boolean removed;
		public final long created = System.currentTimeMillis();
		public long modified = created;
		/** The master branch; an update of the resource info may name another. */
		public Branch trunk;
		public final Map<UUID, Branch> branches = new LinkedHashMap<>();
		/** Revisions by number, from 1; numbers run across all branches of the resource. */
		public final TreeMap<Long, Revision> revisions = new TreeMap<>();
		/** Tags by id. */
		public final Map<UUID, TagInfoImpl> tags = new LinkedHashMap<>();

		/** A resource is made by the first commit to an id the client chose. */
		public Resource(UUID id, String author) {
			this.id = id;
			trunk = new Branch(this, "trunk", null, author, 0);
			branches.put(trunk.id, trunk);
		}

		/** The branch of an id, TRUNK meaning the trunk; null if none. */
		public Branch branch(UUID id) {
			return BranchConstants.TRUNK.equals(id) ? trunk : branches.get(id);
		}

		public long lastRevision() {
			return revisions.isEmpty() ? 0 : revisions.lastKey();
		}
	}

	public static class Branch {
		public final UUID id = UUID.randomUUID();
		public final UUID resourceID;
		public String name;
		public String description;
		public final String author;
		public final long created = System.currentTimeMillis();
		public final long startRevision;
		public long latestRevision;
		public boolean removed;

		public Branch(Resource r, String name, String description, String author, long startRevision) {
			this.resourceID = r.id;
			this.name = name;
			this.description = description;
			this.author = author;
			this.startRevision = startRevision;
			this.latestRevision = startRevision;
		}
	}

	public static class Revision {
		public final long number;
		public final UUID branchID;
		/** The revision this one follows; -1 for none. */
		public final long parent;
		/** The revision merged in, or -1. */
		public long merged = -1;
		/** The revision committed again as the latest, or 0. */
		public long picked;
		public final String author;
		public final long date = System.currentTimeMillis();
		public final String description;
		/** Every object of the resource in this revision, by id, as the client sent it. */
		public final Map<UUID, EObjectData> objects = new LinkedHashMap<>();
		public final List<UUID> roots = new ArrayList<>();
		public final List<ResourceRefImpl> dependencies = new ArrayList<>();
		public final List<UUID> packageIDs = new ArrayList<>();

		public Revision(long number, UUID branchID, long parent, String author, String description) {
			this.number = number;
			this.branchID = branchID;
			this.parent = parent;
			this.author = author;
			this.description = description;
		}
	}

	/** A commit between its begin and its end: what the client has sent so far. */
	public static class PendingCommit {
		public final UUID resourceID;
		/** The revision it is based on, 0 for a new resource. */
		public final long base;
		/** The revision merged in, or -1. */
		public final long merged;
		public final String newBranchName;
		public final String newBranchDescription;
		public final String author;
		public final Collection<EPackageInfo> packages;
		/** New and changed objects, and the ids of deleted ones. */
		public final Map<UUID, EObjectData> written = new LinkedHashMap<>();
		public final List<UUID> deleted = new ArrayList<>();

		public PendingCommit(UUID resourceID, long base, long merged, String newBranchName, String newBranchDescription,
				String author, Collection<EPackageInfo> packages) {
			this.resourceID = resourceID;
			this.base = base;
			this.merged = merged;
			this.newBranchName = newBranchName;
			this.newBranchDescription = newBranchDescription;
			this.author = author;
			this.packages = packages;
		}
	}

	public static class Blob {
		public final UUID id;
		public final UUID resourceID;
		public final Map<String, Object> metadata;
		public final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		public boolean sealed;

		public Blob(UUID id, UUID resourceID, Map<String, Object> metadata) {
			this.id = id;
			this.resourceID = resourceID;
			this.metadata = metadata;
		}
	}

	/** The resource of the id, or ResourceNotFoundException. */
	public Resource resource(UUID id) {
		Resource r = resources.get(id);
		if (r == null) {
			throw new ResourceNotFoundException(id);
		}
		return r;
	}

	/**
	 * The revision a client names: a number (with any branch, or UNSPECIFIED), or below 1 the latest
	 * of the branch (of the trunk when UNSPECIFIED).
	 */
	public Revision revision(Resource r, UUID branchID, long number) {
		if (number < CommitConstants.REVISION_START) {
			Branch b = branchID == null || BranchConstants.UNSPECIFIED.equals(branchID) ? r.trunk : r.branch(branchID);
			if (b == null) {
				throw new BranchNotFoundException(r.id, branchID);
			}
			number = b.latestRevision;
		}
		Revision v = r.revisions.get(number);
		if (v == null) {
			throw new RevisionNotFoundException(r.id, number);
		}
		return v;
	}

	public ResourceInfoImpl resourceInfo(Resource r) {
		return new ResourceInfoImpl(r.id, new HashMap<>(r.metadata), r.removed, r.categoryID, r.trunk.id, new Date(r.created),
				new Date(r.modified));
	}

	public BranchInfoImpl branchInfo(Branch b) {
		return new BranchInfoImpl(b.id, b.name, b.description, new AuthorInfoImpl(b.author), b.created, b.startRevision,
				b.latestRevision, b.resourceID, b.removed);
	}

	/** The commit info of a revision as seen from a branch: its own, or one that starts at it. */
	public CommitInfoImpl commitInfo(Resource r, UUID branchID, Revision v) {
		return new CommitInfoImpl(new ResBranchRev(r.id, branchID, v.number), v.description, new AuthorInfoImpl(v.author), v.date,
				v.roots, v.dependencies, v.packageIDs, v.parent, Math.max(v.merged, 0), v.picked);
	}

	/** The branch a client names along with a revision; UNSPECIFIED meaning the revision's own. */
	public Branch branch(Resource r, UUID branchID, Revision v) {
		Branch b = r.branch(branchID);
		return b != null ? b : r.branches.get(v.branchID);
	}

	public OpenResourceInfo openInfo(Resource r, Branch b, Revision v) {
		return new OpenResourceInfo(resourceInfo(r), branchInfo(b), commitInfo(r, b.id, v));
	}
}
