package app.animation2;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;

import com.google.android.gms.internal.measurement.P5_2;
import com.google.android.gms.internal.measurement.Q5_2;
import com.google.android.gms.internal.measurement.g5_2;
import com.google.android.gms.internal.measurement.n5_2;
import com.google.android.gms.internal.measurement.o5_2;

import coroutines.CoroutineSingletons;

import functions.SuspendFunction;

import intrinsics.TypeIntrinsics;

import java.util.ArrayList;
import java.util.List;

import outcome.Failure;
import outcome.Outcome;

import providers.ProviderCallback;
import providers.SharedLists;

import tasks.Continuation;
import tasks.TaskHandle;

/**
 * Animation and coroutine helpers, and providers of measurement values selected by kind.
 */
public final class AnimatorUtils implements LegacyScheduleMarker, ProviderCallback {

    /**
     * Shared task handle.
     */
    public static TaskHandle sharedTask = null;

    /**
     * Returns the supplied integer, clamped so that it does not fall below the specified minimum; and does not rise
     * above the specified maximum.
     *
     * @param unclamped The integer to clamp.
     * @param min The inclusive minimum for the returned value.
     * @param max The inclusive maximum for the returned value.
     * @return The clamped value.
     */
    public static int clamp(int unclamped, int min, int max) {
        // Expects min <= max. The min test runs first, so with reversed bounds clamp(5, 10, 3)
        // returns 10.
        if (unclamped < min) {
            return min;
        }

        if (unclamped > max) {
            return max;
        }

        return unclamped;
    }

    /**
     * Plays all animations together, after inserting at the start a no-op animation that lasts as long as the
     * longest start delay plus duration.
     *
     * @param animatorSet The final animation set.
     * @param animators The parallel animations.
     */
    public static void playAllAfterLongest(AnimatorSet animatorSet, ArrayList<Animator> animators) {
        // Finds the animation with the longest duration, and adds
        // a similarly long "no op" animation at the start.
        long longestAnimationDuration = 0;
        // The size is read before the no-op is inserted, so the loop covers only the caller's
        // animators.
        final int animationsCount = animators.size();
        for (int animationIndex = 0; animationIndex < animationsCount; animationIndex++) {
            Animator animator = animators.get(animationIndex);
            // A child's end time is its delay plus its duration. With (delay 100, duration 300)
            // and (0, 350), the no-op lasts 400 ms. An empty list gives 0 ms.
            longestAnimationDuration = Math.max(
                    longestAnimationDuration,
                    animator.getStartDelay() + animator.getDuration());
        }

        // Animating 0 to 0 changes nothing visible. Only its duration matters, so the set runs
        // until the latest child ends.
        ValueAnimator longestAnimation = ValueAnimator.ofInt(0, 0);
        longestAnimation.setDuration(longestAnimationDuration);
        // Changes the caller's list: it grows by one, and the no-op sits at index 0.
        animators.add(0, longestAnimation);

        animatorSet.playTogether(animators);
    }

    /**
     * The kind picks the branch in get(): 6 to 9 have their own cases, and 10 or any other value
     * takes the default.
     */
    public static final AnimatorUtils BOOLEAN_PROVIDER = new AnimatorUtils(6);

    public static final AnimatorUtils LIST_PROVIDER = new AnimatorUtils(7);

    public static final AnimatorUtils DESCRIPTOR_PROVIDER = new AnimatorUtils(8);

    public static final AnimatorUtils COUNT_PROVIDER = new AnimatorUtils(9);

    public static final AnimatorUtils STRING_PROVIDER = new AnimatorUtils(10);

    /**
     * Runs the block with the receiver, using the coroutine as its completion. Unless the block suspends, completes
     * the coroutine with the result: throws the cause of a failure, returns the unwrapped state, or returns
     * {@code COROUTINE_SUSPENDED} while completion is still pending.
     * */
    public static final Object invokeAndResume(
            Continuation coroutine,
            Continuation receiver,
            SuspendFunction block) {
        Object u;
        try {
            // The block must take exactly two arguments, the receiver and the completion.
            TypeIntrinsics.checkFunctionArity(2, block);
            u = block.invoke(receiver, coroutine);
        } catch (Throwable e) {
            // A throw from the block becomes a Failure, so it goes through the same completion
            // path as a returned result.
            u = new Failure(e, false);
        }
        Object coroutine_suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // When the block suspended, the coroutine is not resumed here and COROUTINE_SUSPENDED is
        // returned unchanged.
        if (u != coroutine_suspended) {
            Object tmp = coroutine.onResume(u);
            if (tmp == Outcome.PENDING) {
                u = coroutine_suspended;
            } else {
                if (tmp instanceof Failure) {
                    // Rethrows the original cause unwrapped, even a checked exception.
                    throw sneakyThrow(((Failure) tmp).cause);
                }
                u = Outcome.unwrap(tmp);
            }
        }
        return u;
    }

    /**
     * Kind of value provided.
     */
    public final int kind;

    /**
     * Creates a new value provider.
     *
     * @param kind Kind of value provided.
     */
    public AnimatorUtils(int kind) {
        this.kind = kind;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Object get() {
        switch (kind) {
            case 6:
                return ((o5_2) n5_2.w.v.v).b();
            case 7: {
                List sharedList = SharedLists.ITEMS;
                return g5_2.w.get().i0();
            }
            case 8: {
                List sharedList = SharedLists.ITEMS;
                return g5_2.w.get().J0();
            }
            case 9: {
                List sharedList = SharedLists.ITEMS;
                // The int cast makes the boxed result an Integer.
                return (int) g5_2.w.get().n();
            }
            default: {
                List sharedList = SharedLists.ITEMS;
                // Reached for kind 10 and for any kind without its own case.
                return ((Q5_2) P5_2.w.v.v).a();
            }
        }
    }

    /**
     * Throws the given throwable without declaring it.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Never returns normally. The RuntimeException return type lets callers write "throw
        // sneakyThrow(...)" so the compiler treats the branch as ending.
        throw (T) thrown;
    }
}
