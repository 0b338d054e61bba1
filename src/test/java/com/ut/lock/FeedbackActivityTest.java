/*
 * Checks FeedbackActivity's send rules. With address, subject and message all filled, sending
 * shows a success toast and clears subject and message but keeps the address. With any field
 * empty, it shows an error toast and leaves every text as typed.
 */
package com.ut.lock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.widget.EditText;

import com.tools.cleaner.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FeedbackActivityTest {

    private FeedbackActivity activity;

    @Before
    public void open() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE);
        activity = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
    }

    /**
     * Types the text into the EditText with that id and returns the same text.
     */
    private String fill(int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
        return text;
    }

    private String text(int id) {
        return ((EditText) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void sendWithAllFieldsClearsSubjectAndMessage() {
        fill(R.id.edit_address, "me@example.com");
        fill(R.id.edit_subject, "Hi");
        fill(R.id.edit_word, "Works");
        activity.findViewById(R.id.send).performClick();
        assertEquals("Sent successfully", ShadowToast.getTextOfLatestToast());
        assertEquals("me@example.com", text(R.id.edit_address));
        assertEquals("", text(R.id.edit_subject));
        assertEquals("", text(R.id.edit_word));

        // The send itself does not finish the activity; only the back button does.
        assertFalse(activity.isFinishing());
        activity.findViewById(R.id.btn_back).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void sendWithAnEmptyFieldKeepsTexts() {
        fill(R.id.edit_address, "me@example.com");
        // The subject is left empty, which is enough for the error.
        fill(R.id.edit_word, "Works");
        activity.findViewById(R.id.send).performClick();
        assertEquals("Address, subject and message cannot be empty", ShadowToast.getTextOfLatestToast());
        assertEquals("me@example.com", text(R.id.edit_address));
        assertEquals("Works", text(R.id.edit_word));
    }
}
