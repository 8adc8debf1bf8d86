/*
 * Supplies a fixed table that pairs each type sent through Kryo serialization with an integer id.
 * The types are API exceptions, small value types that carry ids, license question and answer
 * types, and lock and unlock reduce types. The single overridden method builds the table on
 * demand, and whatever consumes KryoRegistrationProvider reads it from there. Kryo can identify a
 * registered class by its number alone, so these pairs are part of the wire format: every process
 * that writes or reads these objects needs the same class bound to the same number. The ids here
 * run without gaps from 200 to 260, one class per id.
 */
package com.quadalin.esi.api.kryo;

import com.quadalin.esi.api.exceptions.AccountDisabledException;
import com.quadalin.esi.api.exceptions.AuthenticationException;
import com.quadalin.esi.api.exceptions.BlobNotFoundException;
import com.quadalin.esi.api.exceptions.BlobsException;
import com.quadalin.esi.api.exceptions.BranchDeletionNotAllowedException;
import com.quadalin.esi.api.exceptions.BranchNotFoundException;
import com.quadalin.esi.api.exceptions.CategoryNotFoundException;
import com.quadalin.esi.api.exceptions.DanglingReferenceException;
import com.quadalin.esi.api.exceptions.DuplicateNameException;
import com.quadalin.esi.api.exceptions.EObjectNotFoundException;
import com.quadalin.esi.api.exceptions.EPackageNotFoundException;
import com.quadalin.esi.api.exceptions.EndBlobStreamException;
import com.quadalin.esi.api.exceptions.EsiException;
import com.quadalin.esi.api.exceptions.EsiRuntimeException;
import com.quadalin.esi.api.exceptions.InactiveLicenseException;
import com.quadalin.esi.api.exceptions.InvalidConfigurationException;
import com.quadalin.esi.api.exceptions.InvalidDataException;
import com.quadalin.esi.api.exceptions.InvalidObjectAssignmentException;
import com.quadalin.esi.api.exceptions.LdapException;
import com.quadalin.esi.api.exceptions.LockException;
import com.quadalin.esi.api.messages.exceptions.LoginException;
import com.quadalin.esi.api.exceptions.LoginFailException;
import com.quadalin.esi.api.exceptions.NoConfigServerPermissionException;
import com.quadalin.esi.api.exceptions.NoStreamException;
import com.quadalin.esi.api.exceptions.NoSuchLdapException;
import com.quadalin.esi.api.exceptions.NotAuthorizedException;
import com.quadalin.esi.api.exceptions.PermissionNotFoundException;
import com.quadalin.esi.api.exceptions.PersistenceException;
import com.quadalin.esi.api.exceptions.ReferenceNotResolvedException;
import com.quadalin.esi.api.exceptions.ResourceLockedException;
import com.quadalin.esi.api.exceptions.ResourceNotFoundException;
import com.quadalin.esi.api.exceptions.RevisionNotFoundException;
import com.quadalin.esi.api.exceptions.RoleAssignmentNotFoundException;
import com.quadalin.esi.api.exceptions.RoleNotFoundException;
import com.quadalin.esi.api.exceptions.ServerShuttingDownException;
import com.quadalin.esi.api.exceptions.SessionException;
import com.quadalin.esi.api.exceptions.TagNotFoundException;
import com.quadalin.esi.api.exceptions.UnknownMessageException;
import com.quadalin.esi.api.exceptions.UnknownProtectedTypeException;
import com.quadalin.esi.api.exceptions.UpdateRequiredException;
import com.quadalin.esi.api.exceptions.UserNotFoundException;
import com.quadalin.esi.api.info.ElementAndBranchID;
import com.quadalin.esi.api.messages.info.IdAndRev;
import com.quadalin.esi.api.info.ResourceAndBranch;
import com.quadalin.esi.api.license.Answer;
import com.quadalin.esi.api.license.Question;
import com.quadalin.esi.api.license.ShowEnterSelectEditionInputQuestion;
import com.quadalin.esi.api.license.ShowErrorMessageQuestion;
import com.quadalin.esi.api.license.ShowFLLoginQuestion;
import com.quadalin.esi.api.license.ShowLicenseAgreementQuestion;
import com.quadalin.esi.api.license.ShowLicenseInfoQuestion;
import com.quadalin.esi.api.license.ShowLogMessageQuestion;
import com.quadalin.esi.api.license.ShowMessageQuestion;
import com.quadalin.esi.api.license.ShowMessageWithProgressQuestion;
import com.quadalin.esi.api.license.ShowQuestionQuestion;
import com.quadalin.esi.api.license.ShowWarningMessageQuestion;
import com.quadalin.esi.api.locking.LockTargetReduce;
import com.quadalin.esi.api.locking.UnlockTargetReduce;
import com.quadalin.esi.common.KryoRegistration;
import com.quadalin.esi.common.KryoRegistrationProvider;

/**
 * A registry class that contains all the types registered for Kryo serialization, each with its fixed id.
 */
public class KryoRegistrations extends KryoRegistrationProvider {

