/*
 * Fixed resource identifiers and the model type name, shared as interface constants.
 */
package com.quadalin.esi.api.constants;

import java.util.UUID;

public interface ResourceConstants {

    UUID THIS_RESOURCE = UUID.fromString("a7f76503-7a83-414a-a126-4824aac746e9");
    UUID RESOURCE_UNSPECIFIED = UUID.fromString("4faabc70-2f2d-4b0d-8f58-fd1fcf9a44ab");

    String TYPE_MODEL = "model";

}
