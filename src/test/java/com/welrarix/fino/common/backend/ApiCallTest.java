package com.welrarix.fino.common.backend;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.net.Uri;

import com.welrarix.fino.FreshApp;
import com.welrarix.fino.R;
import com.welrarix.fino.common.model2.FinoSms;
import com.welrarix.fino.sms.parser.SmsParser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

/** What the parser can't place, and the user's feedback, reach the backend. */
@RunWith(RobolectricTestRunner.class)
public class ApiCallTest {
    private BackendStubServer server;

    @Before
    public void startServer() throws Exception {
        Application app = FreshApp.reset();
        server = new BackendStubServer(Uri.parse(app.getString(R.string.api_base_url)).getPort());
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void unplacedSmsAndFeedbackArePosted() throws Exception {
        SmsParser parser = new SmsParser(new ArrayList<>(), new ArrayList<>(), new ArrayList<>());
        parser.parseSms(new FinoSms("Lunch 12 UAH", "Somebody", 1L), false);
        parser.parseSms(new FinoSms("Vash kod 1234", "10060", 2L), false);
        parser.parseSms(new FinoSms("ATM 12 UAH", "10060", 3L), false);
        ApiCall.INSTANCE.sendFeedback("me@localhost", "works");

        BackendStubServer.Received potential = server.await("/sms/potential", 5000);
        assertNotNull(potential);
        assertTrue(potential.body.contains("Lunch 12 UAH") && potential.body.contains("Somebody"));
        BackendStubServer.Received invalid = server.await("/sms/invalid", 5000);
        assertNotNull(invalid);
        assertTrue(invalid.body.contains("Vash kod 1234") && invalid.body.contains("PRIVAT"));
        assertNotNull(server.await("/sms/atm", 5000));
        BackendStubServer.Received feedback = server.await("/feedback", 5000);
        assertNotNull(feedback);
        assertTrue(feedback.body.contains("me@localhost") && feedback.body.contains("works"));
    }
}
