package com.quadalin.esi.common.util;

import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.apache.commons.codec.binary.Hex;

/**
 * A common cryptographic functions helper class.
 */
public final class CryptoUtils
{
    public static final String AES_TRANSFORMATION = "AES/ECB/PKCS5Padding";

    public static final String AES_ALGORITHM = "AES";

    public static final String SHA256_ALGORITHM = "SHA-256";

    public static final String UTF8_CHARSET = "UTF-8";

    private CryptoUtils()
    {
        // Static class. Prevents constructing.
    }

    /**
     * Encrypts given <code>String</code> with given <code>String</code> Transformation, <code>byte</code>[] password
     * and <code>String</code> algorithm
     *
     * @param plain Sequence of characters to be encrypted
     * @param transformation desired transformation
     * @param key encryption key
     * @param algorithm desired algorithm
     * @return encrypted characters sequence as a <code>String</code> object
     */
    public static String encryptHex(String plain, String transformation, byte[] key, String algorithm)
    {
        try
        {
            Cipher enc = Cipher.getInstance(transformation);
            enc.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, algorithm));
            return Hex.encodeHexString(enc.doFinal(plain.getBytes(UTF8_CHARSET)));
        }
        catch (Exception e)
        {
            throw new RuntimeException(e);
        }
    }

    /**
     * Decrypts a hex encoded sequence of characters using given <code>String</code> Transformation,
     * <code>byte</code>[] password and <code>String</code> algorithm
     *
     * @param hex String to be decrypted
     * @param transformation desired transformation
     * @param key encryption key
     * @param algorithm desired algorithm
     * @return decrypted characters sequence as a <code>String</code> object
     */
    public static String decryptHex(String hex, String transformation, byte[] key, String algorithm)
    {
        try
        {
            Cipher enc = Cipher.getInstance(transformation);
            enc.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, algorithm));
            return new String(enc.doFinal(Hex.decodeHex(hex.toCharArray())), UTF8_CHARSET);
        }
        catch (Exception e)
        {
            throw new RuntimeException(e);
        }
    }

    /**
     * Returns a hex digest of a given input string and salt, encoding the salt in the hash. Input is encoded in UTF8,
     * the digest algorithm is given by the parameters.
     *
     * @param input input string to hash
     * @param salt string used as salt in the hash
     * @param algorithm digest algorithm
     * @return hex string encoded digest
     */
    public static String digestHex(String input, byte[] salt, String algorithm)
    {
        return Hex.encodeHexString(digestBytes(input, salt, algorithm));
    }

    /**
     * Returns a hex digest of a given input string, salt prepended, ASCII hex string encoded
     *
     * @param input input string to hash
     * @param salt string used as salt in the hash
     * @param algorithm digest algorithm
     * @return ASCII hex string encoded digest
     */
    public static byte[] saltedDigestBytes(String input, String salt, String algorithm)
    {
        try
        {
            return Hex.encodeHexString(digestBytes(salt + input, null, algorithm))
                .getBytes(CryptoUtils.UTF8_CHARSET);
        }
        catch (Exception e)
        {
            throw new RuntimeException(e);
        }
    }

    /**
     * Returns a digest of a given input string, optionally encoding the salt in the hash. Input is encoded in UTF8,
     * the digest algorithm is given by the parameters.
     *
     * @param input input string to hash
     * @param salt string used as salt in the hash
     * @param algorithm digest algorithm
     * @return the bytes of the digest
     */
    private static byte[] digestBytes(String input, byte[] salt, String algorithm)
    {
        try
        {
            MessageDigest digest = MessageDigest.getInstance(algorithm);
            if (salt != null)
            {
                digest.reset();
                digest.update(salt);
            }
            return digest.digest(input.getBytes(CryptoUtils.UTF8_CHARSET));
        }
        catch (Exception e)
        {
            throw new RuntimeException(e);
        }
    }

}
