package musicservice;

/**
 * Music service errors.
 */
public enum ServiceError {
    /**
     * There is no internet connection.
     */
    NoInternet,

    /**
     * The user cannot be authenticated.
     */
    AuthError,

    /**
     * A different error has occurred.
     */
    Other
}
