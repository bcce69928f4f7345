// Stand-in for Play Core's task factory.
package tasks;

import n2.x_2;

public final class Tasks {
    public static x_2 forResult(Object result) {
        x_2 task = new x_2();
        task.o(result);
        return task;
    }
}
