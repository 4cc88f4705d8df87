package com.sina.licaishiadmin.ui.activity;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.sina.licaishiadmin.R;

/**
 * 关于我们：the app's name and version, opened from the settings.
 */
public class AboutLcsActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_lcs);
        String version = "";
        try {
            version = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        TextView tvVersion = findViewById(R.id.tv_about_version);
        tvVersion.setText(getString(R.string.about_version, version == null ? "" : version));
    }
}
