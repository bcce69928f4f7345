package definitions;

/**
 * Makes the window definitions of the photo on the edit and view screens; those screens add the
 * members they call.
 */
public final class PhotoWindowDefinitionProvider {
}
