/*
 * Checks the uploaders end to end against a local AnalyticsServer. Each test points Config.baseUrl
 * at a fresh server on a free port, posts events or a record, and asserts what the server kept or
 * how a rejection comes back as an exception. OkHttpCallBack is also driven directly to see both
 * its success and its failure path.
 */
package com.getui.gs.report;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.getui.gs.config.Config;
import com.getui.gs.data.DataRecord;
import com.getui.gs.event.Event;
import com.getui.gs.server.AnalyticsServer;

import net.privolix.project.network.OkHttpCallBack;

import org.json.JSONException;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;

@RunWith(RobolectricTestRunner.class)
public class UploadTest {
    private AnalyticsServer server;

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the OS pick a free port, so runs do not clash; baseUrl() reads the port
        // actually bound.
        server = new AnalyticsServer(0);
        Config.baseUrl = server.baseUrl();
        Config.gtcId = "gtc-1";
        Config.appId = "app-1";
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static Event event(Event.EventType type, String eventId) {
        Event event = new Event();
        event.type = type;
        event.eventId = eventId;
        event.datetime = 1700000000000L;
        event.sessionId = "s-1";
        return event;
    }

    @Test
    public void eventsAndRecordReachTheServer() throws Exception {
        // A profile event must reach uud without its eventId "ignored", which the first assertion
        // checks.
        EventUploader.uploadEvent(event(Event.EventType.TYPE_PROFILE, "ignored"));
        EventUploader.uploadEvent(event(Event.EventType.TYPE_EVENT, "click"));
        DataRecord record = new DataRecord();
        record.type = 3;
        record.sessionId = "s-1";
        // The server decodes bt data with Base64's MIME decoder as UTF-8, so multi-byte text
        // repeated 40 times checks that longer non-ASCII data survives the round trip.
        record.data = "记录 ".repeat(40);
        DataUploader.uploadBiData(record);

        assertFalse(server.accepted("uud").get(0).has("eventId"));
        assertEquals("click", server.accepted("ued").get(0).getString("eventId"));
        assertEquals(record.data, server.records.get(0));
    }

    @Test
    public void rejectedBodyAndBadStatusThrow() {
        RuntimeException rejected = assertThrows(RuntimeException.class,
                () -> EventUploader.uploadEvent(event(Event.EventType.TYPE_EVENT, null)));
        // The server answers 200 with errno 1 and "missing eventId"; the test passes only if that
        // reason appears in the exception message.
        assertTrue(rejected.getMessage(), rejected.getMessage().contains("missing eventId"));
        // An unknown path makes the server answer 404, which must come back as a message starting
        // with "response code: 404".
        Config.baseUrl = server.baseUrl() + "/elsewhere";
        RuntimeException notFound = assertThrows(RuntimeException.class, () -> EventUploader.uploadEvent(event(Event.EventType.TYPE_PROFILE, null)));
        assertTrue(notFound.getMessage(), notFound.getMessage().startsWith("response code: 404"));
        // The body has errcode and errno but no errmsg, and parseResult must throw JSONException
        // for it.
        assertThrows(JSONException.class, () -> ApiClient.parseResult("{\"errcode\":\"0\",\"errno\":0}"));
    }

    private static CompletableFuture<String> enqueue(String url) {
        CompletableFuture<String> outcome = new CompletableFuture<>();
        new OkHttpClient().newCall(new Request.Builder().url(url).build()).enqueue(new OkHttpCallBack() {
            @Override
            public void onSuccess(Call call, String response) {
                outcome.complete("success: " + response);
            }

            @Override
            public void onFailure(Call call, String error) {
                outcome.complete("failure: " + error);
            }
        });
        return outcome;
    }

    @Test
    public void okHttpCallBackOnSuccessAndFailure() throws Exception {
        // The server's 404 still counts as success for OkHttpCallBack, which receives the body
        // text "not found".
        assertEquals("success: not found", enqueue(server.baseUrl() + "/none").get(10, TimeUnit.SECONDS));
        // Once stopped, nothing listens on that port, so the connection fails and onFailure gets
        // the error message.
        server.stop();
        assertTrue(enqueue(server.baseUrl()).get(10, TimeUnit.SECONDS).startsWith("failure: Failed to connect"));
    }
}
