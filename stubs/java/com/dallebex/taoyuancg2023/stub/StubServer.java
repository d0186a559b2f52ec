// Server stand-in: a small working replacement of the app's server (which cannot be had), answering every call of api.md from stub-seed.json plus what the app uploads.
package com.dallebex.taoyuancg2023.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Serves POST (and GET) http://127.0.0.1:PORT/api/NAME. Every reply is one envelope
 * {Code, Message, Data[, AddNewData | LatestVersion]}; an unknown call, section or DataID gets a
 * 4xx status. State (the stored records) lives in this instance and starts from the seed file.
 */
public class StubServer {
    /** Location answers only from a section start within this many metres. */
    static final double RADIUS_M = 500;
    static final String SURVEY = "調查單位";

    private final HttpServer server;
    private final JsonObject seed;
    private final JsonArray records;
    private int nextId = 1;

    private StubServer(HttpServer server) {
        this.server = server;
        seed = JsonParser.parseReader(new InputStreamReader(
                StubServer.class.getResourceAsStream("/stub-seed.json"), StandardCharsets.UTF_8)).getAsJsonObject();
        records = seed.getAsJsonArray("Records");
        for (JsonElement r : records) nextId = Math.max(nextId, Integer.parseInt(str(r.getAsJsonObject(), "DataID")) + 1);
    }

    /** port 0 = any free port; listens on 127.0.0.1 only. */
    public static StubServer start(int port) throws IOException {
        HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        StubServer stub = new StubServer(http);
        http.createContext("/api/", stub::handle);
        http.start();
        return stub;
    }

