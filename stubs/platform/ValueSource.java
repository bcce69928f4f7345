// Stand-in for the Play services component runtime's value source.
package platform;

public interface ValueSource {
    Object provide();
}
