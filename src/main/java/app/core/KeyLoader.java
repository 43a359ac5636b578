package app.core;

import android.content.Context;
import android.util.Patterns;

import com.lorvinex.R;

public class KeyLoader {

    /** The AES key of the city's web services, kept Base64 encoded as an app resource. */
    public static String loadKey(Context context) {
        return context.getString(R.string.aes_key);
    }

    public static boolean isValidNationalId(String nationalId) {
        return nationalId.matches("\\d{10}");
    }

    /** A mobile number: 10 digits starting with 077, 078 or 079. */
    public static boolean isValidPhone(String phone) {
        return phone.matches("07[789]\\d{7}");
    }

    public static boolean isValidEmail(String email) {
        return Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }
}
