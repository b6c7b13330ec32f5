package com.galvedex.busrogg.standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Clock;
import java.time.Instant;
import java.time.ZoneId;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.StringJoiner;
import java.util.TreeMap;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

/**
 * Stands in for the four remote APIs the app reads, on 127.0.0.1 only: the Gyeonggi bus API (XML, /6410000/...),
 * the air quality API (JSON, /B552584/...), the 5-day/3-hour weather forecast (JSON, /data/2.5/forecast) and the
 * Seoul subway API (JSON, /api/subway/...). Every answer is computed from the made-up data in stubs/data
 * (baseinfo.sql, subway-stations.csv; folder from the setting busrogg.standin.data) and the time of the request:
 * buses leave a route's first stop at its headway and move one stop per 3 minutes, trains leave both ends of a
 * line every 6 minutes and move one station per 2 minutes. Accepted keys come from BUSROGG_BUS_KEY (bus, air),
 * BUSROGG_WEATHER_KEY and BUSROGG_SUBWAY_KEY; an empty key is refused.
 * Run: java stubs/server/com/galvedex/busrogg/standin/StandInServer.java PORT; in tests: StandInServer.start(port).
 */
public class StandInServer {

    /** The time the answers are computed for; tests may set a fixed clock. */
    public static Clock clock = Clock.systemUTC();
    static final ZoneId KST = ZoneId.of("Asia/Seoul");
    static final double BUS = 3, SEG = 2; // minutes from one bus stop to the next, from one station to the next
    static final String JSON = "application/json;charset=UTF-8";
    static final List<String> SIDO = List.of("서울", "부산", "대구", "인천", "광주", "대전", "울산", "경기", "강원", "충북",
            "충남", "전북", "전남", "경북", "경남", "제주", "세종");
    static final Object[][] PLACES = {{"Gyeonggi-do", 37.60, 127.25}, {"Seoul", 37.57, 126.98}, {"Suwon", 37.29, 127.01},
            {"Seongnam", 37.44, 127.14}, {"Yongin", 37.23, 127.20}};
    static final String[][] SKY = {{"800", "Clear", "clear sky", "01", "0"}, {"801", "Clouds", "few clouds", "02", "20"},
            {"802", "Clouds", "scattered clouds", "03", "40"}, {"804", "Clouds", "overcast clouds", "04", "90"},
            {"500", "Rain", "light rain", "10", "100"}, {"600", "Snow", "light snow", "13", "100"}};

    static Map<String, List<String[]>> base; // table name -> rows, as in baseinfo.sql
    static List<String[]> subway;            // line id, line names (|), station id, name, order, TM x, TM y

    record Reply(int status, String type, String body) {
    }

