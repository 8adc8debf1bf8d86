/*
 * Supplies a fixed table that pairs each class sent between the system's nodes with an integer id,
 * using the id scheme of the kryo package it lives in. The covered classes include request and
 * reply messages, the info and data objects those messages carry, the lock and health messages,
 * and the `LockState` type from the api package. `getKryoRegistrations` is the only method, and it
 * builds this table as one array literal. Most entries give only a class and its id. Three entries
 * also hand over their own serializer object, for `EObjectDataImpl`, `EPackageID` and `NilValue`.
 */
package com.quadalin.esi.core.msg.kryo;

import com.quadalin.esi.api.locking.LockState;
import com.quadalin.esi.common.KryoRegistration;
import com.quadalin.esi.common.KryoRegistrationProvider;
import com.quadalin.esi.core.msg.AbortBlobMsg;
import com.quadalin.esi.core.msg.AbortCommitMsg;
import com.quadalin.esi.core.msg.AbortCommitReply;
import com.quadalin.esi.core.msg.ActiveHostsMsg;
import com.quadalin.esi.core.msg.ActiveHostsReply;
import com.quadalin.esi.core.msg.AddOwnerEventMsg;
import com.quadalin.esi.core.msg.AssignRoleAssignmentMsg;
import com.quadalin.esi.core.msg.AssignRoleAssignmentReply;
import com.quadalin.esi.core.msg.AssignRolesToUsersMsg;
import com.quadalin.esi.core.msg.BeginCommitMsg;
import com.quadalin.esi.core.msg.BeginCommitReply;
import com.quadalin.esi.core.msg.BeginWriteBlobMsg;
import com.quadalin.esi.core.msg.BeginWriteBlobReply;
import com.quadalin.esi.core.msg.BroadcastAddressMsg;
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
import com.quadalin.esi.core.msg.CreateUserMsg;
import com.quadalin.esi.core.msg.CreateUserReply;
import com.quadalin.esi.core.msg.CurrentClusterInfoMsg;
import com.quadalin.esi.core.msg.DeleteBranchMsg;
import com.quadalin.esi.core.msg.DeleteBranchReply;
import com.quadalin.esi.core.msg.DeleteCategoryMsg;
import com.quadalin.esi.core.msg.DeleteCategoryReply;
import com.quadalin.esi.core.msg.DeleteResourceMsg;
import com.quadalin.esi.core.msg.DeleteResourceReply;
import com.quadalin.esi.core.msg.DeleteRoleMsg;
import com.quadalin.esi.core.msg.DeleteRoleReply;
import com.quadalin.esi.core.msg.DeleteTagMsg;
import com.quadalin.esi.core.msg.DeleteTagReply;
import com.quadalin.esi.core.msg.DisableUserMsg;
import com.quadalin.esi.core.msg.DisableUserReply;
import com.quadalin.esi.core.msg.EditRoleMsg;
import com.quadalin.esi.core.msg.EditRoleReply;
import com.quadalin.esi.core.msg.EnableUserMsg;
import com.quadalin.esi.core.msg.EnableUserReply;
import com.quadalin.esi.core.msg.EndBlobMsg;
import com.quadalin.esi.core.msg.EndCommitMsg;
import com.quadalin.esi.core.msg.EndCommitReply;
import com.quadalin.esi.core.msg.FirstMsg;
import com.quadalin.esi.core.msg.FirstReply;
import com.quadalin.esi.core.msg.ForceCloseSessionMsg;
import com.quadalin.esi.core.msg.ForceCloseSessionReply;
import com.quadalin.esi.core.msg.GetActiveSessionsMsg;
import com.quadalin.esi.core.msg.GetActiveSessionsReply;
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
import com.quadalin.esi.core.msg.GetAllUsersMsg;
import com.quadalin.esi.core.msg.GetAllUsersReply;
import com.quadalin.esi.core.msg.GetAllowedPermissionSetMsg;
import com.quadalin.esi.core.msg.GetAllowedPermissionSetReply;
import com.quadalin.esi.core.msg.GetAllowedResourcesMsg;
import com.quadalin.esi.core.msg.GetAssignedRoleAssigmnentsMsg;
import com.quadalin.esi.core.msg.GetAssignedRoleAssigmnentsReply;
import com.quadalin.esi.core.msg.GetAvailableEditionMsg;
import com.quadalin.esi.core.msg.GetAvailableEditionReply;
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
import com.quadalin.esi.core.msg.GetEObjectsHistory;
import com.quadalin.esi.core.msg.GetEObjectsHistoryReply;
import com.quadalin.esi.core.msg.GetEObjectsMsg;
import com.quadalin.esi.core.msg.GetEObjectsReply;
import com.quadalin.esi.core.msg.GetEPackageInfoFromIDsMsg;
import com.quadalin.esi.core.msg.GetEPackageInfosMsg;
import com.quadalin.esi.core.msg.GetEPackageInfosReply;
import com.quadalin.esi.core.msg.GetExistedEObjectsReply;
import com.quadalin.esi.core.msg.GetExistingEObjectsMsg;
import com.quadalin.esi.core.msg.GetLatestCommitInfoMsg;
import com.quadalin.esi.core.msg.GetLicenseInfoMsg;
import com.quadalin.esi.core.msg.GetLicenseInfoReply;
import com.quadalin.esi.core.msg.GetLicenseServerIPandPortMsg;
import com.quadalin.esi.core.msg.GetLicenseServerIPandPortReply;
import com.quadalin.esi.core.msg.GetLogContentMsg;
import com.quadalin.esi.core.msg.GetLogContentReply;
import com.quadalin.esi.core.msg.GetLogServerInfoMsg;
import com.quadalin.esi.core.msg.GetLogServerInfoReply;
import com.quadalin.esi.core.msg.GetMergeInfoMsg;
import com.quadalin.esi.core.msg.GetMergeInfoReply;
import com.quadalin.esi.core.msg.GetMoreEObjectsMsg;
import com.quadalin.esi.core.msg.GetPermissionInfoMsg;
import com.quadalin.esi.core.msg.GetPermissionInfoReply;
import com.quadalin.esi.core.msg.GetQuestionMsg;
import com.quadalin.esi.core.msg.GetQuestionReply;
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
import com.quadalin.esi.core.msg.LicenseStateMsg;
import com.quadalin.esi.core.msg.LicenseStateReply;
import com.quadalin.esi.core.msg.LoginAppMsg;
import com.quadalin.esi.core.msg.LoginMsg;
import com.quadalin.esi.core.msg.LoginReply;
import com.quadalin.esi.core.msg.LoginTokenMsg;
import com.quadalin.esi.core.msg.MergeCommitMsg;
import com.quadalin.esi.core.msg.NotifySetSSLConfigMsg;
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
import com.quadalin.esi.core.msg.OutDateCacheMsg;
import com.quadalin.esi.core.msg.PublishLicenseMsg;
import com.quadalin.esi.core.msg.PublishLicenseReply;
import com.quadalin.esi.core.msg.PublishResetLicenseMsg;
import com.quadalin.esi.core.msg.QueryByEClassMsg;
import com.quadalin.esi.core.msg.QueryByEClassReply;
import com.quadalin.esi.core.msg.ReApplyLicenseMsg;
import com.quadalin.esi.core.msg.ReadBlobMsg;
import com.quadalin.esi.core.msg.ReadBlobReply;
import com.quadalin.esi.core.msg.RegisterLdapMsg;
import com.quadalin.esi.core.msg.RegisterLdapReply;
import com.quadalin.esi.core.msg.RegisterSenderAsClusterListenerMsg;
import com.quadalin.esi.core.msg.RegisterSenderAsClusterListenerReply;
import com.quadalin.esi.core.msg.RequestReceivedStreamMsg;
import com.quadalin.esi.core.msg.RequestReceivedStreamReply;
import com.quadalin.esi.core.msg.RequestSentStreamMsg;
import com.quadalin.esi.core.msg.RequestSentStreamReply;
import com.quadalin.esi.core.msg.ResetLicenseMsg;
import com.quadalin.esi.core.msg.ResetLicenseReply;
import com.quadalin.esi.core.msg.ResetPasswordMsg;
import com.quadalin.esi.core.msg.ResetPasswordReply;
import com.quadalin.esi.core.msg.RoleRelatedMsg;
import com.quadalin.esi.core.msg.SearchLdapUserByLdapIDMsg;
import com.quadalin.esi.core.msg.SearchLdapUserByLdapInfoMsg;
import com.quadalin.esi.core.msg.SearchLdapUserReply;
import com.quadalin.esi.core.msg.SelectBaseRevisionMsg;
import com.quadalin.esi.core.msg.SelectBaseRevisionReply;
import com.quadalin.esi.core.msg.SendAnswerMsg;
import com.quadalin.esi.core.msg.SendAnswerReply;
import com.quadalin.esi.core.msg.SessionClosedMsg;
import com.quadalin.esi.core.msg.SessionExpiredMsg;
import com.quadalin.esi.core.msg.SessionOPMsg;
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
import com.quadalin.esi.core.msg.UpdateConnectionInfoMsg;
import com.quadalin.esi.core.msg.UpdateLdapRegistrationMsg;
import com.quadalin.esi.core.msg.UpdateLdapRegistrationReply;
import com.quadalin.esi.core.msg.UpdateResourceInfoMsg;
import com.quadalin.esi.core.msg.UpdateResourceInfoReply;
import com.quadalin.esi.core.msg.UpdateTagInfoMsg;
import com.quadalin.esi.core.msg.UpdateTagInfoReply;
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
import com.quadalin.esi.core.msg.health.NodeHealthMessage;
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
import com.quadalin.esi.core.msg.info.impl.LdapUserInfoImpl;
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
import com.quadalin.esi.core.msg.info.serializers.EPackageIDSerializer;
import com.quadalin.esi.core.msg.info.serializers.NilValueSerializer;
import com.quadalin.esi.core.msg.preload.PreloadingPolicyImpl;
import com.quadalin.esi.core.msg.service.CompatibleVersionMessage;
import com.quadalin.esi.core.msg.service.GetAuthenticationInfoMessage;

