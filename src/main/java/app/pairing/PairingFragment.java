/*
 * Drives the headset pairing screen. It finds a headset either by a BLE scan through scanner or by
 * a classic (BT3) discovery through pairingController, shows one found headset or a list, and
 * bonds to the chosen one. onCreateView reads the model and flow arguments, wires the listeners
 * and starts scanning if Bluetooth is on; onResume retries while it was off. Scan results arrive
 * through the BleListener methods and bond events through scanCallback, and both move the
 * binding's pairing state between Instructions, Connect and SearchAgain. connectTo stops scanning
 * and starts bonding after a delay; success leads to showConnected, and failure leads to a retry
 * with pair-mode instructions or to showSearchError.
 */
package app.pairing;

import android.Manifest;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanSettings;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.jalbebex.backbeatcompanion.R;
import com.jalbebex.backbeatcompanion.ui.pairing.PairModeInstructionsActivity;
import com.jalbebex.backbeatcompanion.ui.pairing.ScanResultsActivity;

import app.bluetooth.device.Headset.DeviceModel;
import app.bluetooth.device.Headset;
import app.bluetooth.scan.BleListener;
import app.bluetooth.scan.BleScanner;
import app.bluetooth.scan.BondRequest;
import app.bluetooth.scan.DeviceScanner;
import app.bluetooth.scan.PairingCallback;
import app.databinding.HeadsetModels;
import app.headset.ui.BaseHeadsetActivity;
import app.headset.ui.BaseHeadsetFragment;
import app.model.DeviceSession;
import app.support.ColorUtils;
import app.support.DialogHelper;
import app.support.ServiceLocator;
import app.support.Tracker;
import app.ui.binding.PairingBinding;
import app.ui.home.HomeFragment;
import f.x.y;

import java.util.HashMap;
import java.util.Timer;

/**
 * Registered with SessionStateDispatcher in onCreateView so scanner events reach the BleListener
 * methods below, and removed again in onDestroy.
 */
public class PairingFragment extends BaseHeadsetFragment implements BleListener {
    // <editor-fold desc="Properties">
    private static final int REQUEST_LOCATION = 4919;
    private static final int REQUEST_INFO = 4920;
    private static final int REQUEST_PICK = 4921;
    /**
     * Milliseconds to wait before revealing the hint and action button while still on the
     * Instructions step; 8000 is eight seconds.
     */
    private static final long HINTS_DELAY = 8000;

    /**
     * Null means auto detect. startScanning then uses BLE and schedules the hint, and
     * updateHeadsetView leaves the rescan icon hidden.
     */
    public DeviceModel headsetType;
    /**
     * Stays DefaultFlow when the fragment was created without arguments.
     */
    public PairingFlow flowMode = PairingFlow.DefaultFlow;

    public Handler handler;
    public MenuItem rescanItem;

    /**
     * Set just before bonding starts in connectTo. onBondFailed retries only while it is true and
     * clears it first, so a second failure in a row shows the error.
     */
    public boolean waitingForConnection;
    public boolean bluetoothEnabled;
    /**
     * True when a device was already connected at creation. While true, onDeviceChanged reacts
     * only to the headset already selected; onConnectionChanged clears it.
     */
    public boolean hasBondedHeadset;

    public BleScanner scanner;
    public HeadsetListAdapter headsetAdapter;

    /**
     * Runs the BT3 discovery and bonding; it reports to SessionListenerGroup, which forwards to
     * scanCallback.
     */
    public DeviceScanner pairingController;

    /**
     * Pending auto-select of a single BT3 result; showHeadsetList cancels the previous one before
     * scheduling a new one.
     */
    public Timer scanTimer;
    /**
     * Drives startScanning's permission steps: 0 means not yet asked, 1 means the system prompt
     * was shown once, and 2 means the rationale dialog was shown. Example: denied once gives 1;
     * denied again with rationale shown gives 2 and the dialog; returning still denied goes back.
     */
    public int permissionRetries;
    // </editor-fold>


