// Stand-in for a Play services client handle.
package sdk;

public final class ClientHandle {
}