    public static HttpServer start(int port) throws IOException {
        Path dir = Paths.get(System.getProperty("busrogg.standin.data", "stubs/data"));
        Pattern insert = Pattern.compile("INSERT INTO (\\w+) VALUES\\('(.*)'\\);");
        base = new HashMap<>();
        for (String line : Files.readAllLines(dir.resolve("baseinfo.sql"))) {
            Matcher m = insert.matcher(line);
            if (m.matches()) base.computeIfAbsent(m.group(1), k -> new ArrayList<>()).add(m.group(2).split("','", -1));
        }
        subway = Files.readAllLines(dir.resolve("subway-stations.csv")).stream()
                .filter(l -> !l.startsWith("#") && !l.isBlank()).map(l -> l.split(",")).collect(Collectors.toList());
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", StandInServer::handle);
        server.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r);
            t.setDaemon(true);
            return t;
        }));
        server.start();
        return server;
    }

    public static void main(String[] args) throws IOException {
        HttpServer server = start(Integer.parseInt(args.length > 0 ? args[0] : System.getProperty("busrogg.standin.port", "8090")));
        System.out.println("Stand-in APIs on http://127.0.0.1:" + server.getAddress().getPort());
    }

    static void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getRawPath();
        Map<String, String> q = new HashMap<>();
        String raw = ex.getRequestURI().getRawQuery();
        for (String kv : raw == null ? new String[0] : raw.split("&")) {
            int i = kv.indexOf('=');
            if (i > 0) q.put(kv.substring(0, i), dec(kv.substring(i + 1)));
        }
        Reply r;
        try {
            if (path.startsWith("/6410000/")) r = new Reply(200, "application/xml;charset=UTF-8", bus(path.substring(8), q));
            else if (path.equals("/B552584/ArpltnInforInqireSvc/getCtprvnRltmMesureDnsty")) r = new Reply(200, JSON, air(q));
            else if (path.equals("/data/2.5/forecast")) r = weather(q);
            else if (path.startsWith("/api/subway/")) {
                String body = subway(path.split("/")); // an error answer (refused key...) has status 500, also in HTTP
                r = new Reply(body.startsWith("{\"errorMessage\":{\"status\":500") ? 500 : 200, JSON, body);
            }
            else r = new Reply(404, "text/plain", "Not Found");
        } catch (RuntimeException e) {
            r = new Reply(500, "text/plain", e.toString());
        }
        byte[] body = r.body().getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", r.type());
        ex.sendResponseHeaders(r.status(), body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    static String dec(String s) {
        return URLDecoder.decode(s, StandardCharsets.UTF_8);
    }

    static boolean keyOk(String given, String env) {
        return given != null && !given.isEmpty() && given.equals(System.getenv(env));
    }

    static ZonedDateTime now() {
        return ZonedDateTime.now(clock).withZoneSameInstant(KST);
    }

    /** Minutes since midnight; the service day runs from 04:00 to 04:00 the next day. */
    static double minutes(ZonedDateTime z) {
        double m = z.getHour() * 60 + z.getMinute() + z.getSecond() / 60.0;
        return m < 240 ? m + 1440 : m;
    }

    static String fmt(ZonedDateTime z, String pattern) {
        return z.format(DateTimeFormatter.ofPattern(pattern));
    }

    static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    static String json(Object o) {
        if (o instanceof Map<?, ?> m) {
            StringJoiner j = new StringJoiner(",", "{", "}");
            m.forEach((k, v) -> j.add(json(k) + ":" + json(v)));
            return j.toString();
        }
        if (o instanceof List<?> l) {
            StringJoiner j = new StringJoiner(",", "[", "]");
            l.forEach(v -> j.add(json(v)));
            return j.toString();
        }
        if (o instanceof String s) return "\"" + s.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
        return String.valueOf(o);
    }

    // ---- Gyeonggi bus API ----

    static List<String[]> rows(String table) {
        return base.getOrDefault(table, List.of());
    }

    static String[] find(String table, String id) {
        return rows(table).stream().filter(r -> r[0].equals(id)).findFirst().orElse(null);
    }

    /** The stops of a route in STA_ORDER. */
    static List<String[]> stops(String routeId) {
        return rows("TBL_BASE_INFO_ROUTE_STATION").stream().filter(r -> r[0].equals(routeId))
                .sorted(Comparator.comparingInt(r -> Integer.parseInt(r[3]))).collect(Collectors.toList());
    }

    static int minuteOf(String hhmm) {
        return Integer.parseInt(hhmm.substring(0, 2)) * 60 + Integer.parseInt(hhmm.substring(3));
    }

    /** Departure times from the first stop: the peak headway from 7 to 9 and 17 to 19 o'clock, else the off-peak one. */
    static List<Integer> departures(String[] route) {
        List<Integer> out = new ArrayList<>();
        for (int t = minuteOf(route[9]); t <= minuteOf(route[10]); ) {
            out.add(t);
            boolean peak = t >= 420 && t < 540 || t >= 1020 && t < 1140;
            t += Integer.parseInt(peak ? route[13] : route[14]);
        }
        return out;
    }

    /** The buses of a route under way: {departure index, minutes since it left the first stop}. */
    static List<double[]> running(String[] route, int stopCount, double now) {
        List<double[]> out = new ArrayList<>();
        List<Integer> dep = departures(route);
        for (int k = 0; k < dep.size(); k++) {
            double e = now - dep.get(k);
            if (e >= 0 && e < (stopCount - 1) * BUS) out.add(new double[]{k, e});
        }
        return out;
    }

    /** One bus: a vehicle of the route's fleet, taken in turn by the departures. */
    static Map<String, String> vehicle(String[] route, List<String[]> stops, double[] b) {
        int k = (int) b[0], pos = (int) (b[1] / BUS) + 1;
        int fleet = (int) Math.ceil((stops.size() - 1) * BUS / Math.min(Integer.parseInt(route[13]), Integer.parseInt(route[14]))) + 1;
        int v = k % fleet;
        boolean seated = List.of("11", "12", "14").contains(route[2]);
        Map<String, String> m = new TreeMap<>();
        m.put("endBus", k == departures(route).size() - 1 ? "1" : "0");
        m.put("lowPlate", v % 3 == 0 ? "1" : "0");
        m.put("plateNo", String.format("경기%d아%04d", 70 + v % 10, 1000 + (Integer.parseInt(route[0].substring(5)) * 7 + v * 131) % 9000));
        m.put("remainSeatCnt", seated ? String.valueOf(45 - (pos * 3 + v * 7) % 46) : "-1");
        m.put("routeId", route[0]);
        m.put("stationId", stops.get(pos - 1)[1]);
        m.put("stationSeq", String.valueOf(pos));
        return m;
    }

    /** Arrivals of one route at the stop of order o: the two nearest buses that have not reached it yet. */
    static Map<String, String> arrival(String[] route, int o, double now) {
        List<String[]> stops = stops(route[0]);
        List<double[]> near = running(route, stops.size(), now).stream().filter(b -> b[1] < (o - 1) * BUS)
                .sorted(Comparator.comparingDouble(b -> -b[1])).collect(Collectors.toList());
        Map<String, String> m = new TreeMap<>();
        for (String f : "delayYn,locationNo,lowPlate,plateNo,predictTime,remainSeatCnt".split(",")) {
            m.put(f + "1", "");
            m.put(f + "2", "");
        }
        for (int i = 0; i < Math.min(2, near.size()); i++) {
            Map<String, String> v = vehicle(route, stops, near.get(i));
            String n = String.valueOf(i + 1);
            m.put("delayYn" + n, "N");
            m.put("locationNo" + n, String.valueOf(o - Integer.parseInt(v.get("stationSeq"))));
            m.put("lowPlate" + n, v.get("lowPlate"));
            m.put("plateNo" + n, v.get("plateNo"));
            m.put("predictTime" + n, String.valueOf((int) Math.ceil((o - 1) * BUS - near.get(i)[1])));
            m.put("remainSeatCnt" + n, v.get("remainSeatCnt"));
        }
        boolean later = departures(route).stream().anyMatch(d -> d > now);
        String flag = !near.isEmpty() ? "RUN" : later ? "WAIT" : "STOP";
        m.put("drvEnd", flag.equals("STOP") ? "Y" : "N");
        m.put("flag", flag);
        m.put("routeId", route[0]);
        m.put("staOrder", String.valueOf(o));
        m.put("stationId", stops.get(o - 1)[1]);
        return m;
    }

    static String bus(String op, Map<String, String> q) {
        if (!keyOk(q.get("serviceKey"), "BUSROGG_BUS_KEY")) {
            return "<OpenAPI_ServiceResponse><cmmMsgHeader><errMsg>SERVICE ERROR</errMsg><returnAuthMsg>"
                    + "SERVICE_KEY_IS_NOT_REGISTERED_ERROR</returnAuthMsg><returnReasonCode>30</returnReasonCode>"
                    + "</cmmMsgHeader></OpenAPI_ServiceResponse>";
        }
        double now = minutes(now());
        String tag, id;
        List<Map<String, String>> items = new ArrayList<>();
        switch (op) {
            case "/busarrivalservice/getBusArrivalList", "/busarrivalservice/station" -> {
                tag = "busArrivalList";
                id = q.get("stationId");
                for (String[] rs : rows("TBL_BASE_INFO_ROUTE_STATION")) {
                    if (rs[1].equals(id)) items.add(arrival(find("TBL_BASE_INFO_ROUTE", rs[0]), Integer.parseInt(rs[3]), now));
                }
            }
            case "/buslocationservice/getBusLocationList" -> {
                tag = "busLocationList";
                id = q.get("routeId");
                String[] route = find("TBL_BASE_INFO_ROUTE", id);
                List<String[]> stops = stops(String.valueOf(id));
                if (route != null) running(route, stops.size(), now).forEach(b -> items.add(vehicle(route, stops, b)));
            }
            case "/trafficservice/getBusRouteTrafficList" -> {
                tag = "busRouteTrafficList";
                id = q.get("routeId");
                List<String[]> stops = stops(String.valueOf(id));
                for (int i = 1; i < stops.size(); i++) {
                    String[] a = find("TBL_BASE_INFO_STATION", stops.get(i - 1)[1]), b = find("TBL_BASE_INFO_STATION", stops.get(i)[1]);
                    double km = km(Double.parseDouble(a[5]), Double.parseDouble(a[4]), Double.parseDouble(b[5]), Double.parseDouble(b[4]));
                    Map<String, String> m = new TreeMap<>();
                    m.put("avgSpeed", String.valueOf(Math.round(km * 60 / BUS)));
                    m.put("routeId", id);
                    m.put("sectionSeq", String.valueOf(i));
                    items.add(m);
                }
            }
            default -> {
                return busXml("1", "시스템 에러가 발생하였습니다.", "", items);
            }
        }
        if (id == null || id.isEmpty()) return busXml("2", "필수 요청 Parameter 가 존재하지 않아서 요청을 처리할 수 없습니다.", tag, items);
        if (items.isEmpty()) return busXml("4", "결과가 존재하지 않습니다.", tag, items);
        return busXml("0", "정상적으로 처리되었습니다.", tag, items);
    }

    static String busXml(String code, String message, String tag, List<Map<String, String>> items) {
        StringBuilder s = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"yes\"?><response><comMsgHeader/>")
                .append("<msgHeader><queryTime>").append(fmt(now(), "yyyy-MM-dd HH:mm:ss.SSS")).append("</queryTime><resultCode>")
                .append(code).append("</resultCode><resultMessage>").append(message).append("</resultMessage></msgHeader>");
        if (code.equals("0")) {
            s.append("<msgBody>");
            for (Map<String, String> m : items) {
                s.append('<').append(tag).append('>');
                m.forEach((k, v) -> s.append('<').append(k).append('>').append(v).append("</").append(k).append('>'));
                s.append("</").append(tag).append('>');
            }
            s.append("</msgBody>");
        }
        return s.append("</response>").toString();
    }

    static double km(double lat1, double lon1, double lat2, double lon2) {
        double dLat = Math.toRadians(lat2 - lat1), dLon = Math.toRadians(lon2 - lon1);
        double a = Math.pow(Math.sin(dLat / 2), 2) + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLon / 2), 2);
        return 12742 * Math.asin(Math.sqrt(a));
    }

    // ---- air quality ----

    static String grade(double v, double good, double normal, double bad) {
        return v <= good ? "1" : v <= normal ? "2" : v <= bad ? "3" : "4";
    }

    /** Hourly readings of the region's measuring stations (in 경기 one per region of the base data). */
    static String air(Map<String, String> q) {
        if (!keyOk(q.get("serviceKey"), "BUSROGG_BUS_KEY")) {
            return json(map("response", map("header", map("resultCode", "30", "resultMsg", "SERVICE_KEY_IS_NOT_REGISTERED_ERROR"))));
        }
        // The returnType, pageNo and numOfRows parameters are ignored, so the answer is always
        // JSON with every station on one page. The real service answers XML unless returnType=json
        // is given, and it splits the items into pages of numOfRows.
        String sido = q.getOrDefault("sidoName", "");
        List<String> names = sido.equals("경기")
                ? rows("TBL_BASE_INFO_STATION").stream().map(r -> r[6]).distinct().sorted().collect(Collectors.toList())
                : SIDO.contains(sido) ? List.of(sido) : List.of();
        ZonedDateTime hour = now().truncatedTo(ChronoUnit.HOURS);
        double wave = 1 + Math.sin((hour.getHour() - 9) * Math.PI / 12);
        List<Object> items = new ArrayList<>();
        for (String name : names) {
            int spread = Math.floorMod((name + hour.toLocalDate()).hashCode(), 20);
            int pm10 = 20 + spread + (int) (20 * wave), pm25 = pm10 * 45 / 100;
            double o3 = 0.012 + 0.02 * wave + spread / 2000.0;
            items.add(map("stationName", name, "sidoName", sido, "dataTime", fmt(hour, "yyyy-MM-dd HH:mm"),
                    "pm10Value", String.valueOf(pm10), "pm10Grade", grade(pm10, 30, 80, 150),
                    "pm25Value", String.valueOf(pm25), "pm25Grade", grade(pm25, 15, 35, 75),
                    "o3Value", String.format(Locale.ROOT, "%.3f", o3), "o3Grade", grade(o3, 0.03, 0.09, 0.15)));
        }
        return json(map("response", map("body", map("totalCount", items.size(), "items", items, "pageNo", 1, "numOfRows", items.size()),
                "header", map("resultMsg", "NORMAL_CODE", "resultCode", "00"))));
    }

    // ---- weather ----

    /** 40 three-hourly steps from the next 3-hour mark: season and hour of day give the temperature. */
    static Reply weather(Map<String, String> q) {
        if (!keyOk(q.get("appid"), "BUSROGG_WEATHER_KEY")) {
            return new Reply(401, JSON, "{\"cod\":401,\"message\":\"Invalid API key.\"}");
        }
        // Only q and appid are read. The units, lang and cnt parameters are ignored, so
        // temperatures are always in kelvin, descriptions are always in English and the list
        // always has 40 steps. The real forecast API converts for units=metric, translates for
        // lang and shortens the list to cnt. Lookups by lat/lon or by city id, which the real API
        // takes, are not served, and feels_like, temp_min and temp_max here always equal temp.
        String[] asked = q.getOrDefault("q", "").split(",");
        if (asked[0].isBlank()) return new Reply(400, JSON, "{\"cod\":\"400\",\"message\":\"Nothing to geocode\"}");
        Object[] place = null;
        for (Object[] p : PLACES) {
            if (((String) p[0]).equalsIgnoreCase(asked[0].trim()) && (asked.length < 2 || asked[asked.length - 1].trim().equalsIgnoreCase("KR"))) place = p;
        }
        if (place == null) return new Reply(404, JSON, "{\"cod\":\"404\",\"message\":\"city not found\"}");
        double lat = (double) place[1];
        long start = (now().toEpochSecond() / 10800 + 1) * 10800;
        List<Object> list = new ArrayList<>();
        for (int i = 0; i < 40; i++) {
            long dt = start + i * 10800L;
            ZonedDateTime local = Instant.ofEpochSecond(dt).atZone(KST);
            int h = local.getHour(), r = Math.floorMod((place[0] + local.toLocalDate().toString() + h / 6).hashCode(), 100);
            double season = Math.cos(2 * Math.PI * (local.getDayOfYear() - 15) / 365);
            double c = 12.5 - 14.5 * season + 5 * Math.sin(2 * Math.PI * (h - 9) / 24) + (37.5 - lat) * 2 + (r % 7 - 3) * 0.4;
            String[] sky = SKY[r < 40 ? 0 : r < 60 ? 1 : r < 75 ? 2 : r < 90 ? 3 : c < 1 ? 5 : 4];
            double k = Math.round((c + 273.15) * 100) / 100.0;
            int pressure = (int) (1013 + 8 * season - (r >= 90 ? 6 : 0));
            String pod = h >= 6 && h < 18 ? "d" : "n";
            double wind = 0.5 + (r * 37 % 60) / 10.0;
            list.add(map("dt", dt,
                    "main", map("temp", k, "feels_like", k, "temp_min", k, "temp_max", k, "pressure", pressure, "sea_level", pressure,
                            "grnd_level", pressure - 8, "humidity", Math.min(100, 45 + r / 3 + (r >= 90 ? 25 : 0)), "temp_kf", 0),
                    "weather", List.of(map("id", Integer.parseInt(sky[0]), "main", sky[1], "description", sky[2], "icon", sky[3] + pod)),
                    "clouds", map("all", Integer.parseInt(sky[4])),
                    "wind", map("speed", wind, "deg", r * 47 % 360, "gust", Math.round(wind * 15) / 10.0),
                    "visibility", 10000, "pop", r >= 90 ? 0.6 : 0, "sys", map("pod", pod),
                    "dt_txt", fmt(Instant.ofEpochSecond(dt).atZone(ZoneOffset.UTC), "yyyy-MM-dd HH:mm:ss")));
        }
        return new Reply(200, JSON, json(map("cod", "200", "message", 0, "cnt", list.size(), "list", list,
                "city", map("id", 1 + List.of(PLACES).indexOf(place), "name", place[0], "coord", map("lat", lat, "lon", place[2]),
                        "country", "KR", "population", 0, "timezone", 32400))));
    }

    // ---- Seoul subway ----

    /** The stations of a line (by id or one of its names) in order. */
    static List<String[]> line(String idOrName) {
        return subway.stream().filter(r -> r[0].equals(idOrName) || List.of(r[1].split("\\|")).contains(idOrName)).collect(Collectors.toList());
    }

    /** The stations in the order a train of direction d (1 down: ascending order, 0 up) passes them; on the circle
     *  line 1002 updnLine is 0 내선 for ascending, 1 외선 for descending. */
    static List<String[]> travel(List<String[]> stations, int d) {
        List<String[]> t = new ArrayList<>(stations);
        if (d == 0) Collections.reverse(t);
        return t;
    }

    /** Trains under way: {direction, departure index, minutes since leaving the first station, last train 1/0}. */
    static List<double[]> trains(List<String[]> stations, double now) {
        List<double[]> out = new ArrayList<>();
        for (int d = 0; d < 2 && !stations.isEmpty(); d++) {
            int first = 330 + Integer.parseInt(stations.get(0)[0]) % 5 + 3 * d; // lines and directions start apart
            for (int k = 0, t = first; t <= 1410; k++, t += 6) {
                double e = now - t;
                if (e >= 0 && e < (stations.size() - 1) * SEG + 0.5) out.add(new double[]{d, k, e, t + 6 > 1410 ? 1 : 0});
            }
        }
        return out;
    }

    static Map<String, Object> status(int status, String code, String message, int total) {
        return map("status", status, "code", code, "message", message, "link", "", "developerMessage", "", "total", total);
    }

    /** Path: /api/subway/KEY/json/SERVICE/START/END/ARGS... */
    static String subway(String[] p) {
        if (p.length < 4 || !keyOk(dec(p[3]), "BUSROGG_SUBWAY_KEY")) {
            return json(map("errorMessage", status(500, "INFO-100", "인증키가 유효하지 않습니다.", 0)));
        }
        if (p.length < 9) return json(map("errorMessage", status(500, "ERROR-300", "필수 값이 누락되어 있습니다.", 0)));
        String service = p[5], arg = dec(p[8]), listKey;
        ZonedDateTime time = now();
        double now = minutes(time);
        String recptn = fmt(time, "yyyy-MM-dd HH:mm:ss");
        List<Map<String, Object>> items = new ArrayList<>();
        switch (service) {
            case "nearBy" -> {
                listKey = "stationList";
                double x = Double.parseDouble(arg), y = Double.parseDouble(dec(p[9]));
                List<String[]> near = subway.stream().filter(r -> dist(r, x, y) <= 10000)
                        .sorted(Comparator.comparingDouble(r -> dist(r, x, y))).collect(Collectors.toList());
                for (String[] r : near) {
                    items.add(map("statnId", r[2], "statnNm", r[3], "subwayId", r[0], "subwayNm", r[1].split("\\|")[0],
                            "ord", String.valueOf(items.size() + 1), "subwayXcnts", r[5], "subwayYcnts", r[6]));
                }
            }
            case "stationByLine" -> {
                listKey = "lineList";
                for (String[] r : line(arg)) {
                    items.add(map("subwayId", r[0], "subwayNm", r[1].split("\\|")[0], "statnId", r[2], "statnNm", r[3], "statnSn", r[4]));
                }
            }
            case "realtimePosition" -> {
                listKey = "realtimePositionList";
                List<String[]> stations = line(arg);
                for (double[] tr : trains(stations, now)) {
                    List<String[]> route = travel(stations, (int) tr[0]);
                    int idx = (int) (tr[2] / SEG);
                    double phase = tr[2] - idx * SEG;
                    String[] at = route.get(phase >= 1.5 ? idx + 1 : idx), end = route.get(route.size() - 1);
                    items.add(map("subwayId", at[0], "subwayNm", at[1].split("\\|")[0], "statnId", at[2], "statnNm", at[3],
                            "trainNo", trainNo(at[0], tr), "lastRecptnDt", fmt(time, "yyyyMMdd"), "recptnDt", recptn,
                            "updnLine", String.valueOf(at[0].equals("1002") ? 1 - (int) tr[0] : (int) tr[0]), "statnTid", end[2], "statnTnm", end[3],
                            "trainSttus", phase < 0.5 ? "1" : phase < 1.5 ? "2" : "0", "directAt", "0", "lstcarAt", tr[3] == 1 ? "1" : "0"));
                }
            }
            case "realtimeStationArrival" -> {
                listKey = "realtimeArrivalList";
                List<String[]> here = subway.stream().filter(r -> r[3].equals(arg)).collect(Collectors.toList());
                String lines = here.stream().map(r -> r[0]).collect(Collectors.joining(","));
                String ids = here.stream().map(r -> r[2]).collect(Collectors.joining(","));
                for (String[] st : here) {
                    List<String[]> stations = line(st[0]);
                    for (int d = 0; d < 2; d++) {
                        List<String[]> route = travel(stations, d);
                        int j = route.indexOf(st), order = 0;
                        int dir = d;
                        List<double[]> coming = trains(stations, now).stream().filter(tr -> tr[0] == dir
                                && ((int) (tr[2] / SEG) < j || (int) (tr[2] / SEG) == j && tr[2] - j * SEG < 0.5))
                                .sorted(Comparator.comparingDouble(tr -> -tr[2])).limit(2).collect(Collectors.toList());
                        for (double[] tr : coming) {
                            items.add(trainArrival(route, j, tr, ++order, lines, ids, recptn));
                        }
                    }
                }
            }
            default -> {
                return json(map("errorMessage", status(500, "ERROR-310", "해당하는 서비스를 찾을 수 없습니다.", 0)));
            }
        }
        int from = Math.max(Integer.parseInt(p[6]) - 1, 0), to = Math.min(Integer.parseInt(p[7]), items.size());
        List<Map<String, Object>> page = from < to ? items.subList(from, to) : List.of();
        Map<String, Object> head = items.isEmpty() ? status(200, "INFO-200", "해당하는 데이터가 없습니다.", 0)
                : status(200, "INFO-000", "정상 처리되었습니다.", items.size());
        return json(map("errorMessage", head, listKey, page));
    }

    static double dist(String[] r, double x, double y) {
        return Math.hypot(Double.parseDouble(r[5]) - x, Double.parseDouble(r[6]) - y);
    }

    static String trainNo(String lineId, double[] tr) {
        return String.valueOf(Integer.parseInt(lineId) % 10 * 1000 + 2 * (int) tr[1] + (int) tr[0]);
    }

    /** One train coming to station j of its route: 0 entering, 1 at, 3/4/5 leaving/entering/at the one before, 99 further. */
    static Map<String, Object> trainArrival(List<String[]> route, int j, double[] tr, int order, String lines, String ids, String recptn) {
        int d = (int) tr[0], idx = (int) (tr[2] / SEG);
        double phase = tr[2] - idx * SEG;
        int at = phase >= 1.5 ? idx + 1 : idx;
        String[] st = route.get(j), end = route.get(route.size() - 1), now = route.get(at);
        String code = at == j ? (phase < 0.5 ? "1" : "0") : at == j - 1 ? (phase < 0.5 ? "5" : phase < 1.5 ? "3" : "4") : "99";
        int seconds = (int) Math.max(0, Math.round((j * SEG - tr[2]) * 60));
        String message = switch (code) {
            case "1" -> st[3] + " 도착";
            case "0" -> st[3] + " 진입";
            case "5" -> "전역 도착";
            case "3" -> "전역 출발";
            case "4" -> "전역 진입";
            default -> j - at >= 3 ? "[" + (j - at) + "]번째 전역 (" + now[3] + ")" : seconds / 60 + "분 " + seconds % 60 + "초 후 (" + now[3] + ")";
        };
        boolean circle = st[0].equals("1002");
        // statnFid / statnTid: the stations before and after this one in line order; at the end station the
        // train ends there, so it is its own next station
        String[] next = j + 1 < route.size() ? route.get(j + 1) : st;
        String before = j > 0 ? route.get(j - 1)[2] : "", after = next[2];
        return map("subwayId", st[0], "updnLine", circle ? (d == 0 ? "외선" : "내선") : (d == 0 ? "상행" : "하행"),
                "trainLineNm", end[3] + "행 - " + (next == st ? "종착" : next[3] + "방면"), "subwayHeading", d == 0 ? "오른쪽" : "왼쪽",
                "statnFid", d == 0 ? after : before, "statnTid", d == 0 ? before : after, "statnId", st[2], "statnNm", st[3],
                "ordkey", d + "" + order + String.format("%03d", j - at) + end[3] + "0", "subwayList", lines, "statnList", ids,
                "btrainSttus", "일반", "barvlDt", String.valueOf(seconds), "btrainNo", trainNo(st[0], tr), "bstatnId", end[2],
                "bstatnNm", end[3] + (tr[3] == 1 ? " (막차)" : ""), "recptnDt", recptn, "arvlMsg2", message, "arvlMsg3", now[3],
                "arvlCd", code);
    }
}
