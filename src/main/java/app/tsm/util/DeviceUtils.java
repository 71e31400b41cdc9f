/*
 * Static helpers that report app, device and display facts. Package version lookups go through
 * PackageManager. Device details come from the DeviceInfo of a CardInfo, and a null card is
 * replaced by a dummy card, so those calls accept null. isFlipDevice, isFoldableDevice and
 * isPhoneLayout cache their answer in static fields on the first call and return the same value
 * for the rest of the process, and isPhoneLayout builds on the foldable and model checks.
 */
package app.tsm.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Build;
import android.text.TextUtils;
import android.view.WindowManager;

import com.miui.tsmclient.entity.CardInfo;
import com.miui.tsmclient.entity.CardInfoFactory;
import com.tsmclient.smartcard.Coder;

import java.lang.reflect.Method;
import java.util.List;
import java.util.Locale;

import display.DisplayUtils2;

public class DeviceUtils {
    private static final String[] cetusModels = new String[]{"cetus"};
    private static final String[] cetusDeviceCodes = new String[]{"cetus"};
    private static final String[] ursaFamilyModels = new String[]{"ursa", "equuleus", "tucana"};
    private static int screenTypeCache = -1;
    private static int flipStateCache = -1;
    private static Boolean flipDeviceCache = null;

    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    public static int getAppVersionCode(Context context) {
        return getPackageVersionCode(context, context.getPackageName());
    }

    /**
     * Returns 0 when the package isn't found.
     */
    public static int getPackageVersionCode(Context context, String packageName) {
        try {
            return context.getPackageManager().getPackageInfo(packageName, 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
        }
        return 0;
    }

    public static String getAppVersionName(Context context) {
        return getPackageVersionName(context, context.getPackageName());
    }

    /**
     * Returns an empty string when the package isn't found.
     */
    public static String getPackageVersionName(Context context, String packageName) {
        try {
            return context.getPackageManager().getPackageInfo(packageName, 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
        }
        return "";
    }

    public static String getFirmwareVersion(CardInfo cardInfo) {
        return getDeviceInfo(cardInfo).getDeviceFirmwareVersion();
    }

    /**
     * Ids that are empty or start with "vaid_" are returned as they are, and other ids are
     * replaced by their hash. Null becomes an empty string. For example, "vaid_123" comes back
     * unchanged.
     */
    public static String getHashedDeviceId(Context context, CardInfo cardInfo) {
        String deviceId = getDeviceInfo(cardInfo).getDeviceId(context);
        if ((!TextUtils.isEmpty(deviceId)) && (!deviceId.startsWith("vaid_"))) {
            deviceId = Coder.hashDeviceInfo(deviceId);
        }
        return deviceId != null ? deviceId : "";
    }

    /**
     * Three-letter ISO 639-2 code of the default locale, such as "eng" for English.
     */
    public static String getIsoLanguage() {
        return Locale.getDefault().getISO3Language();
    }

    public static String getDeviceModel(CardInfo cardInfo) {
        return getDeviceInfo(cardInfo).getDeviceModel();
    }

    public static String getBrand() {
        return ReleaseChannel.getChannel();
    }

    public static String getRegion() {
        return ReleaseChannel.getRawVersion();
    }

    public static String getDeviceSerial(CardInfo cardInfo) {
        return ReleaseChannel.detectChannelFromBuild();
    }

    /**
     * Substitutes a factory-made dummy card when none is given, so callers may pass null.
     */
    private static DeviceInfo getDeviceInfo(CardInfo cardInfo) {
        if (cardInfo == null)
            cardInfo = CardInfoFactory.makeCardInfo("DUMMY", null);
        return cardInfo.getDeviceInfo();
    }

    public static String getBuildId() {
        return ReleaseChannel.getBuildIncremental();
    }

    public static List<String> getSimNumbers(CardInfo cardInfo) {
        return getDeviceInfo(cardInfo).getSIMNumber();
    }

    /**
     * Returns the default display's rotation constant, or 0 when no window manager is available.
     */
    public static int getScreenRotation(Context context) {
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if (windowManager == null)
            return 0;
        return windowManager.getDefaultDisplay().getRotation();
    }

    public static boolean isCetus() {
        return TextUtils.equals(DeviceUtils.getDeviceModel(null), "cetus");
    }

    /**
     * Calls the platform's flip-device check by reflection once and keeps the Boolean in
     * flipDeviceCache. Any exception is logged and cached as false, so a failed lookup isn't
     * retried.
     */
    public static boolean isFlipDevice() {
        if (DeviceUtils.flipDeviceCache != null) {
            return DeviceUtils.flipDeviceCache.booleanValue();
        }
        try {
            Class<?> cls = ReflectUtils.loadClass("miui.util.MiuiMultiDisplayTypeInfo");
            Method method = ReflectUtils.getMethod(cls, "isFlipDevice");
            Object result = method.invoke(null);
            if (result instanceof Boolean) {
                DeviceUtils.flipDeviceCache = (Boolean) result;
            }
        } catch (Exception e) {
            Logger.error("get isFlipDevice failed", e);
            DeviceUtils.flipDeviceCache = false;
        }
        return DeviceUtils.flipDeviceCache.booleanValue();
    }

    public static boolean isFlipFolded(Context context) {
        // True only when the device is a flip device and the display reports that it is folded.
        return DeviceUtils.isFlipDevice() && DisplayUtils2.isFolded(context);
    }

    public static boolean isFoldableDevice() {
        boolean ret = true;

        // screenTypeCache uses -1 for not yet read, 0 for a foldable type and 1 for any other
        // type, so the display is queried once per process.
        if (screenTypeCache == -1) {
            // values 3 and 5 mark the foldable screen types
            int screenType = DisplayUtils2.getScreenType(AppEnvironment.getContext());
            if (screenType == 3 || screenType == 5) {
                screenTypeCache = 0;
            } else {
                screenTypeCache = 1;
            }
        }
        if (screenTypeCache != 0) {
            ret = false;
        }
        return ret;
    }

    public static boolean isLargeScreen(Context context) {
        // Strictly greater than 600dp, so a smallest width of exactly 600 doesn't count as large.
        return context.getResources().getConfiguration().smallestScreenWidthDp > 600;
    }

    public static boolean isDarkMode(Context context) {
        // Masks uiMode down to its night bits before comparing, so other mode flags don't affect
        // the result.
        return (context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES;
    }

    /**
     * Returns true only for a foldable device whose model isn't "cetus". The answer is cached in
     * flipStateCache after the first call, with 0 for true and 1 for false.
     */
    public static boolean isPhoneLayout() {
        boolean ret = true;
        if (flipStateCache == -1) {
            if (DeviceUtils.isFoldableDevice() && !DeviceUtils.isCetus())
                flipStateCache = 0;
            else
                flipStateCache = 1;
        }
        if (flipStateCache != 0) {
            ret = false;
        }
        return ret;
    }
}
