// Stand-in for the Mobile Ads SDK's posted callback: it logs its kind.
package tasks;

import android.util.Log;

public final class SwitchTask implements Runnable {
    public final int kind;
    public final Object target;

    public SwitchTask(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void run() {
        Log.i("Ads", "task " + kind + " for " + target);
    }
}
