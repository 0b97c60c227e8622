package com.app.babyfood.activities;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.babyfood.R;
import com.app.babyfood.adapter.AdapterDailyMeal;
import com.app.babyfood.models.UserMeal;
import com.app.babyfood.utils.Tools;

import java.util.ArrayList;
import java.util.List;

/**
 * The daily meals; started with the extra isEdit "yes" they are the user's own, to edit.
 */
public class ActivityDailyMeal extends AppCompatActivity {

    private List<UserMeal.Post> posts;
    private AdapterDailyMeal adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_daily_meal);
        posts = Tools.readAsset(this, "daily_meals.json", UserMeal.class).getPosts();
        final RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new AdapterDailyMeal(this, recyclerView, new ArrayList<UserMeal.Post>(), getIntent().getStringExtra("isEdit"));
        recyclerView.setAdapter(adapter);
        adapter.setOnLoadMoreListener(new AdapterDailyMeal.OnLoadMoreListener() {
            @Override
            public void onLoadMore(final int currentPage) {
                // Asked from the scroll callback, where the adapter may not change.
                recyclerView.post(new Runnable() {
                    @Override
                    public void run() {
                        loadPage(currentPage);
                    }
                });
            }
        });
        loadPage(0);
    }

    private void loadPage(int page) {
        // Only the page that starts where the list ends comes in: a short last page is asked for
        // again, and then the adapter stays loading and asks no more.
        if (page * 15 == adapter.getItemCount()) {
            adapter.setLoading();
            adapter.insertData(Tools.getPage(posts, page));
        }
    }
}
