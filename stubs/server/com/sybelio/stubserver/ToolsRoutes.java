/* Endpoints of the stand-in back end (stubs/server) that part "tools" needs: speech scoring of the
 * record engine (/v1/voice/score.vpage: the body is the recording as 16-bit mono PCM, the query
 * carries the text read and the leniency coefficient; the answer is scored from the audio's voiced
 * time against the time the text needs, word by word), the scoring settings, the handwriting model
 * config (no model is offered: cdnUrl empty), the recordings kept for playback ("voice_clips": id ->
 * PCM bytes), the QR-code login ("qr_codes": secret -> {status "waiting"|"confirmed"}) and photo
 * correction: the pages' addresses ("ocr_client_info": name -> address, else this server's), the
 * HTTP-DNS answer ("dns": host -> ip, else this server's address), the recognition of an uploaded
 * picture (the lines the child wrote on the page photographed, "ocr_pages": sid -> ["3+4=7", ...],
 * each marked right or wrong by working the sum out) and the saved pictures ("ocr_records"). */
package com.sybelio.stubserver;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class ToolsRoutes {

    /** Samples per second of the scored PCM, and the loudness that counts as voice. */
    static final int RATE = 16000;
    static final double VOICE_LEVEL = 1000;
    /** Seconds of voice one word of the text needs. */
    static final double SECONDS_PER_WORD = 0.35;

    static void register(final StubServer server) {
        final Store store = server.store;

        server.route("/v1/voice/score.vpage", req -> {
            byte[] pcm = req.body == null ? new byte[0] : req.body;
            String id = String.valueOf(store.nextId());
            store.table("voice_clips").put(id, pcm);
            double coefficient = 1;
            try {
                coefficient = Double.parseDouble(req.param("coefficient", "1").replace("f", ""));
            } catch (NumberFormatException ignored) {
            }
            return score(req.param("text", ""), pcm, coefficient, server.baseUrl() + "/v1/voice/clip?id=" + id);
        });
        server.route("/v1/voice/clip", req -> {
            Object clip = store.table("voice_clips").get(req.param("id"));
            return clip == null ? StubServer.error(404, "no such clip") : clip;
        });
        server.route("/v1/voice/setting.vpage", req -> StubServer.ok("data", settings(store)));
        server.route("/mentalarithmeticconfig.vpage", req -> StubServer.ok("data", model()));
        // QR-code login: the web page's code (table "qr_codes": secret -> {status}) is confirmed
        // by the signed-in parent who scanned it
        server.route("/v1/parent/qrcode/login.vpage", req -> {
            Object code = store.table("qr_codes").get(req.param("secret", ""));
            if (code == null) return StubServer.error(3001, "二维码已失效");
            @SuppressWarnings("unchecked") Map<String, Object> c = (Map<String, Object>) code;
            c.put("status", "confirmed");
            c.put("session_key", req.param("session_key"));
            return StubServer.ok();
        });
        server.route("/v1/user/ocr/ocr_client_info.vpage", req -> StubServer.ok("data", ocrPages(server)));
        server.route("/ocr/dns", req -> {
            Object ip = store.table("dns").get(req.param("q", ""));
            return ip != null ? ip : java.net.URI.create(server.baseUrl()).getHost();
        });
        server.route("/v1/user/ocr/identify.vpage", req -> {
            String body = new String(req.body, StandardCharsets.ISO_8859_1);
            if (!signedIn(store, formPart(body, "session_key"))) return StubServer.error(900, "请重新登录");
            byte[] picture = filePart(body);
            if (picture == null || picture.length == 0) return StubServer.error(30400, "没有图片");
            String name = "ocr-" + store.nextId() + ".jpg";
            store.table("files").put(name, picture);
            Map<String, Object> data = new LinkedHashMap<>();
            Object page = store.table("ocr_pages").get(formPart(body, "sid"));
            if (page instanceof List && !((List<?>) page).isEmpty()) {
                List<Object> items = new ArrayList<>();
                int wrong = 0;
                for (Object line : (List<?>) page) {
                    Map<String, Object> item = mark(String.valueOf(line));
                    wrong += Boolean.TRUE.equals(item.get("correct")) ? 0 : 1;
                    items.add(item);
                }
                data.put("img_url", server.baseUrl() + "/infra/file?name=" + name);
                data.put("items", items);
                data.put("total", items.size());
                data.put("wrong", wrong);
            }
            return StubServer.ok("data", data);
        });
        server.route("/oss/ocr", req -> {
            String key = req.param("key", "upload-" + store.nextId());
            store.table("files").put(key, filePart(new String(req.body, StandardCharsets.ISO_8859_1)));
            return StubServer.ok("url", server.baseUrl() + "/infra/file?name=" + key);
        });
        server.route("/v1/user/ocr/save.vpage", req -> {
            if (!signedIn(store, req.param("session_key"))) return StubServer.error(900, "请重新登录");
            Map<String, Object> record = new LinkedHashMap<>();
            record.put("sid", req.param("sid", ""));
            record.put("img_url", req.param("img_url", ""));
            record.put("ocr_entity", req.param("ocr_entity", ""));
            String id = String.valueOf(store.nextId());
            store.table("ocr_records").put(id, record);
            return StubServer.ok("id", id);
        });
    }

    private static Map<String, Object> ocrPages(StubServer server) {
        String[][] pages = {{"result_page_url", "details"}, {"user_record_url", "index"},
                {"available_question_url", "types"}, {"user_share_url", "share"}, {"example_url", "example"}};
        Map<String, Object> out = new LinkedHashMap<>();
        for (String[] p : pages) {
            Object set = server.store.table("ocr_client_info").get(p[0]);
            out.put(p[0], set != null ? set : server.baseUrl() + "/view/mobile/parent/photo_correct/" + p[1] + ".vpage");
        }
        return out;
    }

    private static boolean signedIn(Store store, String sessionKey) {
        for (Object o : store.values("users")) {
            if (sessionKey != null && sessionKey.equals(((Map<?, ?>) o).get("session_key"))) return true;
        }
        return false;
    }

    /** A text field of a multipart body, or null. */
    private static String formPart(String body, String name) {
        Matcher m = Pattern.compile("name=\"" + name + "\"\r\n\r\n([^\r]*)\r\n").matcher(body);
        return m.find() ? m.group(1) : null;
    }

    /** The first file of a multipart body, or null. */
    private static byte[] filePart(String body) {
        int part = body.indexOf("filename=\"");
        if (part < 0) return null;
        int start = body.indexOf("\r\n\r\n", part) + 4;
        int end = body.indexOf("\r\n--", start);
        return body.substring(start, end < 0 ? body.length() : end).getBytes(StandardCharsets.ISO_8859_1);
    }

    /**
     * One written line as recognised: "a op b = answer" (op + - × ÷, also * x /) gets the sum's
     * right answer and whether the child's answer is it; a division with a remainder or by 0 has
     * none. Any other line is kept unrecognised.
     */
    static Map<String, Object> mark(String line) {
        Map<String, Object> item = new LinkedHashMap<>();
        item.put("text", line);
        Matcher m = Pattern.compile("\\s*(\\d+)\\s*([-+×÷*x/])\\s*(\\d+)\\s*=\\s*(\\d*)\\s*").matcher(line);
        if (!m.matches()) {
            item.put("recognized", false);
            return item;
        }
        long a = Long.parseLong(m.group(1));
        long b = Long.parseLong(m.group(3));
        Long right;
        switch (m.group(2)) {
            case "+": right = a + b; break;
            case "-": right = a - b; break;
            case "÷": case "/": right = b != 0 && a % b == 0 ? a / b : null; break;
            default: right = a * b;
        }
        item.put("recognized", true);
        item.put("answer", m.group(4));
        item.put("right_answer", right == null ? "" : String.valueOf(right));
        item.put("correct", right != null && m.group(4).equals(String.valueOf(right)));
        return item;
    }

    private static Map<String, Object> settings(Store store) {
        Map<String, Object> s = new LinkedHashMap<>();
        Object mode = store.table("voice_settings").get("record_mode");
        s.put("record_mode", mode == null ? "normal" : mode);
        s.put("log_enabled", false);
        s.put("log_switch", "close");
        return s;
    }

    private static Map<String, Object> model() {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("cdnUrl", "");
        m.put("md5", "");
        return m;
    }

    /** Voice per 20 ms frame of 16-bit little-endian mono PCM. */
    static boolean[] voicedFrames(byte[] pcm) {
        int frame = RATE / 50 * 2;
        boolean[] voiced = new boolean[pcm.length / frame];
        for (int f = 0; f < voiced.length; f++) {
            long sum = 0;
            for (int i = f * frame; i + 1 < (f + 1) * frame; i += 2) {
                int s = (short) ((pcm[i] & 0xff) | (pcm[i + 1] << 8));
                sum += (long) s * s;
            }
            voiced[f] = Math.sqrt(sum / (frame / 2.0)) >= VOICE_LEVEL;
        }
        return voiced;
    }

    /**
     * The score of reading text: integrity = voiced time / time the words need, fluency = voiced
     * time / time from the first to the last voiced frame; total = (0.6 integrity + 0.4 fluency)
     * times the coefficient, at most 100. Each word gets 0-10 for the voice in its share of the
     * spoken span. No voice at all answers error_Code 33011 and score 0.
     */
    static Map<String, Object> score(String text, byte[] pcm, double coefficient, String voiceUri) {
        String[] words = text.trim().isEmpty() ? new String[0] : text.trim().split("\\s+");
        boolean[] voiced = voicedFrames(pcm);
        int first = -1;
        int last = -1;
        int count = 0;
        for (int i = 0; i < voiced.length; i++) {
            if (voiced[i]) {
                if (first < 0) first = i;
                last = i;
                count++;
            }
        }
        double voicedSeconds = count * 0.02;
        double needed = Math.max(1, words.length) * SECONDS_PER_WORD;
        double integrity = Math.min(100, 100 * voicedSeconds / needed);
        double fluency = count == 0 ? 0 : 100.0 * count / (last - first + 1);
        double total = count == 0 ? 0 : Math.min(100, (0.6 * integrity + 0.4 * fluency) * coefficient);
        List<Object> wordScores = new ArrayList<>();
        for (int w = 0; w < words.length; w++) {
            int wordVoice = 0;
            int from = first < 0 ? 0 : first + (last - first + 1) * w / words.length;
            int to = first < 0 ? 0 : first + (last - first + 1) * (w + 1) / words.length;
            for (int i = from; i < to; i++) {
                if (voiced[i]) wordVoice++;
            }
            double wordScore = count == 0 ? 0 : Math.min(10, 10 * wordVoice * 0.02 / SECONDS_PER_WORD * coefficient);
            Map<String, Object> word = new LinkedHashMap<>();
            word.put("text", words[w]);
            word.put("score", Math.round(wordScore * 10) / 10.0);
            List<Object> sub = new ArrayList<>();
            sub.add(words[w]);
            word.put("subwords", sub);
            wordScores.add(word);
        }
        Map<String, Object> line = new LinkedHashMap<>();
        line.put("begin", first < 0 ? 0 : first * 0.02);
        line.put("end", last < 0 ? 0 : (last + 1) * 0.02);
        line.put("fluency", Math.round(fluency));
        line.put("integrity", Math.round(integrity));
        line.put("pronunciation", Math.round(total));
        line.put("sentIntegrity", Math.round(integrity));
        line.put("keysIntegrity", Math.round(integrity));
        line.put("sample", text);
        line.put("usertext", count == 0 ? "" : text);
        line.put("words", wordScores);
        List<Object> lines = new ArrayList<>();
        lines.add(line);
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("score", Math.round(total));
        result.put("error_Code", count == 0 ? 33011 : 0);
        result.put("voiceURI", voiceUri);
        result.put("lines", lines);
        return result;
    }

    private ToolsRoutes() {
    }
}
