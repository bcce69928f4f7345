// Stand-in for the Play services component runtime's instance factory.
package component;

public interface InstanceFactory {
    Object provide();
}
