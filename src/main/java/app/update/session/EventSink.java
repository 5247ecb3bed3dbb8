package app.update.session;

/**
 * event
 */
public interface EventSink {
}
