/*
 * connect binds to the app's service. onServiceConnected takes the binder as a DataChannel,
 * registers this client for incoming data and sends the hello; the listener hears the outcome when
 * WELCOME or ABORT answers it. Calls and subscriptions are put in the CallRegistry under a fresh
 * request id before their message goes out. onData dispatches each incoming message on its first
 * element and finds the waiting entry by the id it carries.
 */
package app.remote.connection;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.google.gson.JsonObject;
import com.spotify.android.appremote.api.error.LoggedOutException;
import com.spotify.android.appremote.api.error.SpotifyConnectionTerminatedException;
import com.spotify.protocol.error.SpotifyAppRemoteException;


import app.remote.RemoteWrapper;
import app.remote.ids.RequestId;
import app.remote.ids.SubscriptionId;
import app.remote.message.codec.parsed.ParsedMessage;

/**
 * The connection to the Spotify app: binds to its service, which hands back a DataChannel, and
 * exchanges JSON array messages over it. The first element of each message is its type; calls and
 * their answers carry the request id.
 */
public class RemoteClient implements AppRemoteApi, ConnectionManager, DataChannel.DataInput, ServiceConnection {
    public static final String ACTION_REMOTE = "com.spotify.appremote.CONNECT";

    public static final int HELLO = 1;
    public static final int WELCOME = 2;
    public static final int ABORT = 3;
    public static final int GOODBYE = 6;
    public static final int ERROR = 8;
    public static final int SUBSCRIBE = 32;
    public static final int SUBSCRIBED = 33;
    public static final int UNSUBSCRIBE = 34;
    public static final int EVENT = 36;
    public static final int CALL = 48;
    public static final int RESULT = 50;

    public static final String ERROR_LOGGED_OUT = "com.spotify.error.user_not_logged_in";

    /**
     * subscriptions holds waiting one-shot calls by request id, calls holds live subscriptions,
     * and requestIds maps a subscription id back to its request id.
     */
    public final CallRegistry registry = new CallRegistry();
    public final Context context;
    public final ConnectionParams params;
    public ConnectionListener listener;
    public DataChannel channel;
    /**
     * Request id of the pending hello, which WELCOME and ABORT answer without carrying it.
     */
    public RequestId helloId;

    public RemoteClient(Context context, ConnectionParams params) {
        this.context = context;
        this.params = params;
    }

    /**
     * Starts connecting; false if the Spotify app's service can't be bound. The listener hears
     * the outcome once the app has answered the hello.
     */
    public boolean connect(ConnectionListener listener) {
        this.listener = listener;
        Intent intent = new Intent(ACTION_REMOTE).setPackage(params.packageName);
        return context.bindService(intent, this, Context.BIND_AUTO_CREATE);
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        if (!(service instanceof DataChannel)) {
            listener.onConnectionFailed(new SpotifyConnectionTerminatedException("Spotify app not reachable"));
            return;
        }
        channel = (DataChannel) service;
        // Registered before the hello is sent, so the hello's answer reaches onData.
        channel.setDataInput(this);
        hello(JsonObject.class).setResultCallback(result -> {
            if (result.isSuccess()) {
                listener.onConnected(this);
            } else {
                listener.onConnectionFailed(result.getError());
            }
        });
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        // Clearing the channel here makes disconnect skip the goodbye when the service is already
        // gone; unbindService still runs.
        channel = null;
    }

    @Override
    public void disconnect() {
        if (channel != null) {
            goodbye();
            channel = null;
        }
        context.unbindService(this);
    }

    @Override
    public void goodbye() {
        send(GOODBYE, new JsonObject(), "wamp.close.system_shutdown");
    }

    @Override
    public <T> PendingCall<T> hello(Class<T> type) {
        CallRegistry.Subscriber<T> sub = registry.createSubscription(type);
        helloId = sub.requestId;
        JsonObject details = new JsonObject();
        details.addProperty("client_id", params.clientId);
        details.addProperty("redirect_uri", params.redirectUri);
        details.add("features", ParsedMessage.GSON.toJsonTree(params.features));
        // Sent as [HELLO, "spotify", details] with no request id, which is why helloId is stored.
        send(HELLO, "spotify", details);
        return sub.call;
    }

    @Override
    public <T> PendingCall<T> call(String uri, Object params, Class<T> type) {
        CallRegistry.Subscriber<T> sub = registry.createSubscription(type);
        // Sent as [CALL, request id, {}, uri, params]; the request id lets RESULT or ERROR in
        // onData find this call.
        send(CALL, sub.requestId.value, new JsonObject(), uri, params);
        return sub.call;
    }

