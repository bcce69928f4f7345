// Stand-in for the Play Core component supplier.
package supply;

public final class Supply {
    public interface Listener {
        Object provide();
    }
}
