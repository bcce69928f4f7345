package app.ads2;

/**
 * The DI module that the ad providers are built from; it holds no state.
 */
public final class AdsModule {
}
