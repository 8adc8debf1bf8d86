package com.quadalin.esi.api;

/**
 * Value returned by CacheManager.getStatus. Unlike the boolean isCached, it tells a partly cached
 * revision apart from a complete one.
 */
public enum CachedStatus {
    /**
     * Revision is cached and all file for this revision
     * without exception can be read.
     *
     */
    COMPLETE,

    /**
     * Revision is partially cached, not all file for this
     * revision are not cached yet. Method will return true
     * in case if at least one file exists in cache.
     * @see com.quadalin.esi.EsiIds#PACKAGE_PART_FILE
     * @see com.quadalin.esi.EsiIds#ATTRIBUTE_PART_FILE
     * @see com.quadalin.esi.EsiIds#OBJECT_TYPECACHE_PART_FILE
     */
    PARTIAL,

    /**
     * Revision is missing from cache.
     * No files for this revision are not cached yet.
     */
    MISSING
}
