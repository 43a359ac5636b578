package app.core;

import android.util.Base64;

import java.io.UnsupportedEncodingException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * The key and IV both come from CryptoConfig.secretKey, so encrypt and decrypt only round-trip
 * while that secret and the charset stay the same.
 */
public class AesCipher {

    /**
     * Decrypt the received encrypted data.
     * @param encryptedData
     * @return The decrypted text, or an empty string on failure
     */
    public String decrypt(String encryptedData) {
        try {
            // encrypt() encodes with DEFAULT, which adds line breaks, and decoding with the same
            // flag accepts them.
            byte[] encrypted = Base64.decode(encryptedData, Base64.DEFAULT);
            byte[] key = deriveKey();
            byte[] iv = key;

            byte[] decrypted = decryptBytes(encrypted, key, iv);
            String result = new String(decrypted, CryptoConfig.charsetName);
            return result;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     *
     * @return The Key
     * @throws UnsupportedEncodingException
     */
    private byte[] deriveKey() throws UnsupportedEncodingException {
        // The key is always 16 bytes, giving AES-128. A shorter secret is padded with zero bytes
        // and a longer one is cut. A 5-byte secret gives those 5 bytes plus 11 zeros, and a
        // 20-byte secret keeps its first 16.
        byte[] keyBytes = new byte[16];
        byte[] parameterKeyBytes = CryptoConfig.secretKey.getBytes(CryptoConfig.charsetName);
        System.arraycopy(parameterKeyBytes, 0, keyBytes, 0, Math.min(parameterKeyBytes.length, keyBytes.length));
        return keyBytes;
    }

    /**
     *
     * @param bytes
     * @param keyBytes
     * @param ivBytes
     * @return decrypted
     * @throws NoSuchPaddingException
     * @throws NoSuchAlgorithmException
     * @throws InvalidAlgorithmParameterException
     * @throws InvalidKeyException
     * @throws BadPaddingException
     * @throws IllegalBlockSizeException
     */
    public byte[] decryptBytes(byte[] bytes, byte[] keyBytes, byte[] ivBytes) throws NoSuchPaddingException, NoSuchAlgorithmException, InvalidAlgorithmParameterException, InvalidKeyException, BadPaddingException, IllegalBlockSizeException {
        // keyBytes must be 16, 24 or 32 bytes and ivBytes exactly 16 for CBC. Otherwise init
        // throws.
        Cipher cipher = Cipher.getInstance(CryptoConfig.cipherTransformation);
        SecretKeySpec key = new SecretKeySpec(keyBytes, CryptoConfig.keyAlgorithm);
        cipher.init(Cipher.DECRYPT_MODE, key, new IvParameterSpec(ivBytes));
        return cipher.doFinal(bytes);
    }

    /**
     *
     * @param data
     * @return encrypted
     * @throws NoSuchPaddingException
     * @throws NoSuchAlgorithmException
     * @throws InvalidAlgorithmParameterException
     * @throws InvalidKeyException
     * @throws BadPaddingException
     * @throws IllegalBlockSizeException
     * @throws UnsupportedEncodingException
     */
    public String encrypt(String data) throws NoSuchPaddingException, NoSuchAlgorithmException, InvalidAlgorithmParameterException, InvalidKeyException, BadPaddingException, IllegalBlockSizeException, UnsupportedEncodingException {
        // Unlike decrypt(), failures reach the caller here. A null data throws
        // NullPointerException.
        byte[] plainTextbytes = data.getBytes(CryptoConfig.charsetName);
        byte[] keyBytes = deriveKey();
        byte[] ivBytes = keyBytes;
        byte[] encryptedBytes = encryptBytes(plainTextbytes, keyBytes, ivBytes);
        // DEFAULT inserts line breaks into the output, so the result is not a single-line string.
        String base64encryptedString = Base64.encodeToString(encryptedBytes, Base64.DEFAULT);
        return base64encryptedString;
    }

    /**
     *
     * @param bytes
     * @param keyBytes
     * @param ivBytes
     * @return encrypted
     * @throws NoSuchPaddingException
     * @throws NoSuchAlgorithmException
     * @throws InvalidAlgorithmParameterException
     * @throws InvalidKeyException
     * @throws BadPaddingException
     * @throws IllegalBlockSizeException
     */
    public byte[] encryptBytes(byte[] bytes, byte[] keyBytes, byte[] ivBytes) throws NoSuchPaddingException, NoSuchAlgorithmException, InvalidAlgorithmParameterException, InvalidKeyException, BadPaddingException, IllegalBlockSizeException {
        Cipher cipher = Cipher.getInstance(CryptoConfig.cipherTransformation);
        SecretKeySpec key = new SecretKeySpec(keyBytes, CryptoConfig.keyAlgorithm);
        cipher.init(Cipher.ENCRYPT_MODE, key, new IvParameterSpec(ivBytes));
        return cipher.doFinal(bytes);

    }
}
