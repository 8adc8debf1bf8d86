/*
 * Holds the string keys under which configuration properties are looked up, grouped by prefix into
 * actor, common, blob and auth settings. Each constant is only a key name; how the values are
 * read, defaulted and parsed is up to the code that uses these keys.
 */
package com.quadalin.esi.common.util;

public class EsiPropertyKeys {
	
	public static final String ACTOR_MESSAGE_TIMEOUT			= "esi.actor.message.timeout";

	public static final String ACTORSYSTEM_SHUTDOWN_TIMEOUT_MS  = "esi.actorsystem.shutdown.timeout-ms";

	public static final String WRITE_OBJECT_BATCH_SIZE			= "esi.common.write-object-batch-size";

	public static final String READ_OBJECT_BATCH_SIZE			= "esi.common.read-object-batch-size";

	public static final String BLOB_WRITE_FRAME_SIZE			= "esi.blob.write-frame-size";

	public static final String BLOB_SMALL_SIZE				 	= "esi.blob.small-size";

    public static final String HTTPS_PREFIX                   = "esi.auth.https.";

    public static final String HTTP_MAX_CONNECTION            = "esi.auth-token-helper.http.max-connection";

    public static final String HTTP_MAX_CONNECTION_PER_ROUTE  = "esi.auth-token-helper.http.max-connection-per-route";

    /**
     * Built from HTTPS_PREFIX, so this key and the two after it read as
     * esi.auth.https.is_certificate_file, esi.auth.https.file and esi.auth.https.password.
     */
    public static final String HTTPS_CERTIFICATE_FILE_FLAG    = HTTPS_PREFIX + "is_certificate_file";

    public static final String HTTPS_FILE                     = HTTPS_PREFIX + "file";

    public static final String HTTPS_PASSWORD                 = HTTPS_PREFIX + "password";

    public static final String PROTOCOL                       = "esi.auth.protocol";

    public static final String DISABLE_SSL_CERTIFICATE_CHECK  = "esi.auth.disable-check-ssl-certificate";
}
