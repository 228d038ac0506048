/*
 * Shows the simple list layout with its toolbar title taken from the intent's "toolTitle" extra,
 * and finishes when the back view is tapped.
 */
package com.seldaro;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The contact screen; its title comes from the "toolTitle" extra.
 */
public class DynimicContactActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_simple_list);
        ((TextView) findViewById(R.id.txtToolbarTitle)).setText(getIntent().getStringExtra("toolTitle"));
        findViewById(R.id.txtBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
