// Stand-in for the analytics connector's name mapping helper, which is also the module object of
// the camera size providers (chosen by kind).
package app.ui;

public final class PhotoTakingScreenHelper {
    public PhotoTakingScreenHelper(int kind) {
    }

    /** The name at the same place in the other table, or null when the name is not listed. */
    public static String mapName(String name, String[] from, String[] to) {
        int count = Math.min(from.length, to.length);
        for (int i = 0; i < count; i++) {
            if (from[i].equals(name)) {
                return to[i];
            }
        }
        return null;
    }
}
