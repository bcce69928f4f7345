// Stand-in for Play Core's task completion listener.
package results;

public interface ResultCallbacks {
    void onResult(ResultState state);
}
