/*
 * Reacts to the result of the verification-code request built in SignIn_Activity's dialog. Code 1
 * closes the dialog. Code -1 shows the error as a toast and leaves the dialog open for another
 * try. Any other code closes the dialog and shows the error in an alert.
 */
package com.lorvinex.activity;

import com.lorvinex.interfaces.OnRequestFinish;

import android.widget.Toast;

import org.json.JSONArray;

class ActivationCallback implements OnRequestFinish {
        @Override
        public void callback(JSONArray response, String code) {


        }

        @Override
        public void codeBack(int code, String error) {

            if (code == 1) {

                SignIn_Activity.getVerificationDialog().dismiss();
            } else if (code == -1) {
                Toast.makeText(SignIn_Activity.appContext, error, Toast.LENGTH_LONG).show();

            } else {

                SignIn_Activity.getVerificationDialog().dismiss();

                SignIn_Activity.showAlertDialog(error);

            }
        }
    }
