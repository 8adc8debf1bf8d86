/*
 * Holds one snapshot of a Cassandra cluster's node membership and one keyspace's replication
 * settings, and derives a cluster size and a replication factor from them. The constructor stores
 * the given sets, name and map as they are, and the getters return those same references.
 */
package com.quadalin.esi.common.health;

import com.quadalin.esi.common.n;

import java.util.Map;
import java.util.Set;

public class CassandraClusterHealth {
    
    public CassandraClusterHealth(Set<String> cassandraLiveNodes, Set<String> cassandraUnreachableNodes, String keyspaceName, Map<String, String> replication) {
        n.a("cassandraLiveNodes", (Object) cassandraLiveNodes);
        n.a("cassandraUnreachableNodes", (Object) cassandraUnreachableNodes);
        n.a("keyspaceName", (Object) keyspaceName);
        n.a("replication", replication);
        this.cassandraLiveNodes =cassandraLiveNodes;
        this.cassandraUnreachableNodes =cassandraUnreachableNodes;
        this.keyspaceName =keyspaceName;
        this.replication =replication;
    }

    private final Set<String> cassandraLiveNodes;

    private final Set<String> cassandraUnreachableNodes;

    private final String keyspaceName;

    private final Map<String, String> replication;

    public Set<String> getCassandraLiveNodes() {
        return cassandraLiveNodes;
    }

    public Set<String> getCassandraUnreachableNodes() {
        return cassandraUnreachableNodes;
    }

    public String getKeyspaceName() {
        return keyspaceName;
    }

    public Map<String, String> getReplication() {
        return replication;
    }

    /**
     * Adds the live and unreachable node counts; for example, 3 live and 1 unreachable gives 4.
     */
    public int getClusterSize(){
        return cassandraLiveNodes.size()+ cassandraUnreachableNodes.size();
    }

    /**
     * Sums every replication value that parses as an integer and skips the "class" key. For
     * example, {class=X, dc1=3, dc2=2} gives 5, and a lone replication_factor=3 gives 3.
     */
    public int getReplicationFactor(){
        int replicationFactor=0;
        for(Map.Entry<String, String> replicationEntry:replication.entrySet()){
            if("class".equals(replicationEntry.getKey())){
                continue;
            }
            // A value that does not parse, including null, throws and is skipped, so an empty map
            // or a map with only non-numeric values gives 0.
            try{
                replicationFactor+=Integer.valueOf(replicationEntry.getValue());
            }catch(Exception e){
                // skip not int values
            }
        }
        return replicationFactor;
    }
}
