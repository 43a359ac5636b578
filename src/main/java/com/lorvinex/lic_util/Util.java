/*
 * Static helpers: reformatting a server date string, masking a phone number, opening a URL,
 * copying text, plus one shared license holder.
 */
package com.lorvinex.lic_util;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.text.SimpleDateFormat;
import java.util.Date;

public class Util {

    /**
     * Process-wide and null until assigned; every caller sees the same instance.
     */
    public static LicenseInfoObject licenseInfoObject;

    /**
     * Strips Date, parentheses and slashes, drops any +offset, then formats the milliseconds in
     * the default time zone; "/Date(1500000000000+0300)/" yields 1500000000000. Other leftovers
     * throw NumberFormatException.
     */
    public static String getDate(String object) {
        String modified = object.replace("Date", "").replace("(", "").replace(")", "").replace("/", "").replace("\\", "").trim();
        if (modified.contains("+")) {
            modified = modified.split("\\+")[0];
        }
        Date date = new Date(Long.parseLong(modified));
        return new SimpleDateFormat("dd/MM/yyyy").format(date);
    }

    /**
     * Keeps indices 0-2 and 8 onward, replacing 3-7 with X: "0123456789" becomes "012XXXXX89".
     */
    public static String encryptPhone(String s){
        String sEnc = "";
        for (int i=0;i< s.toCharArray().length; i++){
            if (i > 2 && i < 8){
                sEnc+="X";
            }else{
                sEnc+= s.charAt(i);
            }
        }
        return sEnc;
    }

    public static void openBrowser(Context context, String url){
        if (!(url.startsWith("http://") || url.startsWith("https://"))){
            url = "http://"+url;
        }
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    public static void copyToClipboard(Context context, String text){
        ClipboardManager clipboardManager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clipData = ClipData.newPlainText("LABEL", text);
        clipboardManager.setPrimaryClip(clipData);
    }
}
