package com.sybelio.network.api;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.sybelio.network.HttpRequest;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * A request to one address (getBaseReqUri) with its cookies (getCookies): builds the parameters,
 * sends them on a worker thread, parses the answer with its ResponseParser and tells its
 * RequestListener on the main thread (SuccessResult with the parsed answer, or ErrorResult:
 * 1001 the server could not be reached, 2002 the answer could not be parsed, else the HTTP status).
 */
public abstract class BaseNetworkRequest<P extends NetworkRequest, R> {

    private static final ExecutorService WORKER = Executors.newCachedThreadPool();

    private ResponseParser parser;
    private RequestListener listener;

    public BaseNetworkRequest(ResponseParser parser) {
        this.parser = parser;
    }

    public void setParams(ResponseParser parser, RequestListener listener) {
        this.parser = parser;
        this.listener = listener;
    }

    protected abstract String getCookies();

    protected abstract Uri getBaseReqUri();

    protected ParamMap buildParameter(P params) {
        return params == null ? new ParamMap() : params.buildParameter();
    }

    public void request(P params) {
        request(params, true, HttpRequest.Method.HTTP_METHOD_POST);
    }

    /** Sends the request; async false runs it on the calling thread and answers there. */
    public void request(P params, boolean async, final HttpRequest.Method method) {
        final ParamMap built = buildParameter(params);
        final String url = getBaseReqUri().toString();
        final String cookies = getCookies();
        if (!async) {
            run(url, method, built, cookies, false);
            return;
        }
        WORKER.execute(new Runnable() {
            @Override
            public void run() {
                BaseNetworkRequest.this.run(url, method, built, cookies, true);
            }
        });
    }

    private void run(String url, HttpRequest.Method method, ParamMap params, String cookies, boolean toMain) {
        HttpRequest.Response response;
        try {
            response = HttpRequest.execute(url, method, params, cookies);
        } catch (Exception e) {
            answer(null, new ErrorResult(1001, e.getMessage()), toMain);
            return;
        }
        if (response.status >= 400) {
            answer(null, new ErrorResult(response.status, response.body), toMain);
            return;
        }
        try {
            Object data = parser.parse(response.body);
            if (data == null) {
                answer(null, new ErrorResult(2002, null), toMain);
            } else {
                answer(new SuccessResult(data), null, toMain);
            }
        } catch (Exception e) {
            answer(null, new ErrorResult(2002, e.getMessage()), toMain);
        }
    }

    private void answer(final SuccessResult success, final ErrorResult error, boolean toMain) {
        if (listener == null) {
            return;
        }
        Runnable tell = new Runnable() {
            @Override
            public void run() {
                if (success != null) {
                    listener.onSuccess(success);
                } else {
                    listener.onFailure(error);
                }
            }
        };
        if (toMain) {
            new Handler(Looper.getMainLooper()).post(tell);
        } else {
            tell.run();
        }
    }
}
