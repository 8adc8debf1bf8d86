/*
 * Implements the repository API on the client by turning each call into one request message on the
 * server connection, stamped with the connection's session id, and returning the matching field of
 * the reply after casting it to the expected reply type. The class keeps no state beyond the
 * connection. Where arguments are checked for null, the check runs before any message is built.
 * Caller collections are copied before they go into a message, and list results come back
 * read-only. Single branch, tag and category lookups turn not-found answers into
 * IllegalArgumentException, while a missing resource becomes EsiRuntimeException. Folder filtering
 * of resources happens here on the client, after the server returns the whole list.
 */
package com.quadalin.esi.client.core.session.cache;

import com.quadalin.esi.api.RepositoryManager;
import com.quadalin.esi.api.constants.CommitConstants;
import com.quadalin.esi.api.constants.RbacConstants;
import com.quadalin.esi.api.constants.ResourceConstants;
import com.quadalin.esi.api.info.BranchInfo;
import com.quadalin.esi.api.info.CategoryInfo;
import com.quadalin.esi.api.info.CommitInfo;
import com.quadalin.esi.api.info.ResourceInfo;
import com.quadalin.esi.api.info.TagInfo;
import com.quadalin.esi.api.messages.OperationResult;
import com.quadalin.esi.api.messages.exceptions.BranchNotFoundException;
import com.quadalin.esi.api.messages.exceptions.CategoryNotFoundException;
import com.quadalin.esi.api.messages.exceptions.EsiRuntimeException;
import com.quadalin.esi.api.messages.exceptions.ResourceNotFoundException;
import com.quadalin.esi.api.messages.exceptions.TagNotFoundException;
import com.quadalin.esi.api.messages.info.IdAndRev;
import com.quadalin.esi.api.messages.info.ResourceAndBranch;
import com.quadalin.esi.client.core.access.cache.ServerConnection;
import com.quadalin.esi.client.core.session.ClientSession;
import com.quadalin.esi.core.msg.CheckEPackageExistsMsg;
import com.quadalin.esi.core.msg.CheckEPackageExistsReply;
import com.quadalin.esi.core.msg.CommitRevisionAsLatestMsg;
import com.quadalin.esi.core.msg.CommitRevisionAsLatestReply;
import com.quadalin.esi.core.msg.CreateBranchMsg;
import com.quadalin.esi.core.msg.CreateBranchReply;
import com.quadalin.esi.core.msg.CreateCategoryMsg;
import com.quadalin.esi.core.msg.CreateCategoryReply;
import com.quadalin.esi.core.msg.CreateTagMsg;
import com.quadalin.esi.core.msg.CreateTagReply;
import com.quadalin.esi.core.msg.DeleteCategoryMsg;
import com.quadalin.esi.core.msg.DeleteTagMsg;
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
import com.quadalin.esi.core.msg.GetEPackageNsURIsMsg;
import com.quadalin.esi.core.msg.GetEPackageNsURIsReply;
import com.quadalin.esi.core.msg.GetLatestCommitInfoMsg;
import com.quadalin.esi.core.msg.GetResourceInfoMsg;
import com.quadalin.esi.core.msg.GetResourceInfoReply;
import com.quadalin.esi.core.msg.GetTagInfoMsg;
import com.quadalin.esi.core.msg.GetTagInfoReply;
import com.quadalin.esi.core.msg.MarkBranchAsDeletedMsg;
import com.quadalin.esi.core.msg.MarkResourceAsDeletedMsg;
import com.quadalin.esi.core.msg.UpdateBranchInfoMsg;
import com.quadalin.esi.core.msg.UpdateBranchInfoReply;
import com.quadalin.esi.core.msg.UpdateCategoryInfoMsg;
import com.quadalin.esi.core.msg.UpdateCategoryInfoReply;
import com.quadalin.esi.core.msg.UpdateResourceInfoMsg;
import com.quadalin.esi.core.msg.UpdateResourceInfoReply;
import com.quadalin.esi.core.msg.UpdateTagInfoMsg;
import com.quadalin.esi.core.msg.UpdateTagInfoReply;
import com.quadalin.esi.helper.util.ArgumentValidator;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

/**
 * Repository CRUD over the session's server connection: one message per call, the reply's
 * payload returned.
 */
