package com.renvovia.plugins.microblink;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cellc.DigID.R;
import com.microblink.entities.recognizers.Recognizer;
import com.microblink.entities.recognizers.RecognizerBundle;
import com.microblink.uisettings.ActivityRunner;
import com.microblink.uisettings.BaseScanUISettings;
import com.microblink.uisettings.UISettings;
import com.microblink.uisettings.options.BeepSoundUIOptions;
import com.microblink.uisettings.options.HelpIntentUIOptions;
import com.microblink.uisettings.options.ShowOcrResultMode;
import com.microblink.uisettings.options.ShowOcrResultUIOptions;
import com.renvovia.plugins.MyScanActivity;

/**
 * Lets the user pick a country and a document type, then starts {@link MyScanActivity}
 * with the matching recognizer type and returns the scan result to the caller.
 **/
public class IDSelectionActivity extends AppCompatActivity {

    /**
     * Set only by startBlink. If no branch there matches the country and type, the value from the
     * previous scan (or this default) is sent again.
     */
    private String recognizableType = "UsdlCombined";
    TextView dlTv;
    LinearLayout idCardElement;
    /**
     * False while the front side of a two-sided document is pending. startBlink resets it, and
     * onActivityResult sets it once the back-side scan has been launched.
     */
    boolean frontSideDone;
    public static final int MY_BLINKID_REQUEST_CODE = 123;
    public static final int COUNTRY_SELECTION_REQUEST_CODE = 0;

    /**
     * Static, so it is shared by all instances, but onCreate always overwrites it with the
     * "defaultCountry" extra, which may be null.
     */
    private static String country = "USA";

    private TextView  countryLabel;

