package app.di;

/**
 * Interface for application components factory.
 */
public interface ComponentFactory {
    /**
     * Create instance of {@link AppComponent}.
     * @return {@link AppComponent} instance.
     */
    AppComponent build();
}
