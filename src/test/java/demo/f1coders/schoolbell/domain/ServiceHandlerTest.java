/*
 * Checks ServiceHandler.makeServiceCallString against a local JDK HttpServer that is started
 * before each test and stopped after it. The server handles only /api/ParentLogin. Its handler
 * saves the request method, the Content-Type header and the raw body into the shared field seen,
 * then replies 200 with a fixed JSON body. Each test compares the returned string, and for the
 * form post also the recorded request, with what it expects.
 */
package demo.f1coders.schoolbell.domain;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.sun.net.httpserver.HttpServer;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ServiceHandlerTest {

    private HttpServer server;
    private String base;
    private String seen;

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the system pick a free port, so tests never clash with a busy one. The
        // backlog of 0 takes the system default.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/api/ParentLogin", exchange -> {
            InputStream in = exchange.getRequestBody();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            in.transferTo(body);
            // The request is recorded before the response is sent, so it is already in place when
            // the client call returns and the assertions run.
            seen = exchange.getRequestMethod() + " " + exchange.getRequestHeaders().getFirst("Content-Type")
                    + " " + body.toString("UTF-8");
            byte[] answer = "{\"Status\":\"Success\"}".getBytes(StandardCharsets.UTF_8);
            // Sending the exact body length gives a fixed-length response that the client can read
            // to its end.
            exchange.sendResponseHeaders(200, answer.length);
            OutputStream out = exchange.getResponseBody();
            out.write(answer);
            out.close();
        });
        server.start();
        // The base URL is built from the port actually bound, because it differs on every run.
        base = "http://127.0.0.1:" + server.getAddress().getPort() + "/api/";
    }

    @After
    public void stopServer() {
        // Stopping with no delay releases the port at once for the next test's server.
        server.stop(0);
    }

    @Test
    public void postsFormFieldsAndReturnsBody() {
        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("email", "a.parent@example.org"));
        params.add(new BasicNameValuePair("password", "p&ss word"));

        String answer = new ServiceHandler().makeServiceCallString(base + "ParentLogin", 2, params);

        assertEquals("{\"Status\":\"Success\"}", answer);
        // The expected body shows the fields are form-encoded as UTF-8: '@' becomes %40, '&'
        // becomes %26 and the space becomes '+'. A raw '&' would split the password into a second
        // field.
        assertEquals("POST application/x-www-form-urlencoded; charset=UTF-8 "
                + "email=a.parent%40example.org&password=p%26ss+word", seen);
    }

    @Test
    public void errorStatusGivesNull() {
        // No context matches NoSuchCall, so the server answers 404, and the call must give null
        // rather than the error body.
        assertNull(new ServiceHandler().makeServiceCallString(base + "NoSuchCall", 2, new ArrayList<>()));
    }
}
