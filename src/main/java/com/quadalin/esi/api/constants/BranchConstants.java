/*
 * Fixed branch identifiers kept as interface constants and parsed once when the interface
 * initializes.
 */
package com.quadalin.esi.api.constants;

import java.util.UUID;

public interface BranchConstants {

    UUID TRUNK = UUID.fromString("3b7511c6-91fc-4f4a-99e7-1db1099aa607");
    UUID UNSPECIFIED = UUID.fromString("6ee39666-14bf-4910-b47f-7b2ac7427940");
    UUID ANY = UUID.fromString("6659ec23-b831-4864-94d8-13de9142570f");

}
