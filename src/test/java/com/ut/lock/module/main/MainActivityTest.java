/*
 * Checks the app-lock list. Two fake launchable apps are installed before each test, and
 * MainActivity lists them in a RecyclerView whose switch stores a lock in LockInfoStore; a new
 * MainActivity reads that lock back. The ad test forces the ad row to position 0 through
 * reflection and rebinds one holder. It shows that a late ad answer reveals the banner only while
 * the holder still shows the ad row. The last test covers the search button.
 */
package com.ut.lock.module.main;

import android.app.Application;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.tools.cleaner.R;
import com.ut.lock.data.LockInfoStore;
import com.ut.lock.data.TestApps;
import com.ut.lock.widget.SearchDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static android.Manifest.permission.READ_PHONE_STATE;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        // The grants let MainActivity get past its permission request and build the list.
        shadowOf(app).grantPermissions(WRITE_EXTERNAL_STORAGE, READ_PHONE_STATE);
        TestApps.install("com.example.alpha", "Alpha");
        TestApps.install("com.example.beta", "Beta");
    }

    private static RecyclerView list(MainActivity activity) {
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.recycler_view);
        // A RecyclerView creates no child views until it is laid out, so a fixed 480 by 800 box is
        // used to make getChildAt(0) and getChildAt(1) exist.
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        return list;
    }

    @Test
    public void switchStoresTheLockAndTheListShowsItWhenOpenedAgain() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView list = list(activity);
        // the installed launchable apps, without this app itself
        assertEquals(2, list.getAdapter().getItemCount());
        TextView name = (TextView) list.getChildAt(0).findViewById(R.id.app_name);
        assertEquals("Alpha", name.getText().toString());
        CheckBox lock = (CheckBox) list.getChildAt(0).findViewById(R.id.switch_compat);
        assertFalse(lock.isChecked());

        lock.performClick();
        // A fresh LockInfoStore reads persisted state, so the click must have written the lock,
        // not just toggled the view.
        assertTrue(new LockInfoStore(activity).isLocked("com.example.alpha"));

        // A second activity proves the checked state comes from storage: row 0 (Alpha) is locked
        // and row 1 (Beta) is not.
        RecyclerView again = list(Robolectric.buildActivity(MainActivity.class).setup().get());
        assertTrue(((CheckBox) again.getChildAt(0).findViewById(R.id.switch_compat)).isChecked());
        assertFalse(((CheckBox) again.getChildAt(1).findViewById(R.id.switch_compat)).isChecked());
    }

    @Test
    public void adRowFallsBackToTheBannerButNotOnceItsHolderShowsAnotherApp() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView list = list(activity);
        RecyclerView.Adapter adapter = list.getAdapter();
        // adPosition is private in the adapter, so reflection sets it; the value 0 makes the first
        // row the ad row.
        java.lang.reflect.Field adPosition = adapter.getClass().getDeclaredField("adPosition");
        adPosition.setAccessible(true);
        adPosition.setInt(adapter, 0);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(0);
        View banner = holder.itemView.findViewById(R.id.item_adview);

        adapter.bindViewHolder(holder, 0);
        // Idling delivers the ad's answer, and the banner view is shown as the fallback.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, banner.getVisibility());

        // bound again as the ad row, then reused for the next app before the ad answers
        adapter.bindViewHolder(holder, 0);
        adapter.bindViewHolder(holder, 1);
        shadowOf(Looper.getMainLooper()).idle();
        // The ad answer for the earlier binding arrives after the holder was rebound to position
        // 1, so the banner stays hidden and the row shows Beta.
        assertEquals(View.GONE, banner.getVisibility());
        assertEquals("Beta", ((TextView) holder.itemView.findViewById(R.id.app_name)).getText().toString());
    }

    @Test
    public void searchButtonOpensTheSearchDialog() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.findViewById(R.id.btn_search).performClick();
        // ShadowDialog tracks the most recently created dialog, so both checks look at the dialog
        // the click opened.
        assertTrue(ShadowDialog.getLatestDialog() instanceof SearchDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }
}
