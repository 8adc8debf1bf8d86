/*
 * Answers version-history questions about a resource over the shared ServerConnection. Each method
 * checks that resourceID is non-null, sends a message carrying the connection's session id, and
 * unpacks the typed reply.
 */
package com.quadalin.esi.client.core.access.cache;

import com.quadalin.esi.api.VersionControlManager;
import com.quadalin.esi.api.update.ChangeSetIDs;
import com.quadalin.esi.core.msg.ChangeSetMsg;
import com.quadalin.esi.core.msg.ChangeSetReply;
import com.quadalin.esi.core.msg.GetAllIDsMsg;
import com.quadalin.esi.core.msg.GetAllIDsReply;
import com.quadalin.esi.emf.model.update.DefaultChangeSetIDs;
import com.quadalin.esi.helper.util.ArgumentValidator;

import java.util.List;
import java.util.UUID;

public class RemoteVersionControlManager implements VersionControlManager {
	private final ServerConnection connection;

	public RemoteVersionControlManager(ServerConnection connection) {
		this.connection = connection;
	}

	@Override
	public ChangeSetIDs getChangeSetIDs(UUID resourceID, long foundationVersion, long targetVersion) {
		// The check runs before any message is built, so a null resource id fails here without a
		// server round trip.
		ArgumentValidator.checkNotNull("resourceID", resourceID);
		ChangeSetMsg msg = new ChangeSetMsg(connection.getSessionId(), resourceID, foundationVersion, targetVersion);
		ChangeSetReply reply = (ChangeSetReply) connection.send(msg);
		// getChangeSet() is read three times from the same reply, and the lists go to
		// DefaultChangeSetIDs in added, changed, removed order.
		List<UUID> added = reply.getChangeSet().getAdded();
		List<UUID> changed = reply.getChangeSet().getChanged();
		List<UUID> removed = reply.getChangeSet().getRemoved();
		return new DefaultChangeSetIDs(added, changed, removed);
	}

	@Override
	public List<UUID> getAllIDs(UUID resourceID, long version) {
		ArgumentValidator.checkNotNull("resourceID", resourceID);
		GetAllIDsMsg msg = new GetAllIDsMsg(connection.getSessionId(), resourceID, version);
		GetAllIDsReply reply = (GetAllIDsReply) connection.send(msg);
		// The reply's list is returned directly, without a copy.
		return reply.getIDs();
	}
}
