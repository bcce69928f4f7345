// Stand-in for Play Core's review service client. It has a connection only when the Play Store app
// is installed.
package Y2;

import android.content.Context;
import android.content.pm.PackageManager;

import Z2.g;
import Z2.p_2;

public final class h_2 {
    public static final g c = new g("ReviewService");

    /** The connection to the Play Store, or null when it is not installed. */
    public final p_2 a;

    /** The package that asks for the review. */
    public final String b;

    public h_2(Context context) {
        b = context.getPackageName();
        p_2 connection;
        try {
            context.getPackageManager().getPackageInfo("com.android.vending", 0);
            connection = new p_2();
        } catch (PackageManager.NameNotFoundException e) {
            connection = null;
        }
        a = connection;
    }
}
