// Stand-in for the project's Elasticsearch server: runs one real Elasticsearch 6.8 node on 127.0.0.1 until killed.
package com.quatatec.audience.stubs.elasticsearch;

import java.io.IOException;
import java.util.List;

import org.elasticsearch.cli.Terminal;
import org.elasticsearch.common.settings.Settings;
import org.elasticsearch.env.Environment;
import org.elasticsearch.node.InternalSettingsPreparer;
import org.elasticsearch.node.Node;
import org.elasticsearch.transport.Netty4Plugin;

public class ElasticsearchLauncher extends Node {

    public ElasticsearchLauncher(Environment environment) {
        // The Elasticsearch distribution loads Netty4 from its modules folder; an embedded node
        // has none, so HTTP and transport come from this classpath plugin.
        super(environment, List.of(Netty4Plugin.class), true);
    }

    @Override
    protected void registerDerivedNodeNameWithLogger(String nodeName) {
    }

    public static void main(String[] args) throws Exception {
        Settings settings = Settings.builder()
                .put("path.home", args.length > 0 ? args[0] : "target/es-home")
                .put("network.host", "127.0.0.1")
                .put("http.port", args.length > 1 ? args[1] : "9200")
                .put("transport.tcp.port", "9300")
                .put("discovery.type", "single-node")
                .put("cluster.name", "audience")
                .build();
        Node node = new ElasticsearchLauncher(InternalSettingsPreparer.prepareEnvironment(settings, Terminal.DEFAULT)).start();
        Runtime.getRuntime().addShutdownHook(new Thread(() -> {
            try {
                node.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }));
        // The node's own threads are daemons: keep the JVM alive until it is killed.
        Thread.currentThread().join();
    }
}
