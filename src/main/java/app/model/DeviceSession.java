/*
 * Describes one connected or bonding headset for the UI and carries it between components as a
 * Parcelable. Sessions are built from a Headset, a BondRequest or a Parcel, and map the stored
 * model bytes and color code to a model-name string and a product image. Static state shared by
 * all sessions holds two main-thread handlers for timed button actions and a weak map from label
 * views to the action each shows. updateButtonView uses both to refresh those labels every 50 ms
 * until the view is bound to another action.
 */
package app.model;

import android.os.Handler;
import android.os.Looper;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.jalbebex.backbeatcompanion.R;
import com.jalbebex.backbeatcompanion.service.custombutton.CustomButtonEventService;

import app.bluetooth.device.Headset;
import app.bluetooth.device.Headset.ButtonAction;
import app.bluetooth.device.Headset.DeviceModel;
import app.bluetooth.device.Headset.Language;
import app.bluetooth.scan.BondRequest;
import app.custombutton.CustomButtonAction;
import app.settings.battery.BatteryMode;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;

public class DeviceSession implements Parcelable {

    /**
     * One Handler per ticking action, both on the main looper, so the delayed refreshes posted by
     * updateButtonView run on the UI thread and may touch views.
     */
    public static Map<ButtonAction, Handler> timers = new HashMap<>();

    /**
     * Weak keys let a discarded TextView drop out without explicit removal; the value is the
     * action most recently bound to that view, and it is what stops stale refresh loops.
     */
    public static Map<TextView, ButtonAction> buttonViews = new WeakHashMap<>();

    static {
        timers.put(ButtonAction.Timer, new Handler(Looper.getMainLooper()));
        timers.put(ButtonAction.Stopwatch, new Handler(Looper.getMainLooper()));
    }

    /**
     * Passing null removes every pending callback and message from each handler, ending all
     * running label refresh loops at once.
     */
    public static void clearHandlers() {

        for (Handler h : timers.values()) {
            h.removeCallbacksAndMessages(null);
        }
    }

    public String address = "";
    public String name;
    public byte[] modelCode;
    public String label;
    public String pinCode = "";
    public String passKey = "";
    public Language language;
    public long timeout;
    public long startTime;
    public BatteryMode listenMode;
    public int colorCode;
    public ButtonAction primaryAction;
    public ButtonAction secondaryAction;
    public int maxVolume;

    public Date date;

    /**
     * Returns -1 when the bytes map to no model or to an ordinal outside 0 to 8; otherwise returns
     * the model-name string resource for that ordinal.
     */
    public int getModelNameId() {

        DeviceModel model = DeviceModel.fromBytes(modelCode);

        if (model == null) {
            return -1;
        }

        int id = -1;

        // cases are DeviceModel ordinals
        switch (model.ordinal()) {
            case 5:
                id = R.string.type_fit_3200;
                break;

            case 3:
                id = R.string.type_fit_6100;
                break;

            case 2:
                id = R.string.type_go_800;
                break;

            case 1:
                id = R.string.type_go_400;
                break;

            case 6:
                id = R.string.type_fit_2100;
                break;

            case 4:
                id = R.string.type_fit_3150;
                break;

            case 0:
                id = R.string.type_fit_3100;
                break;

            case 8:
                id = R.string.type_fit_350;
                break;

            case 7:
                id = R.string.type_pro_5100;
                break;
        }

        return id;
    }

