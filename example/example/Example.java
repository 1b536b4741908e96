/*
 * Runs under Robolectric and prints two results: the header lines added to a Dispatcher, read
 * through its target cast to ValueHolder, and what MultiHandler.then returns for a task already
 * completed with a registration_id Bundle.
 */
package example;

import android.os.Bundle;

import app.camera.Dispatcher;
import app.camera.ValueHolder;
import app.dispatch.MultiHandler;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import tasks.TaskSource;

/** Uses two handlers as an app would, on the Android host Robolectric gives, and prints what they give. */
@RunWith(RobolectricTestRunner.class)
public class Example {
    @Test
    public void run() throws Exception {
        Dispatcher request = new Dispatcher(5, "agent/1", "12:ab");
        request.addHeaderLines(java.util.Arrays.asList("cseq: 7", "Transport: RTP/AVP;unicast"));
        System.out.println("Header lines: " + ((ValueHolder) request.target).value);

        TaskSource source = new TaskSource();
        Bundle response = new Bundle();
        response.putString("registration_id", "token-42");
        // The task is completed before then is called, so it already holds the Bundle and its
        // complete flag is set when it is handed over.
        source.setResult(response);
        System.out.println("Registration token: " + new MultiHandler(null, 0).then(source.task));
    }
}
