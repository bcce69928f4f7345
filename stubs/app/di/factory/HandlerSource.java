// Stand-in for a Play services runtime part that the build placed in this package: a handler
// source.
package app.di.factory;

import android.os.Handler;

public interface HandlerSource {
    Handler getHandler();
}
