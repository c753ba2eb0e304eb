// Stand-in of the app's backend for tests: the pos_print/v1 paths and the currency services (start: java stubserver.StubServer [port]).
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import javax.imageio.ImageIO;

import static stubserver.Db.arr;
import static stubserver.Db.d;
import static stubserver.Db.day;
import static stubserver.Db.i;
import static stubserver.Db.prims;
import static stubserver.Db.s;

/**
 * Serves each backend path from in-memory state only: the Db tables, sessions, password hashes,
 * verify tokens and image bytes live in this object and are gone when it is. call() first answers
 * the paths that need no login. It then resolves the token to a user, checking account expiry on
 * every path but logout. After that it dispatches the named paths, and finally any insert_,
 * update_ or delete_ path whose noun is in TABLES. Failures are thrown as Db.Fail with an HTTP
 * status, and every row is scoped by the caller's tuser_id.
 */
final class Api {
    static final class Req {
        String token;
        JsonElement body;
        String fileName;
        byte[] file;
        Map<String, String> query = new HashMap<>();
    }

    private static final Pattern CRUD = Pattern.compile("(insert|update|delete)_(.+)");
    /** path noun -> table, id field, image field */
    private static final Map<String, String[]> TABLES = new HashMap<>();
    private static final String[] SYNCED = {"shops", "branches", "products", "floors", "tables", "offers", "discounts",
            "taxes", "gsts", "customers", "categories", "sub_categories"};
    private static final String[] FIXED = {"modules", "departments", "units", "user_roles"};
    private static final String[] USER_FIELDS = {"email", "mobile", "country_code", "user_name", "first_name", "last_name",
            "branch_id", "role_id", "dept_id", "floor_id"};
    private static final String[] PAY_FIELDS = {"txn_id", "amount", "extension_days", "payment_mode", "status"};
    private static final String[] PLAN_FIELDS = {"setting_id", "tuser_id", "plan_type", "modules", "user_roles",
            "subscription_type", "created_at", "promo_id", "txn_id", "amount", "extension_days", "payment_mode", "status"};
    private static final String[] CAT_MIRROR = {"cat_name", "other_ln_name", "cat_image", "gst_id", "tax_id", "price_include"};

    static {
        put("category", "categories", "cat_id", "cat_image");
        put("sub_category", "sub_categories", "scat_id", "cat_image");
        put("product", "products", "product_id", "product_image");
        put("offer", "offers", "offer_id", "offer_image");
        put("discount", "discounts", "discount_id", null);
        put("tax", "taxes", "tax_id", null);
        put("gst", "gsts", "gst_id", null);
        put("customer", "customers", "customer_id", null);
        put("supplier", "suppliers", "supplier_id", null);
        put("branch", "branches", "branch_id", null);
        put("branch_details", "branches", "branch_id", null);
        put("floor", "floors", "floor_id", null);
        put("table", "tables", "table_id", null);
        put("expense", "expenses", "expense_id", null);
    }

    private static void put(String noun, String table, String id, String image) {
        TABLES.put(noun, new String[]{table, id, image});
    }

    final Db db = new Db();
    final Map<String, byte[]> images = new HashMap<>();
    private final StubServer srv;
    private final JsonObject data;
    final JsonObject cfg;
    private final Map<String, Integer> sessions = new HashMap<>();
    private final Map<Integer, String> passwords = new HashMap<>();
    private final Map<String, Integer> verifyTokens = new HashMap<>();
    private final SecureRandom random = new SecureRandom();

    Api(StubServer srv, JsonObject data) {
        this.srv = srv;
        this.data = data;
        this.cfg = data.getAsJsonObject("config");
        for (String k : new String[]{"modules", "user_roles", "departments", "units", "expense_categories"})
            for (JsonElement e : data.getAsJsonArray(k)) {
                JsonObject o = e.getAsJsonObject();
                if (!o.has("active")) o.addProperty("active", 1);
                if (!o.has("created_at")) o.addProperty("created_at", "2024-01-01 00:00:00");
                if (!o.has("updated_at")) o.addProperty("updated_at", s(o, "created_at"));
            }
        for (JsonElement e : data.getAsJsonArray("modules")) {
            JsonObject m = e.getAsJsonObject();
            String path = "uploads/modules/module_" + i(m, "module_id") + ".png";
            m.addProperty("description", s(m, "module_name").toLowerCase());
            m.addProperty("module_image", path);
            images.put(path, placeholder(i(m, "module_id") / 24f));
        }
    }

