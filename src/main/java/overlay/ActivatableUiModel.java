package overlay;

/**
 * A gesture handler that can also choose which of its models is active.
 */
public interface ActivatableUiModel extends GestureHandler {
    /**
     * Activates the model, basically enabling any visible elements,
     * disabling all other models and handling all events with itself.
     */
    void setActiveModel(GestureHandler model);
}
