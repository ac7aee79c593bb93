/*
 * Builds a component description from a type, dependencies and a factory, then makes instances by
 * passing a container of registered objects to that factory.
 */
package com.google.firebase.components;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Stand-in: a component, that is an interface, the dependencies it needs and the factory that
 * builds it from a container of registered instances.
 */
public final class m<T> {
    final Class<T> type;
    final List<t> dependencies;
    private final Factory<T> factory;

    private m(Class<T> type, List<t> dependencies, Factory<T> factory) {
        this.type = type;
        this.dependencies = Collections.unmodifiableList(dependencies);
        this.factory = factory;
    }

    public static <T> Builder<T> a(Class<T> type) {
        return new Builder<>(type);
    }

    /** Builds the component's instance from the container. */
    public T create(Container container) {
        return factory.create(container);
    }

    public interface Factory<T> {
        T create(Container container);
    }

    public static final class Builder<T> {
        private final Class<T> type;
        private final List<t> dependencies = new ArrayList<>();
        private Factory<T> factory;

        private Builder(Class<T> type) {
            this.type = type;
        }

        public Builder<T> b(t dependency) {
            dependencies.add(dependency);
            return this;
        }

        public Builder<T> e(Factory<T> factory) {
            this.factory = factory;
            return this;
        }

        /**
         * Builds even if no factory was set; Firebase's builder throws then, but here a later
         * create would fail instead.
         */
        public m<T> c() {
            return new m<>(type, dependencies, factory);
        }
    }

    /** The instances registered under each type. */
    public static final class Container {
        private final Map<Class<?>, Set<Object>> registered = new HashMap<>();

        public <X> Container add(Class<X> type, X instance) {
            registered.computeIfAbsent(type, k -> new LinkedHashSet<>()).add(instance);
            return this;
        }

        public <X> X a(Class<X> type) {
            Set<X> all = c(type);
            return all.isEmpty() ? null : all.iterator().next();
        }

        @SuppressWarnings("unchecked")
        public <X> Set<X> c(Class<X> type) {
            Set<Object> all = registered.get(type);
            return all == null ? Collections.emptySet() : (Set<X>) Collections.unmodifiableSet(all);
        }
    }
}
