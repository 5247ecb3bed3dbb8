/*
 * Lazily created shared fan-out for pairing events: each callback is relayed in list order to the
 * listeners in the public list, and callers add or remove entries directly.
 */
package app.pairing;

import app.bluetooth.scan.BondRequest;
import app.bluetooth.scan.PairingCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * Forwards pairing callbacks to all registered listeners
 */
public class SessionListenerGroup implements PairingCallback {

	public List<PairingCallback> listeners = new ArrayList<>();
	public static SessionListenerGroup instance;

	public static SessionListenerGroup getInstance() {
		if (instance == null) {
			instance = new SessionListenerGroup();
		}
		return instance;
	}

	@Override
	public void onBonded(BondRequest device) {
		// Listeners run synchronously; one that throws stops the rest from being notified, and
		// changing the list from inside a callback makes the for-each loop throw
		// ConcurrentModificationException.
		for (PairingCallback listener: listeners) {
			listener.onBonded(device);
		}
	}

	@Override
	public void onBondingStarted() {
		for (PairingCallback listener: listeners) {
			listener.onBondingStarted();
		}
	}

	@Override
	public void onBondNone() {
		for (PairingCallback listener: listeners) {
			listener.onBondNone();
		}
	}

	@Override
	public void onUnbonded() {
		for (PairingCallback listener: listeners) {
			listener.onUnbonded();
		}
	}

	@Override
	public void onBondFailed() {
		for (PairingCallback listener: listeners) {
			listener.onBondFailed();
		}
	}

}
