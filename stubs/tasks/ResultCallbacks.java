// Stand-in for the Play services task completion listener.
package tasks;

public interface ResultCallbacks {
    void onResult(ResultState state);
}
