/*
 * Tracks outgoing requests by id. A shared atomic counter hands out request ids, and three
 * concurrent maps link request ids to subscribers, request ids to subscription calls, and
 * subscription ids back to request ids. createSubscription takes the next id, wraps a new
 * PendingCall in a Subscriber and registers it. After that, deliver turns an incoming payload into
 * a success or error result on that call. Lookup by subscription id goes through requestIds first
 * and then through calls.
 */
package app.remote.connection;

import app.remote.ids.RequestId;
import app.remote.ids.SubscriptionId;
import app.remote.message.Payload;
import app.remote.message.codec.parsed.ParsedPayload;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

public class CallRegistry {

    /**
     * Starts at zero, and getAndIncrement keeps ids unique across threads, so the first three
     * requests get 0, 1 and 2.
     */
    public final AtomicInteger requestCounter = new AtomicInteger(0);

    public final Map<RequestId, Subscriber<?>> subscriptions = new ConcurrentHashMap();
    public final Map<RequestId, SubscriptionCall<?>> calls = new ConcurrentHashMap();
    public final Map<SubscriptionId, RequestId> requestIds = new ConcurrentHashMap();

    public RequestId nextRequestId() {
        int id = requestCounter.getAndIncrement();
        return new RequestId(id);
    }

    public SubscriptionCall<?> getCall(RequestId id) {
        return this.calls.get(id);
    }

    public <T> Subscriber<T> createSubscription(final Class<T> klass) {
        RequestId requestId = nextRequestId();
        final PendingCall<T> call = new PendingCall<>(requestId);
        Subscriber<T> sub = new Subscriber<>(requestId, call, klass);
        subscriptions.put(sub.requestId, sub);
        return sub;
    }

    public SubscriptionCall<?> getCallByKey(SubscriptionId key) {
        // The null check matters because ConcurrentHashMap.get throws NullPointerException on a
        // null key, so an unknown subscription id yields null instead.
        RequestId requestId = this.requestIds.get(key);
        return requestId != null ? this.calls.get(requestId) : null;
    }

    public Subscriber<?> getSubscription(RequestId requestId) {
        return this.subscriptions.get(requestId);
    }

    public static class Subscriber<T> {

        public final RequestId requestId;
        public final PendingCall<T> call;
        public final Class<T> type;

        public Subscriber(RequestId requestId, PendingCall<T> subscription, Class<T> type) {
            Objects.requireNonNull(requestId);
            this.requestId = requestId;
            Objects.requireNonNull(subscription);
            this.call = subscription;
            this.type = type;
        }

        public void deliver(Payload payload) {
            // a payload of the wrong kind is not reported through the call
            ParsedPayload response = (ParsedPayload) payload;
            // toObject converts the payload to the subscriber's type, and any exception it throws
            // reaches the call as an error instead of propagating.
            try {
                T payloadData;
                payloadData = (T) response.toObject(this.type);
                SuccessResult result = new SuccessResult(payloadData);
                this.call.deliverResult(result);
            } catch (Exception error) {
                this.call.deliverError(error);
            }
        }

        @Override
        public boolean equals(Object object) {
            // Two subscribers are equal when their request ids are equal, and hashCode uses the
            // id's value to match.
            return object instanceof Subscriber ? this.requestId.equals(((Subscriber) object).requestId) : false;
        }

        @Override
        public int hashCode() {
            return this.requestId.value;
        }
    }

    public static class SubscriptionCall<T> {
        public final Class<T> type;
        public final RequestId requestId;
        public SubscriptionId key;
        public final Subscription<T> subscription;

        public SubscriptionCall(RequestId requestId, Subscription<T> subscription, Class<T> type) {
            // Starts as SubscriptionId.NONE until a real key is assigned, and key is the only
            // mutable field.
            this.key = SubscriptionId.NONE;
            this.type = type;
            Objects.requireNonNull(requestId);
            this.requestId = requestId;
            Objects.requireNonNull(subscription);
            this.subscription = subscription;
        }

        @Override
        public boolean equals(Object object) {
            return object instanceof SubscriptionCall ? this.requestId.equals(((SubscriptionCall) object).requestId) : false;
        }

        @Override
        public int hashCode() {
            return this.requestId.value;
        }
    }
}
