/*
 * Revision numbers with special meanings; LATEST and REVISION_NO_PARENT share the value -1.
 */
package com.quadalin.esi.api.constants;

public interface CommitConstants {

    long REVISION_NO_INFORMATION = 0;
    long REVISION_START = 1;
    long REVISION_NO_PARENT = -1;
	long LATEST = -1;
    long ANY = -2;
    long UNSPECIFIED = -3;
}