    /**
     * Picks the image first by model ordinal and then by colorCode, returning 0 when no case
     * matches.
     */
    public int getImageId() {

        DeviceModel model = DeviceModel.fromBytes(modelCode);

        if (model == null) {
            return 0;
        }

        int id = 0;

        // cases are DeviceModel ordinals
        switch (model.ordinal()) {
            case 5:
                // colorCode is compared with character codes here, so '0' means 48 and '1' means
                // 49; a color of plain 0 or 1 matches neither case and leaves id at 0.
                switch (colorCode) {
                    case '0':
                        id = R.drawable.bb_fit_3200_black;
                        break;

                    case '1':
                        id = R.drawable.bb_fit_3200_azure;
                        break;
                }
                break;

            case 8:
                id = R.drawable.bb_fit_350_black;
                break;

            case 7:
                id = R.drawable.bb_pro_5100_black;
                break;

            case 1:

                switch (colorCode) {
                    case '0':
                        id = R.drawable.bb_go_400_black;
                        break;
                    case '1':
                        id = R.drawable.bb_go_400_white;
                        break;
                    case '2':
                        id = R.drawable.bb_go_400_black;
                        break;
                }

                break;

            case 2:

                switch (colorCode) {
                    case '0':
                        id = R.drawable.bb_go_800_black;
                        break;
                    case '1':
                        id = R.drawable.bb_go_800_white;
                        break;
                    case '2':
                        id = R.drawable.bb_go_800_navy;
                        break;
                }

                break;

            // Unlike most models, a color that matches no case here still yields an image through
            // the default branch.
            case 3:
                switch (colorCode) {
                    case '0':
                    case '1':
                        id = R.drawable.bb_fit_6100_pattern;
                        break;
                    case '2':
                        id = R.drawable.bb_fit_6100_black;
                        break;
                    case '3':
                        id = R.drawable.bb_fit_6100_camo;
                        break;
                    default:
                        id = R.drawable.bb_pro_5100_black;
                        break;
                }
                break;

            case 0:
                switch (colorCode) {
                    case '0':
                        id = R.drawable.bb_fit_3100_red;
                        break;
                    case '1':
                        id = R.drawable.bb_fit_3100_grey;
                        break;
                }
                break;

            case 4:
                switch (colorCode) {
                    case '0':
                        id = R.drawable.bb_fit_3150_black;
                        break;

                    case '1':
                        id = R.drawable.bb_fit_3150_blue;
                        break;
                }
                break;

            // This model's colors are matched as plain integers 0 to 3, not character codes; any
            // other value falls back to the default image.
            case 6:
                switch (colorCode) {
                    case 0:
                        id = R.drawable.bb_fit_2100_gray;
                        break;

                    case 1:
                        id = R.drawable.bb_fit_2100_black;
                        break;

                    case 2:
                        id = R.drawable.bb_fit_2100_blue;
                        break;

                    case 3:
                        id = R.drawable.bb_fit_2100_lava_black;
                        break;

                    default:
                        id = R.drawable.bb_fit_2100_black;
                        break;
                }
                break;

            default:
                break;
        }

        return id;
    }

    public DeviceSession() {
    }

    //***** PARCELABLE *****
    public static final Parcelable.Creator<DeviceSession> CREATOR = new Parcelable.Creator<DeviceSession>() {
        // Rebuilds a session by reading the parcel in the order writeToParcel wrote it.
        public DeviceSession createFromParcel(Parcel in) {
            return new DeviceSession(in);
        }

        public DeviceSession[] newArray(int size) {
            return new DeviceSession[size];
        }
    };

    /**
     * True when the headset lists this session's address among its addresses; a null headset never
     * matches.
     */
    public final boolean matches(Headset headset) {

        return headset != null && headset.addresses.contains(address);
    }

    public Language getLanguage() {
        return language;
    }

    /**
     * The headset's first address becomes the session's key for matches and equals, so addresses
     * must hold at least one entry.
     */
    public DeviceSession(Headset headset) {
        name = headset.name;
        address = headset.addresses.get(0);
        modelCode = headset.model.toBytes();
        colorCode = headset.colorCode;
        language = headset.language;
        timeout = 60000L;
        listenMode = BatteryMode.ListenTime;
        startTime = System.currentTimeMillis();
        label = headset.firmwareVersion;

        // A missing build number or serial becomes "000000", so pinCode and passKey are never null
        // after this constructor.
        pinCode = headset.buildNumber == null ? "000000" : headset.buildNumber;
        passKey = headset.serial == null ? "000000" : headset.serial;

        // When the primary action is VolumeUp, both primary and secondary become None, since each
        // line tests the primary action; otherwise each keeps the headset's own action.
        primaryAction = headset.primaryAction == ButtonAction.VolumeUp ? ButtonAction.None : headset.primaryAction;
        secondaryAction = headset.primaryAction == ButtonAction.VolumeUp ? ButtonAction.None : headset.secondaryAction;

        this.maxVolume = 15;
    }

