/*
 * Wraps a Message and reads indexed int, string and payload fields from it by casting the delegate
 * to ParsedMessage on every read.
 */
package app.remote;

import app.remote.message.Message;
import app.remote.message.Payload;
import app.remote.message.codec.parsed.ParsedMessage;

public class RemoteWrapper {
    public final Message delegate;

    /**
     * The delegate must be a ParsedMessage, or each getter throws ClassCastException.
     */
    public RemoteWrapper(Message delegate) {
        this.delegate = delegate;
    }

    public int getInt(int i) {
        return ((ParsedMessage) this.delegate).getInt(i);
    }

    public Payload getPayload(int i) {
        return ((ParsedMessage) this.delegate).getPayload(i);
    }

    public String getString(int i) {
        return ((ParsedMessage) this.delegate).getString(i);
    }
}