/**
 * Declares no fields, so the override below carries all of its behaviour. Whatever reads
 * registrations through the `KryoRegistrationProvider` type gets this table.
 */
public class KryoRegistrations extends KryoRegistrationProvider {

    /**
     * Builds the registration table from scratch on every call. Each call allocates a new array,
     * new `KryoRegistration` objects and new instances of the three serializers, and no caller
     * shares them with another call. Nothing here reads input or state, so every call yields the
     * same class-to-id pairs in the same order.
     */
    @Override
    public KryoRegistration[] getKryoRegistrations() {
        // The ids run in ascending order from 1000 to 1307, with some numbers skipped: 1157–1158,
        // 1190–1191, 1239–1241, 1253 and 1293–1300. Message and reply classes share one number
        // space with the data classes they carry, so the range 1103–1131 covers info types before
        // the messages resume at 1132. The id is the only key linking a class to its entry, so
        // changing, reusing or removing an existing pair changes the mapping every consumer of
        // this array sees. A new class therefore needs a number that no other entry already uses.
        return new KryoRegistration[]{

            // Messages

            // BeginCommitMsg = 1000
            new KryoRegistration(BeginCommitMsg.class, 1000),
            new KryoRegistration(BeginCommitReply.class, 1001),
            new KryoRegistration(AbortCommitMsg.class, 1002),
            new KryoRegistration(AbortCommitReply.class, 1003),
            new KryoRegistration(ChangePasswordMsg.class, 1004),
            new KryoRegistration(ChangePasswordReply.class, 1005),
            new KryoRegistration(ChangeSetMsg.class, 1006),
            new KryoRegistration(ChangeSetReply.class, 1007),
            new KryoRegistration(GetAllIDsMsg.class, 1008),
            new KryoRegistration(GetAllIDsReply.class, 1009),
            new KryoRegistration(CheckUpdateMsg.class, 1010),
            new KryoRegistration(CheckUpdateReply.class, 1011),
            new KryoRegistration(CommitRevisionAsLatestMsg.class, 1012),
            new KryoRegistration(CommitRevisionAsLatestReply.class, 1013),
            new KryoRegistration(ResetPasswordMsg.class, 1014),
            new KryoRegistration(ResetPasswordReply.class, 1015),
            new KryoRegistration(CreateBranchMsg.class, 1016),
            new KryoRegistration(CreateBranchReply.class, 1017),
            new KryoRegistration(CreateTagMsg.class, 1018),
            new KryoRegistration(CreateTagReply.class, 1019),
            new KryoRegistration(CreateUserMsg.class, 1020),
            new KryoRegistration(CreateUserReply.class, 1021),
            new KryoRegistration(CurrentClusterInfoMsg.class, 1022),
            new KryoRegistration(DeleteResourceMsg.class, 1023),
            new KryoRegistration(DeleteResourceReply.class, 1024),
            new KryoRegistration(DeleteBranchMsg.class, 1025),
            new KryoRegistration(DeleteBranchReply.class, 1026),
            new KryoRegistration(DeleteTagMsg.class, 1027),
            new KryoRegistration(DeleteTagReply.class, 1028),
            new KryoRegistration(DisableUserMsg.class, 1029),
            new KryoRegistration(DisableUserReply.class, 1030),
            new KryoRegistration(EnableUserMsg.class, 1031),
            new KryoRegistration(EnableUserReply.class, 1032),
            new KryoRegistration(EndCommitMsg.class, 1033),
            new KryoRegistration(EndCommitReply.class, 1034),
            new KryoRegistration(FirstMsg.class, 1035),
            new KryoRegistration(FirstReply.class, 1036), new KryoRegistration(GetAllBranchesMsg.class, 1037),
            new KryoRegistration(GetAllBranchesReply.class, 1038),
            new KryoRegistration(GetAllLdapInfosMsg.class, 1039),
            new KryoRegistration(GetAllLdapInfosReply.class, 1040),
            new KryoRegistration(GetAllResourceTypesMsg.class, 1041),
            new KryoRegistration(GetAllResourceTypesReply.class, 1042),
            new KryoRegistration(GetAllResourcesOfTypeMsg.class, 1043),
            new KryoRegistration(GetAllResourcesOfTypeReply.class, 1044),
            new KryoRegistration(GetAllTagsMsg.class, 1045),
            new KryoRegistration(GetAllTagsReply.class, 1046),
            new KryoRegistration(GetAllUsersMsg.class, 1047),
            new KryoRegistration(GetAllUsersReply.class, 1048),
            new KryoRegistration(GetCommitInfoRangeMsg.class, 1049),
            new KryoRegistration(GetCommitInfoRangeReply.class, 1050), new KryoRegistration(GetEObjectsMsg.class, 1051),
            new KryoRegistration(GetEObjectsReply.class, 1052), new KryoRegistration(GetMoreEObjectsMsg.class, 1053),
            new KryoRegistration(GetEPackageInfosMsg.class, 1054),
            new KryoRegistration(GetEPackageInfosReply.class, 1055),
            new KryoRegistration(GetResourceInfoMsg.class, 1056),
            new KryoRegistration(GetResourceInfoReply.class, 1057),
            new KryoRegistration(GetTagInfoMsg.class, 1058),
            new KryoRegistration(GetTagInfoReply.class, 1059),
            new KryoRegistration(GetUserInfoMsg.class, 1060),
            new KryoRegistration(GetUserInfoReply.class, 1061),
            new KryoRegistration(GetUserNamesByRegexMsg.class, 1062),
            new KryoRegistration(GetUserNamesByRegexReply.class, 1063), new KryoRegistration(LastMsg.class, 1064),
            new KryoRegistration(LastReply.class, 1065), new KryoRegistration(OpenResourceMsg.class, 1066),
            new KryoRegistration(OpenResourceReply.class, 1067), new KryoRegistration(LoginMsg.class, 1068),
            new KryoRegistration(LoginReply.class, 1069), new KryoRegistration(QueryByEClassMsg.class, 1070),
            new KryoRegistration(QueryByEClassReply.class, 1071), new KryoRegistration(RegisterLdapMsg.class, 1072),
            new KryoRegistration(RegisterLdapReply.class, 1073),
            new KryoRegistration(RegisterSenderAsClusterListenerMsg.class, 1074),
            new KryoRegistration(RegisterSenderAsClusterListenerReply.class, 1075),
            new KryoRegistration(UnRegisterLdapMsg.class, 1076), new KryoRegistration(UnRegisterLdapReply.class, 1077),
            new KryoRegistration(UpdateBranchInfoMsg.class, 1078),
            new KryoRegistration(UpdateBranchInfoReply.class, 1079),
            new KryoRegistration(UpdateLdapRegistrationMsg.class, 1080),
            new KryoRegistration(UpdateLdapRegistrationReply.class, 1081),
            new KryoRegistration(UpdateConnectionInfoMsg.class, 1082),
            new KryoRegistration(UpdateResourceInfoMsg.class, 1083),
            new KryoRegistration(UpdateResourceInfoReply.class, 1084),
            new KryoRegistration(UpdateTagInfoMsg.class, 1085), new KryoRegistration(UpdateTagInfoReply.class, 1086),
            new KryoRegistration(UpdateUserInfoMsg.class, 1087), new KryoRegistration(UpdateUserInfoReply.class, 1088),
            new KryoRegistration(WriteEObjectMsg.class, 1089), new KryoRegistration(WriteEObjectsReply.class, 1090),
            new KryoRegistration(GetResourceInfoListMsg.class, 1091),
            new KryoRegistration(GetResourceInfoListReply.class, 1092),
            new KryoRegistration(CreateCategoryMsg.class, 1093), new KryoRegistration(CreateCategoryReply.class, 1094),
            new KryoRegistration(DeleteCategoryMsg.class, 1095), new KryoRegistration(DeleteCategoryReply.class, 1096),
            new KryoRegistration(UpdateCategoryInfoMsg.class, 1097),
            new KryoRegistration(UpdateCategoryInfoReply.class, 1098), new KryoRegistration(GetCategoriesMsg.class, 1099),
            new KryoRegistration(GetCategoriesReply.class, 1100), new KryoRegistration(GetCategoryMsg.class, 1101),
            new KryoRegistration(GetCategoryReply.class, 1102),

            new KryoRegistration(EPackageInfo.class, 1103), new KryoRegistration(EndCommitInfo.class, 1104),
            new KryoRegistration(OpenResourceInfo.class, 1105), new KryoRegistration(Ref.class, 1106),
            new KryoRegistration(ChangeSet.class, 1107), new KryoRegistration(ResourceBranchCommit.class, 1108),
            new KryoRegistration(ResourceRefImpl.class, 1109), new KryoRegistration(Transaction.class, 1110),
            new KryoRegistration(BranchInfoImpl.class, 1111), new KryoRegistration(CommitInfoImpl.class, 1112),
            new KryoRegistration(EDataTypePlaceholder.class, 1113), new KryoRegistration(EObjectData.class, 1114),
            new KryoRegistration(EObjectDataImpl.class, new EObjectDataSerializer(), 1115),
            new KryoRegistration(ValueHolder.class, 1116), new KryoRegistration(EObjectLoadResult.class, 1117),
            new KryoRegistration(EPackageID.class, new EPackageIDSerializer(), 1118),
            new KryoRegistration(LdapInfoImpl.class, 1119), new KryoRegistration(ResourceInfoImpl.class, 1120),
            new KryoRegistration(TagInfoImpl.class, 1121), new KryoRegistration(UserInfoImpl.class, 1122),
            new KryoRegistration(PreloadingPolicyImpl.class, 1123),
            new KryoRegistration(NilValue.class, new NilValueSerializer(), 1124),
            new KryoRegistration(EPkgIDandClass.class, 1125), new KryoRegistration(PermissionInfoImpl.class, 1126),
            new KryoRegistration(RoleInfoImpl.class, 1127), new KryoRegistration(ProtectedObjectInfoImpl.class, 1128),
            new KryoRegistration(RoleAssignmentInfoImpl.class, 1129), new KryoRegistration(LicenseInfoImpl.class, 1130),
            new KryoRegistration(LicenseEditionServerImpl.class, 1131),
            new KryoRegistration(AssignRoleAssignmentMsg.class, 1132),
            new KryoRegistration(AssignRoleAssignmentReply.class, 1133),
            new KryoRegistration(GetUsersByRoleMsg.class, 1134),
            new KryoRegistration(GetUsersByRoleReply.class, 1135),
            new KryoRegistration(GetUsersByResourceScopeRoleMsg.class, 1136),
            new KryoRegistration(UnAssignRoleAssignmentMsg.class, 1137),
            new KryoRegistration(UnAssignRoleAssignmentReply.class, 1138),
            new KryoRegistration(IncomingReference.class, 1139), new KryoRegistration(SourceInfo.class, 1140),
            new KryoRegistration(HostInfoImpl.class, 1141), new KryoRegistration(LicenseEditionInfoImpl.class, 1142),
            new KryoRegistration(ActiveHostsMsg.class, 1143), new KryoRegistration(ActiveHostsReply.class, 1144),
            new KryoRegistration(GetLogContentMsg.class, 1145), new KryoRegistration(GetLogContentReply.class, 1146),
            new KryoRegistration(GetLogServerInfoMsg.class, 1147),
            new KryoRegistration(GetLogServerInfoReply.class, 1148), new KryoRegistration(CategoryInfoImpl.class, 1149),
            new KryoRegistration(SessionInfoImpl.class, 1150), new KryoRegistration(GetActiveSessionsMsg.class, 1151),
            new KryoRegistration(GetActiveSessionsReply.class, 1152), new KryoRegistration(GetAllRolesMsg.class, 1153),
            new KryoRegistration(GetAllRolesReply.class, 1154),
            new KryoRegistration(GetResourceScopeRolesMsg.class, 1155),
            new KryoRegistration(GetResourceScopeRolesReply.class, 1156),
            new KryoRegistration(HasPermissionMsg.class, 1159), new KryoRegistration(HasPermissionReply.class, 1160),
            new KryoRegistration(AddOwnerEventMsg.class, 1161), new KryoRegistration(UserPermissionMsg.class, 1162),
            new KryoRegistration(GetRoleInfoMsg.class, 1163), new KryoRegistration(GetRoleInfoReply.class, 1164),
            new KryoRegistration(GetAllowedPermissionSetMsg.class, 1165),
            new KryoRegistration(GetAllowedPermissionSetReply.class, 1166),
            new KryoRegistration(AllowedPermissionSetImpl.class, 1167), new KryoRegistration(GetUserInfosMsg.class, 1168),
            new KryoRegistration(GetUserInfosReply.class, 1169),
            new KryoRegistration(GetAllPermissionsMsg.class, 1170),
            new KryoRegistration(GetAllPermissionsReply.class, 1171),
            new KryoRegistration(GetPermissionInfoMsg.class, 1172),
            new KryoRegistration(GetPermissionInfoReply.class, 1173),
            new KryoRegistration(GetLicenseInfoMsg.class, 1174),
            new KryoRegistration(GetLicenseInfoReply.class, 1175),
            new KryoRegistration(SessionExpiredMsg.class, 1176),
            new KryoRegistration(ForceCloseSessionMsg.class, 1177),
            new KryoRegistration(ForceCloseSessionReply.class, 1178),
            new KryoRegistration(SessionClosedMsg.class, 1179), new KryoRegistration(CreateRoleMsg.class, 1180),
            new KryoRegistration(CreateRoleReply.class, 1181), new KryoRegistration(EditRoleMsg.class, 1182),
            new KryoRegistration(EditRoleReply.class, 1183), new KryoRegistration(DeleteRoleMsg.class, 1184),
            new KryoRegistration(DeleteRoleReply.class, 1185),
            new KryoRegistration(UnAssignRoleAssignmentsMsg.class, 1186),
            new KryoRegistration(UnAssignRoleAssignmentsReply.class, 1187),
            new KryoRegistration(SelectBaseRevisionMsg.class, 1188),
            new KryoRegistration(SelectBaseRevisionReply.class, 1189),

            new KryoRegistration(GetQuestionMsg.class, 1192), new KryoRegistration(GetQuestionReply.class, 1193),
            new KryoRegistration(SendAnswerMsg.class, 1194), new KryoRegistration(SendAnswerReply.class, 1195),
            new KryoRegistration(LicenseStateMsg.class, 1196), new KryoRegistration(LicenseStateReply.class, 1197),
            new KryoRegistration(PublishLicenseMsg.class, 1198), new KryoRegistration(PublishLicenseReply.class, 1199),
            new KryoRegistration(ResetLicenseMsg.class, 1200), new KryoRegistration(ResetLicenseReply.class, 1201),
            new KryoRegistration(ReApplyLicenseMsg.class, 1202),
            new KryoRegistration(PublishResetLicenseMsg.class, 1203),
            new KryoRegistration(GetAvailableEditionMsg.class, 1204),
            new KryoRegistration(GetAvailableEditionReply.class, 1205),
            new KryoRegistration(GetLicenseServerIPandPortMsg.class, 1206),
            new KryoRegistration(GetLicenseServerIPandPortReply.class, 1207),
            new KryoRegistration(SetSslConfigMsg.class, 1208), new KryoRegistration(SslConfigReply.class, 1209),
            new KryoRegistration(GetSslConfigMsg.class, 1210),
            new KryoRegistration(NotifySetSSLConfigMsg.class, 1211), new KryoRegistration(MergeInfoImpl.class, 1212),
            new KryoRegistration(GetMergeInfoMsg.class, 1213), new KryoRegistration(GetMergeInfoReply.class, 1214),
            new KryoRegistration(MergeCommitMsg.class, 1215), new KryoRegistration(GetChangedEObjectsMsg.class, 1216),
            new KryoRegistration(GetExistingEObjectsMsg.class, 1217),
            new KryoRegistration(GetExistedEObjectsReply.class, 1218),
            new KryoRegistration(GetBranchInfosMsg.class, 1219), new KryoRegistration(GetBranchInfosReply.class, 1220),
            new KryoRegistration(GetCommitInfosMsg.class, 1221), new KryoRegistration(GetCommitInfosReply.class, 1222),
            new KryoRegistration(GetLatestCommitInfoMsg.class, 1223),

            new KryoRegistration(GetBlobInfoMsg.class, 1224), new KryoRegistration(GetBlobInfoReply.class, 1225),
            new KryoRegistration(GetBlobInfosMsg.class, 1226), new KryoRegistration(GetBlobInfosReply.class, 1227),
            new KryoRegistration(BeginWriteBlobMsg.class, 1228), new KryoRegistration(BeginWriteBlobReply.class, 1229),
            new KryoRegistration(WriteBlobMsg.class, 1230), new KryoRegistration(SuccessOperationReply.class, 1231),
            new KryoRegistration(EndBlobMsg.class, 1232),

            new KryoRegistration(ReadBlobMsg.class, 1233), new KryoRegistration(ReadBlobReply.class, 1234),

            new KryoRegistration(AbortBlobMsg.class, 1235),

            new KryoRegistration(BlobInfoImpl.class, 1236), new KryoRegistration(VersionInfoMsg.class, 1237),
            new KryoRegistration(VersionInfoReply.class, 1238),

            new KryoRegistration(GetEObjectsHistory.class, 1242),
            new KryoRegistration(GetEObjectsHistoryReply.class, 1243),
            new KryoRegistration(ChangeDetailInfo.class, 1244),
            new KryoRegistration(GetEPackageInfoFromIDsMsg.class, 1245),
            new KryoRegistration(UserRelatedMsg.class, 1246), new KryoRegistration(RoleRelatedMsg.class, 1247),
            new KryoRegistration(OutDateCacheMsg.class, 1248),
            new KryoRegistration(GetResourceBrancheCommitInfosMsg.class, 1249),
            new KryoRegistration(GetResourceBranchCommitInfosReply.class, 1250),
            new KryoRegistration(GetAllowedResourcesMsg.class, 1251), new KryoRegistration(LoginAppMsg.class, 1252),
            new KryoRegistration(RequestReceivedStreamMsg.class, 1254),
            new KryoRegistration(RequestReceivedStreamReply.class, 1255),
            new KryoRegistration(RequestSentStreamMsg.class, 1256),
            new KryoRegistration(RequestSentStreamReply.class, 1257), new KryoRegistration(SessionOPMsg.class, 1258),
            new KryoRegistration(GetBlobInfoListMsg.class, 1259), new KryoRegistration(GetBlobInfoListReply.class, 1260),
            new KryoRegistration(BroadcastAddressMsg.class, 1261), new KryoRegistration(AssignRolesToUsersMsg.class, 1262),

            new KryoRegistration(ObjectLockAcquireLocks.class, 1263), new KryoRegistration(ObjectLockReleaseLock.class, 1264),
            new KryoRegistration(ObjectLockCannotOperateLocks.class, 1265),
            new KryoRegistration(ObjectLockCheckCanLock.class, 1266),
            new KryoRegistration(ObjectLockCheckCannotLock.class, 1267),
            new KryoRegistration(ObjectLockCheckCannotUnlock.class, 1268),
            new KryoRegistration(ObjectLockCheckCanUnlock.class, 1269),
            new KryoRegistration(ObjectLockCheckIsLockOwnedByUser.class, 1270),
            new KryoRegistration(ObjectLockCheckResult.class, 1271),
            new KryoRegistration(ObjectLockGetResourceBranchByUser.class, 1272),
            new KryoRegistration(ObjectLockGetSearchByUserReply.class, 1273),
            new KryoRegistration(ObjectLockGetLockStates.class, 1274),
            new KryoRegistration(ObjectLockGetLockStatesByObjectID.class, 1275),
            new KryoRegistration(ObjectLockStates.class, 1276),
            new KryoRegistration(ObjectLockReleaseLockByUsername.class, 1277), new KryoRegistration(LockState.class, 1278),

            new KryoRegistration(NodeHealthMessage.class, 1279), new KryoRegistration(NodeHealthReportRequest.class, 1280),
            new KryoRegistration(NodeHealthReportReply.class, 1281),

            new KryoRegistration(SearchLdapUserByLdapIDMsg.class, 1282),
            new KryoRegistration(SearchLdapUserByLdapInfoMsg.class, 1283), new KryoRegistration(SearchLdapUserReply.class, 1284),
            new KryoRegistration(LdapUserInfoImpl.class, 1285),

            new KryoRegistration(GetAssignedRoleAssigmnentsMsg.class, 1286),
            new KryoRegistration(GetAssignedRoleAssigmnentsReply.class, 1287),
            new KryoRegistration(RoleAssignmentLatestInfoImpl.class, 1288),

            new KryoRegistration(GetRoleIDsMsg.class, 1289), new KryoRegistration(GetRoleIDsReply.class, 1290),

            new KryoRegistration(CopyRoleAssignmentByResourceMsg.class, 1291),
            new KryoRegistration(CopyRoleAssignmentByResourceReply.class, 1292),

            new KryoRegistration(LoginTokenMsg.class, 1301), new KryoRegistration(CreateExternalUserMsg.class, 1302),
            new KryoRegistration(GetTokenUsernameMsg.class, 1303), new KryoRegistration(SetUserMngConfigMsg.class, 1304),
            new KryoRegistration(UserMngConfigReply.class, 1305), new KryoRegistration(CompatibleVersionMessage.class, 1306),
            new KryoRegistration(GetAuthenticationInfoMessage.class, 1307),};
    }
}
