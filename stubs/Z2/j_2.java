// Stand-in for Play Core's queued service call: runs the request, and fails the task if it throws.
package Z2;

public final class j_2 implements Runnable {
    public final n2.h_2 source;
    public final Runnable request;

    public j_2(p_2 connection, n2.h_2 source, n2.h_2 sameSource, Runnable request) {
        this.source = source;
        this.request = request;
    }

    @Override
    public void run() {
        try {
            request.run();
        } catch (RuntimeException e) {
            source.c(e);
        }
    }
}
