package com.soldavio.embark.account.model;

import java.util.Arrays;
import java.util.Locale;

public abstract class ModelsKt {
    /**
     * Null expiry, or an expiry at or before now, yields null, so callers must handle a missing
     * label.
     */
    public static final String formatRemainingTime(long now, Long expiredAt) {
        if (expiredAt == null) {
            return null;
        }
        long diff = expiredAt.longValue() - now;
        if (diff <= 0) {
            return null;
        }
        // Division truncates: 90,000,000 ms left shows as 1 day, and anything under one hour gets
        // the fixed closing text.
        if (diff >= 86400000L) {
            StringBuilder sb = new StringBuilder("\u8fd8\u5269 ");
            sb.append(diff / 86400000L);
            sb.append(" \u5929");
            return sb.toString();
        }
        if (diff >= 3600000L) {
            StringBuilder sb2 = new StringBuilder("\u8fd8\u5269 ");
            sb2.append(diff / 3600000L);
            sb2.append(" \u5c0f\u65f6");
            return sb2.toString();
        }
        return "\u5373\u5c06\u5230\u671f";
    }

    /**
     * Uses binary units: 1,610,612,736 bytes gives "1.50 GB", and 786,432 bytes rounds to "1 MB".
     */
    public static final String formatTrafficBytes(long bytes) {
        double gb = bytes / 1073741824.0d;
        if (gb >= 1.0d) {
            return String.format(Locale.CHINA, "%.2f GB", Arrays.copyOf(new Object[]{Double.valueOf(gb)}, 1));
        }
        double mb = bytes / 1048576.0d;
        return String.format(Locale.CHINA, "%.0f MB", Arrays.copyOf(new Object[]{Double.valueOf(mb)}, 1));
    }
}
