// Stand-in for the Play services task continuation.
package tasks;

public interface ResultHandler {
    Object handle(ResultState state);
}
