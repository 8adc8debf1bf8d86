/*
 * Counter handle that looks up its Codahale counter by name on every call instead of holding it.
 * registry.counter creates the counter on first use and returns the same one afterwards, so
 * handles with the same name share one count.
 */
package com.quadalin.esi.common.util.metrics;

import com.codahale.metrics.Counter;
import com.codahale.metrics.MetricRegistry;
import com.quadalin.esi.helper.util.Arguments;

class RegistryCounter implements CounterHandle {

    private final String name;
    private final MetricRegistry registry;

    RegistryCounter(String forName, MetricRegistry withRegistry) {
        Arguments.checkNotEmpty("name",forName);
        Arguments.checkNotNull("metricRegistry",withRegistry);
        this.name = forName;
        this.registry = withRegistry;
    }

    /**
     * Codahale throws IllegalArgumentException here if the name is already registered as a
     * different metric type.
     */
    Counter counter() {
        return registry.counter(name);
    }

    @Override
    public void increment() {
        counter().inc();
    }

    @Override
    public void add(long n) {
        counter().inc(n);
    }

    @Override
    public void decrement() {
        counter().dec();
    }

    @Override
    public void subtract(long n) {
        counter().dec(n);
    }

    @Override
    public long getCount() {
        return counter().getCount();
    }

}