    // <editor-fold desc="Binding">
    public PairingBinding binding;

    /**
     * Each step carries the string resource mRes; the delayed hint only appears while the state is
     * Instructions.
     */
    public enum PairingStep {
        Connect(R.string.connect),
        Instructions(R.string.pairing_instructions),
        SearchAgain(R.string.pairing_search_again);

        public int mRes;
        PairingStep(int res) {
            mRes = res;
        }
    }
    // </editor-fold>

    /**
     * Choose between the default flow or a special case
     */
    public enum PairingFlow {
        /**
         * DefaultFlow picks BLE or BT3 by model, keeps a headset already shown and opens
         * HomeFragment once connected; SeparateFlow finishes the hosting activity with RESULT_OK
         * instead.
         */
        DefaultFlow,
        SeparateFlow //A special case: always scans with BT3
    }

    // <editor-fold desc="Life Cycle">

    /**
     * Creates a new pairing fragment
     */
    public static PairingFragment newInstance() {
        // Without arguments headsetType stays null (auto detect) and flowMode stays DefaultFlow.
        return new PairingFragment();
    }

    /**
     * Creates a new pairing fragment
     * @param device: Knows what model it will be
     * @param flow: The pairing flow to use
     */
    public static PairingFragment newInstance(DeviceModel device, PairingFlow flow) {
        // These keys must match those read back in onCreateView; both values are stored as
        // Serializable.
        Bundle args = new Bundle();
        args.putSerializable("com.jalbebex.backbeatcompanion.pairing.args.HEADSET_TYPE", device);
        args.putSerializable("com.jalbebex.backbeatcompanion.pairing.args.PAIRING_FLOW_MODE", flow);

        //Return
        PairingFragment fragment = new PairingFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public String[] getFragmentPermissions() {
        // Returns no permission list; the location permission is requested separately in
        // startScanning.
        return null;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_rescan, menu);
        super.onCreateOptionsMenu(menu, inflater);
        // The rescan item gets a custom action view, and clicks on such a view do not reach
        // onOptionsItemSelected by themselves, so they are routed there by hand. The item starts
        // transparent and hidden until updateHeadsetView reveals it for a known model.
        if (getToolbar2() != null) {
            rescanItem = getToolbar2().getMenu().findItem(R.id.rescan);
            rescanItem.setActionView(R.layout.menu_rescan);
            rescanItem.getActionView().setOnClickListener(view -> onOptionsItemSelected(rescanItem));
            rescanItem.getActionView().setAlpha(0.0f);
            rescanItem.setVisible(false);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Required for onCreateOptionsMenu to be called for this fragment.
        setHasOptionsMenu(true);

        // Data binding, titles and members
        binding = PairingBinding.inflate(inflater, container, false);
        binding.setProgress(R.string.searching_instructions);
        binding.setViewModel(this);
        getActivity().setTitle("");

        Bundle args = getArguments();
        if (args != null) {
            // When arguments exist but lack the flow key, flowMode becomes null. Tracking then
            // reports the BT3 screen, and startScanning takes its BLE default.
            headsetType = (DeviceModel) args.getSerializable("com.jalbebex.backbeatcompanion.pairing.args.HEADSET_TYPE"); //Can be null
            flowMode = (PairingFlow) args.getSerializable("com.jalbebex.backbeatcompanion.pairing.args.PAIRING_FLOW_MODE");
        }

        // Tracking
        if (flowMode == PairingFlow.DefaultFlow) {
            Tracker.trackScreen(new String[]{"Pairing", "BLE Scan"});
        } else {
            Tracker.trackScreen(new String[]{"Pairing", "BT3 Scan"});
        }

        // Initial state
        binding.setPairingState(PairingStep.Instructions);
        binding.includedHeader.image.setAlpha(0.0f);
        binding.actionButton.setAlpha(0.0f);

        // Set up list
        headsetAdapter = new HeadsetListAdapter();
        // A tap in the list shows that headset without the action button and connects half a
        // second later. handler is assigned further down in this method, before any tap can
        // arrive.
        headsetAdapter.listener = device -> {
            updateHeadsetView(device, false);
            handler.postDelayed(() -> connectTo(device), 500);
        };
        binding.deviceList.setLayoutManager(new LinearLayoutManager(getContext()));
        binding.deviceList.setAdapter(headsetAdapter);

        // Services
        scanner = ServiceLocator.getInstance().deviceManager.getSource(getContext());
        // Scanner events go to the shared dispatcher, which forwards them to its listeners,
        // including this fragment.
        scanner.listener = SessionStateDispatcher.getInstance();
        SessionStateDispatcher.getInstance().listeners.add(this);
        scanner.setTargetDevices(HeadsetModels.supportedModels);
        pairingController = ServiceLocator.getInstance().deviceManager.getManager(getContext());
        handler = new Handler(Looper.getMainLooper());
        hasBondedHeadset = (ServiceLocator.getInstance().deviceManager.getConnectedDevice() != null);

        // Check BT and start
        bluetoothEnabled = BluetoothAdapter.getDefaultAdapter().isEnabled();
        // Scanning starts only with Bluetooth on; otherwise onResume checks again on every resume
        // until it is.
        if (bluetoothEnabled) {
            startScanning();
        }

        return binding.getRoot();
    }



    @Override
    public void onResume() {
        super.onResume();
        if (!bluetoothEnabled) {
            bluetoothEnabled = BluetoothAdapter.getDefaultAdapter().isEnabled();
            if (bluetoothEnabled) {
                startScanning();
            }
        }
    }

    @Override
    public void onDestroy() {
        // Unhooks both listener paths and stops the BLE scan, so later callbacks no longer touch
        // this fragment's binding.
        SessionListenerGroup.getInstance().listeners.remove(scanCallback);
        SessionStateDispatcher.getInstance().listeners.remove(this);
        if (scanner != null) {
            scanner.stopScan();
        }
        super.onDestroy();
    }
    // </editor-fold>


    // <editor-fold desc="Public">

    /**
     * Click handler for the main button
     * @param aBoolean: Ignored
     */
    public void onConnectClicked(Boolean aBoolean) {
        // The argument is ignored. The headset held as the binding's animator is bonded, and
        // connectTo returns at once when none is set.
        connectTo(binding.getAnimator());
    }

    /**
     * If the main (back) activity is pressed.
     * @return True if this class has handled it, otherwise false.
     */
    @Override
    public boolean handleBackPress() {
        // Stops both the BLE scan and BT3 discovery, yet returns false, reporting the press as not
        // handled.
        if (scanner != null) {
            scanner.stopScan();
            pairingController.cancelScan();
        }

        return false;
    }

    // </editor-fold>


    // <editor-fold desc="BLE Listener">
    @Override
    public void onScanStarted() {
        //Hides the menu icon
        if (rescanItem != null) {
            y.a(rescanItem.getActionView(), 0.0f, 200, () -> rescanItem.setVisible(false));
        }

        // The result list is hidden and the ring animation runs while searching; onScanStopped
        // stops the animation.
        binding.deviceList.setVisibility(View.INVISIBLE);
        binding.ringAnimation.startAnimation();
    }

    @Override
    public void onDeviceFound(BondRequest device) {
        // setConnected(true) is applied only when a headset is already held. showFoundHeadset is
        // skipped when the fragment is not attached, because it needs the context.
        if (binding.getAnimator() != null) {
            binding.setConnected(true);
        }

        if (isAdded()) {
            binding.setScanning(false);
            showFoundHeadset(device);
        }
    }

    @Override
    public void onDeviceChanged(Headset headset) {
        //If this is the headset, or we are not connected then pick / show
        BondRequest item = binding.getAnimator();
        // Matches the changed headset to the selected one by its device address or by any of its
        // other addresses; a match ends the BT3 discovery and shows the connected state.
        if (item != null && (headset.bluetoothDevice.getAddress().equals(item.address) || headset.addresses.contains(item.address))) {
            pairingController.cancelScan();
            showConnected();
        } else if (!hasBondedHeadset) {
            String address = headset.bluetoothDevice.getAddress();
            BondRequest device = new BondRequest(this.getContext(), address, headset.model, headset.colorCode, headset.name);
            binding.setAnimator(device);
            DeviceSession session = new DeviceSession(headset);
            binding.includedHeader.setItem(session);
            y.a(binding.includedHeader.image, 800);
            y.b(binding.actionButton, 200);

            pairingController.cancelScan();
            showConnected();
        }
    }

    @Override
    public void onScanStopped() {
        binding.ringAnimation.stopAnimation();
    }

    @Override
    public void onConnectionChanged() {
        // After this, onDeviceChanged adopts any headset, not only the selected one.
        hasBondedHeadset = false;
    }
    // </editor-fold>


    // <editor-fold desc="Events">
    public PairingCallback scanCallback = new PairingCallback() {
        @Override
        public void onBonded(BondRequest device) {
            // Each bonded report re-evaluates the whole set of found devices, not just this one.
            showHeadsetList(PairingFragment.this, device);
        }

        @Override
        public void onUnbonded() {
            // The error is shown only while pairingController.cancelled is false.
            if (!pairingController.cancelled) {
                showSearchError();
            }
        }

        @Override
        public void onBondFailed() {
            // Show the pairing mode instructions and search for the same device again meanwhile
            if (waitingForConnection) {
                waitingForConnection = false;

                // The animator holds the headset chosen for bonding; without it there is nothing
                // to retry.
                BondRequest device = binding.getAnimator();
                if (device == null) {
                    showSearchError();
                } else {

                    //Remember the model
                    DeviceModel model = device.deviceType;

                    // The instructions screen is launched only while attached; its REQUEST_INFO
                    // result restarts the ring animation.
                    if (isAdded() && !isDetached()) {
                        //Show the modal
                        Intent intent = new Intent(getContext(), PairModeInstructionsActivity.class);
                        intent.putExtra("com.jalbebex.backbeatcompanion.pairing.args.HEADSET_TYPE", model);
                        startActivityForResult(intent, REQUEST_INFO);
                    }

                    //Start over
                    BondRequest target = binding.getAnimator();
                    // Resets the controller for a fresh search aimed at the same headset:
                    // scanCount is set to 0, maxScans to 3, and old results are cleared so
                    // showHeadsetList counts only new ones. Discovery is stopped before it is
                    // started again.
                    pairingController.scanCount = 0;
                    pairingController.maxScans = 3;
                    pairingController.targetDevice = target;
                    pairingController.cancelled = false;
                    pairingController.getDevices().clear();
                    pairingController.stopDiscovery();
                    pairingController.startDiscovery();
                }
            } else {
                showSearchError();
            }
        }

        @Override
        public void onBondingStarted() { }

        @Override
        public void onBondNone() { }
    };
    // </editor-fold>


    // <editor-fold desc="Devices">

    /**
     * Choose what pairing approach to use
     */
    public final void startScanning() {

        //Check permissions
        if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            // The rationale dialog is shown at most once, because permissionRetries becomes 2.
            // Confirm opens the app settings, whose return reruns this method, and cancel leaves
            // the screen.
            if (permissionRetries <= 1 && shouldShowRequestPermissionRationale(Manifest.permission.ACCESS_FINE_LOCATION)) {
                permissionRetries = 2;
                DialogHelper.showDialog(getContext(), R.string.pairing_rationale_title, R.string.pairing_rationale_text, R.string.pairing_rationale_to_settings, R.string.cancel,
                        ColorUtils.getThemeColor(getContext(), R.attr.colorAccent), new DialogHelper.DialogListener() {
                            @Override
                            public void onConfirm() { openAppSettings(PairingFragment.this); }

                            @Override
                            public void onCancel() { navigateBack(PairingFragment.this); }
                        });
            } else if (permissionRetries == 0) {
                // First denial with no rationale: ask the system once and count it.
                permissionRetries++;
                requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, REQUEST_LOCATION);
            } else {
                // Every other denial leaves the screen through the activity's back handling.
                if (getActivity() != null) {
                    getActivity().onBackPressed();
                }
            }
        } else {
            //Should we use BLE or BT3?
            boolean useBle;
            // Example: DefaultFlow with headsetType null gives BLE; a model whose usesBle() is
            // false gives BT3; SeparateFlow gives BT3; a null flowMode gives BLE.
            if (flowMode == PairingFlow.DefaultFlow) {
                useBle = headsetType == null || headsetType.usesBle();
            } else if (flowMode == PairingFlow.SeparateFlow) {
                useBle = false; //This is the exception - always jump right to BT3
            } else {
                useBle = true; //Default
            }

            if (useBle) {
                //Restart the BLE scan unless one is running
                scanner.seenDevices.clear();
                if (!scanner.scanning) {
                    BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
                    BluetoothLeScanner leScanner = adapter.getBluetoothLeScanner();
                    ScanSettings settings = new ScanSettings.Builder().setScanMode(ScanSettings.SCAN_MODE_BALANCED).build();
                    if (leScanner != null) {
                        // A null filter list means no filtering; results go to
                        // scanner.scanCallback. The scanner's listener is the dispatcher, so
                        // onScanStarted reaches this fragment through it.
                        leScanner.startScan(null, settings, scanner.scanCallback);
                    }
                    scanner.scanning = true;
                    BleListener listener = scanner.listener;
                    if (listener != null) {
                        listener.onScanStarted();
                    }
                }
            } else {
                // scanCallback is registered before discovery starts so no bond event is missed.
                // The boolean from startScan(3) decides between the started and stopped UI.
                SessionListenerGroup.getInstance().listeners.add(scanCallback);
                pairingController.listener = SessionListenerGroup.getInstance();
                if (pairingController.startScan(3)) {
                    onScanStarted();
                } else {
                    onScanStopped();
                }
            }

            //Show a hint if auto detecting
            if (headsetType == null) {
                // Same logic as scheduleHintReveal: after HINTS_DELAY, and only if still on
                // Instructions, the scanning hint and action button appear.
                handler.postDelayed(() -> {
                    if (binding.getPairingState() == PairingStep.Instructions) {
                        binding.setScanning(true);
                        y.a(binding.actionButton, 200);
                    }
                }, HINTS_DELAY);
            }
        }
    }


    public final void showFoundHeadset(BondRequest device) {
        // A headset found by the scan is shown together with the action button, unlike a manual
        // pick.
        updateHeadsetView(device, true);
    }

    /**
     * Called from found and manual select
     * @param device: Device motioned in prompt
     * @param showButton: Whether to show button
     */
    public final void updateHeadsetView(BondRequest device, boolean showButton) {
        // Skips all work once detached or without a context, since the scan may report after the
        // screen has gone.
        if (!isDetached() && getContext() != null) {

            //Shows the rescan menu icon
            if (headsetType != null && rescanItem != null) {
                rescanItem.setVisible(true);
                y.a(rescanItem.getActionView(), 200);
            }

            //In the default flow an already selected headset is kept
            if (flowMode != PairingFlow.DefaultFlow || binding.getAnimator() == null) {

                binding.deviceList.setVisibility(View.INVISIBLE);
                binding.setPairingState(PairingStep.Connect);
                binding.ringAnimation.stopAnimation();

                DeviceSession session = new DeviceSession(device);
                binding.setAnimator(device);
                binding.includedHeader.setItem(session);

                // The BbFit350 model has its own found message.
                if (headsetType == DeviceModel.BbFit350) {
                    binding.setProgress(R.string.searching_found_bbfit350);
                } else {
                    binding.setProgress(R.string.searching_found);
                }

                // Once a headset is shown, the BT3 discovery is cancelled so it stops adding
                // results.
                pairingController.cancelScan();
                y.a(binding.includedHeader.image, 800);
                if (showButton) {
                    y.a(binding.actionButton, 800);
                }
            }
        }
    }

    /**
     * Picks that item and try to connect to it
     * @param device: Device to connect to
     */
    public final void connectTo(BondRequest device) {
        // Null is ignored, so a click with no headset selected does nothing.
        if (device == null) {
            return;
        }

        if (headsetType != null) {
            headsetType.usesBle();
        }

        //Stop BLE
        if (scanner != null) {
            // The BLE scan is stopped so it does not report new headsets during bonding.
            scanner.stopScan();
        }

        //Listen for pairing events
        SessionListenerGroup.getInstance().listeners.add(scanCallback);
        pairingController.listener = SessionListenerGroup.getInstance();
        // Cleared so the view leaves the connected look while bonding runs.
        binding.setConnected(false);

        //Let the animation play a bit
        handler.postDelayed(() -> {

            //Show spinner
            binding.ringAnimation.startAnimation();
            if (rescanItem != null) {
                y.b(rescanItem.getActionView(), 200);
            }
            y.b(binding.actionButton, 200);
            binding.setPairingState(PairingStep.Connect);
            binding.setProgress(R.string.pairing_connecting);

            //Try to pair and connect
            waitingForConnection = true;
            device.startBonding(SessionListenerGroup.getInstance());
        }, 500);
    }
    // </editor-fold>


    // <editor-fold desc="Navigation">

    /**
     * Callback to set from parent activities
     * @param requestCode: Code that identifies the pending intent
     * @param resultCode: Result of the operation, usually Activity.RESULT_OK
     * @param data: Any additional data from the sending activity
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // REQUEST_LOCATION returns from the app settings screen and rechecks the permission.
        if (requestCode == REQUEST_LOCATION) {
            startScanning();
        } else if (requestCode == REQUEST_INFO) {
            //Let the animation play again
            binding.ringAnimation.startAnimation();
        } else if (requestCode == REQUEST_PICK && resultCode == Activity.RESULT_OK) {
            //Pick the result and connect to it
            binding.setAnimator(null);
            binding.setConnected(false);
            BondRequest device = ScanResultsActivity.getBondableDevice(data);
            updateHeadsetView(device, false);
            handler.postDelayed(() -> connectTo(device), 500);
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Goes to the app settings
     * @param fragment: Fragment prompting
     */
    public static void openAppSettings(PairingFragment fragment) {
        if (fragment.getActivity() == null) {
            return;
        }

        // Opens this app's details page through a package URI. resolveActivity is checked first
        // because starting an intent that nothing handles throws ActivityNotFoundException.
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.fromParts("package", fragment.getActivity().getApplicationContext().getPackageName(), null);
        intent.setData(uri);
        if (intent.resolveActivity(fragment.getActivity().getPackageManager()) != null) {
            fragment.startActivityForResult(intent, REQUEST_LOCATION);
        }
    }

    /**
     * Navigates back to the caller
     * @param fragment: Fragment prompting
     */
    public static void navigateBack(PairingFragment fragment) {
        // Leaves through the activity's back handling, used when the rationale dialog is
        // cancelled.
        if (fragment.getActivity() != null) {
            fragment.getActivity().onBackPressed();
        }
    }


    /**
     * Handles a selection, restarting the scan for the rescan item
     * @param item: Menu item selected
     * @return The result of the super implementation
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Rescan restarts only the BT3 discovery, not the BLE scan. It clears the selected
        // headset, and the Instructions state is set in the callback passed with the action button
        // rather than at once.
        if (item.getItemId() == R.id.rescan) {

            //Mimic restart scan
            pairingController.cancelScan();
            binding.setAnimator(null);
            binding.setProgress(R.string.searching_instructions);
            y.b(binding.includedHeader.image, 200);
            y.a(binding.actionButton, 0.0f, 200,
                    () -> binding.setPairingState(PairingStep.Instructions));
            if (pairingController.startScan(3)) {
                onScanStarted();
            } else {
                onScanStopped();
            }

            //Show a hint if auto detecting
            if (headsetType == null) {
                scheduleHintReveal();
            }
        }

        // The super result is returned for every item, rescan included.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Reruns startScanning whatever the grant result; it rechecks the permission itself and
        // uses permissionRetries to decide the next step.
        if (requestCode == REQUEST_LOCATION) {
            startScanning();
        }

        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
    // </editor-fold>

    // <editor-fold desc="Helpers">

    /**
     * Resets the view and starts scanning again
     */
    public void restartScan() {
        // Clears the header and selection and returns to Instructions before scanning, so the
        // permission check and the BLE or BT3 choice are applied again.
        binding.setPairingState(PairingStep.Instructions);
        binding.includedHeader.setItem(null);
        binding.setAnimator(null);
        binding.setProgress(R.string.searching_instructions);
        startScanning();
    }

    /**
     * Schedule hint reveal logic
     */
    public final void scheduleHintReveal() {
        // The check runs when the delay ends, so the hint stays hidden if a headset was shown in
        // the meantime.
        handler.postDelayed(() -> {
            if (binding.getPairingState() == PairingStep.Instructions) {
                binding.setScanning(true);
                y.a(binding.actionButton, 200);
            }
        }, HINTS_DELAY);
    }

    // </editor-fold>

    // <editor-fold desc="BT3 Events">

    /**
     * Shows the found devices, or auto selects a single one after a delay
     * @param fragment: MVVM model to update
     * @param item: Device reported by the scan
     */
    public static void showHeadsetList(PairingFragment fragment, BondRequest item) {
        // Example: one device found schedules AutoSelectTask after 3000 ms; another report while
        // one device is found cancels it and schedules a new one; two or more show the list
        // instead.
        if (!fragment.isAdded()) {
            return;
        }

        fragment.binding.setScanning(false);
        HashMap<String, BondRequest> list = fragment.pairingController.getDevices();
        // The count comes from the controller's found devices, not from the device passed in.
        if (list.size() == 1) {

            if (fragment.scanTimer != null) {
                fragment.scanTimer.cancel();
            }

            fragment.scanTimer = new Timer();
            fragment.scanTimer.schedule(new AutoSelectTask(fragment), 3000L);
        } else {

            // The list is refilled from the HashMap's values, so its order is not defined.
            fragment.binding.setProgress(R.string.searching_delay);
            fragment.binding.deviceList.setVisibility(View.VISIBLE);
            HeadsetListAdapter adapter = fragment.headsetAdapter;
            adapter.items.clear();
            adapter.items.addAll(list.values());
            adapter.notifyDataSetChanged();
            y.b(fragment.binding.actionButton, 200);
            Tracker.trackScreen(new String[]{"Pairing", "Select Your Headset", "BT3 List"});
        }
    }

    public final void showConnected() {

        binding.ringAnimation.stopAnimation();
        binding.setProgress(R.string.pairing_connected);
        // In DefaultFlow the connected message stays for 2000 ms before HomeFragment replaces this
        // screen; the cast requires the host to be a BaseHeadsetActivity.
        if (flowMode == PairingFlow.DefaultFlow) {
            handler.postDelayed(() -> {
                if (getActivity() != null && !isDetached()) {
                    HomeFragment fragment = new HomeFragment();
                    ((BaseHeadsetActivity) getActivity()).replaceFragment(fragment);
                }
            }, 2000L);
        } else {
            //Separate flow: finish the overlay activity with a result
            Activity activity = getActivity();
            if (activity != null) {
                activity.setResult(Activity.RESULT_OK);
                activity.finish();
            }
        }
    }

    public final void showSearchError() {
        // SearchAgain is the only error state; it stops the animation and shows the action button
        // for another try.
        binding.setPairingState(PairingStep.SearchAgain);
        binding.ringAnimation.stopAnimation();
        binding.setProgress(R.string.pairing_error);
        y.a(binding.actionButton, 200);
    }

    // </editor-fold>
}
