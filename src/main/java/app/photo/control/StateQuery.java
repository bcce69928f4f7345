package app.photo.control;

/**
 * A query interface used to determine the current state of a control.
 */
public interface StateQuery{

    /**
     * Returns whether the control is available for interaction.
     *
     * @return Whether the control is available for interaction.
     */
    boolean isAvailable();

    /**
     * Returns whether the control is supposed to be enabled.
     *
     * @return Whether the control is supposed to be enabled.
     */
    boolean isEnabled();
}
