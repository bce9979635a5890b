/* Endpoints of the stand-in back end (stubs/server) that the Kingsun reading module
 * (com.example.kingsunlibrary) calls, under <server>/CourseActivateAPI/: the course query
 * (Api/CourseActivateSDK/UseVerifyCourseActivateKey) answers a course of stubs/server/data/kingsun.json
 * as the module's protocol wants it: the request's Info is DES text (the client's DES key, which a
 * real server reads from the RSA-encrypted Key; this stand-in has no server private key and takes
 * the client's own), the answer's Info is the catalogue under a fresh DES key, and its Key is that
 * DES key encrypted with the client's public key (PKey). No course is activated here (IsVip false,
 * the trial of MaxUserUinitNum units); the activation check (PayVerifyCourseActivateKey) is a
 * licence server's and always refuses. The course zip (kingsun/course/<id>.zip) is made from the
 * data: a folder with pageNNN/ (bg.jpg, a picture with the hot spots drawn, DialogButtonConfig.xml,
 * the spots), sound/ (a short tone per sentence) and reciteTranslate.json; the pictures, configs
 * and sounds are stored as the module's FragmentEncry reads them: under the MD5 of their name, the
 * head of the file blanked and kept DES-encrypted (the course key "pchkey") in a key file named
 * MD5(<md5 name>.acf). */
package com.sybelio.stubserver;

import com.google.gson.Gson;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.MessageDigest;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.spec.X509EncodedKeySpec;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;
import javax.imageio.ImageIO;

final class KingsunRoutes {

    /** The module's DES settings (its EnAndDescryption.DESHelp): CBC with this IV, and the client's key. */
    static final String IV = "12345678";
    static final String CLIENT_DES_KEY = "12345678";
    /** The page picture's size: the module's standard page (747 x 1046) at a tenth. */
    static final int PAGE_W = 75, PAGE_H = 105;
    /** Bytes of a file's head kept encrypted in its key file. */
    static final int HEAD = 64;

    static void register(final StubServer server) {
        server.route("/CourseActivateAPI/Api/CourseActivateSDK/UseVerifyCourseActivateKey", req -> {
            Map<String, Object> info = info(req);
            Map<String, Object> course = course(String.valueOf(info.get("CourseID")));
            if (course == null) return answer(false, null, "课程不存在");
            String id = String.valueOf(info.get("CourseID"));
            byte[] zip = zip(id, course);
            Map<String, Object> catalogue = new LinkedHashMap<>();
            catalogue.put("SourceURL", server.baseUrl() + "/kingsun/course/" + id + ".zip");
            catalogue.put("SourceMD5", md5(zip));
            catalogue.put("IsVip", false);
            catalogue.put("MaxUserUinitNum", course.get("MaxUserUinitNum"));
            catalogue.put("catalog", course.get("catalog"));
            return answer(true, encrypt(new Gson().toJson(catalogue), String.valueOf(info.get("PKey"))), "");
        });
        server.route("/CourseActivateAPI/Api/CourseActivateSDK/PayVerifyCourseActivateKey",
                req -> answer(false, null, "激活服务不可用：课程未激活"));
        for (String id : courses().keySet()) {
            server.route("/kingsun/course/" + id + ".zip", req -> zip(id, course(id)));
        }
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> courses() {
        try {
            return (Map<String, Object>) StubServer.dataJson("kingsun.json").get("courses");
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> course(String id) {
        return (Map<String, Object>) courses().get(id);
    }

    /** The request's Info, DES-decrypted: CourseID, UID, DeviceCode, PKey, ... */
    @SuppressWarnings("unchecked")
    private static Map<String, Object> info(StubServer.Request req) throws Exception {
        Map<String, Object> body = new Gson().fromJson(new String(req.body, StandardCharsets.UTF_8), Map.class);
        byte[] plain = des(Cipher.DECRYPT_MODE, CLIENT_DES_KEY, Base64.getMimeDecoder().decode(String.valueOf(body.get("Info"))));
        return new Gson().fromJson(new String(plain, StandardCharsets.UTF_8), Map.class);
    }

    private static String answer(boolean success, Object data, String error) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("Success", success);
        m.put("Data", data == null ? "" : new Gson().toJson(data));
        m.put("ErrorMsg", error);
        return new Gson().toJson(m);
    }

    /** {Key, Info}: the text under a fresh DES key, and that key under the client's RSA public key. */
    private static Map<String, String> encrypt(String text, String publicKey) throws Exception {
        SecureRandom random = new SecureRandom();
        StringBuilder key = new StringBuilder();
        for (int i = 0; i < 8; i++) key.append((char) ('a' + random.nextInt(26)));
        PublicKey pk = KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(Base64.getMimeDecoder().decode(publicKey)));
        Cipher rsa = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        rsa.init(Cipher.ENCRYPT_MODE, pk);
        Map<String, String> m = new LinkedHashMap<>();
        m.put("Key", Base64.getEncoder().encodeToString(rsa.doFinal(key.toString().getBytes(StandardCharsets.UTF_8))));
        m.put("Info", Base64.getEncoder().encodeToString(des(Cipher.ENCRYPT_MODE, key.toString(), text.getBytes(StandardCharsets.UTF_8))));
        return m;
    }

    static byte[] des(int mode, String key, byte[] data) throws Exception {
        Cipher des = Cipher.getInstance("DES/CBC/PKCS5Padding");
        des.init(mode, SecretKeyFactory.getInstance("DES").generateSecret(new DESKeySpec(key.getBytes(StandardCharsets.UTF_8))),
                new IvParameterSpec(IV.getBytes(StandardCharsets.UTF_8)));
        return des.doFinal(data);
    }

    /** The course zip: one folder <id>/ with the pages, sounds and translations, stored encrypted. */
    @SuppressWarnings("unchecked")
    private static byte[] zip(String id, Map<String, Object> course) throws Exception {
        String pchkey = "kingsoftdiandu01";
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        List<Object> translations = new ArrayList<>();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            List<Object> pages = (List<Object>) course.get("pages");
            for (int p = 0; p < pages.size(); p++) {
                String folder = id + "/" + String.format("page%03d/", p + 1);
                List<Map<String, Object>> spots = (List<Map<String, Object>>) pages.get(p);
                StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<buttons>\n");
                List<Object> recite = new ArrayList<>();
                for (int i = 0; i < spots.size(); i++) {
                    Map<String, Object> s = spots.get(i);
                    String sound = String.format("sound/p%03d_%02d.wav", p + 1, i + 1);
                    xml.append("<button id=\"").append(i + 1).append("\"><width>").append(num(s, "w")).append("</width><height>")
                            .append(num(s, "h")).append("</height><x>").append(num(s, "x")).append("</x><y>").append(num(s, "y"))
                            .append("</y><soundpath>").append(sound).append("</soundpath></button>\n");
                    put(zip, id + "/" + sound, tone(i + p + 1), pchkey);
                    Map<String, Object> t = new LinkedHashMap<>();
                    t.put("chineseText", s.get("zh"));
                    recite.add(t);
                }
                put(zip, folder + "DialogButtonConfig.xml", xml.append("</buttons>\n").toString().getBytes(StandardCharsets.UTF_8), pchkey);
                put(zip, folder + "bg.jpg", picture(spots, p), pchkey);
                Map<String, Object> page = new LinkedHashMap<>();
                page.put("page", p + 1);
                page.put("reciteTranslates", recite);
                translations.add(page);
            }
            zip.putNextEntry(entry(id + "/reciteTranslate.json"));
            zip.write(new Gson().toJson(translations).getBytes(StandardCharsets.UTF_8));
        }
        return bytes.toByteArray();
    }

