/*
 * Collects app and device attributes into one process-wide instance that the rest of the program
 * reads through getters. init(Context) fills the fields once, guarded by an AtomicBoolean, and
 * keeps a random UUID and a first-start timestamp in SharedPreferences so both survive restarts;
 * it then picks soleId from the MAC address, IMEI, Android ID or UUID. Every fixed text the class
 * uses, including the preference file name, keys, permission names, reflection targets and log
 * text, comes from the static `strings` table. That table is built when the class initializes,
 * before any member can run. checkPermission and getSdcardState use the context that init stores,
 * so init must run first.
 */
package cn.jiguang.share.android.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;

import cn.jiguang.share.android.net.NetHelper;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.lang.reflect.Method;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

public class DeviceInfo {

    /**
     * Holds 48 entries filled once by the static block and read by fixed index throughout the
     * class; reordering or removing an entry shifts the meaning of every index after it.
     */
    private static final String[] strings;

    static {

        // Decodes the string table, one entry per pass
        String[] decrypStrings;
        {
            // Starting at -1 sends the first pass to the default branch, which fills slot 0.
            int flag = -1;
            int index = 0;
            String decryptStr = "";
            decrypStrings = new String[48];
            // The label lets case 46 leave the outer loop from inside the switch; a plain break
            // would only leave the switch.
            decrypt:
            while (true) {
                char[] epStrs;
                int offset = 0;
                int epStrsLength;
                // Each char is XORed with a key picked by its offset modulo 5, so the five keys
                // repeat every five chars: offset 7 gives 7 % 5 = 2 and key 101, and offset 10
                // gives 0 and key 70. Applying the same XOR twice restores the input.
                for (epStrs = decryptStr.toCharArray(), epStrsLength = epStrs.length; epStrsLength > offset; ++offset) {
                    int key;
                    switch (offset % 5) {
                        case 0:
                            key = 70;
                            break;
                        case 1:
                            key = 18;
                            break;
                        case 2:
                            key = 101;
                            break;
                        case 3:
                            key = 62;
                            break;
                        default:
                            key = 82;
                            break;
                    }
                    epStrs[offset] = (char) (epStrs[offset] ^ key);
                }


                // Interning makes equal entries share one String instance.
                String curStr = new String(epStrs).intern();
                // flag counts the slots already filled. The default branch (flag -1) writes slot 0
                // and sets flag to 0, and each case k writes slot k+1 and moves to k+1. Case 46
                // writes slot 47 and ends the loop, so exactly 48 slots are filled. Adding an
                // entry needs both a larger array and one more case.
                switch (flag) {
                    case 0:
                        decryptStr = "";
                        flag = 1;
                        decrypStrings[index++] = curStr;
                        break;
                    case 1:
                        decryptStr = "";
                        flag = 2;
                        decrypStrings[index++] = curStr;
                        break;
                    case 2:
                        decryptStr = "";
                        flag = 3;
                        decrypStrings[index++] = curStr;
                        break;
                    case 3:
                        decryptStr = "";
                        flag = 4;
                        decrypStrings[index++] = curStr;
                        break;
                    case 4:
                        decryptStr = "";
                        flag = 5;
                        decrypStrings[index++] = curStr;
                        break;
                    case 5:
                        decryptStr = "";
                        flag = 6;
                        decrypStrings[index++] = curStr;
                        break;
                    case 6:
                        decryptStr = "";
                        flag = 7;
                        decrypStrings[index++] = curStr;
                        break;
                    case 7:
                        decryptStr = "";
                        flag = 8;
                        decrypStrings[index++] = curStr;
                        break;
                    case 8:
                        decryptStr = "";
                        flag = 9;
                        decrypStrings[index++] = curStr;
                        break;
                    case 9:
                        decryptStr = "";
                        flag = 10;
                        decrypStrings[index++] = curStr;
                        break;
                    case 10:
                        decryptStr = "";
                        flag = 11;
                        decrypStrings[index++] = curStr;
                        break;
                    case 11:
                        decryptStr = "";
                        flag = 12;
                        decrypStrings[index++] = curStr;
                        break;
                    case 12:
                        flag = 13;
                        decrypStrings[index++] = curStr;
                        decryptStr = "";
                        break;
                    case 13:
                        flag = 14;
                        decrypStrings[index++] = curStr;
                        decryptStr = "";
                        break;
                    case 14:
                        flag = 15;
                        decrypStrings[index++] = curStr;
                        decryptStr = "";
                        break;
                    case 15:
                        flag = 16;
                        decrypStrings[index++] = curStr;
                        decryptStr = "";
                        break;
                    case 16:
                        decryptStr = "";
                        flag = 17;
                        decrypStrings[index++] = curStr;
                        break;
                    case 17:
                        flag = 18;
                        decrypStrings[index++] = curStr;
                        decryptStr = "";
                        break;
                    case 18:
                        flag = 19;
                        decrypStrings[index++] = curStr;
                        decryptStr = "";
                        break;
                    case 19:
                        flag = 20;
                        decrypStrings[index++] = curStr;
                        decryptStr = "";
                        break;
                    case 20:
                        flag = 21;
                        decrypStrings[index++] = curStr;
                        decryptStr = "";
                        break;
                    case 21:
                        flag = 22;
                        decrypStrings[index++] = curStr;
                        decryptStr = "";
                        break;
                    case 22:
                        flag = 23;
                        decrypStrings[index++] = curStr;
                        decryptStr = "";
                        break;
                    case 23:
                        flag = 24;
                        decrypStrings[index++] = curStr;
                        decryptStr = "";
                        break;
                    case 24:
                        flag = 25;
                        decrypStrings[index++] = curStr;
                        decryptStr = "";
                        break;
                    case 25:
                        flag = 26;
                        decrypStrings[index++] = curStr;
                        decryptStr = "";
                        break;
                    case 26:
                        decryptStr = "";
                        flag = 27;
                        decrypStrings[index++] = curStr;
                        break;
                    case 27:
                        decryptStr = "";
                        flag = 28;
                        decrypStrings[index++] = curStr;
                        break;
                    case 28:
                        decryptStr = "";
                        flag = 29;
                        decrypStrings[index++] = curStr;
                        break;
                    case 29:
                        decryptStr = "";
                        flag = 30;
                        decrypStrings[index++] = curStr;
                        break;
                    case 30:
                        decryptStr = "";
                        flag = 31;
                        decrypStrings[index++] = curStr;
                        break;
                    case 31:
                        decryptStr = "";
                        flag = 32;
                        decrypStrings[index++] = curStr;
                        break;
                    case 32:
                        decryptStr = "";
                        flag = 33;
                        decrypStrings[index++] = curStr;
                        break;
                    case 33:
                        decryptStr = "";
                        flag = 34;
                        decrypStrings[index++] = curStr;
                        break;
                    case 34:
                        decryptStr = "";
                        flag = 35;
                        decrypStrings[index++] = curStr;
                        break;
                    case 35:
                        decryptStr = "";
                        flag = 36;
                        decrypStrings[index++] = curStr;
                        break;
                    case 36:
                        decryptStr = "";
                        flag = 37;
                        decrypStrings[index++] = curStr;
                        break;
                    case 37:
                        decryptStr = "";
                        flag = 38;
                        decrypStrings[index++] = curStr;
                        break;
                    case 38:
                        decryptStr = "";
                        flag = 39;
                        decrypStrings[index++] = curStr;
                        break;
                    case 39:
                        decryptStr = "";
                        flag = 40;
                        decrypStrings[index++] = curStr;
                        break;
                    case 40:
                        decryptStr = "";
                        flag = 41;
                        decrypStrings[index++] = curStr;
                        break;
                    case 41:
                        decryptStr = "";
                        flag = 42;
                        decrypStrings[index++] = curStr;
                        break;
                    case 42:
                        decryptStr = "";
                        flag = 43;
                        decrypStrings[index++] = curStr;
                        break;
                    case 43:
                        decryptStr = "";
                        flag = 44;
                        decrypStrings[index++] = curStr;
                        break;
                    case 44:
                        decryptStr = "";
                        flag = 45;
                        decrypStrings[index++] = curStr;
                        break;
                    case 45:
                        decryptStr = "";
                        flag = 46;
                        decrypStrings[index++] = curStr;
                        break;
                    case 46:
                        // Slot 47 is the last index of the 48-slot array; index is not advanced
                        // because the loop ends here.
                        decrypStrings[index] = curStr;
                        break decrypt;
                    default:
                        decryptStr = "";
                        flag = 0;
                        decrypStrings[index++] = curStr;
                        break;
                }
            }
        }

        // The final field is assigned only after every slot is written, so no method ever sees a
        // partly filled table.
        strings = decrypStrings;
    }


