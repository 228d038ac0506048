/*
 * Lists the product names of the last stored search under a title built from title_product_search
 * and the "searchText" extra. The results are read only through PrefUtils.getPrefFilterResult, so
 * they must be stored before this screen opens. The back view finishes the screen.
 */
package com.seldaro;

import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.seldaro.Utils.PrefUtils;
import com.seldaro.models.SearchProductInfoResponse;

import java.util.ArrayList;

/**
 * Lists the products that the last search found (stored by PrefUtils) under the searched text.
 */
public class ProductSearchActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_simple_list);
        ((TextView) findViewById(R.id.txtToolbarTitle)).setText(getString(R.string.title_product_search,
                getIntent().getStringExtra("searchText")));
        findViewById(R.id.txtBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // When no result is stored, getPrefFilterResult returns an empty list, so the screen shows
        // an empty list and does not fail.
        ArrayList<String> productNames = new ArrayList<>();
        for (SearchProductInfoResponse.ProductInfo product : PrefUtils.getPrefFilterResult(this)) {
            productNames.add(product.getProductName());
        }
        ((ListView) findViewById(R.id.list)).setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, productNames));
    }
}
