/*
 * Supplies, through the ClassRegistrationProvider method, a fixed table that pairs each request,
 * reply and data class of the message packages with an integer ID. Each call builds a new array,
 * so callers get their own copy and fresh serializer objects each time. Besides request and reply
 * messages, the table pairs data types such as commit, branch, user, role, permission and blob
 * info with IDs. It also pairs the stream, object-lock, license and health messages with IDs. The
 * order of entries follows the IDs, which rise steadily from 1000 to 1370.
 */
package com.quadalin.esi.serializer.registry;

import com.quadalin.esi.core.msg.AbortBlobMsg;
import com.quadalin.esi.core.msg.AbortCommitMsg;
import com.quadalin.esi.core.msg.AbortCommitReply;
import com.quadalin.esi.core.msg.ActiveHostsMsg;
import com.quadalin.esi.core.msg.ActiveHostsReply;
import com.quadalin.esi.core.msg.AddRoleAssignmentIntoUserGroupMsg;
import com.quadalin.esi.core.msg.AddUserIntoUserGroupMsg;
import com.quadalin.esi.core.msg.AssignRoleAssignmentMsg;
import com.quadalin.esi.core.msg.AssignRoleAssignmentReply;
import com.quadalin.esi.core.msg.AssignRolesToUsersMsg;
import com.quadalin.esi.core.msg.AuthenticationRequest;
import com.quadalin.esi.core.msg.BeginCommitMsg;
import com.quadalin.esi.core.msg.BeginCommitReply;
import com.quadalin.esi.core.msg.BeginWriteBlobMsg;
import com.quadalin.esi.core.msg.BeginWriteBlobReply;
import com.quadalin.esi.core.msg.ChangePasswordMsg;
import com.quadalin.esi.core.msg.ChangePasswordReply;
import com.quadalin.esi.core.msg.ChangeSetMsg;
import com.quadalin.esi.core.msg.ChangeSetReply;
import com.quadalin.esi.core.msg.CheckUpdateMsg;
import com.quadalin.esi.core.msg.CheckUpdateReply;
import com.quadalin.esi.core.msg.CommitRevisionAsLatestMsg;
import com.quadalin.esi.core.msg.CommitRevisionAsLatestReply;
import com.quadalin.esi.core.msg.CopyRoleAssignmentByResourceMsg;
import com.quadalin.esi.core.msg.CopyRoleAssignmentByResourceReply;
import com.quadalin.esi.core.msg.CreateBranchMsg;
import com.quadalin.esi.core.msg.CreateBranchReply;
import com.quadalin.esi.core.msg.CreateCategoryMsg;
import com.quadalin.esi.core.msg.CreateCategoryReply;
import com.quadalin.esi.core.msg.CreateExternalUserMsg;
import com.quadalin.esi.core.msg.CreateRoleMsg;
import com.quadalin.esi.core.msg.CreateRoleReply;
import com.quadalin.esi.core.msg.CreateTagMsg;
import com.quadalin.esi.core.msg.CreateTagReply;
import com.quadalin.esi.core.msg.CreateUserGroupMsg;
import com.quadalin.esi.core.msg.CreateUserMsg;
import com.quadalin.esi.core.msg.CreateUserReply;
import com.quadalin.esi.core.msg.CurrentClusterInfoMsg;
import com.quadalin.esi.core.msg.DeleteCategoryMsg;
import com.quadalin.esi.core.msg.DeleteCategoryReply;
import com.quadalin.esi.core.msg.DeleteRoleMsg;
import com.quadalin.esi.core.msg.DeleteRoleReply;
import com.quadalin.esi.core.msg.DeleteTagMsg;
import com.quadalin.esi.core.msg.DeleteTagReply;
import com.quadalin.esi.core.msg.DeleteUserGroupMsg;
import com.quadalin.esi.core.msg.DisableUserMsg;
import com.quadalin.esi.core.msg.DisableUserReply;
import com.quadalin.esi.core.msg.EditRoleMsg;
import com.quadalin.esi.core.msg.EditRoleReply;
import com.quadalin.esi.core.msg.EnableUserMsg;
import com.quadalin.esi.core.msg.EnableUserReply;
import com.quadalin.esi.core.msg.EndBlobMsg;
import com.quadalin.esi.core.msg.EndCommitMsg;
import com.quadalin.esi.core.msg.EndCommitReply;
import com.quadalin.esi.core.msg.Failure;
import com.quadalin.esi.core.msg.FindCategoriesModifiedAfterReply;
import com.quadalin.esi.core.msg.FindCategoriesModifiedAfterRequest;
import com.quadalin.esi.core.msg.FindResourcesModifiedAfterReply;
import com.quadalin.esi.core.msg.FindResourcesModifiedAfterRequest;
import com.quadalin.esi.core.msg.FindUserGroupsModifiedAfterReply;
import com.quadalin.esi.core.msg.FindUserGroupsModifiedAfterRequest;
import com.quadalin.esi.core.msg.FindUsersModifiedAfterReply;
import com.quadalin.esi.core.msg.FindUsersModifiedAfterRequest;
import com.quadalin.esi.core.msg.FirstMsg;
import com.quadalin.esi.core.msg.FirstReply;
import com.quadalin.esi.core.msg.ForceCloseSessionMsg;
import com.quadalin.esi.core.msg.ForceCloseSessionReply;
import com.quadalin.esi.core.msg.GetActiveSessionsMsg;
import com.quadalin.esi.core.msg.GetActiveSessionsReply;
import com.quadalin.esi.core.msg.GetAffectedPermissionIDsMsg;
import com.quadalin.esi.core.msg.GetAffectedPermissionIDsReply;
import com.quadalin.esi.core.msg.GetAllBranchesMsg;
import com.quadalin.esi.core.msg.GetAllBranchesReply;
import com.quadalin.esi.core.msg.GetAllIDsMsg;
import com.quadalin.esi.core.msg.GetAllIDsReply;
import com.quadalin.esi.core.msg.GetAllLdapInfosMsg;
import com.quadalin.esi.core.msg.GetAllLdapInfosReply;
import com.quadalin.esi.core.msg.GetAllPermissionsMsg;
import com.quadalin.esi.core.msg.GetAllPermissionsReply;
import com.quadalin.esi.core.msg.GetAllResourceTypesMsg;
import com.quadalin.esi.core.msg.GetAllResourceTypesReply;
import com.quadalin.esi.core.msg.GetAllResourcesOfTypeMsg;
import com.quadalin.esi.core.msg.GetAllResourcesOfTypeReply;
import com.quadalin.esi.core.msg.GetAllRolesMsg;
import com.quadalin.esi.core.msg.GetAllRolesReply;
import com.quadalin.esi.core.msg.GetAllTagsMsg;
import com.quadalin.esi.core.msg.GetAllTagsReply;
import com.quadalin.esi.core.msg.GetAllUserGroupsMsg;
import com.quadalin.esi.core.msg.GetAllUsersMsg;
import com.quadalin.esi.core.msg.GetAllUsersReply;
import com.quadalin.esi.core.msg.GetAllowedPermissionSetMsg;
import com.quadalin.esi.core.msg.GetAllowedPermissionSetReply;
import com.quadalin.esi.core.msg.GetAllowedResourcesMsg;
import com.quadalin.esi.core.msg.GetAssignedPermissionWithProtectedObjectReply;
import com.quadalin.esi.core.msg.GetAssignedPermissionWithProtectedObjectRequest;
import com.quadalin.esi.core.msg.GetAssignedRoleAssigmnentsMsg;
import com.quadalin.esi.core.msg.GetAssignedRoleAssigmnentsReply;
import com.quadalin.esi.core.msg.GetBlobInfoListMsg;
import com.quadalin.esi.core.msg.GetBlobInfoListReply;
import com.quadalin.esi.core.msg.GetBlobInfoMsg;
import com.quadalin.esi.core.msg.GetBlobInfoReply;
import com.quadalin.esi.core.msg.GetBlobInfosMsg;
import com.quadalin.esi.core.msg.GetBlobInfosReply;
import com.quadalin.esi.core.msg.GetBranchInfosMsg;
import com.quadalin.esi.core.msg.GetBranchInfosReply;
import com.quadalin.esi.core.msg.GetCategoriesMsg;
import com.quadalin.esi.core.msg.GetCategoriesReply;
import com.quadalin.esi.core.msg.GetCategoryMsg;
import com.quadalin.esi.core.msg.GetCategoryReply;
import com.quadalin.esi.core.msg.GetChangedEObjectsMsg;
import com.quadalin.esi.core.msg.GetCommitInfoRangeMsg;
import com.quadalin.esi.core.msg.GetCommitInfoRangeReply;
import com.quadalin.esi.core.msg.GetCommitInfosMsg;
import com.quadalin.esi.core.msg.GetCommitInfosReply;
import com.quadalin.esi.core.msg.GetCustomRolesReply;
import com.quadalin.esi.core.msg.GetCustomRolesRequest;
import com.quadalin.esi.core.msg.GetEObjectsHistory;
import com.quadalin.esi.core.msg.GetEObjectsHistoryReply;
import com.quadalin.esi.core.msg.GetEObjectsMsg;
import com.quadalin.esi.core.msg.GetEObjectsReply;
import com.quadalin.esi.core.msg.GetEPackageInfoFromIDsMsg;
import com.quadalin.esi.core.msg.GetEPackageInfosMsg;
import com.quadalin.esi.core.msg.GetEPackageInfosReply;
import com.quadalin.esi.core.msg.GetEffectivePermissionInfosReply;
import com.quadalin.esi.core.msg.GetEffectivePermissionInfosRequest;
import com.quadalin.esi.core.msg.GetExistedEObjectsReply;
import com.quadalin.esi.core.msg.GetExistingEObjectsMsg;
import com.quadalin.esi.core.msg.GetLatestCommitInfoMsg;
import com.quadalin.esi.core.msg.GetLogContentMsg;
import com.quadalin.esi.core.msg.GetLogContentReply;
import com.quadalin.esi.core.msg.GetLogServerInfoMsg;
import com.quadalin.esi.core.msg.GetLogServerInfoReply;
import com.quadalin.esi.core.msg.GetMergeInfoMsg;
import com.quadalin.esi.core.msg.GetMergeInfoReply;
import com.quadalin.esi.core.msg.GetMoreEObjectsMsg;
import com.quadalin.esi.core.msg.GetOwnRolesReply;
import com.quadalin.esi.core.msg.GetOwnRolesRequest;
import com.quadalin.esi.core.msg.GetOwnUserGroupMsg;
import com.quadalin.esi.core.msg.GetOwnUserGroupReply;
import com.quadalin.esi.core.msg.GetPermissionInfoMsg;
import com.quadalin.esi.core.msg.GetPermissionInfoReply;
import com.quadalin.esi.core.msg.GetResourceBranchCommitInfosReply;
import com.quadalin.esi.core.msg.GetResourceBrancheCommitInfosMsg;
import com.quadalin.esi.core.msg.GetResourceInfoListMsg;
import com.quadalin.esi.core.msg.GetResourceInfoListReply;
import com.quadalin.esi.core.msg.GetResourceInfoMsg;
import com.quadalin.esi.core.msg.GetResourceInfoReply;
import com.quadalin.esi.core.msg.GetResourceScopeRolesMsg;
import com.quadalin.esi.core.msg.GetResourceScopeRolesReply;
import com.quadalin.esi.core.msg.GetRoleIDsMsg;
import com.quadalin.esi.core.msg.GetRoleIDsReply;
import com.quadalin.esi.core.msg.GetRoleInfoMsg;
import com.quadalin.esi.core.msg.GetRoleInfoReply;
import com.quadalin.esi.core.msg.GetSslConfigMsg;
import com.quadalin.esi.core.msg.GetTagInfoMsg;
import com.quadalin.esi.core.msg.GetTagInfoReply;
import com.quadalin.esi.core.msg.GetTokenUsernameMsg;
import com.quadalin.esi.core.msg.GetUserGroupMsg;
import com.quadalin.esi.core.msg.GetUserGroupsByUserMsg;
import com.quadalin.esi.core.msg.GetUserGroupsByUserReply;
import com.quadalin.esi.core.msg.GetUserInfoMsg;
import com.quadalin.esi.core.msg.GetUserInfoReply;
import com.quadalin.esi.core.msg.GetUserInfosMsg;
import com.quadalin.esi.core.msg.GetUserInfosReply;
import com.quadalin.esi.core.msg.GetUserNamesByRegexMsg;
import com.quadalin.esi.core.msg.GetUserNamesByRegexReply;
import com.quadalin.esi.core.msg.GetUsersByResourceScopeRoleMsg;
import com.quadalin.esi.core.msg.GetUsersByRoleMsg;
import com.quadalin.esi.core.msg.GetUsersByRoleReply;
import com.quadalin.esi.core.msg.HasPermissionMsg;
import com.quadalin.esi.core.msg.HasPermissionReply;
import com.quadalin.esi.core.msg.LastMsg;
import com.quadalin.esi.core.msg.LastReply;
import com.quadalin.esi.core.msg.LoginAppMsg;
import com.quadalin.esi.core.msg.LoginMsg;
import com.quadalin.esi.core.msg.LoginReply;
import com.quadalin.esi.core.msg.LoginTokenMsg;
import com.quadalin.esi.core.msg.LookupLdapAccountsMsg;
import com.quadalin.esi.core.msg.MarkBranchAsDeletedMsg;
import com.quadalin.esi.core.msg.MarkResourceAsDeletedMsg;
import com.quadalin.esi.core.msg.MergeCommitMsg;
import com.quadalin.esi.core.msg.NegotiateVersionReply;
import com.quadalin.esi.core.msg.NegotiateVersionRequest;
import com.quadalin.esi.core.msg.ObjectLockAcquireLocks;
import com.quadalin.esi.core.msg.ObjectLockCannotOperateLocks;
import com.quadalin.esi.core.msg.ObjectLockCheckCanLock;
import com.quadalin.esi.core.msg.ObjectLockCheckCanUnlock;
import com.quadalin.esi.core.msg.ObjectLockCheckCannotLock;
import com.quadalin.esi.core.msg.ObjectLockCheckCannotUnlock;
import com.quadalin.esi.core.msg.ObjectLockCheckIsLockOwnedByUser;
import com.quadalin.esi.core.msg.ObjectLockCheckResult;
import com.quadalin.esi.core.msg.ObjectLockGetLockStates;
import com.quadalin.esi.core.msg.ObjectLockGetLockStatesByObjectID;
import com.quadalin.esi.core.msg.ObjectLockGetResourceBranchByUser;
import com.quadalin.esi.core.msg.ObjectLockGetSearchByUserReply;
import com.quadalin.esi.core.msg.ObjectLockReleaseLock;
import com.quadalin.esi.core.msg.ObjectLockReleaseLockByUsername;
import com.quadalin.esi.core.msg.ObjectLockStates;
import com.quadalin.esi.core.msg.OpenResourceMsg;
import com.quadalin.esi.core.msg.OpenResourceReply;
import com.quadalin.esi.core.msg.QueryByEClassMsg;
import com.quadalin.esi.core.msg.QueryByEClassReply;
import com.quadalin.esi.core.msg.ReadBlobMsg;
import com.quadalin.esi.core.msg.ReadBlobReply;
import com.quadalin.esi.core.msg.RegisterLdapMsg;
import com.quadalin.esi.core.msg.RegisterLdapReply;
import com.quadalin.esi.core.msg.RegisterSenderAsClusterListenerMsg;
import com.quadalin.esi.core.msg.RegisterSenderAsClusterListenerReply;
import com.quadalin.esi.core.msg.RemoveProtectedObjectFromUserGroupMsg;
import com.quadalin.esi.core.msg.RemoveRoleAssignmentFromUserGroupMsg;
import com.quadalin.esi.core.msg.RemoveUserFromUserGroupMsg;
import com.quadalin.esi.core.msg.RequestStreamReply;
import com.quadalin.esi.core.msg.ResetPasswordMsg;
import com.quadalin.esi.core.msg.ResetPasswordReply;
import com.quadalin.esi.core.msg.RoleRelatedMsg;
import com.quadalin.esi.core.msg.SearchLdapAccountByLdapIDMsg;
import com.quadalin.esi.core.msg.SearchLdapAccountByLdapInfoMsg;
import com.quadalin.esi.core.msg.SearchLdapAccountReply;
import com.quadalin.esi.core.msg.SelectBaseRevisionMsg;
import com.quadalin.esi.core.msg.SelectBaseRevisionReply;
import com.quadalin.esi.core.msg.SendAnswerMsg;
import com.quadalin.esi.core.msg.SendAnswerReply;
import com.quadalin.esi.core.msg.SetSslConfigMsg;
import com.quadalin.esi.core.msg.SetUserMngConfigMsg;
import com.quadalin.esi.core.msg.SslConfigReply;
import com.quadalin.esi.core.msg.SuccessOperationReply;
import com.quadalin.esi.core.msg.UnAssignRoleAssignmentMsg;
import com.quadalin.esi.core.msg.UnAssignRoleAssignmentReply;
import com.quadalin.esi.core.msg.UnAssignRoleAssignmentsMsg;
import com.quadalin.esi.core.msg.UnAssignRoleAssignmentsReply;
import com.quadalin.esi.core.msg.UnRegisterLdapMsg;
import com.quadalin.esi.core.msg.UnRegisterLdapReply;
import com.quadalin.esi.core.msg.UpdateBranchInfoMsg;
import com.quadalin.esi.core.msg.UpdateBranchInfoReply;
import com.quadalin.esi.core.msg.UpdateCategoryInfoMsg;
import com.quadalin.esi.core.msg.UpdateCategoryInfoReply;
import com.quadalin.esi.core.msg.UpdateLdapRegistrationMsg;
import com.quadalin.esi.core.msg.UpdateLdapRegistrationReply;
import com.quadalin.esi.core.msg.UpdateResourceInfoMsg;
import com.quadalin.esi.core.msg.UpdateResourceInfoReply;
import com.quadalin.esi.core.msg.UpdateTagInfoMsg;
import com.quadalin.esi.core.msg.UpdateTagInfoReply;
import com.quadalin.esi.core.msg.UpdateUserGroupInfoMsg;
import com.quadalin.esi.core.msg.UpdateUserInfoMsg;
import com.quadalin.esi.core.msg.UpdateUserInfoReply;
import com.quadalin.esi.core.msg.UserMngConfigReply;
import com.quadalin.esi.core.msg.UserPermissionMsg;
import com.quadalin.esi.core.msg.UserRelatedMsg;
import com.quadalin.esi.core.msg.VersionInfoMsg;
import com.quadalin.esi.core.msg.VersionInfoReply;
import com.quadalin.esi.core.msg.WriteBlobMsg;
import com.quadalin.esi.core.msg.WriteEObjectMsg;
import com.quadalin.esi.core.msg.WriteEObjectsReply;
import com.quadalin.esi.core.msg.health.NodeHealthReportReply;
import com.quadalin.esi.core.msg.health.NodeHealthReportRequest;
import com.quadalin.esi.core.msg.info.AllowedPermissionSetImpl;
import com.quadalin.esi.core.msg.info.ChangeSet;
import com.quadalin.esi.core.msg.info.EPackageInfo;
import com.quadalin.esi.core.msg.info.EndCommitInfo;
import com.quadalin.esi.core.msg.info.MergeInfoImpl;
import com.quadalin.esi.core.msg.info.OpenResourceInfo;
import com.quadalin.esi.core.msg.info.Ref;
import com.quadalin.esi.core.msg.info.ResourceBranchCommit;
import com.quadalin.esi.core.msg.info.ResourceRefImpl;
import com.quadalin.esi.core.msg.info.Transaction;
import com.quadalin.esi.core.msg.info.impl.AuthorInfoImpl;
import com.quadalin.esi.core.msg.info.impl.BlobInfoImpl;
import com.quadalin.esi.core.msg.info.impl.BranchInfoImpl;
import com.quadalin.esi.core.msg.info.impl.CategoryInfoImpl;
import com.quadalin.esi.core.msg.info.impl.ChangeDetailInfo;
import com.quadalin.esi.core.msg.info.impl.CommitInfoImpl;
import com.quadalin.esi.core.msg.info.impl.EDataTypePlaceholder;
import com.quadalin.esi.core.msg.info.impl.EObjectData;
import com.quadalin.esi.core.msg.info.impl.EObjectDataImpl;
import com.quadalin.esi.core.msg.info.impl.EObjectDataSerializer;
import com.quadalin.esi.core.msg.info.impl.EObjectLoadResult;
import com.quadalin.esi.core.msg.info.impl.EPackageID;
import com.quadalin.esi.core.msg.info.impl.EPkgIDandClass;
import com.quadalin.esi.core.msg.info.impl.HostInfoImpl;
import com.quadalin.esi.core.msg.info.impl.IncomingReference;
import com.quadalin.esi.core.msg.info.impl.LdapInfoImpl;
import com.quadalin.esi.core.msg.info.impl.LicenseEditionInfoImpl;
import com.quadalin.esi.core.msg.info.impl.LicenseEditionServerImpl;
import com.quadalin.esi.core.msg.info.impl.LicenseInfoImpl;
import com.quadalin.esi.core.msg.info.impl.NilValue;
import com.quadalin.esi.core.msg.info.impl.PermissionInfoImpl;
import com.quadalin.esi.core.msg.info.impl.ProtectedObjectInfoImpl;
import com.quadalin.esi.core.msg.info.impl.ResourceInfoImpl;
import com.quadalin.esi.core.msg.info.impl.RoleAssignmentInfoImpl;
import com.quadalin.esi.core.msg.info.impl.RoleAssignmentLatestInfoImpl;
import com.quadalin.esi.core.msg.info.impl.RoleInfoImpl;
import com.quadalin.esi.core.msg.info.impl.SessionInfoImpl;
import com.quadalin.esi.core.msg.info.impl.SourceInfo;
import com.quadalin.esi.core.msg.info.impl.TagInfoImpl;
import com.quadalin.esi.core.msg.info.impl.UserInfoImpl;
import com.quadalin.esi.core.msg.info.impl.ValueHolder;
import com.quadalin.esi.core.msg.license.GetAvailableEditionReply;
import com.quadalin.esi.core.msg.license.GetAvailableEditionRequest;
import com.quadalin.esi.core.msg.license.GetLicenseAgreementReply;
import com.quadalin.esi.core.msg.license.GetLicenseAgreementRequest;
import com.quadalin.esi.core.msg.license.GetLicenseInfoReply;
import com.quadalin.esi.core.msg.license.GetLicenseInfoRequest;
import com.quadalin.esi.core.msg.license.GetLicenseServerIPandPortReply;
import com.quadalin.esi.core.msg.license.GetLicenseServerIPandPortRequest;
import com.quadalin.esi.core.msg.license.GetQuestionReply;
import com.quadalin.esi.core.msg.license.GetQuestionRequest;
import com.quadalin.esi.core.msg.license.LicenseStateReply;
import com.quadalin.esi.core.msg.license.LicenseStateRequest;
import com.quadalin.esi.core.msg.license.PublishLicenseReply;
import com.quadalin.esi.core.msg.license.PublishLicenseRequest;
import com.quadalin.esi.core.msg.license.ResetLicenseReply;
import com.quadalin.esi.core.msg.license.ResetLicenseRequest;
import com.quadalin.esi.core.msg.preload.PreloadingPolicyImpl;
import com.quadalin.esi.core.msg.service.CompatibleVersionMessage;
import com.quadalin.esi.core.msg.service.GetServerServicesReply;
import com.quadalin.esi.core.msg.service.GetServerServicesRequest;
import com.quadalin.esi.core.msg.stream.AliveMsg;
import com.quadalin.esi.core.msg.stream.AskMissingIndexesStreamMsg;
import com.quadalin.esi.core.msg.stream.CancelStreamMsg;
import com.quadalin.esi.core.msg.stream.CancelStreamReply;
import com.quadalin.esi.core.msg.stream.ClientStreamActorCreationMsg;
import com.quadalin.esi.core.msg.stream.CompletedStreamMsg;
import com.quadalin.esi.core.msg.stream.CompletedStreamReply;
import com.quadalin.esi.core.msg.stream.EObjectDataState;
import com.quadalin.esi.core.msg.stream.EstablishStreamMsg;
import com.quadalin.esi.core.msg.stream.EstablishStreamReply;
import com.quadalin.esi.core.msg.stream.ForceResendStreamMsg;
import com.quadalin.esi.core.msg.stream.MergeCommit;
import com.quadalin.esi.core.msg.stream.MultiBlobData;
import com.quadalin.esi.core.msg.stream.NormalCommit;
import com.quadalin.esi.core.msg.stream.ReestablishStreamMsg;
import com.quadalin.esi.core.msg.stream.SendStreamMsg;
import com.quadalin.esi.core.msg.stream.StreamIDMsg;
import com.quadalin.esi.serializer.ClassRegistration;
import com.quadalin.esi.serializer.codec2.ClassRegistrationProvider;
import com.quadalin.esi.serializer.codec.EPackageIDSerializer;
import com.quadalin.esi.serializer.codec.FailureSerializer;
import com.quadalin.esi.serializer.codec.NilValueSerializer;

