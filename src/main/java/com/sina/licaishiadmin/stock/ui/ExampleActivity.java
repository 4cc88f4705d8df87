package com.sina.licaishiadmin.stock.ui;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.sina.licaishiadmin.R;

/**
 * Shows how a picture for the stock import should look: a screenshot of a watch list where the
 * stock codes can be read.
 */
public class ExampleActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.quote_activity_import_example);
        findViewById(R.id.quote_example_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
