// Stand-in for a string helper that the app's build placed in androidx.datastore's protobuf
// package: joins a prefix, a number and a suffix.
package androidx.datastore.preferences.protobuf;

public final class g {
    public static String e(int value, String prefix, String suffix) {
        return prefix + value + suffix;
    }
}
