/*
 * String pair for key-value lists; both fields start as empty strings, so the getters return null
 * only if null is passed or assigned.
 */
package app.model;

public class KeyValue {

    public String key = "";

    public String getKey() {
        return key;
    }

    public String value = "";

    public String getValue() {
        return value;
    }

    public KeyValue() {
    }

    public KeyValue(String key, String value) {
        this.key = key;
        this.value = value;
    }
}
