/*
 * Fetches the customer-service contacts with an HTTP GET on a new thread for each call. It
 * delivers exactly one callback on the main thread: onSuccess with both fields, or onError with a
 * message for the user. A network failure gives one message, while a non-200 status, an unreadable
 * body or a missing field give the other.
 */
package com.beltetec.gamesdk.request;

import android.os.Handler;
import android.os.Looper;

import com.beltetec.gamesdk.core.SdkSettings;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Scanner;

/**
 * Asks the SDK's server for the customer-service contacts. The request runs on its own thread and
 * the callback on the main thread.
 */
public final class FeedbackRequester {
    /**
     * Answered with a JSON object holding "qq", the customer-service QQ, and "qqs", the QQ groups.
     */
    public static final String SERVICE_CONTACTS_PATH = "/sdk/service/contacts";

    private static final FeedbackRequester INSTANCE = new FeedbackRequester();

    private FeedbackRequester() {
    }

    public static FeedbackRequester getInstance() {
        return INSTANCE;
    }

    public void requestServiceContacts(final FeedbackCallback callback) {
        // Built before the thread starts, so a later setServerUrl() leaves a request already made
        // alone; with no address set it begins "null/", new URL throws MalformedURLException, an
        // IOException, and the network message is sent.
        final String address = SdkSettings.getInstance().getServerUrl() + SERVICE_CONTACTS_PATH;
        // Posting through a main-looper handler keeps callbacks on the main thread whatever thread
        // called; nothing cancels the request, so the callback still runs after the caller's page
        // has gone.
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(address).openConnection();
                // A silent server ends in the network message, since SocketTimeoutException is an
                // IOException.
                connection.setConnectTimeout(10000);
                connection.setReadTimeout(10000);
                if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                    throw new JSONException("HTTP " + connection.getResponseCode());
                }
                String body;
                // The \A delimiter makes the whole stream one token; an empty body yields "",
                // which JSONObject rejects.
                try (Scanner scanner = new Scanner(connection.getInputStream(), "UTF-8").useDelimiter("\\A")) {
                    body = scanner.hasNext() ? scanner.next() : "";
                }
                JSONObject json = new JSONObject(body);
                final String qq = json.getString("qq");
                final String qqs = json.getString("qqs");
                mainHandler.post(() -> callback.onSuccess(qq, qqs));
            } catch (IOException e) {
                mainHandler.post(() -> callback.onError("网络连接失败"));
            } catch (JSONException e) {
                // No answer of the expected form, whatever the status.
                mainHandler.post(() -> callback.onError("客服信息有误"));
            }
        }).start();
    }

    public interface FeedbackCallback {
        void onSuccess(String qq, String appQQs);

        void onError(String msg);
    }
}
