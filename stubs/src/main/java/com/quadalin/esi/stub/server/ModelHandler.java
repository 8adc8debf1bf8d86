// Stands in for the model server (the model server can't be had): the messages of the models.
package com.quadalin.esi.stub.server;

import com.quadalin.esi.api.HistoryState;
import com.quadalin.esi.api.constants.BranchConstants;
import com.quadalin.esi.api.constants.CommitConstants;
import com.quadalin.esi.api.constants.ResourceConstants;
import com.quadalin.esi.api.messages.Pair;
import com.quadalin.esi.api.messages.exceptions.DanglingReferenceException;
import com.quadalin.esi.api.messages.exceptions.InvalidDataException;
import com.quadalin.esi.api.messages.exceptions.ResourceNotFoundException;
import com.quadalin.esi.api.messages.exceptions.UpdateRequiredException;
import com.quadalin.esi.api.messages.info.IdAndRev;
import com.quadalin.esi.api.preload.PreloadingStyle;
import com.quadalin.esi.core.msg.AbortCommitMsg;
import com.quadalin.esi.core.msg.AbortCommitReply;
import com.quadalin.esi.core.msg.BeginCommitMsg;
import com.quadalin.esi.core.msg.BeginCommitReply;
import com.quadalin.esi.core.msg.ChangeSetMsg;
import com.quadalin.esi.core.msg.ChangeSetReply;
import com.quadalin.esi.core.msg.CheckEPackageExistsMsg;
import com.quadalin.esi.core.msg.CheckEPackageExistsReply;
import com.quadalin.esi.core.msg.CheckUpdateMsg;
import com.quadalin.esi.core.msg.CheckUpdateReply;
import com.quadalin.esi.core.msg.EndCommitMsg;
import com.quadalin.esi.core.msg.EndCommitReply;
import com.quadalin.esi.core.msg.GetAllIDsMsg;
import com.quadalin.esi.core.msg.GetAllIDsReply;
import com.quadalin.esi.core.msg.GetChangedEObjectsMsg;
import com.quadalin.esi.core.msg.GetEObjectsHistory;
import com.quadalin.esi.core.msg.GetEObjectsHistoryReply;
import com.quadalin.esi.core.msg.GetEObjectsMsg;
import com.quadalin.esi.core.msg.GetEObjectsReply;
import com.quadalin.esi.core.msg.GetEPackageInfoFromIDsMsg;
import com.quadalin.esi.core.msg.GetEPackageInfosMsg;
import com.quadalin.esi.core.msg.GetEPackageInfosReply;
import com.quadalin.esi.core.msg.GetEPackageNsURIsMsg;
import com.quadalin.esi.core.msg.GetEPackageNsURIsReply;
import com.quadalin.esi.core.msg.GetExistedEObjectsReply;
import com.quadalin.esi.core.msg.GetExistingEObjectsMsg;
import com.quadalin.esi.core.msg.GetMergeInfoMsg;
import com.quadalin.esi.core.msg.GetMergeInfoReply;
import com.quadalin.esi.core.msg.GetMoreEObjectsMsg;
import com.quadalin.esi.core.msg.MergeCommitMsg;
import com.quadalin.esi.core.msg.OpenResourceMsg;
import com.quadalin.esi.core.msg.OpenResourceReply;
import com.quadalin.esi.core.msg.QueryByEClassMsg;
import com.quadalin.esi.core.msg.QueryByEClassReply;
import com.quadalin.esi.core.msg.SelectBaseRevisionMsg;
import com.quadalin.esi.core.msg.SelectBaseRevisionReply;
import com.quadalin.esi.core.msg.WriteEObjectMsg;
import com.quadalin.esi.core.msg.WriteEObjectsReply;
import com.quadalin.esi.core.msg.info.ChangeSet;
import com.quadalin.esi.core.msg.info.EPackageInfo;
import com.quadalin.esi.core.msg.info.EndCommitInfo;
import com.quadalin.esi.core.msg.info.MergeInfoImpl;
import com.quadalin.esi.core.msg.info.Ref;
import com.quadalin.esi.core.msg.info.ResourceBranchCommit;
import com.quadalin.esi.core.msg.info.ResourceRefImpl;
import com.quadalin.esi.core.msg.info.Transaction;
import com.quadalin.esi.core.msg.info.impl.ChangeDetailInfo;
import com.quadalin.esi.core.msg.info.impl.CommitInfoImpl;
import com.quadalin.esi.core.msg.info.impl.EObjectData;
import com.quadalin.esi.core.msg.info.impl.EObjectLoadResult;
import com.quadalin.esi.core.msg.info.impl.EPkgIDandClass;
import com.quadalin.esi.core.msg.info.impl.IncomingReference;
import com.quadalin.esi.core.msg.info.impl.SourceInfo;
import com.quadalin.esi.core.msg.preload.PreloadingPolicyImpl;
import com.quadalin.esi.stub.server.RepositoryStore.Branch;
import com.quadalin.esi.stub.server.RepositoryStore.PendingCommit;
import com.quadalin.esi.stub.server.RepositoryStore.Resource;
import com.quadalin.esi.stub.server.RepositoryStore.Revision;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.UUID;