public class RepositoryManagerImpl implements RepositoryManager {

	/**
	 * This is the only state the class holds. It supplies both the session id put into every
	 * message and the send used for each call.
	 */
	private final ServerConnection connection;

	/**
	 * Every call goes through the connection; the session is not needed beyond it.
	 */
	public RepositoryManagerImpl(ClientSession session, ServerConnection connection) {
		this.connection = connection;
	}

	/**
	 * Callers get a read-only view of the reply list. A null reply list stays null rather than
	 * becoming empty, so callers of the list-returning methods must be ready for null.
	 */
	private static <T> List<T> unmodifiable(List<? extends T> list) {
		return list == null ? null : Collections.unmodifiableList(list);
	}

	/**
	 * A missing item is reported as IllegalArgumentException, as the API says.
	 */
	private static <T> T found(T info, String what) {
		if (info == null) {
			// For example, found(null, "Tag " + id) throws with the message "Tag <id> does not
			// exist", and any non-null info is returned unchanged.
			throw new IllegalArgumentException(what + " does not exist");
		}
		return info;
	}

	/**
	 * Keeps the resources of the folder; a null folder keeps all.
	 */
	private static List<ResourceInfo> inFolder(List<? extends ResourceInfo> resources, UUID folderID) {
		// The filtering runs locally over the full reply. For example, if 10 resources come back
		// and 3 have a category ID equal to folderID, those 3 are returned. When a folder is
		// given, resources with a null category ID are always dropped, since equals(null) is
		// false. The resources list must not be null, or the loop throws NullPointerException.
		List<ResourceInfo> result = new ArrayList<>();
		for (ResourceInfo info : resources) {
			if (folderID == null || folderID.equals(info.getCategoryID())) {
				result.add(info);
			}
		}
		return Collections.unmodifiableList(result);
	}

	@Override
	public ResourceInfo getResourceInfo(UUID resourceID) {
		ArgumentValidator.checkNotNull("resourceID", resourceID);
		try {
			// A reply of another type makes the cast throw ClassCastException. A null info is
			// reported as EsiRuntimeException, not as the IllegalArgumentException that the
			// branch, tag and category lookups use.
			ResourceInfo info = ((GetResourceInfoReply) connection.send(new GetResourceInfoMsg(connection.getSessionId(), resourceID))).getResourceInfo();
			if (info == null) {
				throw new EsiRuntimeException("Resource " + resourceID + " does not exist");
			}
			return info;
		} catch (ResourceNotFoundException e) {
			// The not-found exception is rethrown as EsiRuntimeException with the same message,
			// and the original is kept as the cause.
			throw new EsiRuntimeException(e.getMessage(), e);
		}
	}

	@Override
	@Deprecated
	public List<ResourceInfo> getResourceInfos(boolean includeDeleted) {
		// A null folder turns off filtering in inFolder, so this returns every model resource.
		return getResourceInfos(null, includeDeleted);
	}

	@Override
	public List<ResourceInfo> getResourceInfos(UUID folderID, boolean includeDeleted) {
		// Only resources of ResourceConstants.TYPE_MODEL are requested. The message carries no
		// folder, so the server returns the same full list for every folderID and inFolder narrows
		// it afterwards.
		GetAllResourcesOfTypeMsg msg = new GetAllResourcesOfTypeMsg(connection.getSessionId(), ResourceConstants.TYPE_MODEL, includeDeleted);
		return inFolder(((GetAllResourcesOfTypeReply) connection.send(msg)).getResourceList(), folderID);
	}

	@Override
	public List<ResourceInfo> findResourcesModifiedAfter(UUID folderID, Date modifiedAfter) {
		// The request carries the read-resource permission ID and the cut-off date but no folder,
		// so folder narrowing again happens locally. modifiedAfter is passed on unchecked.
		FindResourcesModifiedAfterRequest msg = new FindResourcesModifiedAfterRequest(connection.getSessionId(), RbacConstants.PERMISSION_ID_READ_RESOURCE, modifiedAfter);
		return inFolder(((FindResourcesModifiedAfterReply) connection.send(msg)).getResources(), folderID);
	}

