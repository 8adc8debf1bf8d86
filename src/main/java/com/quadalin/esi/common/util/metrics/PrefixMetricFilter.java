/*
 * Metric filter for the Graphite reporter that passes a metric when its name starts with any
 * configured prefix, ignoring case. An empty prefix list passes every metric.
 */
package com.quadalin.esi.common.util.metrics;

import com.codahale.metrics.Metric;
import com.codahale.metrics.MetricFilter;
import com.quadalin.esi.helper.util.Arguments;

import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Filter implementation makes a decision including and excluding metrics out of built metrics registry based on prefixes
 * of metric names.
 *
 */
public class PrefixMetricFilter  implements MetricFilter {    

    private static final Logger LOG = LoggerFactory.getLogger(PrefixMetricFilter.class);

    private final List<String> prefixes;

    public PrefixMetricFilter(List<String> prefixes) {
        Arguments.checkNotNull("prefixs", prefixes);
        Arguments.checkNoNullElements(prefixes);

        // Copied, so later changes to the caller's list do not alter this filter.
        this.prefixes = new ArrayList<>(prefixes);
    }

    protected boolean matchesPrefix(List<String> prefixes, String name) {
        if(prefixes.isEmpty()) {
            return true;
        }
        
        for (String prefix : prefixes) {
            // Both sides are lowercased; e.g. the prefix "cache" matches "Cache.Hit" but not
            // "MyCache.Hit".
            if (name.toLowerCase().startsWith(prefix.toLowerCase())) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean matches(String name, Metric metric) {
        boolean isMatched = matchesPrefix(prefixes, name);
        // The guard avoids building the message string when debug logging is off.
        if(LOG.isDebugEnabled()) {
            LOG.debug("Filter match for " + name + " : " + isMatched + " >>> " + metric);
        }
        return isMatched;
    }

}
