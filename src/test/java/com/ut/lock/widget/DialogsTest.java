/*
 * Checks four dialogs of this package under Robolectric. Each shown dialog must have a window 90%
 * of the screen width, and its main button must draw dark text. A click with no listener set must
 * leave the dialog open; with a listener set, the click closes it and reports through the
 * listener. Each test gets a fresh activity from open(). The reports list gathers what the
 * listeners pass on across the whole second test, so its order is the order of the clicks.
 */
package com.ut.lock.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.os.Looper;
import android.widget.TextView;

import com.tools.cleaner.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DialogsTest {

    private Activity activity;
    /**
     * Holds Strings and Booleans side by side, which is why the final expected list mixes
     * "confirm" with true and false.
     */
    private final List<Object> reports = new ArrayList<>();

    @Before
    public void open() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    private void show(Dialog dialog) {
        dialog.show();
        // Runs whatever the dialog posted to the main looper while showing, so the window width is
        // read only after that work is done.
        shadowOf(Looper.getMainLooper()).idle();
        // Expected width is the screen width times 0.9, cut to an int: a 480 px screen gives 432.
        assertEquals((int) (activity.getResources().getDisplayMetrics().widthPixels * 0.9f),
                dialog.getWindow().getAttributes().width);
    }

    private void click(Dialog dialog, int id, boolean closes) {
        dialog.findViewById(id).performClick();
        // With closes false, this asserts the dialog is still showing after the click.
        assertEquals(!closes, dialog.isShowing());
    }

    @Test
    public void buttonsDoNothingWithoutListenerAndReadDarkOnWhite() {
        Dialog[] dialogs = {new ExitDialog(activity), new PermissionDialog(activity),
                new PermissionSettingsDialog(activity), new RecommendDialog(activity)};
        // The i-th id is the button tested on the i-th dialog; the settings dialog is checked
        // through its cancel button.
        int[] buttons = {R.id.btn_ok, R.id.btn_permission, R.id.btn_cancel, R.id.btn_ok};
        for (int i = 0; i < dialogs.length; i++) {
            show(dialogs[i]);
            // Luminance runs from 0 to 1, so below 0.2 accepts only black and dark greys.
            assertTrue(Color.luminance(((TextView) dialogs[i].findViewById(buttons[i])).getCurrentTextColor()) < 0.2f);
            click(dialogs[i], buttons[i], false);
        }
    }

    @Test
    public void buttonsDismissAndReport() {
        ExitDialog exit = new ExitDialog(activity);
        exit.setOnConfirmListener(() -> reports.add("confirm"));
        show(exit);
        click(exit, R.id.btn_ok, true);

        PermissionDialog grant = new PermissionDialog(activity);
        grant.setOnGrantListener(() -> reports.add("grant"));
        show(grant);
        click(grant, R.id.btn_permission, true);

        // Each pass clicks the same button on both two-choice dialogs: btn_ok reports true and
        // btn_cancel reports false. The list therefore gains true, true and then false, false.
        for (int button : new int[]{R.id.btn_ok, R.id.btn_cancel}) {
            PermissionSettingsDialog settings = new PermissionSettingsDialog(activity);
            settings.setOnSettingsChoiceListener(reports::add);
            show(settings);
            click(settings, button, true);
            RecommendDialog recommend = new RecommendDialog(activity);
            recommend.setOnRecommendListener(reports::add);
            show(recommend);
            click(recommend, button, true);
        }
        assertEquals(Arrays.asList("confirm", "grant", true, true, false, false), reports);
    }
}
