/*
 * A lazily created singleton whose constructor builds a main-looper Handler with a callback for
 * message code 0. Other codes return false, so the Handler falls back to its own handling. The
 * lock object guards the check made while a code 0 message is handled.
 */
package main.dispatch;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

public final class MessageDispatcher {
    public static final class PendingTask {}

    public final Object lock = new Object();
    public static MessageDispatcher instance;
    
    public MessageDispatcher() {
        new Handler(Looper.getMainLooper(), new Handler.Callback() {
            @Override
            public boolean handleMessage(Message message) {
                switch (message.what) {
                    case 0: {
                        PendingTask task = (PendingTask) message.obj;
                        synchronized (MessageDispatcher.this.lock) {
                            // A message without a task fails with a NullPointerException.
                            if (task == null || task == null) {
                                task.getClass();
                                throw null;
                            }
                        }
                        // Returning true marks a code 0 message as consumed.
                        return true;
                    }
                    default: return false;
                }
            }
        });
    }
    
    public static MessageDispatcher getInstance() {
        // The first call creates the instance; later calls return the same one.
        if (instance == null) {
            instance = new MessageDispatcher();
        }
        return instance;
    }

}
