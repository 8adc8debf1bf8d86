/*
 * Client side of object locking: each method checks its arguments, builds a lock message carrying
 * the session id and, where needed, a username, sends it over the session's connection and casts
 * the reply to the expected result type. Argument checks run before the try block, so their
 * failures reach the caller untouched, while every failure inside the try, including a reply of
 * the wrong type, passes through translateException. That helper maps failures onto the two
 * declared checked exceptions or rethrows runtime ones. The session is the only shared state and
 * supplies the connection on every call.
 */
package com.quadalin.esi.client.core.access.cache;

import com.quadalin.esi.api.locking.LockManager;
import com.quadalin.esi.api.messages.exceptions.PersistenceException;
import com.quadalin.esi.api.messages.locking.LockState;
import com.quadalin.esi.api.messages.locking.LockTargetReduce;
import com.quadalin.esi.api.messages.locking.LockType;
import com.quadalin.esi.api.messages.locking.UnlockTargetReduce;
import com.quadalin.esi.client.core.session.ClientSession;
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
import com.quadalin.esi.helper.validation.ArgumentValidator;

import java.net.ConnectException;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.TimeoutException;

/**
 * Implementation of LockManager.
 */
public class LockClient implements LockManager
{
    /**
     * Read on every call, so each request uses whatever session id, username and connection the
     * session holds at that moment.
     */
    private final ClientSession session;

    public LockClient(ClientSession session)
    {
        this.session = session;
    }

    @Override
    public List<UUID> acquireLocks(LockTargetReduce target, boolean force) throws ConnectException, PersistenceException
    {
        ArgumentValidator.checkNotNull("lockTargetReduce", target);
        try
        {
            // The lock owner is the session's own user; this method offers no way to lock on
            // behalf of another user.
            String username = this.session.getUsername();
            ObjectLockAcquireLocks request = new ObjectLockAcquireLocks(this.session.getSessionID(), target, username, force);
            // The returned list is what the reply gives from getCannotOperateLocks; the force flag
            // is passed to the server unchanged.
            return ((ObjectLockCannotOperateLocks)this.session.getConnection().send(request)).getCannotOperateLocks();
        }
        catch (Exception ex)
        {
            // translateException throws on every path, so this throw is never reached at run time;
            // it tells the compiler the catch block ends here.
            throw translateException(ex);
        }
    }

    @Override
    public List<UUID> releaseLocks(UnlockTargetReduce target, boolean force) throws ConnectException, PersistenceException
    {
        ArgumentValidator.checkNotNull("unlockTargetReduce", target);
        try
        {
            String username = this.session.getUsername();
            // Mirrors acquireLocks: same session user, same force flag, same cannot-operate reply
            // type.
            ObjectLockReleaseLock request = new ObjectLockReleaseLock(this.session.getSessionID(), target, username, force);
            return ((ObjectLockCannotOperateLocks)this.session.getConnection().send(request)).getCannotOperateLocks();
        }
        catch (Exception ex)
        {
            throw translateException(ex);
        }
    }

    @Override
    public List<LockState> getLockByResourceBranch(UUID resourceID, UUID revisionID) throws ConnectException, PersistenceException
    {
        ArgumentValidator.checkNotNull("resourceID", resourceID);
        // The revision id is checked under the label branchID, so an error message names branchID.
        ArgumentValidator.checkNotNull("branchID", revisionID);
        try
        {
            // Uses the two-id constructor; the next two methods add a username and then a lock
            // type name to the same message type.
            ObjectLockGetLockStates request = new ObjectLockGetLockStates(this.session.getSessionID(), resourceID, revisionID);
            return ((ObjectLockStates)this.session.getConnection().send(request)).getLockStates();
        }
        catch (Exception ex)
        {
            throw translateException(ex);
        }
    }

    @Override
    public List<LockState> getLockByResourceBranchUsername(UUID resourceID, UUID revisionID, String username) throws ConnectException, PersistenceException
    {
        ArgumentValidator.checkNotNull("resourceID", resourceID);
        ArgumentValidator.checkNotNull("branchID", revisionID);
        ArgumentValidator.checkNotNull("username", username);
        try
        {
            ObjectLockGetLockStates request = new ObjectLockGetLockStates(this.session.getSessionID(),
                    resourceID, revisionID, username);
            return ((ObjectLockStates)this.session.getConnection().send(request)).getLockStates();
        }
        catch (Exception ex)
        {
            throw translateException(ex);
        }
    }

