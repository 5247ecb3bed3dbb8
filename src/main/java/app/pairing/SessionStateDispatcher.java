/*
 * Lazily created shared relay for BLE scan events that keeps a LiveData list of found devices and
 * forwards each event to its listeners. A scan start publishes an empty list, each found device is
 * appended and republished, and a stop leaves the list as it is.
 */
package app.pairing;

import androidx.lifecycle.MutableLiveData;

import app.bluetooth.scan.BleListener;
import app.bluetooth.scan.BondRequest;

import java.util.ArrayList;
import java.util.List;

public class SessionStateDispatcher implements BleListener {

	public static SessionStateDispatcher instance;
	public MutableLiveData<ArrayList<BondRequest>> headsetList = new MutableLiveData<>();
	public List<BleListener> listeners = new ArrayList<>();

	public static SessionStateDispatcher getInstance() {
		if (instance == null) {
			instance = new SessionStateDispatcher();
		}
		return instance;
	}

	@Override
	public void onDeviceFound(BondRequest device) {
		ArrayList<BondRequest> list = headsetList.getValue();
		if (list == null) {
			list = new ArrayList<>();
		}

		list.add(device);
		// setValue must run on the main thread; the same list object is mutated and set again so
		// observers are notified.
		headsetList.setValue(list);

		for (BleListener listener : listeners) {
			listener.onDeviceFound(device);
		}
	}

	@Override
	public void onScanStarted() {
		headsetList.setValue(new ArrayList<>());

		for (BleListener listener : listeners) {
			listener.onScanStarted();
		}
	}

	@Override
	public void onScanStopped() {
		for (BleListener listener : listeners) {
			listener.onScanStopped();
		}
	}

}
