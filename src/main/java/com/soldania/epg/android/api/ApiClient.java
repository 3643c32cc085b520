/*
 * Sends the app's requests to one server through the Apache HTTP client and returns the reply body
 * as a string; postForUserId instead returns a response header. Relative paths are appended to
 * BASE_URL, while postAbsolute takes a full URL. Every request asks for gzip and carries the
 * shared userAgent, and createPost adds a freshly generated Mz-Token and the Mz-Code device
 * address to each POST. postForm and postPairs reuse one lazily built pooled client and read the
 * body only on status 200; the other methods build a new client per request. Failures are logged
 * and become an empty string, so a failed request and an empty reply look the same to callers.
 */
package com.soldania.epg.android.api;

import android.content.Context;
import android.os.Build;

import com.soldania.epg.android.EpgApplication;
import com.soldania.epg.android.logging.LogUtil;
import com.soldania.epg.android.util.UpdateHelper;
import com.soldania.epg.android.util2.NetworkUtils;
import com.soldania.epg.android.util2.Validator;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.GZIPInputStream;

import org.apache.http.Header;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.util.EntityUtils;

/**
 * All members are static; the only shared state is the lazily created sharedClient and the
 * userAgent string.
 */
public class ApiClient {

    public static final String ERROR = "error";
    /**
     * The server root comes from the epg.server system property when set, otherwise from the
     * built-in default. Paths are appended with no separator, so a root ending in a slash plus
     * "guide/list" gives the root followed directly by "guide/list".
     */
    private static final String BASE_URL = System.getProperty("epg.server", "https://api.tvguide.example/");
    private static final String ENCODING = "UTF-8";
    /**
     * Created on the first call to getSharedClient and kept for the life of the process; only
     * postForm and postPairs use it.
     */
    private static DefaultHttpClient sharedClient;
    /**
     * Both timeouts are in milliseconds: 15 * 1000 gives 15000, which allows fifteen seconds to
     * connect and fifteen seconds of socket silence before a read fails.
     */
    private static final int CONNECT_TIMEOUT = 15 * 1000;

    private static final int SOCKET_TIMEOUT = 15 * 1000;

    /**
     * Sends an unsigned GET through a fresh client and returns the decoded body whatever the
     * status code, so an error page also comes back as text. On any exception the initial empty
     * buffer is returned.
     */
    public static String get(String path) {
        StringBuffer url = new StringBuffer(BASE_URL).append(path);
        StringBuffer sbf = new StringBuffer();
        DefaultHttpClient httpclient = createClient();
        HttpGet get = new HttpGet(url.toString());
        get.addHeader("Accept-Encoding", "gzip");
        get.addHeader("User-Agent", userAgent);
        try {
            HttpResponse resp = httpclient.execute(get);
            InputStream istream = resp.getEntity().getContent();
            Header header = resp.getFirstHeader("Content-Encoding");
            // Only a gzip Content-Encoding is unwrapped, and the match ignores case, so GZIP also
            // counts; any other encoding is read as is.
            if (header != null && header.getValue().equalsIgnoreCase("gzip")) {
                istream = new GZIPInputStream(istream);
            }
            sbf = readStream(istream);
            istream.close();
        } catch (ClientProtocolException e) {
            LogUtil.error(e);
        } catch (Exception e) {
            LogUtil.error(e);
        }
        return sbf.toString();
    }

    /**
     * Same flow as get, but the request also carries a newly generated Mz-Token and the device
     * address as Mz-Code.
     */
    public static String getWithAuth(Context mContext, String uri) {
        StringBuffer url = new StringBuffer(BASE_URL).append(uri);
        StringBuffer sbf = new StringBuffer();
        DefaultHttpClient httpclient = createClient();
        HttpGet get = new HttpGet(url.toString());
        get.addHeader("Accept-Encoding", "gzip");
        get.addHeader("User-Agent", userAgent);
        String mz_token = Validator.generateSignature();
        String mac = NetworkUtils.getMacAddress();

        get.addHeader("Mz-Token", mz_token);
        get.addHeader("Mz-Code", mac);
        try {
            HttpResponse resp = httpclient.execute(get);
            InputStream istream = resp.getEntity().getContent();
            Header header = resp.getFirstHeader("Content-Encoding");
            if (header != null && header.getValue().equalsIgnoreCase("gzip")) {
                istream = new GZIPInputStream(istream);
            }
            sbf = readStream(istream);
            istream.close();
        } catch (ClientProtocolException e) {
            LogUtil.error(e);
        } catch (Exception e) {
            LogUtil.error(e);
        }
        return sbf.toString();
    }

