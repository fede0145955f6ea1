/*
 * Builds the single Elasticsearch high-level REST client as a Spring bean from the host list and
 * credentials in EsConfig. getRhlClient creates the shared builder from every configured host,
 * then applies timeouts, connection pool limits and basic-auth credentials before wrapping the
 * builder in the client. The helper methods all work on the builder field, so they must run after
 * it is created and before the client is built. close shuts down the built client, if there is
 * one.
 */
package com.quatatec.audience.common.es;

import java.io.IOException;
import java.util.List;

import org.apache.http.HttpHost;
import org.apache.http.auth.AuthScope;
import org.apache.http.auth.UsernamePasswordCredentials;
import org.apache.http.client.CredentialsProvider;
import org.apache.http.client.config.RequestConfig;
import org.apache.http.impl.client.BasicCredentialsProvider;
import org.apache.http.impl.nio.client.HttpAsyncClientBuilder;
import org.elasticsearch.client.RestClient;
import org.elasticsearch.client.RestClientBuilder;
import org.elasticsearch.client.RestHighLevelClient;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Component;

/**
* description: elasticsearch client相关配置
**/
@Configuration
@Component
public class EsClientConfig {

    @Autowired
    private EsConfig esConfig;
    /**
     * Each timeout is 3 * 60 * 1000 = 180000 ms, which is three minutes; the connect value is also
     * used as the maximum retry timeout.
     */
    public static int CONNECT_TIMEOUT_MILLIS = 3 * 60 * 1000; //连接超时
    public static int SOCKET_TIMEOUT_MILLIS = 3 * 60 * 1000; //数据连接超时
    public static int CONNECTION_REQUEST_TIMEOUT_MILLIS = 3 * 60 * 1000; //获取连接的超时时间
    /**
     * Pool limits: at most 8 connections to any one host route and 16 across all routes.
     */
    public static int MAX_CONN_PER_ROUTE = 8;//多个路由最大连接数
    public static int MAX_CONN_TOTAL = 16;//总最大连接数
    private RestClientBuilder builder;
    private RestHighLevelClient restHighLevelClient;

    @Bean
    @Scope("singleton")
    public RestHighLevelClient getRhlClient() {

        //获取es配置
        List<EsHostConfig> eSconfigList = esConfig.getConfiglist();
        // An empty host list produces an empty array, which the REST client builder rejects.
        int eSconfigSize = eSconfigList.size();
        HttpHost[] hosts = new HttpHost[eSconfigSize];
        for (int i = 0; i < eSconfigSize; i++) {
            EsHostConfig eSconfig = eSconfigList.get(i);
            hosts[i] = new HttpHost(eSconfig.getHostname(), eSconfig.getPort(), eSconfig.getScheme());
        }
        builder = RestClient.builder(hosts);
        setConnectTimeOutConfig();
        // The callback set here is overwritten by the next call, because the builder keeps one
        // HTTP client callback. The pool limits that take effect are therefore the ones repeated
        // in setDefaultCredentialsProvider, so keep both places in step.
        setMutiConnectConfig();
        setDefaultCredentialsProvider();
        restHighLevelClient = new RestHighLevelClient(builder);
        return restHighLevelClient;
    }

    /**
     * Installs a callback that applies all three timeouts to every request made by the client.
     */
    public void setConnectTimeOutConfig() {
        builder.setRequestConfigCallback(new RestClientBuilder.RequestConfigCallback() {
            @Override
            public RequestConfig.Builder customizeRequestConfig(RequestConfig.Builder requestConfigBuilder) {
                requestConfigBuilder.setConnectTimeout(CONNECT_TIMEOUT_MILLIS);
                requestConfigBuilder.setSocketTimeout(SOCKET_TIMEOUT_MILLIS);
                requestConfigBuilder.setConnectionRequestTimeout(CONNECTION_REQUEST_TIMEOUT_MILLIS);
                return requestConfigBuilder;
            }
        }).setMaxRetryTimeoutMillis(CONNECT_TIMEOUT_MILLIS);
    }

    public void setMutiConnectConfig() {
        builder.setHttpClientConfigCallback(new RestClientBuilder.HttpClientConfigCallback() {
            @Override
            public HttpAsyncClientBuilder customizeHttpClient(HttpAsyncClientBuilder httpClientBuilder) {
                httpClientBuilder.setMaxConnTotal(MAX_CONN_TOTAL);
                httpClientBuilder.setMaxConnPerRoute(MAX_CONN_PER_ROUTE);
                return httpClientBuilder;
            }
        });
    }

    /**
     * 第一步 创建凭证对象，作用是存放esClient链接凭证
     * 第二步 设置HttpClient回调
     */
    private void setDefaultCredentialsProvider() {
        // The credentials are registered for AuthScope.ANY, so the same user name and password go
        // to every configured host.
        final CredentialsProvider credentialsProvider = new BasicCredentialsProvider();
        credentialsProvider.setCredentials(AuthScope.ANY,
                new UsernamePasswordCredentials(esConfig.getUserName(), esConfig.getPassword()));

        builder.setHttpClientConfigCallback(new RestClientBuilder.HttpClientConfigCallback() {
            @Override
            public HttpAsyncClientBuilder customizeHttpClient(HttpAsyncClientBuilder httpClientBuilder) {
                // 此回调会替换之前设置的回调，所以连接数限制也需在此设置
                httpClientBuilder.setMaxConnTotal(MAX_CONN_TOTAL);
                httpClientBuilder.setMaxConnPerRoute(MAX_CONN_PER_ROUTE);
                return httpClientBuilder.setDefaultCredentialsProvider(credentialsProvider);
            }
        });
    }

    /**
     * Closes the client only if getRhlClient built one. A close failure is printed rather than
     * rethrown, and the message is printed in every case.
     */
    public void close() {
        if (restHighLevelClient != null) {
            try {
                restHighLevelClient.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        System.out.println("close client");
    }

}
