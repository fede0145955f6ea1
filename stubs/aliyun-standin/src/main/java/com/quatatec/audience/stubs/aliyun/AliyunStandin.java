// Stand-in for Aliyun OSS and the QA service: an on-disk object store for the OSS Java SDK (path-style
// /<bucket>/<key>, as the SDK sends for an IP endpoint; one store for all buckets) plus QA as POST /<Action>.
package com.quatatec.audience.stubs.aliyun;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.UUID;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

public class AliyunStandin {

    private static final Pattern PART_NUMBER = Pattern.compile("<PartNumber>\\s*(\\d+)\\s*</PartNumber>");
    private static final Pattern RANGE = Pattern.compile("bytes=(\\d*)-(\\d*)");

    private final Path ossRoot;
    private final Path uploadRoot;
    private final QaService qa;

    AliyunStandin(Path dataDir) throws IOException {
        this.ossRoot = Files.createDirectories(dataDir.resolve("oss"));
        this.uploadRoot = Files.createDirectories(dataDir.resolve("uploads"));
        this.qa = new QaService(dataDir, this);
    }

    public static void main(String[] args) throws IOException {
        AliyunStandin standin = new AliyunStandin(Paths.get(args[1]));
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", Integer.parseInt(args[0])), 0);
        server.createContext("/", standin::handle);
        server.setExecutor(Executors.newCachedThreadPool());
        server.start();
        System.out.println("aliyun stand-in listening on 127.0.0.1:" + args[0] + ", data in " + args[1]);
    }