    /**
     * Sends keys and values as a UTF-8 form through the shared pooled client. Only a 200 reply is
     * read; any other status yields an empty string. Null keys or values send an empty form.
     */
    public static String postForm(String uri, Object[] keys, Object[] values) {
        StringBuffer url = new StringBuffer(BASE_URL).append(uri);
        HttpPost post = createPost(url.toString());
        DefaultHttpClient httpclient = getSharedClient();
        StringBuffer sbf = new StringBuffer();
        try {
            List<NameValuePair> nameValuePairs = buildPairs(keys, values);
            UrlEncodedFormEntity entity = new UrlEncodedFormEntity(nameValuePairs, ENCODING);
            post.setEntity(entity);
            HttpResponse resp = httpclient.execute(post);
            if (resp.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
                InputStream istream = resp.getEntity().getContent();
                Header header = resp.getFirstHeader("Content-Encoding");
                if (header != null && header.getValue().equalsIgnoreCase("gzip")) {
                    istream = new GZIPInputStream(istream);
                }
                sbf = readStream(istream);
                istream.close();
            } else {
                // Consuming the unread entity releases the connection back to the shared pool;
                // leaving it unread would keep that connection leased.
                EntityUtils.consume(resp.getEntity());
            }
        } catch (Exception e) {
            LogUtil.error(e);
        }
        return sbf.toString();
    }

    /**
     * Posts an empty form, because buildPairs returns an empty list for null arrays. This is
     * static synchronized, so it shares the class lock with postMultipart and getSharedClient.
     */
    public static synchronized String postNoParams(String uri) {
        return postForm(uri, null, null);
    }

    /**
     * Pairs entries by index and converts each one with toString. The keys array sets the count.
     * With 3 keys and 2 values, the third step throws ArrayIndexOutOfBoundsException, and a null
     * element throws NullPointerException. The posting methods catch either one and return an
     * empty string. Values beyond the last key are ignored.
     */
    private static List<NameValuePair> buildPairs(Object[] keys, Object[] values) {
        List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
        if (keys == null || values == null) {
            return nameValuePairs;
        }
        for (int i = 0; i < keys.length; i++) {
            nameValuePairs.add(new BasicNameValuePair(keys[i].toString(), values[i].toString()));
        }
        return nameValuePairs;
    }

