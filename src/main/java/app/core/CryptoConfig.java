/*
 * Mutable static settings shared app-wide: text charset, AES cipher transformation, key algorithm,
 * secret key, and a network flag.
 */
package app.core;

public abstract class CryptoConfig {

    public static Boolean networkAvailable = Boolean.FALSE;
    public static String secretKey = "";
    public static String charsetName = "UTF-8";

    public static String cipherTransformation = "AES/CBC/PKCS5Padding";
    public static String keyAlgorithm = "AES";
}
