/* Endpoints of the stand-in back end (stubs/server) that part "web" needs: the result of a pay
 * order. Orders live in the Store table "orders": order id (String) -> {isPay (boolean), type
 * (the product type), content, button, url}. Nothing here pays an order: an order stays unpaid
 * until a test's own call sets its isPay. */
package com.sybelio.stubserver;

import java.util.Map;

final class WebRoutes {
    static void register(StubServer server) {
        final Store store = server.store;

        server.route("/v1/parent/order/orderTail.vpage", req -> {
            Object o = store.table("orders").get(req.param("oid", ""));
            if (!(o instanceof Map)) {
                return StubServer.error(30040, "订单不存在");
            }
            Map<?, ?> order = (Map<?, ?>) o;
            boolean paid = Boolean.TRUE.equals(order.get("isPay"));
            return StubServer.ok("isPay", paid,
                    "type", order.get("type") != null ? order.get("type") : req.param("orderProductType", ""),
                    "content", paid ? "支付成功" : "订单未支付",
                    "button", paid ? "返回" : "重新支付",
                    "url", order.get("url"));
        });
    }

    private WebRoutes() {
    }
}
