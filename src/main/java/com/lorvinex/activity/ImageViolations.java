/*
 * Builds a violation lookup query from the launching intent's extras and hands it to an
 * ACTION_VIEW intent. When the "small" and "npr" extras are both non-empty, it uses the first
 * query form with those codes. Otherwise it uses the second form with the currency letter and
 * vehicle code.
 */
package com.lorvinex.activity;

import app.core.DebugLog;

import com.lorvinex.R;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.ImageView;

public class ImageViolations extends androidx.appcompat.app.AppCompatActivity {

    ImageView ticketImageView;
    String ticketNumber,ticketType,vehicleNumber,currency,ticketSuffix,vehicleCode,fallbackUrl,secureUrl,smallCode,nprCode;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_violations);
        getSupportActionBar().hide();

        ticketImageView = findViewById(R.id.ticketImageView);

        Bundle bundle = getIntent().getExtras();

        smallCode = bundle.getString("small");
        nprCode = bundle.getString("npr");
        vehicleCode = bundle.getString("vehCode");
        vehicleNumber = bundle.getString("vehNo");
        ticketNumber = bundle.getString("ticketNum");


        // ticketNumber must have at least two space-separated parts, and the second part needs two
        // or more characters. For example, "123 AB" gives ticketType "123", ticketSuffix "AB",
        // ticketLetter 'A' and currency "B".
        String[] filter = ticketNumber.split(" ");
        ticketType = filter[0];
        String tSuff = filter[1];
        ticketSuffix = tSuff;

        char ticketLetter = tSuff.charAt(0);
        currency = tSuff.charAt(1) + "";

        if (ticketLetter ==  'ك') {
            // no special handling for this prefix
        }

        // smallCode and nprCode must be non-null, since equals is called on them; an empty value
        // in either selects the fallback query. Every parameter goes through Uri.encode, so spaces
        // or non-Latin letters stay inside the query.
        if (!smallCode.equals("") && !nprCode.equals("")) {
            secureUrl = "https://www.city-services.example/tkts/syn.aspx?t=" + Uri.encode(ticketType) + "&veh_no=" + Uri.encode(vehicleNumber) + "&nbr=" + Uri.encode(nprCode) + "&small=" + Uri.encode(smallCode);
            DebugLog.log("secURL", secureUrl);
            Intent openURL = new Intent(android.content.Intent.ACTION_VIEW);
            openURL.setData(Uri.parse(secureUrl));
            startActivity(openURL);
        } else {
            fallbackUrl = "https://www.city-services.example/tkts/default.aspx?t=" + Uri.encode(ticketType) + "&veh_no=" + Uri.encode(vehicleNumber) + "&curr=" + Uri.encode(currency) + "&vehcode=" + Uri.encode(vehicleCode);

            Intent openURL = new Intent(android.content.Intent.ACTION_VIEW);
            openURL.setData(Uri.parse(fallbackUrl));
            startActivity(openURL);
        }
    }


}
