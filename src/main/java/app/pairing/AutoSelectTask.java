/*
 * Timer callback that, on the fragment's handler, auto-selects a headset only when the pairing
 * controller's device map holds exactly one entry; with zero or several it does nothing.
 */
package app.pairing;

import java.util.HashMap;
import java.util.TimerTask;

import app.bluetooth.scan.BondRequest;

public class AutoSelectTask extends TimerTask {
	public final PairingFragment controller;
	
	public AutoSelectTask(PairingFragment controller) {
		this.controller = controller;
	}

	@Override public void run() {
		controller.handler.post(() -> {
			HashMap<String, BondRequest> h = controller.pairingController.getDevices();

			if (h.size() == 1) {
				// Select the only headset that was found
				controller.updateHeadsetView(h.values().iterator().next(), true);
			}
		});
	}
}
