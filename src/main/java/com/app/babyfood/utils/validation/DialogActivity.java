package com.app.babyfood.utils.validation;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.app.babyfood.R;

/**
 * Stand-in for the premium purchase: no billing service is built into this app. It always answers
 * that premium is not purchased, unlocks nothing, and closes on its button.
 */
public class DialogActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stand_in);
        ((TextView) findViewById(R.id.txtMessage)).setText(R.string.not_purchased);
        Button button = findViewById(R.id.button);
        button.setText(R.string.close);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }
}