    @Override
    public <T> PendingCall<T> call(String uri, Class<T> type) {
        return call(uri, app.remote.Constants.EMPTY, type);
    }

    @Override
    public <T> Subscription<T> subscribe(String uri, Class<T> type) {
        RequestId requestId = registry.nextRequestId();
        Subscription<T> subscription = new Subscription<>(requestId, this);
        // Kept in calls rather than subscriptions, so RESULT and ERROR never remove it; the
        // SUBSCRIBED reply later attaches the subscription id.
        registry.calls.put(requestId, new CallRegistry.SubscriptionCall<>(requestId, subscription, type));
        send(SUBSCRIBE, requestId.value, new JsonObject(), uri);
        return subscription;
    }

    @Override
    public <T> void unsubscribe(Subscription<T> subscription) {
        CallRegistry.SubscriptionCall<?> call = registry.calls.remove(subscription.requestId);
        // Sends UNSUBSCRIBE, with a new request id and the app's subscription id, only once
        // SUBSCRIBED has assigned a key; before that the subscription is only dropped locally.
        if (call != null && call.key != SubscriptionId.NONE) {
            registry.requestIds.remove(call.key);
            send(UNSUBSCRIBE, registry.nextRequestId().value, call.key.value);
        }
    }

    /**
     * Sends one message; a failure to send is reported to every call still waiting.
     */
    public void send(Object... fields) {
        byte[] data = ParsedMessage.encode(fields);
        try {
            channel.writeData(data, data.length);
        } catch (Exception e) {
            // Every waiting one-shot call gets the error, not only the one being sent, and the map
            // is cleared so none is answered later; entries in calls are left alone.
            for (CallRegistry.Subscriber<?> sub : registry.subscriptions.values()) {
                sub.call.deliverError(e);
            }
            registry.subscriptions.clear();
        }
    }

    @Override
    public void onData(byte[] data, int length) {
        RemoteWrapper message = new RemoteWrapper(new ParsedMessage(data, length));
        switch (message.getInt(0)) {
            case WELCOME:
                answer(helloId).deliver(message.getPayload(2));
                break;
            case ABORT:
                String reason = message.getString(2);
                // The reason at index 2 picks the error: ERROR_LOGGED_OUT becomes
                // LoggedOutException, and any other reason becomes a connection-terminated error
                // carrying that reason.
                answer(helloId).call.deliverError(ERROR_LOGGED_OUT.equals(reason)
                        ? new LoggedOutException() : new SpotifyConnectionTerminatedException(reason));
                break;
            case RESULT:
                // RESULT carries the request id at index 1 and the payload at 3; an unknown or
                // already answered id is ignored.
                CallRegistry.Subscriber<?> answered = answer(new RequestId(message.getInt(1)));
                if (answered != null) {
                    answered.deliver(message.getPayload(3));
                }
                break;
            case ERROR:
                // ERROR carries the failed request id at index 2 and its message at 4.
                CallRegistry.Subscriber<?> failed = answer(new RequestId(message.getInt(2)));
                if (failed != null) {
                    failed.call.deliverError(new SpotifyAppRemoteException(message.getString(4)));
                }
                break;
            case SUBSCRIBED:
                CallRegistry.SubscriptionCall<?> call = registry.getCall(new RequestId(message.getInt(1)));
                if (call != null) {
                    // Records the subscription id on the call and in requestIds, so EVENT
                    // messages, which carry only that id, can be routed.
                    call.key = new SubscriptionId(message.getInt(2));
                    registry.requestIds.put(call.key, call.requestId);
                }
                break;
            case EVENT:
                // EVENT carries the subscription id at index 1 and the payload at 4; deliverEvent
                // drops it when no subscription matches.
                deliverEvent(registry.getCallByKey(new SubscriptionId(message.getInt(1))), message);
                break;
        }
    }

    /**
     * Takes the waiting call with this id out of the registry.
     */
    public CallRegistry.Subscriber<?> answer(RequestId requestId) {
        // Removing rather than reading means each request is answered at most once; null means
        // nothing is waiting on that id.
        return registry.subscriptions.remove(requestId);
    }

    public <T> void deliverEvent(CallRegistry.SubscriptionCall<T> call, RemoteWrapper message) {
        if (call != null) {
            // Parses the payload into the type given to subscribe and delivers it as a success;
            // the subscription stays registered for later events.
            T data = ((app.remote.message.codec.parsed.ParsedPayload) message.getPayload(4)).toObject(call.type);
            call.subscription.deliverResult(new SuccessResult<>(data));
        }
    }
}