    private String appName;
    private String pkgName;
    private String signature;
    private String osRelease;
    private String model;
    private String baseband;
    private String device;
    /**
     * Set by getBestId as the last step of init; it is one of the other identifiers, not a
     * separate value.
     */
    private String soleId;
    /**
     * Created once with UUID.randomUUID and stored in preferences, so it stays the same across
     * launches while the app's data is kept.
     */
    private String uuid;
    /**
     * width and height are pixel sizes from the display metrics at init time, so they follow the
     * orientation at that moment.
     */
    private int width;
    private int height;
    private String os;
    private String osVersion;
    private String timezone;
    private String language;

    private int versionCode;
    private String versionName;
    private String macAddress;
    /**
     * Stored as the decimal text of PackageInfo.firstInstallTime, a millisecond count.
     */
    private String installTime;
    /**
     * Decimal text of System.currentTimeMillis from the first init that found no stored value;
     * later inits reuse the stored text.
     */
    private String firstStartTime;
    /**
     * In the shown code only setNetType writes this field; init leaves it alone, so it stays null
     * unless set from outside.
     */
    private String netType;
    /**
     * Gates init so the fields are gathered only once; transient keeps it out of Java
     * serialization.
     */
    private transient AtomicBoolean initialized = new AtomicBoolean(false);
    /**
     * Stored by init; checkPermission reads it and fails with a NullPointerException if init has
     * not yet stored a context.
     */
    private Context context;
    /**
     * Opened by init; until then commitString writes nothing.
     */
    private SharedPreferences preferences;
    private String imei;
    private String androidId;

