/*
 * Launch entry point that initialises Config, starts HomeActivity and finishes itself, so it
 * leaves no entry behind HomeActivity.
 */
package com.jalnorix.qgddmx.app;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class MainActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Config.InitConfig();
        startActivity(new Intent(this, HomeActivity.class));
        finish();
    }
}
