// Stand-in for the Play services component runtime's factory interface.
package component;

public interface ComponentFactory {
    Object create();
}
