// Stand-in for the Play services component runtime's instance source.
package platform;

public interface InstanceSource {
    Object provide();
}
