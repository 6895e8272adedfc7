package puzzle.shroomycorp.com.puzzle.viewmodels;

/**
 * Receives the value passed to BaseViewmodel.firePropertyChange for the property it was registered
 * under.
 */
public interface PropertyChangedListener<T> {
    void onPropertyUpdated(T parameter);
}
