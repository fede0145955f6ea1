// Stand-in for the Aliyun QA service: computes each action's answer from the JSON files in the data
// directory (audiences.json, menus.json, workspaces.json) and the stand-in OSS store.
package com.quatatec.audience.stubs.aliyun;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;

class QaService {

    private final Path dataDir;
    private final AliyunStandin oss;

    QaService(Path dataDir, AliyunStandin oss) {
        this.dataDir = dataDir;
        this.oss = oss;
    }

    String handle(String action, byte[] body) {
        JSONObject p = JSON.parseObject(new String(body, StandardCharsets.UTF_8));
        JSONObject answer;
        try {
            switch (action) {
                case "ListAudience":
                    answer = listAudience(p);
                    break;
                case "CreateExportTask":
                    answer = createExportTask(p);
                    break;
                case "CheckAudienceExportStatus":
                    answer = ok(oss.listKeys(exportFolder(p)).isEmpty() ? "failed" : "success");
                    break;
                case "RecreateTable":
                    answer = recreateTable(p);
                    break;
                case "ListMenu":
                    answer = ok(read("menus.json").stream().map(o -> (JSONObject) o)
                            .filter(m -> Objects.equals(m.getString("roleSign"), p.getString("RoleSign")))
                            .filter(m -> m.getString("tenantId") == null || m.getString("tenantId").equals(p.getString("TenantId")))
                            .map(m -> item(m, "key", "name", "url"))
                            .collect(Collectors.toList()));
                    break;
                case "ListWorkspace":
                    answer = ok(tenantItems("workspaces.json", p).stream()
                            .map(w -> item(w, "workspaceId", "workspaceName"))
                            .collect(Collectors.toList()));
                    break;
                default:
                    answer = failed("unknown action " + action);
            }
        } catch (Exception e) {
            answer = failed(e.toString());
        }
        return answer.toJSONString();
    }

    private JSONObject listAudience(JSONObject p) throws IOException {
        List<JSONObject> audiences = tenantItems("audiences.json", p).stream()
                .filter(a -> Objects.equals(a.getString("workspaceId"), p.getString("WorkspaceId")))
                .collect(Collectors.toList());
        int pageNum = Integer.parseInt(p.getString("PageNum"));
        int pageSize = Integer.parseInt(p.getString("PageSize"));
        int from = Math.min(audiences.size(), (pageNum - 1) * pageSize);
        List<JSONObject> content = audiences.subList(from, Math.min(audiences.size(), from + pageSize)).stream()
                .map(a -> item(a, "id", "name", "latestDataModifyTime", "latestDataModifyStatus")
                        .fluentPut("numberOfAudiences", String.valueOf(members(a).size())))
                .collect(Collectors.toList());
        return ok(new JSONObject().fluentPut("totalNum", audiences.size()).fluentPut("pageSize", pageSize)
                .fluentPut("pageNum", pageNum).fluentPut("content", content));
    }

    private JSONObject createExportTask(JSONObject p) throws IOException {
        JSONObject audience = tenantItems("audiences.json", p).stream()
                .filter(a -> Objects.equals(a.getString("id"), p.getString("AudienceId")))
                .findFirst().orElse(null);
        if (audience == null) {
            return failed("audience " + p.getString("AudienceId") + " not found for tenant " + p.getString("TenantId"));
        }
        String folder = exportFolder(p) + new SimpleDateFormat("yyyyMMddHHmmssSSS").format(new Date()) + "/";
        StringBuilder lines = new StringBuilder();
        for (Object member : members(audience)) {
            lines.append(member).append(',').append(audience.getString("name")).append('\n');
        }
        Path file = oss.objectPath(folder + "part-00000.txt");
        Files.createDirectories(file.getParent());
        Files.write(file, lines.toString().getBytes(StandardCharsets.UTF_8));
        return ok(folder);
    }

    private JSONObject recreateTable(JSONObject p) throws IOException {
        // The OSS path names a folder: "/a/b" covers the objects under "a/b/".
        String prefix = p.getString("OssPath").replaceFirst("^/+", "").replaceFirst("/*$", "/");
        JSONArray columns = JSON.parseObject(p.getString("TableSchema")).getJSONArray("columns");
        List<String> keys = oss.listKeys(prefix);
        if (keys.isEmpty()) {
            return failed("no object under OSS path " + prefix);
        }
        for (String key : keys) {
            List<String> lines = Files.readAllLines(oss.objectPath(key), StandardCharsets.UTF_8);
            for (int i = 0; i < lines.size(); i++) {
                int fields = lines.get(i).split("\u0002", -1).length;
                if (!lines.get(i).isEmpty() && fields != columns.size()) {
                    return failed(key + " line " + (i + 1) + " has " + fields + " fields but the schema has "
                            + columns.size() + " columns");
                }
            }
        }
        synchronized (this) {
            JSONArray tables = read("tables.json");
            tables.removeIf(t -> Objects.equals(((JSONObject) t).getString("tableName"), p.getString("TableName"))
                    && Objects.equals(((JSONObject) t).getString("tenantId"), p.getString("TenantId")));
            tables.add(new JSONObject().fluentPut("tableName", p.getString("TableName"))
                    .fluentPut("tenantId", p.getString("TenantId")).fluentPut("ossPath", p.getString("OssPath"))
                    .fluentPut("columns", columns));
            Files.write(dataDir.resolve("tables.json"),
                    JSON.toJSONString(tables, SerializerFeature.PrettyFormat).getBytes(StandardCharsets.UTF_8));
        }
        return new JSONObject().fluentPut("success", true).fluentPut("message", "table " + p.getString("TableName") + " recreated");
    }

    private String exportFolder(JSONObject p) {
        return "oem/export/" + p.getString("TenantId") + "/" + p.getString("AudienceId") + "/";
    }

    private List<JSONObject> tenantItems(String file, JSONObject p) throws IOException {
        return read(file).stream().map(o -> (JSONObject) o)
                .filter(o -> Objects.equals(o.getString("tenantId"), p.getString("TenantId")))
                .collect(Collectors.toList());
    }

    private JSONArray read(String file) throws IOException {
        Path path = dataDir.resolve(file);
        return Files.exists(path) ? JSON.parseArray(Files.readString(path)) : new JSONArray();
    }

    private static JSONArray members(JSONObject audience) {
        JSONArray members = audience.getJSONArray("members");
        return members == null ? new JSONArray() : members;
    }

    private static JSONObject item(JSONObject source, String... names) {
        JSONObject item = new JSONObject(true);
        for (String name : names) {
            item.put(name, source.get(name));
        }
        return item;
    }

    private static JSONObject ok(Object data) {
        return new JSONObject().fluentPut("success", true).fluentPut("data", data);
    }

    private static JSONObject failed(String message) {
        return new JSONObject().fluentPut("success", false).fluentPut("message", message);
    }
}
