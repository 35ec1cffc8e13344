/*
 * Posts analytics requests as JSON to an HTTP server and parses the reply. The constructor fixes
 * the base URL and builds an OkHttp-backed HttpService; sendAnalytics serializes the request into
 * a multipart body, posts it to baseUrl plus path, and returns either the parsed reply or the
 * caller's fallback. Serialization and parse failures surface as RuntimeException.
 */
package atom.client;

import app.http.HttpService;
import app.json.Json;

import com.quadatia.epic.atom.dto.AnalyticsReq;
import com.quadatia.epic.atom.dto.AtomMessageResp;
import com.quadatia.epic.atom.dto.AtomResp;
import com.quadatia.epic.dto.BasicDto.Status;
import com.quadatia.epic.dto.StringDto;

import java.util.Collections;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;

public final class AtomClient {

    public static final AtomResp errorResp = new AtomResp(Status.error);
    private static final AtomMessageResp errorMessageResp = new AtomMessageResp(Status.error, Collections.emptyList());

    public final String baseUrl;
    public final HttpService httpClient;


    public AtomClient() {
        // The system property atom.baseUrl points the client at another server, e.g. a stand-in.
        baseUrl = System.getProperty("atom.baseUrl", "https://analytics.example");
        httpClient = this.defaultHttpClient();
    }


    /**
     * Connect, write and read are each limited to five seconds.
     */
    private HttpService defaultHttpClient() {
        return new HttpService(new OkHttpClient.Builder()
                .connectTimeout(5, TimeUnit.SECONDS)
                .writeTimeout(5, TimeUnit.SECONDS)
                .readTimeout(5, TimeUnit.SECONDS)
                .addInterceptor(HttpService.interceptor)
                .build());
    }


    /**
     * path is joined to baseUrl with no separator added, so the caller supplies any leading slash.
     */
    public final AtomResp sendAnalytics(
            final String path,
            final AnalyticsReq dto,
            final AtomResp errStatusResp
    ) {
        // errStatusResp is returned as is whenever the response is not OK.
        AtomResp statusResponse = errStatusResp;
        // A random UUID as the boundary keeps the multipart delimiter from colliding with the JSON
        // content.
        final String boundary = UUID.randomUUID().toString();

        final MultipartBody body = new MultipartBody.Builder(boundary)
                .setType(MultipartBody.MIXED)
                .addFormDataPart("json", buildMessageJson(dto))
                .build();

        final String url = this.baseUrl + path;
        final StringDto response = this.httpClient.postFormData(url, body);

        // An OK response whose body is not valid AtomResp JSON throws rather than falling back.
        if (response.isOk()) {
            statusResponse = buildStatusResponse(response.getData());
        }
        return statusResponse;
    }


    private static String buildMessageJson(final AnalyticsReq dto) {
        try {
            return Json.mapper.writeValueAsString(dto);
        } catch (Throwable e) {
            throw new RuntimeException(e);
        }
    }


    private static AtomResp buildStatusResponse(final String data) {
        try {
            return Json.mapper.readValue(data, AtomResp.class);
        } catch (Throwable e) {
            throw new RuntimeException(e);
        }
    }
}
