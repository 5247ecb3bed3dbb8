package app.remote.ids;

/**
 * The id of one request to the remote side; answers carry it back.
 */
public class RequestId {
    public final int value;

    public RequestId(int value) {
        this.value = value;
    }

    @Override
    public boolean equals(Object object) {
        return object instanceof RequestId && ((RequestId) object).value == value;
    }

    @Override
    public int hashCode() {
        return value;
    }
}
