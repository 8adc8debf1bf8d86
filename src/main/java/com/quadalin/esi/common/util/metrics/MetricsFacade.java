/*
 * Static entry point for metrics kept in one shared Codahale MetricRegistry. The static
 * initializer reads the enabled flag, the reporter list and the name delimiter from the ESI config
 * and, when metrics are enabled, starts the JMX and/or Graphite reporters; setEnabled(true) can
 * start them later. While enabled, the factory methods hand out registry-backed counters and
 * timers, and otherwise the shared NO_OP instance, so callers never test the flag themselves.
 * Metric names are parts joined by the configured delimiter, and the JMX reporter splits them back
 * into ObjectName properties.
 */
package com.quadalin.esi.common.util.metrics;

import com.codahale.metrics.Gauge;
import com.codahale.metrics.JmxReporter;
import com.codahale.metrics.MetricRegistry;
import com.codahale.metrics.ObjectNameFactory;
import com.codahale.metrics.SharedMetricRegistries;
import com.codahale.metrics.graphite.Graphite;
import com.codahale.metrics.graphite.GraphiteReporter;
import com.quadalin.esi.common.config.ESIConfigOSGIServiceProvider;
import com.quadalin.esi.common.util.metrics.MetricsConstants.ConfigKeys;
import com.quadalin.esi.common.util.metrics.MetricsConstants.ReporterTypes;
import com.quadalin.esi.helper.util.Arguments;
import com.typesafe.config.Config;

import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.regex.Pattern;

import javax.management.MalformedObjectNameException;
import javax.management.ObjectName;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Static metrics facade.
 *
 */
public class MetricsFacade {

    private static final Logger LOG = LoggerFactory.getLogger(MetricsFacade.class);

    // flag controlling whether metrics are collected
    private static volatile boolean enabled;

    // reporters
    private static volatile boolean jmxEnabled;
    private static volatile boolean graphiteEnabled;

    /** no-op instance */
    public static final NoOpMetric NO_OP = new NoOpMetric();

    // single metric registry and reporter
    private static volatile MetricRegistry registry;
    /**
     * Each reporter is built at most once; the null checks in startReporters stop a repeated call
     * from creating a second one.
     */
    private static volatile JmxReporter jmxReporter;
    private static volatile GraphiteReporter graphiteReporter;

    // configuration variables
    private static final Config config = ESIConfigOSGIServiceProvider.getInstance().getEsiConfig();
    /**
     * Assigned in the static block before startReporters runs, because the JMX name factory and
     * buildName both depend on it.
     */
    private static final String graphiteDelimiter;

    static {
        // Config value sets enabled flag
        enabled = config.getBoolean(ConfigKeys.ENABLED);

        // The reporter types enabled here decide which branches startReporters takes.
        List<String> reporters = config.getStringList(ConfigKeys.REPORTER);
        jmxEnabled = reporters.contains(ReporterTypes.JMX);
        graphiteEnabled = reporters.contains(ReporterTypes.GRAPHITE);

        graphiteDelimiter = config.getString(ConfigKeys.GRAPHITE_DELIMITER);

        // When metrics are disabled, the registry stays null until setEnabled(true) is called.
        if (isEnabled()) {
            startReporters();
        }
    }

    private MetricsFacade() {
        //hide constructor - no instances
    }

    public static String getJmxDomain() {
        return config.getString(ConfigKeys.JMX_DOMAIN);
    }

    /**
     * Synchronized so that concurrent setEnabled(true) calls cannot both pass the null checks and
     * build duplicate reporters; getOrCreate returns the same named registry on every call.
     */
    private static synchronized void startReporters() {
        registry = SharedMetricRegistries.getOrCreate(getRegistryName());

        if (jmxEnabled && jmxReporter == null) {
            try {
                jmxReporter = JmxReporter.forRegistry(registry).inDomain(getJmxDomain())
                        .createsObjectNamesWith(new DelimitedObjectNameFactory()).build();
                jmxReporter.start();
                LOG.info("Enable JMX Reporter for Metrics");
            } catch (Exception e) {
                LOG.error("Unable to start jmx reporter", e);
            }
        }

        // Unlike the JMX branch, exceptions here are not caught; they propagate to the caller, and
        // during static initialization they fail loading of this class.
        if (graphiteEnabled && graphiteReporter == null) {
            String host = config.getString(ConfigKeys.GRAPHITE_HOST);
            int port = config.getInt(ConfigKeys.GRAPHITE_PORT);
            long interval = config.getLong(ConfigKeys.GRAPHITE_INTERVAL);
            List<String> filterMatchPrefix = config.getStringList(ConfigKeys.GRAPHITE_FILTER_MATCH_PREFIX);
            PrefixMetricFilter filter = new PrefixMetricFilter(filterMatchPrefix);
            String prefix = config.getString(ConfigKeys.GRAPHITE_PREFIX);

            Graphite graphite = new Graphite(new InetSocketAddress(host, port));
            graphiteReporter = GraphiteReporter.forRegistry(registry).convertRatesTo(TimeUnit.SECONDS)
                    .convertDurationsTo(TimeUnit.MILLISECONDS).prefixedWith(prefix).filter(filter).build(graphite);
            // Sends the filtered metrics to Graphite every interval seconds.
            graphiteReporter.start(interval, TimeUnit.SECONDS);
            String msg = String.format(
                    "Enable Graphite Reporter for Metrics(host=%s, port=%s, export_interval_in_seconds=%s, prefix=%s, filter_prefix=%s)",
                    host, String.valueOf(port), String.valueOf(interval), prefix, filterMatchPrefix.toString());
            LOG.info(msg);
        }
    }

