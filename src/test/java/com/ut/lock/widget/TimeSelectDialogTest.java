/*
 * Shows TimeSelectDialog with an empty second argument, taps its third row and inspects the
 * broadcasts Robolectric recorded. One tap sends an on_item_click_action intent for each of the
 * eight rows, in row order, each carrying its LockAutoTime under "info". Only the tapped row's
 * intent has isLast true.
 */
package com.ut.lock.widget;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.tools.cleaner.R;
import com.ut.lock.bean.LockAutoTime;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TimeSelectDialogTest {

    @Test
    public void tapReportsEveryTimeByBroadcastWithIsLastOnlyForTheTappedOne() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        TimeSelectDialog dialog = new TimeSelectDialog(activity, "");
        dialog.show();
        RecyclerView list = (RecyclerView) dialog.findViewById(R.id.recycler_view);
        list.measure(0, 0);
        // 2000 px is tall enough for all eight rows to get child views, so any index up to 7
        // exists.
        list.layout(0, 0, 480, 2000);
        assertEquals(8, list.getAdapter().getItemCount());
        // Child 2 is the third row, whose label must read 1 minute.
        assertEquals("1 minute", ((TextView) list.getChildAt(2).findViewById(R.id.item_time)).getText().toString());

        list.getChildAt(2).performClick();

        List<Intent> sent = new ArrayList<>();
        for (Intent intent : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
            // Keeps only this action, so other broadcasts the app sends do not shift the indexes
            // below.
            if ("on_item_click_action".equals(intent.getAction())) {
                sent.add(intent);
            }
        }
        assertEquals(8, sent.size());
        for (int i = 0; i < 8; i++) {
            // With a default of false, a missing isLast extra counts the same as false.
            assertEquals(i == 2, sent.get(i).getBooleanExtra("isLast", false));
        }
        assertEquals("1 minute", ((LockAutoTime) sent.get(2).getSerializableExtra("info")).getTitle());
        assertEquals("Every time", ((LockAutoTime) sent.get(7).getSerializableExtra("info")).getTitle());
    }
}
