// Stand-in for xUtils 2 HttpUtils: real HTTP over HttpURLConnection on a worker pool, callbacks on the main looper.
package com.lidroid.xutils;

import android.os.Handler;
import android.os.Looper;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.file.Files;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs each request on a fixed pool of daemon threads, created by the first request, over
 * HttpURLConnection, and posts every callback to the main looper, so onStart, onLoading and then
 * onSuccess or onFailure reach the caller in that order. In xUtils 2, send and download return an
 * HttpHandler that can cancel the request. Here they return nothing, so a request cannot be
 * stopped once it has started.
 */
public class HttpUtils {
    private int connectTimeout = 15000;
    private int readTimeout = 15000;
    private String responseCharset = "UTF-8";
    private int poolSize = 3;
    private ExecutorService executor;

    /** Cookies are not kept; the app's requests carry their session in their parameters. */
    public void configCookieStore(Object cookieStore) {
    }

    /** There is no response cache (the app turns it off with 0). */
    public void configHttpCacheSize(int size) {
    }

    /**
     * Both expiry settings are ignored here, like the cache size. xUtils instead sets how long
     * cached replies stay valid.
     */
    public void configDefaultHttpCacheExpiry(long expiry) {
    }

    public void configCurrentHttpCacheExpiry(long expiry) {
    }

    public void configResponseTextCharset(String charset) {
        responseCharset = charset;
    }

    /** Takes effect when the first request creates the pool. */
    public void configRequestThreadPoolSize(int size) {
        poolSize = size;
    }

    public void configTimeout(int timeout) {
        connectTimeout = timeout;
    }

    public void configSoTimeout(int timeout) {
        readTimeout = timeout;
    }

    public void send(HttpRequest.HttpMethod method, String url, RequestCallBack<String> callBack) {
        send(method, url, null, callBack);
    }

    public void send(HttpRequest.HttpMethod method, String url, RequestParams params, RequestCallBack<String> callBack) {
        start(new Worker<>(method, url, params, null, false, callBack));
    }

    /** autoRename (false at every call) is not done: the file keeps the target name. */
    public void download(String url, String target, boolean autoResume, boolean autoRename, RequestCallBack<File> callBack) {
        start(new Worker<>(HttpRequest.HttpMethod.GET, url, null, new File(target), autoResume, callBack));
    }

    private synchronized void start(Worker<?> worker) {
        if (executor == null) {
            executor = Executors.newFixedThreadPool(poolSize, r -> {
                Thread t = new Thread(r, "HttpUtils");
                t.setDaemon(true);
                return t;
            });
        }
        post(worker.callBack::onStart);
        executor.execute(worker);
    }

