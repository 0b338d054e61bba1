/*
 * Feedback form screen with address, subject and message fields plus back and send buttons, all
 * set up in initData. Send succeeds only when all three fields contain text; it then clears the
 * subject and message, leaves the address as typed, and shows a success toast; if any field is
 * empty it shows an error toast instead.
 */
package com.ut.lock;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.tools.cleaner.R;
import com.ut.lock.base.BaseActivity;
import com.ut.lock.utils.FacebookAdManager;
import com.ut.lock.utils.GoogleAdManager;
import com.ut.lock.utils.PublisherAdManager;

public class FeedbackActivity extends BaseActivity {

    private ImageView backButton;
    private ImageView sendButton;
    private EditText addressEdit;
    private EditText subjectEdit;
    private EditText wordEdit;
    private PublisherAdManager publisherAdManager;
    private FacebookAdManager facebookAdManager;
    private GoogleAdManager googleAdManager;

    @Override
    public final int getLayoutId() {
        return R.layout.activity_feedback;
    }

    @Override
    protected final void initData(Bundle savedData) {
        backButton = this.findViewById(R.id.btn_back);
        sendButton = this.findViewById(R.id.send);
        addressEdit = this.findViewById(R.id.edit_address);
        subjectEdit = this.findViewById(R.id.edit_subject);
        wordEdit = this.findViewById(R.id.edit_word);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A field counts as empty only when its length is 0, so a field holding only
                // spaces passes the check.
                if (addressEdit.getText().length() == 0 || subjectEdit.getText().length() == 0 || wordEdit.getText().length() == 0) {
                    Toast.makeText(FeedbackActivity.this, getString(R.string.cannotbenull), Toast.LENGTH_SHORT).show();
                } else {
                    // Only the subject and message are cleared; the address field keeps what the
                    // user typed.
                    subjectEdit.setText("");
                    wordEdit.setText("");
                    Toast.makeText(FeedbackActivity.this, getString(R.string.sendsuccess), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    protected final void initView() {
    }

    @Override
    protected final void initListener() {

    }



}
