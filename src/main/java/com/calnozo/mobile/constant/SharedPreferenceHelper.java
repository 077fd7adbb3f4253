/*
 * Gives the app one place to read and write its small persisted settings and a device identifier,
 * all through Android SharedPreferences. Most setting pairs share the "mobile_manager" preferences
 * file: each save call writes one key with apply() and each get call reads it back with a fixed
 * default. getDeviceId keeps its own "device_info" file and works as a cache: it returns the
 * stored id if there is one. Otherwise it tries the IMSI, then falls back to createUUID, which
 * reuses or writes an id file under the public Downloads directory. Whatever id it picks is then
 * stored in the cache.
 */
package com.calnozo.mobile.constant;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;

import com.calnozo.mobile.MyApplication;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.util.UUID;

public class SharedPreferenceHelper {
    /**
     * Preferences file shared by every setting pair below; only the device id lives in a separate
     * file.
     */
    private static final String KEY_CONFIG_LOGIN = "mobile_manager";

    // SharedPreference 字段定义
    private static final String USER_ID = "t_id";
    private static final String FLOW = "flow";

    private static final String PROVINCE = "province";
    private static final String CITY = "city";
    private static final String OPERATOR = "operator";
    private static final String BRAND = "brand";

    private static final String ACCOUNT_DAY = "account_day";
    private static final String GROSS_NUMBER = "gross_number";

    /**
     * Separate preferences file whose only key is the cached device id, read and written just by
     * getDeviceId.
     */
    private static final String SP_NAME = "device_info";
    //    SharedPreference key 声明：
    private static final String SP_KEY_DEVICE_ID = "device_id";

    /**
     * 获取设备唯一标识，默认使用用户识别码（IMSI），为空时使用UUID代替并存储。
     *
     * @return 设备唯一标识
     */
    public static String getDeviceId(Context mContext) {
        SharedPreferences sp = mContext.getSharedPreferences(
                SP_NAME,
                Context.MODE_PRIVATE);
        // A null default makes "never stored" and "stored empty" look the same to the isEmpty
        // check, so both go on to regenerate.
        String deviceId = sp.getString(SP_KEY_DEVICE_ID, null);
        if (!TextUtils.isEmpty(deviceId)) {
            return deviceId;
        }
        // On Android 10 and above getIMSI always returns null, so the id there always comes from
        // createUUID.
        deviceId = getIMSI(mContext);
        if (TextUtils.isEmpty(deviceId)) {
            deviceId = createUUID(mContext);
        }

        // Caching the chosen id means later calls return at the first check and never touch
        // telephony or external storage again; apply() writes in the background, so the call does
        // not wait on disk.
        sp.edit().putString(SP_KEY_DEVICE_ID, deviceId).apply();
        return deviceId;
    }

    public static void saveDialog(Context context, int dialog) {
        SharedPreferences.Editor editor = context.getSharedPreferences(KEY_CONFIG_LOGIN, Context.MODE_PRIVATE).edit();
        editor.putInt("dialog", dialog);
        editor.apply();
    }

    public static int getDialog() {
        // Unlike the other getters this ignores any passed context and uses the MyApplication
        // instance, so that instance must exist before this is called.
        SharedPreferences sharedPreferences = MyApplication.getInstance().getSharedPreferences(KEY_CONFIG_LOGIN, Context.MODE_PRIVATE);
        return sharedPreferences.getInt("dialog", 0);
    }


    public static void saveUserID(Context context, String userID) {
        SharedPreferences.Editor editor = context.getSharedPreferences(KEY_CONFIG_LOGIN, Context.MODE_PRIVATE).edit();
        editor.putString(USER_ID, userID);
        editor.apply();
    }

    public static String getUerID(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(KEY_CONFIG_LOGIN, Context.MODE_PRIVATE);
        // Returns the string "0", not null or empty, when no user id has been saved.
        return sharedPreferences.getString(USER_ID, "0");
    }


    public static void saveFlow(Context context, int Flow) {
        SharedPreferences.Editor editor = context.getSharedPreferences(KEY_CONFIG_LOGIN, Context.MODE_PRIVATE).edit();
        editor.putInt(FLOW, Flow);
        editor.apply();
    }

    public static int getFlow(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(KEY_CONFIG_LOGIN, Context.MODE_PRIVATE);
        return sharedPreferences.getInt(FLOW, 0);
    }


    public static void savePROVINCE(Context context, String PROVINCE) {
        SharedPreferences.Editor editor = context.getSharedPreferences(KEY_CONFIG_LOGIN, Context.MODE_PRIVATE).edit();
        editor.putString(SharedPreferenceHelper.PROVINCE, PROVINCE);
        editor.apply();
    }

