// Stands in for the model server (the model server can't be had): the messages of the repository
// manager, answered from the in-memory RepositoryStore.
package com.quadalin.esi.stub.server;

import com.quadalin.esi.api.constants.ResourceConstants;
import com.quadalin.esi.api.info.CategoryInfo;
import com.quadalin.esi.api.messages.OperationResult;
import com.quadalin.esi.api.messages.exceptions.BranchDeletionNotAllowedException;
import com.quadalin.esi.api.messages.exceptions.BranchNotFoundException;
import com.quadalin.esi.api.messages.exceptions.CategoryNotFoundException;
import com.quadalin.esi.api.messages.exceptions.TagNotFoundException;
import com.quadalin.esi.api.messages.info.IdAndRev;
import com.quadalin.esi.api.messages.info.ResourceAndBranch;
import com.quadalin.esi.core.msg.CommitRevisionAsLatestMsg;
import com.quadalin.esi.core.msg.CommitRevisionAsLatestReply;
import com.quadalin.esi.core.msg.CreateBranchMsg;
import com.quadalin.esi.core.msg.CreateBranchReply;
import com.quadalin.esi.core.msg.CreateCategoryMsg;
import com.quadalin.esi.core.msg.CreateCategoryReply;
import com.quadalin.esi.core.msg.CreateTagMsg;
import com.quadalin.esi.core.msg.CreateTagReply;
import com.quadalin.esi.core.msg.DeleteCategoryMsg;
import com.quadalin.esi.core.msg.DeleteCategoryReply;
import com.quadalin.esi.core.msg.DeleteTagMsg;
import com.quadalin.esi.core.msg.DeleteTagReply;
import com.quadalin.esi.core.msg.FindCategoriesModifiedAfterReply;
import com.quadalin.esi.core.msg.FindCategoriesModifiedAfterRequest;
import com.quadalin.esi.core.msg.FindResourcesModifiedAfterReply;
import com.quadalin.esi.core.msg.FindResourcesModifiedAfterRequest;
import com.quadalin.esi.core.msg.GetAllBranchesMsg;
import com.quadalin.esi.core.msg.GetAllBranchesReply;
import com.quadalin.esi.core.msg.GetAllResourcesOfTypeMsg;
import com.quadalin.esi.core.msg.GetAllResourcesOfTypeReply;
import com.quadalin.esi.core.msg.GetAllTagsMsg;
import com.quadalin.esi.core.msg.GetAllTagsReply;
import com.quadalin.esi.core.msg.GetBranchInfosMsg;
import com.quadalin.esi.core.msg.GetBranchInfosReply;
import com.quadalin.esi.core.msg.GetCategoriesMsg;
import com.quadalin.esi.core.msg.GetCategoriesReply;
import com.quadalin.esi.core.msg.GetCategoryMsg;
import com.quadalin.esi.core.msg.GetCategoryReply;
import com.quadalin.esi.core.msg.GetCommitInfoRangeMsg;
import com.quadalin.esi.core.msg.GetCommitInfoRangeReply;
import com.quadalin.esi.core.msg.GetCommitInfosMsg;
import com.quadalin.esi.core.msg.GetCommitInfosReply;
import com.quadalin.esi.core.msg.GetLatestCommitInfoMsg;
import com.quadalin.esi.core.msg.GetResourceInfoMsg;
import com.quadalin.esi.core.msg.GetResourceInfoReply;
import com.quadalin.esi.core.msg.GetTagInfoMsg;
import com.quadalin.esi.core.msg.GetTagInfoReply;
import com.quadalin.esi.core.msg.MarkBranchAsDeletedMsg;
import com.quadalin.esi.core.msg.MarkResourceAsDeletedMsg;
import com.quadalin.esi.core.msg.SuccessOperationReply;
import com.quadalin.esi.core.msg.UpdateBranchInfoMsg;
import com.quadalin.esi.core.msg.UpdateBranchInfoReply;
import com.quadalin.esi.core.msg.UpdateCategoryInfoMsg;
import com.quadalin.esi.core.msg.UpdateCategoryInfoReply;
import com.quadalin.esi.core.msg.UpdateResourceInfoMsg;
import com.quadalin.esi.core.msg.UpdateResourceInfoReply;
import com.quadalin.esi.core.msg.UpdateTagInfoMsg;
import com.quadalin.esi.core.msg.UpdateTagInfoReply;
import com.quadalin.esi.core.msg.info.ResourceBranchCommit;
import com.quadalin.esi.core.msg.info.impl.AuthorInfoImpl;
import com.quadalin.esi.core.msg.info.impl.BranchInfoImpl;
import com.quadalin.esi.core.msg.info.impl.CategoryInfoImpl;
import com.quadalin.esi.core.msg.info.impl.CommitInfoImpl;
import com.quadalin.esi.core.msg.info.impl.ResourceInfoImpl;
import com.quadalin.esi.core.msg.info.impl.TagInfoImpl;
import com.quadalin.esi.stub.server.RepositoryStore.Branch;
import com.quadalin.esi.stub.server.RepositoryStore.Resource;
import com.quadalin.esi.stub.server.RepositoryStore.Revision;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