/**
 * Opening resources, loading their objects and packages, commits (also merges and new branches),
 * history, change sets and queries, all computed from the {@link RepositoryStore}. A commit goes
 * onto the latest revision of its branch; it is checked whole at its end (no reference may lead to
 * an object that is not there) and stored only then, so a failed one leaves the resource as it was.
 */
class ModelHandler implements AreaHandler {

	/** Load results per GetEObjectsReply; the rest follow on GetMoreEObjectsMsg. */
	static final int BATCH = 1000;

	@Override
	public Object handle(StubSession s, Object msg) throws Exception {
		RepositoryStore repo = s.state.repository;
		if (msg instanceof OpenResourceMsg) {
			OpenResourceMsg m = (OpenResourceMsg) msg;
			Resource r = repo.resource(m.getResourceID());
			Revision v = repo.revision(r, m.getBranchID(), m.getRevision());
			return new OpenResourceReply(repo.openInfo(r, repo.branch(r, m.getBranchID(), v), v));
		} else if (msg instanceof GetEObjectsMsg) {
			GetEObjectsMsg m = (GetEObjectsMsg) msg;
			return page(repo, m.getID(), load(s.state, m));
		} else if (msg instanceof GetMoreEObjectsMsg) {
			UUID id = ((GetMoreEObjectsMsg) msg).getOriginalRequestID();
			List<EObjectLoadResult> rest = repo.moreObjects.remove(id);
			return page(repo, id, rest == null ? Collections.emptyList() : rest);
		} else if (msg instanceof GetEPackageInfoFromIDsMsg) {
			GetEPackageInfoFromIDsMsg m = (GetEPackageInfoFromIDsMsg) msg;
			return new GetEPackageInfosReply(packages(repo, m.getEPackageIDs(), m.isIncludeContents()));
		} else if (msg instanceof GetEPackageInfosMsg) {
			GetEPackageInfosMsg m = (GetEPackageInfosMsg) msg;
			List<UUID> ids = new ArrayList<>();
			for (EPackageInfo p : repo.packages.values()) {
				if (m.getEPackageURIs().contains(p.getNsURI())) {
					ids.add(p.getID());
				}
			}
			return new GetEPackageInfosReply(packages(repo, ids, m.isIncludeContents()));
		} else if (msg instanceof CheckEPackageExistsMsg) {
			String nsURI = ((CheckEPackageExistsMsg) msg).getNsURI();
			return new CheckEPackageExistsReply(repo.packages.values().stream().anyMatch(p -> p.getNsURI().equals(nsURI)));
		} else if (msg instanceof GetEPackageNsURIsMsg) {
			List<String> uris = new ArrayList<>();
			repo.packages.values().forEach(p -> uris.add(p.getNsURI()));
			return new GetEPackageNsURIsReply(uris);
		} else if (msg instanceof BeginCommitMsg) {
			return begin(s, (BeginCommitMsg) msg);
		} else if (msg instanceof MergeCommitMsg) {
			return merge(s, (MergeCommitMsg) msg);
		} else if (msg instanceof WriteEObjectMsg) {
			WriteEObjectMsg m = (WriteEObjectMsg) msg;
			PendingCommit c = pending(repo, m.getTransaction());
			for (EObjectData d : m.getNewEObjectDatas()) {
				c.written.put(d.getID(), d);
			}
			for (EObjectData d : m.getDirtyEObjectDatas()) {
				c.written.put(d.getID(), d);
			}
			c.deleted.addAll(m.getDeletedEObjectIDs());
			return new WriteEObjectsReply();
		} else if (msg instanceof EndCommitMsg) {
			EndCommitMsg m = (EndCommitMsg) msg;
			PendingCommit c = pending(repo, m.getCommitTrans());
			repo.commits.remove(m.getCommitTrans());
			return end(repo, c, m.getEndCommitInfo());
		} else if (msg instanceof AbortCommitMsg) {
			repo.commits.remove(((AbortCommitMsg) msg).getTransaction());
			return new AbortCommitReply();
		} else if (msg instanceof GetMergeInfoMsg) {
			GetMergeInfoMsg m = (GetMergeInfoMsg) msg;
			Resource r = repo.resource(m.getResourceID());
			long a = ancestor(r, repo.revision(r, null, m.getThisRevision()).number, repo.revision(r, null, m.getOtherRevision()).number);
			List<IdAndRev> ancestors = new ArrayList<>();
			if (a > 0) {
				ancestors.add(new IdAndRev(r.revisions.get(a).branchID, a));
			}
			return new GetMergeInfoReply(new MergeInfoImpl(m.getThisRevision(), m.getOtherRevision(), ancestors));
		} else if (msg instanceof GetEObjectsHistory) {
			return history(repo, (GetEObjectsHistory) msg);
		} else if (msg instanceof GetExistingEObjectsMsg) {
			GetExistingEObjectsMsg m = (GetExistingEObjectsMsg) msg;
			Resource r = repo.resource(m.getResourceID());
			Set<UUID> ids = new LinkedHashSet<>(m.getEObjectIDs());
			ids.retainAll(repo.revision(r, null, m.getRevision()).objects.keySet());
			return new GetExistedEObjectsReply(new ArrayList<>(ids));
		} else if (msg instanceof QueryByEClassMsg) {
			QueryByEClassMsg m = (QueryByEClassMsg) msg;
			Revision v = repo.revision(repo.resource(m.getResourceID()), null, m.getRevision());
			ArrayList<UUID> ids = new ArrayList<>();
			for (EObjectData d : v.objects.values()) {
				if (m.getEClasses().stream().anyMatch(c -> c.getEPackageID().equals(d.getEPackageID().getValue())
						&& c.getEClassName().equals(d.getEClassName())) && (m.getScope() == null || under(v, d, m.getScope()))) {
					ids.add(d.getID());
				}
			}
			return new QueryByEClassReply(s.id, ids);
		} else if (msg instanceof ChangeSetMsg) {
			ChangeSetMsg m = (ChangeSetMsg) msg;
			Resource r = repo.resource(m.getResourceID());
			Revision to = repo.revision(r, null, m.getTargetRevision());
			return new ChangeSetReply(to.number, changes(objects(repo, r, m.getSourceRevision()), to.objects));
		} else if (msg instanceof GetAllIDsMsg) {
			GetAllIDsMsg m = (GetAllIDsMsg) msg;
			return new GetAllIDsReply(new ArrayList<>(repo.revision(repo.resource(m.getResourceID()), null, m.getRevision()).objects.keySet()));
		} else if (msg instanceof SelectBaseRevisionMsg) {
			// The revision the target differs least from.
			SelectBaseRevisionMsg m = (SelectBaseRevisionMsg) msg;
			Resource r = repo.resource(m.getResourceID());
			Revision to = repo.revision(r, null, m.getTargetRevision());
			long base = CommitConstants.UNSPECIFIED;
			int least = Integer.MAX_VALUE;
			for (long rev : m.getAvailableRevisions()) {
				if (r.revisions.containsKey(rev)) {
					ChangeSet c = changes(r.revisions.get(rev).objects, to.objects);
					int n = c.getAdded().size() + c.getChanged().size() + c.getRemoved().size();
					if (n < least || n == least && rev > base) {
						base = rev;
						least = n;
					}
				}
			}
			return new SelectBaseRevisionReply(base);
		} else if (msg instanceof CheckUpdateMsg) {
			return checkUpdate(repo, (CheckUpdateMsg) msg);
		}
		return null;
	}

