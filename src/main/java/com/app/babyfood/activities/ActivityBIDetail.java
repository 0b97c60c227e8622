/*
 * Shows one basic ingredient handed over in its Intent: its title, read as HTML, and its picture
 * loaded by Picasso.
 */
package com.app.babyfood.activities;

import android.os.Bundle;
import android.text.Html;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.app.babyfood.R;
import com.app.babyfood.adapter.AdapterBasicIng;
import com.app.babyfood.models.foodchart.BasicIngredient;
import com.squareup.picasso.Picasso;

public class ActivityBIDetail extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bi_detail);
        // The sender puts the whole ingredient in the Intent as a Serializable under
        // AdapterBasicIng.EXTRA_OBJC.
        BasicIngredient p = (BasicIngredient) getIntent().getSerializableExtra(AdapterBasicIng.EXTRA_OBJC);
        ((TextView) findViewById(R.id.txtBasicIngredient)).setText(Html.fromHtml(p.getNews_title()));
        // The thumbnail shows until Picasso has the picture.
        Picasso.with(this).load(p.getNewsImage())
                .placeholder(R.drawable.ic_thumbnail).into((ImageView) findViewById(R.id.image));
    }
}
