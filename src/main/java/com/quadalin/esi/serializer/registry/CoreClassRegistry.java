/*
 * Supplies the numeric ids for the API's own message, info, config, license, locking, health and
 * exception classes, using ids 200 to 282. It answers through the ClassRegistrationProvider
 * interface, as the JDK and net registries beside it do. The three tables use separate ranges: 100
 * to 116 for JDK types, 200 to 282 here, and 500 upward for net messages. Most exception classes
 * are registered with ExceptionSerializers::createSerializer as a third argument. Data classes
 * such as IdAndRev, MergeInfo or NodeHealth are registered with an id only. The class holds no
 * state, so every instance returns the same table.
 */
package com.quadalin.esi.serializer.registry;

import com.quadalin.esi.api.messages.Pair;
import com.quadalin.esi.api.messages.config.SslServerConfig;
import com.quadalin.esi.api.messages.config.UserManagementConfig;
import com.quadalin.esi.api.messages.exceptions.AccountDisabledException;
import com.quadalin.esi.api.messages.exceptions.AuthenticationException;
import com.quadalin.esi.api.messages.exceptions.BadMessageException;
import com.quadalin.esi.api.messages.exceptions.BlobAlreadyExistsException;
import com.quadalin.esi.api.messages.exceptions.BlobNotFoundException;
import com.quadalin.esi.api.messages.exceptions.BlobsException;
import com.quadalin.esi.api.messages.exceptions.BranchDeletionNotAllowedException;
import com.quadalin.esi.api.messages.exceptions.BranchNotFoundException;
import com.quadalin.esi.api.messages.exceptions.CategoryNotFoundException;
import com.quadalin.esi.api.messages.exceptions.ClosedSessionException;
import com.quadalin.esi.api.messages.exceptions.DanglingReferenceException;
import com.quadalin.esi.api.messages.exceptions.DuplicateNameException;
import com.quadalin.esi.api.messages.exceptions.EObjectNotFoundException;
import com.quadalin.esi.api.messages.exceptions.EPackageNotFoundException;
import com.quadalin.esi.api.messages.exceptions.EndBlobStreamException;
import com.quadalin.esi.api.messages.exceptions.EsiException;
import com.quadalin.esi.api.messages.exceptions.EsiRuntimeException;
import com.quadalin.esi.api.messages.exceptions.InactiveLicenseException;
import com.quadalin.esi.api.messages.exceptions.InvalidConfigurationException;
import com.quadalin.esi.api.messages.exceptions.InvalidDataException;
import com.quadalin.esi.api.messages.exceptions.InvalidObjectAssignmentException;
import com.quadalin.esi.api.messages.exceptions.LdapException;
import com.quadalin.esi.api.messages.exceptions.LicenseNotPermittedException;
import com.quadalin.esi.api.messages.exceptions.LockException;
import com.quadalin.esi.api.messages.exceptions.LoginException;
import com.quadalin.esi.api.messages.exceptions.LoginFailException;
import com.quadalin.esi.api.messages.exceptions.NoConfigServerPermissionException;
import com.quadalin.esi.api.messages.exceptions.NoStreamException;
import com.quadalin.esi.api.messages.exceptions.NoSuchLdapException;
import com.quadalin.esi.api.messages.exceptions.NotAuthorizedException;
import com.quadalin.esi.api.messages.exceptions.PermissionNotFoundException;
import com.quadalin.esi.api.messages.exceptions.PersistenceException;
import com.quadalin.esi.api.messages.exceptions.ResourceLockedException;
import com.quadalin.esi.api.messages.exceptions.ResourceNotFoundException;
import com.quadalin.esi.api.messages.exceptions.RevisionNotFoundException;
import com.quadalin.esi.api.messages.exceptions.RoleAssignmentNotFoundException;
import com.quadalin.esi.api.messages.exceptions.RoleNotFoundException;
import com.quadalin.esi.api.messages.exceptions.ServerShuttingDownException;
import com.quadalin.esi.api.messages.exceptions.SessionException;
import com.quadalin.esi.api.messages.exceptions.SessionNotAvailableException;
import com.quadalin.esi.api.messages.exceptions.StreamException;
import com.quadalin.esi.api.messages.exceptions.StreamNotAvailableException;
import com.quadalin.esi.api.messages.exceptions.StreamTimeOutException;
import com.quadalin.esi.api.messages.exceptions.TagNotFoundException;
import com.quadalin.esi.api.messages.exceptions.TwcException;
import com.quadalin.esi.api.messages.exceptions.UnknownMessageException;
import com.quadalin.esi.api.messages.exceptions.UnknownProtectedTypeException;
import com.quadalin.esi.api.messages.exceptions.UpdateRequiredException;
import com.quadalin.esi.api.messages.exceptions.UserGroupNotFoundException;
import com.quadalin.esi.api.messages.exceptions.UserNotFoundException;
import com.quadalin.esi.api.messages.health.CassandraClusterHealth;
import com.quadalin.esi.api.messages.health.DiskUsage;
import com.quadalin.esi.api.messages.health.NodeHealth;
import com.quadalin.esi.api.messages.info.ElementAndBranchID;
import com.quadalin.esi.api.messages.info.IdAndRev;
import com.quadalin.esi.api.messages.info.LdapAccountInfo;
import com.quadalin.esi.api.messages.info.LdapUserGroupInfo;
import com.quadalin.esi.api.messages.info.LdapUserInfo;
import com.quadalin.esi.api.messages.info.MergeInfo;
import com.quadalin.esi.api.messages.info.ResourceAndBranch;
import com.quadalin.esi.api.messages.info.UserGroupInfo;
import com.quadalin.esi.api.messages.license.Answer;
import com.quadalin.esi.api.messages.license.EditionOptions;
import com.quadalin.esi.api.messages.license.Question;
import com.quadalin.esi.api.messages.license.ServerInfo;
import com.quadalin.esi.api.messages.license.ShowEnterSelectEditionInputQuestion;
import com.quadalin.esi.api.messages.license.ShowErrorMessageQuestion;
import com.quadalin.esi.api.messages.license.ShowFLLoginQuestion;
import com.quadalin.esi.api.messages.license.ShowLicenseAgreementQuestion;
import com.quadalin.esi.api.messages.license.ShowLicenseInfoQuestion;
import com.quadalin.esi.api.messages.license.ShowLogMessageQuestion;
import com.quadalin.esi.api.messages.license.ShowMessageQuestion;
import com.quadalin.esi.api.messages.license.ShowMessageWithProgressQuestion;
import com.quadalin.esi.api.messages.license.ShowQuestionQuestion;
import com.quadalin.esi.api.messages.license.ShowWarningMessageQuestion;
import com.quadalin.esi.api.messages.locking.LockState;
import com.quadalin.esi.api.messages.locking.LockTargetReduce;
import com.quadalin.esi.api.messages.locking.UnlockTargetReduce;
import com.quadalin.esi.serializer.ClassRegistration;
import com.quadalin.esi.serializer.codec2.ClassRegistrationProvider;
import com.quadalin.esi.serializer.exception.ExceptionSerializers;

