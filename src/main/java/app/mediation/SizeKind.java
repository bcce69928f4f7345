/*
 * Supplies size flag values and small shared helpers. Five constants carry kinds 7 to 11, and
 * getValue chooses a measurement flag reader by kind. The static helpers check map entries and
 * counts for null or negative values, unwrap a segment slot that may hold an empty sentinel, and
 * run a two-argument block under an installed thread context.
 */
package app.mediation;

import coroutineinternal.ThreadContextUtils;
import coroutineinternal.SegmentSentinel;
import coroutineinternal.Segment;

import com.google.android.gms.internal.measurement.S5_2;
import com.google.android.gms.internal.measurement.V5;
import com.google.android.gms.internal.measurement.g5_2;

import continuations.Continuation;
import coroutinecontext.CoroutineContext;
import flowsupport.UndispatchedCoroutine;
import functions.Block;

import java.util.List;

import flags.ProviderCallback;
import flags.SharedLists;

import typesupport.TypeUtils;

public class SizeKind implements ProviderCallback {
  public static final SizeKind FIRST = new SizeKind(7);

  public static final SizeKind SECOND = new SizeKind(8);

  public static final SizeKind THIRD = new SizeKind(9);

  public static final SizeKind FOURTH = new SizeKind(10);

  public static final SizeKind FIFTH = new SizeKind(11);

  public final int kind;

  public SizeKind(int kind) {
    this.kind = kind;
  }

  /**
   * The key is tested first, so a pair with both null reports the key. For key "a" with a null
   * value the message is "null value in entry: a=null"; the StringBuilder size only presizes the
   * buffer.
   */
  public static void checkEntryNotNull(final java.lang.Object key, final java.lang.Object value) {
    if (key == null) {
      throw new NullPointerException(
          new StringBuilder(24 + String.valueOf(value).length())
              .append("null key in entry: null=")
              .append(value)
              .toString());
    } else if (value == null) {
      throw new NullPointerException(
          new StringBuilder(26 + String.valueOf(key).length())
              .append("null value in entry: ")
              .append(key)
              .append("=null")
              .toString());
    }
  }

  /**
   * Zero passes and only negatives throw, so ("size", -1) gives "size cannot be negative but was:
   * -1".
   */
  public static void checkNotNegative(final String name, final int value) {
    if (value < 0) {
      throw new IllegalArgumentException(
          new StringBuilder(40 + name.length())
              .append(name)
              .append(" cannot be negative but was: ")
              .append(value)
              .toString());
    }
  }

  /**
   * The sentinel is matched by identity; any other non-Segment object fails the cast with
   * ClassCastException.
   */
  public static final Segment asSegment(java.lang.Object obj) {
    if (obj == SegmentSentinel.EMPTY) {
      throw new IllegalStateException("Does not contain segment");
    }

    return (Segment) obj;
  }

  public static final boolean isEmptySegment(java.lang.Object obj) {
    return obj == SegmentSentinel.EMPTY;
  }

  /**
   * Installs newValue into the thread context, checks that the block takes two arguments, and
   * calls it with oldValue and an UndispatchedCoroutine as continuation. The finally restores the
   * saved state even if the arity check or the block throws.
   */
  public static final java.lang.Object withContext(
      CoroutineContext context,
      java.lang.Object oldValue,
      java.lang.Object newValue,
      Block block,
      Continuation continuation) {
    final java.lang.Object threadState = ThreadContextUtils.updateThreadContext(context, newValue);

    try {
      final UndispatchedCoroutine contextUC = new UndispatchedCoroutine(context, continuation);

      TypeUtils.checkArity(2, block);
      return block.invoke(oldValue, contextUC);
    } finally {
      ThreadContextUtils.restoreThreadContext(context, threadState);
    }
  }

  // Each kind reads a different measurement flag.
  @Override
  public Object getValue() {
    // Kind 7 casts its reading to int; default serves kind 11 and any unknown kind.
    switch (kind) {
      case 7:
        {
          List lists = SharedLists.LISTS;
          return (int) g5_2.w.get().H0();
        }
      case 8:
        {
          List lists = SharedLists.LISTS;
          return g5_2.w.get().F0();
        }
      case 9:
        {
          List lists = SharedLists.LISTS;
          return S5_2.w.get().d();
        }
      case 10:
        {
          List lists = SharedLists.LISTS;
          return g5_2.w.get().x0();
        }
      default:
        {
          List lists = SharedLists.LISTS;
          return V5.w.get().b();
        }
    }
  }
}
