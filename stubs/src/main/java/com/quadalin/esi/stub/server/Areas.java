// Stands in for the model server (the model server can't be had): the list of its request areas.
package com.quadalin.esi.stub.server;

import java.util.List;

/**
 * Every area handler of the stand-in, one line per area; the first that answers a message wins.
 */
final class Areas {

	static final List<AreaHandler> ALL = List.of(
			new UserAdminHandler(), new AccessHandler(),
			new LockHandler(),
			new LicenseHandler(),
			new ServerConfigHandler(),
			new BlobHandler(),
			new ModelHandler(),
			new RepositoryHandler(),
			new SessionArea());

	private Areas() {
	}
}
