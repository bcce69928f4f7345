/*
 * Bridges coroutine helpers and flag lookups. The static methods start deferred or flow coroutines
 * in a scope's context, expose a deferred as a CompleterFuture, run a block in a changed context
 * with or without redispatch, and mix an int into a hash. Each of the five constants carries a
 * kind from 3 to 7. getValue picks which measurement flag to read by that kind, and any other kind
 * falls to the default branch.
 */
package app.mediation;

import coroutines.CoroutineStart;
import coroutines.DeferredCoroutine;
import coroutines.DispatchedCoroutine;
import coroutines.Job;
import coroutines.JobStates;
import coroutines.FlowCoroutine;
import coroutines.SwitchedContextCoroutine;
import coroutines.ContextBuilders;
import coroutines.CopyableElementCheck;
import coroutines.CoroutineScope;
import coroutines.CompletedExceptionally;

import coroutineinternal.ContextScope;
import coroutineinternal.ScopeCoroutine;
import coroutineinternal.ThreadContextUtils;

import com.google.android.gms.internal.measurement.S5_2;
import com.google.android.gms.internal.measurement.V5;
import com.google.android.gms.internal.measurement.g5_2;

import adapters.ListenableFutureAdapter;
import cancellable.CancellableStart;
import completion.CompletionForwarder;
import continuations.Continuation;
import coroutinecontext.ContinuationInterceptor;
import coroutinecontext.CoroutineContext;
import coroutinecontext.EmptyContext;
import functions.Block;
import futures.CompleterFuture;
import futures.FutureCompleter;
import suspension.SuspendResult;
import typesupport.Equality;
import undispatched.UndispatchedStart;

import java.util.List;
import java.util.concurrent.atomic.AtomicIntegerFieldUpdater;

import flags.ProviderCallback;
import flags.SharedLists;

public final class FutureKind implements ProviderCallback {
	public static final FutureKind FIRST = new FutureKind(3);

	public static final FutureKind SECOND = new FutureKind(4);

	public static final FutureKind THIRD = new FutureKind(5);

	public static final FutureKind FOURTH = new FutureKind(6);

	public static final FutureKind FIFTH = new FutureKind(7);

	public final int kind;

	public FutureKind(int kind) {
		this.kind = kind;
	}

	/**
	 * Links completer and future both ways before registering, so the CompletionForwarder can
	 * complete the future when the deferred finishes. The tag holds the adapter class until
	 * registration succeeds, then becomes a descriptive string. If invokeOnCompletion throws, the
	 * future is failed with that exception and still returned, rather than the exception
	 * propagating.
	 */
	public static CompleterFuture toListenableFuture(DeferredCoroutine deferred) {
		FutureCompleter resolver = new FutureCompleter();
		CompleterFuture future = new CompleterFuture(resolver);
		resolver.future = future;
		resolver.tag = ListenableFutureAdapter.class;

		try {
			deferred.invokeOnCompletion(new CompletionForwarder(
					resolver, deferred
			));
			resolver.tag = "Deferred.asListenableFuture";
		} catch (Exception e) {
			future.delegate.setException(e);
		}

		return future;
	}

	/**
	 * Merges the scope with EmptyContext, builds a DeferredCoroutine with true as its second
	 * argument, and starts it with DEFAULT start, passing the coroutine as its own receiver. The
	 * handle returns at once, without waiting for doExpress.
	 */
	public static DeferredCoroutine launchDeferred(ContextScope express, Block doExpress) {
		CoroutineContext newContext = ContextBuilders.newContext(express, EmptyContext.INSTANCE);
		DeferredCoroutine coroutine = new DeferredCoroutine(newContext, true);
		coroutine.start(CoroutineStart.DEFAULT, coroutine, doExpress);
		return coroutine;
	}

	/**
	 * Same steps as launchDeferred, but builds a FlowCoroutine around the block.
	 */
	public static FlowCoroutine launchFlow(CoroutineScope flow, Block block) {
		CoroutineContext newContext = ContextBuilders.newContext(flow, EmptyContext.INSTANCE);
		FlowCoroutine coroutine = new FlowCoroutine(newContext, true);
		coroutine.start(CoroutineStart.DEFAULT, coroutine, block);
		return coroutine;
	}

