/*
 * Declares a preloading setting: an integer style, limit, depth and reference filter class IDs,
 * each held behind a getter and setter.
 */
package com.quadalin.esi.api.preload;

public interface PreloadingPolicy {

    /**
     * Both bounds equal Integer.MAX_VALUE, the largest int value.
     */
    public static final int MAX_LIMIT = Integer.MAX_VALUE;
    public static final int MAX_DEPTH = Integer.MAX_VALUE;

    public int getStyle();

    public void setStyle(int style);

    public int getLimit();

    public void setLimit(int limit);

    public int getDepth();

    public void setDepth(int depth);

    public String[] getReferenceFilterClassIDs();

    public void setReferenceFilterClassIDs(String... idClass);
}
