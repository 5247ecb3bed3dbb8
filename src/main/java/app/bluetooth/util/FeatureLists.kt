/*
 * Fixed, ordered menus of button actions. Each list begins with the same run from None to
 * PrevTrack. The lists differ only in whether they include VolumeUp and VolumeDown, OpenMic,
 * ScrollEq and Deezer. The three empty properties are typed as read-only List, so they expose no
 * add or remove through that type.
 */
package app.bluetooth.util

import app.bluetooth.device.Headset.ButtonAction
import app.bluetooth.device.Headset.ButtonAction.*

object FeatureLists {

    // Fourteen entries: the shared run plus VolumeUp, VolumeDown and AppleMusic, with no OpenMic,
    // ScrollEq or Deezer.
    val basicFeatures = listOf(
        None,
        StatusCheck,
        Timer,
        Stopwatch,
        InvokeAssistant,
        Spotify,
        LaunchApplication,
        TimeOfDay,
        CallContact,
        NextTrack,
        PrevTrack,
        VolumeUp,
        VolumeDown,
        AppleMusic
    )

    // basicFeatures with Deezer appended.
    val extendedFeatures = listOf(
        None,
        StatusCheck,
        Timer,
        Stopwatch,
        InvokeAssistant,
        Spotify,
        LaunchApplication,
        TimeOfDay,
        CallContact,
        NextTrack,
        PrevTrack,
        VolumeUp,
        VolumeDown,
        AppleMusic,
        Deezer
    )

    // Starts empty, and the read-only List type offers no way to add to it.
    val userFeatures: List<ButtonAction> = ArrayList()

    val pendingFeatures: List<ButtonAction> = ArrayList()

    val selectedFeatures: List<ButtonAction> = ArrayList()

    // Leaves out VolumeUp and VolumeDown and puts OpenMic and ScrollEq after AppleMusic, ahead of
    // Deezer.
    val featuresWithOpenMic = listOf(
        None,
        StatusCheck,
        Timer,
        Stopwatch,
        InvokeAssistant,
        Spotify,
        LaunchApplication,
        TimeOfDay,
        CallContact,
        NextTrack,
        PrevTrack,
        AppleMusic,
        OpenMic,
        ScrollEq,
        Deezer
    )

    // Holds the same entries, in the same order, as extendedFeatures.
    val featuresWithDeezerBasic = listOf(
        None,
        StatusCheck,
        Timer,
        Stopwatch,
        InvokeAssistant,
        Spotify,
        LaunchApplication,
        TimeOfDay,
        CallContact,
        NextTrack,
        PrevTrack,
        VolumeUp,
        VolumeDown,
        AppleMusic,
        Deezer
    )

    // basicFeatures followed by ScrollEq and then Deezer, without OpenMic.
    val featuresWithScrollEq = listOf(
        None,
        StatusCheck,
        Timer,
        Stopwatch,
        InvokeAssistant,
        Spotify,
        LaunchApplication,
        TimeOfDay,
        CallContact,
        NextTrack,
        PrevTrack,
        VolumeUp,
        VolumeDown,
        AppleMusic,
        ScrollEq,
        Deezer
    )

    // Seventeen entries, every action that appears in any other list here, with OpenMic, ScrollEq
    // and Deezer last.
    val fullFeatures = listOf(
        None,
        StatusCheck,
        Timer,
        Stopwatch,
        InvokeAssistant,
        Spotify,
        LaunchApplication,
        TimeOfDay,
        CallContact,
        NextTrack,
        PrevTrack,
        VolumeUp,
        VolumeDown,
        AppleMusic,
        OpenMic,
        ScrollEq,
        Deezer
    )
}
