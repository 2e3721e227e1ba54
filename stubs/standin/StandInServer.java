/*
 * Stand-in for the servers the apps name (the API server, the upload server and the QR images),
 * which can't be had here. It listens on 127.0.0.1 and works from its own data (data.json beside
 * this file); start() also points the JVM's http and https proxy at it, so every hard-coded
 * server address reaches it and no request leaves this machine.
 *
 *   POST /api/device.getalllist, /api/device.get, /api/ins.adds, /api/dutyrec.getstatus
 *        JSON in, {"success":..., "message":..., "data":...} out
 *   POST /api/upload/controller  multipart "Filedata", saved; {"state":"SUCCESS","filePath":...}
 *   GET  /qrcode/<id>.png        the device's QR code
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

public class StandInServer {
    private final HttpServer server;
    private final JsonObject data;
    private final JsonArray records = new JsonArray();
    private final File uploadDir;
    private int uploads;

    private StandInServer() throws IOException {
        try (InputStream in = StandInServer.class.getResourceAsStream("data.json")) {
            data = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        }
        uploadDir = Files.createTempDirectory("standin-upload").toFile();
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    /** Starts the server and makes it the JVM's http and https proxy. */
    public static StandInServer start() throws IOException {
        StandInServer standIn = new StandInServer();
        String port = String.valueOf(standIn.server.getAddress().getPort());
        for (String scheme : new String[]{"http", "https"}) {
            System.setProperty(scheme + ".proxyHost", "127.0.0.1");
            System.setProperty(scheme + ".proxyPort", port);
        }
        return standIn;
    }

    public void stop() {
        server.stop(0);
    }

    /** The inspection records kept so far. */
    public synchronized JsonArray getRecords() {
        return records.deepCopy();
    }

    public File getUploadDir() {
        return uploadDir;
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getRawPath();
        byte[] body = readAll(exchange.getRequestBody());
        try {
            if (path.equals("/api/upload/controller")) {
                send(exchange, 200, "application/json", upload(exchange, body).toString().getBytes(StandardCharsets.UTF_8));
            } else if (path.startsWith("/api/")) {
                JsonObject request = body.length == 0 ? new JsonObject()
                        : JsonParser.parseString(new String(body, StandardCharsets.UTF_8)).getAsJsonObject();
                send(exchange, 200, "application/json", api(path.substring(5), request).toString().getBytes(StandardCharsets.UTF_8));
            } else if (path.startsWith("/qrcode/") && path.endsWith(".png") && find("devices", idOf(path)) != null) {
                send(exchange, 200, "image/png", qrCode(find("devices", idOf(path))));
            } else {
                send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            }
        } catch (Exception e) {
            send(exchange, 400, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private JsonObject api(String method, JsonObject request) {
        switch (method) {
            case "device.getalllist": {
                JsonArray list = new JsonArray();
                for (JsonElement device : data.getAsJsonArray("devices")) {
                    list.add(deviceJson(device.getAsJsonObject()));
                }
                return answer(true, "", list);
            }
            case "device.get": {
                JsonObject device = find("devices", text(request, "iDeviceID"));
                return device == null ? answer(false, "设备不存在", null) : answer(true, "", deviceJson(device));
            }
            case "ins.adds":
                return insAdds(request);
            case "dutyrec.getstatus": {
                if (find("clients", text(request, "iClientID")) == null) {
                    return answer(false, "用户不存在", null);
                }
                if (find("dutyRooms", text(request, "iDutyRoomID")) == null) {
                    return answer(false, "值班室不存在", null);
                }
                int status = 0;
                for (JsonElement record : data.getAsJsonArray("dutyRecords")) {
                    JsonObject r = record.getAsJsonObject();
                    if (text(r, "iClientID").equals(text(request, "iClientID"))
                            && text(r, "iDutyRoomID").equals(text(request, "iDutyRoomID")) && r.get("bOpen").getAsBoolean()) {
                        status = 1;
                    }
                }
                return answer(true, "", new JsonPrimitive(status));
            }
            default:
                return answer(false, "未知接口：" + method, null);
        }
    }

    /** Checks every record against the data first; only then keeps them all. */
    private JsonObject insAdds(JsonObject request) {
        String clientId = text(request, "iClientID");
        if (find("clients", clientId) == null) {
            return answer(false, "用户不存在，请先登录", null);
        }
        JsonElement list = request.get("sRecordList");
        if (list != null && list.isJsonPrimitive()) {
            list = JsonParser.parseString(list.getAsString());
        }
        if (list == null || !list.isJsonArray() || list.getAsJsonArray().size() == 0) {
            return answer(false, "没有巡检记录", null);
        }
        for (JsonElement element : list.getAsJsonArray()) {
            JsonObject record = element.getAsJsonObject();
            JsonObject device = find("devices", text(record, "iDeviceID"));
            if (device == null) {
                return answer(false, "设备不存在：" + text(record, "iDeviceID"), null);
            }
            for (JsonElement detail : record.getAsJsonArray("DetailList")) {
                JsonObject d = detail.getAsJsonObject();
                if (findIn(device.getAsJsonArray("params"), text(d, "iDeviceParamID")) == null) {
                    return answer(false, "指标不属于设备" + device.get("sName").getAsString() + "：" + text(d, "iDeviceParamID"), null);
                }
                int status = d.get("iStatus").getAsInt();
                if (status != 0 && status != 1) {
                    return answer(false, "指标状态无效：" + status, null);
                }
            }
        }
        String now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
        for (JsonElement element : list.getAsJsonArray()) {
            JsonObject record = element.getAsJsonObject().deepCopy();
            JsonObject device = find("devices", text(record, "iDeviceID"));
            for (JsonElement detail : record.getAsJsonArray("DetailList")) {
                JsonObject d = detail.getAsJsonObject();
                findIn(device.getAsJsonArray("params"), text(d, "iDeviceParamID")).addProperty("iStatus", d.get("iStatus").getAsInt() == 1);
            }
            device.addProperty("sLastInspectionDate", now.substring(0, 10));
            record.addProperty("iClientID", clientId);
            record.addProperty("dTime", now);
            records.add(record);
        }
        return answer(true, "提交成功，共" + list.getAsJsonArray().size() + "条巡检记录", null);
    }

    /** A device as the apps read it: its fields, client name, QR path, indicators and linked devices. */
    private JsonObject deviceJson(JsonObject device) {
        JsonObject json = device.deepCopy();
        json.remove("params");
        json.remove("linked");
        json.remove("iClientID");
        json.addProperty("sClientName", find("clients", text(device, "iClientID")).get("sName").getAsString());
        json.addProperty("sQRCode", "/qrcode/" + text(device, "ID") + ".png");
        json.add("DetailList", device.getAsJsonArray("params").deepCopy());
        json.add("ParamList", paramList(device));
        JsonArray linked = new JsonArray();
        for (JsonElement id : device.getAsJsonArray("linked")) {
            JsonObject other = find("devices", id.getAsString());
            JsonObject item = new JsonObject();
            for (String key : new String[]{"ID", "sNumber", "sDeviceTypeName", "iNumber", "sName", "sLocation", "sModel"}) {
                item.add(key, other.get(key));
            }
            item.add("ParamList", paramList(other));
            linked.add(item);
        }
        json.add("DeviceList", linked);
        return json;
    }

    private JsonArray paramList(JsonObject device) {
        JsonArray list = new JsonArray();
        for (JsonElement param : device.getAsJsonArray("params")) {
            JsonObject item = new JsonObject();
            item.add("ID", param.getAsJsonObject().get("ID"));
            item.add("sName", param.getAsJsonObject().get("sName"));
            list.add(item);
        }
        return list;
    }

    private JsonObject upload(HttpExchange exchange, byte[] body) throws IOException {
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        JsonObject answer = new JsonObject();
        int at = type == null ? -1 : type.indexOf("boundary=");
        if (at >= 0) {
            String boundary = "--" + type.substring(at + 9).replace("\"", "").split(";")[0].trim();
            String text = new String(body, StandardCharsets.ISO_8859_1);
            for (String part : text.split(Pattern.quote(boundary))) {
                int headerEnd = part.indexOf("\r\n\r\n");
                if (headerEnd < 0) {
                    continue;
                }
                String headers = part.substring(0, headerEnd);
                Matcher name = Pattern.compile("filename=\"([^\"]*)\"").matcher(headers);
                if (headers.contains("name=\"Filedata\"") && name.find() && part.endsWith("\r\n")) {
                    String fileName = ++uploads + "_" + new File(name.group(1)).getName();
                    byte[] content = part.substring(headerEnd + 4, part.length() - 2).getBytes(StandardCharsets.ISO_8859_1);
                    if (content.length > 0) {
                        Files.write(new File(uploadDir, fileName).toPath(), content);
                        answer.addProperty("state", "SUCCESS");
                        answer.addProperty("filePath", "/upload/" + fileName);
                        return answer;
                    }
                }
            }
        }
        answer.addProperty("state", "ERROR");
        answer.addProperty("message", "没有上传文件");
        return answer;
    }

    private byte[] qrCode(JsonObject device) throws Exception {
        JsonObject content = new JsonObject();
        content.addProperty("iQRCodeType", 0);
        content.add("iTargetID", device.get("ID"));
        content.add("iClientID", device.get("iClientID"));
        BitMatrix matrix = new QRCodeWriter().encode(content.toString(), BarcodeFormat.QR_CODE, 200, 200);
        BufferedImage image = new BufferedImage(matrix.getWidth(), matrix.getHeight(), BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < matrix.getWidth(); x++) {
            for (int y = 0; y < matrix.getHeight(); y++) {
                image.setRGB(x, y, matrix.get(x, y) ? 0x000000 : 0xffffff);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    private JsonObject find(String table, String id) {
        return findIn(data.getAsJsonArray(table), id);
    }

    private static JsonObject findIn(JsonArray list, String id) {
        for (JsonElement element : list) {
            if (text(element.getAsJsonObject(), "ID").equals(id)) {
                return element.getAsJsonObject();
            }
        }
        return null;
    }

    private static String text(JsonObject object, String key) {
        JsonElement value = object.get(key);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }

    private static String idOf(String path) {
        return path.substring("/qrcode/".length(), path.length() - ".png".length());
    }

    private static JsonObject answer(boolean success, String message, JsonElement data) {
        JsonObject answer = new JsonObject();
        answer.addProperty("success", success);
        answer.addProperty("message", message);
        answer.add("data", data == null ? JsonNull.INSTANCE : data);
        return answer;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int len;
        while ((len = in.read(buffer)) != -1) {
            out.write(buffer, 0, len);
        }
        return out.toByteArray();
    }

    private static void send(HttpExchange exchange, int code, String type, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type + (type.startsWith("image") ? "" : "; charset=utf-8"));
        exchange.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