    private static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    private class Worker<T> implements Runnable {
        final HttpRequest.HttpMethod method;
        final String url;
        final RequestParams params;
        final File target;
        final boolean autoResume;
        final RequestCallBack<T> callBack;

        Worker(HttpRequest.HttpMethod method, String url, RequestParams params, File target, boolean autoResume,
               RequestCallBack<T> callBack) {
            this.method = method;
            this.url = url;
            this.params = params;
            this.target = target;
            this.autoResume = autoResume;
            this.callBack = callBack;
        }

        @SuppressWarnings("unchecked")
        @Override
        public void run() {
            HttpURLConnection conn = null;
            try {
                conn = (HttpURLConnection) new URL(url).openConnection();
                conn.setConnectTimeout(connectTimeout);
                conn.setReadTimeout(readTimeout);
                conn.setRequestMethod(method.name());
                long resumeFrom = target != null && autoResume && target.exists() ? target.length() : 0;
                if (resumeFrom > 0) {
                    conn.setRequestProperty("Range", "bytes=" + resumeFrom + "-");
                }
                if (params != null && !params.getBodyParams().isEmpty()) {
                    writeBody(conn);
                }
                int code = conn.getResponseCode();
                ResponseInfo<T> info = new ResponseInfo<>();
                if (target != null && code == 416 && resumeFrom > 0) {
                    info.result = (T) target; // already complete
                } else if (code >= 300) {
                    String reason = conn.getResponseMessage();
                    throw new HttpException(reason != null ? reason : String.valueOf(code), null);
                } else if (target != null) {
                    boolean append = code == 206;
                    try (InputStream in = conn.getInputStream();
                         OutputStream out = new FileOutputStream(target, append)) {
                        long done = append ? resumeFrom : 0;
                        long length = conn.getContentLengthLong();
                        copy(in, out, done, length < 0 ? -1 : done + length, false);
                    }
                    info.result = (T) target;
                } else {
                    ByteArrayOutputStream out = new ByteArrayOutputStream();
                    try (InputStream in = conn.getInputStream()) {
                        in.transferTo(out);
                    }
                    info.result = (T) out.toString(responseCharset);
                }
                post(() -> callBack.onSuccess(info));
            } catch (Exception e) {
                // The app tells a timeout by this exact text; an HTTP error status gives its reason phrase.
                String msg = e instanceof SocketTimeoutException ? SocketTimeoutException.class.getName()
                        : e instanceof HttpException ? e.getMessage() : e.toString();
                HttpException error = e instanceof HttpException ? (HttpException) e : new HttpException(msg, e);
                post(() -> callBack.onFailure(error, msg));
            } finally {
                if (conn != null) {
                    conn.disconnect();
                }
            }
        }

        /** url-encoded when all fields are text, multipart/form-data when any is a file. */
        private void writeBody(HttpURLConnection conn) throws IOException {
            boolean multipart = false;
            for (Map.Entry<String, Object> p : params.getBodyParams()) {
                multipart |= p.getValue() instanceof File;
            }
            String boundary = "----" + UUID.randomUUID().toString().replace("-", "");
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            for (Map.Entry<String, Object> p : params.getBodyParams()) {
                Object value = p.getValue();
                if (!multipart) {
                    String text = value == null ? "" : (String) value;
                    body.write(((body.size() > 0 ? "&" : "") + URLEncoder.encode(p.getKey(), "UTF-8") + "="
                            + URLEncoder.encode(text, "UTF-8")).getBytes("UTF-8"));
                } else if (value instanceof File) {
                    File file = (File) value;
                    body.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + p.getKey()
                            + "\"; filename=\"" + file.getName() + "\"\r\nContent-Type: application/octet-stream\r\n\r\n")
                            .getBytes("UTF-8"));
                    body.write(Files.readAllBytes(file.toPath()));
                    body.write("\r\n".getBytes("UTF-8"));
                } else {
                    body.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + p.getKey()
                            + "\"\r\nContent-Type: text/plain; charset=UTF-8\r\n\r\n" + (value == null ? "" : value) + "\r\n")
                            .getBytes("UTF-8"));
                }
            }
            if (multipart) {
                body.write(("--" + boundary + "--\r\n").getBytes("UTF-8"));
            }
            conn.setRequestProperty("Content-Type", multipart ? "multipart/form-data; boundary=" + boundary
                    : "application/x-www-form-urlencoded; charset=UTF-8");
            conn.setDoOutput(true);
            conn.setFixedLengthStreamingMode(body.size());
            try (OutputStream out = conn.getOutputStream()) {
                copy(new ByteArrayInputStream(body.toByteArray()), out, 0, body.size(), true);
            }
        }

        /** Copies in 64 KB steps, reporting progress after each. */
        private void copy(InputStream in, OutputStream out, long done, long total, boolean uploading) throws IOException {
            byte[] buf = new byte[65536];
            int n;
            while ((n = in.readNBytes(buf, 0, buf.length)) > 0) {
                out.write(buf, 0, n);
                final long current = done += n;
                post(() -> callBack.onLoading(total, current, uploading));
            }
        }
    }
}