	/**
	 * The long products are cast back to int, keeping only the low 32 bits, so results match plain
	 * int multiplication with overflow. Zero maps to zero, and both multipliers are odd and the
	 * rotation loses no bits, so distinct inputs give distinct outputs.
	 */
	public static int hashInt(int input) {
		return (int)(Integer.rotateLeft((int)(input * -862048943L), 15) * 461845907L);
	}

	/**
	 * Computes the merged context and fails fast if its Job is no longer active, then takes one of
	 * three paths. An identical context runs the block undispatched in a ScopeCoroutine. A
	 * different interceptor dispatches it. The same interceptor with other elements changed runs
	 * it undispatched with the new thread context installed.
	 */
	public static final Object runInContext(CoroutineContext context, Block oldContext, Continuation doDams) {
		try {
			CoroutineContext currentContext = doDams.getContext();
			CoroutineContext newContext;
			if (!(Boolean) context.fold(Boolean.FALSE, CopyableElementCheck.INSTANCE)) {
				newContext = currentContext.plus(context);
			} else {
				newContext = ContextBuilders.combine(currentContext, context, false);
			}
			Job job = newContext.get(Job.Key.INSTANCE);
			if (job != null && !job.isActive()) {
				throw job.getCancellationException();
			}
			Object result;
			// Identity check, not equals: only the very same context object takes this direct
			// path.
			if (newContext == currentContext) {
				ScopeCoroutine scopeCoroutine = new ScopeCoroutine<>(doDams, newContext);
				result = UndispatchedStart.startUndispatched(scopeCoroutine, scopeCoroutine, oldContext);
			} else {
				ContinuationInterceptor.Key interceptorKey = ContinuationInterceptor.Key.INSTANCE;
				if (!Equality.areEqual(newContext.get(interceptorKey), currentContext.get(interceptorKey))) {
					// Different dispatcher: start cancellable and suspend unless already resumed.
					DispatchedCoroutine dispatched = new DispatchedCoroutine<>(doDams, newContext);
					CancellableStart.startCancellable(oldContext, dispatched, dispatched);
					AtomicIntegerFieldUpdater decision = DispatchedCoroutine.DECISION;
					// Races the block's completion. State 0 is claimed with a CAS to 1 and the
					// caller suspends; 2 means the result is already there, so it is returned or
					// its cause thrown; 1 at this point throws.
					do {
						int current = decision.get(dispatched);
						if (current != 0) {
							if (current != 2) {
								throw new IllegalStateException("Already suspended");
							}
							result = JobStates.unbox(dispatched.getStateForResult());
							if (result instanceof CompletedExceptionally) {
								throw ((CompletedExceptionally) result).cause;
							}
							return result;
						}
					} while (!decision.compareAndSet(dispatched, 0, 1));
					return SuspendResult.COROUTINE_SUSPENDED;
				}
				SwitchedContextCoroutine switched = new SwitchedContextCoroutine<>(newContext, doDams);
				CoroutineContext coroutineContext = switched.context;
				// Thread context is installed before the block runs and restored in finally, so it
				// is undone even when the block throws.
				Object threadState = ThreadContextUtils.updateThreadContext(coroutineContext, null);
				try {
					result = UndispatchedStart.startUndispatched(switched, switched, oldContext);
				} finally {
					ThreadContextUtils.restoreThreadContext(coroutineContext, threadState);
				}
			}
			return result;
		} catch (Throwable thrown) {
			throw rethrowUnchecked(thrown);
		}
	}

	/**
	 * Kinds 3 and 6 cast their reading to int, while 4, 5 and default return it as is; default
	 * also covers kind 7 and any unknown kind.
	 */
	@Override
	public Object getValue() {
		switch (kind) {
			case 3:
				{
					List lists = SharedLists.LISTS;
					return (int) g5_2.w.get().E0();
				}
			case 4:
				{
					List lists = SharedLists.LISTS;
					return g5_2.w.get().h0();
				}
			case 5:
				{
					List lists = SharedLists.LISTS;
					return S5_2.w.get().b();
				}
			case 6:
				{
					List lists = SharedLists.LISTS;
					return (int) g5_2.w.get().z0();
				}
			default:
				{
					List lists = SharedLists.LISTS;
					return V5.w.get().f();
				}
		}
	}

	// Rethrows any throwable without declaring it.
	private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
		// T is erased, so this cast checks nothing and the original throwable leaves as is; the
		// RuntimeException return type only lets callers write throw.
		throw (T) thrown;
	}
}
