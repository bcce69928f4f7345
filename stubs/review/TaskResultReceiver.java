// Stand-in for Play Core's review flow receiver: the dialog host's answer completes the flow task.
package review;

import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;

import n2.h_2;

public final class TaskResultReceiver extends ResultReceiver {
    public final h_2 source;

    public TaskResultReceiver(Handler handler, h_2 source) {
        super(handler);
        this.source = source;
    }

    @Override
    protected void onReceiveResult(int resultCode, Bundle resultData) {
        source.b(null);
    }
}
