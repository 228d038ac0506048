/*
 * Shows the simple list layout under the open-source libraries label and fills its list with one
 * plain text row for each entry of the open_source_libraries string array; tapping the back view
 * finishes the screen.
 */
package com.seldaro;

import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Lists the open-source libraries that the app uses.
 */
public class LegalActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The contact and search screens share this layout, so the ids txtToolbarTitle, txtBack
        // and list must stay in it.
        setContentView(R.layout.activity_simple_list);
        ((TextView) findViewById(R.id.txtToolbarTitle)).setText(R.string.key_LblOpenSourceLib);
        findViewById(R.id.txtBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ((ListView) findViewById(R.id.list)).setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1,
                getResources().getStringArray(R.array.open_source_libraries)));
    }
}
