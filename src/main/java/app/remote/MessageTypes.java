/*
 * Groups four empty marker interfaces for the request, response, event and failure kinds.
 */
package app.remote;

public interface MessageTypes {
	interface Request {}
	interface Response  {}
	interface Event {}
	interface Failure {}
}