    public static String getPROVINCE(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(KEY_CONFIG_LOGIN, Context.MODE_PRIVATE);
        // Location, operator and brand strings default to an empty string when never saved.
        return sharedPreferences.getString(PROVINCE, "");
    }


    public static void saveCITY(Context context, String CITY) {
        SharedPreferences.Editor editor = context.getSharedPreferences(KEY_CONFIG_LOGIN, Context.MODE_PRIVATE).edit();
        editor.putString(SharedPreferenceHelper.CITY, CITY);
        editor.apply();
    }

    public static String getCITY(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(KEY_CONFIG_LOGIN, Context.MODE_PRIVATE);
        return sharedPreferences.getString(CITY, "");
    }


    public static void saveOperator(Context context, String Operator) {
        SharedPreferences.Editor editor = context.getSharedPreferences(KEY_CONFIG_LOGIN, Context.MODE_PRIVATE).edit();
        editor.putString(OPERATOR, Operator);
        editor.apply();
    }

    public static String getOperator(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(KEY_CONFIG_LOGIN, Context.MODE_PRIVATE);
        return sharedPreferences.getString(OPERATOR, "");
    }


    public static void saveBrand(Context context, String BRAND) {
        SharedPreferences.Editor editor = context.getSharedPreferences(KEY_CONFIG_LOGIN, Context.MODE_PRIVATE).edit();
        editor.putString(SharedPreferenceHelper.BRAND, BRAND);
        editor.apply();
    }

    public static String getBrand(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(KEY_CONFIG_LOGIN, Context.MODE_PRIVATE);
        return sharedPreferences.getString(BRAND, "");
    }


    public static void saveAccountDay(Context context, int ACCOUNT_DAY) {
        SharedPreferences.Editor editor = context.getSharedPreferences(KEY_CONFIG_LOGIN, Context.MODE_PRIVATE).edit();
        editor.putInt(SharedPreferenceHelper.ACCOUNT_DAY, ACCOUNT_DAY);
        editor.apply();
    }

    public static int getAccountDay(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(KEY_CONFIG_LOGIN, Context.MODE_PRIVATE);
        // The account day defaults to 1 when never saved, unlike the other int settings, which
        // default to 0.
        return sharedPreferences.getInt(ACCOUNT_DAY, 1);
    }


    public static void saveGROSS_NUMBER(Context context, int GROSS_NUMBER) {
        SharedPreferences.Editor editor = context.getSharedPreferences(KEY_CONFIG_LOGIN, Context.MODE_PRIVATE).edit();
        editor.putInt(SharedPreferenceHelper.GROSS_NUMBER, GROSS_NUMBER);
        editor.apply();
    }

    public static int getGROSS_NUMBER(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(KEY_CONFIG_LOGIN, Context.MODE_PRIVATE);
        return sharedPreferences.getInt(GROSS_NUMBER, 0);
    }


    /**
     * Name of the id file in both branches, and also the TITLE and DISPLAY_NAME used to find it
     * through MediaStore.
     */
    private static final String TEMP_FILE_NAME = "system_file";
    private static final String TEMP_DIR = "system_config";
    private static final String TEMP_FILE_NAME_MIME_TYPE = "application/octet-stream";