    JsonObject call(String p, Req r) {
        JsonObject b = r.body != null && r.body.isJsonObject() ? r.body.getAsJsonObject() : new JsonObject();
        switch (p) {
            case "get_web_config": return ok("Config", config());
            case "register": return register(b);
            case "login": return login(b);
            case "send_verify_mail": return sendVerify(r.query.containsKey("email") ? r.query.get("email") : "");
            case "send_forget_mail": return forget(b);
            case "logout_from_all": return logoutAll(b);
            case "insert_setting": return insertSetting(b);
            case "insert_customer_payment": return payment(b);
            case "get_check_promo_code": return checkPromo(b);
            default:
        }
        JsonObject me = auth(r.token, !p.equals("logout"));
        int t = i(me, "tuser_id");
        switch (p) {
            case "logout":
                sessions.remove(r.token);
                return ok("Logged out", pubUser(me, null));
            case "check_session":
                if (i(b, "user_id") != 0 && i(b, "user_id") != i(me, "user_id")) throw new Db.Fail(401, "Access denied");
                return ok("Session is active", pubUser(me, r.token));
            case "get_sync": return sync(me, r.token, b);
            case "create_user": return createUser(me, b);
            case "update_user": return updateUser(me, r.token, b);
            case "delete_user": return deleteUser(me, b);
            case "change_password_by_admin": return changePassword(me, b);
            case "update_setting": return updateSetting(t, b);
            case "update_floor_user_log": return floorLog(me, b);
            case "insert_shop_main_branch": return shop(true, me, b, r);
            case "update_shop_main_branch": return shop(false, me, b, r);
            case "sale_order_sync": return orderSync(t, r.body);
            case "get_sale_order_all": return orderList(t, b);
            case "sale_order_update": return orderUpdate(t, b);
            case "delete_payment": return deletePayment(t, b);
            case "get_pre_close_sale": return list("Orders to close", withCustomers(t, preClose(t, b)));
            case "insert_close_sale": return closeSale(t, b);
            case "product_wise_report": return report("product", t, b);
            case "category_wise_report": return report("category", t, b);
            case "cashier_wise_report": return report("cashier", t, b);
            case "insert_stock_transaction": return stock(me, b);
            case "get_stock_list": return result(filter(t, "stock", b, null, null, null));
            case "get_stock_transaction_list":
                return result(filter(t, "stock_transactions", b, "created_at", s(b, "filter_from_date"), s(b, "filter_to_date")));
            case "get_supplier_list": return result(filter(t, "suppliers", new JsonObject(), null, null, null));
            case "insert_expense_multiple": return expenses(t, r.body);
            case "get_expense_all": return list("Expenses", withUnits(filter(t, "expenses", b, "expense_date", s(b, "from_date"), s(b, "to_date"))));
            case "get_expense_cat_all": return ok("Expense categories", data.getAsJsonArray("expense_categories"));
            case "insert_money_exchange_order": return exchange(me, b);
            case "get_money_exchange_order_all": return exchangeList(t, b);
            default:
        }
        Matcher m = CRUD.matcher(p);
        if (m.matches() && TABLES.containsKey(m.group(2))) return ok("Saved", crud(m.group(1), TABLES.get(m.group(2)), b, r, t));
        throw new Db.Fail(404, "Unknown path " + p);
    }

    static JsonObject ok(String message, JsonElement data) {
        JsonObject o = new JsonObject();
        o.addProperty("error", false);
        o.addProperty("message", message);
        o.add("data", data);
        return o;
    }

    private static JsonObject list(String message, List<JsonObject> rows) {
        JsonArray a = new JsonArray();
        for (JsonObject r : rows) a.add(r);
        return ok(message, a);
    }

    private static JsonObject result(List<JsonObject> rows) {
        JsonObject o = list("List", rows);
        o.add("result", o.get("data"));
        return o;
    }

    private JsonObject config() {
        JsonObject c = new JsonObject();
        for (Map.Entry<String, JsonElement> e : cfg.entrySet())
            if (e.getValue().isJsonPrimitive()) c.add(e.getKey(), e.getValue());
            else c.addProperty(e.getKey(), e.getValue().toString());
        return c;
    }

    private JsonObject auth(String token, boolean checkExpiry) {
        Integer id = token == null ? null : sessions.get(token);
        JsonObject u = id == null ? null : db.t("users").get(id);
        if (u == null || i(u, "active") != 1) throw new Db.Fail(401, "Access denied");
        if (checkExpiry && expired(i(u, "tuser_id"))) throw new Db.Fail(400, "Account is Expired");
        return u;
    }

    private boolean expired(int tenant) {
        return db.now().compareTo(s(db.t("users").get(tenant), "valid_till")) > 0;
    }

    private JsonObject byName(String name) {
        for (JsonObject u : db.t("users").values())
            if (i(u, "active") == 1 && s(u, "user_name").equalsIgnoreCase(name)) return u;
        return null;
    }

    private JsonObject owner(int tenant) {
        JsonObject o = db.t("users").get(tenant);
        if (o == null || i(o, "tuser_id") != tenant) throw new Db.Fail(400, "Account not found");
        return o;
    }

    private JsonObject settingsOf(int tenant) {
        List<JsonObject> l = db.rows("settings", tenant);
        return l.isEmpty() ? null : l.get(0);
    }

    /** The user as the app reads it; with a token also its session and the tenant's settings. */
    private JsonObject pubUser(JsonObject u, String token) {
        int id = i(u, "user_id");
        JsonObject o = u.deepCopy();
        o.addProperty("password", "");
        o.addProperty("session", token == null ? "" : token);
        o.addProperty("valid_till", s(db.t("users").get(i(u, "tuser_id")), "valid_till"));
        o.addProperty("active_login", sessions.containsValue(id) ? "1" : "0");
        String last = "";
        for (JsonObject so : db.rows("orders", i(u, "tuser_id")))
            if (i(so, "user_id") == id && receiptNo(s(so, "receipt_id")) > receiptNo(last)) last = s(so, "receipt_id");
        o.addProperty("last_receipt_id", last);
        JsonObject st = settingsOf(i(u, "tuser_id"));
        if (token != null && st != null) o.add("settings", st.deepCopy());
        return o;
    }

    private static int receiptNo(String r) {
        try {
            return Integer.parseInt(r.substring(r.lastIndexOf('-') + 1).trim());
        } catch (RuntimeException e) {
            return 0;
        }
    }

    private JsonObject newUser(JsonObject b) {
        String name = s(b, "user_name").trim();
        if (name.isEmpty() || s(b, "password").isEmpty()) throw new Db.Fail(400, "User name and password are required");
        if (byName(name) != null) throw new Db.Fail(400, "User name already exists");
        JsonObject u = new JsonObject();
        for (String k : USER_FIELDS) if (b.has(k) && b.get(k).isJsonPrimitive()) u.add(k, b.get(k));
        u.addProperty("user_name", name);
        u.addProperty("active", 1);
        db.insert("users", "user_id", u);
        setPassword(i(u, "user_id"), s(b, "password"));
        return u;
    }

