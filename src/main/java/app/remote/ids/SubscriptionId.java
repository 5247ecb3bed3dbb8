package app.remote.ids;

/**
 * The id the remote side gives a subscription; its events carry it.
 */
public class SubscriptionId {
    public static final SubscriptionId NONE = new SubscriptionId(-1);

    public final int value;

    public SubscriptionId(int value) {
        this.value = value;
    }

    @Override
    public boolean equals(Object object) {
        return object instanceof SubscriptionId && ((SubscriptionId) object).value == value;
    }

    @Override
    public int hashCode() {
        return value;
    }
}
