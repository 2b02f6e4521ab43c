/*
 * Stands in for Couchbase Lite internals that only copied library code calls (branches of the
 * app's R8-merged callback classes that no job reaches). Written for this project from those
 * calls: only the members they call, with the plainest bodies that type-check; no behaviour.
 */
package com.couchbase.lite.internal.utils;

public final class Fn {
    private Fn() { }

    public interface Function<T, R> {
        R apply(T x);
    }

    public interface FunctionThrows<T, R, E extends Throwable> {
        R apply(T x) throws E;
    }

    public interface NullableFunctionThrows<T, R, E extends Throwable> {
        R apply(T x) throws E;
    }

    public interface ConsumerThrows<T, E extends Throwable> {
        void accept(T x) throws E;
    }

    public interface ProviderThrows<T, E extends Throwable> {
        T get() throws E;
    }

    public interface Provider<T> {
        T get();
    }

    public interface Runner {
        void run(Runnable r);
    }
}
