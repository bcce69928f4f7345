package app.photo;

/**
 * An interaction element of a scene that the user drives by touch, with the range of its states.
 */
public interface PhotoInteraction {
    int getFirstState();

    int getLastState();
}