    /**
     * No request is checked for a signature or credentials here, whereas OSS rejects unsigned or
     * wrongly signed requests to a private bucket.
     */
    private void handle(HttpExchange exchange) throws IOException {
        try {
            String method = exchange.getRequestMethod();
            String path = exchange.getRequestURI().getPath().substring(1);
            int slash = path.indexOf('/');
            String bucket = slash < 0 ? path : path.substring(0, slash);
            String key = slash < 0 ? "" : path.substring(slash + 1);
            Map<String, String> query = parseQuery(exchange.getRequestURI().getRawQuery());
            if ("POST".equals(method) && query.isEmpty()) {
                send(exchange, 200, "application/json", qa.handle(path, readBody(exchange)));
            } else if ("GET".equals(method) && key.isEmpty()) {
                listObjects(exchange, bucket, query);
            } else if ("HEAD".equals(method)) {
                headObject(exchange, key);
            } else if ("GET".equals(method)) {
                getObject(exchange, key);
            } else if ("POST".equals(method) && query.containsKey("uploads")) {
                String uploadId = UUID.randomUUID().toString().replace("-", "");
                Files.createDirectories(uploadRoot.resolve(uploadId));
                send(exchange, 200, "application/xml", "<InitiateMultipartUploadResult><Bucket>" + xml(bucket)
                        + "</Bucket><Key>" + xml(key) + "</Key><UploadId>" + uploadId + "</UploadId>"
                        + "</InitiateMultipartUploadResult>");
            } else if ("PUT".equals(method) && query.containsKey("uploadId")) {
                // An uploadId that was never initiated makes this write fail and return 500
                // InternalError, whereas OSS answers 404 NoSuchUpload.
                Path part = uploadRoot.resolve(query.get("uploadId")).resolve(query.get("partNumber"));
                Files.write(part, readBody(exchange));
                exchange.getResponseHeaders().set("ETag", "\"" + etag(part) + "\"");
                exchange.sendResponseHeaders(200, -1);
            } else if ("POST".equals(method) && query.containsKey("uploadId")) {
                completeUpload(exchange, bucket, key, query.get("uploadId"));
            } else if ("DELETE".equals(method)) {
                Files.deleteIfExists(ossRoot.resolve(key));
                exchange.sendResponseHeaders(204, -1);
            } else {
                sendError(exchange, 400, "InvalidRequest", method + " " + exchange.getRequestURI() + " is not supported");
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (exchange.getResponseCode() == -1) {
                sendError(exchange, 500, "InternalError", e.toString());
            }
        } finally {
            exchange.close();
        }
    }

    private void listObjects(HttpExchange exchange, String bucket, Map<String, String> query) throws IOException {
        String prefix = query.getOrDefault("prefix", "");
        StringBuilder body = new StringBuilder("<ListBucketResult><Name>").append(xml(bucket)).append("</Name><Prefix>")
                .append(xml(prefix)).append("</Prefix><Marker></Marker><MaxKeys>")
                .append(query.getOrDefault("max-keys", "100")).append("</MaxKeys><Delimiter></Delimiter>");
        // IsTruncated is always false and every matching key is listed, so max-keys, marker and
        // delimiter change nothing, whereas OSS returns at most max-keys keys and groups them by
        // delimiter.
        body.append("<IsTruncated>false</IsTruncated>");
        for (String key : listKeys(prefix)) {
            Path file = ossRoot.resolve(key);
            body.append("<Contents><Key>").append(xml(key)).append("</Key><LastModified>")
                    .append(date("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", file)).append("</LastModified><ETag>\"")
                    .append(etag(file)).append("\"</ETag><Type>Normal</Type><Size>").append(Files.size(file))
                    .append("</Size><StorageClass>Standard</StorageClass><Owner><ID></ID><DisplayName></DisplayName></Owner></Contents>");
        }
        send(exchange, 200, "application/xml", body.append("</ListBucketResult>").toString());
    }

    private void headObject(HttpExchange exchange, String key) throws IOException {
        Path file = ossRoot.resolve(key);
        if (!Files.isRegularFile(file)) {
            exchange.sendResponseHeaders(404, -1);
            return;
        }
        objectHeaders(exchange, file);
        exchange.getResponseHeaders().set("Content-Length", String.valueOf(Files.size(file)));
        exchange.sendResponseHeaders(200, -1);
    }

    private void getObject(HttpExchange exchange, String key) throws IOException {
        Path file = ossRoot.resolve(key);
        if (!Files.isRegularFile(file)) {
            sendError(exchange, 404, "NoSuchKey", "The specified key does not exist.");
            return;
        }
        long size = Files.size(file);
        long start = 0;
        long end = size - 1;
        int status = 200;
        String range = exchange.getRequestHeaders().getFirst("Range");
        Matcher m = range == null ? null : RANGE.matcher(range);
        if (m != null && m.matches() && size > 0) {
            if (m.group(1).isEmpty()) {
                start = Math.max(0, size - Long.parseLong(m.group(2)));
            } else {
                start = Long.parseLong(m.group(1));
                end = m.group(2).isEmpty() ? end : Math.min(end, Long.parseLong(m.group(2)));
            }
            status = 206;
            exchange.getResponseHeaders().set("Content-Range", "bytes " + start + "-" + end + "/" + size);
        }
        objectHeaders(exchange, file);
        long length = end - start + 1;
        exchange.sendResponseHeaders(status, length == 0 ? -1 : length);
        try (RandomAccessFile in = new RandomAccessFile(file.toFile(), "r"); OutputStream out = exchange.getResponseBody()) {
            in.seek(start);
            byte[] buffer = new byte[65536];
            while (length > 0) {
                int n = in.read(buffer, 0, (int) Math.min(buffer.length, length));
                out.write(buffer, 0, n);
                length -= n;
            }
        }
    }

    private void completeUpload(HttpExchange exchange, String bucket, String key, String uploadId) throws IOException {
        Path dir = uploadRoot.resolve(uploadId);
        Path target = ossRoot.resolve(key);
        Files.createDirectories(target.getParent());
        Path tmp = Files.createTempFile(uploadRoot, uploadId, ".tmp");
        try (OutputStream out = Files.newOutputStream(tmp)) {
            // Parts are joined in the order their PartNumber elements appear, and the listed ETags
            // are never compared, whereas OSS rejects a part list with a mismatched ETag as
            // InvalidPart.
            Matcher m = PART_NUMBER.matcher(new String(readBody(exchange), StandardCharsets.UTF_8));
            while (m.find()) {
                Files.copy(dir.resolve(m.group(1)), out);
            }
        }
        Files.move(tmp, target, StandardCopyOption.REPLACE_EXISTING);
        try (Stream<Path> parts = Files.list(dir)) {
            for (Path part : (Iterable<Path>) parts::iterator) {
                Files.delete(part);
            }
        }
        Files.delete(dir);
        // This ETag, like later HEAD and GET ones, is the MD5 of the whole joined object, whereas
        // OSS gives a multipart object an ETag that is not the MD5 of its content.
        send(exchange, 200, "application/xml", "<CompleteMultipartUploadResult><Location>/" + xml(bucket) + "/"
                + xml(key) + "</Location><Bucket>" + xml(bucket) + "</Bucket><Key>" + xml(key) + "</Key><ETag>\"" + etag(target)
                + "\"</ETag></CompleteMultipartUploadResult>");
    }

    /** Keys of the stored objects that start with the prefix, sorted. */
    List<String> listKeys(String prefix) throws IOException {
        List<String> keys = new ArrayList<>();
        try (Stream<Path> files = Files.walk(ossRoot)) {
            files.filter(Files::isRegularFile)
                    .map(p -> ossRoot.relativize(p).toString().replace('\\', '/'))
                    .filter(k -> k.startsWith(prefix))
                    .sorted()
                    .forEach(keys::add);
        }
        return keys;
    }

    Path objectPath(String key) {
        return ossRoot.resolve(key);
    }

    private void objectHeaders(HttpExchange exchange, Path file) throws IOException {
        // Every object is served as application/octet-stream, whereas OSS returns the Content-Type
        // that was given when the object was uploaded.
        exchange.getResponseHeaders().set("Content-Type", "application/octet-stream");
        exchange.getResponseHeaders().set("ETag", "\"" + etag(file) + "\"");
        exchange.getResponseHeaders().set("Last-Modified", date("EEE, dd MMM yyyy HH:mm:ss 'GMT'", file));
        exchange.getResponseHeaders().set("Accept-Ranges", "bytes");
        exchange.getResponseHeaders().set("x-oss-object-type", "Normal");
    }

    private static String etag(Path file) throws IOException {
        try (InputStream in = Files.newInputStream(file)) {
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            byte[] buffer = new byte[65536];
            for (int n; (n = in.read(buffer)) > 0; ) {
                md5.update(buffer, 0, n);
            }
            StringBuilder hex = new StringBuilder();
            for (byte b : md5.digest()) {
                hex.append(String.format("%02X", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String date(String pattern, Path file) throws IOException {
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("GMT"));
        return format.format(new Date(Files.getLastModifiedTime(file).toMillis()));
    }

    private static Map<String, String> parseQuery(String rawQuery) {
        Map<String, String> query = new HashMap<>();
        if (rawQuery != null && !rawQuery.isEmpty()) {
            for (String pair : rawQuery.split("&")) {
                int eq = pair.indexOf('=');
                String name = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
                query.put(name, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return query;
    }

    private static String xml(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    private static byte[] readBody(HttpExchange exchange) throws IOException {
        try (InputStream in = exchange.getRequestBody()) {
            return in.readAllBytes();
        }
    }

    private static void sendError(HttpExchange exchange, int status, String code, String message) throws IOException {
        send(exchange, status, "application/xml", "<Error><Code>" + code + "</Code><Message>" + xml(message)
                + "</Message><RequestId>standin</RequestId></Error>");
    }

    private static void send(HttpExchange exchange, int status, String contentType, String body) throws IOException {
        byte[] bytes = ("application/xml".equals(contentType) ? "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n" + body : body)
                .getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", contentType);
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
