package app.common.util.text;

public final class StringBuilders {

    public static String concat(String first, String second) {
        return first + second;
    }
}
