// Stand-in for the Play services lazy value: what supplies it on request.
package supply;

public final class Supply {
    public interface Listener {
        Object provide();
    }
}
