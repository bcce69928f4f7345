package layouts;

/**
 * Handed to the ad provider when it is built; the provider keeps it but lays nothing out through
 * it.
 */
public final class LayoutProvider {
}
