package com.quadalin.esi.api.health;

import com.quadalin.esi.api.messages.health.CassandraClusterHealth;
import com.quadalin.esi.api.messages.health.NodeHealth;

import java.util.Collections;
import java.util.List;

/**
 * Information about the "health" status of all nodes in the cluster and the Apache Cassandra instances.
 */
public class ClusterHealth {

    /// Health information for all nodes
    private final List<NodeHealth> nodeHealth;

    /// Health information for all Apache Cassandra instances
    private final CassandraClusterHealth cassandraClusterHealth;

    /**
     * Creates empty health information.
     */
    public ClusterHealth() {
        // Empty form: no nodes, and Cassandra health built from empty sets, an empty string and an
        // empty map.
        this.nodeHealth = Collections.emptyList();
        this.cassandraClusterHealth =
                new CassandraClusterHealth(Collections.emptySet(), Collections.emptySet(), "", Collections.emptyMap());
    }

    /**
     * Both values are stored as given, with no copy and no null check, so later changes to the
     * caller's list show through getNodeHealth.
     */
    public ClusterHealth(List<NodeHealth> nodeHealth, CassandraClusterHealth cassandraClusterHealth) {
        this.nodeHealth = nodeHealth;
        this.cassandraClusterHealth = cassandraClusterHealth;
    }

    /**
     * @return Returns a list of health information for each node.
     */
    public List<NodeHealth> getNodeHealth() {
        return nodeHealth;
    }

    /**
     * @return Returns the health information for the cluster of Apache Cassandra instances.
     */
    public CassandraClusterHealth getCassandraClusterHealth() {
        return cassandraClusterHealth;
    }
}
