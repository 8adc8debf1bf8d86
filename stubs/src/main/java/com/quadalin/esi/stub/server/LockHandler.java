// Stands in for the model server (the model server can't be had): its element locks, kept in an
// in-memory lock table.
package com.quadalin.esi.stub.server;

import com.quadalin.esi.api.messages.exceptions.LockException;
import com.quadalin.esi.api.messages.locking.AnnotationTarget;
import com.quadalin.esi.api.messages.locking.LockState;
import com.quadalin.esi.api.messages.locking.LockTargetReduce;
import com.quadalin.esi.api.messages.locking.UnlockTargetReduce;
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

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.Predicate;

/**
 * Answers the ObjectLock* messages of the client's lock manager from its lock table: one lock per
 * element of a resource branch, held by one user. Another user's lock blocks locking and
 * unlocking. Without the force flag (lockAllPossible, unlockAllPossible) an acquire or release is
 * all or nothing and a blocked one fails with LockException; with it, every element that can be is
 * done and the blocked ones are returned.
 */
public class LockHandler implements AreaHandler {

	private record Key(UUID resource, UUID branch, UUID element) {
	}

	/** The lock table. */
	private final Map<Key, LockState> locks = new LinkedHashMap<>();

	@Override
	public Object handle(StubSession s, Object msg) {
		if (msg instanceof ObjectLockAcquireLocks m) {
			LockTargetReduce t = m.getLockTargetReduce();
			ArrayList<UUID> blocked = blocked(t.getResourceID(), t.getBranchID(), t.getLockElementIDs().keySet(),
					m.getUsername(), m.isLockAllPossible());
			t.getLockElementIDs().forEach((id, properties) -> {
				if (!blocked.contains(id)) {
					locks.put(new Key(t.getResourceID(), t.getBranchID(), id), new LockState(m.getUsername(),
							t.getLockType(), t.getResourceID(), id, t.getBranchID(), properties));
				}
			});
			return new ObjectLockCannotOperateLocks(blocked, m.getUsername());
		} else if (msg instanceof ObjectLockReleaseLock m) {
			UnlockTargetReduce t = m.getUnlockTargetList();
			ArrayList<UUID> blocked = blocked(t.getResourceID(), t.getBranchID(), t.getEsiObjectIDs(), m.getUsername(),
					m.isUnlockAllPossible());
			t.getEsiObjectIDs().stream().filter(id -> !blocked.contains(id))
					.forEach(id -> locks.remove(new Key(t.getResourceID(), t.getBranchID(), id)));
			return new ObjectLockCannotOperateLocks(blocked, m.getUsername());
		} else if (msg instanceof ObjectLockReleaseLockByUsername m) {
			List<UUID> released = select(m.getResourceID(), m.getBranchID(), l -> l.getUsername().equals(m.getUsername()))
					.stream().map(LockState::getEsiObjectId).toList();
			released.forEach(id -> locks.remove(new Key(m.getResourceID(), m.getBranchID(), id)));
			return new ObjectLockCheckResult(new ArrayList<>(released));
		} else if (msg instanceof ObjectLockGetLockStates m) {
			return new ObjectLockStates(select(m.getResourceID(), m.getBranchID(),
					l -> (!m.hasUser() || l.getUsername().equals(m.getUsername()))
							&& (!m.hasLockType() || l.getLockType().equals(m.getLockType()))));
		} else if (msg instanceof ObjectLockGetLockStatesByObjectID m) {
			// One state per element asked for; an element without a lock gets a state without a user.
			ArrayList<LockState> states = new ArrayList<>();
			for (UUID id : m.getObjectIDs()) {
				LockState l = locks.get(new Key(m.getResourceID(), m.getBranchID(), id));
				states.add(l != null ? l
						: LockState.fromAnnotationTarget(new AnnotationTarget(id, m.getResourceID(), m.getBranchID())));
			}
			return new ObjectLockStates(states);
		} else if (msg instanceof ObjectLockCheckCanLock m) {
			return check(m.getResourceID(), m.getBranchID(), m.getObjectIDs(), l -> !lockedByOther(l, m.getUsername()));
		} else if (msg instanceof ObjectLockCheckCannotLock m) {
			return check(m.getResourceID(), m.getBranchID(), m.getObjectIDs(), l -> lockedByOther(l, m.getUsername()));
		} else if (msg instanceof ObjectLockCheckCanUnlock m) {
			return check(m.getResourceID(), m.getBranchID(), m.getObjectIDs(), l -> lockedBy(l, m.getUsername()));
		} else if (msg instanceof ObjectLockCheckCannotUnlock m) {
			return check(m.getResourceID(), m.getBranchID(), m.getObjectIDs(), l -> !lockedBy(l, m.getUsername()));
		} else if (msg instanceof ObjectLockCheckIsLockOwnedByUser m) {
			return check(m.getResourceID(), m.getBranchID(), m.getObjectIDs(), l -> lockedBy(l, m.getUsername()));
		} else if (msg instanceof ObjectLockGetResourceBranchByUser m) {
			Map<UUID, List<UUID>> held = new HashMap<>();
			for (LockState l : locks.values()) {
				if (l.getUsername().equals(m.getUsername())) {
					List<UUID> branches = held.computeIfAbsent(l.getResourceId(), r -> new ArrayList<>());
					if (!branches.contains(l.getBranchId())) {
						branches.add(l.getBranchId());
					}
				}
			}
			return new ObjectLockGetSearchByUserReply(held);
		}
		return null;
	}

	private static boolean lockedBy(LockState l, String user) {
		return l != null && l.getUsername().equals(user);
	}

	private static boolean lockedByOther(LockState l, String user) {
		return l != null && !l.getUsername().equals(user);
	}

	/**
	 * The elements locked by another user; fails with LockException if there are any and not all
	 * possible are to be done.
	 */
	private ArrayList<UUID> blocked(UUID resource, UUID branch, Collection<UUID> ids, String user, boolean allPossible) {
		ArrayList<UUID> blocked = new ArrayList<>(
				ids.stream().filter(id -> lockedByOther(locks.get(new Key(resource, branch, id)), user)).toList());
		if (!blocked.isEmpty() && !allPossible) {
			throw new LockException(String.format("Elements %s of resource %s at branch %s are locked by another user.",
					blocked, resource, branch));
		}
		return blocked;
	}

	private ArrayList<LockState> select(UUID resource, UUID branch, Predicate<LockState> filter) {
		return new ArrayList<>(locks.values().stream().filter(l -> l.getResourceId().equals(resource)
				&& l.getBranchId().equals(branch) && filter.test(l)).toList());
	}

	/** The elements whose lock, or null when unlocked, passes the test. */
	private ObjectLockCheckResult check(UUID resource, UUID branch, List<UUID> ids, Predicate<LockState> test) {
		return new ObjectLockCheckResult(
				new ArrayList<>(ids.stream().filter(id -> test.test(locks.get(new Key(resource, branch, id)))).toList()));
	}
}
