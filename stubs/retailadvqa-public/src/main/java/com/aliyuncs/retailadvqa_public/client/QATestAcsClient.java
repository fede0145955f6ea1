// Stand-in for the Aliyun QA SDK client: posts a request's parameters as JSON to {endpoint}/{Action}
// and reads the JSON answer into the request's response class.
package com.aliyuncs.retailadvqa_public.client;

import com.alibaba.fastjson.JSON;
import com.aliyuncs.AcsRequest;
import com.aliyuncs.AcsResponse;
import com.aliyuncs.exceptions.ClientException;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

public class QATestAcsClient {

    private static volatile String endpoint;

    public static void setEndpoint(String endpoint) {
        QATestAcsClient.endpoint = endpoint;
    }

    public <T extends AcsResponse> T getAcsResponse(AcsRequest<T> request) throws ClientException {
        if (endpoint == null) {
            throw new ClientException("SDK.EndpointMissing", "QA endpoint is not set");
        }
        // The URL is only the static endpoint plus the action name, and the call carries no
        // signature or access key, unlike the Aliyun SDK clients, which sign every request.
        String url = endpoint.replaceAll("/+$", "") + "/" + request.getSysActionName();
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "application/json; charset=UTF-8");
            try (OutputStream out = conn.getOutputStream()) {
                out.write(JSON.toJSONString(request.getSysQueryParameters()).getBytes(StandardCharsets.UTF_8));
            }
            int status = conn.getResponseCode();
            if (status != HttpURLConnection.HTTP_OK) {
                throw new ClientException("SDK.HttpError", "HTTP " + status + " from " + url);
            }
            try (InputStream in = conn.getInputStream()) {
                return JSON.parseObject(new String(in.readAllBytes(), StandardCharsets.UTF_8), request.getResponseClass());
            }
        } catch (IOException e) {
            throw new ClientException("SDK.ServerUnreachable", "QA request to " + url + " failed: " + e.getMessage(), e);
        }
    }
}
