/*
 * Shared string constants in three nested groups. One group holds the configuration keys that
 * MetricsFacade reads, one holds the name segments that are joined into metric names, and one
 * holds the reporter type names matched against the configured reporter list.
 */
package com.quadalin.esi.common.util.metrics;

public interface MetricsConstants {

    interface ConfigKeys {
        /**
         * Every key starts with this prefix; e.g. ENABLED resolves to "esi.metrics.enabled".
         */
        static final String PREFIX = "esi.";
        static final String REGISTRY_NAME = PREFIX + "metrics.registry-name";
        static final String ENABLED = PREFIX + "metrics.enabled";
        /**
         * Read as a list of strings; MetricsFacade starts one reporter for each ReporterTypes
         * value the list contains.
         */
        static final String REPORTER = PREFIX + "metrics.reporter";
        static final String JMX_DOMAIN = PREFIX + "metrics.jmx.domain";
        static final String GRAPHITE_HOST = PREFIX + "metrics.graphite.host";
        static final String GRAPHITE_PORT = PREFIX + "metrics.graphite.port";
        /**
         * Taken in seconds, because MetricsFacade passes it to the Graphite reporter's start
         * together with TimeUnit.SECONDS.
         */
        static final String GRAPHITE_INTERVAL = PREFIX + "metrics.graphite.interval";
        static final String GRAPHITE_PREFIX = PREFIX + "metrics.graphite.prefix";
        /**
         * The same delimiter joins names in buildName and splits them again in
         * DelimitedObjectNameFactory.
         */
        static final String GRAPHITE_DELIMITER = PREFIX + "metrics.graphite.delimiter";
        /**
         * List of name prefixes passed to PrefixMetricFilter; an empty list lets every metric
         * through to Graphite.
         */
        static final String GRAPHITE_FILTER_MATCH_PREFIX = PREFIX + "metrics.graphite.filter-match-prefix";
    }

    /**
     * Segments passed to MetricsFacade.buildName; e.g. with delimiter "." buildName(CACHE, HIT)
     * gives "Cache.Hit".
     */
    interface MetricNames {

        static final String ACTORS = "Actors";
        static final String SESSION = "Session";

        static final String PERSISTENCE = "Persistence";
        static final String CASSANDRA = "Cassandra";
        static final String CLUSTER = "Cluster";

        static final String METRICS = "Metrics";

        static final String RESTLET = "Restlet";

        static final String REQUEST = "Request";
        static final String RESPONSE = "Response";
        static final String INTERNAL = "Internal";
        static final String CLIENT = "Client";

        static final String THREAD_POOLS = "ThreadPools";
        static final String CACHE = "Cache";

        static final String ACTIVE_TASKS = "ActiveTasks";
        static final String COMPLETED_TASKS = "CompletedTasks";
        static final String CURRENTLY_BLOCKED_THREADS = "CurrentlyBlockedThreads";
        static final String PENDING_TASKS = "PendingTasks";

        static final String INCOMING_REQUESTS = "IncomingRequests";
        static final String OUTGOING_REQUESTS = "OutgoingRequests";

        static final String ASTYANAX = "Astyanax";
        static final String OPERATION = "Operation";
        static final String ALL = "All";
        static final String SUCCESS = "Success";
        static final String FAIL = "Fail";
        static final String FAILOVER = "Failover";
        static final String CONNECTION = "Connection";
        static final String OPEN = "Open";
        static final String USED = "Used";
        static final String HIT_PERCENT = "HitPercent";
        static final String HIT = "Hit";
        static final String MISS = "Miss";

        static final String PROCESSED_REQUESTS = "ProcessedRequests";

        static final String MESSAGE = "Message";

        static final String DATASTAX = "Datastax";
        static final String MAX_ENTRIES = "MaxEntries";
        static final String NUMBER_OF_ENTRIES = "NumberOfEntries";
        static final String UTILIZATION = "Utilization";

        static final String COMMIT = "Commit";

        static final String MODEL = "Model";
    }

    /**
     * Compared exactly with List.contains against the configured reporter list, so a differently
     * cased entry such as "JMX" enables nothing.
     */
    interface ReporterTypes {
        static final String JMX = "jmx";
        static final String GRAPHITE = "graphite";
    }
}
