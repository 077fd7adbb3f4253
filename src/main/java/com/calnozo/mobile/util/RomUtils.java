package com.calnozo.mobile.util;

import android.os.Build;

import java.util.Locale;

/**
 * Tells which vendor system the phone runs.
 */
public class RomUtils {

    public static class RomInfo {
        private final String name;

        RomInfo(String name) {
            this.name = name;
        }

        public String getName() {
            return name;
        }
    }

    /** The system name by the phone's maker; an unknown maker gives the maker's own name. */
    public static RomInfo getRomInfo() {
        String brand = Build.MANUFACTURER == null ? "" : Build.MANUFACTURER.toLowerCase(Locale.ROOT);
        switch (brand) {
            case "huawei":
            case "honor":
                return new RomInfo("EMUI");
            case "xiaomi":
                return new RomInfo("MIUI");
            case "oppo":
            case "oneplus":
            case "realme":
                return new RomInfo("ColorOS");
            case "vivo":
                return new RomInfo("FuntouchOS");
            case "samsung":
                return new RomInfo("OneUI");
            default:
                return new RomInfo(brand);
        }
    }
}
