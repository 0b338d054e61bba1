/*
 * Installs two apps through TestApps, types into SearchDialog's field and counts the rows of its
 * RecyclerView. Matching ignores case and finds the text anywhere in the label. The clear button,
 * or empty text, leaves no rows at all rather than every app. A click on the top bar dismisses the
 * dialog.
 */
package com.ut.lock.widget;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.tools.cleaner.R;
import com.ut.lock.data.TestApps;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

@RunWith(RobolectricTestRunner.class)
public class SearchDialogTest {

    @Test
    public void typingListsMatchingAppsAndClearOrEmptyTextEmptiesTheList() {
        TestApps.install("com.example.alpha", "Alpha");
        TestApps.install("com.example.beta", "Beta");
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SearchDialog dialog = new SearchDialog(activity);
        dialog.show();
        EditText input = (EditText) dialog.findViewById(R.id.edit_search);
        RecyclerView list = (RecyclerView) dialog.findViewById(R.id.recycler_view);

        input.setText("ALP");
        // Measuring and laying out the list creates its child views, which getChildAt(0) below
        // needs.
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("Alpha", ((TextView) list.getChildAt(0).findViewById(R.id.app_name)).getText().toString());
        input.setText("a");
        // "a" occurs in both labels, at the start of Alpha and the end of Beta, so both rows show.
        assertEquals(2, list.getAdapter().getItemCount());

        dialog.findViewById(R.id.btn_clear).performClick();
        assertEquals("", input.getText().toString());
        assertEquals(0, list.getAdapter().getItemCount());

        input.setText("bet");
        assertEquals(1, list.getAdapter().getItemCount());
        input.setText("");
        assertEquals(0, list.getAdapter().getItemCount());

        // The top bar acts as a close control: the dialog must no longer be showing.
        dialog.findViewById(R.id.topbar).performClick();
        assertFalse(dialog.isShowing());
    }
}