    /** An entry with a fixed time, so the same course makes the same zip (its MD5 is given first). */
    private static ZipEntry entry(String name) {
        ZipEntry e = new ZipEntry(name);
        e.setTime(315532800000L);
        return e;
    }

    private static int num(Map<String, Object> m, String key) {
        return ((Number) m.get(key)).intValue();
    }

    /** One file as FragmentEncry reads it: <md5 of name> with its head blanked, and its key file. */
    private static void put(ZipOutputStream zip, String path, byte[] data, String pchkey) throws Exception {
        int slash = path.lastIndexOf('/');
        String folder = path.substring(0, slash + 1);
        String md5Name = hex(path.substring(slash + 1).toLowerCase());
        int head = Math.min(HEAD, data.length);
        byte[] body = data.clone();
        java.util.Arrays.fill(body, 0, head, (byte) 0);
        zip.putNextEntry(entry(folder + md5Name));
        zip.write(body);
        zip.putNextEntry(entry(folder + hex(md5Name + ".acf")));
        zip.write(des(Cipher.ENCRYPT_MODE, pchkey, java.util.Arrays.copyOf(data, head)));
    }

    /** The page picture: a coloured page with each hot spot drawn where the config puts it. */
    private static byte[] picture(List<Map<String, Object>> spots, int page) throws Exception {
        BufferedImage img = new BufferedImage(PAGE_W, PAGE_H, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(new Color(255, 250 - page * 30, 200));
        g.fillRect(0, 0, PAGE_W, PAGE_H);
        g.setColor(new Color(40, 90, 200));
        for (Map<String, Object> s : spots) {
            g.fillRect(num(s, "x") * PAGE_W / 747, num(s, "y") * PAGE_H / 1046, num(s, "w") * PAGE_W / 747, num(s, "h") * PAGE_H / 1046);
        }
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "jpg", out);
        return out.toByteArray();
    }

    /** A sentence's sound: a tenth of a second of an 8 kHz 8-bit tone (WAV), its pitch by sentence. */
    private static byte[] tone(int pitch) {
        int n = 800;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        java.nio.ByteBuffer h = java.nio.ByteBuffer.allocate(44).order(java.nio.ByteOrder.LITTLE_ENDIAN);
        h.put("RIFF".getBytes(StandardCharsets.US_ASCII)).putInt(36 + n).put("WAVEfmt ".getBytes(StandardCharsets.US_ASCII))
                .putInt(16).putShort((short) 1).putShort((short) 1).putInt(8000).putInt(8000).putShort((short) 1).putShort((short) 8)
                .put("data".getBytes(StandardCharsets.US_ASCII)).putInt(n);
        out.write(h.array(), 0, 44);
        for (int i = 0; i < n; i++) out.write((int) (128 + 60 * Math.sin(i * pitch * 0.1)));
        return out.toByteArray();
    }

    private static String hex(String text) throws Exception {
        return md5(text.getBytes(StandardCharsets.UTF_8));
    }

    private static String md5(byte[] data) throws Exception {
        StringBuilder sb = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest(data)) sb.append(String.format("%02x", b & 0xff));
        return sb.toString();
    }
}
