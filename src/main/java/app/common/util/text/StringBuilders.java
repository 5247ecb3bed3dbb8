package app.common.util.text;

public final class StringBuilders {

    public static String concat(String first, String second) {
        return first + second;
    }

    public static StringBuilder wrap(String text) {
        return new StringBuilder(text);
    }

    /** The builder's text, then the formatted string resource and the separator. */
    public static String appendFormatted(androidx.fragment.app.Fragment context, int resId, Object[] args, StringBuilder builder, String separator) {
        return builder.append(context.getString(resId, args)).append(separator).toString();
    }
}
