package app.http;

import android.util.Log;

import com.quadatia.andes.log.AndesLogger;
import com.quadatia.epic.dto.BasicDto.Status;
import com.quadatia.epic.dto.StringDto;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import text.Texts;

/**
 * Runs requests on an OkHttp client and answers StringDtos.
 */
public final class HttpService {

    private static final AndesLogger log = new AndesLogger(HttpService.class);

    /**
     * Logs each request with its reply code.
     */
    public static final Interceptor interceptor = chain -> {
        final Request  request  = chain.request();
        final Response response = chain.proceed(request);
        // Logged only after a reply arrives. A call that throws in proceed is not logged here, and
        // the whole URL, query included, goes to the log.
        log.debug("%s %s -> %d", request.method(), request.url(), response.code());
        return response;
    };

    public final OkHttpClient client;

    public HttpService(final OkHttpClient client) {
        this.client = client;
    }

    /**
     * Ok with the reply body on a 2xx reply; error on any other reply or a failed call (logged).
     */
    public StringDto postFormData(final String url, final MultipartBody body) {
        // Built outside the try, so a malformed url throws IllegalArgumentException here instead
        // of answering error.
        final Request request = new Request.Builder().url(url).post(body).build();

        // try-with-resources closes the response and its body on every path.
        try (Response response = client.newCall(request).execute()) {
            // string() reads the whole body into memory. A failure while reading it lands in the
            // catch below as an error.
            return response.isSuccessful()
                    ? new StringDto(Status.ok, response.body().string())
                    : new StringDto(Status.error);
        } catch (IOException e) {
            Log.w(log.tag, AndesLogger.withThreadInfo(Texts.stackTrace(e)), e);
            return new StringDto(Status.error);
        }
    }
}
