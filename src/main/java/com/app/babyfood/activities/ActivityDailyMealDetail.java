/*
 * Shows one daily meal from the string extras of its Intent, each extra in its own TextView.
 */
package com.app.babyfood.activities;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.app.babyfood.R;

public class ActivityDailyMealDetail extends AppCompatActivity {

    // The extras that AdapterDailyMeal sends, and the views that show them.
    static final String[] EXTRAS = {"date", "age", "breakfast", "lunch", "dinner", "snack1", "snack2"};
    /**
     * Paired with EXTRAS by index, so both arrays must keep the same order and length.
     */
    static final int[] VIEWS = {R.id.date, R.id.age, R.id.txt_breakfast, R.id.txt_txtlunch, R.id.txt_txtDinner,
            R.id.txt_txtSnack1, R.id.txt_txtSnack2};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_daily_meal_detail);
        showExtras(this);
    }

    /**
     * ActivityAddMeal also uses this to fill its form. An absent extra gives null, which the
     * TextView shows as empty text.
     */
    static void showExtras(Activity activity) {
        for (int i = 0; i < EXTRAS.length; i++) {
            ((TextView) activity.findViewById(VIEWS[i])).setText(activity.getIntent().getStringExtra(EXTRAS[i]));
        }
    }
}