    @Override
    public List<LockState> getLockByResourceBranchUsernameType(UUID resourceID, UUID revisionID, String username, LockType type) throws ConnectException, PersistenceException
    {
        ArgumentValidator.checkNotNull("resourceID", resourceID);
        ArgumentValidator.checkNotNull("branchID", revisionID);
        ArgumentValidator.checkNotNull("username", username);
        ArgumentValidator.checkNotNull("type", type);
        try
        {
            // The lock type is sent as type.name(), the enum constant's name string, not as the
            // enum itself.
            ObjectLockGetLockStates request = new ObjectLockGetLockStates(this.session.getSessionID(),
                    resourceID, revisionID, username, type.name());
            return ((ObjectLockStates)this.session.getConnection().send(request)).getLockStates();
        }
        catch (Exception ex)
        {
            throw translateException(ex);
        }
    }

    @Override
    public List<LockState> getLockByResourceBranchElementIDs(UUID resourceID, UUID revisionID, List<UUID> elementIDs)
            throws ConnectException, PersistenceException
    {
        ArgumentValidator.checkNotNull("resourceID", resourceID);
        ArgumentValidator.checkNotNull("branchID", revisionID);
        // The element list goes through checkList rather than checkNotNull; what it rejects is
        // decided by ArgumentValidator.
        ArgumentValidator.checkList(elementIDs);
        try
        {
            // A separate message type carries the element ids, but the reply is still read as
            // ObjectLockStates.
            ObjectLockGetLockStatesByObjectID request = new ObjectLockGetLockStatesByObjectID(this.session.getSessionID(),
                    resourceID, revisionID, elementIDs);
            return ((ObjectLockStates)this.session.getConnection().send(request)).getLockStates();
        }
        catch (Exception ex)
        {
            throw translateException(ex);
        }
    }

    @Override
    public List<UUID> canUnlock(UUID resourceID, UUID branchID, List<UUID> elementIDs, String userId)
            throws ConnectException, PersistenceException
    {
        ArgumentValidator.checkNotNull("resourceID", resourceID);
        ArgumentValidator.checkNotNull("branchID", branchID);
        ArgumentValidator.checkNotNull("userId", userId);
        ArgumentValidator.checkList(elementIDs);
        try
        {
            // The constructor takes resource, branch, user, elements, unlike this method's
            // parameter order. canUnlock, cannotUnlock, canLock and cannotLock differ only in
            // message class, and each acts for the userId given rather than the session user.
            ObjectLockCheckCanUnlock request = new ObjectLockCheckCanUnlock(this.session.getSessionID(), resourceID,
                    branchID, userId, elementIDs);
            return ((ObjectLockCheckResult) this.session.getConnection().send(request)).getAnswerList();
        }
        catch (Exception ex)
        {
            throw translateException(ex);
        }
    }

    @Override
    public List<UUID> cannotUnlock(UUID resourceID, UUID branchID, List<UUID> elementIDs, String userId) throws ConnectException, PersistenceException
    {
        ArgumentValidator.checkNotNull("resourceID", resourceID);
        ArgumentValidator.checkNotNull("branchID", branchID);
        ArgumentValidator.checkNotNull("userId", userId);
        ArgumentValidator.checkList(elementIDs);
        try
        {
            ObjectLockCheckCannotUnlock request = new ObjectLockCheckCannotUnlock(this.session.getSessionID(),
                    resourceID, branchID, userId, elementIDs);
            // Same reply handling as canUnlock: the answer is the UUID list from
            // ObjectLockCheckResult.
            return ((ObjectLockCheckResult) this.session.getConnection().send(request)).getAnswerList();
        }
        catch (Exception ex)
        {
            throw translateException(ex);
        }
    }

    @Override
    public List<UUID> canLock(UUID resourceID, UUID branchID, List<UUID> elementIDs, String userId) throws ConnectException, PersistenceException
    {
        ArgumentValidator.checkNotNull("resourceID", resourceID);
        ArgumentValidator.checkNotNull("branchID", branchID);
        ArgumentValidator.checkNotNull("userId", userId);
        ArgumentValidator.checkList(elementIDs);
        try
        {
            ObjectLockCheckCanLock request = new ObjectLockCheckCanLock(this.session.getSessionID(), resourceID,
                    branchID, userId, elementIDs);
            return ((ObjectLockCheckResult) this.session.getConnection().send(request)).getAnswerList();
        }
        catch (Exception ex)
        {
            throw translateException(ex);
        }
    }

