// Stand-in for the v2 (153x) FOTA library's app-layer callback (the library can't be had); the
// app's Lorvevel153xOTA is one.
package com.chipset.bluetooth.sdk.fota

interface OtaCallback