    private JsonObject register(JsonObject b) {
        if (!s(b, "email").contains("@")) throw new Db.Fail(400, "A valid e-mail is required");
        JsonObject u = newUser(b);
        u.addProperty("tuser_id", i(u, "user_id"));
        u.addProperty("role_id", 1);
        u.addProperty("receipt_uid", 1);
        u.addProperty("verified", 0);
        u.addProperty("valid_till", db.plusDays(db.now(), cfg.get("free_subscription_days").getAsInt()));
        mailVerify(u);
        return ok("Account created. Open the link in the mail sent to " + s(u, "email") + " to verify it.", pubUser(u, null));
    }

    private JsonObject login(JsonObject b) {
        JsonObject u = byName(s(b, "user_name").trim());
        if (u == null || !checkPassword(i(u, "user_id"), s(b, "password").trim()))
            throw new Db.Fail(400, "Invalid user name or password");
        if (i(u, "verified") != 1) throw new Db.Fail(400, "Your Account is Not Verified");
        if (expired(i(u, "tuser_id"))) throw new Db.Fail(400, "Account is Expired");
        if (sessions.containsValue(i(u, "user_id"))) throw new Db.Fail(400, "This user Already login on other device");
        String token = token();
        sessions.put(token, i(u, "user_id"));
        return ok("Login successful", pubUser(u, token));
    }

    private JsonObject logoutAll(JsonObject b) {
        JsonObject u = byName(s(b, "user_name").trim());
        if (u == null) throw new Db.Fail(400, "User not found");
        sessions.values().removeIf(id -> id == i(u, "user_id"));
        return ok("Logged out from all devices", pubUser(u, null));
    }