    @Override
    public List<UUID> cannotLock(UUID resourceID, UUID branchID, List<UUID> elementIDs, String userId)
            throws ConnectException, PersistenceException
    {
        ArgumentValidator.checkNotNull("resourceID", resourceID);
        ArgumentValidator.checkNotNull("branchID", branchID);
        ArgumentValidator.checkNotNull("userId", userId);
        // The list is passed to checkNotNull as a plain Object instead of through checkList as in
        // the three sibling checks.
        ArgumentValidator.checkNotNull("esiObjectIDs", (Object) elementIDs);
        try
        {
            ObjectLockCheckCannotLock request = new ObjectLockCheckCannotLock(this.session.getSessionID(),
                    resourceID, branchID, userId, elementIDs);
            return ((ObjectLockCheckResult) this.session.getConnection().send(request)).getAnswerList();
        }
        catch (Exception ex)
        {
            throw translateException(ex);
        }
    }

    @Override
    public List<UUID> isLockedByMe(UUID resourceID, UUID branchID, List<UUID> elementIDs)
            throws ConnectException, PersistenceException
    {
        ArgumentValidator.checkNotNull("resourceID", resourceID);
        ArgumentValidator.checkNotNull("branchID", branchID);
        ArgumentValidator.checkList(elementIDs);
        try
        {
            // Unlike the can/cannot checks, the user comes from the session, so this asks only
            // about the caller's own locks.
            ObjectLockCheckIsLockOwnedByUser request = new ObjectLockCheckIsLockOwnedByUser(this.session.getSessionID(),
                    resourceID, branchID, this.session.getUsername(), elementIDs);
            return ((ObjectLockCheckResult) this.session.getConnection().send(request)).getAnswerList();
        }
        catch (Exception ex)
        {
            throw translateException(ex);
        }
    }

    @Override
    public Map<UUID, List<UUID>> getResourceAndBranchLockedByUser(String username) throws ConnectException, PersistenceException
    {
        ArgumentValidator.checkNotNull("username", username);
        try
        {
            ObjectLockGetResourceBranchByUser request = new ObjectLockGetResourceBranchByUser(this.session.getSessionID(), username);
            // The map is whatever the reply's getResourcesAndBranchs returns, UUID keys mapped to
            // UUID lists; no copy is made here.
            return ((ObjectLockGetSearchByUserReply) this.session.getConnection().send(request)).getResourcesAndBranchs();
        }
        catch (Exception ex)
        {
            throw translateException(ex);
        }
    }

    @Override
    public void releaseLocksOfUser(UUID resourceID, UUID revisionID, String username) throws ConnectException, PersistenceException
    {
        ArgumentValidator.checkNotNull("resourceID", resourceID);
        ArgumentValidator.checkNotNull("branchID", revisionID);
        ArgumentValidator.checkNotNull("username", username);
        try
        {
            ObjectLockReleaseLockByUsername request = new ObjectLockReleaseLockByUsername(this.session.getSessionID(),
                    resourceID, revisionID, username);
            // The cast makes a reply of any other type fail with ClassCastException, which
            // translateException rethrows unchanged.
            ObjectLockCheckResult reply = (ObjectLockCheckResult)this.session.getConnection().send(request);
        }
        catch (Exception ex)
        {
            throw translateException(ex);
        }
    }

    /**
     * Never returns normally: each branch throws. The RuntimeException return type lets callers
     * write throw translateException(ex) so every catch block ends visibly. For example, a
     * TimeoutException from send reaches the caller as a ConnectException with the timeout as its
     * cause, while any other checked exception, such as an IOException, is wrapped as a
     * PersistenceException.
     */
    @SuppressWarnings("ThrowableInitCause")
    private RuntimeException translateException(Exception ex) throws ConnectException, PersistenceException
    {
        if (ex instanceof ConnectException)
        {
            throw (ConnectException)ex;
        }
        if (ex instanceof TimeoutException)
        {
            // ConnectException has no constructor that takes a cause, so the cause is attached
            // with initCause; the suppression annotation above covers this.
            ConnectException cex = new ConnectException();
            cex.initCause(ex);
            throw cex;
        }
        // Runtime failures, such as a ClassCastException from a reply cast, pass through unchanged
        // rather than being wrapped.
        if (ex instanceof RuntimeException)
        {
            throw (RuntimeException)ex;
        }
        // Only checked exceptions other than the two above reach this line; wrapping them keeps
        // the throws clause limited to ConnectException and PersistenceException.
        throw PersistenceException.wrap(ex);
    }
}
