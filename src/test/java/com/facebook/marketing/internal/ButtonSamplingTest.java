package com.facebook.marketing.internal;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.facebook.FacebookSdk;
import com.facebook.GraphRequest;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Executor;

@RunWith(RobolectricTestRunner.class)
public class ButtonSamplingTest {

    @Before
    public void setUp() {
        FacebookSdk.applicationContext = RuntimeEnvironment.getApplication();
        FacebookSdk.executor = new Executor() {
            @Override
            public void execute(Runnable command) {
                command.run();
            }
        };
    }

    @After
    public void tearDown() {
        GraphRequest.testResponse = null;
    }

    @Test
    public void storesTheSelectionPerAppId() throws Exception {
        FacebookSdk.applicationId = "123";
        GraphRequest.testResponse = new JSONObject("{\"data\":[{\"is_selected\":true}]}");
        ButtonSampling.loadButtonSampling();

        assertTrue(ButtonSampling.getSelection("123").selected);
        assertNull(ButtonSampling.getSelection(null));
    }

    @Test
    public void noDataStoresNothing() {
        FacebookSdk.applicationId = "456";
        ButtonSampling.loadButtonSampling();

        assertNull(ButtonSampling.getSelection("456"));
    }
}
