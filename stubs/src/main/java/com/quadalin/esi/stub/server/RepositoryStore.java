// Stands in for the model server (the model server can't be had): its repository, in memory.
package com.quadalin.esi.stub.server;

import com.quadalin.esi.api.constants.BranchConstants;
import com.quadalin.esi.core.msg.info.ResourceRefImpl;
import com.quadalin.esi.core.msg.info.impl.EObjectData;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;

/**
 * The repository of the stand-in: resources with their branches and revisions, the objects of each
 * revision as the client sent them, EPackages and blobs. Plain maps, guarded by the lock of the
 * {@link ServerState}. Who adds what here: h10 resources, branches, revisions, objects, packages
 * (models); h11 blob members ({@link Blob} and {@link #blobs}); h12 categories and tags (their own
 * fields, and fields on {@link Resource} or {@link Branch} as needed).
 */
public class RepositoryStore {

	/** Resources by id. */
	public final Map<UUID, Resource> resources = new LinkedHashMap<>();
	/** EPackages by id, and their ids by nsURI. */
	public final Map<UUID, EPackageEntry> packages = new LinkedHashMap<>();
	public final Map<String, UUID> packageIds = new HashMap<>();
	/** Blobs by id. */
	public final Map<UUID, Blob> blobs = new LinkedHashMap<>();

	public static class Resource {
		public final UUID id;
		/** Name, description and further info fields, as ResourceInfoImpl reads them. */
		public final Map<String, Object> metadata = new HashMap<>();
		public UUID categoryID;
		public boolean removed;
		public final long created = System.currentTimeMillis();
		public long modified = created;
		public final Branch trunk;
		public final Map<UUID, Branch> branches = new LinkedHashMap<>();
		/** Revisions by number; numbers run across all branches of the resource, 0 is the empty start. */
		public final TreeMap<Long, Revision> revisions = new TreeMap<>();

		/** A resource is made by the first commit to an id the client chose. */
		public Resource(UUID id, String author) {
			this.id = id;
			trunk = new Branch(this, "trunk", null, author, 0);
			branches.put(trunk.id, trunk);
			revisions.put(0L, new Revision(0, trunk.id, -1, author, ""));
		}

		/** The branch of an id, TRUNK meaning the trunk; null if none. */
		public Branch branch(UUID id) {
			return BranchConstants.TRUNK.equals(id) ? trunk : branches.get(id);
		}

		public long lastRevision() {
			return revisions.lastKey();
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
		/** The revision this one follows on its branch; -1 for none. */
		public final long parent;
		/** The revision merged in, or -1. */
		public long merged = -1;
		public final String author;
		public final long date = System.currentTimeMillis();
		public final String description;
		/** Every object of the resource in this revision, by id, as the client sent it. */
		public final Map<UUID, EObjectData> objects = new LinkedHashMap<>();
		public final List<UUID> roots = new ArrayList<>();
		public final List<ResourceRefImpl> dependencies = new ArrayList<>();
		public final List<UUID> packageIDs = new ArrayList<>();
		public final Map<String, Object> metadata = new HashMap<>();

		public Revision(long number, UUID branchID, long parent, String author, String description) {
			this.number = number;
			this.branchID = branchID;
			this.parent = parent;
			this.author = author;
			this.description = description;
		}
	}

	public static class EPackageEntry {
		public final UUID id;
		public final String nsURI;
		public final byte[] bytes;
		public final String topLevelURI;

		public EPackageEntry(UUID id, String nsURI, byte[] bytes, String topLevelURI) {
			this.id = id;
			this.nsURI = nsURI;
			this.bytes = bytes;
			this.topLevelURI = topLevelURI;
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

	/** Adds a package and returns its entry. */
	public EPackageEntry addPackage(UUID id, String nsURI, byte[] bytes, String topLevelURI) {
		EPackageEntry e = new EPackageEntry(id, nsURI, bytes, topLevelURI);
		packages.put(id, e);
		packageIds.put(nsURI, id);
		return e;
	}
}