    /** Base url ending with "/", e.g. http://127.0.0.1:8080/api/ */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/api/";
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) throws Exception {
        StubServer stub = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("StubServer at " + stub.url());
        Thread.currentThread().join();
    }

    /** Thrown to answer with a non-2xx status. */
    static class Fail extends RuntimeException {
        final int status;

        Fail(int status, String message) {
            super(message);
            this.status = status;
        }
    }

    private synchronized void handle(HttpExchange ex) throws IOException {
        int status = 200;
        JsonObject reply;
        try {
            String name = ex.getRequestURI().getPath().substring("/api/".length());
            JsonElement in = JsonParser.parseReader(new InputStreamReader(ex.getRequestBody(), StandardCharsets.UTF_8));
            reply = answer(name, in.isJsonObject() ? in.getAsJsonObject() : new JsonObject());
        } catch (Fail f) {
            status = f.status;
            reply = envelope("0004", f.getMessage(), JsonNull.INSTANCE);
        } catch (RuntimeException e) {
            status = 400;
            reply = envelope("0004", String.valueOf(e), JsonNull.INSTANCE);
        }
        // toString keeps JSON null members (the app reads e.g. Memo and tests isJsonNull()).
        byte[] bytes = reply.toString().getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    private JsonObject answer(String name, JsonObject in) {
        switch (name) {
            case "Login": return login(in);
            case "Version": {
                JsonObject r = envelope("0000", "成功", JsonNull.INSTANCE);
                r.add("LatestVersion", seed.get("LatestVersion"));
                return r;
            }
            case "Location": return location(in);
            case "ManualLocation": return manualLocation(in, "PipeSections");
            case "ManualRackLocation": return manualLocation(in, "RackSections");
            case "HoleDownload": return download(in, 1);
            case "RackDownload": return download(in, 2);
            case "HoleUpload": return upload(in, 1);
            case "RackUpload": return upload(in, 2);
            case "Record": return record(in);
            case "Delete": return delete(in);
            default: throw new Fail(404, "未知的呼叫: " + name);
        }
    }

    // ---- calls ----

    private JsonObject login(JsonObject in) {
        JsonObject data = new JsonObject();
        data.add("UserName", JsonNull.INSTANCE);
        for (JsonElement e : seed.getAsJsonArray("Accounts")) {
            JsonObject a = e.getAsJsonObject();
            if (str(a, "Account").equals(str(in, "Account")) && str(a, "Password").equals(str(in, "Password"))) {
                data.addProperty("UserName", str(a, "Unit"));
            }
        }
        return data.get("UserName").isJsonNull() ? envelope("0001", "帳號或密碼錯誤", data) : envelope("0000", "成功", data);
    }

    private JsonObject location(JsonObject in) {
        if (!in.has("Latitude") || !in.has("Longitude")) throw new Fail(400, "缺少經緯度");
        double lat = in.get("Latitude").getAsDouble(), lon = in.get("Longitude").getAsDouble();
        JsonObject best = null;
        double bestM = RADIUS_M;
        for (JsonElement e : seed.getAsJsonArray("PipeSections")) {
            JsonObject s = e.getAsJsonObject();
            double m = metres(lat, lon, s.get("Latitude").getAsDouble(), s.get("Longitude").getAsDouble());
            if (m <= bestM) {
                bestM = m;
                best = s;
            }
        }
        if (best == null) return envelope("0005", "附近" + (int) RADIUS_M + "公尺內查無管路區段", JsonNull.INSTANCE);
        JsonObject data = new JsonObject();
        data.addProperty("Area", str(best, "Area"));
        data.addProperty("StartRoad", str(best, "StartRoad"));
        data.addProperty("StartNumber", str(best, "StartNumber"));
        JsonArray ends = new JsonArray();
        for (JsonElement e : seed.getAsJsonArray("PipeSections")) {
            JsonObject s = e.getAsJsonObject();
            if (same(s, best, "Area", "StartRoad", "StartNumber")) ends.add(one("EndNumber", str(s, "EndNumber")));
        }
        data.add("EndNumberArray", ends);
        return envelope("0000", "成功", data);
    }

    /** RoadArray[{StartRoad, NumberArray[{StartNumber, EndNumberArray[{EndNumber}]}]}] of one area. */
    private JsonObject manualLocation(JsonObject in, String list) {
        JsonArray roads = new JsonArray();
        for (JsonElement e : seed.getAsJsonArray(list)) {
            JsonObject s = e.getAsJsonObject();
            if (!str(s, "Area").equals(str(in, "Area"))) continue;
            JsonObject road = find(roads, "StartRoad", str(s, "StartRoad"));
            if (road == null) {
                road = one("StartRoad", str(s, "StartRoad"));
                road.add("NumberArray", new JsonArray());
                roads.add(road);
            }
            JsonObject number = find(road.getAsJsonArray("NumberArray"), "StartNumber", str(s, "StartNumber"));
            if (number == null) {
                number = one("StartNumber", str(s, "StartNumber"));
                number.add("EndNumberArray", new JsonArray());
                road.getAsJsonArray("NumberArray").add(number);
            }
            number.getAsJsonArray("EndNumberArray").add(one("EndNumber", str(s, "EndNumber")));
        }
        JsonObject data = new JsonObject();
        data.add("RoadArray", roads);
        return envelope("0000", "成功", data);
    }

    private JsonObject download(JsonObject in, int type) {
        JsonObject data = new JsonObject();
        if (!str(in, "DataID").isEmpty()) {
            // edit: one stored record
            JsonObject rec = recordById(str(in, "DataID"), type);
            JsonObject sec = section(rec, type);
            data.addProperty("EndRoad", str(rec, "EndRoad"));
            if (type == 1) {
                JsonArray modules = new JsonArray();
                modules.add(module(sec, str(rec, "Module")));
                data.add("ModuleDataArray", modules);
                data.add("HoleDataArray", views(List.of(rec), type));
            } else {
                data.add("RoadColumn", rec.get("RoadColumn"));
                data.add("HouseColumn", rec.get("HouseColumn"));
                data.add("RackDataArray", views(List.of(rec), type));
            }
            JsonObject r = envelope("0000", "成功", data);
            r.addProperty("AddNewData", true);
            return r;
        }
        JsonObject sec = section(in, type);
        String unit = str(in, "Unit");
        List<JsonObject> stored = new ArrayList<>();
        boolean addNew = true;
        for (JsonElement e : records) {
            JsonObject rec = e.getAsJsonObject();
            if (rec.get("DataType").getAsInt() != type || !same(rec, sec, "Area", "StartRoad", "StartNumber", "EndNumber")) continue;
            stored.add(rec);
            // the asking unit already has data here (its own upload, or one made for it)
            if (str(rec, "Unit").equals(unit) || str(rec, "UserName").equals(str(in, "UserName"))) addNew = false;
        }
        JsonObject r = envelope("0000", addNew ? "成功" : "此區段已有資料", addNew ? data : JsonNull.INSTANCE);
        r.addProperty("AddNewData", addNew);
        if (!addNew) return r;
        List<JsonObject> shown = new ArrayList<>();
        Set<String> units = new LinkedHashSet<>();
        for (JsonElement u : sec.getAsJsonArray("Units")) units.add(u.getAsString());
        for (JsonObject rec : stored) {
            if (unit.equals("all") || str(rec, "Unit").equals(unit)) shown.add(rec);
            units.add(str(rec, "Unit"));
        }
        JsonArray unitArray = new JsonArray();
        for (String u : units) unitArray.add(one("Unit", u));
        data.add("UnitArray", unit.equals("all") ? unitArray : JsonNull.INSTANCE);
        data.addProperty("EndRoad", str(sec, "EndRoad"));
        if (type == 1) {
            // once data exists the module is fixed to the one it was recorded with
            JsonArray modules = new JsonArray();
            if (stored.isEmpty()) {
                for (JsonElement m : sec.getAsJsonArray("Modules")) modules.add(module(sec, m.getAsString()));
            } else {
                modules.add(module(sec, str(stored.get(0), "Module")));
            }
            data.addProperty("ChooseModule", stored.isEmpty());
            data.add("ModuleDataArray", modules);
            data.add("HoleDataArray", views(shown, type));
        } else {
            // the latest stored layer counts, else the seed's
            JsonObject cols = stored.isEmpty() ? sec : stored.get(stored.size() - 1);
            data.add("RoadColumn", cols.get("RoadColumn"));
            data.add("HouseColumn", cols.get("HouseColumn"));
            data.add("RackDataArray", views(shown, type));
        }
        return r;
    }

    private JsonObject upload(JsonObject in, int type) {
        JsonObject rec;
        if (!str(in, "DataID").isEmpty()) {
            // edit: blank fields keep their stored values; the record goes back to review
            rec = recordById(str(in, "DataID"), type);
        } else {
            JsonObject sec = section(in, type);
            rec = new JsonObject();
            rec.addProperty("DataID", String.valueOf(nextId++));
            rec.addProperty("DataType", type);
            rec.addProperty("EndRoad", str(sec, "EndRoad"));
            rec.addProperty("Date", new java.text.SimpleDateFormat("yyyy/MM/dd HH:mm").format(new java.util.Date()));
            rec.add("ReviewMemo", JsonNull.INSTANCE);
            if (type == 1) rec.addProperty("Module", sec.getAsJsonArray("Modules").get(0).getAsString());
            else {
                rec.add("RoadColumn", sec.get("RoadColumn"));
                rec.add("HouseColumn", sec.get("HouseColumn"));
            }
            records.add(rec);
        }
        for (String k : new String[]{"Area", "StartRoad", "StartNumber", "EndNumber", "EndRoad", "UserName", "Unit", "Module", "Date"}) {
            if (!str(in, k).isEmpty()) rec.addProperty(k, str(in, k));
        }
        for (String k : new String[]{"RoadColumn", "HouseColumn"}) {
            if (!str(in, k).isEmpty()) rec.addProperty(k, in.get(k).getAsInt());
        }
        String array = type == 1 ? "HoleArray" : "RackArray";
        for (String k : new String[]{array, "PhotoArray", "Memo", "MemoSelection"}) {
            rec.add(k, in.has(k) ? in.get(k) : JsonNull.INSTANCE);
        }
        rec.addProperty("Status", "待審核");
        JsonObject data = new JsonObject();
        data.addProperty("DataID", str(rec, "DataID"));
        return envelope("0000", "上傳成功", data);
    }

    private JsonObject record(JsonObject in) {
        int type = type(str(in, "Type"));
        String from = str(in, "StartDate"), to = str(in, "EndDate");
        JsonArray list = new JsonArray();
        for (JsonElement e : records) {
            JsonObject rec = e.getAsJsonObject();
            String day = str(rec, "Date").replace('/', '-');
            day = day.length() > 10 ? day.substring(0, 10) : day;
            if (rec.get("DataType").getAsInt() != type || !str(rec, "Status").equals(str(in, "Status"))
                    || !str(rec, "UserName").equals(str(in, "UserName")) || day.compareTo(from) < 0 || day.compareTo(to) > 0) continue;
            JsonObject row = new JsonObject();
            for (String k : new String[]{"DataID", "Date", "Unit", "Area", "StartRoad", "StartNumber", "EndRoad", "EndNumber", "Status"}) {
                row.addProperty(k, str(rec, k));
            }
            row.add("ReviewMemo", rec.has("ReviewMemo") ? rec.get("ReviewMemo") : JsonNull.INSTANCE);
            list.add(row);
        }
        JsonObject data = new JsonObject();
        data.add("RecordArray", list);
        return envelope("0000", "成功", data);
    }

    private JsonObject delete(JsonObject in) {
        JsonObject rec = recordById(str(in, "DataID"), type(str(in, "Type")));
        records.remove(rec);
        JsonObject data = new JsonObject();
        data.addProperty("DataID", str(rec, "DataID"));
        return envelope("0000", "刪除成功", data);
    }

    // ---- helpers ----

    /** HoleDataArray / RackDataArray entries: stored record plus quantities summed from its holes or racks. */
    private JsonArray views(List<JsonObject> recs, int type) {
        JsonArray out = new JsonArray();
        for (JsonObject rec : recs) {
            JsonObject v = new JsonObject();
            v.addProperty("Unit", str(rec, "Unit"));
            if (type == 1) {
                String[] ducts = {"2", "3", "D34", "D40", "5", "6"};
                String[] names = {"Qty2inchMain", "Qty3inchMain", "Qty4inchMainD34Sub", "Qty4inchMainD40Sub", "Qty5inchMain", "Qty6inchMain"};
                int[] sums = new int[ducts.length];
                if (rec.get("HoleArray").isJsonArray()) {
                    for (JsonElement hole : rec.getAsJsonArray("HoleArray")) {
                        for (JsonElement a : hole.getAsJsonObject().getAsJsonArray("AmountArray")) {
                            int i = List.of(ducts).indexOf(str(a.getAsJsonObject(), "DuctType"));
                            if (i >= 0) sums[i] += num(a.getAsJsonObject().get("Amount"));
                        }
                    }
                }
                for (int i = 0; i < names.length; i++) v.addProperty(names[i], String.valueOf(sums[i]));
            } else {
                int sum = 0;
                if (rec.get("RackArray").isJsonArray()) {
                    for (JsonElement rack : rec.getAsJsonArray("RackArray")) sum += num(rack.getAsJsonObject().get("Amount"));
                }
                v.addProperty("CableTrenchQty", String.valueOf(sum));
            }
            for (String k : new String[]{"PhotoArray", "Memo", "MemoSelection", type == 1 ? "HoleArray" : "RackArray"}) {
                v.add(k, rec.has(k) ? rec.get(k) : JsonNull.INSTANCE);
            }
            out.add(v);
        }
        return out;
    }

    /** The seed section named by Area, StartRoad, StartNumber and EndNumber of o. */
    private JsonObject section(JsonObject o, int type) {
        for (JsonElement e : seed.getAsJsonArray(type == 1 ? "PipeSections" : "RackSections")) {
            if (same(e.getAsJsonObject(), o, "Area", "StartRoad", "StartNumber", "EndNumber")) return e.getAsJsonObject();
        }
        throw new Fail(404, "查無此區段");
    }

    /** The named module if the section offers it, else the section's first one. */
    private JsonObject module(JsonObject sec, String name) {
        String pick = sec.getAsJsonArray("Modules").get(0).getAsString();
        for (JsonElement m : sec.getAsJsonArray("Modules")) if (m.getAsString().equals(name)) pick = name;
        return find(seed.getAsJsonArray("Modules"), "Module", pick);
    }

    private JsonObject recordById(String id, int type) {
        for (JsonElement e : records) {
            JsonObject rec = e.getAsJsonObject();
            if (str(rec, "DataID").equals(id) && rec.get("DataType").getAsInt() == type) return rec;
        }
        throw new Fail(404, "查無此筆資料: " + id);
    }

    private static int type(String name) {
        if (name.equals("纜線管路")) return 1;
        if (name.equals("電纜溝")) return 2;
        throw new Fail(400, "未知的類型: " + name);
    }

    private static JsonObject envelope(String code, String message, JsonElement data) {
        JsonObject r = new JsonObject();
        r.addProperty("Code", code);
        r.addProperty("Message", message);
        r.add("Data", data);
        return r;
    }

    private static JsonObject one(String key, String value) {
        JsonObject o = new JsonObject();
        o.addProperty(key, value);
        return o;
    }

    private static JsonObject find(JsonArray array, String key, String value) {
        for (JsonElement e : array) if (str(e.getAsJsonObject(), key).equals(value)) return e.getAsJsonObject();
        return null;
    }

    private static boolean same(JsonObject a, JsonObject b, String... keys) {
        for (String k : keys) if (!str(a, k).equals(str(b, k))) return false;
        return true;
    }

    /** A member as text; "" when absent or JSON null. */
    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    /** A count sent as number or text; "" counts 0. */
    private static int num(JsonElement e) {
        if (e == null || e.isJsonNull() || e.getAsString().trim().isEmpty()) return 0;
        return (int) Double.parseDouble(e.getAsString().trim());
    }

    private static double metres(double lat1, double lon1, double lat2, double lon2) {
        double p1 = Math.toRadians(lat1), p2 = Math.toRadians(lat2);
        double dp = p2 - p1, dl = Math.toRadians(lon2 - lon1);
        double h = Math.sin(dp / 2) * Math.sin(dp / 2) + Math.cos(p1) * Math.cos(p2) * Math.sin(dl / 2) * Math.sin(dl / 2);
        return 2 * 6371000 * Math.asin(Math.sqrt(h));
    }
}
