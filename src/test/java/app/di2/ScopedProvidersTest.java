/*
 * Checks two caching provider wrappers: each hands back the same instance on repeated get calls
 * and runs its delegate once, so the shared counter ends at 2. A delegate that re-enters its own
 * provider and yields a different value makes the outer get throw.
 */
package app.di2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import org.junit.Test;

import java.util.concurrent.atomic.AtomicInteger;

import inject.InstanceProvider;
import provider.ScopedSupplier;

public class ScopedProvidersTest {
    @Test
    public void scopedProvidersCallTheirDelegateOnce() {
        AtomicInteger calls = new AtomicInteger();
        InstanceProvider<Object> cached = DoubleCheck.of((ScopedProvider<Object>) () -> new Object[]{calls.incrementAndGet()});
        assertSame(cached.get(), cached.get());

        ScopedSupplier<Object> delegate = () -> new Object[]{calls.incrementAndGet()};
        javax.inject.Provider<Object> scoped = provider.ScopedProvider.of(delegate);
        assertSame(scoped.get(), scoped.get());
        assertEquals(2, calls.get());
    }

    @Test(expected = IllegalStateException.class)
    public void aCycleGivingAnotherValueIsRefused() {
        // A one-slot array lets the lambda reach the provider it is being assigned to; the depth
        // counter stops the inner call from recursing again, so two distinct objects come back.
        InstanceProvider<Object>[] holder = new InstanceProvider[1];
        AtomicInteger depth = new AtomicInteger();
        holder[0] = DoubleCheck.of((ScopedProvider<Object>) () -> {
            if (depth.incrementAndGet() == 1) {
                holder[0].get();
            }
            return new Object();
        });
        holder[0].get();
    }
}
