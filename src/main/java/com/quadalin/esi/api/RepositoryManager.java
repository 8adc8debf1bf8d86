package com.quadalin.esi.api;

import com.quadalin.esi.api.info.BranchInfo;
import com.quadalin.esi.api.info.CategoryInfo;
import com.quadalin.esi.api.info.CommitInfo;
import com.quadalin.esi.api.info.ResourceInfo;
import com.quadalin.esi.api.info.TagInfo;
import com.quadalin.esi.api.messages.OperationResult;
import com.quadalin.esi.api.messages.info.IdAndRev;
import com.quadalin.esi.api.messages.info.ResourceAndBranch;
import com.quadalin.esi.helper.annotation.Since;

import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

/**
 * Repository manager provides all CRUD operations with repository items. Repository items are resources, branches, tags, commits and categories. User need a
 * valid session to perform any operation with repository. Access to resource depends on a permissions given to user or his group. Lack of user permissions will
 * cause most of methods in this manager to throw exception when trying to read/access or get any information about a resource.
 * <p/>
 *
 * @see com.quadalin.esi.api.info.ResourceInfo ResourceInfo
 * @see com.quadalin.esi.api.info.BranchInfo BranchInfo
 * @see com.quadalin.esi.api.info.TagInfo TagInfo
 * @see com.quadalin.esi.api.info.CommitInfo CommitInfo
 * @see com.quadalin.esi.api.info.CategoryInfo CategoryInfo
 */
public interface RepositoryManager {

    /**
     * Gets ResourceInfo instance for a resource with a given ID.
     * 
     * @param resourceID ID of a resource.
     * @return Non null ResourceInfo project information instance for a resource.
     * @throws ESIRuntimeException when a resource with a given ID cannot be found on server.
     */
    public ResourceInfo getResourceInfo( UUID resourceID );

    /**
     * Deprecated. Returns List of ResourceInfo instances for all resources exist in server. If user has no permission to a some of reference method will exclude
     * those resources from result. For additional decision if user has permission to access data of returned resource see
     * {@link ResourceInfo#isAccessAllowed() method}.
     * <p/>
     * Deleted and/or not loaded resources will be included in the result depending on the includeDeleted flag.
     *
     * @param includeDeleted If true each {@link ResourceInfo resourceInfo} instance in given list will reflect actual state of resource at server otherwise if
     *            false and resource is marked as deleted or is not loaded it will not be added in list.
     * @return Unmodifiable list of {@link ResourceInfo resourceInfo} instances reflecting information about resources available on server. If none are returned
     *         server/category does not have resources available.
     */
    @Deprecated
    public List<ResourceInfo> getResourceInfos( boolean includeDeleted );

    /**
     * Returns List of ResourceInfo instances for given folder in server. If user has no permission to a some of references method will exclude those resources
     * from result. For additional decision if user has permission to access data of returned resource see
     * {@link ResourceInfo#isAccessAllowed() method}. For null folder list of all resources in repository have to be returned.
     * <p/>
     * Deleted and/or not loaded resources will be included in the result depending on the includeDeleted flag.
     *
     * @param folderID ID of folder to get contents from.
     * @param includeDeleted If true each {@link ResourceInfo resourceInfo} instance in given list will reflect actual state of resource at server otherwise if
     *            false and resource is marked as deleted or is not loaded it will not be added in list.
     * @return Unmodifiable list of {@link ResourceInfo resourceInfo} instances reflecting information about resources available on server. If none are returned
     *         a server/category does not have resources available.
     */
    public List<ResourceInfo> getResourceInfos( UUID folderID, boolean includeDeleted );

    /**
     * Returns all resources stored in a given folder with a modification date after a given date.
     * <p/>
     *
     * @param folderID id of folder
     * @param modifiedAfter
     * @return
     */
    @Since("19.0.3")
    public List<ResourceInfo> findResourcesModifiedAfter( UUID folderID, Date modifiedAfter );

