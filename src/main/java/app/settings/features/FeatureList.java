/*
 * Holds a fixed list of button actions with per-action flag bits and filters it by what a headset
 * supports. getAvailableFeatures walks FEATURES in insertion order and keeps an action when the
 * headset's getSupportedActions() contains it and its flag shares a bit with the mode mask. A null
 * headset gives an empty list. Both collections are filled once by the static block.
 */
package app.settings.features;

import app.bluetooth.device.Headset;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * List of all product supported features
 */
public class FeatureList {
    /**
     * The insertion order here is the order of the list that getAvailableFeatures returns.
     */
    public static final ArrayList<Headset.ButtonAction> FEATURES = new ArrayList<>();
    public static final HashMap<Headset.ButtonAction, Integer> FEATURE_FLAGS = new HashMap<>();

    public static List<Headset.ButtonAction> getAvailableFeatures(Headset headset, boolean forFollowMode) {
        List<Headset.ButtonAction> availableFeatures = new ArrayList<>();

        // Mask 1 selects follow-mode actions and mask 2 the others. Every flag here is 3, so both
        // masks pass and only headset support filters. Example: ToggleAnc gives 3 & 2 = 2, which
        // is greater than 0.
        int flagMask = forFollowMode ? 1 : 2;
        if (headset != null) {
            for (Headset.ButtonAction feature : FEATURES) {
                // Unboxing throws if an action in FEATURES has no FEATURE_FLAGS entry, so every
                // action must be added to both collections.
                int flag = FEATURE_FLAGS.get(feature);
                if (headset.getSupportedActions().contains(feature) && (flag & flagMask) > 0) {
                    availableFeatures.add(feature);
                }
            }
        }

        return availableFeatures;
    }

    // Flag bits per feature: 1 when forFollowMode is set, 2 otherwise.
    static {
        FEATURES.add(Headset.ButtonAction.None);
        FEATURES.add(Headset.ButtonAction.InvokeAssistant);
        FEATURES.add(Headset.ButtonAction.StatusCheck);
        FEATURES.add(Headset.ButtonAction.Timer);
        FEATURES.add(Headset.ButtonAction.TimeOfDay);
        FEATURES.add(Headset.ButtonAction.Stopwatch);
        FEATURES.add(Headset.ButtonAction.Spotify);
        FEATURES.add(Headset.ButtonAction.Deezer);
        FEATURES.add(Headset.ButtonAction.ToggleMute);
        FEATURES.add(Headset.ButtonAction.ToggleAnc);
        FEATURES.add(Headset.ButtonAction.OpenMic);
        FEATURES.add(Headset.ButtonAction.ScrollEq);

        FEATURE_FLAGS.put(Headset.ButtonAction.None, 3);
        FEATURE_FLAGS.put(Headset.ButtonAction.InvokeAssistant, 3);
        FEATURE_FLAGS.put(Headset.ButtonAction.StatusCheck, 3);
        FEATURE_FLAGS.put(Headset.ButtonAction.Timer, 3);
        FEATURE_FLAGS.put(Headset.ButtonAction.TimeOfDay, 3);
        FEATURE_FLAGS.put(Headset.ButtonAction.Stopwatch, 3);
        FEATURE_FLAGS.put(Headset.ButtonAction.Spotify, 3);
        FEATURE_FLAGS.put(Headset.ButtonAction.Deezer, 3);
        FEATURE_FLAGS.put(Headset.ButtonAction.ToggleMute, 3);
        FEATURE_FLAGS.put(Headset.ButtonAction.ToggleAnc, 3);
        FEATURE_FLAGS.put(Headset.ButtonAction.OpenMic, 3);
        FEATURE_FLAGS.put(Headset.ButtonAction.ScrollEq, 3);
    }
}
