/*
 * Lists selectable time values in a dialog and broadcasts the one the user checks. setupViews
 * pairs each title from R.array.lock_time_array with a millisecond value by index. It hands that
 * list, and the value given to the constructor, to a LockTimeAdapter. It then turns each checked
 * item into a broadcast that carries the item and an isLast flag.
 */
package com.ut.lock.widget;

import android.animation.AnimatorSet;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.tools.cleaner.R;
import com.ut.lock.adapter.LockTimeAdapter;
import com.ut.lock.bean.LockAutoTime;

import java.util.ArrayList;
import java.util.List;

public final class TimeSelectDialog extends AnimatedDialog {
    private Context context;
    private RecyclerView recyclerView;
    private List<LockAutoTime> timeItems;
    private LockTimeAdapter timeAdapter;
    private String selectedValue;

    public TimeSelectDialog(final Context context, final String selectedValue) {
        super(context);
        this.context = context;
        this.selectedValue = selectedValue;
    }

    private void setSelectedValue(final String value) {
        this.selectedValue = value;
    }

    @Override
    protected final int getLayoutId() {
        return R.layout.dialog_lock_select_time;
    }

    @Override
    protected final float getWidthRatio() {
        return 0.9f;
    }

    @Override
    protected final AnimatorSet createExitAnimator() {
        return null;
    }

    @Override
    protected final AnimatorSet createEnterAnimator() {
        return null;
    }

    @Override
    protected final void setupViews() {
        // Touches outside the dialog do not dismiss it.
        setCanceledOnTouchOutside(false);
        this.recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        String[] titles = context.getResources().getStringArray(R.array.lock_time_array);
        // Millisecond values from 15 s up to 30 min, plus 0; title i gets times[i], so the string
        // array must have no more than eight entries or the loop throws
        // ArrayIndexOutOfBoundsException.
        Long[] times = {15000L, 30000L, 60000L, 180000L, 300000L, 600000L,
                1800000L, 0L};
        timeItems = new ArrayList<>();
        for (int i = 0; i < titles.length; ++i) {
            LockAutoTime item = new LockAutoTime();
            item.setTitle(titles[i]);
            item.setTime(times[i]);
            timeItems.add(item);
        }
        timeAdapter = new LockTimeAdapter(timeItems, context);
        recyclerView.setAdapter(timeAdapter);
        // Passes the selected value given to the constructor on to the adapter.
        timeAdapter.setKeyword(selectedValue);
        timeAdapter.setOnTimeCheckedListener(new LockTimeAdapter.OnTimeCheckedListener() {
            @Override
            public void onTimeChecked(LockAutoTime info, boolean isLast) {
                // The choice leaves this dialog only as a broadcast with action
                // on_item_click_action and extras info and isLast; a receiver registered for that
                // action has to read them.
                Intent intent = new Intent();
                intent.putExtra("info", info);
                intent.putExtra("isLast", isLast);
                intent.setAction("on_item_click_action");
                context.sendBroadcast(intent);
            }
        });
    }

    @Override
    public final void show() {
        super.show();
    }
}