    /**
     * Updates ResourceInfo of a resource exist in server using branchID (can be null) as main branch.
     * <p/>
     * User need "Resource->Access Management" permission to change this information.
     * <p/>
     * This method will be blocked until operation is confirmed by ModelServer or when exception will be thrown.
     *
     * @param resourceID Unique id of a resource.
     * @param properties Map of properties to be saved and updated on server. Keys of map must match already existing {@link ResourceInfo ResourceInfo data}
     *            keys in resource. If not all values are provided, not
     *            provided keys will not be updated. Values in map are type specific for each property and must match exact type returned by each key.
     * @param masterBranchID If different from null then provided branch will be marked as master branch of updated resource.
     * @return Updated ResourceInfo instance.
     */
    public ResourceInfo updateResourceInfo( UUID resourceID, Map<String, ?> properties, UUID masterBranchID );

    /**
     * Removes resource with given id from server. This operation will only work if all branches are possible to lock, this means that no any of branches are
     * locked by other user.
     *
     * @param resourceID Resource id of a resource to be removed.
     */
    public void removeResource( UUID resourceID );

    /**
     * Commits selected revision as new latest revision.
     * <p/>
     * Method {@link EsiResource#getResourceInfo()} will return null for branch when commiting on master branch to keep behaviour in sync with version
     * before supporting branching.
     * <p/>
     * To perform commit user need {@link Permission#COMMIT permission} for model.
     * <p/>
     * 
     * @param resourceID ID of resource to be committed.
     * @param branchID Current branch id of a commit.
     * @param selectedRevision Revision to be committed as newest.
     * @param description Version comment for this commit.
     * @param user User performing the commit.
     * @return CommitInfo of operation created in database.
     */
    public CommitInfo commitRevisionAsLatest( UUID resourceID, UUID branchID, long selectedRevision, String description, String user );

    /**
     * Gets branch information for a given branchId.
     *
     * @param resourceID Resource id of a resource from which branch is obtained.
     * @param branchID ID of branch.
     * @return Branch information instance with detailed data about branch.
     * @throws IllegalArgumentException If branch doesn't exist for a given resource or given resource does not exist.
     */
    public BranchInfo getBranchInfo( UUID resourceID, UUID branchID );

    /**
     * Gets branch information for all branches belonging to resource with given ID (or null if Id is not found).
     *
     * @param resourceID
     * @return List of containing BranchInfo for each branch found in resource.
     */
    public List<BranchInfo> getBranchInfos( UUID resourceID );

   
    /**
     * Gets branch informations list for provided {@link ResourceAndBranch} items where each object in list contains information about which branch should be
     * retrieved. For each branch provided in the list a proper status will be returned which will describe if branch is returned properly or not.  Branch
     * existence can be determined by object status. If not null result is returned it has to be checked if
     * {@link OperationResult#getStatus()  operation result status } is {@link OperationResult.Status#OK }. If one of branch ID does not exist on server
     * related BranchInfo will be null.
     *
     * @param resourceAndBranches List of objects informing commander on which resources and branches branches are queried. Every object in list contains ID of
     *            branch and resource which contain this branch.
     * @return Collection of BranchInfo results where each of them is in same order as it was provided in list property. The Branch info is still returned even
     *         if the status of operation is not OK. In case of OK result status should be check for object returned under branchInfo as it will be null in this
     *         case. The size of returned collection is equal to size of list request to load.
     */
    public List<BranchInfo> getBranchInfos( Collection<ResourceAndBranch> resourceAndBranches );

    /**
     * Creates new branch based on branch off a given revision.
     * <p/>
     * Branches can start on any revision.
     * <p/>
     * To perform commit user need {@link Permission#BRANCH_CREATE permission} for a resource containing branched object.
     *
     * @param resourceID Resource id of a resource for which branch is created.
     * @param onRevision For which revision branch needs to be added.
     * @param name Branch name used to identify branch.
     * @param description long description of new branch.
     * @param versionComment Comment describing branch.
     * @return New created branch with all properties that are registered in model server.
     */
    public BranchInfo createBranch( UUID resourceID, long onRevision, String name, String description, String versionComment );

