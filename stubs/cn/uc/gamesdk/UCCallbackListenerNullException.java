/*
 * Part of the stand-in for the UC game SDK (see UCGameSDK), which this project does not rebuild.
 */
package cn.uc.gamesdk;

/** Thrown when a call that answers through a listener is given none. */
public class UCCallbackListenerNullException extends Exception {
	public UCCallbackListenerNullException(String message) {
		super(message);
	}
}
