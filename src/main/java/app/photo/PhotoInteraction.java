package app.photo;

/**
 * An element of the scene that the user interacts with in states; the photo window controller is
 * one.
 */
public interface PhotoInteraction {
    int getFirstState();

    int getLastState();
}
