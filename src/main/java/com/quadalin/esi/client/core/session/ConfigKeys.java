/*
 * Holds, as constant strings, the configuration paths for the system name and for the blob,
 * resource and epackage pools, each pool with a maximum object count and a maximum wait time in
 * milliseconds.
 */
package com.quadalin.esi.client.core.session;

/**
 * Common configuration keys.
 */
public interface ConfigKeys {
  String SYSTEM_NAME_KEY = "esi.system.name";
  String BLOB_POOL_MAX_OBJECTS_KEY = "esi.client.serializer.cache.blob.pool-max-objects";
  String BLOB_POOL_MAX_WAIT_KEY = "esi.client.serializer.cache.blob.pool-max-wait-time-ms";
  String RESOURCE_POOL_MAX_OBJECTS_KEY = "esi.client.serializer.cache.resource.pool-max-objects";
  String RESOURCE_POOL_MAX_WAIT_KEY = "esi.client.serializer.cache.resource.pool-max-wait-time-ms";
  String EPACKAGE_POOL_MAX_OBJECTS_KEY = "esi.client.serializer.cache.epackage.pool-max-objects";
  String EPACKAGE_POOL_MAX_WAIT_KEY = "esi.client.serializer.cache.epackage.pool-max-wait-time-ms";
}