	@Override
	public ResourceInfo updateResourceInfo(UUID resourceID, Map<String, ?> properties, UUID masterBranchID) {
		ArgumentValidator.checkNotNull("resourceID", resourceID);
		// properties is copied into a new HashMap, which also widens its value type to Object, so
		// the caller's later changes don't reach the message. A null map is passed on as null.
		UpdateResourceInfoMsg msg = new UpdateResourceInfoMsg(connection.getSessionId(), resourceID,
				properties == null ? null : new HashMap<String, Object>(properties), masterBranchID);
		return ((UpdateResourceInfoReply) connection.send(msg)).getResourceInfo();
	}

	@Override
	public void removeResource(UUID resourceID) {
		ArgumentValidator.checkNotNull("resourceID", resourceID);
		connection.send(new MarkResourceAsDeletedMsg(connection.getSessionId(), resourceID));
	}

	@Override
	public CommitInfo commitRevisionAsLatest(UUID resourceID, UUID branchID, long selectedRevision, String description, String user) {
		ArgumentValidator.checkNotNull("resourceID", resourceID);
		// The message takes user before description, while this method takes description before
		// user; keep that order if either signature changes. branchID is not checked and may be
		// null.
		CommitRevisionAsLatestMsg msg = new CommitRevisionAsLatestMsg(connection.getSessionId(), resourceID, branchID, selectedRevision, user, description);
		// The reply holds a combined resource-branch commit, and only its commit info is returned.
		return ((CommitRevisionAsLatestReply) connection.send(msg)).getResourceBranchCommit().getCommitInfo();
	}

	@Override
	public BranchInfo getBranchInfo(UUID resourceID, UUID branchID) {
		ArgumentValidator.checkNotNull("resourceID", resourceID);
		ArgumentValidator.checkNotNull("branchID", branchID);
		List<BranchInfo> infos;
		try {
			// The single lookup goes through the batch variant with a one-element list, so it
			// costs the same one message. Not-found exceptions from the batch call become
			// IllegalArgumentException, keeping the message and cause.
			infos = getBranchInfos(Collections.singletonList(new ResourceAndBranch(resourceID, branchID)));
		} catch (BranchNotFoundException | ResourceNotFoundException e) {
			throw new IllegalArgumentException(e.getMessage(), e);
		}
		// A null or empty answer makes found throw "Branch <id> does not exist". Otherwise the
		// first and only element is returned.
		return found(infos == null || infos.isEmpty() ? null : infos.get(0), "Branch " + branchID);
	}

	@Override
	public List<BranchInfo> getBranchInfos(UUID resourceID) {
		ArgumentValidator.checkNotNull("resourceID", resourceID);
		return unmodifiable(((GetAllBranchesReply) connection.send(new GetAllBranchesMsg(connection.getSessionId(), resourceID))).getBranchList());
	}

	@Override
	public List<BranchInfo> getBranchInfos(Collection<ResourceAndBranch> resourceAndBranches) {
		ArgumentValidator.checkNotNull("resourceAndBranches", resourceAndBranches);
		// The collection is copied into an ArrayList, so the message holds the pairs in the
		// caller's iteration order.
		GetBranchInfosMsg msg = new GetBranchInfosMsg(connection.getSessionId(), new ArrayList<>(resourceAndBranches));
		return unmodifiable(((GetBranchInfosReply) connection.send(msg)).getBranchInfos());
	}

	@Override
	public BranchInfo createBranch(UUID resourceID, long onRevision, String name, String description, String versionComment) {
		ArgumentValidator.checkNotNull("resourceID", resourceID);
		// The message takes versionComment before name and description, which is a different order
		// from this method's parameters.
		CreateBranchMsg msg = new CreateBranchMsg(connection.getSessionId(), resourceID, onRevision, versionComment, name, description);
		return ((CreateBranchReply) connection.send(msg)).getBranchInfo();
	}

	@Override
	public BranchInfo updateBranchInfo(UUID resourceID, UUID branchID, String name, String description) {
		ArgumentValidator.checkNotNull("resourceID", resourceID);
		ArgumentValidator.checkNotNull("branchID", branchID);
		UpdateBranchInfoMsg msg = new UpdateBranchInfoMsg(connection.getSessionId(), resourceID, branchID, name, description);
		return ((UpdateBranchInfoReply) connection.send(msg)).getBranchInfo();
	}

