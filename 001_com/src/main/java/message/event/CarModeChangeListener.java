package message.event;

/**
 * Listens for changes of the car mode; registered with MessageListenerProvider.
 */
public interface CarModeChangeListener {
}