	/** The objects a GetEObjectsMsg asks for, with those its policy preloads; null data where missing. */
	static List<EObjectLoadResult> load(ServerState state, GetEObjectsMsg m) {
		RepositoryStore repo = state.repository;
		Revision v = repo.revision(repo.resource(m.getResourceID()), null, m.getRequestedRevision());
		Set<UUID> ids = new LinkedHashSet<>(m.getEObjectIds());
		PreloadingPolicyImpl p = m.getPreloadingPolicy();
		if (p != null && (p.getStyle() & PreloadingStyle.ALL) != 0) {
			ids.addAll(v.objects.keySet());
		} else if (p != null && (p.getStyle() & PreloadingStyle.CONTENTS) != 0) {
			Map<UUID, List<UUID>> children = new HashMap<>();
			for (EObjectData d : v.objects.values()) {
				if (d.getContainer() != null) {
					children.computeIfAbsent(d.getContainer().getObjectID(), k -> new ArrayList<>()).add(d.getID());
				}
			}
			List<UUID> level = new ArrayList<>(ids);
			for (int depth = 1; !level.isEmpty() && (p.getDepth() <= 0 || depth <= p.getDepth()); depth++) {
				List<UUID> next = new ArrayList<>();
				for (UUID id : level) {
					next.addAll(children.getOrDefault(id, Collections.emptyList()));
				}
				ids.addAll(next);
				level = next;
			}
		}
		List<EObjectLoadResult> results = new ArrayList<>();
		for (UUID id : ids) {
			if (p == null || p.getLimit() <= 0 || results.size() < Math.max(p.getLimit(), m.getEObjectIds().size())) {
				results.add(new EObjectLoadResult(id, v.objects.get(id)));
			}
		}
		return results;
	}