    /**
     * Setting false only stops new handles from being created; reporters keep running and handles
     * already handed out keep recording.
     */
    public static void setEnabled(boolean enabled) {
        MetricsFacade.enabled = enabled;
        if (MetricsFacade.enabled) {
            startReporters();
        }
    }

    public static boolean isEnabled() {
        return MetricsFacade.enabled;
    }

    /**
     * Returns a timer bound to the built name while enabled; when disabled, or if construction
     * throws, it logs where applicable and returns NO_OP.
     */
    public static TimerHandle createTimer(String name, String... keyValues) {

        try {
            if (isEnabled()) {
                String buildName = buildName(name, keyValues);
                return new RegistryTimer(buildName, registry);
            }
        } catch (Exception e) {
            LOG.warn("Unable to create ITimer for metric " + buildName(name, keyValues));
        }

        return NO_OP;
    }

    public static CounterHandle createCounter(String name, String... keyValues) {

        try {
            if (isEnabled()) {
                String buildName = buildName(name, keyValues);
                // The counter itself is created in the registry on first use, not here.
                return new RegistryCounter(buildName, registry);
            }
        } catch (Exception e) {
            LOG.warn("Unable to create ICounter for metric " + buildName(name, keyValues));
        }

        return NO_OP;
    }

    /**
     * Returns current gauge value.
     *
     * @param name name of the gauge
     * @param keyValues optional list of key values
     * @return the gauge's current value, or null if no such gauge is registered
     */
    public static Object getGaugeValue(String name, String... keyValues) {
        String buildName = buildName(name, keyValues);
        // Does not check the enabled flag; returns null when the registry was never created or no
        // gauge is registered under the built name.
        Gauge<?> gauge = registry == null ? null : registry.getGauges().get(buildName);
        return gauge == null ? null : gauge.getValue();
    }

    /**
     * Registers gauge in the registry. If gauge is already registered then calling the method will log warning message,
     * remove the old gauge and register the new one.
     *
     * @param gaugeSource gauge source
     * @param name name of the gauge
     * @param keyValues optional list of key values
     */
    public static <T> void registerGauge(GaugeSource<T> gaugeSource, String name, String... keyValues) {

        // When disabled the call is ignored entirely, including the null check on the source.
        if (isEnabled()) {
            Arguments.checkNotNull("gauge", gaugeSource);
            String buildName = buildName(name, keyValues);
            GaugeAdapter gauge = new GaugeAdapter(gaugeSource);
            try {
                registry.register(buildName, gauge);
            } catch (IllegalArgumentException e) {
                LOG.warn("Gauge " + buildName + " already exists, system will remove and register the new one !!!");
                registry.remove(buildName);
                registry.register(buildName, gauge);
            }
        }
    }

    /**
     * Joins the group and key values in order; e.g. with delimiter "." buildName("Cache", "Hit",
     * "X") gives "Cache.Hit.X", and with no key values the group alone is returned.
     */
    public static String buildName(String group, String... keyValues) {
        List<String> key = new ArrayList<>();
        key.add(group);
        for (String keyValue : keyValues) {
            key.add(keyValue);
        }

        String metricName = String.join(graphiteDelimiter, key.toArray(new String[] {}));
        return metricName;
    }

    /**
     * E.g. domain "esi" and name "Cache.Hit" with delimiter "." give "esi:type=Cache,item1=Hit". A
     * name without the delimiter becomes "esi:" plus the name, which has no key=value pair, so it
     * is rejected as malformed and falls back to esi:name="<quoted name>".
     */
    static class DelimitedObjectNameFactory implements ObjectNameFactory {
        @Override
        public ObjectName createName(String type, String domain, String name) {
            // A delimited metric name is turned into "domain:type=<first>,item1=<second>,..."
            try {
                String jmxName = domain + ":";
                if (name.contains(graphiteDelimiter)) {
                    StringBuilder sb = new StringBuilder();
                    // Pattern.quote makes delimiters such as "." split literally rather than as
                    // regex wildcards.
                    String[] items = name.split(Pattern.quote(graphiteDelimiter));
                    for (int i = 0; i < items.length; i++) {
                        if (i > 0) {
                            sb.append(",");
                        }
                        // first item is type, rest are item(s)
                        String propKey = "item" + i;
                        if (i == 0) {
                            propKey = "type";
                        }
                        sb.append(propKey).append("=").append(items[i]);
                    }
                    jmxName += sb.toString();
                } else {
                    jmxName += name;
                }
                ObjectName objectName = new ObjectName(jmxName);
                // Wildcards such as * or ? in an item turn the name into a pattern, which cannot
                // name an MBean, so a single quoted name property is used instead.
                if (objectName.isPattern()) {
                    objectName =
                            new ObjectName(domain, "name", ObjectName.quote(name));
                }
                return objectName;
            } catch (MalformedObjectNameException e) {
                try {
                    // Quoting the whole name keeps any delimiter or reserved character as literal
                    // text.
                    return new ObjectName(domain, "name", ObjectName.quote(name));
                } catch (MalformedObjectNameException e1) {
                    throw new RuntimeException(e1);
                }
            }
        }
    }

    public static String getRegistryName() {
        return config.getString(ConfigKeys.REGISTRY_NAME);
    }
}
