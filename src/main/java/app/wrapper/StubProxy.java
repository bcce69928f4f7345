package app.wrapper;

import android.os.IBinder;

/**
 * Concrete implementation of a StubProxy.
 */
public final class StubProxy extends ipc.BinderProxy implements ObjectWrapper {

  /**
   * Instantiates a new StubProxy.
   * @param binder Binder interface object to create a StubProxy from.
   * @param descriptor Service descriptor to require in order to allow a transaction.
   */
  public StubProxy(IBinder binder, String descriptor) {
    // The descriptor is kept with the binder so transactions are tied to this interface.
    super(binder, descriptor);
  }
}
