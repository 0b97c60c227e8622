package com.app.babyfood.activities;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.app.babyfood.R;

/**
 * The meal form, filled from the meal that the edit label was tapped on. The code names no place
 * where a meal is saved, so the form saves nothing.
 */
public class ActivityAddMeal extends AppCompatActivity {

    String menuId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_meal);
        ActivityDailyMealDetail.showExtras(this);
        menuId = getIntent().getStringExtra("menu_id");
    }
}
