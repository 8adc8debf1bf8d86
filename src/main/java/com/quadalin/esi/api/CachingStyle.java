package com.quadalin.esi.api;

/**
 * Passed to CacheManager.cache to choose how the revision is downloaded.
 */
public enum CachingStyle {

    /**
     * This style will cache a revision and all dependencies until that
     * revision.
     */
    IMMEDIATE,
    /**
     * This style will sequentially cache revision of this resource and all
     * dependencies for each revision of this resource until given revision is
     * cached.
     */
    INCREMENTAL;

}
