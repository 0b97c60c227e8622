/*
 * Shows a list of BasicIngredient entries in a RecyclerView, each with a Picasso-loaded image and
 * an HTML-rendered title. Entries whose locked value is not "free" show a lock icon, and tapping
 * them opens a premium prompt; free entries open ActivityBIDetail with a shared-element transition
 * on the image. The constructor adds a scroll listener that asks the OnLoadMoreListener for
 * another page once the last row is visible. A shared loading flag stops repeat requests until
 * insertData, through setLoaded, clears it.
 */
package com.app.babyfood.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.app.ActivityOptionsCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.babyfood.R;
import com.app.babyfood.activities.ActivityBIDetail;
import com.app.babyfood.activities.ActivityUserRegister;
import com.app.babyfood.activities.MyApplication;
import com.app.babyfood.models.News;
import com.app.babyfood.models.foodchart.BasicIngredient;
import com.app.babyfood.utils.validation.DialogActivity;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class AdapterBasicIng extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * getItemViewType returns only VIEW_ITEM, so every row, including any null placeholder added
     * by setLoading, is bound with the item layout.
     */
    private final int VIEW_PROG = 0;
    private final int VIEW_HEAD = 1;
    private final int VIEW_ITEM = 2;
    private List<BasicIngredient> items = new ArrayList<>();

    /**
     * Set to true by the scroll listener and by setLoading, and back to false only by setLoaded;
     * while it is true no onLoadMore call is made.
     */
    private boolean loading;
    private AdapterBasicIng.OnLoadMoreListener onLoadMoreListener;
    private AdapterBasicIng.OnItemClickListener mOnItemClickListener;
    private Context ctx;


    public interface OnItemClickListener {

        void onItemClick(View view, News obj, int position);

    }

    public void setOnItemClickListener(AdapterBasicIng.OnItemClickListener mItemClickListener) {
        this.mOnItemClickListener = mItemClickListener;
    }


    public class OriginalViewHolder extends RecyclerView.ViewHolder {
        public TextView txtBasicIngredient;
        public ImageView imgLock;
        public ImageView image;

        public OriginalViewHolder(View v) {
            super(v);
            txtBasicIngredient = v.findViewById(R.id.txtBasicIngredient);
            imgLock = v.findViewById(R.id.imgLock);
            image = v.findViewById(R.id.image);

        }
    }


    /**
     * The caller's list is kept by reference, so insertData's addAll also grows that list. The
     * RecyclerView must already have a LinearLayoutManager here, or no scroll listener is added
     * and load-more never fires.
     */
    public AdapterBasicIng(Context context, RecyclerView view, List<BasicIngredient> items) {
        this.items = items;
        ctx = context;
        lastItemViewDetector(view);
    }

    @Override
    public int getItemViewType(int position) {
        return VIEW_ITEM;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_basic_ing, parent, false);
        return new OriginalViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        final BasicIngredient p = items.get(position);
        final OriginalViewHolder vItem = (OriginalViewHolder) holder;
        // The thumbnail placeholder is shown until Picasso finishes loading the image, and also if
        // the load fails.
        Picasso.with(ctx).load(p.getNewsImage())
                .placeholder(R.drawable.ic_thumbnail).into(vItem.image);
        // The comparison ignores case, so "Free" or "FREE" also unlock the entry; any other value
        // is treated as locked.
        if (!p.getLocked().equalsIgnoreCase("free")) {
            vItem.imgLock.setVisibility(View.VISIBLE);

            vItem.txtBasicIngredient.setText(Html.fromHtml(p.getNews_title()));
            vItem.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    AlertDialog.Builder builder = new AlertDialog.Builder(ctx);
                    builder.setMessage(R.string.go_prem_msg);
                    builder.setPositiveButton(R.string.go_prem, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                            // Users who are not logged in are sent to registration, and logged-in
                            // users are sent to DialogActivity.
                            if (!MyApplication.getInstance().getIsLogin()) {
                                ctx.startActivity(new Intent(ctx, ActivityUserRegister.class));
                            } else {
                                ctx.startActivity(new Intent(ctx, DialogActivity.class));
                            }
                            dialog.dismiss();

                        }
                    });
                    builder.setNegativeButton(R.string.close, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    // With cancel disabled, a back press or an outside tap does nothing; only the
                    // two buttons close the dialog.
                    builder.setCancelable(false);
                    builder.show();
                }
            });

        } else {
            vItem.imgLock.setVisibility(View.GONE);

            vItem.txtBasicIngredient.setText(Html.fromHtml(p.getNews_title()));
            vItem.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(ctx, ActivityBIDetail.class);
                    intent.putExtra(EXTRA_OBJC, p);
                    // ctx is cast to Activity, so the adapter must be built with an Activity
                    // context for this tap to work. EXTRA_OBJC serves both as the intent extra key
                    // and as the shared-element transition name.
                    ActivityOptionsCompat activityOptions = ActivityOptionsCompat.makeSceneTransitionAnimation((Activity) ctx,
                            vItem.image, EXTRA_OBJC);
                    ActivityCompat.startActivity(ctx, intent, activityOptions.toBundle());
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * setLoaded runs first so a trailing placeholder is removed before positionStart is read. For
     * example, 15 items plus a null give positionStart 15 after removal, and a new page of 15
     * fills positions 15 to 29.
     */
    public void insertData(List<BasicIngredient> items) {
        setLoaded();
        int positionStart = getItemCount();
        int itemCount = items.size();
        this.items.addAll(items);
        notifyItemRangeInserted(positionStart, itemCount);
    }

    public void setLoaded() {
        loading = false;
        // getItemCount is read again on each pass because each removal shrinks the list.
        for (int i = 0; i < getItemCount(); i++) {
            if (items.get(i) == null) {
                items.remove(i);
                notifyItemRemoved(i);
            }
        }
    }

    public void setLoading() {
        // An empty list gets no placeholder, and loading is left unchanged.
        if (getItemCount() != 0) {
            this.items.add(null);
            notifyItemInserted(getItemCount() - 1);
            loading = true;
        }
    }

    /**
     * Only the adapter's reference is replaced; the list passed to the constructor keeps its
     * contents.
     */
    public void resetListData() {
        this.items = new ArrayList<>();
        notifyDataSetChanged();
    }

    public void setOnLoadMoreListener(AdapterBasicIng.OnLoadMoreListener mOnLoadMoreListener) {
        this.onLoadMoreListener = mOnLoadMoreListener;
    }

    private void lastItemViewDetector(RecyclerView recyclerView) {
        if (recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
            final LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    int lastPos = layoutManager.findLastVisibleItemPosition();
                    // onScrolled fires on every scroll step, so the loading check keeps a single
                    // request per time the end is reached.
                    if (!loading && lastPos == getItemCount() - 1 && onLoadMoreListener != null) {
                        if (onLoadMoreListener != null) {
                            // 15 items per page
                            int current_page = getItemCount() / 15;
                            onLoadMoreListener.onLoadMore(current_page);
                        }
                        // The flag stays true until insertData or setLoaded runs, so a request
                        // that never delivers data stops any further requests.
                        loading = true;
                    }
                }
            });
        }
    }



    public static final String EXTRA_OBJC = "key.EXTRA_OBJC";

    public interface OnLoadMoreListener {
        void onLoadMore(int current_page);
    }
}
