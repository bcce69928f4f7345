// Stand-in for Kotlin's class reference type.
package reflect;

public interface ClassType {
}
