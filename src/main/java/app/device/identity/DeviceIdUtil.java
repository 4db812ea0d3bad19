/*
 * Builds one device-identifier string from the telephony service, with the method chosen by the
 * Android SDK level. Below M it returns the single telephony device id as-is. From M up to O it
 * reads the comma-separated `ril.gsm.imei` system property through reflection and falls back to
 * per-slot device ids for any slot it does not cover. From O on it asks for the IMEI of slots 0
 * and 1 and uses the MEID where an IMEI is empty. Both newer paths fill a map keyed
 * `imei1`/`imei2`, which `joinImeis` turns into one string with ";" between non-empty values.
 */
package app.device.identity;

import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;

import hsh.Java.helpers.StringMapUtil;
import hsh.Java.jb.StringUtil;

import java.lang.reflect.Method;
import java.util.HashMap;
import hsh.Java.jb.ObjectStringUtil;

public class DeviceIdUtil {
    /**
     * Pre-M path: the telephony service's single device id is returned unchanged, with no per-slot
     * lookup.
     */
    protected static String getPhoneDeviceId(Context context) {
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        return telephonyManager.getDeviceId();
    }

    /**
     * Any exception in the reflective lookup or the telephony calls is swallowed, and the map is
     * returned as filled so far. It may therefore be empty or hold only `imei1`.
     */
    protected static HashMap<String, String> getImeisFromProperties(Context context) {

        //IMEI名称列表
        HashMap<String, String> devices = new HashMap<String, String>();

        //获得电话服务实例
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        //采用属性获取法
        try {

            // `SystemProperties.get(key, default)` is static and not part of the public SDK, so it
            // is looked up by name. It is invoked with a null receiver, and the String[] passed to
            // `invoke` becomes its two arguments.
            Class<?> clazz = Class.forName("android.os.SystemProperties");
            Method getMethod = clazz.getDeclaredMethod("get", String.class, String.class);

            //默认值
            String imeis = null;

            //查询名称为ril.gsm.imei的属性，多个IMEI以","分隔
            imeis = ObjectStringUtil.toStringValue(getMethod.invoke(null, new String[]{"ril.gsm.imei", ""}));
            //无效的IMEI
            if (StringUtil.isEmpty(imeis)) {
                // An empty property means neither slot is known from it, so both entries come from
                // the per-slot device id of slots 0 and 1.
                devices.put("imei1", telephonyManager.getDeviceId(0));
                devices.put("imei2", telephonyManager.getDeviceId(1));
            } else {
                // With limit 0, trailing empty strings are dropped: "A,B," gives ["A","B"], "A"
                // gives ["A"], and "," gives an empty array, which is handled by the else branch
                // below.
                String[] imeiArray = imeis.split(",", 0);
                if (imeiArray != null && imeiArray.length > 0) {
                    // The first listed value is taken as slot 1's IMEI, and any values after the
                    // second are ignored.
                    StringMapUtil.putQuietly(devices, "imei1", imeiArray[0]);
                    if (imeiArray.length > 1) {
                        StringMapUtil.putQuietly(devices, "imei2", imeiArray[1]);
                    } else {
                        // The property held only one value, so the second entry is read from slot
                        // 1 of the telephony service instead.
                        devices.put("imei2", telephonyManager.getDeviceId(1));
                    }
                } else {
                    devices.put("imei1", telephonyManager.getDeviceId(0));
                    devices.put("imei2", telephonyManager.getDeviceId(1));
                }
            }
        } catch (Exception ignored) {
        }
        return devices;
    }


    /**
     * O-and-later path, reading per-slot IMEIs. For example, imei1="" and imei2="" gives
     * imei1=MEID and imei2="". imei1="X" and imei2=null gives imei1="X" and imei2=MEID.
     */
    protected static HashMap<String, String> getImeisFromTelephony(Context context) {

        HashMap<String, String> devices = new HashMap<String, String>();
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        //获取第一个卡槽的IMEI
        String imei1 = telephonyManager.getImei(0);
        //获取第二个卡槽的IMEI
        String imei2 = telephonyManager.getImei(1);

        //IMEI为空时改用MEID
        if (StringUtil.isEmpty(imei1)) {
            devices.put("imei1", telephonyManager.getMeid());
        } else {

            devices.put("imei1", imei1);
        }
        // Slot 2 falls back to the MEID only when slot 1 had a real IMEI, so the MEID is never
        // stored under both keys. Otherwise `imei2` is stored as read, even if empty.
        if (StringUtil.isEmpty(imei2) && !StringUtil.isEmpty(imei1)) {
            devices.put("imei2", telephonyManager.getMeid());
        } else {
            devices.put("imei2", imei2);
        }
        return devices;
    }

    /**
     * 根据不同的系统版本获取设备标识
     * 多个IMEI通过";" 连接
     */
    public static String getDeviceIdentifier(Context context) {

        // The SDK level picks the strategy: below M (23) the single device id, from M up to O (26)
        // the system property, and from O on the per-slot IMEI calls.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return getPhoneDeviceId(context);
        } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return joinImeis(getImeisFromProperties(context));
        } else {
            return joinImeis(getImeisFromTelephony(context));
        }
    }


    /**
     * Concatenates the two entries, skipping empty ones and adding ";" only when both are present.
     * For example, {"A","B"} gives "A;B", {"","B"} gives "B", and two empty entries give "".
     */
    protected static String joinImeis(HashMap<String, String> imeis) {
        String result = "";
        if (!StringUtil.isEmpty(imeis.get("imei1"))) {
            result += imeis.get("imei1");
        }
        if (!StringUtil.isEmpty(imeis.get("imei2"))) {
            result += (StringUtil.isEmpty(result) ? "" : ";") + imeis.get("imei2");
        }
        return result;
    }
}
