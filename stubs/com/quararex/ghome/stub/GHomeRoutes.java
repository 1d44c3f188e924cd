/*
 * Stand-in for the GHome channel paths of the GamePlus server (Config.DOMAIN): added to the GamePlus
 * stand-in (com.nornetia.gameplus.stub.GamePlusServer). Third-party login turns a YYH account token
 * into a GamePlus user (GamePlusServer.thirdUser) and ticket (the device id travels 3DES-encrypted with the session key); orders
 * are taken for the products of GamePlusServer.PRODUCTS, answered with that product's cashier ware id and price, and stored
 * with the cashier app id and key they are to be paid with; order status answers unpaid
 * ("0") unless a test calls setPaid(true).
 */
package com.quararex.ghome.stub;

import com.nornetia.gameplus.stub.GamePlusServer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONObject;

public class GHomeRoutes {
    /** Orders as posted, with the server's order_id added. */
    public final List<Map<String, String>> orders = Collections.synchronizedList(new ArrayList<Map<String, String>>());
    /** GamePlus user ids by YYH account token. */
    public final Map<String, String> users = new ConcurrentHashMap<String, String>();
    /** When set, the users logging in must first enter an activation code. */
    public volatile boolean activation;
    private volatile boolean paid;
    private final AtomicInteger nextId = new AtomicInteger(50000);

    public GHomeRoutes(final GamePlusServer server, final String payAppId, final String payAppKey) {
        server.addRoute("/v1/gchannel/third/account/user", new GamePlusServer.Route() {
            public String handle(GamePlusServer.Request req) throws Exception {
                String token = req.query.get("token");
                if (req.session == null) {
                    return GamePlusServer.err("18", "token无效，请重新握手");
                }
                String device = GamePlusServer.parseForm(GamePlusServer.des3(req.query.get("cipher"), req.session.key, false)).get("deviceid");
                if (token == null || token.length() == 0 || device == null) {
                    return GamePlusServer.err("2", "账号验证失败");
                }
                String[] user = server.thirdUser("yyh:" + token, activation);
                users.put(token, user[0]);
                req.session.userid = user[0];
                return GamePlusServer.ok(new JSONObject().put("ticket", GamePlusServer.md5(token + device).substring(0, 24))
                        .put("activation", user[1]).put("user_id", user[0]).toString());
            }
        });
        server.addRoute("/v1/gchannel/third/pay/order", new GamePlusServer.Route() {
            public String handle(GamePlusServer.Request req) throws Exception {
                Map<String, String> order = req.params;
                String[] product = null;
                for (String[] p : GamePlusServer.PRODUCTS) {
                    product = p[0].equals(order.get("productid")) ? p : product;
                }
                if (product == null || order.get("gameorder") == null) {
                    return GamePlusServer.err("3", "参数错误");
                }
                String id = String.valueOf(nextId.incrementAndGet());
                order.put("order_id", id);
                orders.add(order);
                // money is the cashier's price, in fen; the product list gives yuan
                return GamePlusServer.ok(new JSONObject().put("gorder_id", "G" + id)
                        .put("money", String.valueOf(Integer.parseInt(product[2]) * 100)).put("waresid", product[3])
                        .put("order_id", id).put("payAppKey", payAppKey).put("payAppId", payAppId).toString());
            }
        });
        server.addRoute("/v1/gchannel/pay/orderstatus", new GamePlusServer.Route() {
            public String handle(GamePlusServer.Request req) throws Exception {
                for (Map<String, String> order : orders) {
                    if (order.get("order_id").equals(req.query.get("orderid"))) {
                        return GamePlusServer.ok(new JSONObject().put("status", paid ? "1" : "0").toString());
                    }
                }
                return GamePlusServer.err("4", "订单不存在");
            }
        });
    }

    /** Only for tests: the orders count as paid. */
    public void setPaid(boolean paid) {
        this.paid = paid;
    }
}
