/*
 * Checks the caching of TIWebServiceHelper: a fresh cache entry answers without a request, an
 * expired one is revalidated by sending its md5, status codes other than 200 fail, a failure falls
 * back to an expired copy, and a body whose root is not an object is never cached. A local
 * HttpServer started once per class records every request URI and answers with the status and body
 * the test last set through answer. Before each test, the property points back at that server and
 * the request log is cleared. expireCache ages the cache files so that the next call has to go to
 * the server.
 */
package com.ti.product;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.sun.net.httpserver.HttpServer;
import com.ti.product.remoteData.webServices.TIWebServiceHelper;
import com.ti.product.utils.TIConstants;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

import java.io.File;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The cache and md5 rules of TIWebServiceHelper that every fetch rests on, against a server of the
 * test's own that records each request and answers what the test sets.
 */
public class WebServiceHelperTest extends AppTestBase {

    private static final String URL = "https://mobile.example/mobileapi/newproducts/?pageSize=6";
    private static final String MD5_A = "0123456789abcdef0123456789abcdef", MD5_B = "fedcba9876543210fedcba9876543210";
    private static final String BODY_A = "{\"md5\":\"" + MD5_A + "\",\"responseObject\":[\"a\"]}";
    private static final String BODY_B = "{\"md5\":\"" + MD5_B + "\",\"responseObject\":[\"b\"]}";

    private static HttpServer _own;
    /**
     * The server's handler thread writes these fields while the test thread reads them, hence the
     * thread-safe list and the volatile fields.
     */
    private static final List<String> _requests = new CopyOnWriteArrayList<>();
    private static volatile int _status;
    private static volatile String _body;

    @BeforeClass
    public static void startOwnServer() throws Exception {
        _own = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0);
        _own.createContext("/", exchange -> {
            _requests.add(exchange.getRequestURI().toString());
            // The body is read on every request, so a later call to answer changes what the next
            // request gets.
            byte[] body = _body.getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            exchange.sendResponseHeaders(_status, body.length);
            try (OutputStream out = exchange.getResponseBody()) { out.write(body); }
        });
        _own.start();
    }

    @AfterClass
    public static void stopOwnServer() {
        _own.stop(0);
    }

    @Before
    public void pointAtOwnServer() {
        // Reset before each test because a test may point the property at a dead address.
        System.setProperty("ti.server", "http://127.0.0.1:" + _own.getAddress().getPort());
        _requests.clear();
    }

    @Test
    public void freshEntryAnswersWithoutRequestAndMatchingMd5KeepsCachedBody() {
        answer(200, BODY_A);
        assertEquals(BODY_A, TIWebServiceHelper.getJSONResponseInString(URL, 60));
        answer(200, BODY_B);
        assertEquals(BODY_A, TIWebServiceHelper.getJSONResponseInString(URL, 60));
        // Only the first call reached the server, and it sent md5=0 because nothing was cached
        // yet.
        assertEquals(Arrays.asList("/mobileapi/newproducts/?pageSize=6&md5=0"), _requests);

        expireCache();
        // An answer with the cached md5, in upper case, must keep the cached body, so the md5
        // comparison ignores case.
        answer(200, "{\"md5\":\"" + MD5_A.toUpperCase() + "\"}");
        assertEquals(BODY_A, TIWebServiceHelper.getJSONResponseInString(URL, 60));
        assertEquals("/mobileapi/newproducts/?pageSize=6&md5=" + MD5_A, _requests.get(1));
        // The revalidated entry counts as fresh again, so this call makes no request and the count
        // stays at 2.
        assertEquals(BODY_A, TIWebServiceHelper.getJSONResponseInString(URL, 60));  // saved fresh again
        assertEquals(2, _requests.size());

        expireCache();
        answer(200, BODY_B);
        // A different md5 replaces the cached body, and the next call is served from the cache.
        assertEquals(BODY_B, TIWebServiceHelper.getJSONResponseInString(URL, 60));
        assertEquals(BODY_B, TIWebServiceHelper.getJSONResponseInString(URL, 60));
        assertEquals(3, _requests.size());
    }

    @Test
    public void statusOtherThan200FailsAndAFailureFallsBackOnTheExpiredCopy() {
        for (int status : new int[] {201, 404, 500}) {
            answer(status, BODY_A);
            assertNull(TIWebServiceHelper.getJSONResponseInString(URL, 60));
            assertNull(TIWebServiceHelper.getCachedResponseInString(URL, 60));
        }
        // Three statuses with two calls each make 6 requests. This shows that both methods went to
        // the server every time, because nothing was cached.
        assertEquals(6, _requests.size());                                  // no failure was cached

        answer(200, BODY_A);
        assertEquals(BODY_A, TIWebServiceHelper.getJSONResponseInString(URL, 60));
        expireCache();
        answer(500, BODY_B);
        // The request fails with 500, so the expired BODY_A is returned. That is 7 requests before
        // it and 8 with it.
        assertEquals(BODY_A, TIWebServiceHelper.getJSONResponseInString(URL, 60));
        assertEquals(8, _requests.size());
        System.setProperty("ti.server", "http://127.0.0.1:1");              // nothing listens
        // A refused connection falls back on the expired copy the same way a bad status does.
        assertEquals(BODY_A, TIWebServiceHelper.getJSONResponseInString(URL, 60));
    }

    @Test
    public void bodyWhoseRootIsNoObjectIsReturnedUncached() {
        answer(200, "[\"a\"]");
        assertEquals("[\"a\"]", TIWebServiceHelper.getJSONResponseInString(URL, 60));
        assertEquals("[\"a\"]", TIWebServiceHelper.getJSONResponseInString(URL, 60));
        // The body is returned each time, and both calls needed a request because it was not
        // cached.
        assertEquals(2, _requests.size());
    }

    private static void answer(int status, String body) {
        _status = status;
        _body = body;
    }

    /** Ages every cached JSON entry past its 60 minutes: the cache reads its age from the file time. */
    private static void expireCache() {
        File[] files = new File(TIConstants.CACHE_BASE + "json").listFiles();
        // Two hours, 2 × 3600 × 1000 = 7,200,000 ms, is past the 60-minute age that every call
        // here passes.
        for (File file : files) file.setLastModified(System.currentTimeMillis() - 2 * 3600 * 1000);
    }
}
