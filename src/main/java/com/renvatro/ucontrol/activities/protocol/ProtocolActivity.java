/*
 * Shows the privacy policy or user agreement text from an asset file chosen by the app language.
 * The static launchers put a "type" extra of 0 or 1, and onCreate reads it to pick the title and
 * text. UApp.getThemeType() decides the theme, the layout and whether a background image is shown.
 * The theme has to be set before super.onCreate.
 */
package com.renvatro.ucontrol.activities.protocol;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.e.library.utils.ELanguage;
import com.renvatro.ucontrol.R;
import com.renvatro.ucontrol.UApp;
import com.renvatro.ucontrol.utils.FileUtils;
import com.renvatro.ucontrol.utils.Utils;

import java.io.IOException;

public class ProtocolActivity extends AppCompatActivity {

    public static void toPrivacyPolicy(Activity from) {
        assets(from, 0);
    }

    public static void toUserAgreement(Activity from) {
        assets(from, 1);
    }

    /**
     * Any type other than 0 opens the user agreement.
     */
    public static void assets(Activity from, int type) {
        Intent intent = new Intent(from, ProtocolActivity.class);
        intent.putExtra("type", type);
        from.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme must be applied before super.onCreate and setContentView for the window and
        // views to use it.
        setTheme();
        super.onCreate(savedInstanceState);
        if (UApp.getThemeType() == 1) {
            setContentView(R.layout.activity_protocol_fulandot);
        } else {
            setContentView(R.layout.activity_protocol);
        }

        findViewById(R.id.iv_backward).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Any error, such as a missing asset, is only logged. The title may already be set while
        // the content stays empty.
        try {
            TextView tv_title = findViewById(R.id.tv_title);
            TextView tv_content = findViewById(R.id.tv_content);
            ImageView iv_protocol = findViewById(R.id.iv_protocol);
            // With no extra the value is 0, so the privacy policy is shown.
            int type = getIntent().getIntExtra("type", 0);
            if (type == 0) {
                tv_title.setText(R.string.protocol_privacy_policy_title);
                tv_content.setText(privacy());
            } else {
                tv_title.setText(R.string.protocol_user_agreement_title);
                tv_content.setText(userAgreement());
            }
            // The background image appears only for theme type 1; otherwise iv_protocol keeps its
            // visibility from the layout.
            if (UApp.getThemeType() == 1) {
                BitmapDrawable bd = Utils.getBackgroundDrawable(this, getResources());
                iv_protocol.setVisibility(View.VISIBLE);
                iv_protocol.setImageDrawable(bd);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only theme type 1 changes the theme; otherwise the activity keeps its default theme.
     */
    protected void setTheme() {
        if (UApp.getThemeType() == 1) {
            setTheme(R.style.AppThemeFulandot_NoActionBar);
        }
    }

    private String privacy() throws IOException {
        // The tags must match exactly, ignoring case. "zh" gives the simplified file, "zh-TW" or
        // "zh-HK" the traditional one, and anything else, e.g. "zh-SG" or "fr", the English file.
        String language = ELanguage.language(this);
        if ("zh".equalsIgnoreCase(language)) {
            return FileUtils.assets(this, "privacy_policy.txt");
        } else if ("zh-TW".equalsIgnoreCase(language) || "zh-HK".equalsIgnoreCase(language)) {
            return FileUtils.assets(this, "privacy_policy_zh_tw.txt");
        } else {
            return FileUtils.assets(this, "privacy_policy_en.txt");
        }
    }

    private String userAgreement() throws IOException {
        // Uses the same language mapping as privacy().
        String language = ELanguage.language(this);
        if ("zh".equalsIgnoreCase(language)) {
            return FileUtils.assets(this, "user_agreement.txt");
        } else if ("zh-TW".equalsIgnoreCase(language) || "zh-HK".equalsIgnoreCase(language)) {
            return FileUtils.assets(this, "user_agreement_zh_tw.txt");
        } else {
            return FileUtils.assets(this, "user_agreement_en.txt");
        }
    }
}