/**
 * Resource infos, commits, branches, tags and categories (folders). A missing branch, tag or
 * category is reported by its not-found exception; in the lists of several it is a null entry.
 * A new branch and a revision committed again as the latest each get a revision of their own,
 * holding the objects of the revision they come from.
 */
class RepositoryHandler implements AreaHandler {

	@Override
	public Object handle(StubSession s, Object msg) {
		RepositoryStore repo = s.state.repository;
		String me = s.user.name;
		if (msg instanceof GetResourceInfoMsg m) {
			return new GetResourceInfoReply(repo.resourceInfo(repo.resource(m.getResourceID())));
		} else if (msg instanceof GetAllResourcesOfTypeMsg m) {
			ArrayList<ResourceInfoImpl> infos = new ArrayList<>();
			for (Resource r : repo.resources.values()) {
				if (ResourceConstants.TYPE_MODEL.equals(m.getType()) && (m.isIncludeRemoved() || !r.removed)) {
					infos.add(repo.resourceInfo(r));
				}
			}
			return new GetAllResourcesOfTypeReply(infos);
		} else if (msg instanceof FindResourcesModifiedAfterRequest m) {
			ArrayList<ResourceInfoImpl> infos = new ArrayList<>();
			for (Resource r : repo.resources.values()) {
				if (!r.removed && r.modified > m.getTime().getTime() && s.state.users.access.allows(me, m.getPermissionID(), r.id)) {
					infos.add(repo.resourceInfo(r));
				}
			}
			return new FindResourcesModifiedAfterReply(infos);
		} else if (msg instanceof UpdateResourceInfoMsg m) {
			// The client sends the master branch in the slot the message calls categoryID.
			Resource r = repo.resource(m.getResourceID());
			if (m.getCategoryID() != null) {
				r.trunk = branch(r, m.getCategoryID());
			}
			if (m.getMetadata() != null) {
				r.metadata.putAll(m.getMetadata());
			}
			r.modified = System.currentTimeMillis();
			return new UpdateResourceInfoReply(repo.resourceInfo(r));
		} else if (msg instanceof MarkResourceAsDeletedMsg m) {
			Resource r = repo.resource(m.getResourceID());
			r.removed = true;
			r.modified = System.currentTimeMillis();
			return new SuccessOperationReply();
		} else if (msg instanceof GetCommitInfosMsg m) {
			ArrayList<CommitInfoImpl> infos = new ArrayList<>();
			for (IdAndRev ir : m.getResourcesAndRevs()) {
				Resource r = repo.resources.get(ir.getID());
				Revision v = r == null ? null : r.revisions.get(ir.getRevision() < 1 ? r.trunk.latestRevision : ir.getRevision());
				infos.add(v == null ? null : repo.commitInfo(r, v.branchID, v));
			}
			return new GetCommitInfosReply(infos);
		} else if (msg instanceof GetLatestCommitInfoMsg m) {
			// No reply of its own: the one latest commit in the reply of GetCommitInfosMsg.
			Resource r = repo.resource(m.getResourceID());
			Branch b = branch(r, m.getBranchID());
			ArrayList<CommitInfoImpl> infos = new ArrayList<>();
			infos.add(repo.commitInfo(r, b.id, r.revisions.get(b.latestRevision)));
			return new GetCommitInfosReply(infos);
		} else if (msg instanceof GetCommitInfoRangeMsg m) {
			// From the starting revision (the branch's latest if below 1) back along the parents.
			Resource r = repo.resource(m.getResourceID());
			ArrayList<CommitInfoImpl> infos = new ArrayList<>();
			for (Revision v = repo.revision(r, m.getBranchId(), m.getStartingRevision()); v != null && infos.size() < m.getSize();
					v = r.revisions.get(v.parent)) {
				infos.add(repo.commitInfo(r, v.branchID, v));
			}
			return new GetCommitInfoRangeReply(infos);
		} else if (msg instanceof CommitRevisionAsLatestMsg m) {
			Resource r = repo.resource(m.getResourceID());
			Branch b = branch(r, m.getTargetBranchID());
			Revision picked = repo.revision(r, null, m.getRevision());
			Revision v = commit(r, b, b.latestRevision, picked, m.getAuthor() != null ? m.getAuthor() : me, m.getDescription());
			v.picked = picked.number;
			return new CommitRevisionAsLatestReply(s.id, new ResourceBranchCommit(repo.resourceInfo(r), repo.branchInfo(b),
					repo.commitInfo(r, b.id, v)));
		} else if (msg instanceof GetAllBranchesMsg m) {
			Resource r = repo.resources.get(m.getResourceID());
			ArrayList<BranchInfoImpl> infos = new ArrayList<>();
			if (r != null) {
				r.branches.values().forEach(b -> infos.add(repo.branchInfo(b)));
			}
			return new GetAllBranchesReply(r == null ? null : infos);
		} else if (msg instanceof GetBranchInfosMsg m) {
			ArrayList<BranchInfoImpl> infos = new ArrayList<>();
			for (ResourceAndBranch rb : m.getResourcesAndBranches()) {
				Resource r = repo.resources.get(rb.getResourceID());
				Branch b = r == null ? null : r.branch(rb.getBranchID());
				infos.add(b == null ? null : repo.branchInfo(b));
			}
			return new GetBranchInfosReply(infos);
		} else if (msg instanceof CreateBranchMsg m) {
			Resource r = repo.resource(m.getResourceID());
			Revision from = repo.revision(r, null, m.getSrcRevision());
			Branch b = new Branch(r, m.getName(), m.getDescription(), me, from.number);
			r.branches.put(b.id, b);
			commit(r, b, from.number, from, me, m.getCommitDescription());
			return new CreateBranchReply(repo.branchInfo(b));
		} else if (msg instanceof UpdateBranchInfoMsg m) {
			Branch b = branch(repo.resource(m.getResourceID()), m.getbranchId());
			b.name = m.getNewName();
			b.description = m.getNewDescription();
			return new UpdateBranchInfoReply(repo.branchInfo(b));
		} else if (msg instanceof MarkBranchAsDeletedMsg m) {
			Resource r = repo.resource(m.getResourceID());
			Branch b = branch(r, m.getbranchId());
			if (b == r.trunk) {
				throw new BranchDeletionNotAllowedException(r.id, b.id);
			}
			remove(r, b);
			return new SuccessOperationReply();
		} else if (msg instanceof GetTagInfoMsg m) {
			return new GetTagInfoReply(tag(repo.resource(m.getResourceID()), m.getTagId()));
		} else if (msg instanceof GetAllTagsMsg m) {
			return new GetAllTagsReply(new ArrayList<>(repo.resource(m.getResourceID()).tags.values()));
		} else if (msg instanceof CreateTagMsg m) {
			Resource r = repo.resource(m.getResourceID());
			Revision v = repo.revision(r, null, m.getCommitId());
			TagInfoImpl t = new TagInfoImpl(UUID.randomUUID(), v.number, v.branchID, m.getName(), m.getDescription(),
					new AuthorInfoImpl(me), System.currentTimeMillis());
			r.tags.put(t.getID(), t);
			return new CreateTagReply(t);
		} else if (msg instanceof UpdateTagInfoMsg m) {
			Resource r = repo.resource(m.getResourceID());
			TagInfoImpl t = tag(r, m.getTagId());
			t = new TagInfoImpl(t.getID(), t.getCommitID(), t.getBranchID(), m.getName(), m.getDescription(), t.getAuthor(),
					t.getCreatedDate().getTime());
			r.tags.put(t.getID(), t);
			return new UpdateTagInfoReply(t);
		} else if (msg instanceof DeleteTagMsg m) {
			Resource r = repo.resource(m.getResourceID());
			r.tags.remove(tag(r, m.getTagId()).getID());
			return new DeleteTagReply();
		} else if (msg instanceof GetCategoriesMsg) {
			ArrayList<CategoryInfoImpl> infos = new ArrayList<>();
			repo.categories.values().forEach(c -> infos.add(info(repo, c)));
			return new GetCategoriesReply(infos);
		} else if (msg instanceof GetCategoryMsg m) {
			return new GetCategoryReply(info(repo, category(repo, m.getID())));
		} else if (msg instanceof CreateCategoryMsg m) {
			Date now = new Date();
			CategoryInfoImpl c = new CategoryInfoImpl(UUID.randomUUID(), m.getName(), m.getDescription(), null, now, now);
			move(repo, c.getID(), m.getResourceIDs());
			repo.categories.put(c.getID(), c);
			return new CreateCategoryReply(info(repo, c));
		} else if (msg instanceof UpdateCategoryInfoMsg m) {
			// A null name or description keeps the old one; an empty list of resources (also what a
			// null list arrives as) keeps them, any other list becomes the category's resources.
			CategoryInfoImpl c = category(repo, m.getCategoryID());
			if (!m.getNewResourceIDs().isEmpty()) {
				move(repo, c.getID(), m.getNewResourceIDs());
				for (Resource r : repo.resources.values()) {
					if (c.getID().equals(r.categoryID) && !m.getNewResourceIDs().contains(r.id)) {
						r.categoryID = null;
					}
				}
			}
			c = new CategoryInfoImpl(c.getID(), m.getNewName() != null ? m.getNewName() : c.getName(),
					m.getNewDescription() != null ? m.getNewDescription() : c.getDescription(), null, new Date(), c.getCreatedDate());
			repo.categories.put(c.getID(), c);
			return new UpdateCategoryInfoReply(info(repo, c));
		} else if (msg instanceof DeleteCategoryMsg m) {
			UUID id = category(repo, m.getCategoryID()).getID();
			repo.resources.values().stream().filter(r -> id.equals(r.categoryID)).forEach(r -> r.categoryID = null);
			repo.categories.remove(id);
			return new DeleteCategoryReply();
		} else if (msg instanceof FindCategoriesModifiedAfterRequest m) {
			// Of the categories the client knows: the gone ones as failures, the changed ones; with
			// includedNew also the changed ones it does not know.
			HashMap<UUID, OperationResult<CategoryInfo>> result = new HashMap<>();
			for (UUID id : m.getCategoryIDs()) {
				if (!repo.categories.containsKey(id)) {
					result.put(id, new OperationResult<CategoryInfo>(id, new CategoryNotFoundException(id)));
				}
			}
			for (CategoryInfoImpl c : repo.categories.values()) {
				if (c.getModifiedDate().after(m.getTime()) && (m.isIncludedNew() || m.getCategoryIDs().contains(c.getID()))) {
					result.put(c.getID(), new OperationResult<CategoryInfo>(c.getID(), info(repo, c)));
				}
			}
			return new FindCategoriesModifiedAfterReply(result);
		}
		return null;
	}