    /**
     * Built on the thread that creates the activity, the main thread, so the label is set there
     * after the current callback returns. Only what == 1 is handled.
     */
    public Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what)
            {
                case 1:
                    countryLabel.setText(country);
            }
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Null when the extra is absent. The layout checks below guard against that.
        country = getIntent().getStringExtra("defaultCountry");
        String errorMsg = getIntent().getStringExtra("errorMsg");
        String type = getIntent().getStringExtra("type");




        setContentView(R.layout.activity_idselection);

        // close button
        ImageButton closeButton = findViewById(R.id.closeButton);
        Button changeCountryBtn = findViewById(R.id.changeCountry);
        changeCountryBtn.setPaintFlags(changeCountryBtn.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        // passport
        LinearLayout passport = findViewById(R.id.passport);

        // driving license
        LinearLayout dl = findViewById(R.id.drivingLicense);

        // ID Card
        idCardElement = findViewById(R.id.idCard);

        // Asylum Doc
        LinearLayout asylumDoc = findViewById(R.id.asylumDoc);


        TextView lastSeparator = findViewById(R.id.lastSeparator);


        TextView errorMsgTv = findViewById(R.id.errorMsg);


        // A missing or empty message hides the view with INVISIBLE, so it keeps its space in the
        // layout.
        if (errorMsg == null || errorMsg.equalsIgnoreCase("")){
            errorMsgTv.setVisibility(View.INVISIBLE);
        }
        else {
            errorMsgTv.setVisibility(View.VISIBLE);
            errorMsgTv.setText(errorMsg);
        }

        dlTv = findViewById(R.id.drivingLicenseLabel);


        countryLabel = findViewById(R.id.countryLabel);
        countryLabel.setText(country);

        // all click handlers

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });


        changeCountryBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent countriesIntent = new Intent(IDSelectionActivity.this, CountrySelection.class);
                startActivityForResult(countriesIntent, COUNTRY_SELECTION_REQUEST_CODE);
            }
        });




        passport.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startBlink("passport");
            }
        });

        // for South Africa this entry is the old ID booklet instead of a driving license
        dl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Country codes are compared ignoring case here, so "sa" also selects the old ID
                // booklet.
                if ("SA".equalsIgnoreCase(country))
                    startBlink("idcardold");
                else startBlink("license");
            }
        });

        idCardElement.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startBlink("idcard");
            }
        });

        asylumDoc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startBlink("asylumDoc");
            }
        });


        // INVISIBLE rather than GONE keeps the asylum row and separator taking space, so the other
        // rows do not shift between countries.
        if (country != null && country.equalsIgnoreCase("SA")){
            dlTv.setText("Identity Card - Old Booklet");
            asylumDoc.setVisibility(View.VISIBLE);
            lastSeparator.setVisibility(View.VISIBLE);
        }
        else {
            dlTv.setText("Driving License");
            asylumDoc.setVisibility(View.INVISIBLE);
            lastSeparator.setVisibility(View.INVISIBLE);

        }

        if (country != null && country.equalsIgnoreCase("UK")){
            idCardElement.setVisibility(View.INVISIBLE);
        }
        else idCardElement.setVisibility(View.VISIBLE);



            // A "document" type skips the selection screen and starts the generic scan right away.
            if (type != null && type.equalsIgnoreCase("document")) startBlink("document");
    }


    private void startBlink(String type){
        frontSideDone = false;
        // Kept for every branch that does not set its own ratio, e.g. the USA, UAE and SA ID
        // cards.
        double aspectRatio = 1.6;

        // Checked first, so for the USA both license and ID card map to the combined recognizer
        // before any later branch.
        boolean isUsa = "USA".equalsIgnoreCase(country);

        // USA
        if (isUsa && (type.equalsIgnoreCase("license") || type.equalsIgnoreCase("idcard"))){
            recognizableType = "UsdlCombined";
        }
        // Passport
        else if (type.equals("passport")){
            recognizableType = "Mrtd";
            aspectRatio = 1.4;
        }
        // UAE ID
        else if ("UAE".equals(country) && type.equalsIgnoreCase("idcard")){
            recognizableType = "Uaeid";
        }
        // UAE DL
        else if ("UAE".equals(country) && type.equalsIgnoreCase("license")){
            recognizableType = "Uaedl";
        }
        // UK
        else if ("UK".equals(country) && type.equalsIgnoreCase("license"))
        {
            recognizableType = "Ukdl";
            aspectRatio = 1.59;
        }
        // SA ID
        else if ("SA".equalsIgnoreCase(country) && type.equalsIgnoreCase("idcard"))
        {
            recognizableType = "Said";
        }
        // SA Old ID
        else if ("SA".equalsIgnoreCase(country) && type.equalsIgnoreCase("idcardold"))
        {
            recognizableType = "Saidold";
            aspectRatio = 0.75;
        }
        // SA Asylum Doc
        else if ("SA".equalsIgnoreCase(country) && type.equalsIgnoreCase("asylumDoc"))
        {
            recognizableType = "Asylum";
            aspectRatio = 0.7061;
        }
        // Generic Document
        else if (type.equalsIgnoreCase("document")) {
            recognizableType = "document";
            aspectRatio = 0.7;
        }

        // start the scan activity for the front side

        Intent intent = new Intent(IDSelectionActivity.this, MyScanActivity.class);
        intent.putExtra("recognizableType", recognizableType);
        // Only the front-side scan gets an aspect ratio. The back-side launch in onActivityResult
        // sends frontSide false and no ratio.
        intent.putExtra("frontSide", true);
        intent.putExtra("aspectRatio", aspectRatio);

        startActivityForResult(intent, MY_BLINKID_REQUEST_CODE);

    }


    /**
     * Wraps the given recognizers in a {@link RecognizerBundle}.
     *
     * @param recognizers recognizers to bundle
     */
    private RecognizerBundle prepareRecognizerBundle(@NonNull final Recognizer<?, ?>... recognizers) {
        return new RecognizerBundle(recognizers);
    }

    /**
     * Starts {@link MyScanActivity}; the given recognizer is not used.
     *
     * @param recognizer Recognizer used to make scan
     */
    private void combinedRecognitionAction(Recognizer<?, ?> recognizer) {
        Intent intent = new Intent(IDSelectionActivity.this, MyScanActivity.class);
        startActivityForResult(intent, MY_BLINKID_REQUEST_CODE);
    }

    /**
     * Returns the scan result to the calling activity and finishes.
     *
     * @param results Intent with recognition results
     */
    private void startResultActivity(Intent results) {
        // Lets the caller tell which recognizer produced the result data.
        results.putExtra("recognizableType", recognizableType);
        // When this activity is embedded in a parent activity, the result has to be set on the
        // parent to reach the caller.
        if (getParent() == null) {
            setResult(RESULT_OK, results);
        } else {
            getParent().setResult(RESULT_OK, results);
        }
        finish();
    }

    /**
     * Generic callback method which is used to start scan activity depending on provided UISettings.
     *
     * @param settings Object wrapping settings for the scan activity to be started
     */
    private void scanAction(@NonNull final UISettings settings, @Nullable final Intent helpIntent) {
        setupActivitySettings(settings, helpIntent);
        // Uses the same request code as the other scan launches, so its result goes through the
        // same branch in onActivityResult.
        ActivityRunner.startActivityForResult(IDSelectionActivity.this, MY_BLINKID_REQUEST_CODE, settings);
    }

    /**
     * Generic callback method which is used to start scan activity depending on provided UISettings.
     *
     * @param settings Object wrapping settings for the scan activity to be started
     */
    private void scanAction(@NonNull final UISettings settings) {
        scanAction(settings, null);
    }

    /**
     * Method used to setup activity settings.
     *
     * @param settings   UISettings passed to scanning activity
     * @param helpIntent Intent that will be used to open help for scanning.
     */
    private void setupActivitySettings(@NonNull final UISettings settings, @Nullable final Intent helpIntent) {
        // set custom beep resource
        if (settings instanceof BeepSoundUIOptions) {
            ((BeepSoundUIOptions) settings).setBeepSoundResourceID(R.raw.shutter);
        }
        // set help intent
        if (helpIntent != null && settings instanceof HelpIntentUIOptions) {
            ((HelpIntentUIOptions) settings).setHelpIntent(helpIntent);
        }
        // set show ocr result handling
        if (settings instanceof ShowOcrResultUIOptions) {
            ((ShowOcrResultUIOptions) settings).setShowOcrResultMode(ShowOcrResultMode.ANIMATED_DOTS);
        }
        // enable pinch to zoom
        if (settings instanceof BaseScanUISettings) {
            ((BaseScanUISettings) settings).setPinchToZoomAllowed(true);
        }
    }


    /**
     * Method called by Android runtime.
     * This is where the scanning and country selection activities end.
     *
     * @param requestCode  code passed to activity on start
     * @param resultCode   status of the activity execution
     * @param data         Intent that is used to return data
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);


        if (requestCode == MY_BLINKID_REQUEST_CODE && resultCode == RESULT_OK && data != null) {
            // these documents need the back side scanned as well
            if ((recognizableType.equalsIgnoreCase("Said") || recognizableType.equalsIgnoreCase("Uaeid") || recognizableType.equalsIgnoreCase("Uaedl")) && !frontSideDone){
                Intent intent = new Intent(IDSelectionActivity.this, MyScanActivity.class);
                intent.putExtra("recognizableType", recognizableType);
                intent.putExtra("frontSide", false);
                startActivityForResult(intent, MY_BLINKID_REQUEST_CODE);
                // Setting this after the launch is fine because the result is delivered later on
                // the main thread, never inside startActivityForResult.
                frontSideDone = true;
            }
            else
            startResultActivity(data);
        }
        else if (requestCode == MY_BLINKID_REQUEST_CODE) Toast.makeText(IDSelectionActivity.this, "Scan cancelled!", Toast.LENGTH_SHORT).show();
        else if (requestCode == COUNTRY_SELECTION_REQUEST_CODE && resultCode == RESULT_OK)
        {
            // Only "South Africa" is mapped to a code below. Any other value is stored as
            // returned, so the "UK", "UAE" and "USA" checks match only if that exact string comes
            // back.
            country = data.getStringExtra("country");

            LinearLayout asylumDoc = findViewById(R.id.asylumDoc);
            TextView lastSeparator = findViewById(R.id.lastSeparator);

            if (country.equalsIgnoreCase("South Africa")){
                country = "SA";
                dlTv.setText("Identity Card - Old Booklet");
                asylumDoc.setVisibility(View.VISIBLE);
                lastSeparator.setVisibility(View.VISIBLE);
            }
            else {
                dlTv.setText("Driving License");
                asylumDoc.setVisibility(View.INVISIBLE);
                lastSeparator.setVisibility(View.INVISIBLE);
            }

            if (country.equalsIgnoreCase("UK")){
                idCardElement.setVisibility(View.INVISIBLE);
            }
            else idCardElement.setVisibility(View.VISIBLE);

            // update the country label through the handler
            Message msg = new Message();
            msg.what = 1;
            mHandler.sendMessage(msg);
        }
    }
}