	/** The objects as they are at the target revision; null data for those not there. */
	static List<EObjectLoadResult> loadChanged(ServerState state, GetChangedEObjectsMsg m) {
		RepositoryStore repo = state.repository;
		Revision to = repo.revision(repo.resource(m.getResourceID()), null, m.getToRevision());
		List<EObjectLoadResult> results = new ArrayList<>();
		for (UUID id : m.getEObjectIds()) {
			results.add(new EObjectLoadResult(id, to.objects.get(id)));
		}
		return results;
	}

	private static GetEObjectsReply page(RepositoryStore repo, UUID requestID, List<EObjectLoadResult> results) {
		if (results.size() <= BATCH) {
			return new GetEObjectsReply(new ArrayList<>(results), false);
		}
		repo.moreObjects.put(requestID, new ArrayList<>(results.subList(BATCH, results.size())));
		return new GetEObjectsReply(new ArrayList<>(results.subList(0, BATCH)), true);
	}

	private static List<EPackageInfo> packages(RepositoryStore repo, Collection<UUID> ids, boolean withContents) {
		List<EPackageInfo> infos = new ArrayList<>();
		for (UUID id : ids) {
			EPackageInfo p = repo.packages.get(id);
			if (p != null) {
				infos.add(withContents ? p : new EPackageInfo(p.getNsURI(), p.getID()));
			}
		}
		return infos;
	}

	/** A commit onto the latest revision of a branch, or of a new branch from any revision. */
	private static BeginCommitReply begin(StubSession s, BeginCommitMsg m) {
		RepositoryStore repo = s.state.repository;
		Resource r = repo.resources.get(m.getResourceID());
		long base = 0;
		UUID branch = BranchConstants.TRUNK;
		if (r != null || m.getRevision() >= CommitConstants.REVISION_START) {
			if (r == null) {
				throw new ResourceNotFoundException(m.getResourceID());
			}
			Revision v = repo.revision(r, m.getBranchId(), m.getRevision());
			Branch b = repo.branch(r, m.getBranchId(), v);
			if (m.getNewBranchName() == null && b.latestRevision != v.number) {
				throw new UpdateRequiredException(r.id, v.number);
			}
			base = v.number;
			branch = b.id;
		}
		PendingCommit c = new PendingCommit(m.getResourceID(), base, -1, m.getNewBranchName(), m.getNewBranchDesc(),
				s.user.name, m.getNewEPackageInfos());
		return new BeginCommitReply(transaction(repo, c, branch), packageIds(repo, c.packages), missingBlobs(repo, m.getBlobIDs()));
	}

