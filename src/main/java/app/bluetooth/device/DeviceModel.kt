/*
 * Maps each service UUID to a chip family and the headset products that use it.
 * Headset.DeviceModel.manufacturer() walks these entries in declaration order and takes the first
 * one whose types contain the product. Each of the nine products appears in at least one entry,
 * and products listed twice give the same family in both.
 */
package app.bluetooth.device

enum class DeviceModel(
    val uuid: String,
    val manufacturer: Manufacturer,
    vararg ps: Headset.DeviceModel
) {
    BB_3100_810_410_6100(
        "228BD833-FCDC-40AD-A578-A30CB65ED476", Manufacturer.Lorvevel,
        Headset.DeviceModel.BbFit3100, Headset.DeviceModel.BbGo810, Headset.DeviceModel.BbGo410, Headset.DeviceModel.BbFit6100
    ),
    BB_3200_3150(
        "B5C1DA35-73BF-4103-BDD5-D18D6839F8F6", Manufacturer.Lorvevel153x,
        Headset.DeviceModel.BbFit3200, Headset.DeviceModel.BbFit3150
    ),
    /**
     * Lists the same products as the entry above, so reordering these two never changes a
     * product's manufacturer.
     */
    BB_3200_3150_LEGACY(
        "00000000-0000-0000-0099-AABBCCDDEEFF", Manufacturer.Lorvevel153x,
        Headset.DeviceModel.BbFit3200, Headset.DeviceModel.BbFit3150
    ),
    BB_2100(
        "A0FC6CA8-3A4D-4D69-AF71-BCF8F5C3B552", Manufacturer.Qualcomm,
        Headset.DeviceModel.BbFit2100
    ),
    BB_5100(
        "9FA56E76-21B9-42C0-B0EC-21201658BEE8", Manufacturer.Qualcomm,
        Headset.DeviceModel.BbPro5100
    ),
    BB_5100_LEGACY(
        "00001102-0000-1000-8000-00805F9B34FB", Manufacturer.Qualcomm,
        Headset.DeviceModel.BbPro5100
    ),
    BB_350(
        "", Manufacturer.CSR,
        Headset.DeviceModel.BbFit350
    );

    /**
     * copyOf gives each entry its own array, separate from the vararg passed in.
     */
    val types: Array<out Headset.DeviceModel> = ps.copyOf()

    enum class Manufacturer {
        Lorvevel,
        Qualcomm,
        CSR,
        Lorvevel153x
    }
}
