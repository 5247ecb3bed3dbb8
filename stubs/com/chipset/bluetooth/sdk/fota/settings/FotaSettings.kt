// Stand-in for the v2 (153x) FOTA library's settings (the library can't be had). Compile-level.
package com.chipset.bluetooth.sdk.fota.settings

class FotaSettings
