// Stand-in for the Play services component runtime.
package runtime;

public final class AppRuntime {
}