    /**
     * The private constructor means instances come only from getInstance.
     */
    private DeviceInfo() {
    }

    public String getMac_address() {
        return macAddress;
    }

    public void setMac_address(String macAddress) {
        this.macAddress = macAddress;
    }

    public String getNetType() {
        return netType;
    }

    public void setNetType(String netType) {
        this.netType = netType;
    }

    public String getSignature() {
        return signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public String getOsRelease() {
        return osRelease;
    }

    public void setOsRelease(String osRelease) {
        this.osRelease = osRelease;
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public String getBaseband() {
        return baseband;
    }

    public void setBaseband(String baseband) {
        this.baseband = baseband;
    }

    public String getDevice() {
        return device;
    }

    public void setDevice(String device) {
        this.device = device;
    }

    public String getSoleId() {
        return soleId;
    }

    public void setSoleId(String soleId) {
        this.soleId = soleId;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    public String getVersionName() {
        return versionName;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public String getAppname() {
        return appName;
    }

    public void setAppname(String appName) {
        this.appName = appName;
    }

    public String getPkgname() {
        return pkgName;
    }

    public void setPkgname(String pkgName) {
        this.pkgName = pkgName;
    }

    public String getOs() {
        return os;
    }

    public void setOs(String os) {
        this.os = os;
    }

    public String getOsVersion() {
        return osVersion;
    }

    public void setOsVersion(String osVersion) {
        this.osVersion = osVersion;
    }

    public String getTimezone() {
        return timezone;
    }

    public void setTimezone(String timezone) {
        this.timezone = timezone;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getFirstStartTime() {
        return firstStartTime;
    }

    public void setFirstStartTime(String firstStartTime) {
        this.firstStartTime = firstStartTime;
    }

    /**
     * Passing false lets the next init call gather every field again from its context.
     */
    public void setInit(boolean value) {
        initialized.set(value);
    }

    public boolean isInit() {
        return initialized.get();
    }

    public SharedPreferences getmSharedPreferences() {
        return preferences;
    }

    public void setmSharedPreferences(SharedPreferences mSharedPreferences) {
        this.preferences = mSharedPreferences;
    }

    private static DeviceInfo instance = null;

    /**
     * Creates the instance on the first call and returns that same object on later calls; its
     * fields stay empty until init runs.
     */
    public static DeviceInfo getInstance() {
        if (instance == null) {
            instance = new DeviceInfo();
        }
        return instance;
    }

    /**
     * On API 23 and later, NetHelper loads the class named by entry 46 and calls the method named
     * by entry 45 on the context with the permission. A null result or any Throwable counts as
     * denied. Below API 23, PackageManager is asked directly, using the package name that init
     * stores.
     */
    public boolean checkPermission(String permission) {
        int i;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // for android M
            try {
                NetHelper.prepareClass("" + strings[46]);

                String methodName = strings[45];
                Object checkResult = NetHelper.invokeMethod(context, "" + methodName,
                        new Object[]{permission});
                if (checkResult != null) {
                    // The reflective call returns Object, so the Integer result is unboxed here.
                    i = (Integer) checkResult;
                } else {
                    i = PackageManager.PERMISSION_DENIED;
                }
            } catch (Throwable e) {
                i = PackageManager.PERMISSION_DENIED;
                Logger.d(strings[2], strings[47] + e.getMessage());
            }
        } else {
            i = context.getPackageManager().checkPermission(permission, getPkgname());
        }
        // Only PERMISSION_GRANTED yields true; any other code, including the denied value used for
        // failures, yields false.
        if (i != PackageManager.PERMISSION_GRANTED) {
            return false;
        }
        return true;
    }

    public String getAndroid_id() {
        return androidId;
    }

    public void setAndroid_id(String android_id) {
        this.androidId = android_id;
    }


    public String getImei() {
        return imei;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public String getInstallTime() {
        return installTime;
    }

    public void setInstallTime(String installTime) {
        this.installTime = installTime;
    }

    /**
     * apply() writes to disk in the background, so the method returns before the write finishes;
     * before init there is no preferences object and the call does nothing.
     */
    public void commitString(String key, String value) {
        SharedPreferences sharedPreferences = preferences;
        if (sharedPreferences != null) {
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putString(key, value);
            editor.apply();
        }
    }


    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        return json;
    }

    public Map<String, String> toMap() {
        Map<String, String> data = new HashMap<String, String>();


        return data;
    }

    @Override
    public String toString() {

        // Joins a label from the table with each field in a fixed order. The int fields are
        // appended as numbers, and any String field still unset prints as "null".
        return strings[41]+ appName + ""
                + strings[21]+ pkgName + ""
                + strings[40]+ signature + ""
                + strings[29]+ osRelease + ""
                + strings[42]+ model + ""
                + strings[25]+ baseband + ""
                + strings[26]+ device + ""
                + strings[36]+ width
                + strings[39]+ height
                + strings[35]+ androidId + ""
                + strings[31]+ imei + ""
                + strings[37]+ macAddress + ""
                + strings[27]+ netType + ""
                + strings[22]+ versionCode
                + strings[23]+ versionName + ""
                + strings[28]+ uuid + ""
                + strings[20]+ soleId + ""
                + strings[34]+ os + ""
                + strings[38]+ osVersion + ""
                + strings[24]+ timezone + ""
                + strings[33]+ language + ""
                + strings[32]+ installTime + ""
                + strings[30]+ firstStartTime + "";

    }

    /**
     * Does nothing if already initialized or if context is null; a null context leaves the flag
     * false so a later call can try again. Preferences are opened before the stored UUID and start
     * time are read. IMEI, MAC and Android ID are gathered before getBestId reads them. The flag
     * is set last, so an exception part way through leaves it false.
     */
    public void init(Context context) {
        if (!initialized.get()) {
            if (context != null) {
                this.context = context;
                preferences = context.getSharedPreferences(strings[2], Context.MODE_PRIVATE);

                // A missing or empty stored value leads to a new random UUID, which is written
                // back at once so later launches read the same one.
                uuid = preferences.getString(strings[11], "");
                if (TextUtils.isEmpty(uuid)) {
                    uuid = UUID.randomUUID().toString();
                    commitString(strings[11], uuid);
                }
                firstStartTime = preferences.getString(strings[6], "");
                if (TextUtils.isEmpty(firstStartTime)) {
                    firstStartTime = System.currentTimeMillis() + "";
                    commitString(strings[6], firstStartTime);
                }

                // If the package lookup fails, appName keeps its previous value, which is null on
                // a first run.
                ApplicationInfo ai = getApplicationInfo2(context);
                if (ai != null) {
                    appName = context.getPackageManager().getApplicationLabel(ai).toString();
                }
                loadPackageInfo(context);

                // Both helpers return "" when the permission is missing or nothing is found, never
                // null, which getBestId depends on.
                imei = getImei(context);
                macAddress = getMacAddress2(context, "");

                // The first signing certificate, as text, is hashed to hex. If the package is not
                // found, signature is left unchanged.
                String tmpSignature = getSignatures(context);
                if (!TextUtils.isEmpty(tmpSignature)) {
                    signature = hashToHex(tmpSignature);
                }
                pkgName = context.getPackageName();
                osRelease = Build.VERSION.RELEASE;
                // Locale.getLanguage gives a lowercase language code such as "en" without the
                // country part.
                language = context.getResources().getConfiguration().locale.getLanguage();
                TimeZone tz = TimeZone.getDefault();
                // Passing false asks for the standard-time name even while daylight time is in
                // effect, in its short form.
                timezone = tz.getDisplayName(false, TimeZone.SHORT);
                // Stores the API level as text, for example "23" on API level 23, rather than the
                // release name kept in osRelease.
                osVersion = Build.VERSION.SDK_INT + "";
                os = strings[8];
                model = Build.MODEL;
                device = Build.DEVICE;

                // Reads the system property named by entry 10 through reflection; entry 7 is
                // returned whenever the lookup fails.
                baseband = getProperty(context, strings[10], strings[7]);

                // Any exception is dropped; the empty check below then turns a null or empty
                // result into "", so getBestId skips it.
                try {
                    androidId = Settings.Secure.getString(context.getContentResolver(), strings[9]);
                } catch (Exception e) {
                }
                if (TextUtils.isEmpty(androidId)) {
                    androidId = "";
                }

                DisplayMetrics dM = context.getResources().getDisplayMetrics();
                if (dM != null) {
                    width = dM.widthPixels;
                    height = dM.heightPixels;
                }


                // Must come after the MAC, IMEI and Android ID are set, because getBestId only
                // reads fields.
                soleId = getBestId();
                initialized.set(true);
            }
        }
    }

    /**
     * Returns the first non-empty value among MAC address, IMEI and Android ID, and otherwise the
     * UUID. For example, with MAC "" and IMEI "" (no phone permission) but a non-empty Android ID,
     * the Android ID is returned. After init the UUID is never empty, so the result is non-empty
     * whenever init has run.
     */
    private String getBestId() {
        if (!TextUtils.isEmpty(macAddress)) {
            return macAddress;
        }
        if (!TextUtils.isEmpty(imei)) {
            return imei;
        }
        if (!TextUtils.isEmpty(androidId)) {
            return androidId;
        }
        return uuid;
    }

    /**
     * Returns "" for null or empty input; otherwise removes every match of the pattern in entry 4.
     * The pattern is compiled again on each call.
     */
    public static String filterSpecialCharacter(String srcString) {
        if (TextUtils.isEmpty(srcString)) {
            return "";
        }
        String regEx = strings[4];
        Pattern p = Pattern.compile(regEx);
        Matcher m = p.matcher(srcString);
        return m.replaceAll("");
    }

    /**
     * Any exception is logged and ignored. If versionName is null, the length check throws after
     * versionCode and installTime are already set, so those two keep their new values while
     * versionName stays null.
     */
    private void loadPackageInfo(Context context) {

        try {

            PackageInfo packageInfo =
                    context.getPackageManager().getPackageInfo(context.getPackageName(), 0);

            versionCode = packageInfo.versionCode;
            versionName = packageInfo.versionName;

            installTime = "" + packageInfo.firstInstallTime;
            // Names longer than 30 chars are cut to their first 30; a 35-char name keeps chars 0
            // to 29.
            if (versionName.length() > 30) {
                versionName = versionName.substring(0, 30);
            }

        } catch (Exception e) {
            Logger.d(strings[2], strings[3]);
        }
    }

    /**
     * Returns null after logging when the package manager does not know this app's own package
     * name.
     */
    private static ApplicationInfo getApplicationInfo2(Context context) {
        try {

            return context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            Log.e(strings[2], strings[5], e);
            return null;
        }
    }

    /**
     * Scans every installed package, asking for signatures, and returns the first signature of the
     * entry whose name matches this app; returns null if no entry matches.
     */
    private String getSignatures(Context context) {
        List<PackageInfo> pis =
                context.getPackageManager().getInstalledPackages(PackageManager.GET_SIGNATURES);
        for (PackageInfo pi : pis) {
            if (pi.packageName.equals(context.getPackageName())) {
                return pi.signatures[0].toCharsString();
            }
        }
        return null;
    }

    /**
     * True only when the permission in entry 19 is granted and the external storage state equals
     * entry 17. Any Throwable, including one from checkPermission before init, is logged and gives
     * false.
     */
    public boolean getSdcardState() {
        try {
            if (checkPermission(strings[19]) &&
                    strings[17].equals(Environment.getExternalStorageState())) {
                return true;
            }
        } catch (Throwable t) {
            Logger.w(strings[2], strings[18] + t.getMessage());
        }
        return false;
    }

    /**
     * Returns the external storage directory path without checking its state or permissions; use
     * getSdcardState first if that matters.
     */
    public String getSdcardPath() {
        return Environment.getExternalStorageDirectory().getAbsolutePath();
    }


    /**
     * Hashes with the digest algorithm named by entry 12. Each char keeps only its low 8 bits, so
     * char 0x0141 becomes byte 0x41. On any exception the catch falls through, and the method logs
     * and returns "".
     */
    private static String hashToHex(final String s) {
        try {
            MessageDigest digest = MessageDigest.getInstance(strings[12]);
            // Each char is narrowed to a single byte
            char[] chars = s.toCharArray();
            byte[] bytes = new byte[chars.length];
            for (int i = 0; i < chars.length; i++) {
                bytes[i] = (byte) chars[i];
            }
            byte[] messageDigest = digest.digest(bytes);

            // Create Hex String
            StringBuffer hexString = new StringBuffer();
            for (int i = 0; i < messageDigest.length; i++) {
                // Masking with 0xff turns a signed byte into 0..255; byte -1 becomes 255 and
                // prints as "ff".
                int v = messageDigest[i] & 0xff;
                if (v < 16) {
                    hexString.append("");
                }
                hexString.append(Integer.toHexString(v));
            }
            return hexString.toString();

        } catch (Exception e) {
        }
        Log.d(strings[2], strings[13]);
        return "";
    }

    /**
     * Checks the permission in entry 43 against this app's package through PackageManager. Unlike
     * checkPermission, it needs no prior init because the context is passed in.
     */
    private static boolean hasImeiPermission(Context context) {
        return context.getPackageManager()
                .checkPermission(strings[43], context.getPackageName()) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Static and independent of init. It returns "" when the permission is missing or the device
     * ID is null, so callers never get null. The service name comes from entry 44.
     */
    public static String getImei(Context context) {
        if (hasImeiPermission(context)) {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(strings[44]);
            String imei = tm.getDeviceId();

            return imei != null ? imei : "";
        } else {
            return "";
        }
    }


    /**
     * Loads the class in entry 1 through the app's class loader and calls its two-String method
     * named in entry 0 with the name and default. The Class object is passed as receiver, which
     * Method.invoke ignores for a static method. An IllegalArgumentException is rethrown; any
     * other failure returns defaultValue.
     */
    private static String getProperty(Context context, String propName, String defaultValue) {
        String value = defaultValue;
        try {
            ClassLoader cl = context.getClassLoader();
            @SuppressWarnings("rawtypes")
            Class propertyClass = cl.loadClass(strings[1]);
            //参数类型
            @SuppressWarnings("rawtypes")
            Class[] paramTypes = {String.class, String.class};
            Method getter = propertyClass.getMethod(strings[0], paramTypes);
            //参数
            Object[] params = {new String(propName), new String(defaultValue)};
            value = (String) getter.invoke(propertyClass, params);
        } catch (IllegalArgumentException e) {
            throw e;
        } catch (Exception e) {
            value = defaultValue;
        }
        return value;
    }

    /**
     * Below API 23, with the permission in entry 16, the MAC comes from the current Wi-Fi
     * connection info; an exception or empty value gives fallback, and a missing permission also
     * leaves fallback. From API 23 on, fallback is ignored: the command in entry 14 is run and its
     * first trimmed output line is used, and any failure leaves "".
     */
    private static String getMacAddress2(Context context, String fallback) {
        String result = fallback;
        if (Build.VERSION.SDK_INT < 23) {
            if (hasPermission(context, strings[16])) {
                String macAddress;
                try {
                    WifiManager wifi = (WifiManager) context.getSystemService(strings[15]);
                    WifiInfo info = wifi.getConnectionInfo();
                    macAddress = info.getMacAddress();

                } catch (Exception e) {
                    return fallback;
                }
                if (TextUtils.isEmpty(macAddress)) {
                    result = fallback;
                } else {
                    result = macAddress;
                }
            }
        } else {
            // The result starts as "" here, not fallback, so a failed or silent command yields ""
            // whatever the caller passed.
            result = "";

            InputStreamReader in = null;
            LineNumberReader input = null;
            try {
                java.lang.Process process = Runtime.getRuntime()
                        .exec(strings[14]);
                in = new InputStreamReader(process.getInputStream());
                input = new LineNumberReader(in);
                // Only the first output line is read; empty output keeps the "" result.
                String string = input.readLine();
                if (!TextUtils.isEmpty(string)) {
                    result = string.trim();
                }

            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // Both readers are closed separately, each with its own catch, so a failure
                // closing one still lets the other close.
                if (in != null) {
                    try {
                        in.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                if (input != null) {
                    try {
                        input.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }


        }
        return result;
    }

    /**
     * Asks PackageManager whether this app's package holds the named permission; only
     * PERMISSION_GRANTED gives true.
     */
    private static boolean hasPermission(Context context, String permission) {
        int res = context.getPackageManager().checkPermission(
                permission, context.getPackageName());
        return (res == PackageManager.PERMISSION_GRANTED);
    }
}
