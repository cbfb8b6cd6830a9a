/*
 * Part of the server stand-in (see StandInServer): study material (the organisation's free material
 * and each batch's), kept as folders ("materialFolders") and files ("materialFiles"); signed upload
 * addresses, and the uploads themselves, stored in memory (StandInServer.uploads) and served back.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.UUID;

class MaterialEndpoints {

    static final String FOLDERS = "materialFolders";
    static final String FILES = "materialFiles";

    private final StandInServer server;
    private final BatchEndpoints batches;

    MaterialEndpoints(StandInServer server) {
        this.server = server;
        this.batches = new BatchEndpoints(server);
    }

    void register(StandInServer server) {
        server.route("POST", "/v2/uploads/signed-urls", this::signedUrls);
        server.route("GET", "/v2/folders/tags", this::tags);
        server.route("PUT", "/v2/folders/attachments/{attachmentId}", this::renameFile);
        server.route("DELETE", "/v2/folders/attachments/{attachmentId}", this::deleteFile);
        server.route("POST", "/v2/folders/{folderId}/attachments", this::addFiles);
        server.route("GET", "/v2/folders/{folderId}", this::folder);
        server.route("DELETE", "/v2/folders/{folderId}", this::deleteFolder);
        server.route("POST", "/v2/folders", this::createFolder);
        server.route("PUT", "/v2/folders/{folderId}", this::updateFolder);
        server.route("GET", "/v2/resources/folders/{folderId}", this::resources);
        server.route("PUT", "/v2/resources/folders/{folderId}", this::renameResourceFolder);
        server.route("DELETE", "/v2/resources/folders/{folderId}", this::deleteResourceFolder);
        server.route("PUT", "/v2/resources/{resourceId}", this::updateResource);
        server.route("DELETE", "/v2/resources/{resourceId}", this::deleteResource);
    }

    // ---- uploads ----

    /** Addresses to PUT [count] files of [extension] to; each key is the address the file is read from after. */
    private JsonObject signedUrls(Request request) {
        server.auth.requireUser(request);
        String extension = Request.optString(request.body, "extension");
        int count = Request.optInt(request.body, "count", 1);
        JsonArray list = new JsonArray();
        for (int i = 0; i < count; i++) {
            String address = server.baseUrl() + "uploads/" + UUID.randomUUID()
                    + (extension == null || extension.isEmpty() ? "" : "." + extension);
            JsonObject signed = new JsonObject();
            signed.addProperty("uploadSignedUrl", address);
            signed.addProperty("key", address);
            list.add(signed);
        }
        JsonObject out = new JsonObject();
        out.add("data", list);
        return out;
    }

    /** PUT stores the body's bytes under the path, GET gives them back. */
    static void serveUpload(StandInServer server, HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        byte[] body;
        int status = 200;
        if ("PUT".equals(exchange.getRequestMethod())) {
            server.uploads.put(path, exchange.getRequestBody().readAllBytes());
            body = new byte[0];
        } else if (server.uploads.containsKey(path)) {
            body = server.uploads.get(path);
        } else {
            status = 404;
            body = new byte[0];
        }
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    // ---- folders and files ----

    /** Whose material a request is about: the free material (batchFreeResource 0) or a batch's. */
    private boolean inScope(JsonObject record, JsonObject me, Integer batchId) {
        if (record.get("orgId").getAsInt() != BatchEndpoints.orgOf(me)) {
            return false;
        }
        return batchId == null ? record.get("isFree").getAsInt() == 1
                : record.get("isFree").getAsInt() == 0 && record.get("batchId").getAsInt() == batchId;
    }

    /** The batch asked for (the user must belong to it), or null for the free material. */
    private Integer batchOf(JsonObject me, String freeResource, String batchId) {
        if (!"1".equals(freeResource)) {
            return null;
        }
        try {
            return batches.requireBatchById(me, Integer.parseInt(batchId)).get("id").getAsInt();
        } catch (NumberFormatException e) {
            throw ApiException.invalid("batchId", "must be a number");
        }
    }

    private static void requireTutor(JsonObject me) {
        if (!BatchEndpoints.isTutor(me)) {
            throw new ApiException(403, "FORBIDDEN", "Only tutors can change study material");
        }
    }

    private static boolean hasAnyTag(JsonObject folder, Set<Integer> tagIds) {
        JsonElement tags = folder.get("tags");
        if (tags == null || !tags.isJsonArray()) {
            return false;
        }
        for (JsonElement tag : tags.getAsJsonArray()) {
            if (tagIds.contains(tag.getAsJsonObject().get("id").getAsInt())) {
                return true;
            }
        }
        return false;
    }

    /** A folder's folders and files (searched by name, folders filtered by tags, sorted), a page at a time. */
    private JsonObject folder(Request request) {
        JsonObject me = server.auth.requireUser(request);
        int folderId = request.pathInt("folderId");
        Integer batchId = batchOf(me, request.query.get("batchFreeResource"), request.query.get("batchId"));
        String search = request.query.get("search");
        String needle = search == null ? null : search.toLowerCase(Locale.ROOT);
        Set<Integer> tagIds = new HashSet<>();
        String tags = request.query.get("tags");
        if (tags != null) {
            for (String tag : tags.split(",")) {
                if (!tag.trim().isEmpty()) {
                    tagIds.add(Integer.parseInt(tag.trim()));
                }
            }
        }
        List<JsonObject> folders = server.store.find(FOLDERS, f -> inScope(f, me, batchId)
                && f.get("parentFolderId").getAsInt() == folderId
                && (needle == null || f.get("name").getAsString().toLowerCase(Locale.ROOT).contains(needle))
                && (tagIds.isEmpty() || hasAnyTag(f, tagIds)));
        List<JsonObject> files = server.store.find(FILES, f -> inScope(f, me, batchId)
                && f.get("folderId").getAsInt() == folderId
                && (needle == null || f.get("fileName").getAsString().toLowerCase(Locale.ROOT).contains(needle)));
        String sortBy = request.query.get("sortBy");
        if ("name".equals(sortBy) || "title".equals(sortBy)) {
            folders.sort(Comparator.comparing(f -> f.get("name").getAsString().toLowerCase(Locale.ROOT)));
            files.sort(Comparator.comparing(f -> f.get("fileName").getAsString().toLowerCase(Locale.ROOT)));
        } else {
            folders.sort(Comparator.comparingLong((JsonObject f) -> f.get("createdAt").getAsLong()).reversed());
            files.sort(Comparator.comparingLong((JsonObject f) -> f.get("createdAt").getAsLong()).reversed());
        }
        int offset = 0;
        int limit = Integer.MAX_VALUE;
        try {
            if (request.query.get("offset") != null) offset = Integer.parseInt(request.query.get("offset"));
            if (request.query.get("limit") != null) limit = Integer.parseInt(request.query.get("limit"));
        } catch (NumberFormatException e) {
            throw ApiException.invalid("offset", "must be a number");
        }
        List<JsonObject> all = new ArrayList<>(folders);
        all.addAll(files);
        JsonArray pageFolders = new JsonArray();
        JsonArray pageFiles = new JsonArray();
        for (int i = offset; i < Math.min(all.size(), offset + (long) limit); i++) {
            (i < folders.size() ? pageFolders : pageFiles).add(all.get(i).deepCopy());
        }
        JsonObject content = new JsonObject();
        content.addProperty("foldersCount", folders.size());
        content.addProperty("attachmentsCount", files.size());
        content.add("folders", pageFolders);
        content.add("attachments", pageFiles);
        if (batchId != null && folderId == 0) {
            JsonObject batch = server.store.get("batches", batchId);
            JsonObject owner = server.store.get("users", batch.get("ownerId").getAsInt());
            JsonObject link = new JsonObject();
            link.add("name", batch.get("name"));
            link.add("createdByName", owner == null ? null : owner.get("name"));
            link.add("batchStudyMaterialUrl", batch.get("batchStudyMaterialUrl"));
            content.add("studyMaterialUrl", link);
        }
        JsonObject out = new JsonObject();
        out.add("multilevelFolder", content);
        return out;
    }

    /** Adds uploaded files (name, address, format) to a folder. */
    private JsonObject addFiles(Request request) {
        JsonObject me = server.auth.requireUser(request);
        requireTutor(me);
        int folderId = request.pathInt("folderId");
        Integer freeResource = Request.optInt(request.body, "batchFreeResource", 0);
        Integer batchId = batchOf(me, String.valueOf(freeResource), String.valueOf(Request.optInt(request.body, "batchId", 0)));
        if (folderId != 0) {
            JsonObject parent = server.store.require(FOLDERS, folderId, "Folder " + folderId);
            if (!inScope(parent, me, batchId)) {
                throw ApiException.notFound("Folder " + folderId);
            }
        }
        JsonElement list = request.body.get("attachments");
        if (list == null || !list.isJsonArray() || list.getAsJsonArray().size() == 0) {
            throw ApiException.invalid("attachments", "are required");
        }
        for (JsonElement e : list.getAsJsonArray()) {
            JsonObject file = new JsonObject();
            file.addProperty("orgId", BatchEndpoints.orgOf(me));
            file.addProperty("isFree", batchId == null ? 1 : 0);
            file.addProperty("batchId", batchId == null ? 0 : batchId);
            file.addProperty("folderId", folderId);
            file.addProperty("fileName", request.string(e.getAsJsonObject(), "fileName"));
            file.addProperty("url", request.string(e.getAsJsonObject(), "url"));
            file.addProperty("format", Request.optString(e.getAsJsonObject(), "format"));
            file.add("createdByName", me.get("name"));
            file.addProperty("createdAt", System.currentTimeMillis());
            server.store.insert(FILES, file);
        }
        return StandInServer.ok("Files added", null);
    }

    private JsonObject requireFile(JsonObject me, Request request) {
        requireTutor(me);
        int id = request.pathInt("attachmentId");
        JsonObject file = server.store.require(FILES, id, "File " + id);
        if (file.get("orgId").getAsInt() != BatchEndpoints.orgOf(me)) {
            throw ApiException.notFound("File " + id);
        }
        return file;
    }

    private JsonObject renameFile(Request request) {
        JsonObject file = requireFile(server.auth.requireUser(request), request);
        file.addProperty("fileName", request.string(request.body, "fileName"));
        return StandInServer.ok("File renamed", null);
    }

    private JsonObject deleteFile(Request request) {
        JsonObject file = requireFile(server.auth.requireUser(request), request);
        server.store.delete(FILES, file.get("id").getAsInt());
        return StandInServer.ok("File deleted", null);
    }

    /** A tutor's new folder ("name", in "parentFolderId") of the free material or of a batch's (batchFreeResource 1, "batchId"). */
    private JsonObject createFolder(Request request) {
        JsonObject me = server.auth.requireUser(request);
        requireTutor(me);
        Integer batchId = batchOf(me, String.valueOf(Request.optInt(request.body, "batchFreeResource", 0)),
                String.valueOf(Request.optInt(request.body, "batchId", 0)));
        int parentId = Request.optInt(request.body, "parentFolderId", 0);
        if (parentId != 0 && !inScope(server.store.require(FOLDERS, parentId, "Folder " + parentId), me, batchId)) {
            throw ApiException.notFound("Folder " + parentId);
        }
        String name = request.string(request.body, "name");
        JsonObject folder = new JsonObject();
        folder.addProperty("orgId", BatchEndpoints.orgOf(me));
        folder.addProperty("isFree", batchId == null ? 1 : 0);
        folder.addProperty("batchId", batchId == null ? 0 : batchId);
        folder.addProperty("parentFolderId", parentId);
        folder.addProperty("name", name);
        folder.add("createdByName", me.get("name"));
        folder.addProperty("createdAt", System.currentTimeMillis());
        folder.add("tags", request.body.has("tags") ? request.body.get("tags").deepCopy() : new JsonArray());
        server.store.insert(FOLDERS, folder);
        return StandInServer.ok("Folder created", folder.deepCopy());
    }

    /** Renames a folder ("name") and, when sent, sets its "tags". */
    private JsonObject updateFolder(Request request) {
        JsonObject me = server.auth.requireUser(request);
        requireTutor(me);
        int id = request.pathInt("folderId");
        JsonObject folder = server.store.require(FOLDERS, id, "Folder " + id);
        if (folder.get("orgId").getAsInt() != BatchEndpoints.orgOf(me)) {
            throw ApiException.notFound("Folder " + id);
        }
        String name = request.string(request.body, "name");
        folder.addProperty("name", name);
        if (request.body.has("tags") && request.body.get("tags").isJsonArray()) {
            folder.add("tags", request.body.get("tags").deepCopy());
        }
        return StandInServer.ok("Folder updated", null);
    }

    /** Deletes a folder with its folders and files. */
    private JsonObject deleteFolder(Request request) {
        JsonObject me = server.auth.requireUser(request);
        requireTutor(me);
        int id = request.pathInt("folderId");
        JsonObject folder = server.store.require(FOLDERS, id, "Folder " + id);
        if (folder.get("orgId").getAsInt() != BatchEndpoints.orgOf(me)) {
            throw ApiException.notFound("Folder " + id);
        }
        deleteTree(id);
        return StandInServer.ok("Folder deleted", null);
    }

    private void deleteTree(int folderId) {
        for (JsonObject child : server.store.find(FOLDERS, f -> f.get("parentFolderId").getAsInt() == folderId)) {
            deleteTree(child.get("id").getAsInt());
        }
        for (JsonObject file : server.store.find(FILES, f -> f.get("folderId").getAsInt() == folderId)) {
            server.store.delete(FILES, file.get("id").getAsInt());
        }
        server.store.delete(FOLDERS, folderId);
    }

    /** The tags of the material's folders: the free material's (no code) or a batch's. */
    private JsonObject tags(Request request) {
        JsonObject me = server.auth.requireUser(request);
        String code = request.query.get("batchCode");
        Integer batchId = code == null || code.trim().isEmpty() ? null
                : batches.requireBatch(me, code).get("id").getAsInt();
        JsonArray list = new JsonArray();
        Set<Integer> seen = new HashSet<>();
        for (JsonObject folder : server.store.find(FOLDERS, f -> inScope(f, me, batchId))) {
            JsonElement tags = folder.get("tags");
            if (tags != null && tags.isJsonArray()) {
                for (JsonElement tag : tags.getAsJsonArray()) {
                    if (seen.add(tag.getAsJsonObject().get("id").getAsInt())) {
                        list.add(tag.deepCopy());
                    }
                }
            }
        }
        JsonObject out = new JsonObject();
        out.add("list", list);
        return out;
    }

    // ---- the resource library (videos and links): "resourceFolders" and "resources" ----

    static final String RESOURCE_FOLDERS = "resourceFolders";
    static final String RESOURCES = "resources";

    private JsonObject requireInOrg(JsonObject me, String collection, int id, String what) {
        JsonObject record = server.store.require(collection, id, what + " " + id);
        if (record.get("orgId").getAsInt() != BatchEndpoints.orgOf(me)) {
            throw ApiException.notFound(what + " " + id);
        }
        return record;
    }

    /** Folder 0: the library's folders; else the folder's resources (students: the active ones), newest first. */
    private JsonObject resources(Request request) {
        JsonObject me = server.auth.requireUser(request);
        int folderId = request.pathInt("folderId");
        JsonArray folders = new JsonArray();
        JsonArray resources = new JsonArray();
        Comparator<JsonObject> newest = Comparator.comparingLong((JsonObject r) -> r.get("createdAt").getAsLong()).reversed();
        if (folderId == 0) {
            List<JsonObject> found = server.store.find(RESOURCE_FOLDERS, f -> f.get("orgId").getAsInt() == BatchEndpoints.orgOf(me));
            found.sort(newest);
            found.forEach(f -> folders.add(f.deepCopy()));
        } else {
            requireInOrg(me, RESOURCE_FOLDERS, folderId, "Folder");
            List<JsonObject> found = server.store.find(RESOURCES, r -> r.get("folderId").getAsInt() == folderId
                    && (BatchEndpoints.isTutor(me) || r.get("isHidden").getAsInt() == 0));
            found.sort(newest);
            found.forEach(r -> resources.add(r.deepCopy()));
        }
        JsonObject out = new JsonObject();
        out.add("folders", folders);
        out.add("resources", resources);
        return out;
    }

    private JsonObject renameResourceFolder(Request request) {
        JsonObject me = server.auth.requireUser(request);
        requireTutor(me);
        JsonObject folder = requireInOrg(me, RESOURCE_FOLDERS, request.pathInt("folderId"), "Folder");
        folder.addProperty("name", request.string(request.body, "name"));
        return StandInServer.ok("Folder renamed", null);
    }

    /** Deletes a folder with its resources. */
    private JsonObject deleteResourceFolder(Request request) {
        JsonObject me = server.auth.requireUser(request);
        requireTutor(me);
        int id = requireInOrg(me, RESOURCE_FOLDERS, request.pathInt("folderId"), "Folder").get("id").getAsInt();
        for (JsonObject r : server.store.find(RESOURCES, r -> r.get("folderId").getAsInt() == id)) {
            server.store.delete(RESOURCES, r.get("id").getAsInt());
        }
        server.store.delete(RESOURCE_FOLDERS, id);
        return StandInServer.ok("Folder deleted", null);
    }

    /** Renames (title) a resource or makes it inactive (isHidden 1) or active (0). */
    private JsonObject updateResource(Request request) {
        JsonObject me = server.auth.requireUser(request);
        requireTutor(me);
        JsonObject resource = requireInOrg(me, RESOURCES, request.pathInt("resourceId"), "Resource");
        if (request.body.has("title")) {
            resource.addProperty("title", request.string(request.body, "title"));
        }
        Integer hidden = Request.optInt(request.body, "isHidden", null);
        if (hidden != null) {
            if (hidden != 0 && hidden != 1) {
                throw ApiException.invalid("isHidden", "must be 0 or 1");
            }
            resource.addProperty("isHidden", hidden);
        }
        return StandInServer.ok(request.body.has("title") ? "Resource renamed" : "Resource updated", null);
    }

    private JsonObject deleteResource(Request request) {
        JsonObject me = server.auth.requireUser(request);
        requireTutor(me);
        server.store.delete(RESOURCES, requireInOrg(me, RESOURCES, request.pathInt("resourceId"), "Resource").get("id").getAsInt());
        return StandInServer.ok("Resource deleted", null);
    }
}
