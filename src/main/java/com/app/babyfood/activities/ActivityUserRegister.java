package com.app.babyfood.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.app.babyfood.R;

/**
 * Stand-in for sign-in: no sign-in service is built into this app. Its button records the user as
 * signed in through MyApplication and closes.
 */
public class ActivityUserRegister extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stand_in);
        ((TextView) findViewById(R.id.txtMessage)).setText(R.string.sign_in_stand_in);
        Button button = findViewById(R.id.button);
        button.setText(R.string.sign_in);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MyApplication.getInstance().setIsLogin(true);
                finish();
            }
        });
    }
}
