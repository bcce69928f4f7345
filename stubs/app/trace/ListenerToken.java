// Stand-in for the analytics connector's listener handle.
package app.trace;

public final class ListenerToken {
    public final int kind;

    public ListenerToken(int kind) {
        this.kind = kind;
    }
}