	/** A merge of fromRevision into the branch whose latest revision toRevision is. */
	private static BeginCommitReply merge(StubSession s, MergeCommitMsg m) {
		RepositoryStore repo = s.state.repository;
		Resource r = repo.resource(m.getResourceID());
		Revision to = repo.revision(r, null, m.getToRevision());
		repo.revision(r, null, m.getFromRevision());
		if (r.branches.get(to.branchID).latestRevision != to.number) {
			throw new UpdateRequiredException(r.id, to.number);
		}
		PendingCommit c = new PendingCommit(r.id, to.number, m.getFromRevision(), null, null, s.user.name,
				m.getNewEPackageInfos());
		return new BeginCommitReply(transaction(repo, c, to.branchID), packageIds(repo, c.packages),
				missingBlobs(repo, m.getBlobIDs()));
	}

	private static Transaction transaction(RepositoryStore repo, PendingCommit c, UUID branch) {
		Resource r = repo.resources.get(c.resourceID);
		long date = System.currentTimeMillis();
		Transaction tx;
		do {
			tx = new Transaction(c.resourceID, branch, (r == null ? 0 : r.lastRevision()) + 1, date++);
		} while (repo.commits.containsKey(tx));
		repo.commits.put(tx, c);
		return tx;
	}

	/** nsURI to id of the packages sent, the id the server keeps for that nsURI. */
	private static Map<String, UUID> packageIds(RepositoryStore repo, Collection<EPackageInfo> packages) {
		Map<String, UUID> ids = new HashMap<>();
		for (EPackageInfo p : packages == null ? Collections.<EPackageInfo> emptyList() : packages) {
			ids.put(p.getNsURI(), p.getID());
			for (EPackageInfo known : repo.packages.values()) {
				if (known.getNsURI().equals(p.getNsURI())) {
					ids.put(p.getNsURI(), known.getID());
				}
			}
		}
		return ids;
	}

	private static ArrayList<UUID> missingBlobs(RepositoryStore repo, List<UUID> blobIDs) {
		ArrayList<UUID> missing = new ArrayList<>();
		for (UUID id : blobIDs == null ? Collections.<UUID> emptyList() : blobIDs) {
			RepositoryStore.Blob b = repo.blobs.get(id);
			if (b == null || !b.sealed) {
				missing.add(id);
			}
		}
		return missing;
	}

	private static PendingCommit pending(RepositoryStore repo, Transaction tx) {
		PendingCommit c = repo.commits.get(tx);
		if (c == null) {
			throw new InvalidDataException("No commit in progress for " + tx);
		}
		return c;
	}

	/**
	 * Builds the new revision from its base (with a merge: plus what the merged revision changed
	 * since the common ancestor) and what the client wrote, checks it and only then stores it.
	 */
	private static EndCommitReply end(RepositoryStore repo, PendingCommit c, EndCommitInfo end) {
		CommitInfoImpl info = end.getCommitInfo();
		Resource r = repo.resources.get(c.resourceID);
		boolean created = r == null;
		if (created) {
			r = new Resource(c.resourceID, c.author);
		}
		Revision base = r.revisions.get(c.base);
		Branch b = c.newBranchName != null ? new Branch(r, c.newBranchName, c.newBranchDescription, c.author, c.base)
				: base == null ? r.trunk : r.branches.get(base.branchID);
		if (base != null && c.newBranchName == null && b.latestRevision != base.number) {
			throw new UpdateRequiredException(r.id, base.number);
		}
		Revision v = new Revision(r.lastRevision() + 1, b.id, base == null ? CommitConstants.REVISION_NO_PARENT : base.number,
				c.author, info.getDescription());
		Map<UUID, EObjectData> before = base == null ? Collections.emptyMap() : base.objects;
		v.objects.putAll(before);
		if (c.merged > 0) {
			v.merged = c.merged;
			Map<UUID, EObjectData> ancestor = objects(repo, r, ancestor(r, base.number, c.merged));
			Map<UUID, EObjectData> from = r.revisions.get(c.merged).objects;
			ChangeSet theirs = changes(ancestor, from);
			v.objects.keySet().removeAll(theirs.getRemoved());
			theirs.getAdded().forEach(id -> v.objects.put(id, from.get(id)));
			theirs.getChanged().forEach(id -> v.objects.put(id, from.get(id)));
		}
		v.objects.keySet().removeAll(c.deleted);
		v.objects.putAll(c.written);
		for (UUID id : info.getRootObjectIDs()) {
			if (v.objects.containsKey(id) && v.objects.get(id).getContainer() == null) {
				v.roots.add(id);
			}
		}
		for (EObjectData d : v.objects.values()) {
			if (d.getContainer() == null && !v.roots.contains(d.getID())) {
				v.roots.add(d.getID());
			}
		}
		v.dependencies.addAll(info.getDependencyImpls());
		v.packageIDs.addAll(info.getEPackageIDs());
		checkReferences(repo, r, v);
		if (created) {
			repo.resources.put(r.id, r);
			if (end.getMetadata() != null) {
				end.getMetadata().forEach(r.metadata::put);
			}
		}
		if (c.packages != null) {
			c.packages.forEach(p -> repo.packages.putIfAbsent(p.getID(), p));
		}
		r.branches.put(b.id, b);
		r.revisions.put(v.number, v);
		b.latestRevision = v.number;
		r.modified = v.date;
		return new EndCommitReply(new ResourceBranchCommit(repo.resourceInfo(r), repo.branchInfo(b), repo.commitInfo(r, b.id, v)),
				changes(before, v.objects));
	}

