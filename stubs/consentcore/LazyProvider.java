// Stand-in for the consent SDK's lazy provider.
package consentcore;

public final class LazyProvider {
    public final Object value;

    public LazyProvider(Object value) {
        this.value = value;
    }

    public Object obtain() {
        return value;
    }
}
