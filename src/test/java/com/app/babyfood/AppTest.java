/*
 * Drives the app's screens under Robolectric. Each test starts an activity, taps its views and
 * checks the next Intent, then starts the target with that Intent to check what it shows. Several
 * helpers idle the main looper, so runnables that the activities post, such as page loads, have
 * run before an assertion. The expected texts and counts come from the JSON and image assets the
 * app ships.
 */
package com.app.babyfood;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.app.babyfood.activities.ActivityAddMeal;
import com.app.babyfood.activities.ActivityBIDetail;
import com.app.babyfood.activities.ActivityDailyMeal;
import com.app.babyfood.activities.ActivityDailyMealDetail;
import com.app.babyfood.activities.ActivityUserRegister;
import com.app.babyfood.activities.MainActivity;
import com.app.babyfood.adapter.AdapterDailyMeal;
import com.app.babyfood.utils.Tools;
import com.app.babyfood.utils.validation.DialogActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AppTest {

    /**
     * setup() takes the activity through create, start and resume; the idle then runs what
     * onCreate posted before the caller looks.
     */
    private static <T extends Activity> T start(Class<T> type, Intent intent) {
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        shadowOf(getMainLooper()).idle();
        return activity;
    }

    /** The Intent of the activity that the app started last, which must be of this type. */
    private static Intent started(Class<?> type) {
        // Each call takes one Intent off the queue of started activities, so a second call sees
        // the next one. It gives null if nothing was started, and then the line below throws.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return intent;
    }

    private static RecyclerView list(Activity activity) {
        return activity.findViewById(R.id.recyclerView);
    }

    private static View row(Activity activity, int position) {
        // The holder is null for a position that is not laid out, so this line then throws.
        return list(activity).findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    private static void scrollToEnd(RecyclerView recyclerView) {
        // Far more pixels than the list is tall, so the last row comes into view and the adapter
        // asks for the next page; the idle runs the loadPage that the listener posted.
        recyclerView.scrollBy(0, 100000);
        shadowOf(getMainLooper()).idle();
    }

    /** Waits for Picasso to show assets/food.png, green; it batches its results on Robolectric's clock. */
    private static void assertShowsFood(ImageView image) throws InterruptedException {
        // Up to 50 rounds of a 20 ms sleep plus 100 ms of looper time, for Picasso's background
        // load and batched delivery; until the bitmap arrives the colour check fails.
        for (int i = 0; i < 50 && ((BitmapDrawable) image.getDrawable()).getBitmap().getPixel(0, 0) != 0xFF66BB6A; i++) {
            Thread.sleep(20);
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertEquals(0xFF66BB6A, ((BitmapDrawable) image.getDrawable()).getBitmap().getPixel(0, 0));
    }

    @Test
    public void launcherShowsIngredientsAPageAtATime() throws Exception {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.app.babyfood");
        assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());
        MainActivity activity = start(MainActivity.class, launch);
        // Only the first page is shown: 15 rows, as loadPage(0) takes 15 items.
        assertEquals(15, list(activity).getAdapter().getItemCount());
        assertEquals("Apple", text(row(activity, 0), R.id.txtBasicIngredient));
        assertEquals(View.GONE, row(activity, 0).findViewById(R.id.imgLock).getVisibility());
        assertEquals(View.VISIBLE, row(activity, 1).findViewById(R.id.imgLock).getVisibility());
        assertShowsFood(row(activity, 0).findViewById(R.id.image));
        scrollToEnd(list(activity));
        // loadPage(1) added page 1 after the scroll. insertData drops the loading row, as the
        // paging test shows, so 16 rows means that page held one ingredient.
        assertEquals(16, list(activity).getAdapter().getItemCount());
    }

    @Test
    public void freeIngredientOpensItsDetail() throws Exception {
        // A tap on the free row starts ActivityBIDetail rather than the premium dialog.
        row(start(MainActivity.class, null), 0).performClick();
        Intent intent = started(ActivityBIDetail.class);
        View detail = start(ActivityBIDetail.class, intent).getWindow().getDecorView();
        assertEquals("Apple", text(detail, R.id.txtBasicIngredient));
        assertShowsFood(detail.findViewById(R.id.image));
    }

    private static void tapLocked(View row, int button) {
        row.performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The dialog cannot be dismissed by back or an outside tap, so one of its buttons must be
        // used.
        assertFalse(shadowOf(dialog).isCancelable());
        assertEquals(dialog.getContext().getString(R.string.go_prem_msg), text(dialog.getWindow().getDecorView(), android.R.id.message));
        dialog.getButton(button).performClick();
        shadowOf(getMainLooper()).idle();
    }

    @Test
    public void lockedIngredientAsksForPremiumAfterSignIn() {
        View locked = row(start(MainActivity.class, null), 1);
        tapLocked(locked, DialogInterface.BUTTON_NEGATIVE);
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        // While signed out, the positive button leads to sign-in first.
        tapLocked(locked, DialogInterface.BUTTON_POSITIVE);
        Activity register = start(ActivityUserRegister.class, started(ActivityUserRegister.class));
        register.findViewById(R.id.button).performClick();
        assertTrue(register.isFinishing());

        // Now signed in through the step above, the same button leads to the purchase screen,
        // which reports premium as not bought.
        tapLocked(locked, DialogInterface.BUTTON_POSITIVE);
        Activity purchase = start(DialogActivity.class, started(DialogActivity.class));
        assertEquals(purchase.getString(R.string.not_purchased), text(purchase.getWindow().getDecorView(), R.id.txtMessage));
        purchase.findViewById(R.id.button).performClick();
        assertTrue(purchase.isFinishing());
    }

    @Test
    public void dailyMealsShowTheirSectionsAndOpenReadOnly() {
        start(MainActivity.class, null).findViewById(R.id.btnDailyMeals).performClick();
        Activity meals = start(ActivityDailyMeal.class, started(ActivityDailyMeal.class));
        View first = row(meals, 0);
        AdapterDailyMeal adapter = (AdapterDailyMeal) list(meals).getAdapter();
        // Binding row 1 and then row 0 into the same holder checks that a bind sets the checked
        // views again rather than keeping the other post's state.
        adapter.onBindViewHolder(list(meals).getChildViewHolder(first), 1);
        adapter.onBindViewHolder(list(meals).getChildViewHolder(first), 0);
        assertEquals("01 MAY 2024", text(first, R.id.date));
        assertEquals("6 months", text(first, R.id.age));
        assertEquals(View.VISIBLE, first.findViewById(R.id.layoutBreakfast).getVisibility());
        assertEquals(View.GONE, first.findViewById(R.id.layoutsnack2).getVisibility());
        assertEquals(View.GONE, first.findViewById(R.id.relativeLock).getVisibility());
        // Without the isEdit extra the edit label is hidden but keeps its space.
        assertEquals(View.INVISIBLE, first.findViewById(R.id.txt_edit).getVisibility());
        assertEquals(View.VISIBLE, row(meals, 1).findViewById(R.id.txt_approval).getVisibility());
        assertEquals(View.VISIBLE, row(meals, 1).findViewById(R.id.relativeLock).getVisibility());
        first.findViewById(R.id.lyt_parent).performClick();
        View detail = start(ActivityDailyMealDetail.class, started(ActivityDailyMealDetail.class)).getWindow().getDecorView();
        assertEquals("01 MAY 2024", text(detail, R.id.date));
        assertEquals("Apple", text(detail, R.id.txt_txtSnack1));
        // A meal the post lacks reaches the detail screen as empty text.
        assertEquals("", text(detail, R.id.txt_txtSnack2));
    }

    @Test
    public void myMealsEditLabelOpensTheFilledForm() {
        start(MainActivity.class, null).findViewById(R.id.btnMyMeals).performClick();
        row(start(ActivityDailyMeal.class, started(ActivityDailyMeal.class)), 0).findViewById(R.id.txt_edit).performClick();
        Intent intent = started(ActivityAddMeal.class);
        // The int menu id travels as a string extra.
        assertEquals("1", intent.getStringExtra("menu_id"));
        View form = start(ActivityAddMeal.class, intent).getWindow().getDecorView();
        // The form shows the same extras as the detail screen, through showExtras.
        assertEquals("Dal", text(form, R.id.txt_txtDinner));
    }

    @Test
    public void pagingAsksOnceUntilLoadedAndDropsThePlaceholder() {
        RecyclerView recyclerView = list(start(ActivityDailyMeal.class, null));
        AdapterDailyMeal adapter = (AdapterDailyMeal) recyclerView.getAdapter();
        scrollToEnd(recyclerView);
        // A second scroll to the end adds nothing: the count stays 16.
        scrollToEnd(recyclerView);
        assertEquals(16, adapter.getItemCount());

        List<Integer> pages = new ArrayList<>();
        // From here the listener only records which pages are asked for.
        adapter.setOnLoadMoreListener(pages::add);
        // The adapter is still marked loading, so this scroll asks for no page.
        recyclerView.scrollBy(0, -10);
        assertEquals(Collections.emptyList(), pages);
        adapter.setLoaded();
        // Once setLoaded clears the flag, one scroll down and back up asks exactly once, for page
        // 1.
        recyclerView.scrollBy(0, 10);
        recyclerView.scrollBy(0, -10);
        assertEquals(Arrays.asList(1), pages);

        adapter.setLoading();
        // setLoading adds a placeholder row, taking the count from 16 to 17; inserting an empty
        // page removes it again.
        assertEquals(17, adapter.getItemCount());
        adapter.insertData(Collections.emptyList());
        assertEquals(16, adapter.getItemCount());
    }

    @Test
    public void dateThatCannotBeReadComesBackAsGiven() {
        // Text that the yyyy-MM-dd parser rejects comes back unchanged.
        assertEquals("soon", Tools.getFormatedDateCaps("soon"));
    }
}