	@Override
	public void removeBranch(UUID resourceID, UUID branchID) {
		ArgumentValidator.checkNotNull("resourceID", resourceID);
		ArgumentValidator.checkNotNull("branchID", branchID);
		connection.send(new MarkBranchAsDeletedMsg(connection.getSessionId(), resourceID, branchID));
	}

	@Override
	public TagInfo getTagInfo(UUID resourceID, UUID tagID) {
		ArgumentValidator.checkNotNull("resourceID", resourceID);
		ArgumentValidator.checkNotNull("tagID", tagID);
		try {
			// A null tag in the reply and the two not-found exceptions all end as
			// IllegalArgumentException. The null case carries the message "Tag <id> does not
			// exist".
			return found(((GetTagInfoReply) connection.send(new GetTagInfoMsg(connection.getSessionId(), resourceID, tagID))).getTagInfo(), "Tag " + tagID);
		} catch (TagNotFoundException | ResourceNotFoundException e) {
			throw new IllegalArgumentException(e.getMessage(), e);
		}
	}

	@Override
	public List<TagInfo> getTagInfos(UUID resourceID) {
		ArgumentValidator.checkNotNull("resourceID", resourceID);
		return unmodifiable(((GetAllTagsReply) connection.send(new GetAllTagsMsg(connection.getSessionId(), resourceID))).getTagInfos());
	}

	@Override
	public TagInfo createTag(UUID resourceID, long on, String name, String description) {
		ArgumentValidator.checkNotNull("resourceID", resourceID);
		CreateTagMsg msg = new CreateTagMsg(connection.getSessionId(), resourceID, on, name, description);
		return ((CreateTagReply) connection.send(msg)).getTagInfo();
	}

	@Override
	public TagInfo updateTagInfo(UUID resourceID, UUID tagID, String name, String description) {
		ArgumentValidator.checkNotNull("resourceID", resourceID);
		ArgumentValidator.checkNotNull("tagID", tagID);
		UpdateTagInfoMsg msg = new UpdateTagInfoMsg(connection.getSessionId(), resourceID, tagID, name, description);
		return ((UpdateTagInfoReply) connection.send(msg)).getTagInfo();
	}

	@Override
	public void removeTag(UUID resourceID, UUID tagID) {
		ArgumentValidator.checkNotNull("resourceID", resourceID);
		ArgumentValidator.checkNotNull("tagID", tagID);
		connection.send(new DeleteTagMsg(connection.getSessionId(), resourceID, tagID));
	}

	@Override
	public CommitInfo getCommitInfo(UUID resourceID, long revision) {
		ArgumentValidator.checkNotNull("resourceID", resourceID);
		// Unlike getBranchInfo, an empty or null answer yields null instead of an exception.
		List<CommitInfo> infos = getCommitInfos(Collections.singletonList(new IdAndRev(resourceID, revision)));
		return infos == null || infos.isEmpty() ? null : infos.get(0);
	}

	@Override
	public List<CommitInfo> getCommitInfos(Collection<IdAndRev> resourceAndRevisions) {
		ArgumentValidator.checkNotNull("resourceAndRevisions", resourceAndRevisions);
		GetCommitInfosMsg msg = new GetCommitInfosMsg(connection.getSessionId(), new ArrayList<>(resourceAndRevisions));
		return unmodifiable(((GetCommitInfosReply) connection.send(msg)).getCommitInfos());
	}

	/**
	 * The server answers GetLatestCommitInfoMsg with the GetCommitInfosReply of its neighbour
	 * GetCommitInfosMsg (no reply class of its own exists), holding the one latest commit.
	 */
	@Override
	public CommitInfo getLatestCommitInfo(UUID resourceID, UUID branchID) {
		ArgumentValidator.checkNotNull("resourceID", resourceID);
		GetCommitInfosReply reply = (GetCommitInfosReply) connection.send(new GetLatestCommitInfoMsg(connection.getSessionId(), resourceID, branchID));
		// The reply's list is read up to three times: a null or empty list gives null, otherwise
		// the first commit is returned. branchID is passed on unchecked.
		return reply.getCommitInfos() == null || reply.getCommitInfos().isEmpty() ? null : reply.getCommitInfos().get(0);
	}