	/** The branch of an id, null meaning the master branch, or BranchNotFoundException. */
	private static Branch branch(Resource r, UUID id) {
		Branch b = id == null ? r.trunk : r.branch(id);
		if (b == null) {
			throw new BranchNotFoundException(r.id, id);
		}
		return b;
	}

	/** A new latest revision of the branch after parent, holding the objects of from. */
	private static Revision commit(Resource r, Branch b, long parent, Revision from, String author, String description) {
		Revision v = new Revision(r.lastRevision() + 1, b.id, parent, author, description);
		v.objects.putAll(from.objects);
		v.roots.addAll(from.roots);
		v.dependencies.addAll(from.dependencies);
		v.packageIDs.addAll(from.packageIDs);
		r.revisions.put(v.number, v);
		b.latestRevision = v.number;
		r.modified = v.date;
		return v;
	}

	/** Marks the branch removed, and with it the branches that start on one of its revisions. */
	private static void remove(Resource r, Branch b) {
		b.removed = true;
		for (Branch other : r.branches.values()) {
			if (!other.removed && r.revisions.get(other.startRevision) != null
					&& b.id.equals(r.revisions.get(other.startRevision).branchID)) {
				remove(r, other);
			}
		}
	}

	private static TagInfoImpl tag(Resource r, UUID id) {
		TagInfoImpl t = r.tags.get(id);
		if (t == null) {
			throw new TagNotFoundException(r.id, id);
		}
		return t;
	}

	private static CategoryInfoImpl category(RepositoryStore repo, UUID id) {
		CategoryInfoImpl c = repo.categories.get(id);
		if (c == null) {
			throw new CategoryNotFoundException(id);
		}
		return c;
	}

	/** Puts the resources into the category, after checking that all exist. */
	private static void move(RepositoryStore repo, UUID category, List<UUID> resourceIDs) {
		if (resourceIDs != null) {
			resourceIDs.forEach(repo::resource);
			resourceIDs.forEach(id -> repo.resource(id).categoryID = category);
		}
	}

	/** The category with its resources: those not removed that name it. */
	private static CategoryInfoImpl info(RepositoryStore repo, CategoryInfoImpl c) {
		List<UUID> ids = new ArrayList<>();
		repo.resources.values().stream().filter(r -> !r.removed && c.getID().equals(r.categoryID)).forEach(r -> ids.add(r.id));
		return new CategoryInfoImpl(c.getID(), c.getName(), c.getDescription(), ids, c.getModifiedDate(), c.getCreatedDate());
	}
}
