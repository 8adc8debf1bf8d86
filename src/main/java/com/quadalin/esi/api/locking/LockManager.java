package com.quadalin.esi.api.locking;

import com.quadalin.esi.api.messages.exceptions.PersistenceException;
import com.quadalin.esi.api.messages.locking.LockState;
import com.quadalin.esi.api.messages.locking.LockTargetReduce;
import com.quadalin.esi.api.messages.locking.LockType;
import com.quadalin.esi.api.messages.locking.UnlockTargetReduce;

import java.net.ConnectException;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * This interface provides the ways to acquire and relinquish locks. It also supports methods to get locked information and manage locking.
 */
public interface LockManager {

    /**
     * Tries to acquire locks on a specific branch of a resource.
     *
     * @param target Specifies the branch and its elements to be locked, see {@link LockTargetReduce}.
     * @param force in the case some locks could not be gained this flag forces to acquire these locks.
     *
     * @return UUIDs of Eobject of which has successfully locked.
     *
     * @throws PersistenceException if error concerning with DB.
     *
     * @see LockState
     * @see LockTargetReduce
     * @see LockType
     */
    public List<UUID> acquireLocks(LockTargetReduce target, boolean force) throws ConnectException, PersistenceException;

    /**
     * Tries to release locks on a specific branch of a resource.
     *
     * @param target Specifies the branch and its elements to be unlocked, see {@link UnlockTargetReduce}.
     * @param force in the case some locks could not be released this flag forces to release these locks.
     *
     * @return UUIDs of Eobject of which has successfully unlocked.
     *
     * @throws PersistenceException if error concerning with DB.
     *
     * @see LockState
     * @see UnlockTargetReduce
     * @see LockType
     */
    public List<UUID> releaseLocks(UnlockTargetReduce target, boolean force) throws ConnectException, PersistenceException;

    /**
     * Obtains the lock states of elements in the given resourceID and branchID.
     *
     * @param resourceID search lock states in the given resourceID
     * @param branchID   search lock states in the given branchID
     *
     * @return all the lock state by branch
     *
     * @throws PersistenceException if error concerning with DB.
     *
     * @see LockState
     */
    public List<LockState> getLockByResourceBranch(UUID resourceID, UUID branchID) throws ConnectException, PersistenceException;

    /**
     * Obtains locked states of specific branch, elements owned by a locker.
     *
     * @param resourceID search locked state in the given resourceID
     * @param branchID   search locked state in the given branchID
     * @param locker     the specific user lock the state
     *
     * @return List of lock states.
     *
     * @throws PersistenceException if error concerning with DB.
     */
    public List<LockState> getLockByResourceBranchUsername(UUID resourceID, UUID branchID, String locker) throws ConnectException, PersistenceException;

    /**
     * Obtains locked states of specific branch, elements and the lock type, locked by a user.
     *
     * @param resourceID search locked state in the given resourceID
     * @param branchID   search locked state in the given branchID
     * @param locker     valid user name that lock the resource
     * @param lockType   type of locking
     *
     * @return the list of lock state
     *
     * @throws PersistenceException if error concerning with DB.
     *
     * @see LockState
     */
    public List<LockState> getLockByResourceBranchUsernameType(UUID resourceID, UUID branchID, String locker, LockType lockType) throws ConnectException, PersistenceException;

    /**
     * Obtains lock states of a specific branch and elements.
     *
     * @param resourceID search locked state in the given resourceID
     * @param branchID   search locked state in the given branchID
     * @param elementIDs return an array of locked state for the given elementIDs
     *
     * @return List of lock states.
     *
     * @throws PersistenceException if error concerning with DB.
     *
     * @see LockState
     */
    public List<LockState> getLockByResourceBranchElementIDs(UUID resourceID, UUID branchID, List<UUID> elementIDs) throws ConnectException, PersistenceException;

    /**
     * Returns a list of EObjects the user is able to unlock.
     *
     * @param resourceID search locked state in the given resourceID
     * @param branchID   search locked state in the given branchID
     * @param elementIDs EObjects of which are checked
     * @param locker     valid user name that lock the resource
     *
     * @return a list of elementIDs that can be unlocked by the locker.
     *
     * @throws PersistenceException if error concerning with DB.
     */
    public List<UUID> canUnlock(UUID resourceID, UUID branchID, List<UUID> elementIDs, String locker) throws ConnectException, PersistenceException;

    /**
     * Returns a list of EObjects the user is not able to unlock.
     *
     * @param resourceID search locked state in the given resourceID
     * @param branchID   search locked state in the given branchID
     * @param elementIDs EObjects of which are checked
     * @param locker     valid user name that lock the resource
     *
     * @return a list of elementIDs that cannot be unlocked by the locker.
     *
     * @throws PersistenceException if error concerning with DB.
     */
    public List<UUID> cannotUnlock(UUID resourceID, UUID branchID, List<UUID> elementIDs, String locker) throws ConnectException, PersistenceException;

    /**
     * Returns a list of EObjects the user is able to lock.
     *
     * @param resourceID search locked state in the given resourceID
     * @param branchID   search locked state in the given branchID
     * @param elementIDs EObjects of which are checked
     * @param locker     valid user name that lock the resource
     *
     * @return a list of elementIDs that can be locked by the locker.
     *
     * @throws PersistenceException if error concerning with DB.
     */
    public List<UUID> canLock(UUID resourceID, UUID branchID, List<UUID> elementIDs, String locker) throws ConnectException, PersistenceException;

    /**
     * Returns a list of EObjects the user is not able to lock.
     *
     * @param resourceID search locked state in the given resourceID
     * @param branchID   search locked state in the given branchID
     * @param elementIDs EObjects of which are checked
     * @param locker     valid user name that lock the resource
     *
     * @return a list of elementIDs that cannot be locked by the locker.
     *
     * @throws PersistenceException if error concerning with DB.
     */
    public List<UUID> cannotLock(UUID resourceID, UUID branchID, List<UUID> elementIDs, String locker) throws ConnectException, PersistenceException;

    /**
     * Returns a list of EObjects that has been locked by the current user.
     *
     * @param resourceID search locked objects in the given resourceID
     * @param branchID   search locked objects in the given branchID
     * @param elementIDs EObjects of which are checked
     *
     * @return a list of elementIDs locked by the current user.
     *
     * @throws PersistenceException if error concerning with DB.
     */
    public List<UUID> isLockedByMe(UUID resourceID, UUID branchID, List<UUID> elementIDs) throws ConnectException, PersistenceException;

    /**
     * Return resourceID and branchID in which the command user lock some objects
     *
     * @param username valid user name that lock the resource
     *
     * @throws PersistenceException if error concerning with DB.
     *
     * @return a map of resourceID->branchID
     */
    public Map<UUID, List<UUID>> getResourceAndBranchLockedByUser(String username) throws ConnectException, PersistenceException;

    /**
     * Releases all locks owned by the specified user on a specified branch of a resource.
     *
     * @param resourceID The resource for which the lock states shall be managed.
     * @param branchID   The branch for which the lock states shall be managed.
     * @param lockOwner  The lock owner.
     *
     * @throws PersistenceException if error concerning with DB.
     */
    public void releaseLocksOfUser(UUID resourceID, UUID branchID, String lockOwner) throws ConnectException, PersistenceException;
}