    /**
     * Decodes the stream as UTF-8 in chunks of up to 1024 chars until read returns -1. Closing the
     * reader in finally also closes the wrapped stream.
     */
    private static StringBuffer readStream(InputStream is) {
        StringBuffer sbf = new StringBuffer();
        BufferedReader in = null;
        try {
            in = new BufferedReader(new InputStreamReader(is, "utf-8"));
            char[] buf = new char[1024];
            for (;;) {
                int len = in.read(buf);
                if (len == -1) {
                    break;
                }
                sbf.append(buf, 0, len);
            }
        } catch (Throwable t) {
            LogUtil.printStackTrace(t);
            // A reply cut short is no reply: callers get the empty text of a failed request.
            sbf.setLength(0);
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return sbf;
    }

    // Builds a POST request carrying the auth token, device code, gzip and user agent headers.
    private static HttpPost createPost(String url) {
        HttpPost post = new HttpPost(url);
        // Each POST gets its own signature from this call rather than a cached one.
        String mz_token = Validator.generateSignature();
        String mac = NetworkUtils.getMacAddress();

        post.addHeader("Mz-Token", mz_token);
        post.addHeader("Mz-Code", mac);
        post.addHeader("Accept-Encoding", "gzip");
        post.addHeader("User-Agent", userAgent);
        return post;
    }

    /**
     * Returns a new unpooled client with the 15 second timeouts, so requests built this way share
     * no connections.
     */
    private static DefaultHttpClient createClient() {
        DefaultHttpClient httpclient = new DefaultHttpClient();
        httpclient.getParams().setIntParameter(HttpConnectionParams.CONNECTION_TIMEOUT, CONNECT_TIMEOUT);
        httpclient.getParams().setIntParameter(HttpConnectionParams.SO_TIMEOUT, SOCKET_TIMEOUT);
        return httpclient;
    }

    /**
     * Posts to targetURL exactly as given, without BASE_URL, and reads the body whatever the
     * status code.
     */
    public static String postAbsolute(String targetURL, Object[] keys, Object[] values) {
        HttpPost post = createPost(targetURL);
        DefaultHttpClient httpclient = createClient();
        StringBuffer sbf = new StringBuffer();
        try {
            List<NameValuePair> nameValuePairs = buildPairs(keys, values);
            UrlEncodedFormEntity entity = new UrlEncodedFormEntity(nameValuePairs, ENCODING);
            post.addHeader("User-Agent", userAgent);
            post.setEntity(entity);
            HttpResponse resp = httpclient.execute(post);
            InputStream istream = resp.getEntity().getContent();
            Header header = resp.getFirstHeader("Content-Encoding");
            if (header != null && header.getValue().equalsIgnoreCase("gzip")) {
                istream = new GZIPInputStream(istream);
            }
            sbf = readStream(istream);
            istream.close();

        } catch (Exception e) {
            LogUtil.error(e);
        }
        return sbf.toString();
    }

    /**
     * Posts a form and ignores the body. It returns the X-Mz-Userid response header, or an empty
     * string if the header is absent or the request fails.
     */
    public static String postForUserId(String uri, Object[] keys, Object[] values) {
        StringBuffer url = new StringBuffer(BASE_URL).append(uri);
        DefaultHttpClient httpclient = createClient();
        HttpPost post = createPost(url.toString());
        String userid = "";
        try {
            List<NameValuePair> nameValuePairs = buildPairs(keys, values);
            UrlEncodedFormEntity entity = new UrlEncodedFormEntity(nameValuePairs, ENCODING);
            post.setEntity(entity);
            HttpResponse response = httpclient.execute(post);
            Header[] headers = response.getAllHeaders();
            for (Header h : headers) {
                // The name match is case-sensitive, and the loop does not stop at the first hit,
                // so if the header repeats, the last value wins.
                if ("X-Mz-Userid".equals(h.getName())) {
                    userid = h.getValue();
                }
            }
            // The body is consumed only to free the connection; its content is discarded.
            EntityUtils.consume(response.getEntity());
        } catch (ClientProtocolException e) {
            LogUtil.error(e);
        } catch (Exception e) {
            LogUtil.error(e);
        }
        return userid;
    }

    /**
     * Uploads the fields plus the file at pcPath as a multipart body and returns the reply
     * whatever the status. Because it is static synchronized, only one upload runs at a time.
     */
    public static synchronized String postMultipart(String uri, Object[] keys, Object[] values, String pcPath) {
        StringBuffer url = new StringBuffer(BASE_URL).append(uri);
        HttpPost post = createPost(url.toString());
        DefaultHttpClient httpclient = createClient();
        StringBuffer sbf = new StringBuffer();
        try {
            MultipartEntity entity = buildMultipart(keys, values, pcPath);
            post.setEntity(entity);
            HttpResponse resp = httpclient.execute(post);
            InputStream istream = resp.getEntity().getContent();
            Header header = resp.getFirstHeader("Content-Encoding");
            if (header != null && header.getValue().equalsIgnoreCase("gzip")) {
                istream = new GZIPInputStream(istream);
            }
            sbf = readStream(istream);
            istream.close();
        } catch (Exception e) {
            LogUtil.error(e);
        }
        return sbf.toString();
    }

    private static MultipartEntity buildMultipart(Object[] keys, Object[] values, String pcPath) {
        MultipartEntity entity = new MultipartEntity();
        // If any argument is null the entity stays empty, so neither the fields nor the file are
        // sent.
        if (keys == null || values == null || pcPath == null) {
            return entity;
        }
        for (int i = 0; i < keys.length; i++) {
            try {
                // Errors here, including a values array shorter than keys, are logged for that
                // field alone. The loop goes on, so the upload still happens without that field.
                entity.addPart(keys[i].toString(), new StringBody(values[i].toString()));
            } catch (Exception e) {
                LogUtil.error(e);
            }
        }
        // The file always goes under the part name picfile.
        entity.addPart("picfile", new FileBody(new File(pcPath)));
        return entity;
    }

    /**
     * Copies the varargs array into a new list; a call with no pairs gives an empty list and so an
     * empty form.
     */
    private static List<NameValuePair> toPairList(NameValuePair... params) {
        List<NameValuePair> list = new ArrayList<NameValuePair>();
        for (NameValuePair pair : params) {
            list.add(pair);
        }
        return list;
    }

    /**
     * Works like postForm but takes ready-made pairs; it uses the same pooled client and reads
     * only a 200 reply.
     */
    public static String postPairs(String uri, NameValuePair... paris) {
        StringBuffer url = new StringBuffer(BASE_URL).append(uri);
        HttpPost post = createPost(url.toString());
        DefaultHttpClient httpclient = getSharedClient();
        StringBuffer sbf = new StringBuffer();
        try {
            List<NameValuePair> nameValuePairs = toPairList(paris);
            UrlEncodedFormEntity entity = new UrlEncodedFormEntity(nameValuePairs, ENCODING);
            post.setEntity(entity);
            HttpResponse resp = httpclient.execute(post);
            if (resp.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
                InputStream istream = resp.getEntity().getContent();
                Header header = resp.getFirstHeader("Content-Encoding");
                if (header != null && header.getValue().equalsIgnoreCase("gzip")) {
                    istream = new GZIPInputStream(istream);
                }
                sbf = readStream(istream);
                istream.close();
            } else {
                EntityUtils.consume(resp.getEntity());
            }
        } catch (Exception e) {
            LogUtil.error(e);
        }
        return sbf.toString();
    }

    /**
     * Synchronized so that two threads cannot both see null and build two clients.
     * ThreadSafeClientConnManager lets concurrent callers share the one client. http and https are
     * mapped to ports 80 and 443.
     */
    private static synchronized DefaultHttpClient getSharedClient() {
        if (sharedClient == null) {
            HttpParams params = new BasicHttpParams();
            HttpProtocolParams.setContentCharset(params, ENCODING);
            // With Expect: 100-continue, the client sends the headers first and waits for the
            // server's go-ahead before sending the body.
            HttpProtocolParams.setUseExpectContinue(params, true);
            SchemeRegistry schReg = new SchemeRegistry();
            schReg.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
            schReg.register(new Scheme("https", SSLSocketFactory.getSocketFactory(), 443));

            ClientConnectionManager conMgr = new ThreadSafeClientConnManager(params, schReg);
            sharedClient = new DefaultHttpClient(conMgr, params);
            sharedClient.getParams().setIntParameter(HttpConnectionParams.CONNECTION_TIMEOUT, CONNECT_TIMEOUT);
            sharedClient.getParams().setIntParameter(HttpConnectionParams.SO_TIMEOUT, SOCKET_TIMEOUT);// 添加超时时间

        }
        return sharedClient;
    }

    /**
     * Built once when the class initializes, from the device model, the Android release and the
     * app version name. For example, model X1, release 9 and version 2.3 give "X1; Android 9;
     * versionName : 2.3".
     */
    private static String userAgent = (Build.MODEL + "; Android " + Build.VERSION.RELEASE + "; versionName : " + UpdateHelper.getVersionName(EpgApplication.getAppContext()));
}
