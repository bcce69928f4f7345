// Stand-in for the Play services remote call: runs a call against a connected client and
// completes the task source with its result.
package api;

public interface SupplierCallback {
    void accept(Object client, Object source);
}
