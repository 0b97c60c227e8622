package com.app.babyfood.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.babyfood.R;
import com.app.babyfood.adapter.AdapterBasicIng;
import com.app.babyfood.models.foodchart.BasicIngredient;
import com.app.babyfood.utils.Tools;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The launcher: the basic ingredients, and the buttons to the daily meals and to the user's own.
 */
public class MainActivity extends AppCompatActivity {

    private List<BasicIngredient> ingredients;
    private AdapterBasicIng adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ingredients = Arrays.asList(Tools.readAsset(this, "basic_ingredients.json", BasicIngredient[].class));
        final RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new AdapterBasicIng(this, recyclerView, new ArrayList<BasicIngredient>());
        recyclerView.setAdapter(adapter);
        adapter.setOnLoadMoreListener(new AdapterBasicIng.OnLoadMoreListener() {
            @Override
            public void onLoadMore(final int current_page) {
                // Asked from the scroll callback, where the adapter may not change.
                recyclerView.post(new Runnable() {
                    @Override
                    public void run() {
                        loadPage(current_page);
                    }
                });
            }
        });
        loadPage(0);
        findViewById(R.id.btnDailyMeals).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(MainActivity.this, ActivityDailyMeal.class));
            }
        });
        findViewById(R.id.btnMyMeals).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(MainActivity.this, ActivityDailyMeal.class).putExtra("isEdit", "yes"));
            }
        });
    }

    private void loadPage(int page) {
        // Only the page that starts where the list ends comes in: a short last page is asked for
        // again, and then the adapter stays loading and asks no more.
        if (page * 15 == adapter.getItemCount()) {
            adapter.setLoading();
            adapter.insertData(Tools.getPage(ingredients, page));
        }
    }
}
