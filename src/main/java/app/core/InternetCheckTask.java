/*
 * Checks connectivity on a background thread by requesting a fixed URL, then shows the outcome as
 * a toast on the UI thread. AsyncTask calls doInBackground first and passes its result to
 * onPostExecute.
 */
package app.core;

import android.content.Context;
import android.os.AsyncTask;
import android.widget.Toast;

import java.net.HttpURLConnection;
import java.net.URL;

public class InternetCheckTask extends AsyncTask<String, Void, Boolean> {
    /**
     * Static, so every instance shares it and each constructor call replaces it.
     */
    public static Context context;

    public InternetCheckTask(Context appContext) {
        context = appContext;

    }

    @Override
    protected Boolean doInBackground(String... uri) {
        Boolean checkResult = checkConnection(uri);
        return checkResult;
    }

    @Override
    protected void onPostExecute(Boolean result) {
        showResult(result);
    }

    /**
     * Connected means the request returned any HTTP status at all; a thrown exception leaves the
     * result FALSE.
     */
    protected Boolean checkConnection(String... uri) {
        Boolean connected = Boolean.FALSE;
        URL url = null;
        try {
            url = new URL("http://google.com");
            HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();
            // Reading the response code is what actually sends the request.
            urlConnection.getResponseCode();
            urlConnection.disconnect();

            connected = Boolean.TRUE;

        } catch (Exception e) {
            e.printStackTrace();
        }
        return connected;
    }

    protected void showResult(Boolean result) {
        super.onPostExecute(result);
        if (result == true) {
            Toast.makeText(context, "true", Toast.LENGTH_LONG).show();

        } else {
            Toast.makeText(context, "false", Toast.LENGTH_LONG).show();
        }
    }
}
