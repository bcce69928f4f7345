// Stand-in for the protobuf lite method index: the one-based method number as an index.
package androidx.datastore.preferences.protobuf;

public final class u_2 {
    public static int a(int method) {
        return method - 1;
    }
}
