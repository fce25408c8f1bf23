/*
 * Shows the terms of use by loading a bundled HTML page into the layout's WebView, with the window
 * forced to left-to-right layout.
 */
package com.galsato.weightgainhalva;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;

public class TermsOfUse_Activity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.terms_page);
        getWindow().getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
        WebView webView = (WebView) findViewById(R.id.webView);
        // Reads terms.html from the app's assets folder.
        webView.loadUrl("file:///android_asset/terms.html");
    }


}