    private List<JsonObject> byEmail(String email, boolean unverifiedOnly) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject u : db.t("users").values())
            if (i(u, "active") == 1 && !email.trim().isEmpty() && s(u, "email").equalsIgnoreCase(email.trim())
                    && (!unverifiedOnly || i(u, "verified") == 0)) l.add(u);
        return l;
    }

    private JsonObject sendVerify(String email) {
        List<JsonObject> l = byEmail(email, true);
        if (l.isEmpty()) throw new Db.Fail(400, "No unverified account with this e-mail");
        for (JsonObject u : l) mailVerify(u);
        return ok("Verification mail sent to " + email, pubUser(l.get(0), null));
    }

    private void mailVerify(JsonObject u) {
        String tk = token();
        verifyTokens.put(tk, i(u, "user_id"));
        srv.mail(s(u, "email"), "Verify your account", "Hello " + s(u, "first_name") + ",\nopen this link to verify the account "
                + s(u, "user_name") + ":\n" + srv.url() + "pos_print/v1/verify_account?token=" + tk + "\n");
    }

    /** The page behind the mailed link; null when the link is not valid. */
    String verify(String token) {
        Integer id = token == null ? null : verifyTokens.remove(token);
        JsonObject u = id == null ? null : db.t("users").get(id);
        if (u == null) return null;
        u.addProperty("verified", 1);
        u.addProperty("updated_at", db.now());
        return "The account " + s(u, "user_name") + " is verified. You can log in now.";
    }

    private JsonObject forget(JsonObject b) {
        List<JsonObject> l = byEmail(s(b, "email"), false);
        if (l.isEmpty()) throw new Db.Fail(400, "No account with this e-mail");
        for (JsonObject u : l) {
            String pw = token().substring(0, 8);
            setPassword(i(u, "user_id"), pw);
            srv.mail(s(u, "email"), "Your new password", "Hello " + s(u, "first_name") + ",\nthe new password of the user name "
                    + s(u, "user_name") + " is: " + pw + "\n");
        }
        return ok("A new password was sent to " + s(b, "email"), pubUser(l.get(0), null));
    }

    private void admin(JsonObject me) {
        if (i(me, "role_id") > 2 && i(me, "user_id") != i(me, "tuser_id")) throw new Db.Fail(400, "Only an admin can do this");
    }

    private JsonObject tenantUser(int t, JsonObject b) {
        JsonObject u = db.find("users", i(b, "user_id"), t);
        if (u == null) throw new Db.Fail(400, "User not found");
        return u;
    }

    private void checkRole(int t, JsonObject b) {
        JsonObject st = settingsOf(t);
        if (st != null && !Arrays.asList(s(st, "user_roles").split(",")).contains(String.valueOf(i(b, "role_id"))))
            throw new Db.Fail(400, "This role is not part of your plan");
    }

    private JsonObject createUser(JsonObject me, JsonObject b) {
        admin(me);
        int t = i(me, "tuser_id");
        checkRole(t, b);
        int uid = 0;
        for (JsonObject o : db.rows("users", t)) uid = Math.max(uid, i(o, "receipt_uid"));
        JsonObject u = newUser(b);
        u.addProperty("tuser_id", t);
        u.addProperty("receipt_uid", uid + 1);
        u.addProperty("verified", 1);
        return ok("User created", pubUser(u, null));
    }

    private JsonObject updateUser(JsonObject me, String token, JsonObject b) {
        JsonObject u = tenantUser(i(me, "tuser_id"), b);
        if (u != me) admin(me);
        JsonObject other = byName(s(b, "user_name").trim());
        if (other != null && other != u) throw new Db.Fail(400, "User name already exists");
        if (i(b, "role_id") != i(u, "role_id")) checkRole(i(me, "tuser_id"), b);
        for (String k : USER_FIELDS) if (b.has(k) && b.get(k).isJsonPrimitive()) u.add(k, b.get(k));
        u.addProperty("updated_at", db.now());
        return ok("User updated", pubUser(u, u == me ? token : null));
    }

    private JsonObject deleteUser(JsonObject me, JsonObject b) {
        admin(me);
        JsonObject u = tenantUser(i(me, "tuser_id"), b);
        if (u == me || i(u, "user_id") == i(u, "tuser_id")) throw new Db.Fail(400, "This user cannot be deleted");
        u.addProperty("active", 0);
        u.addProperty("updated_at", db.now());
        sessions.values().removeIf(id -> id == i(u, "user_id"));
        return ok("User deleted", pubUser(u, null));
    }

    private JsonObject changePassword(JsonObject me, JsonObject b) {
        admin(me);
        JsonObject u = tenantUser(i(me, "tuser_id"), b);
        if (s(b, "password").isEmpty()) throw new Db.Fail(400, "Password is required");
        setPassword(i(u, "user_id"), s(b, "password"));
        return ok("Password changed", pubUser(u, null));
    }

    private void setPassword(int id, String pw) {
        String salt = token().substring(0, 12);
        passwords.put(id, salt + ":" + hash(salt + pw));
    }

    private boolean checkPassword(int id, String pw) {
        String h = passwords.get(id);
        return h != null && h.substring(h.indexOf(':') + 1).equals(hash(h.substring(0, h.indexOf(':')) + pw));
    }

    private static String hash(String s) {
        try {
            return hex(MessageDigest.getInstance("SHA-256").digest(s.getBytes(StandardCharsets.UTF_8)));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private String token() {
        byte[] b = new byte[16];
        random.nextBytes(b);
        return hex(b);
    }

    private static String hex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte x : bytes) sb.append(String.format("%02x", x));
        return sb.toString();
    }

    private JsonObject insertSetting(JsonObject b) {
        int t = i(b, "tuser_id");
        JsonObject owner = owner(t);
        if (settingsOf(t) != null) throw new Db.Fail(400, "The free plan was already used; choose a paid plan");
        if ("paid".equals(s(b, "subscription_type"))) throw new Db.Fail(400, "A paid plan needs a payment");
        JsonObject st = plan(b, t, "free");
        owner.addProperty("valid_till", db.plusDays(db.now(), cfg.get("free_subscription_days").getAsInt()));
        endSessions(t);
        return ok("Free plan started", st);
    }

    private JsonObject payment(JsonObject b) {
        int t = i(b, "tuser_id");
        JsonObject owner = owner(t);
        int days = i(b, "extension_days");
        JsonElement price = cfg.getAsJsonObject("subscription_amount").get(s(b, "plan_type"));
        price = price == null ? null : price.getAsJsonObject().get(String.valueOf(days));
        if (price == null) throw new Db.Fail(400, "Unknown plan or duration");
        JsonObject promo = db.t("promos").get(i(b, "promo_id"));
        if (promo == null) throw new Db.Fail(400, "Payment not completed");
        if (!promoStatus(promo).equals("VALID")) throw new Db.Fail(400, "Payment not completed: the promo code is " + promoStatus(promo).toLowerCase());
        String cur = s(promo, "currency_code");
        JsonObject p = price.getAsJsonObject();
        double due = p.has(cur) ? d(p, cur) : d(p, "USD") * rate("USD", cur);
        if (d(promo, "value") + 1e-6 < due)
            throw new Db.Fail(400, "Payment not completed: the promo code does not cover " + cur + " " + due);
        promo.addProperty("is_used", 1);
        promo.addProperty("updated_at", db.now());
        JsonObject st = plan(b, t, "paid");
        String from = db.now().compareTo(s(owner, "valid_till")) > 0 ? db.now() : s(owner, "valid_till");
        owner.addProperty("valid_till", db.plusDays(from, days));
        endSessions(t);
        return ok("Payment received, plan active till " + s(owner, "valid_till"), st);
    }

    /** The tenant's settings with the plan's modules and roles from the config; the caller's other settings kept. */
    private JsonObject plan(JsonObject b, int t, String type) {
        String plan = s(b, "plan_type");
        if (!cfg.getAsJsonObject("plan_types").has(plan)) throw new Db.Fail(400, "Unknown plan");
        JsonObject st = settingsOf(t);
        if (st == null) {
            st = prims(b, "setting_id", "created_at");
            st.addProperty("tuser_id", t);
            db.insert("settings", "setting_id", st);
        }
        for (String k : PAY_FIELDS) if (b.has(k) && b.get(k).isJsonPrimitive()) st.add(k, b.get(k));
        st.addProperty("plan_type", plan);
        st.addProperty("modules", cfg.getAsJsonObject("subscription_modules").get(plan).getAsString());
        st.addProperty("user_roles", cfg.getAsJsonObject("subscription_user_roles").get(plan).getAsString());
        st.addProperty("subscription_type", type);
        st.addProperty("promo_id", i(b, "promo_id"));
        st.addProperty("updated_at", db.now());
        return st;
    }

    private void endSessions(int t) {
        sessions.values().removeIf(id -> i(db.t("users").get(id), "tuser_id") == t);
    }

    private JsonObject updateSetting(int t, JsonObject b) {
        JsonObject st = settingsOf(t);
        if (st == null) throw new Db.Fail(400, "Choose a subscription plan first");
        for (Map.Entry<String, JsonElement> e : prims(b, PLAN_FIELDS).entrySet()) st.add(e.getKey(), e.getValue());
        st.addProperty("updated_at", db.now());
        return ok("Settings updated", st);
    }

    void addPromo(String code, String currency, double value) {
        JsonObject p = new JsonObject();
        p.addProperty("promo_code", code);
        p.addProperty("currency_code", currency);
        p.addProperty("value", value);
        p.addProperty("validity", db.plusDays(db.now(), 30));
        p.addProperty("is_used", 0);
        p.addProperty("active", 1);
        db.insert("promos", "promo_id", p);
    }

    private String promoStatus(JsonObject p) {
        return i(p, "is_used") == 1 ? "USED" : db.now().compareTo(s(p, "validity")) > 0 ? "EXPIRED" : "VALID";
    }

    private JsonObject checkPromo(JsonObject b) {
        for (JsonObject p : db.t("promos").values())
            if (s(p, "promo_code").equals(s(b, "promo_code").trim())) {
                JsonObject o = p.deepCopy();
                o.addProperty("promo_status", promoStatus(p));
                return ok("Promo code " + promoStatus(p).toLowerCase(), o);
            }
        throw new Db.Fail(400, "Invalid promo code");
    }

    private JsonObject sync(JsonObject me, String token, JsonObject b) {
        int t = i(me, "tuser_id");
        String since = Db.stamp(s(b, "last_sync_date"));
        JsonObject res = ok("Sync data", pubUser(me, token));
        for (String table : SYNCED) {
            JsonArray a = new JsonArray();
            for (JsonObject r : db.rows(table, t)) if (s(r, "updated_at").compareTo(since) >= 0) a.add(r);
            res.add(table, a);
        }
        JsonArray users = new JsonArray();
        for (JsonObject u : db.rows("users", t)) if (s(u, "updated_at").compareTo(since) >= 0) users.add(pubUser(u, null));
        res.add("users", users);
        for (String k : FIXED) {
            JsonArray a = new JsonArray();
            for (JsonElement e : data.getAsJsonArray(k)) if (s(e.getAsJsonObject(), "updated_at").compareTo(since) >= 0) a.add(e.deepCopy());
            // the app keeps departments per account
            if (k.equals("departments")) for (JsonElement e : a) e.getAsJsonObject().addProperty("tuser_id", t);
            res.add(k, a);
        }
        res.addProperty("last_sync_date", db.now());
        return res;
    }

    private JsonObject crud(String op, String[] m, JsonObject b, Req r, int t) {
        String table = m[0], idf = m[1], img = m[2];
        if (table.equals("expenses") && !op.equals("delete") && d(b, "amount") == 0) throw new Db.Fail(400, "Invalid amount");
        if (table.equals("expenses") && !Db.stamp(s(b, "expense_date")).isEmpty()) b.addProperty("expense_date", Db.stamp(s(b, "expense_date")));
        JsonObject row;
        if (op.equals("insert")) {
            row = prims(b, idf, "created_at", "uploads");
            row.addProperty("tuser_id", t);
            row.addProperty("active", 1);
            db.insert(table, idf, row);
        } else {
            row = db.find(table, i(b, idf), t);
            if (row == null) throw new Db.Fail(400, "Record not found");
            if (op.equals("update")) for (Map.Entry<String, JsonElement> e : prims(b, idf, "tuser_id", "created_at", "uploads").entrySet()) row.add(e.getKey(), e.getValue());
            else row.addProperty("active", 0);
            row.addProperty("updated_at", db.now());
        }
        if (img != null && r != null && r.file != null) row.addProperty(img, saveImage(table, i(row, idf), r));
        else if (img != null && s(row, img).isEmpty()) { // a record sent without an image gets the table's default one
            row.addProperty(img, "uploads/" + table + "_default.png");
            images.computeIfAbsent(s(row, img), k -> placeholder(0.1f));
        }
        if (table.equals("categories") && !op.equals("delete")) {
            // a category's first sub-category mirrors it, as the app keeps it locally
            JsonObject sub = null;
            for (JsonObject sc : db.rows("sub_categories", t)) if (i(sc, "cat_id") == i(row, idf) && sub == null) sub = sc;
            if (sub == null && op.equals("insert")) {
                sub = new JsonObject();
                sub.addProperty("tuser_id", t);
                sub.addProperty("cat_id", i(row, idf));
                sub.addProperty("active", 1);
                db.insert("sub_categories", "scat_id", sub);
            }
            if (sub != null) for (String k : CAT_MIRROR) if (row.has(k)) sub.add(k, row.get(k));
            if (sub != null) sub.addProperty("updated_at", db.now());
        }
        if (!table.equals("categories")) return row;
        JsonObject out = row.deepCopy();
        JsonArray subs = new JsonArray();
        for (JsonObject sc : db.rows("sub_categories", t)) if (i(sc, "cat_id") == i(row, idf)) subs.add(sc);
        out.add("sub_categories", subs);
        return out;
    }

    private String saveImage(String table, int id, Req r) {
        String n = r.fileName == null ? "" : r.fileName.toLowerCase();
        String path = "uploads/" + table + "_" + id + "_" + db.nextId("images") + (n.contains(".") ? n.substring(n.lastIndexOf('.')) : ".png");
        images.put(path, r.file);
        return path;
    }

    private static byte[] placeholder(float hue) {
        BufferedImage img = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        int c = java.awt.Color.HSBtoRGB(hue, 0.6f, 0.8f);
        for (int x = 0; x < 64; x++) for (int y = 0; y < 64; y++) img.setRGB(x, y, c);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(img, "png", out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }

    private JsonObject shop(boolean insert, JsonObject me, JsonObject b, Req r) {
        int t = i(me, "tuser_id");
        if (s(b, "shop_name").trim().isEmpty() || s(b, "branch_name").trim().isEmpty())
            throw new Db.Fail(400, "Shop name and branch name are required");
        JsonObject shop = insert ? new JsonObject() : db.find("shops", i(b, "shop_id"), t);
        JsonObject br = insert ? new JsonObject() : db.find("branches", i(b, "branch_id"), t);
        if (shop == null || br == null) throw new Db.Fail(400, "Shop not found");
        for (String k : new String[]{"shop_name", "tin_number", "gst_number", "license_number", "logo"}) if (b.has(k)) shop.add(k, b.get(k));
        for (String k : new String[]{"branch_name", "branch_code", "branch_address", "branch_number1", "branch_number2"}) if (b.has(k)) br.add(k, b.get(k));
        if (insert) {
            for (JsonObject o : new JsonObject[]{shop, br}) {
                o.addProperty("tuser_id", t);
                o.addProperty("active", 1);
            }
            db.insert("shops", "shop_id", shop);
            br.addProperty("shop_id", i(shop, "shop_id"));
            db.insert("branches", "branch_id", br);
            for (JsonObject u : new JsonObject[]{me, db.t("users").get(t)})
                if (i(u, "branch_id") == 0) {
                    u.addProperty("branch_id", i(br, "branch_id"));
                    u.addProperty("updated_at", db.now());
                }
        }
        if (r.file != null) shop.addProperty("logo", saveImage("shops", i(shop, "shop_id"), r));
        shop.addProperty("updated_at", db.now());
        br.addProperty("updated_at", db.now());
        JsonObject out = shop.deepCopy();
        out.add("main_branch", br.deepCopy());
        return ok(insert ? "Shop created" : "Shop updated", out);
    }

    private JsonObject floorLog(JsonObject me, JsonObject b) {
        if (db.find("floors", i(b, "floor_id"), i(me, "tuser_id")) == null) throw new Db.Fail(400, "Floor not found");
        JsonObject log = prims(b, "log_id", "created_at");
        log.addProperty("tuser_id", i(me, "tuser_id"));
        log.addProperty("user_id", i(me, "user_id"));
        log.addProperty("user_name", s(me, "user_name"));
        if (s(log, "log_type").isEmpty()) log.addProperty("log_type", "floor");
        log.addProperty("active", 1);
        db.insert("user_logs", "log_id", log);
        me.addProperty("floor_id", i(b, "floor_id"));
        me.addProperty("updated_at", db.now());
        return ok("Floor selected", log);
    }

    /** Active rows of the tenant matching the body's branch, transaction type and date range. */
    private List<JsonObject> filter(int t, String table, JsonObject b, String dateField, String from, String to) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject r : db.rows(table, t))
            if (i(r, "active") == 1 && (i(b, "branch_id") == 0 || i(r, "branch_id") == i(b, "branch_id"))
                    && (s(b, "transaction_type").isEmpty() || s(r, "transaction_type").equals(s(b, "transaction_type")))
                    && (dateField == null || Db.within(day(s(r, dateField)), day(from), day(to)))) l.add(r);
        return l;
    }

    private JsonObject order(int t, JsonObject b) {
        for (JsonObject o : db.rows("orders", t)) if (!s(b, "receipt_id").isEmpty() && s(o, "receipt_id").equals(s(b, "receipt_id"))) return o;
        return s(b, "receipt_id").isEmpty() ? db.find("orders", i(b, "order_id"), t) : null;
    }

    private void mergeOrder(JsonObject row, JsonObject o, int t) {
        for (Map.Entry<String, JsonElement> e : prims(o, "order_id", "tuser_id", "receipt_id", "sync_status", "created_at",
                "filter_date", "from_date", "to_date", "close_sale_id").entrySet()) row.add(e.getKey(), e.getValue());
        row.addProperty("tuser_id", t);
        row.addProperty("sync_status", 1);
        row.addProperty("updated_at", db.now());
        if (o.get("sale_order_items") instanceof JsonArray) row.add("sale_order_items", lines(arr(o, "sale_order_items"), arr(row, "sale_order_items"), "order_item_id", row, t));
        if (o.get("payment_details") instanceof JsonArray) row.add("payment_details", lines(arr(o, "payment_details"), arr(row, "payment_details"), "payment_id", row, t));
        for (String k : new String[]{"sale_order_items", "payment_details"}) if (!row.has(k)) row.add(k, new JsonArray());
    }

    private JsonArray lines(JsonArray in, JsonArray old, String idf, JsonObject order, int t) {
        List<Integer> known = new ArrayList<>();
        for (JsonElement e : old) known.add(i(e.getAsJsonObject(), idf));
        JsonArray out = new JsonArray();
        for (JsonElement e : in) {
            JsonObject l = prims(e.getAsJsonObject());
            if (!known.contains(i(l, idf))) l.addProperty(idf, db.nextId(idf));
            l.addProperty("order_id", i(order, "order_id"));
            l.addProperty("tuser_id", t);
            if (s(l, "created_at").isEmpty()) l.addProperty("created_at", db.now());
            l.addProperty("updated_at", db.now());
            out.add(l);
        }
        return out;
    }

    private JsonObject orderSync(int t, JsonElement body) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : body != null && body.isJsonArray() ? body.getAsJsonArray() : new JsonArray()) {
            JsonObject o = e.getAsJsonObject();
            if (s(o, "receipt_id").isEmpty()) continue;
            JsonObject row = order(t, o);
            if (row == null) {
                row = new JsonObject();
                row.addProperty("receipt_id", s(o, "receipt_id"));
                row.addProperty("created_at", Db.stamp(s(o, "created_at")).isEmpty() ? db.now() : s(o, "created_at"));
                row.addProperty("tuser_id", t);
                db.insert("orders", "order_id", row);
            }
            mergeOrder(row, o, t);
            out.add(row);
        }
        return list("Sale orders synced", out);
    }

    private List<JsonObject> withCustomers(int t, List<JsonObject> orders) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : orders) {
            JsonObject c = o.deepCopy();
            JsonObject cust = db.find("customers", i(o, "customer_id"), t);
            if (cust != null) c.add("customer_details", cust.deepCopy());
            out.add(c);
        }
        return out;
    }

    private JsonObject orderList(int t, JsonObject b) {
        List<JsonObject> l = new ArrayList<>();
        String date = day(s(b, "filter_date")), from = day(s(b, "from_date")), to = day(s(b, "to_date"));
        boolean delivery = s(b, "order_type").equals("home_delivery");
        for (JsonObject o : db.rows("orders", t)) {
            String dd = day(s(o, "created_at"));
            if (i(o, "active") == i(b, "active") && (i(b, "branch_id") == 0 || i(o, "branch_id") == i(b, "branch_id"))
                    && (i(b, "user_id") == 0 || i(o, "user_id") == i(b, "user_id") || i(o, "delivery_person") == i(b, "user_id"))
                    && (s(b, "order_type").isEmpty() || s(o, "order_type").equals(s(b, "order_type")))
                    && (s(b, "order_status").isEmpty() || s(o, "order_status").equals(s(b, "order_status")))
                    && (!delivery || s(b, "delivery_status").isEmpty() || s(o, "delivery_status").equals(s(b, "delivery_status")))
                    && (date.isEmpty() || dd.equals(date)) && (from.isEmpty() && to.isEmpty() || Db.within(dd, from, to)))
                l.add(0, o);
        }
        return list("Sale orders", withCustomers(t, l));
    }

    private JsonObject orderUpdate(int t, JsonObject b) {
        JsonObject row = order(t, b);
        if (row == null) throw new Db.Fail(400, "Sale order not found");
        mergeOrder(row, b, t);
        return ok("Sale order updated", withCustomers(t, Arrays.asList(row)).get(0));
    }

    private JsonObject deletePayment(int t, JsonObject b) {
        for (JsonObject o : db.rows("orders", t)) {
            JsonArray ps = arr(o, "payment_details");
            for (int k = 0; k < ps.size(); k++)
                if (i(ps.get(k).getAsJsonObject(), "payment_id") == i(b, "payment_id")) {
                    JsonElement gone = ps.remove(k);
                    o.addProperty("updated_at", db.now());
                    return ok("Payment deleted", gone);
                }
        }
        throw new Db.Fail(400, "Payment not found");
    }

    /** The day's active orders of the branch and user that no close sale covers yet. */
    private List<JsonObject> preClose(int t, JsonObject b) {
        String date = day(s(b, "filter_date")).isEmpty() ? day(db.now()) : day(s(b, "filter_date"));
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject o : db.rows("orders", t))
            if (i(o, "active") == 1 && i(o, "close_sale_id") == 0 && day(s(o, "created_at")).equals(date)
                    && (i(b, "branch_id") == 0 || i(o, "branch_id") == i(b, "branch_id"))
                    && (i(b, "user_id") == 0 || i(o, "user_id") == i(b, "user_id"))) l.add(o);
        return l;
    }

    private JsonObject closeSale(int t, JsonObject b) {
        JsonObject c = prims(b, "close_sale_id", "created_at");
        c.addProperty("tuser_id", t);
        c.addProperty("active", 1);
        db.insert("close_sales", "close_sale_id", c);
        for (JsonObject o : preClose(t, b)) o.addProperty("close_sale_id", i(c, "close_sale_id"));
        return ok("Sale closed", c);
    }

    private JsonObject report(String kind, int t, JsonObject b) {
        String from = day(s(b, "from_date")), to = day(s(b, "to_date"));
        int partner = i(b, "partner_id");
        Map<String, JsonObject> rows = new LinkedHashMap<>();
        double discount = 0;
        for (JsonObject o : db.rows("orders", t)) {
            if (i(o, "active") != 1 || (i(b, "branch_id") != 0 && i(o, "branch_id") != i(b, "branch_id"))
                    || !Db.within(day(s(o, "created_at")), from, to)) continue;
            JsonObject cashier = db.t("users").get(i(o, "user_id"));
            String cashierName = cashier == null ? "User " + i(o, "user_id") : (s(cashier, "first_name") + " " + s(cashier, "last_name")).trim();
            JsonObject row = null;
            for (JsonElement e : arr(o, "sale_order_items")) {
                JsonObject it = e.getAsJsonObject();
                if (partner != 0 && i(it, "partner_id") != partner) continue;
                String key = kind + i(o, "user_id"), name = cashierName;
                if (kind.equals("product")) {
                    key = kind + i(it, "product_id");
                    name = s(it, "product_name");
                } else if (kind.equals("category")) {
                    JsonObject cat = db.find("categories", i(db.find("products", i(it, "product_id"), t), "cat_id"), t);
                    key = kind + (cat == null ? 0 : i(cat, "cat_id"));
                    name = cat == null ? "Others" : s(cat, "cat_name");
                }
                row = rows.get(key);
                if (row == null) {
                    row = new JsonObject();
                    row.addProperty("name", name);
                    rows.put(key, row);
                }
                double q = d(it, "quantity"), sp = d(it, "selling_price");
                row.addProperty("price", d(row, "price") + sp * q);
                row.addProperty("profit", d(row, "profit") + (sp - d(it, "purchased_price")) * q);
                if (!kind.equals("cashier")) row.addProperty("quantity", d(row, "quantity") + q);
            }
            if (row == null) continue;
            discount += d(o, "discount_amount");
            if (kind.equals("cashier")) row.addProperty("quantity", d(row, "quantity") + 1);
        }
        double sale = 0, profit = 0;
        for (JsonObject r : rows.values()) {
            sale += d(r, "price");
            profit += d(r, "profit");
            if (kind.equals("product") && d(r, "quantity") != 0) r.addProperty("selling_price", d(r, "price") / d(r, "quantity"));
        }
        JsonObject rep = prims(b);
        rep.addProperty("total_sale", sale);
        rep.addProperty("total_discount", discount);
        rep.addProperty("total_profit", profit);
        rep.addProperty("net_profit", profit - discount);
        JsonObject res = list("Report", new ArrayList<>(rows.values()));
        res.add("report", rep);
        return res;
    }

    private JsonObject stock(JsonObject me, JsonObject b) {
        int t = i(me, "tuser_id"), pid = i(b, "product_id"), br = i(b, "branch_id") != 0 ? i(b, "branch_id") : i(me, "branch_id");
        double q = d(b, "quantity");
        boolean in = s(b, "transaction_type").equals("in");
        JsonObject product = db.find("products", pid, t);
        if (product == null || q <= 0 || !(in || s(b, "transaction_type").equals("out")))
            throw new Db.Fail(400, "Product, quantity and transaction type are required");
        JsonObject st = null;
        for (JsonObject r : db.rows("stock", t)) if (i(r, "product_id") == pid && i(r, "branch_id") == br) st = r;
        double left = (st == null ? 0 : d(st, "stock_in_hand")) + (in ? q : -q);
        if (left < 0) throw new Db.Fail(400, "Not enough stock: " + (left + q) + " in hand");
        if (st == null) {
            st = new JsonObject();
            st.addProperty("tuser_id", t);
            st.addProperty("branch_id", br);
            st.addProperty("product_id", pid);
            st.addProperty("active", 1);
            db.insert("stock", "stock_id", st);
        }
        st.addProperty("product_name", s(product, "product_name"));
        st.addProperty("unit_id", i(b, "unit_id"));
        st.addProperty("stock_in_hand", left);
        st.addProperty("recorder_level", d(b, "recorder_level"));
        st.addProperty("updated_at", db.now());
        JsonObject tr = prims(b, "stock_id", "created_at", "status");
        JsonObject sup = db.find("suppliers", i(b, "supplier_id"), t);
        tr.addProperty("supplier_name", sup == null ? "" : s(sup, "supplier_name"));
        tr.addProperty("tuser_id", t);
        tr.addProperty("branch_id", br);
        tr.addProperty("product_name", s(product, "product_name"));
        tr.addProperty("stock_in_hand", left);
        tr.addProperty("active", 1);
        tr.addProperty("created_at", Db.stamp(s(b, "created_at")).isEmpty() ? db.now() : s(b, "created_at"));
        db.insert("stock_transactions", "transaction_id", tr);
        return ok("Stock updated", st);
    }

    private JsonObject expenses(int t, JsonElement body) {
        JsonObject last = null;
        for (JsonElement e : body != null && body.isJsonArray() ? body.getAsJsonArray() : new JsonArray())
            last = crud("insert", TABLES.get("expense"), e.getAsJsonObject(), null, t);
        if (last == null) throw new Db.Fail(400, "No expense given");
        return ok("Expenses added", last);
    }

    /** Expenses with the name of their unit, as the list shows them. */
    private List<JsonObject> withUnits(List<JsonObject> rows) {
        for (JsonObject r : rows)
            for (JsonElement e : data.getAsJsonArray("units"))
                if (i(e.getAsJsonObject(), "unit_id") == i(r, "unit_id")) r.addProperty("unit_name", s(e.getAsJsonObject(), "unit_name"));
        return rows;
    }

    private JsonObject exchange(JsonObject me, JsonObject b) {
        if (s(b, "customer_name").trim().isEmpty() || d(b, "in_amount") <= 0) throw new Db.Fail(400, "Customer name and amount are required");
        JsonObject o = prims(b, "order_id", "created_at", "filter_date");
        o.addProperty("tuser_id", i(me, "tuser_id"));
        if (i(o, "user_id") == 0) o.addProperty("user_id", i(me, "user_id"));
        o.addProperty("active", 1);
        o.addProperty("created_at", Db.stamp(s(b, "created_at")).isEmpty() ? db.now() : s(b, "created_at"));
        db.insert("money_exchange", "order_id", o);
        return ok("Exchange order saved", o);
    }

    private JsonObject exchangeList(int t, JsonObject b) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject o : db.rows("money_exchange", t))
            if (i(o, "active") == i(b, "active") && (i(b, "user_id") == 0 || i(o, "user_id") == i(b, "user_id"))
                    && (day(s(b, "filter_date")).isEmpty() || day(s(o, "created_at")).equals(day(s(b, "filter_date"))))) l.add(0, o);
        return list("Exchange orders", l);
    }

    /**
     * Rates are relative to the fixed EUR-based table in the data, not live market rates, so with
     * USD 1.1 and INR 90 the USD to INR rate is always 90 / 1.1 ≈ 81.818.
     */
    double rate(String from, String to) {
        JsonObject r = data.getAsJsonObject("rates");
        if (!r.has(from) || !r.has(to)) throw new Db.Fail(400, "Unknown currency " + (r.has(from) ? to : from));
        return d(r, to) / d(r, from);
    }

    JsonObject fixer(Map<String, String> q) {
        JsonObject o = new JsonObject();
        // Any non-empty access_key counts as success here, and the rates come back either way; the
        // real Fixer API checks the key and answers a bad one with success false and an error
        // object instead of rates.
        o.addProperty("success", q.containsKey("access_key") && !q.get("access_key").isEmpty());
        // The timestamp follows db's shifted clock through offsetMs, not the real current time.
        o.addProperty("timestamp", (System.currentTimeMillis() + db.offsetMs) / 1000);
        // The base is always EUR and the symbols and base parameters are ignored, so every rate in
        // the data is returned; the real Fixer API can filter the rates with symbols.
        o.addProperty("base", "EUR");
        o.addProperty("date", day(db.now()));
        o.add("rates", data.getAsJsonObject("rates"));
        return o;
    }

    /**
     * Each comma-separated FROM_TO pair maps to its rate rounded to six decimals; one malformed
     * pair or unknown currency fails the whole request with 400, and the values are fixed rather
     * than the live rates a real converter service gives.
     */
    JsonObject convert(Map<String, String> q) {
        JsonObject o = new JsonObject();
        for (String pair : (q.containsKey("q") ? q.get("q") : "").split(",")) {
            String[] c = pair.trim().split("_");
            if (c.length != 2) throw new Db.Fail(400, "Give q as FROM_TO");
            o.addProperty(pair.trim(), Math.round(rate(c[0], c[1]) * 1e6) / 1e6);
        }
        return o;
    }
}
