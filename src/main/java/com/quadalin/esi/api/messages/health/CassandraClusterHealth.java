package com.quadalin.esi.api.messages.health;

import com.quadalin.esi.helper.a.b;

import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public class CassandraClusterHealth
{
    private final String keyspaceName;
    private final Set<String> cassandraLiveNodes;
    private final Set<String> cassandraUnreachableNodes;
    private final Map<String, String> replication;

    /**
     * Constructs a data object
     *
     * @param cassandraLiveNodes        non-null set of live cluster nodes, could be empty but not null
     * @param cassandraUnreachableNodes non-null set of unreachable cluster nodes, could be empty but not null
     * @param keyspaceName              non-null keyspace name
     * @param replication               non-null map of replication settings
     */
    public CassandraClusterHealth(Set<String> cassandraLiveNodes, Set<String> cassandraUnreachableNodes, String keyspaceName,
                                  Map<String, String> replication)
    {
        b.a("cassandraLiveNodes", cassandraLiveNodes);
        b.a("cassandraUnreachableNodes", cassandraUnreachableNodes);
        b.a("keyspaceName", keyspaceName);
        b.a("replication", replication);

        // The sets and map are kept as passed in, so later changes made by the caller show through
        // the getters.
        this.cassandraLiveNodes = cassandraLiveNodes;
        this.cassandraUnreachableNodes = cassandraUnreachableNodes;
        this.keyspaceName = keyspaceName;
        this.replication = replication;
    }

    /**
     *
     * @return live cluster nodes. Not null but could be empty.
     */
    public Set<String> getCassandraLiveNodes()
    {
        return cassandraLiveNodes;
    }

    /**
     *
     * @return unreachable cluster nodes. Not null but could be empty.
     */
    public Set<String> getCassandraUnreachableNodes()
    {
        return cassandraUnreachableNodes;
    }

    /**
     *
     * @return keyspace name
     */
    public String getKeyspaceName()
    {
        return keyspaceName;
    }

    /**
     *
     * @return map of replication settings
     */
    @SuppressWarnings("unused")
    public Map<String, String> getReplication()
    {
        return replication;
    }

    /**
     *
     * @return total size of the cluster
     */
    public int getClusterSize()
    {
        // Adds the sizes of both sets, so a node listed in both sets counts twice. Two empty sets
        // give 0.
        return cassandraLiveNodes.size() + cassandraUnreachableNodes.size();
    }

    /**
     *
     * @return cluster's replication factor, the sum of all numeric settings except 'class'
     */
    public int getReplicationFactor()
    {
        // Sums every entry except "class". For example, {"class": "...", "dc1": "3", "dc2": "2"}
        // gives 5. Values that do not parse as an int, including null, add nothing.
        int cnt = 0;

        for (Map.Entry<String, String> e : replication.entrySet())
        {
            if ("class".equals(e.getKey()))
                continue;

            try
            {
                cnt += Integer.valueOf(e.getValue());
            }
            catch (Exception ignored)
            {}
        }

        return cnt;
    }
}