	/** Every reference of the revision must lead to an object of it or of a dependency at its revision. */
	private static void checkReferences(RepositoryStore repo, Resource r, Revision v) {
		Set<UUID> dangling = new LinkedHashSet<>();
		for (EObjectData d : v.objects.values()) {
			d.loopOverRefs((Ref ref, int featureID) -> {
				if (!exists(repo, r, v, ref)) {
					dangling.add(d.getID());
				}
			});
		}
		if (!dangling.isEmpty()) {
			throw new DanglingReferenceException(dangling);
		}
	}

	private static boolean exists(RepositoryStore repo, Resource r, Revision v, Ref ref) {
		UUID res = ref.getResourceID();
		if (ResourceConstants.THIS_RESOURCE.equals(res) || r.id.equals(res)) {
			return v.objects.containsKey(ref.getObjectID());
		}
		for (ResourceRefImpl dep : v.dependencies) {
			Resource other = repo.resources.get(dep.getResourceID());
			if (dep.getResourceID().equals(res) && other != null) {
				Revision at = dep.getRevision() < CommitConstants.REVISION_START ? other.revisions.get(other.trunk.latestRevision)
						: other.revisions.get(dep.getRevision());
				return at != null && at.objects.containsKey(ref.getObjectID());
			}
		}
		return false;
	}

	/** The objects of a revision; none for a number below the first. */
	private static Map<UUID, EObjectData> objects(RepositoryStore repo, Resource r, long number) {
		return number < CommitConstants.REVISION_START ? Collections.emptyMap() : repo.revision(r, null, number).objects;
	}

	/** The ids added, changed and removed from one set of objects to another. */
	static ChangeSet changes(Map<UUID, EObjectData> from, Map<UUID, EObjectData> to) {
		ChangeSet c = new ChangeSet();
		for (Map.Entry<UUID, EObjectData> e : to.entrySet()) {
			EObjectData old = from.get(e.getKey());
			if (old == null) {
				c.getAdded().add(e.getKey());
			} else if (!old.equals(e.getValue())) {
				c.getChanged().add(e.getKey());
			}
		}
		for (UUID id : from.keySet()) {
			if (!to.containsKey(id)) {
				c.getRemoved().add(id);
			}
		}
		return c;
	}

	/** The latest revision both come from (along parents and merges); 0 if none. */
	private static long ancestor(Resource r, long a, long b) {
		Set<Long> ofA = ancestry(r, a);
		return ancestry(r, b).stream().filter(ofA::contains).max(Long::compare).orElse(0L);
	}

	private static Set<Long> ancestry(Resource r, long number) {
		Set<Long> seen = new HashSet<>();
		List<Long> todo = new ArrayList<>(List.of(number));
		while (!todo.isEmpty()) {
			Revision v = r.revisions.get(todo.remove(todo.size() - 1));
			if (v != null && seen.add(v.number)) {
				todo.add(v.parent);
				todo.add(v.merged);
			}
		}
		return seen;
	}

