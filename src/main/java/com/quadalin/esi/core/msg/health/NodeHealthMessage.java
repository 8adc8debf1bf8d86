/*
 * Carries a node's health together with a Cassandra cluster health snapshot as one IMessage; both
 * values are stored as given in the constructor, null included, and exposed read-only through the
 * two getters.
 */
package com.quadalin.esi.core.msg.health;

import com.quadalin.esi.api.messages.health.CassandraClusterHealth;
import com.quadalin.esi.api.messages.health.NodeHealth;
import com.quadalin.esi.serializer.IMessage;

public class NodeHealthMessage implements IMessage {

    /**
     * Fixed serial version for Java serialization.
     */
    private static final long serialVersionUID = 2949363820845905004L;
    private final NodeHealth health;
    private final CassandraClusterHealth cassandraClusterHeath;

    public NodeHealthMessage(final NodeHealth health, final CassandraClusterHealth cassandraClusterHeath) {
        this.health = health;
        this.cassandraClusterHeath = cassandraClusterHeath;
    }

    public CassandraClusterHealth getCassandraClusterHeath() {
        return cassandraClusterHeath;
    }

    public NodeHealth getHealth() {
        return health;
    }
}
