// Stand-in for the Play services task.
package tasks;

public interface ResultState {
    boolean isSuccessful();

    Object getResult();

    Exception getException();
}
