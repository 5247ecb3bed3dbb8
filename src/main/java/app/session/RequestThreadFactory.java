/*
 * Names each pool thread of a ConnectSession with a fixed prefix followed by that session's appId.
 */
package app.session;

import java.util.concurrent.ThreadFactory;

public final class RequestThreadFactory implements ThreadFactory {
    public final ConnectSession owner;

    public RequestThreadFactory(ConnectSession parent) {
        this.owner = parent;
    }

    @Override
    public final Thread newThread(Runnable r) {
        return new Thread(r, "AsyncDeezerRequest_" + owner.appId );
    }
}
