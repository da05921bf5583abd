package pridezo;

/** The device id the batch reporter sends: the device's UTDID. */
public class DeviceInfo extends melviza.DeviceInfoUtils {
    public static String getDeviceId() {
        return getUtdid();
    }
}
