// Stand-in for the camera SDK (com.videogo): its sign-in page. "Sign in" stores a new access
// token and sends OAUTH_SUCCESS_ACTION, as the cloud's sign-in does; Back cancels.
package com.videogo.openapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.UUID;

public class LoginPage extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        TextView title = new TextView(this);
        title.setText("Camera cloud sign-in");
        Button signIn = new Button(this);
        signIn.setText("Sign in");
        signIn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EZOpenSDK.getInstance().setAccessToken(UUID.randomUUID().toString());
                sendBroadcast(new Intent(EZOpenSDK.OAUTH_SUCCESS_ACTION));
                finish();
            }
        });
        root.addView(title);
        root.addView(signIn);
        setContentView(root);
    }
}