    /**
     * Updates name and description of a given branch.
     * <p/>
     * To perform commit user need {@link Permission#BRANCH_EDIT permission} for a resource containing branched object.
     *
     * @param resourceID ID of a resource.
     * @param branchID ID of the branch which is updated.
     * @param name New name of the branch.
     * @param description New description of the branch.
     * @return Updated branch.
     */
    public BranchInfo updateBranchInfo( UUID resourceID, UUID branchID, String name, String description );

    /**
     * Removes branch is possible, meaning it lists branches on which no resource depends and are not loaded in any commander. In case of branch dependency
     * this will cascade and remove all branches that are dependent up to first that can be selected. Master branch will be never selected.
     * <p/>
     * To perform commit user need {@link Permission#BRANCH_DELETE permission} for a resource containing branched object.
     *
     * @param resourceID ID of a resource to which this branch is belonging.
     * @param branchID ID of branch to be removed.
     */
    public void removeBranch( UUID resourceID, UUID branchID );

    /**
     * Gets tag for a given resource id. If revision is not assigned to tag methods will return null.
     * <p/>
     *
     * @param resourceID Resource id for which tag is returned.
     * @param tagID ID of a tag.
     * @return Tag instance with detailed information or null.
     * @throws IllegalArgumentException If tag doesn't exist for a given resource or resource does not exist for a given id.
     */
    public TagInfo getTagInfo( UUID resourceID, UUID tagID );

    /**
     * Gets tags for a given revisions which are already assigned to the resource. If commit is not assigned to tag methods will return null.
     * <p/>
     * For a given revisions of resource with provided resource id will return tags with revisions.
     *
     * @param resourceID Resource id of a resource.
     * @return List of TagInfo instances for each requested revision from given resource.
     */
    public List<TagInfo> getTagInfos( UUID resourceID );

    /**
     * Assign tag to already existing revision in model history.
     * tag cannot be assigned to not existing revision.
     *
     * @param resourceID resource for which tag should be added.
     * @param on Revision to which tag should be assigned.
     * @param name Name used for tag identification.
     * @param description Comment added to the tag.
     * @return Tag object returned after applying to server.
     */
    public TagInfo createTag( UUID resourceID, long on, String name, String description );

    /**
     * Changes the same name and description fields that createTag sets. The tag is addressed by
     * the ID that createTag or getTagInfos gives. No revision is passed, so this cannot move a tag
     * to another revision.
     */
    public TagInfo updateTagInfo( UUID resourceID, UUID tagID, String name, String description );

    /**
     * A some tag can be assigned to this resource and branch which should be removed. This method will remove tag which assigned to provided revision and
     * branch. Tag must be in active revision and this revision is from master branch. In case if any tag is not assigned to any of provided revisions, then
     * this tag will not be removed.
     *
     * @param resourceID
     * @param tagID
     *
     */
    public void removeTag( UUID resourceID, UUID tagID );

    /**
     * Gets CommitInfo for the given resource and revision.
     *
     * @param resourceID Resource id of the resource.
     * @param revision Revision of interest. Can be Constants.HEAD fpr last revision
     * @return A CommitInfo objects associated for given resource revision.
     */
    public CommitInfo getCommitInfo( UUID resourceID, long revision );

    /**
     * Get list of CommitInfo informations by revisions id index which is provided in list order. Conditions for status of operation results are the same as
     * commit info result provided for {@link #getCommitInfo(java.util.UUID, long) single getCommitInfo} method.
     *
     * @param resourceAndRevisions A list of IdAndRev objects specifying which commitInfo should be created. Object from this list must have
     *            resource ID and revision set (no branch is needed because revisions across branches are unique).
     * @return List of commit results in same order as given list.
     */
    public List<CommitInfo> getCommitInfos( Collection<IdAndRev> resourceAndRevisions );

    /**
     * Gets CommitInfo for the given resourceID and branchID. Will provide information about newest commit from a given branch.
     *
     * @param resourceID Resource id of the resource.
     * @param branchID ID of branch to get information about. Can be null for a master branch.
     * @return CommitInfo of latest commit for a given resource on given branch.
     */
    public CommitInfo getLatestCommitInfo( UUID resourceID, UUID branchID );

