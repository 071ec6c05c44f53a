package message.event;

/**
 * Listens for line-track messages; registered with MessageListenerProvider.
 */
public interface lineTrackListener {
}
