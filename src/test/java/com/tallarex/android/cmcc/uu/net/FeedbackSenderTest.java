/*
 * Tests how push feedback rows are uploaded. Each test stores or reports a row, reads the request
 * that PushServer recorded, and then checks the row table. A row is removed only when the reply's
 * records list its pushId. With no reply, or a reply without records, the row stays and a retry is
 * scheduled on a new timer thread. Every test gets a new server and a cleared helper, and tearDown
 * stops the server so the next test can start its own.
 */
package com.tallarex.android.cmcc.uu.net;

import android.app.Application;
import android.database.DatabaseUtils;

import com.tallarex.android.cmcc.uu.PushServer;
import com.tallarex.android.cmcc.uu.background.FeedbackCodes;
import com.tallarex.android.cmcc.uu.background.FeedbackDbHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayInputStream;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class FeedbackSenderTest {
    private Application app;
    private PushServer server;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // Clearing the static instance makes getInstance build a helper for this test's
        // application instead of handing back one from an earlier test.
        FeedbackDbHelper.instance = null;
        server = new PushServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private long rows() {
        // Counts the rows of the feedback table, which sending and acknowledging change.
        return DatabaseUtils.queryNumEntries(FeedbackDbHelper.getInstance(app).getReadableDatabase(), "feedback");
    }

    @Test
    public void reportUploadsTheRecordAndTheReplyDeletesIt() throws Exception {
        // The reply acknowledges pushId 7, the same id reported below.
        server.reply = "{\"records\":[{\"pushId\":7}]}";
        // FAILURE goes out as isError 1 and CODE_APP_NOT_EXIST as errorCode 255, as the expected
        // body shows.
        FeedbackCodes.reportAsync(7, FeedbackCodes.FAILURE, FeedbackCodes.CODE_APP_NOT_EXIST, "app not exist", app);

        assertEquals("POST /api_push_feedback feedback=[{\"pushId\":7,\"isError\":1,\"errorCode\":255,\"errorStr\":\"app not exist\"}]",
                server.next());
        // The delete happens only after the reply is handled, so the count is polled rather than
        // read once.
        assertTrue(PushServer.idleUntil(() -> rows() == 0));
    }

    @Test
    public void noReplyKeepsTheRowAndSchedulesTheRetry() throws Exception {
        // Counted before the row is added, so only a timer started by this send raises the count.
        final long timers = timerThreads();
        // Adding the row is enough to start a send, and a null error text goes out as an empty
        // errorStr.
        FeedbackDbHelper.getInstance(app).addFeedback(8, FeedbackCodes.SUCCESS, 0, null);

        assertEquals("POST /api_push_feedback feedback=[{\"pushId\":8,\"isError\":0,\"errorCode\":0,\"errorStr\":\"\"}]",
                server.next());
        assertTrue(PushServer.idleUntil(() -> timerThreads() > timers));
        assertEquals(1, rows());
    }

    @Test
    public void replyWithoutRecordsKeepsTheRowAndSchedulesTheRetry() throws Exception {
        final long timers = timerThreads();
        // Valid JSON without records is handled like no reply at all.
        server.reply = "{}";
        FeedbackDbHelper.getInstance(app).addFeedback(9, FeedbackCodes.SUCCESS, 0, null);

        assertTrue(server.next().startsWith("POST /api_push_feedback feedback=[{\"pushId\":9,"));
        assertTrue(PushServer.idleUntil(() -> timerThreads() > timers));
        assertEquals(1, rows());
    }

    @Test
    public void flushSendsEveryStoredRowInOneBatchAndNothingWhenEmpty() throws Exception {
        // rows stored earlier (written straight to the table, so nothing is sent yet)
        final String insert = "insert into feedback values (?,?,?,?)";
        FeedbackDbHelper.getInstance(app).getWritableDatabase().execSQL(insert, new Object[]{1, 0, 0, ""});
        FeedbackDbHelper.getInstance(app).getWritableDatabase().execSQL(insert, new Object[]{2, 1, 258, "app shortcut exist"});
        server.reply = "{\"records\":[{\"pushId\":1},{\"pushId\":2}]}";

        // One POST carries both rows in pushId order, and the reply acknowledges both, so the
        // table ends empty.
        FeedbackSender.flushPendingFeedback();
        assertEquals("POST /api_push_feedback feedback=[{\"pushId\":1,\"isError\":0,\"errorCode\":0,\"errorStr\":\"\"},"
                + "{\"pushId\":2,\"isError\":1,\"errorCode\":258,\"errorStr\":\"app shortcut exist\"}]", server.next());
        assertTrue(PushServer.idleUntil(() -> rows() == 0));

        FeedbackSender.flushPendingFeedback();
        // With nothing stored, flush sends no request, so polling the queue for a second yields
        // null.
        assertNull(server.requests.poll(1, TimeUnit.SECONDS));
    }

    @Test
    public void parseJsonGivesTheClassOrNull() {
        FeedbackResponse response = (FeedbackResponse) ResponseParser.parseJson(
                new ByteArrayInputStream("{\"records\":[{\"pushId\":3,\"state\":1}]}".getBytes()), FeedbackResponse.class);
        assertEquals(3, response.getRecords().get(0).getPushId());
        // An empty stream, a truncated document and a null stream all give null instead of an
        // exception.
        assertNull(ResponseParser.parseJson(new ByteArrayInputStream(new byte[0]), FeedbackResponse.class));
        assertNull(ResponseParser.parseJson(new ByteArrayInputStream("{\"records\":[".getBytes()), FeedbackResponse.class));
        assertNull(ResponseParser.parseJson(null, FeedbackResponse.class));
    }

    private static long timerThreads() {
        // java.util.Timer names its threads Timer-0, Timer-1 and so on, so the live count rises by
        // one for each timer started.
        return Thread.getAllStackTraces().keySet().stream().filter(t -> t.getName().startsWith("Timer-")).count();
    }
}
