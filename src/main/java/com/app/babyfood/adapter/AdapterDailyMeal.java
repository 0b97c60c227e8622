/*
 * Shows a paged list of UserMeal.Post entries, each a day's meal plan with date, age and up to
 * five meal sections; null entries show as a progress row. Posts with status 0 show an approval
 * marker and a lock overlay. When isEdit is "yes", an edit link opens ActivityAddMeal with the
 * post's fields and menu id. Otherwise, tapping the card opens ActivityDailyMealDetail. Paging
 * works through a scroll listener and a loading flag: the host calls setLoading to add a progress
 * row and insertData to remove it and append the next page.
 */
package com.app.babyfood.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.babyfood.R;
import com.app.babyfood.activities.ActivityAddMeal;
import com.app.babyfood.activities.ActivityDailyMealDetail;
import com.app.babyfood.models.UserMeal;
import com.app.babyfood.utils.Tools;
import com.balysv.materialripple.MaterialRippleLayout;

import java.util.ArrayList;
import java.util.List;

public class AdapterDailyMeal extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * getItemViewType returns VIEW_PROG for null entries and VIEW_ITEM for real posts.
     */
    private final int VIEW_PROG = 0;

    private final int VIEW_ITEM = 2;
    /**
     * Null entries are loading placeholders added by setLoading and removed by setLoaded.
     */
    private List<UserMeal.Post> items = new ArrayList<>();

    private boolean loading;
    private AdapterDailyMeal.OnLoadMoreListener onLoadMoreListener;
    private AdapterDailyMeal.OnItemClickListener mOnItemClickListener;

    /**
     * Only the value "yes", in any case, turns on edit mode; an empty string or any other value
     * gives the read-only detail mode.
     */
    String isEdit = "";

    public interface OnItemClickListener {

        void onItemClick(View view, UserMeal.Post viewModel, int position);

    }

    public void setOnItemClickListener(AdapterDailyMeal.OnItemClickListener mItemClickListener) {
        this.mOnItemClickListener = mItemClickListener;
    }

    /**
     * Every view of a meal row is looked up once when the row is inflated, so binding does not
     * search the layout again.
     */
    public class OriginalViewHolder extends RecyclerView.ViewHolder {

        public ImageView thumbnail_video;

        public TextView date;
        public TextView txt_txtSnack1;
        public TextView txt_breakfast;
        public TextView txt_txtlunch;
        public TextView txt_txtDinner;
        public TextView txt_txtSnack2;

        public TextView category, age;
        public TextView comment;
        public LinearLayout lyt_parent;
        public MaterialRippleLayout materialLocked;
        public MaterialRippleLayout materialMain;
        RelativeLayout relativeLock;
        public TextView txt_edit;
        View viewBreakfast, viewLunch, viewSnack1, viewSnack2;
        LinearLayout txt_approval;

        public LinearLayout linearBreakfast, linearDinner, linearLunch, linearSnack1, linearSnack2;


        public OriginalViewHolder(View v) {
            super(v);

            date = v.findViewById(R.id.date);
            txt_txtSnack1 = v.findViewById(R.id.txt_txtSnack1);
            txt_breakfast = v.findViewById(R.id.txt_breakfast);
            txt_txtlunch = v.findViewById(R.id.txt_txtlunch);
            txt_txtDinner = v.findViewById(R.id.txt_txtDinner);
            txt_txtSnack2 = v.findViewById(R.id.txt_txtSnack2);

            category = v.findViewById(R.id.category_name);
            age = v.findViewById(R.id.age);


            lyt_parent = v.findViewById(R.id.lyt_parent);
            materialMain = v.findViewById(R.id.materialMain);

            linearBreakfast = v.findViewById(R.id.layoutBreakfast);
            linearDinner = v.findViewById(R.id.layoutDinner);
            linearLunch = v.findViewById(R.id.layoutLunch);
            linearSnack1 = v.findViewById(R.id.layoutsnack1);
            linearSnack2 = v.findViewById(R.id.layoutsnack2);

            materialLocked = v.findViewById(R.id.materialLocked);
            viewBreakfast = v.findViewById(R.id.viewBreakfast);
            viewLunch = v.findViewById(R.id.viewLunch);
            viewSnack1 = v.findViewById(R.id.viewSnack1);
            viewSnack2 = v.findViewById(R.id.viewSnack2);

            relativeLock = v.findViewById(R.id.relativeLock);
            txt_edit = v.findViewById(R.id.txt_edit);
            txt_approval = v.findViewById(R.id.txt_approval);
        }
    }

    private Context ctx;

    /**
     * The list is kept by reference, not copied. The RecyclerView must already have a
     * LinearLayoutManager, or load-more is never set up.
     */
    public AdapterDailyMeal(Context context, RecyclerView view, List<UserMeal.Post> items, String isEdit) {
        this.items = items;
        ctx = context;
        this.isEdit = isEdit;
        lastItemViewDetector(view);
    }

    @Override
    public int getItemViewType(int position) {
        // A null entry maps to the progress row. For example, after setLoading on 15 posts, index
        // 15 is null and gets VIEW_PROG.
        return items.get(position) != null ? VIEW_ITEM : VIEW_PROG;

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder vh;
        // VIEW_ITEM inflates the meal card, and any other type inflates the load-more spinner
        // layout.
        if (viewType == VIEW_ITEM) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.lsv_item_dailymeal, parent, false);
            vh = new OriginalViewHolder(v);
        } else {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.lsv_item_load_more, parent, false);
            vh = new AdapterDailyMeal.ProgressViewHolder(v);
        }
        return vh;

    }

    @Override
    public long getItemId(int position) {
        return super.getItemId(position);
    }


    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {

        // Progress rows carry no data, so only real post rows read from items.
        if (holder instanceof OriginalViewHolder) {
            final UserMeal.Post p = items.get(position);
            final OriginalViewHolder vItem = (OriginalViewHolder) holder;

            vItem.age.setText(p.getAge());
            // The menu id is captured as a string here because the edit click handler runs later
            // and needs it.
            final String menuId = String.valueOf(p.getMenuId());
            // The formatted text set here is also what both click intents send as "date", not the
            // raw getDateTime value.
            vItem.date.setText(Tools.getFormatedDateCaps(p.getDateTime()));
            // Status 0 shows the pending markers, and any other status hides them. Both branches
            // set visibility because rows are recycled.
            if (p.getStatus() == 0) {
                vItem.txt_approval.setVisibility(View.VISIBLE);
                vItem.relativeLock.setVisibility(View.VISIBLE);
            } else {
                vItem.txt_approval.setVisibility(View.GONE);
                vItem.relativeLock.setVisibility(View.GONE);
            }
            // TextUtils.isEmpty treats null as empty, so a meal section is made visible only when
            // its text has content; otherwise it is hidden and cleared, as rows are recycled.
            if (!TextUtils.isEmpty(p.getBreakfast())) {
                vItem.linearBreakfast.setVisibility(View.VISIBLE);
                vItem.txt_breakfast.setText(p.getBreakfast());
            } else {
                vItem.linearBreakfast.setVisibility(View.GONE);
                vItem.txt_breakfast.setText("");
            }
            if (!TextUtils.isEmpty(p.getLunch())) {
                vItem.linearLunch.setVisibility(View.VISIBLE);
                vItem.txt_txtlunch.setText(p.getLunch());
            } else {
                vItem.linearLunch.setVisibility(View.GONE);
                vItem.txt_txtlunch.setText("");
            }

            if (!TextUtils.isEmpty(p.getDinner())) {
                vItem.linearDinner.setVisibility(View.VISIBLE);
                vItem.txt_txtDinner.setText(p.getDinner());
            } else {
                vItem.linearDinner.setVisibility(View.GONE);
                vItem.txt_txtDinner.setText("");
            }

            if (!TextUtils.isEmpty(p.getSnack1())) {
                vItem.linearSnack1.setVisibility(View.VISIBLE);
                vItem.txt_txtSnack1.setText(p.getSnack1());
            } else {
                vItem.linearSnack1.setVisibility(View.GONE);
                vItem.txt_txtSnack1.setText("");
            }

            if (!TextUtils.isEmpty(p.getSnack2())) {
                vItem.linearSnack2.setVisibility(View.VISIBLE);
                vItem.txt_txtSnack2.setText(p.getSnack2());
            } else {
                vItem.linearSnack2.setVisibility(View.GONE);
                vItem.txt_txtSnack2.setText("");
            }

            // Edit mode is set in the constructor, so every row of one adapter takes the same
            // branch.
            if (!TextUtils.isEmpty(isEdit) && isEdit.equalsIgnoreCase("yes")) {
                vItem.txt_edit.setVisibility(View.VISIBLE);
                // The intents read the displayed TextViews instead of p, so a missing meal sends
                // an empty string, because its text was cleared above.
                vItem.txt_edit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(ctx, ActivityAddMeal.class);
                        intent.putExtra("date", vItem.date.getText().toString());
                        intent.putExtra("age", vItem.age.getText().toString());
                        intent.putExtra("breakfast", vItem.txt_breakfast.getText().toString());
                        intent.putExtra("lunch", vItem.txt_txtlunch.getText().toString());
                        intent.putExtra("dinner", vItem.txt_txtDinner.getText().toString());
                        intent.putExtra("snack1", vItem.txt_txtSnack1.getText().toString());
                        intent.putExtra("snack2", vItem.txt_txtSnack2.getText().toString());
                        intent.putExtra("menu_id", menuId);
                        ctx.startActivity(intent);
                    }
                });

            } else {

                // INVISIBLE hides the edit link but keeps its space, so the layout matches edit
                // mode.
                vItem.txt_edit.setVisibility(View.INVISIBLE);

                // In edit mode this binding sets no card click listener; only the edit link reacts
                // to taps.
                vItem.materialMain.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        // isEdit is never reassigned after the constructor, so this check always
                        // passes when this listener was set.
                        if (TextUtils.isEmpty(isEdit) || !isEdit.equalsIgnoreCase("yes")) {
                            Intent intent = new Intent(ctx, ActivityDailyMealDetail.class);
                            intent.putExtra("date", vItem.date.getText().toString());
                            intent.putExtra("age", vItem.age.getText().toString());
                            intent.putExtra("breakfast", vItem.txt_breakfast.getText().toString());
                            intent.putExtra("lunch", vItem.txt_txtlunch.getText().toString());
                            intent.putExtra("dinner", vItem.txt_txtDinner.getText().toString());
                            intent.putExtra("snack1", vItem.txt_txtSnack1.getText().toString());
                            intent.putExtra("snack2", vItem.txt_txtSnack2.getText().toString());
                            ctx.startActivity(intent);
                        }
                    }
                });
            }


        } else {
            ((AdapterDailyMeal.ProgressViewHolder) holder).progressBar.setIndeterminate(true);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * The trailing placeholder is removed first, so new posts are inserted right after the last
     * real post. For example, 15 posts plus a null give positionStart 15.
     */
    public void insertData(List<UserMeal.Post> items) {
        setLoaded();
        int positionStart = getItemCount();
        int itemCount = items.size();
        this.items.addAll(items);
        notifyItemRangeInserted(positionStart, itemCount);
    }

    /**
     * getItemCount is re-read on each pass because removing a null shrinks the list.
     */
    public void setLoaded() {
        loading = false;
        for (int i = 0; i < getItemCount(); i++) {
            if (items.get(i) == null) {
                items.remove(i);
                notifyItemRemoved(i);
            }
        }
    }

    /**
     * No placeholder is added to an empty list, and loading stays as it was.
     */
    public void setLoading() {
        if (getItemCount() != 0) {
            this.items.add(null);
            notifyItemInserted(getItemCount() - 1);
            loading = true;
        }
    }

    /**
     * Only the adapter's reference is replaced; the caller's original list keeps its contents.
     */
    public void resetListData() {
        this.items = new ArrayList<>();
        notifyDataSetChanged();
    }

    public void setOnLoadMoreListener(AdapterDailyMeal.OnLoadMoreListener mOnLoadMoreListener) {
        this.onLoadMoreListener = mOnLoadMoreListener;
    }

    /**
     * The listener asks for the next page each time the last adapter position becomes visible
     * while loading is false.
     */
    private void lastItemViewDetector(RecyclerView recyclerView) {
        if (recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
            final LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    int lastPos = layoutManager.findLastVisibleItemPosition();
                    if (!loading && lastPos == getItemCount() - 1 && onLoadMoreListener != null) {
                        if (onLoadMoreListener != null) {
                            // 15 items per page
                            int current_page = getItemCount() / 15;
                            onLoadMoreListener.onLoadMore(current_page);
                        }
                        // The flag stays true until setLoaded or insertData clears it, so no
                        // second request is sent for the same end of the list.
                        loading = true;
                    }
                }
            });
        }
    }

    /**
     * Holds only the spinner of the load-more row, which binding sets to indeterminate.
     */
    public static class ProgressViewHolder extends RecyclerView.ViewHolder {
        public ProgressBar progressBar;

        public ProgressViewHolder(View v) {
            super(v);
            progressBar = v.findViewById(R.id.progressBar1);
        }
    }

    /**
     * Receives the page number computed from the current item count divided by 15.
     */
    public interface OnLoadMoreListener {
        void onLoadMore(int currentPage);
    }
}