	private static boolean under(Revision v, EObjectData d, UUID scope) {
		for (Ref c = d.getContainer(); c != null; c = v.objects.get(c.getObjectID()).getContainer()) {
			if (scope.equals(c.getObjectID())) {
				return true;
			} else if (!v.objects.containsKey(c.getObjectID())) {
				return false;
			}
		}
		return false;
	}

	/**
	 * Per revision of the branch between lower and upper (and before the branch's start, with
	 * parent branches) in which one of the scope's objects changed: the state of each.
	 */
	private static GetEObjectsHistoryReply history(RepositoryStore repo, GetEObjectsHistory m) {
		Resource r = repo.resource(m.getResourceID());
		Revision upper = repo.revision(r, m.getBranchID(), m.getUpperRevision());
		Branch b = repo.branch(r, m.getBranchID(), upper);
		List<Revision> chain = new ArrayList<>();
		for (Revision v = upper; v != null && (m.isIncludeParentBranches() || v.branchID.equals(b.id)); v = r.revisions.get(v.parent)) {
			chain.add(0, v);
		}
		ArrayList<ChangeDetailInfo> infos = new ArrayList<>();
		for (int i = 0; i < chain.size(); i++) {
			Revision v = chain.get(i);
			Map<UUID, EObjectData> before = v.parent > 0 ? r.revisions.get(v.parent).objects : Collections.emptyMap();
			Byte[] states = new Byte[m.getScope().size()];
			boolean any = false;
			for (int k = 0; k < states.length; k++) {
				UUID id = m.getScope().get(k);
				HistoryState st = state(r, v, before, id);
				states[k] = st == null ? null : st.getStateValue();
				any |= st != null;
			}
			if (any && v.number >= m.getLowerRevision()) {
				infos.add(new ChangeDetailInfo(v.number, v.branchID, states));
			}
		}
		return new GetEObjectsHistoryReply(infos);
	}

	private static HistoryState state(Resource r, Revision v, Map<UUID, EObjectData> before, UUID id) {
		EObjectData now = v.objects.get(id);
		EObjectData old = before.get(id);
		if (now == null) {
			return old == null ? null : HistoryState.DELETED;
		} else if (old != null) {
			return old.equals(now) ? null : HistoryState.MODIFIED;
		}
		for (Revision p = r.revisions.get(v.parent); p != null; p = r.revisions.get(p.parent)) {
			if (p.objects.containsKey(id)) {
				return HistoryState.RESTORED;
			}
		}
		return HistoryState.CREATED;
	}

	/**
	 * For each dependent resource at its revision, its references into the dependee's objects, as
	 * they are at the target revision of the dependee.
	 */
	private static CheckUpdateReply checkUpdate(RepositoryStore repo, CheckUpdateMsg m) {
		Resource dependee = repo.resource(m.getDependeeResource().getID());
		Revision target = repo.revision(dependee, null, m.getTargetRevision());
		Map<IdAndRev, List<IncomingReference>> result = new LinkedHashMap<>();
		for (IdAndRev dep : m.getDependentResources()) {
			Revision v = repo.revision(repo.resource(dep.getID()), null, dep.getRevision());
			Map<UUID, List<SourceInfo>> incoming = new LinkedHashMap<>();
			for (EObjectData d : v.objects.values()) {
				Map<Integer, Integer> index = new HashMap<>();
				d.loopOverRefs((Ref ref, int featureID) -> {
					int i = index.merge(featureID, 1, Integer::sum) - 1;
					if (dependee.id.equals(ref.getResourceID()) && target.objects.containsKey(ref.getObjectID())) {
						List<Pair<Integer, Integer>> at = new ArrayList<>(List.of(new Pair<>(featureID, i)));
						incoming.computeIfAbsent(ref.getObjectID(), k -> new ArrayList<>()).add(new SourceInfo(d.getID(), v.number, at));
					}
				});
			}
			List<IncomingReference> refs = new ArrayList<>();
			incoming.forEach((id, sources) -> refs.add(new IncomingReference(id, sources)));
			result.put(dep, refs);
		}
		return new CheckUpdateReply(target.number, result);
	}
}
