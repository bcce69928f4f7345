// Stand-in for the Play services task factory.
package tasks;

public final class ResultStates {
    public static ResultState completed(Object result) {
        ResultStateImpl state = new ResultStateImpl();
        state.offerResult(result);
        return state;
    }
}
