/*
 * Implements ProviderCallback with one instance per kind value, and get() uses only that kind to
 * pick which external value to return, boxing some results as Boolean or Integer. The static
 * helpers beside it share no state with the instances or with each other: they compare and
 * bounds-check byte ranges, map primitive classes to wrapper classes and escape bytes as text. The
 * five public constants are built once with kinds 4 through 8. Other instances may be constructed
 * with any kind, and every kind outside 4 to 7 takes the default branch of get().
 */
package app.camera.state;

import com.google.android.gms.internal.measurement.D3_2;
import com.google.android.gms.internal.measurement.I5_2;
import com.google.android.gms.internal.measurement.g5_2;
import com.google.android.gms.internal.measurement.q6;
import com.google.android.gms.internal.measurement.t5_2;

import java.util.List;

import measurement.ProviderCallback;
import flags.SharedLists;
import reflect.ClassType;
import checks.Preconditions;
import runtime.ClassReference;

public final class PhotoTakingDependencies2 implements ProviderCallback {

    /**
     * Kinds 4 to 8 are fixed by these shared constants; get() gives 4 to 7 their own branches,
     * while 8 reaches the default branch.
     */
    public static final PhotoTakingDependencies2 BOOLEAN_FLAG = new PhotoTakingDependencies2(4);

    public static final PhotoTakingDependencies2 STRING_FLAG = new PhotoTakingDependencies2(5);
    public static final PhotoTakingDependencies2 LONG_FLAG = new PhotoTakingDependencies2(6);
    public static final PhotoTakingDependencies2 BYTES_FLAG = new PhotoTakingDependencies2(7);
    public static final PhotoTakingDependencies2 DEFAULT_BOOLEAN_FLAG = new PhotoTakingDependencies2(8);
    /**
     * Set at construction and never changed; it is the only input get() uses to choose a branch.
     */
    public final int kind;
    public PhotoTakingDependencies2(int kind) {
        this.kind = kind;
    }

    /**
     * Compares byteCount bytes of a starting at aOffset with b starting at bOffset, returning
     * false at the first difference. Bounds are not checked here, so a range past either array's
     * end throws ArrayIndexOutOfBoundsException, and a byteCount of zero or less returns true.
     * Example: a={1,2,3}, b={2,3}, aOffset 1, bOffset 0, byteCount 2 gives true.
     */
    public static final boolean rangesEqual(int aOffset, int bOffset, int byteCount, byte[] a, byte[] b) {
        Preconditions.checkParameterNotNull(a, "a");
        Preconditions.checkParameterNotNull(b, "b");
        for (int i = 0; i < byteCount; i++) {
            if (a[i + aOffset] != b[i + bOffset]) {
                return false;
            }
        }
        return true;
    }
    public static final void checkBounds(long size, long offset, long byteCount) {
        // OR-ing offset and byteCount gives a negative value when either one is negative, so a
        // single comparison rejects both. Subtracting offset from size, instead of adding offset
        // and byteCount, avoids long overflow. Example: size 10 and offset 4 leave 6, so byteCount
        // 6 passes and 7 throws.
        if ((offset | byteCount) >= 0 && offset <= size) {
            long remaining = size - offset;
            if (remaining >= byteCount) {
                return;
            }
        }
        throw new ArrayIndexOutOfBoundsException("size=" + size + " offset=" + offset + " byteCount=" + byteCount);
    }

    // Maps a primitive class to its wrapper class; other classes are returned as they are.
    public static final Class boxedClass(ClassType type) {
        Preconditions.checkParameterNotNull(type, "<this>");
        // The cast requires type to be a ClassReference; any other implementation throws
        // ClassCastException.
        Class javaClass = ((ClassReference) type).getJavaClass();
        if (javaClass.isPrimitive()) {
            String name = javaClass.getName();
            // The hash only narrows the candidates, and equals() confirms the name, so a hash
            // collision breaks out of the switch and the primitive class itself is returned.
            switch (name.hashCode()) {
                case -1325958191:
                    if (name.equals("double")) {
                        return Double.class;
                    }
                    break;
                case 104431:
                    if (name.equals("int")) {
                        return Integer.class;
                    }
                    break;
                case 3039496:
                    if (name.equals("byte")) {
                        return Byte.class;
                    }
                    break;
                case 3052374:
                    if (name.equals("char")) {
                        return Character.class;
                    }
                    break;
                case 3327612:
                    if (name.equals("long")) {
                        return Long.class;
                    }
                    break;
                case 3625364:
                    if (name.equals("void")) {
                        return Void.class;
                    }
                    break;
                case 64711720:
                    if (name.equals("boolean")) {
                        return Boolean.class;
                    }
                    break;
                case 97526364:
                    if (name.equals("float")) {
                        return Float.class;
                    }
                    break;
                case 109413500:
                    if (name.equals("short")) {
                        return Short.class;
                    }
                    break;
            }
        }
        return javaClass;
    }
    // Escapes quotes, backslashes and control bytes; other non-printable bytes become octal escapes.
    public static String escapeBytes(D3_2 bytes) {
        StringBuilder builder = new StringBuilder(bytes.i());
        for (int i = 0; i < bytes.i(); i++) {
            byte b = bytes.c(i);
            if (b == 34) {
                builder.append("\\\"");
            } else if (b != 39) {
                if (b != 92) {
                    switch (b) {
                        case 7:
                            builder.append("\\a");
                            break;
                        case 8:
                            builder.append("\\b");
                            break;
                        case 9:
                            builder.append("\\t");
                            break;
                        case 10:
                            builder.append("\\n");
                            break;
                        case 11:
                            builder.append("\\v");
                            break;
                        case 12:
                            builder.append("\\f");
                            break;
                        case 13:
                            builder.append("\\r");
                            break;
                        default:
                            // Bytes below 32 or above 126 that have no named escape become three
                            // octal digits, taken from the top two bits, then the middle three,
                            // then the low three. The masks drop the sign-extension bits of
                            // negative bytes. Example: byte -56 (200 unsigned) gives a backslash
                            // followed by 310.
                            if (b < 32 || b > 126) {
                                builder.append('\\');
                                builder.append((char) (((b >>> 6) & 3) + 48));
                                builder.append((char) (((b >>> 3) & 7) + 48));
                                builder.append((char) ((b & 7) + 48));
                                break;
                            } else {
                                builder.append((char) b);
                                break;
                            }
                    }
                } else {
                    builder.append("\\\\");
                }
            } else {
                builder.append("\\'");
            }
        }
        return builder.toString();
    }
    @Override
    public Object get() {
        // Only kind picks the branch, so any kind outside 4 to 7, including 8, returns the Boolean
        // built from I5_2.w.v.v.a().
        switch (this.kind) {
            case 4:
                return new Boolean(t5_2.w.v.v.b());
            case 5: {
                List list = SharedLists.items;
                return g5_2.w.get().N();
            }
            case 6: {
                List list = SharedLists.items;
                // The result of Q0() is narrowed with an int cast before boxing, so this branch
                // returns an Integer.
                return Integer.valueOf((int) g5_2.w.get().Q0());
            }
            case 7: {
                List list = SharedLists.items;
                return q6.w.v.v.b();
            }
            default:
                return new Boolean(I5_2.w.v.v.a());
        }
    }
}