    //生成uuid并保存本地
    private static String createUUID(Context context) {
        // A random UUID loses its four dashes, turning the 36-character form into 32 hex
        // characters; this value is only kept if no earlier id file has readable content.
        String uuid = UUID.randomUUID().toString().replace("-", "");

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // Android 10及以上版本：使用MediaStore API存储到Downloads目录
            Uri collection = MediaStore.Downloads.EXTERNAL_CONTENT_URI;
            ContentResolver resolver = context.getContentResolver();

            // 1. 尝试读取已有UUID
            String[] projection = new String[]{MediaStore.Downloads._ID};
            // The file is found by its TITLE alone; if several rows match, only the first row the
            // cursor returns is used.
            String selection = MediaStore.Downloads.TITLE + "=?";
            String[] selectionArgs = new String[]{TEMP_FILE_NAME};
            try (Cursor cursor = resolver.query(collection, projection, selection, selectionArgs, null)) {
                if (cursor != null && cursor.moveToFirst()) {
                    // Index 0 is _ID, the only column in the projection.
                    long existingId = cursor.getLong(0);
                    Uri fileUri = ContentUris.withAppendedId(collection, existingId);
                    cursor.close();

                    InputStream inputStream = null;
                    BufferedReader reader = null;
                    try {
                        inputStream = resolver.openInputStream(fileUri);
                        if (inputStream != null) {
                            reader = new BufferedReader(new InputStreamReader(inputStream));
                            // Only the first line of the file is taken as the id. An empty entry
                            // keeps the freshly generated one.
                            String line = reader.readLine();
                            if (!TextUtils.isEmpty(line)) uuid = line;
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    } finally {
                        try {
                            if (reader != null) reader.close();
                            if (inputStream != null) inputStream.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                    // An existing entry ends the method here, so a found file is never rewritten,
                    // even when its first line was empty and the new UUID is returned instead.
                    return uuid;
                }
            }

            // 2. 保存新UUID到Downloads目录
            ContentValues values = new ContentValues();
            values.put(MediaStore.Downloads.TITLE, TEMP_FILE_NAME);
            values.put(MediaStore.Downloads.MIME_TYPE, TEMP_FILE_NAME_MIME_TYPE);
            values.put(MediaStore.Downloads.DISPLAY_NAME, TEMP_FILE_NAME);
            // The entry is placed under Download/system_config, the same folder the pre-Android 10
            // branch writes to.
            values.put(MediaStore.Downloads.RELATIVE_PATH, Environment.DIRECTORY_DOWNLOADS + File.separator + TEMP_DIR);

            // If insert returns null, no file is written, but the new UUID is still returned and
            // getDeviceId still caches it.
            Uri uri = resolver.insert(collection, values);
            if (uri != null) {
                OutputStream outputStream = null;
                try {
                    outputStream = resolver.openOutputStream(uri);
                    if (outputStream != null) {
                        // Written with the platform default charset and no trailing newline, so a
                        // later readLine returns the whole id.
                        outputStream.write(uuid.getBytes());
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    try {
                        if (outputStream != null) {
                            outputStream.close();
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        } else {
            // Android 9及以下版本：使用传统文件操作写入Downloads目录
            File downloadDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
            // Pre-Android 10 path: Download/system_config/system_file, opened with plain java.io.
            File tempDir = new File(downloadDir, TEMP_DIR);

            // 1. 确保目录存在
            if (!tempDir.exists()) {
                // A failed mkdirs is only logged; createNewFile on the missing directory then
                // throws, and that is logged at the catch below.
                boolean dirCreated = tempDir.mkdirs();
                if (!dirCreated) {
                    Log.e("==--", "文件夹创建失败: " + tempDir.getPath());
                }
            }

            File tempFile = new File(tempDir, TEMP_FILE_NAME);
            // 2. 检查文件存在性
            if (tempFile.exists()) {
                // 读取已存在文件内容
                FileReader fr = null;
                BufferedReader bufferedReader = null;
                try {
                    fr = new FileReader(tempFile);
                    bufferedReader = new BufferedReader(fr);
                    // An empty file keeps the freshly generated id.
                    String line = bufferedReader.readLine();
                    if (!TextUtils.isEmpty(line)) uuid = line;
                    bufferedReader.close();
                    fr.close();
                } catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    if (bufferedReader != null) {
                        try {
                            bufferedReader.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                    if (fr != null) {
                        try {
                            fr.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
            } else {
                FileWriter fw = null;
                try {
                    // 尝试创建文件
                    boolean fileCreated = tempFile.createNewFile();
                    if (fileCreated) {
                        // The false flag opens the writer in overwrite mode rather than append.
                        fw = new FileWriter(tempFile, false);
                        fw.write(uuid); // 写入生成的UUID
                    } else {
                        Log.e("==--", "文件创建失败：" + tempFile.getPath());
                    }
                } catch (IOException e) {
                    Log.e("==--", "文件创建失败：" + tempFile.getPath());
                    e.printStackTrace();
                } finally {
                    if (fw != null) {
                        try {
                            fw.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }
        // Returns either the id read from an existing file or the new UUID. The new UUID is
        // returned even if the write failed, since every failure above is only logged.
        return uuid;
    }


    /**
     * 获取用户识别码（IMSI），需要 android.permission.READ_PHONE_STATE 权限。
     *
     * @param context application context
     * @return 以字符串类型返回的IMSI，null表示获取失败。
     */
    private static String getIMSI(Context context) {
        // From Android 10 this returns null before any telephony call, so getDeviceId falls
        // through to createUUID.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            return null;
        }
        try {
            TelephonyManager telManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            // getSystemService can return null, for example where no telephony service is
            // available, so that case yields null rather than throwing.
            if (telManager == null) {
                return null;
            }
            // Without the phone-state permission this throws a SecurityException, which the catch
            // turns into null. It can also return null with no SIM, and getDeviceId treats both
            // the same way.
            return telManager.getSubscriberId();
        } catch (Exception e) {
            return null;
        }
    }
}
