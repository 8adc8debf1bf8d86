/*
 * Integer codes for preloading styles.
 */
package com.quadalin.esi.api.preload;

public interface PreloadingStyle {
    public static final int NONE = 1; // NO_PRELOAD
    public static final int ALL = 2; // COMPLETE_PRELOAD
    public static final int CONTENTS = 4;
    public static final int DEPTH_FIRST = 8;
    /**
     * Sums to 4 + 8 + 8 = 20, while RELATED_REFERENCES below is 32 + 4 = 36.
     */
    public static final int RELATED_CONTENTS = CONTENTS + DEPTH_FIRST + 8;
    public static final int RELATED_REFERENCES = 32 + CONTENTS;
}
