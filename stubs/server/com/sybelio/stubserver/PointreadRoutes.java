/* Endpoints of the stand-in back end (stubs/server) that part "pointread" needs: the point-read
 * shelf, books by id, adding a book to the shelf, a book's detail and functions, the add-book
 * filter (grades, publishers) and book list, a book's products, recommendations and orders, and
 * a book's word list, and a book's lessons, new words and walkman tracks (lists of audio), and a
 * book's pages for the reader (its "zip", a file of stubs/server/data, with its "zip_md5"). Catalogue content comes from stubs/server/data/pointread.json; what a user
 * does lives in the Store: "pointread_shelves" (user key -> list of book ids, in the order added)
 * and the web part's "orders" (order id -> {user, product_id, name, price, type, isPay}; unpaid until
 * a test's own call sets isPay), the one table of orders that the pages' payOrder confirms. A user is found by the session_key a request carries ("users" table), else the
 * session_key itself is the key. */
package com.sybelio.stubserver;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class PointreadRoutes {

    static void register(final StubServer server) {
        final Store store = server.store;

        server.route("/v1/parent/selfstudy/piclisten/book/shelf.vpage", req -> {
            Map<String, Object> data = catalogue();
            List<Object> books = new ArrayList<>();
            for (Object id : shelf(store, req)) {
                Map<String, Object> book = book(String.valueOf(id));
                if (book != null) books.add(listed(store, req, book));
            }
            return StubServer.ok("book_list", books, "banners", data.get("banners"),
                    "head_title", data.get("head_title"), "sub_title", data.get("sub_title"),
                    "footer_text", data.get("footer_text"), "footer_link", data.get("footer_link"),
                    "purchase_text", data.get("purchase_text"), "tip", "");
        });

        server.route("/v3/parent/selfstudy/book/list.vpage", req -> {
            List<Object> books = new ArrayList<>();
            for (Object id : new Gson().fromJson(req.param("book_ids", "[]"), List.class)) {
                Map<String, Object> book = book(String.valueOf(id));
                if (book != null) books.add(listed(store, req, book));
            }
            return StubServer.ok("book_list", books, "banners", catalogue().get("banners"));
        });

        server.route("/v3/parent/selfstudy/book_shelf/add.vpage", req -> {
            String bookId = req.param("book_id");
            if (book(bookId) == null) return StubServer.error(404, "教材不存在");
            List<Object> shelf = shelf(store, req);
            if (!shelf.contains(bookId)) shelf.add(bookId);
            return StubServer.ok();
        });

        server.route("/v3/parent/selfstudy/book/detail.vpage", req -> {
            Map<String, Object> book = book(req.param("book_id"));
            if (book == null) return StubServer.error(404, "教材不存在");
            String status = status(store, req, book);
            boolean added = shelf(store, req).contains(book.get("book_id"));
            List<Object> body = new ArrayList<>();
            for (Object key : list(book.get("functions"))) {
                Map<String, Object> f = new LinkedHashMap<>();
                f.put("function_type", "NATIVE");
                f.put("function_key", key);
                f.put("status", status);
                f.put("purchase_text", catalogue().get("purchase_text"));
                if ("PIC_LISTEN".equals(key) && book.get("zip") != null) { // the book's pages for the reader
                    f.put("zip_url", server.baseUrl() + "/pointread/zip?book_id=" + book.get("book_id"));
                    f.put("zip_md5", book.get("zip_md5"));
                }
                body.add(f);
            }
            Map<String, Object> detail = new LinkedHashMap<>();
            detail.put("status", status);
            detail.put("already_added", added);
            detail.put("publisher", book.get("publisher"));
            detail.put("short_publisher", book.get("short_publisher"));
            Map<String, Object> sdk = new LinkedHashMap<>();
            sdk.put("sdk", book.get("sdk"));
            sdk.put("sdk_book_id", book.get("sdk_book_id"));
            return StubServer.ok("book_name", book.get("book_cname"), "publisher", book.get("publisher"),
                    "already_added", added, "detail", detail,
                    "head", body.isEmpty() ? null : body.get(0), "body", body, "piclisten_info", sdk);
        });

        server.route("/pointread/zip", req -> {
            Map<String, Object> book = book(req.param("book_id"));
            if (book == null || book.get("zip") == null) return StubServer.error(404, "教材不存在");
            return StubServer.dataFile(String.valueOf(book.get("zip")));
        });

        server.route("/v3/parent/selfstudy/clazz_publisher.vpage", req -> {
            Map<String, Object> data = catalogue();
            return StubServer.ok("clazz_level_list", data.get("clazz_level_list"),
                    "student_clazz_level", data.get("student_clazz_level"), "current_term", "1");
        });

        server.route("/v2/parent/selfstudy/series_book.vpage", req -> {
            String level = req.param("clazz_level", "");
            String publisher = req.param("publisher_id", "");
            List<Object> recommend = new ArrayList<>();
            List<Object> books = new ArrayList<>();
            for (Object o : list(catalogue().get("books"))) {
                Map<String, Object> book = map(o);
                if (!level.isEmpty() && !level.equals(String.valueOf(((Number) book.get("clazz_level")).intValue()))) continue;
                if (!publisher.isEmpty() && !publisher.equals(book.get("publisher_id"))) continue;
                Map<String, Object> item = listed(store, req, book);
                item.put("already_added", shelf(store, req).contains(book.get("book_id")));
                (Boolean.TRUE.equals(book.get("recommend")) ? recommend : books).add(item);
            }
            return StubServer.ok("success", true, "clazz_level", level, "recommend_book_list", recommend, "book_list", books);
        });

        server.route("/v3/parent/selfstudy/book/product_info.vpage", req -> {
            Map<String, Object> book = book(req.param("book_id"));
            List<Object> products = new ArrayList<>();
            if (book != null) {
                for (Object id : list(book.get("products"))) products.add(product(store, req, String.valueOf(id)));
            }
            return StubServer.ok("success", book != null, "products", products);
        });

        server.route("/v3/parent/selfstudy/book/recommend.vpage", req -> {
            List<Object> products = new ArrayList<>();
            for (String id : req.param("product_ids", "").split(",")) {
                Map<String, Object> p = productDef(id);
                if (p == null) continue;
                for (Object r : list(p.get("recommend"))) products.add(product(store, req, String.valueOf(r)));
            }
            return StubServer.ok("success", true, "products", products);
        });

        server.route("/v3/parent/selfstudy/book/createorder.vpage", req -> {
            String productId = req.param("product_id", "");
            Map<String, Object> product = productDef(productId);
            if (product == null) return StubServer.error(404, "商品不存在");
            String id = String.valueOf(store.nextId());
            Map<String, Object> order = new LinkedHashMap<>();
            order.put("user", userKey(store, req));
            order.put("product_id", productId);
            order.put("refer", req.param("refer", ""));
            order.put("name", product.get("name"));
            order.put("price", product.get("price"));
            order.put("type", product.get("type"));
            order.put("isPay", false);
            store.table("orders").put(id, order);
            return StubServer.ok("pay_url", server.baseUrl() + "/view/mobile/parent/payment/index.vpage?order_id=" + id);
        });

        server.route("/v1/parent/selfstudy/piclisten/book/word/list.vpage", req -> {
            Map<String, Object> book = book(req.param("book_id"));
            if (book == null) return StubServer.error(404, "教材不存在");
            Map<String, Object> words = new LinkedHashMap<>();
            words.put("book_id", book.get("book_id"));
            words.put("group_flag", false);
            words.put("unit_list", book.get("units"));
            return StubServer.ok("user_books", words);
        });

        audioList(server, "/v1/parent/selfstudy/textread/paragraph/list.vpage", "lessons");
        audioList(server, "/v1/parent/selfstudy/textread/word/list.vpage", "new_words");
        audioList(server, "/v1/parent/selfloadbook.vpage", "tracks");
    }

    private static void audioList(StubServer server, String path, final String field) {
        server.route(path, req -> {
            Map<String, Object> book = book(req.param("book_id"));
            if (book == null) return StubServer.error(404, "教材不存在");
            return StubServer.ok("items", list(book.get(field)));
        });
    }

    private static String userKey(Store store, StubServer.Request req) {
        String session = req.param("session_key", "");
        for (Map.Entry<String, Object> e : store.table("users").entrySet()) {
            if (session.equals(map(e.getValue()).get("session_key"))) return e.getKey();
        }
        return session;
    }

    @SuppressWarnings("unchecked")
    private static List<Object> shelf(Store store, StubServer.Request req) {
        Map<String, Object> shelves = store.table("pointread_shelves");
        String key = userKey(store, req);
        synchronized (shelves) {
            Object s = shelves.get(key);
            if (s == null) {
                s = new ArrayList<Object>();
                shelves.put(key, s);
            }
            return (List<Object>) s;
        }
    }

    /** purchased when one of the book's products is paid by this user, free or not_purchased. */
    private static String status(Store store, StubServer.Request req, Map<String, Object> book) {
        if (Boolean.TRUE.equals(book.get("free"))) return "free";
        for (Object id : list(book.get("products"))) {
            if (paid(store, req, String.valueOf(id))) return "purchased";
        }
        return "not_purchased";
    }

    private static boolean paid(Store store, StubServer.Request req, String productId) {
        String user = userKey(store, req);
        for (Object o : store.values("orders")) {
            Map<String, Object> order = map(o);
            if (user.equals(order.get("user")) && productId.equals(order.get("product_id"))
                    && Boolean.TRUE.equals(order.get("isPay"))) return true;
        }
        return false;
    }

    private static Map<String, Object> listed(Store store, StubServer.Request req, Map<String, Object> book) {
        Map<String, Object> item = new LinkedHashMap<>(book);
        item.remove("units");
        item.remove("functions");
        item.put("status", status(store, req, book));
        return item;
    }

    private static Map<String, Object> product(Store store, StubServer.Request req, String id) {
        Map<String, Object> p = new LinkedHashMap<>(productDef(id));
        p.remove("recommend");
        p.put("status", paid(store, req, id) ? "purchased" : "not_purchased");
        return p;
    }

    private static Map<String, Object> productDef(String id) throws RuntimeException {
        for (Object o : list(catalogue().get("products"))) {
            if (id.equals(map(o).get("id"))) return map(o);
        }
        return null;
    }

    private static Map<String, Object> book(String id) {
        for (Object o : list(catalogue().get("books"))) {
            if (map(o).get("book_id").equals(id)) return map(o);
        }
        return null;
    }

    private static Map<String, Object> cached;

    static synchronized Map<String, Object> catalogue() {
        if (cached == null) {
            try {
                cached = StubServer.dataJson("pointread.json");
            } catch (java.io.IOException e) {
                throw new IllegalStateException(e);
            }
        }
        return cached;
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> map(Object o) {
        return (Map<String, Object>) o;
    }

    @SuppressWarnings("unchecked")
    private static List<Object> list(Object o) {
        return o == null ? new ArrayList<Object>() : (List<Object>) o;
    }

    private PointreadRoutes() {
    }
}