    /**
     * Binds view to action in buttonViews, then sets the view's visibility and text from the
     * action's ordinal and the matching custom button command. For ordinals 2 and 3 it reposts
     * itself through the action's handler every 50 ms. Each tick first checks that buttonViews
     * still maps the view to the same action, so binding the view to another action, or clearing
     * the handlers, ends the loop. A null action is recorded but leaves the view unchanged.
     */
    public static void updateButtonView(final ButtonAction action, final TextView view, boolean forceVisible) {

        final Handler handler = timers.get(action);

        buttonViews.put(view, action);

        if (action != null) {

            CustomButtonAction command = CustomButtonEventService.buttonActions.get(action);

            // cases are ButtonAction ordinals
            switch (action.ordinal()) {

                // Always visible; shows the edit prompt while the command is inactive and
                // forceVisible is false, otherwise the command's label. command must be non-null
                // here.
                case 2:
                    view.setVisibility(View.VISIBLE);
                    if (!command.isActive() && !forceVisible) {
                        view.setText(R.string.custom_button_edit);
                    } else {
                        view.setText(command.getLabel());
                    }
                    // Only actions with an entry in timers get a handler, so only they keep
                    // refreshing; other actions are drawn once.
                    if (handler != null) {
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                ButtonAction updatedAction = buttonViews.get(view);
                                if (updatedAction != null && updatedAction == action)
                                    updateButtonView(action, view, forceVisible);
                            }
                        }, 50L);
                    }
                    break;

                // Hidden, instead of showing the edit prompt, while the command is inactive and
                // not forced.
                case 3:
                    if (!command.isActive() && !forceVisible) {
                        view.setVisibility(View.GONE);
                    } else {
                        view.setVisibility(View.VISIBLE);
                        view.setText(command.getLabel());
                    }
                    if (handler != null) {
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                ButtonAction updatedAction = buttonViews.get(view);
                                if (updatedAction != null && updatedAction == action)
                                    updateButtonView(action, view, forceVisible);
                            }
                        }, 50L);
                    }
                    break;

                // These ordinals show the edit prompt without consulting command or scheduling
                // refreshes.
                case 5:
                case 16:
                case 19:
                    view.setVisibility(View.VISIBLE);
                    view.setText(R.string.custom_button_edit);
                    break;

                default:
                    view.setVisibility(View.GONE);
                    break;
            }
        }
    }

    /**
     * Takes the name and address from the bond request and keeps its rssi in colorCode; modelCode
     * stays null when no device type is known, and timeout and the button actions are left unset.
     */
    public DeviceSession(BondRequest bondRequest) {
        name = bondRequest.name;
        address = bondRequest.address;
        modelCode = bondRequest.deviceType != null ? bondRequest.deviceType.toBytes() : null;
        colorCode = bondRequest.rssi;
        language = null;
        listenMode = BatteryMode.ListenTime;
        pinCode = "";
        passKey = "";
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; a change to one side must be
     * mirrored on the other, or every later field is misread. startTime, listenMode, the button
     * actions, maxVolume and date are not carried and come back as defaults.
     */
    public DeviceSession(Parcel in) {
        address = in.readString();
        name = in.readString();
        modelCode = new byte[2];
        modelCode[0] = in.readByte();
        modelCode[1] = in.readByte();
        colorCode = in.readInt();

        String value = in.readString();

        // An empty string means no language, matching the empty string writeToParcel writes for a
        // null language.
        language = TextUtils.isEmpty(value) ? null : Language.valueOf(value);

        timeout = in.readLong();
        this.label = in.readString();
        this.pinCode = in.readString();
        this.passKey = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * modelCode must be non-null with at least two bytes here, since both bytes are written
     * unconditionally.
     */
    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(address);
        out.writeString(name);
        out.writeByte(modelCode[0]);
        out.writeByte(modelCode[1]);
        out.writeInt(colorCode);
        out.writeString(language != null ? language.name() : "");
        out.writeLong(timeout);
        out.writeString(label);
        out.writeString(pinCode);
        out.writeString(passKey);
    }

    /**
     * Sessions are equal when their addresses are equal, whatever their other fields; address must
     * not be null on this side.
     */
    @Override
    public boolean equals(Object device) {
        return (device instanceof DeviceSession) && address.equals(((DeviceSession) device).address);
    }
}