/**
 * Registry of core message classes for ESI API requests and replies
 */
public class MessageClassRegistry implements ClassRegistrationProvider
{
    /**
     * Provides class registration; a few classes are registered with their own serializer
     * @return the registered classes
     */

    @Override
    public ClassRegistration[] getClassRegistrations()
    {
        // The IDs are strictly increasing, so each number appears once, but they are not
        // contiguous: for example 1024, 1026, 1082 and 1157 to 1158 are absent, so a new entry
        // needs a number not already in the list rather than simply the next free slot. Only four
        // entries pass a third argument: EObjectDataImpl (1115), EPackageID (1118), NilValue
        // (1124) and Failure (1346), each with a serializer built here, while the rest take the
        // two-argument form. For example, Failure is paired with 1346 and a new FailureSerializer.
        // The array is built on every call and is not cached.
        return new ClassRegistration[]
                {
                        new ClassRegistration(BeginCommitMsg.class, 1000),
                        new ClassRegistration(BeginCommitReply.class, 1001),
                        new ClassRegistration(AbortCommitMsg.class, 1002),
                        new ClassRegistration(AbortCommitReply.class, 1003),
                        new ClassRegistration(ChangePasswordMsg.class, 1004),
                        new ClassRegistration(ChangePasswordReply.class, 1005),
                        new ClassRegistration(ChangeSetMsg.class, 1006),
                        new ClassRegistration(ChangeSetReply.class, 1007),
                        new ClassRegistration(GetAllIDsMsg.class, 1008),
                        new ClassRegistration(GetAllIDsReply.class, 1009),
                        new ClassRegistration(CheckUpdateMsg.class, 1010),
                        new ClassRegistration(CheckUpdateReply.class, 1011),
                        new ClassRegistration(CommitRevisionAsLatestMsg.class, 1012),
                        new ClassRegistration(CommitRevisionAsLatestReply.class, 1013),
                        new ClassRegistration(ResetPasswordMsg.class, 1014),
                        new ClassRegistration(ResetPasswordReply.class, 1015),
                        new ClassRegistration(CreateBranchMsg.class, 1016),
                        new ClassRegistration(CreateBranchReply.class, 1017),
                        new ClassRegistration(CreateTagMsg.class, 1018),
                        new ClassRegistration(CreateTagReply.class, 1019),
                        new ClassRegistration(CreateUserMsg.class, 1020),
                        new ClassRegistration(CreateUserReply.class, 1021),
                        new ClassRegistration(CurrentClusterInfoMsg.class, 1022),
                        new ClassRegistration(MarkResourceAsDeletedMsg.class, 1023),
                        new ClassRegistration(MarkBranchAsDeletedMsg.class, 1025),
                        new ClassRegistration(DeleteTagMsg.class, 1027),
                        new ClassRegistration(DeleteTagReply.class, 1028),
                        new ClassRegistration(DisableUserMsg.class, 1029),
                        new ClassRegistration(DisableUserReply.class, 1030),
                        new ClassRegistration(EnableUserMsg.class, 1031),
                        new ClassRegistration(EnableUserReply.class, 1032),
                        new ClassRegistration(EndCommitMsg.class, 1033),
                        new ClassRegistration(EndCommitReply.class, 1034),
                        new ClassRegistration(FirstMsg.class, 1035),
                        new ClassRegistration(FirstReply.class, 1036),
                        new ClassRegistration(GetAllBranchesMsg.class, 1037),
                        new ClassRegistration(GetAllBranchesReply.class, 1038),
                        new ClassRegistration(GetAllLdapInfosMsg.class, 1039),
                        new ClassRegistration(GetAllLdapInfosReply.class, 1040),
                        new ClassRegistration(GetAllResourceTypesMsg.class, 1041),
                        new ClassRegistration(GetAllResourceTypesReply.class, 1042),
                        new ClassRegistration(GetAllResourcesOfTypeMsg.class, 1043),
                        new ClassRegistration(GetAllResourcesOfTypeReply.class, 1044),
                        new ClassRegistration(GetAllTagsMsg.class, 1045),
                        new ClassRegistration(GetAllTagsReply.class, 1046),
                        new ClassRegistration(GetAllUsersMsg.class, 1047),
                        new ClassRegistration(GetAllUsersReply.class, 1048),
                        new ClassRegistration(GetCommitInfoRangeMsg.class, 1049),
                        new ClassRegistration(GetCommitInfoRangeReply.class, 1050),
                        new ClassRegistration(GetEObjectsMsg.class, 1051),
                        new ClassRegistration(GetEObjectsReply.class, 1052),
                        new ClassRegistration(GetMoreEObjectsMsg.class, 1053),
                        new ClassRegistration(GetEPackageInfosMsg.class, 1054),
                        new ClassRegistration(GetEPackageInfosReply.class, 1055),
                        new ClassRegistration(GetResourceInfoMsg.class, 1056),
                        new ClassRegistration(GetResourceInfoReply.class, 1057),
                        new ClassRegistration(GetTagInfoMsg.class, 1058),
                        new ClassRegistration(GetTagInfoReply.class, 1059),
                        new ClassRegistration(GetUserInfoMsg.class, 1060),
                        new ClassRegistration(GetUserInfoReply.class, 1061),
                        new ClassRegistration(GetUserNamesByRegexMsg.class, 1062),
                        new ClassRegistration(GetUserNamesByRegexReply.class, 1063),
                        new ClassRegistration(LastMsg.class, 1064),
                        new ClassRegistration(LastReply.class, 1065),
                        new ClassRegistration(OpenResourceMsg.class, 1066),
                        new ClassRegistration(OpenResourceReply.class, 1067),
                        new ClassRegistration(LoginMsg.class, 1068),
                        new ClassRegistration(LoginReply.class, 1069),
                        new ClassRegistration(QueryByEClassMsg.class, 1070),
                        new ClassRegistration(QueryByEClassReply.class, 1071),
                        new ClassRegistration(RegisterLdapMsg.class, 1072),
                        new ClassRegistration(RegisterLdapReply.class, 1073),
                        new ClassRegistration(RegisterSenderAsClusterListenerMsg.class, 1074),
                        new ClassRegistration(RegisterSenderAsClusterListenerReply.class, 1075),
                        new ClassRegistration(UnRegisterLdapMsg.class, 1076),
                        new ClassRegistration(UnRegisterLdapReply.class, 1077),
                        new ClassRegistration(UpdateBranchInfoMsg.class, 1078),
                        new ClassRegistration(UpdateBranchInfoReply.class, 1079),
                        new ClassRegistration(UpdateLdapRegistrationMsg.class, 1080),
                        new ClassRegistration(UpdateLdapRegistrationReply.class, 1081),
                        new ClassRegistration(UpdateResourceInfoMsg.class, 1083),
                        new ClassRegistration(UpdateResourceInfoReply.class, 1084),
                        new ClassRegistration(UpdateTagInfoMsg.class, 1085),
                        new ClassRegistration(UpdateTagInfoReply.class, 1086),
                        new ClassRegistration(UpdateUserInfoMsg.class, 1087),
                        new ClassRegistration(UpdateUserInfoReply.class, 1088),
                        new ClassRegistration(WriteEObjectMsg.class, 1089),
                        new ClassRegistration(WriteEObjectsReply.class, 1090),
                        new ClassRegistration(GetResourceInfoListMsg.class, 1091),
                        new ClassRegistration(GetResourceInfoListReply.class, 1092),
                        new ClassRegistration(CreateCategoryMsg.class, 1093),
                        new ClassRegistration(CreateCategoryReply.class, 1094),
                        new ClassRegistration(DeleteCategoryMsg.class, 1095),
                        new ClassRegistration(DeleteCategoryReply.class, 1096),
                        new ClassRegistration(UpdateCategoryInfoMsg.class, 1097),
                        new ClassRegistration(UpdateCategoryInfoReply.class, 1098),
                        new ClassRegistration(GetCategoriesMsg.class, 1099),
                        new ClassRegistration(GetCategoriesReply.class, 1100),
                        new ClassRegistration(GetCategoryMsg.class, 1101),
                        new ClassRegistration(GetCategoryReply.class, 1102),
                        new ClassRegistration(EPackageInfo.class, 1103),
                        new ClassRegistration(EndCommitInfo.class, 1104),
                        new ClassRegistration(OpenResourceInfo.class, 1105),
                        new ClassRegistration(Ref.class, 1106),
                        new ClassRegistration(ChangeSet.class, 1107),

                        new ClassRegistration(ResourceBranchCommit.class, 1108),
                        new ClassRegistration(ResourceRefImpl.class, 1109),
                        new ClassRegistration(Transaction.class, 1110),
                        new ClassRegistration(BranchInfoImpl.class, 1111),
                        new ClassRegistration(CommitInfoImpl.class, 1112),
                        new ClassRegistration(EDataTypePlaceholder.class, 1113),
                        new ClassRegistration(EObjectData.class, 1114),
                        new ClassRegistration(EObjectDataImpl.class, 1115, new EObjectDataSerializer()),
                        new ClassRegistration(ValueHolder.class, 1116),
                        new ClassRegistration(EObjectLoadResult.class, 1117),
                        new ClassRegistration(EPackageID.class, 1118, new EPackageIDSerializer()),

                        new ClassRegistration(LdapInfoImpl.class, 1119),
                        new ClassRegistration(ResourceInfoImpl.class, 1120),
                        new ClassRegistration(TagInfoImpl.class, 1121),
                        new ClassRegistration(UserInfoImpl.class, 1122),
                        new ClassRegistration(PreloadingPolicyImpl.class, 1123),
                        new ClassRegistration(NilValue.class, 1124, new NilValueSerializer()),
                        new ClassRegistration(EPkgIDandClass.class, 1125),
                        new ClassRegistration(PermissionInfoImpl.class, 1126),
                        new ClassRegistration(RoleInfoImpl.class, 1127),
                        new ClassRegistration(ProtectedObjectInfoImpl.class, 1128),
                        new ClassRegistration(RoleAssignmentInfoImpl.class, 1129),
                        new ClassRegistration(LicenseInfoImpl.class, 1130),
                        new ClassRegistration(LicenseEditionServerImpl.class, 1131),
                        new ClassRegistration(AssignRoleAssignmentMsg.class, 1132),
                        new ClassRegistration(AssignRoleAssignmentReply.class, 1133),
                        new ClassRegistration(GetUsersByRoleMsg.class, 1134),
                        new ClassRegistration(GetUsersByRoleReply.class, 1135),
                        new ClassRegistration(GetUsersByResourceScopeRoleMsg.class, 1136),
                        new ClassRegistration(UnAssignRoleAssignmentMsg.class, 1137),
                        new ClassRegistration(UnAssignRoleAssignmentReply.class, 1138),

                        new ClassRegistration(IncomingReference.class, 1139),
                        new ClassRegistration(SourceInfo.class, 1140),
                        new ClassRegistration(HostInfoImpl.class, 1141),
                        new ClassRegistration(LicenseEditionInfoImpl.class, 1142),
                        new ClassRegistration(ActiveHostsMsg.class, 1143),
                        new ClassRegistration(ActiveHostsReply.class, 1144),
                        new ClassRegistration(GetLogContentMsg.class, 1145),
                        new ClassRegistration(GetLogContentReply.class, 1146),
                        new ClassRegistration(GetLogServerInfoMsg.class, 1147),
                        new ClassRegistration(GetLogServerInfoReply.class, 1148),
                        new ClassRegistration(CategoryInfoImpl.class, 1149),
                        new ClassRegistration(SessionInfoImpl.class, 1150),

                        new ClassRegistration(GetActiveSessionsMsg.class, 1151),
                        new ClassRegistration(GetActiveSessionsReply.class, 1152),

                        new ClassRegistration(GetAllRolesMsg.class, 1153),
                        new ClassRegistration(GetAllRolesReply.class, 1154),
                        new ClassRegistration(GetResourceScopeRolesMsg.class, 1155),
                        new ClassRegistration(GetResourceScopeRolesReply.class, 1156),

                        new ClassRegistration(HasPermissionMsg.class, 1159),
                        new ClassRegistration(HasPermissionReply.class, 1160),
                        new ClassRegistration(UserPermissionMsg.class, 1162),

                        new ClassRegistration(GetRoleInfoMsg.class, 1163),
                        new ClassRegistration(GetRoleInfoReply.class, 1164),
                        new ClassRegistration(GetAllowedPermissionSetMsg.class, 1165),
                        new ClassRegistration(GetAllowedPermissionSetReply.class, 1166),
                        new ClassRegistration(AllowedPermissionSetImpl.class, 1167),

                        new ClassRegistration(GetUserInfosMsg.class, 1168),
                        new ClassRegistration(GetUserInfosReply.class, 1169),
                        new ClassRegistration(GetAllPermissionsMsg.class, 1170),
                        new ClassRegistration(GetAllPermissionsReply.class, 1171),
                        new ClassRegistration(GetPermissionInfoMsg.class, 1172),
                        new ClassRegistration(GetPermissionInfoReply.class, 1173),

                        new ClassRegistration(GetLicenseInfoRequest.class, 1174),
                        new ClassRegistration(GetLicenseInfoReply.class, 1175),

                        new ClassRegistration(ForceCloseSessionMsg.class, 1177),
                        new ClassRegistration(ForceCloseSessionReply.class, 1178),

                        new ClassRegistration(CreateRoleMsg.class, 1180),
                        new ClassRegistration(CreateRoleReply.class, 1181),
                        new ClassRegistration(EditRoleMsg.class, 1182),
                        new ClassRegistration(EditRoleReply.class, 1183),
                        new ClassRegistration(DeleteRoleMsg.class, 1184),
                        new ClassRegistration(DeleteRoleReply.class, 1185),

                        new ClassRegistration(UnAssignRoleAssignmentsMsg.class, 1186),
                        new ClassRegistration(UnAssignRoleAssignmentsReply.class, 1187),

                        new ClassRegistration(SelectBaseRevisionMsg.class, 1188),
                        new ClassRegistration(SelectBaseRevisionReply.class, 1189),

                        new ClassRegistration(GetQuestionRequest.class, 1192),
                        new ClassRegistration(GetQuestionReply.class, 1193),
                        new ClassRegistration(SendAnswerMsg.class, 1194),
                        new ClassRegistration(SendAnswerReply.class, 1195),

                        new ClassRegistration(LicenseStateRequest.class, 1196),
                        new ClassRegistration(LicenseStateReply.class, 1197),
                        new ClassRegistration(PublishLicenseRequest.class, 1198),
                        new ClassRegistration(PublishLicenseReply.class, 1199),
                        new ClassRegistration(ResetLicenseRequest.class, 1200),
                        new ClassRegistration(ResetLicenseReply.class, 1201),

                        new ClassRegistration(GetAvailableEditionRequest.class, 1204),
                        new ClassRegistration(GetAvailableEditionReply.class, 1205),
                        new ClassRegistration(GetLicenseServerIPandPortRequest.class, 1206),
                        new ClassRegistration(GetLicenseServerIPandPortReply.class, 1207),

                        new ClassRegistration(SetSslConfigMsg.class, 1208),
                        new ClassRegistration(SslConfigReply.class, 1209),
                        new ClassRegistration(GetSslConfigMsg.class, 1210),

                        new ClassRegistration(MergeInfoImpl.class, 1212),
                        new ClassRegistration(GetMergeInfoMsg.class, 1213),
                        new ClassRegistration(GetMergeInfoReply.class, 1214),
                        new ClassRegistration(MergeCommitMsg.class, 1215),
                        new ClassRegistration(GetChangedEObjectsMsg.class, 1216),

                        new ClassRegistration(GetExistingEObjectsMsg.class, 1217),
                        new ClassRegistration(GetExistedEObjectsReply.class, 1218),
                        new ClassRegistration(GetBranchInfosMsg.class, 1219),
                        new ClassRegistration(GetBranchInfosReply.class, 1220),
                        new ClassRegistration(GetCommitInfosMsg.class, 1221),
                        new ClassRegistration(GetCommitInfosReply.class, 1222),
                        new ClassRegistration(GetLatestCommitInfoMsg.class, 1223),

                        new ClassRegistration(GetBlobInfoMsg.class, 1224),
                        new ClassRegistration(GetBlobInfoReply.class, 1225),
                        new ClassRegistration(GetBlobInfosMsg.class, 1226),
                        new ClassRegistration(GetBlobInfosReply.class, 1227),
                        new ClassRegistration(BeginWriteBlobMsg.class, 1228),
                        new ClassRegistration(BeginWriteBlobReply.class, 1229),
                        new ClassRegistration(WriteBlobMsg.class, 1230),
                        new ClassRegistration(SuccessOperationReply.class, 1231),
                        new ClassRegistration(EndBlobMsg.class, 1232),
                        new ClassRegistration(ReadBlobMsg.class, 1233),
                        new ClassRegistration(ReadBlobReply.class, 1234),
                        new ClassRegistration(AbortBlobMsg.class, 1235),
                        new ClassRegistration(BlobInfoImpl.class, 1236),

                        new ClassRegistration(VersionInfoMsg.class, 1237),
                        new ClassRegistration(VersionInfoReply.class, 1238),

                        new ClassRegistration(GetEObjectsHistory.class, 1242),
                        new ClassRegistration(GetEObjectsHistoryReply.class, 1243),
                        new ClassRegistration(ChangeDetailInfo.class, 1244),
                        new ClassRegistration(GetEPackageInfoFromIDsMsg.class, 1245),
                        
                        new ClassRegistration(UserRelatedMsg.class, 1246),
                        new ClassRegistration(RoleRelatedMsg.class, 1247),

                        new ClassRegistration(GetResourceBrancheCommitInfosMsg.class, 1249),
                        new ClassRegistration(GetResourceBranchCommitInfosReply.class, 1250),

                        new ClassRegistration(GetAllowedResourcesMsg.class, 1251),
                        new ClassRegistration(LoginAppMsg.class, 1252),

                        new ClassRegistration(GetBlobInfoListMsg.class, 1259),
                        new ClassRegistration(GetBlobInfoListReply.class, 1260),

                        new ClassRegistration(AssignRolesToUsersMsg.class, 1262),

                        new ClassRegistration(ObjectLockAcquireLocks.class, 1263),
                        new ClassRegistration(ObjectLockReleaseLock.class, 1264),

                        new ClassRegistration(ObjectLockCannotOperateLocks.class, 1265),

                        new ClassRegistration(ObjectLockCheckCanLock.class, 1266),
                        new ClassRegistration(ObjectLockCheckCannotLock.class, 1267),
                        new ClassRegistration(ObjectLockCheckCannotUnlock.class, 1268),
                        new ClassRegistration(ObjectLockCheckCanUnlock.class, 1269),
                        new ClassRegistration(ObjectLockCheckIsLockOwnedByUser.class, 1270),
                        new ClassRegistration(ObjectLockCheckResult.class, 1271),

                        new ClassRegistration(ObjectLockGetResourceBranchByUser.class, 1272),
                        new ClassRegistration(ObjectLockGetSearchByUserReply.class, 1273),

                        new ClassRegistration(ObjectLockGetLockStates.class, 1274),
                        new ClassRegistration(ObjectLockGetLockStatesByObjectID.class, 1275),

                        new ClassRegistration(ObjectLockStates.class, 1276),
                        new ClassRegistration(ObjectLockReleaseLockByUsername.class, 1277),

                        new ClassRegistration(NodeHealthReportRequest.class, 1280),
                        new ClassRegistration(NodeHealthReportReply.class, 1281),

                        new ClassRegistration(SearchLdapAccountByLdapIDMsg.class, 1282),
                        new ClassRegistration(SearchLdapAccountByLdapInfoMsg.class, 1283),

                        new ClassRegistration(SearchLdapAccountReply.class, 1284),

                        new ClassRegistration(GetAssignedRoleAssigmnentsMsg.class, 1286),
                        new ClassRegistration(GetAssignedRoleAssigmnentsReply.class, 1287),

                        new ClassRegistration(RoleAssignmentLatestInfoImpl.class, 1288),

                        new ClassRegistration(GetRoleIDsMsg.class, 1289),
                        new ClassRegistration(GetRoleIDsReply.class, 1290),

                        new ClassRegistration(CopyRoleAssignmentByResourceMsg.class, 1291),
                        new ClassRegistration(CopyRoleAssignmentByResourceReply.class, 1292),

                        new ClassRegistration(LoginTokenMsg.class, 1301),
                        new ClassRegistration(CreateExternalUserMsg.class, 1302),
                        new ClassRegistration(GetTokenUsernameMsg.class, 1303),
                        new ClassRegistration(SetUserMngConfigMsg.class, 1304),
                        new ClassRegistration(UserMngConfigReply.class, 1305),

                        new ClassRegistration(CompatibleVersionMessage.class, 1306),
                        new ClassRegistration(GetServerServicesRequest.class, 1307),

                        new ClassRegistration(CreateUserGroupMsg.class, 1308),
                        new ClassRegistration(GetUserGroupMsg.class, 1309),
                        new ClassRegistration(DeleteUserGroupMsg.class, 1310),
                        new ClassRegistration(UpdateUserGroupInfoMsg.class, 1311),
                        new ClassRegistration(AddUserIntoUserGroupMsg.class, 1312),
                        new ClassRegistration(RemoveUserFromUserGroupMsg.class, 1313),
                        new ClassRegistration(AddRoleAssignmentIntoUserGroupMsg.class, 1314),
                        new ClassRegistration(RemoveRoleAssignmentFromUserGroupMsg.class, 1315),
                        new ClassRegistration(GetAllUserGroupsMsg.class, 1316),
                        new ClassRegistration(LookupLdapAccountsMsg.class, 1317),
                        
                        new ClassRegistration(RemoveProtectedObjectFromUserGroupMsg.class, 1321),
						new ClassRegistration(RequestStreamReply.class, 1322),
                        new ClassRegistration(MultiBlobData.class, 1323),
                        new ClassRegistration(MergeCommit.class, 1324),
                        new ClassRegistration(NormalCommit.class, 1325),
                        new ClassRegistration(EObjectDataState.class, 1326),
                        
                        new ClassRegistration(GetUserGroupsByUserMsg.class, 1327),
                        new ClassRegistration(GetUserGroupsByUserReply.class, 1328),
                        new ClassRegistration(GetAffectedPermissionIDsMsg.class, 1329),
                        new ClassRegistration(GetAffectedPermissionIDsReply.class, 1330),
                        new ClassRegistration(GetServerServicesReply.class, 1331),

                        new ClassRegistration(AuthorInfoImpl.class, 1332),
                        new ClassRegistration(StreamIDMsg.class, 1333),
                        new ClassRegistration(EstablishStreamMsg.class, 1334),
                        new ClassRegistration(EstablishStreamReply.class, 1335),
                        new ClassRegistration(CancelStreamMsg.class, 1336),
                        new ClassRegistration(CancelStreamReply.class, 1337),
                        new ClassRegistration(SendStreamMsg.class, 1338),
                        new ClassRegistration(CompletedStreamMsg.class, 1339),
                        new ClassRegistration(CompletedStreamReply.class, 1340),
                        new ClassRegistration(ForceResendStreamMsg.class, 1341),
                        new ClassRegistration(AliveMsg.class, 1342),
                        
                        new ClassRegistration(GetOwnUserGroupMsg.class, 1343),
                        new ClassRegistration(GetOwnUserGroupReply.class, 1344),

                        new ClassRegistration(Failure.class, 1346, new FailureSerializer()),
                        new ClassRegistration(ClientStreamActorCreationMsg.class, 1347),
                        new ClassRegistration(ReestablishStreamMsg.class, 1348),
                        new ClassRegistration(AskMissingIndexesStreamMsg.class, 1349),

                        new ClassRegistration(GetLicenseAgreementRequest.class, 1350),
                        new ClassRegistration(GetLicenseAgreementReply.class, 1351),

                        new ClassRegistration(GetEffectivePermissionInfosRequest.class, 1352),
                        new ClassRegistration(GetEffectivePermissionInfosReply.class, 1353),

                        new ClassRegistration(GetCustomRolesRequest.class, 1354),
                        new ClassRegistration(GetCustomRolesReply.class, 1355),

                        new ClassRegistration(NegotiateVersionRequest.class, 1356),
                        new ClassRegistration(NegotiateVersionReply.class, 1357),
                        new ClassRegistration(FindUserGroupsModifiedAfterRequest.class, 1358),
                        new ClassRegistration(FindUserGroupsModifiedAfterReply.class, 1359),
                        new ClassRegistration(FindUsersModifiedAfterRequest.class, 1360),
                        new ClassRegistration(FindUsersModifiedAfterReply.class, 1361),
                        new ClassRegistration(FindCategoriesModifiedAfterRequest.class, 1362),
                        new ClassRegistration(FindCategoriesModifiedAfterReply.class, 1363),
                        new ClassRegistration(FindResourcesModifiedAfterRequest.class, 1364),
                        new ClassRegistration(FindResourcesModifiedAfterReply.class, 1365),
                        new ClassRegistration(GetOwnRolesRequest.class, 1366),
                        new ClassRegistration(GetOwnRolesReply.class, 1367),
                        new ClassRegistration(
                            AuthenticationRequest.class, 1368
                        ),
                        new ClassRegistration(
                            GetAssignedPermissionWithProtectedObjectRequest.class, 1369
                        ),
                        new ClassRegistration(
                            GetAssignedPermissionWithProtectedObjectReply.class, 1370
                        ),
                };
    }
}
