// Stand-in for the Kotlin coroutines internal marker symbol.
package dispatch;

public final class Marker {
    public final String name;

    public Marker(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return "<" + name + ">";
    }
}
