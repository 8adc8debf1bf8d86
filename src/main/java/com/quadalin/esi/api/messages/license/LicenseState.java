/*
 * Three states: inactive, waiting on a pending question, or active.
 */
package com.quadalin.esi.api.messages.license;

public enum LicenseState {
    INACTIVE,
    PENDING_QUESTION,
    ACTIVE;
}
