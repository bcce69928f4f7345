// Stand-in for the analytics connector's listener handle.
package app.trace;

public final class ListenerToken {
    public ListenerToken(int kind) {
    }
}
