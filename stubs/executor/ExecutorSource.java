// Stand-in for the Play services component runtime's executor source.
package executor;

public interface ExecutorSource {
}