    /**
     * Returns a new array on each call, so a caller that changes its copy does not affect the next
     * caller. To add a type safely, append it with the next unused id, 261 at present. Renumbering
     * an existing entry, or giving a freed number to another class, would make data written with
     * the old table decode as the wrong class or fail to decode. Removing an entry does not move
     * the others, because every id is written out explicitly rather than taken from its position
     * in the array.
     */
    @Override
    public KryoRegistration[] getKryoRegistrations() {
        // Nested types such as ShowFLLoginQuestion.ServerInfo at 246 and the two
        // ShowEnterSelectEditionInputQuestion members at 247 and 248 get ids of their own, apart
        // from their enclosing classes at 238 and 236, because Kryo treats a nested class as a
        // separate class. Subclasses of a registered type also get no id from their parent.
        // TokenException and UserCreationNotAllowedException extend AuthenticationException, which
        // has id 221, yet neither of them appears in this table.
        return new KryoRegistration[] {
                new KryoRegistration(BranchNotFoundException.class, 200),
                new KryoRegistration(DuplicateNameException.class, 201),
                new KryoRegistration(EObjectNotFoundException.class, 202),
                new KryoRegistration(EPackageNotFoundException.class, 203),
                new KryoRegistration(EsiException.class, 204),
                new KryoRegistration(EsiRuntimeException.class, 205),
                new KryoRegistration(LdapException.class, 206),
                new KryoRegistration(LoginException.class, 207),
                new KryoRegistration(NoSuchLdapException.class, 208),
                new KryoRegistration(PersistenceException.class, 209),
                new KryoRegistration(ReferenceNotResolvedException.class, 210),
                new KryoRegistration(ResourceNotFoundException.class, 211),
                new KryoRegistration(RevisionNotFoundException.class, 212),
                new KryoRegistration(TagNotFoundException.class, 213),
                new KryoRegistration(UnknownMessageException.class, 214),
                new KryoRegistration(UserNotFoundException.class, 215),
                new KryoRegistration(InvalidObjectAssignmentException.class,  216),
                new KryoRegistration(RoleNotFoundException.class,  217),
                new KryoRegistration(NotAuthorizedException.class,  218),
                new KryoRegistration(UnknownProtectedTypeException.class,  219),
                new KryoRegistration(InvalidDataException.class,  220),
                new KryoRegistration(AuthenticationException.class,  221),
                new KryoRegistration(CategoryNotFoundException.class,  222),
                new KryoRegistration(PermissionNotFoundException.class,  223),
                new KryoRegistration(RoleAssignmentNotFoundException.class,  224),
                new KryoRegistration(ServerShuttingDownException.class,  225),
                new KryoRegistration(InvalidConfigurationException.class,  226),
                new KryoRegistration(ResourceLockedException.class, 227),
                new KryoRegistration(UpdateRequiredException.class, 228),
                new KryoRegistration(BlobNotFoundException.class, 229),
                new KryoRegistration(EndBlobStreamException.class, 230),
                new KryoRegistration(DanglingReferenceException.class, 231),
                new KryoRegistration(IdAndRev.class, 232),
                new KryoRegistration(ElementAndBranchID.class, 233),
                new KryoRegistration(Question.class, 234),
                new KryoRegistration(Answer.class, 235),
                new KryoRegistration(ShowEnterSelectEditionInputQuestion.class, 236),
                new KryoRegistration(ShowErrorMessageQuestion.class, 237),
                new KryoRegistration(ShowFLLoginQuestion.class, 238),
                new KryoRegistration(ShowLicenseAgreementQuestion.class, 239),
                new KryoRegistration(ShowLicenseInfoQuestion.class, 240),
                new KryoRegistration(ShowLogMessageQuestion.class, 241),
                new KryoRegistration(ShowMessageQuestion.class, 242),
                new KryoRegistration(ShowMessageWithProgressQuestion.class, 243),
                new KryoRegistration(ShowQuestionQuestion.class, 244),
                new KryoRegistration(ShowWarningMessageQuestion.class, 245),
                new KryoRegistration(ShowFLLoginQuestion.ServerInfo.class, 246),
                new KryoRegistration(ShowEnterSelectEditionInputQuestion.EditionOptions.class, 247),
                new KryoRegistration(ShowEnterSelectEditionInputQuestion.EditionInfo.class, 248),
                new KryoRegistration(ResourceAndBranch.class, 249),
                new KryoRegistration(SessionException.class, 250),
                new KryoRegistration(NoStreamException.class, 251),
                new KryoRegistration(BlobsException.class, 252),
                new KryoRegistration(UnlockTargetReduce.class, 253),
                new KryoRegistration(LockTargetReduce.class, 254),
                new KryoRegistration(LockException.class, 255),
                new KryoRegistration(AccountDisabledException.class, 256),
                new KryoRegistration(InactiveLicenseException.class, 257),
                new KryoRegistration(LoginFailException.class, 258),
                new KryoRegistration(NoConfigServerPermissionException.class, 259),
                new KryoRegistration(BranchDeletionNotAllowedException.class, 260)
        };
    }

}
