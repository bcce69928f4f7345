// Stand-in for the App Set id callback binder's base class.
package appset;

public abstract class AppSetCallbackBase extends AppSetCallbackStub {
}
