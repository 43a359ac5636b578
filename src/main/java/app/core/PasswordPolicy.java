package app.core;

/** The complexity a new account's password must have: at least 8 characters, letters and digits. */
public class PasswordPolicy {

    public static boolean isWeak(String password) {
        return password.length() < 8 || !password.matches(".*\\p{L}.*") || !password.matches(".*\\d.*");
    }
}
