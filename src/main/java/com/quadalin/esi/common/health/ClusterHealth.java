/*
 * Combines per-node health reports with the Cassandra cluster view into one cluster-wide health
 * result.
 */
package com.quadalin.esi.common.health;

import java.util.Collections;
import java.util.List;

public class ClusterHealth {
    
    private final List<NodeHealth> nodeHealth;
    
    private final CassandraClusterHealth cassandraClusterHealth;

    /**
     * Builds an empty result with no nodes and an empty Cassandra view, so both its cluster size
     * and its replication factor are 0.
     */
    public ClusterHealth() {
        this.nodeHealth =Collections.emptyList();
        cassandraClusterHealth = new CassandraClusterHealth(Collections.emptySet(),Collections.emptySet(),"",Collections.emptyMap());
    }
    
    /**
     * Both arguments are stored as given, without any check.
     */
    public ClusterHealth(final List<NodeHealth> nodeHealth,CassandraClusterHealth cassandraClusterHealth) {
        super();
        this.nodeHealth = nodeHealth;
        this.cassandraClusterHealth = cassandraClusterHealth;
    }

    public List<NodeHealth> getNodeHealth() {
        return nodeHealth;
    }

    public CassandraClusterHealth getCassandraClusterHealth() {
        return cassandraClusterHealth;
    }

}