    /**
     * Gets a list of CommitInfo starting from newest backwards change sets, based on a given revision on the given branch. Will provide
     * information about newest commit from a given branch and a given number of commits.
     *
     * @param resourceID Resource id o resource which commit information is retrieved.
     * @param fromRevision Revision from which commits are retrieved.
     * @param limit How may commits should be returned.
     * @return List of commit info objects for limit commits from the latest.
     */
    public List<CommitInfo> getCommitInfosFromRevision( UUID resourceID, long fromRevision, int limit );

    /**
     * Gets a list of CommitInfo starting from newest backwards change sets backwards, based on a given branch. Will provide information about newest commit
     * from a given branch and a given number of commits.
     *
     * @param resourceID Resource id of a resource which revisions are retrieved.
     * @param branchID Branch identificator limiting expected result for only those commits which have connection (are parent-child for) to this branch.
     * @param limit How may commits should be returned.
     * @return List of commit info objects for limit commits from the latest on this branch.
     */
    public List<CommitInfo> getCommitInfosFromBranch( UUID resourceID, UUID branchID, int limit );

    /**
     * Returns list of available categories as list.
     *
     * @return Unmodifiable list of available categories on server.
     */
    public List<CategoryInfo> getCategoryInfos();

    /**
     * Finds categories modified after a given date.
     *
     * @param localCategoryData
     * @param force
     * @param since
     * @return
     */
    @Since("19.0.3")
    public Map<UUID, OperationResult<CategoryInfo>> findCategoriesModifiedAfter( List<UUID> localCategoryData, boolean force, Date since );

    /**
     * Gets informations about category with given ID.
     *
     * @param categoryID Unique id of a category.
     * @return CategoryInfo instance with all information about category.
     * @throws IllegalArgumentException If given category id does not exist in server.
     */
    public CategoryInfo getCategoryInfo( UUID categoryID );

    /** Removes category with given ID.
     *
     * @param categoryID
     */
    public void removeCategory( UUID categoryID );

    /**
     * Updates name and description of given category.
     *
     * @param categoryID ID of a category to be updated.
     * @param name New name of the category to be applied. Only if different than actual in server will be requested. If null is provided will be ignored.
     * @param description New description of the category. Only if different than exist in server will be applied. If null is provides will be ignored.
     * @param resources Collection of ID's of resources assigned to the category. If null is provided everything is assigned instead of received list.
     * @return Unmodifiable updated category. For both primitive values return values are equal to values provided for update. In case when null value was
     *         provided for a certain value, resulted {@link CategoryInfo} will return previously assigned value instead as no new value has been applied.
     *         For resources list resulted collection will contain all resources assigned to category.
     */
    public CategoryInfo updateCategoryInfo( UUID categoryID, String name, String description, List<UUID> resources );

    /**
     * Creates new category based on provided name and description. Newly created category is empty, this means no resources is assigned to it.
     *
     * @param name Name of new category. Must be unique among other categories and must match following regular expresion:
     *            <code>[a-zA-Z][a-zA-Z0-9-_]*</code> meaning that must start as alphabetical character and contains only characters, numbers,
     *            <code>'-'</code> or <code>'_'</code> characters.
     * @param description Short description of new category. Description can be any kind of human readable character.
     * @param resourceIDs List of IDs for resources to be moved to new category. If list is null all are moved to new category instead of default. Default for
     *            this method is null.
     * @return New category with all information that are available for category.
     */
    public CategoryInfo createCategory( String name, String description, List<UUID> resourceIDs );

    /**
     * Checks if an MetamodelDescriptor for provided namespace URI exists on server.
     * @param nsURI NamespaceURI for which package exists.
     * @return True if package for provided URI does exist on server false otherwise.
     */
    public boolean ePackageExists( String nsURI );

    /**
     * Gets all namespace URIs that are register in this server.
     *
     * @return list of nsUris or null if session is not EPackage session.
     */
    public Set<String> getEPackageNsURIs();    
}