/**
 * Has no fields and no constructor of its own, so creating it has no side effects, and any
 * instance returns the same ids. Adding a class means adding one entry to the array below with an
 * id not already used in any of the three ranges.
 */
public class CoreClassRegistry implements ClassRegistrationProvider {

    /**
     * Builds a new array on every call from class literals and fixed numbers, so callers may keep
     * or change the result without affecting later calls. Exception types get a third argument. It
     * is ExceptionSerializers::createSerializer used as a factory that takes the class and a set
     * of strings and returns a Kryo Serializer, rather than a ready serializer instance, so one
     * method serves every exception class listed. The unchecked suppression covers the whole
     * method, not just one entry.
     */
    @SuppressWarnings("unchecked")
    @Override
    public ClassRegistration[] getClassRegistrations() {
        // Each id appears once. 210 is the only number in 200 to 282 with no class:
        // PersistenceException is 209 and ResourceNotFoundException is 211. The next free number
        // above the table is 283. Entries are listed in ascending id order, and exception and data
        // entries mix after 249. For example, UnlockTargetReduce (253) and LockTargetReduce (254)
        // sit between BlobsException (252) and LockException (255). The nested
        // ShowEnterSelectEditionInputQuestion.EditionInfo gets its own id, 248, because each class
        // literal is registered on its own and is not covered by its outer class's entry.
        return new ClassRegistration[]{
                new ClassRegistration(BranchNotFoundException.class, 200,
                        ExceptionSerializers::createSerializer),
                new ClassRegistration(DuplicateNameException.class, 201,
                        ExceptionSerializers::createSerializer),
                new ClassRegistration(EObjectNotFoundException.class, 202,
                        ExceptionSerializers::createSerializer),
                new ClassRegistration(EPackageNotFoundException.class, 203,
                        ExceptionSerializers::createSerializer),
                new ClassRegistration(EsiException.class, 204,
                        ExceptionSerializers::createSerializer),
                new ClassRegistration(EsiRuntimeException.class, 205,
                        ExceptionSerializers::createSerializer),
                new ClassRegistration(LdapException.class, 206,
                        ExceptionSerializers::createSerializer),
                new ClassRegistration(LoginException.class, 207,
                        ExceptionSerializers::createSerializer),
                new ClassRegistration(NoSuchLdapException.class, 208,
                        ExceptionSerializers::createSerializer),
                new ClassRegistration(PersistenceException.class, 209,
                        ExceptionSerializers::createSerializer),
                new ClassRegistration(ResourceNotFoundException.class, 211,
                        ExceptionSerializers::createSerializer),
                new ClassRegistration(RevisionNotFoundException.class, 212,
                        ExceptionSerializers::createSerializer),
                new ClassRegistration(TagNotFoundException.class, 213,
                        ExceptionSerializers::createSerializer),
                new ClassRegistration(UnknownMessageException.class, 214,
                        ExceptionSerializers::createSerializer),
                new ClassRegistration(UserNotFoundException.class, 215,
                        ExceptionSerializers::createSerializer),
                new ClassRegistration(InvalidObjectAssignmentException.class, 216,
                        ExceptionSerializers::createSerializer),
                new ClassRegistration(RoleNotFoundException.class, 217,
                        ExceptionSerializers::createSerializer),
                new ClassRegistration(NotAuthorizedException.class, 218,
                        ExceptionSerializers::createSerializer),
                new ClassRegistration(UnknownProtectedTypeException.class, 219,
                        ExceptionSerializers::createSerializer),
                new ClassRegistration(InvalidDataException.class, 220,
                        ExceptionSerializers::createSerializer),
                new ClassRegistration(AuthenticationException.class, 221,
                        ExceptionSerializers::createSerializer),
                new ClassRegistration(CategoryNotFoundException.class, 222,
                        ExceptionSerializers::createSerializer),
                new ClassRegistration(PermissionNotFoundException.class, 223,
                        ExceptionSerializers::createSerializer),
                new ClassRegistration(RoleAssignmentNotFoundException.class, 224,
                        ExceptionSerializers::createSerializer),
                new ClassRegistration(ServerShuttingDownException.class, 225,
                        ExceptionSerializers::createSerializer),
                new ClassRegistration(InvalidConfigurationException.class, 226,
                        ExceptionSerializers::createSerializer),
                new ClassRegistration(ResourceLockedException.class, 227,
                        ExceptionSerializers::createSerializer),
                new ClassRegistration(UpdateRequiredException.class, 228,
                        ExceptionSerializers::createSerializer),
                new ClassRegistration(BlobNotFoundException.class, 229,
                        ExceptionSerializers::createSerializer),
                new ClassRegistration(EndBlobStreamException.class, 230,
                        ExceptionSerializers::createSerializer),
                new ClassRegistration(DanglingReferenceException.class, 231,
                        ExceptionSerializers::createSerializer),
                new ClassRegistration(IdAndRev.class, 232),
                new ClassRegistration(ElementAndBranchID.class, 233),
                new ClassRegistration(Question.class, 234),
                new ClassRegistration(Answer.class, 235),
                new ClassRegistration(ShowEnterSelectEditionInputQuestion.class, 236),
                new ClassRegistration(ShowErrorMessageQuestion.class, 237),
                new ClassRegistration(ShowFLLoginQuestion.class, 238),
                new ClassRegistration(ShowLicenseAgreementQuestion.class, 239),
                new ClassRegistration(ShowLicenseInfoQuestion.class, 240),
                new ClassRegistration(ShowLogMessageQuestion.class, 241),
                new ClassRegistration(ShowMessageQuestion.class, 242),
                new ClassRegistration(ShowMessageWithProgressQuestion.class, 243),
                new ClassRegistration(ShowQuestionQuestion.class, 244),
                new ClassRegistration(ShowWarningMessageQuestion.class, 245),
                new ClassRegistration(ServerInfo.class, 246),
                new ClassRegistration(EditionOptions.class, 247),
                new ClassRegistration(ShowEnterSelectEditionInputQuestion.EditionInfo.class, 248),
                new ClassRegistration(ResourceAndBranch.class, 249),
                new ClassRegistration(SessionException.class, 250,
                        ExceptionSerializers::createSerializer),
                new ClassRegistration(NoStreamException.class, 251,
                        ExceptionSerializers::createSerializer),
                new ClassRegistration(BlobsException.class, 252,
                        ExceptionSerializers::createSerializer),
                new ClassRegistration(UnlockTargetReduce.class, 253),
                new ClassRegistration(LockTargetReduce.class, 254),
                new ClassRegistration(LockException.class, 255,
                        ExceptionSerializers::createSerializer),
                new ClassRegistration(AccountDisabledException.class, 256,
                        ExceptionSerializers::createSerializer),
                new ClassRegistration(InactiveLicenseException.class, 257,
                        ExceptionSerializers::createSerializer),
                new ClassRegistration(LoginFailException.class, 258,
                        ExceptionSerializers::createSerializer),
                new ClassRegistration(NoConfigServerPermissionException.class, 259,
                        ExceptionSerializers::createSerializer),
                new ClassRegistration(BranchDeletionNotAllowedException.class, 260,
                        ExceptionSerializers::createSerializer),
                new ClassRegistration(UserGroupNotFoundException.class, 261,
                        ExceptionSerializers::createSerializer),
                new ClassRegistration(BlobAlreadyExistsException.class, 262,
                        ExceptionSerializers::createSerializer),
                new ClassRegistration(ClosedSessionException.class, 263,
                        ExceptionSerializers::createSerializer),
                new ClassRegistration(StreamException.class, 264),
                new ClassRegistration(SessionNotAvailableException.class, 265,
                        ExceptionSerializers::createSerializer),
                new ClassRegistration(StreamNotAvailableException.class, 266,
                        ExceptionSerializers::createSerializer),
                new ClassRegistration(StreamTimeOutException.class, 267,
                        ExceptionSerializers::createSerializer),
                new ClassRegistration(MergeInfo.class, 268),
                new ClassRegistration(LicenseNotPermittedException.class, 269,
                        ExceptionSerializers::createSerializer),
                new ClassRegistration(UserManagementConfig.class, 270),
                new ClassRegistration(TwcException.class, 271,
                        ExceptionSerializers::createSerializer),
                new ClassRegistration(DiskUsage.class, 272),
                new ClassRegistration(NodeHealth.class, 273),
                new ClassRegistration(UserGroupInfo.class, 274),
                new ClassRegistration(BadMessageException.class, 275,
                        ExceptionSerializers::createSerializer),
                new ClassRegistration(CassandraClusterHealth.class, 276),
                new ClassRegistration(Pair.class, 277),
                new ClassRegistration(SslServerConfig.class, 278),
                new ClassRegistration(LdapAccountInfo.class, 279),
                new ClassRegistration(LdapUserInfo.class, 280),
                new ClassRegistration(LdapUserGroupInfo.class, 281),
                new ClassRegistration(LockState.class, 282),
        };
    }
}