	@Override
	public List<CommitInfo> getCommitInfosFromRevision(UUID resourceID, long fromRevision, int limit) {
		ArgumentValidator.checkNotNull("resourceID", resourceID);
		// Passing a null branch with an explicit start revision asks for a revision range.
		// getCommitInfosFromBranch instead sends a branch with CommitConstants.LATEST as the
		// start. limit goes to the server untouched in both cases.
		GetCommitInfoRangeMsg msg = new GetCommitInfoRangeMsg(connection.getSessionId(), resourceID, null, fromRevision, limit);
		return unmodifiable(((GetCommitInfoRangeReply) connection.send(msg)).getCommitInfos());
	}

	@Override
	public List<CommitInfo> getCommitInfosFromBranch(UUID resourceID, UUID branchID, int limit) {
		ArgumentValidator.checkNotNull("resourceID", resourceID);
		GetCommitInfoRangeMsg msg = new GetCommitInfoRangeMsg(connection.getSessionId(), resourceID, branchID, CommitConstants.LATEST, limit);
		return unmodifiable(((GetCommitInfoRangeReply) connection.send(msg)).getCommitInfos());
	}

	@Override
	public List<CategoryInfo> getCategoryInfos() {
		return unmodifiable(((GetCategoriesReply) connection.send(new GetCategoriesMsg(connection.getSessionId()))).getCategories());
	}

	@Override
	public Map<UUID, OperationResult<CategoryInfo>> findCategoriesModifiedAfter(List<UUID> localCategoryData, boolean force, Date since) {
		ArgumentValidator.checkNotNull("localCategoryData", localCategoryData);
		// The ID list is copied into the message. The result map comes back exactly as the reply
		// holds it, without a read-only wrapper, unlike the list results.
		FindCategoriesModifiedAfterRequest msg = new FindCategoriesModifiedAfterRequest(connection.getSessionId(), new ArrayList<>(localCategoryData), force, since);
		return ((FindCategoriesModifiedAfterReply) connection.send(msg)).getCategories();
	}

	@Override
	public CategoryInfo getCategoryInfo(UUID categoryID) {
		ArgumentValidator.checkNotNull("categoryID", categoryID);
		try {
			// A null category in the reply and CategoryNotFoundException both end as
			// IllegalArgumentException.
			return found(((GetCategoryReply) connection.send(new GetCategoryMsg(connection.getSessionId(), categoryID))).getCategory(), "Category " + categoryID);
		} catch (CategoryNotFoundException e) {
			throw new IllegalArgumentException(e.getMessage(), e);
		}
	}

	@Override
	public void removeCategory(UUID categoryID) {
		ArgumentValidator.checkNotNull("categoryID", categoryID);
		connection.send(new DeleteCategoryMsg(connection.getSessionId(), categoryID));
	}

	@Override
	public CategoryInfo updateCategoryInfo(UUID categoryID, String name, String description, List<UUID> resources) {
		ArgumentValidator.checkNotNull("categoryID", categoryID);
		// resources is copied so the caller's later changes don't reach the message, and null
		// stays null.
		UpdateCategoryInfoMsg msg = new UpdateCategoryInfoMsg(connection.getSessionId(), categoryID, name, description,
				resources == null ? null : new ArrayList<>(resources));
		return ((UpdateCategoryInfoReply) connection.send(msg)).getCategoryInfo();
	}

	@Override
	public CategoryInfo createCategory(String name, String description, List<UUID> resourceIDs) {
		// No argument is checked here, so a null name or description goes to the server as is.
		// Only a null resourceIDs list is kept as null instead of being copied.
		CreateCategoryMsg msg = new CreateCategoryMsg(connection.getSessionId(), name, description,
				resourceIDs == null ? null : new ArrayList<>(resourceIDs));
		return ((CreateCategoryReply) connection.send(msg)).getCategoryInfo();
	}

	@Override
	public boolean ePackageExists(String nsURI) {
		ArgumentValidator.checkNotNull("nsURI", nsURI);
		return ((CheckEPackageExistsReply) connection.send(new CheckEPackageExistsMsg(connection.getSessionId(), nsURI))).isExists();
	}

	@Override
	public Set<String> getEPackageNsURIs() {
		// The set is returned as the reply holds it, with no read-only wrapper.
		return ((GetEPackageNsURIsReply) connection.send(new GetEPackageNsURIsMsg(connection.getSessionId()))).getNsURIs();
	}
}
