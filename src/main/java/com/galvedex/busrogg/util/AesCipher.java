/*
 * Wraps AES in CBC mode with PKCS5 padding around Base64 text. The constructor derives both the
 * key and the IV from one string. Each call to encrypt or decrypt builds a fresh Cipher from those
 * two fields, so instances hold no cipher state between calls. Text goes in as UTF-8 and comes out
 * Base64-encoded with the default flags, and decrypt reverses that path.
 */
package com.galvedex.busrogg.util;

import android.util.Base64;

import java.io.UnsupportedEncodingException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.Key;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class AesCipher {

    private String iv;
    private Key keySpec;

    /**
     * The key string must hold at least 16 characters, or substring throws
     * StringIndexOutOfBoundsException. Its first 16 characters become the IV. Sixteen characters
     * always take at least 16 UTF-8 bytes, so the key array is always filled and the key is
     * AES-128.
     */
    public AesCipher(String key) throws UnsupportedEncodingException {
        this.iv = key.substring(0, 16);
        byte[] keyBytes = new byte[16];
        byte[] b = key.getBytes("UTF-8");

        int len = b.length;
        if (len > keyBytes.length) {
            len = keyBytes.length;
        }
        // At most 16 bytes are copied and the rest are dropped, so two strings that share their
        // first 16 bytes yield the same key.
        System.arraycopy(b, 0, keyBytes, 0, len);
        SecretKeySpec keySpec = new SecretKeySpec(keyBytes, "AES");

        this.keySpec = keySpec;
    }

    public String decrypt(String str) throws UnsupportedEncodingException,
            InvalidAlgorithmParameterException, InvalidKeyException,
            NoSuchAlgorithmException, BadPaddingException,
            IllegalBlockSizeException, NoSuchPaddingException {
        Cipher c = Cipher.getInstance("AES/CBC/PKCS5Padding");
        c.init(Cipher.DECRYPT_MODE, keySpec, new IvParameterSpec(iv.getBytes("UTF-8")));
        // Flag 0 is Base64.DEFAULT, the same flag encrypt uses, so encrypt's output decodes here.
        // A wrong key or altered input can surface as BadPaddingException from doFinal.
        byte[] decodedBytes = Base64.decode(str.getBytes(), 0);
        return new String(c.doFinal(decodedBytes), "UTF-8");
    }

    public String encrypt(String str) throws UnsupportedEncodingException,
            InvalidAlgorithmParameterException, InvalidKeyException,
            NoSuchAlgorithmException, BadPaddingException,
            IllegalBlockSizeException, NoSuchPaddingException {
        Cipher c = Cipher.getInstance("AES/CBC/PKCS5Padding");
        c.init(Cipher.ENCRYPT_MODE, keySpec, new IvParameterSpec(this.iv.getBytes()));
        byte[] encryptedBytes = c.doFinal(str.getBytes("UTF-8"));
        return Base64.encodeToString(encryptedBytes, 0);
    }
}
