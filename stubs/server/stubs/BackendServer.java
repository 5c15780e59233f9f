/*
 * Stand-in for the reseller backend (the /api/*.php endpoints of app.api.ApiService), which can't be
 * had here. Plain JDK (com.sun.net.httpserver), no libraries, listening on 127.0.0.1. State lives in
 * memory, seeded from seed.txt beside this file; every reply is computed from that state and the
 * request. OTPs it "sends" by SMS are written to stderr instead.
 *
 *   java stubs/server/stubs/BackendServer.java [port]        (port default 8080, run from the repo root)
 *
 * Tests: BackendServer s = BackendServer.start(0); ... s.port() ... s.stop();
 * The seed file is read from the system property reseller.seed, else stubs/server/stubs/seed.txt.
 */
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import javax.imageio.ImageIO;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.StringJoiner;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import static java.nio.charset.StandardCharsets.ISO_8859_1;
import static java.nio.charset.StandardCharsets.UTF_8;

public class BackendServer {
    /** JSON keys written as raw values (number, boolean); all others are JSON strings. */
    private static final Set<String> RAW = Set.of("realType", "istoshow");
    private static final String[] CUSTYPES = {"Reseller", "Retailer", "Dealer", "Distributor"};

    private final HttpServer http;
    private final Random random = new Random();
    /** Every record, seeded and recorded alike: accounts, config, offers, transactions, history rows... */
    private final List<Map<String, String>> rows = new ArrayList<>();
    /** Uploaded images by name: the account id for avatars, served at /images/<name>. */
    private final Map<String, Part> images = new HashMap<>();

    record Part(String type, byte[] bytes) { }

    record Reply(int code, String type, byte[] body) { }

    /** A refused request: its HTTP status and plain-text message. */
    static class Fail extends RuntimeException {
        final int code;

        Fail(int code, String message) {
            super(message, null, false, false);
            this.code = code;
        }
    }

    private BackendServer(int port) throws IOException {
        String seed = System.getProperty("reseller.seed", "stubs/server/stubs/seed.txt");
        for (String line : Files.readAllLines(Path.of(seed), UTF_8)) {
            String[] cells = line.strip().split("\\|");
            if (cells[0].isEmpty() || cells[0].startsWith("#")) continue;
            Map<String, String> row = add(cells[0]);
            for (int i = 1; i < cells.length; i++) {
                int eq = cells[i].indexOf('=');
                row.put(cells[i].substring(0, eq).strip(), cells[i].substring(eq + 1).strip());
            }
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(new BufferedImage(64, 32, BufferedImage.TYPE_INT_RGB), "png", png);
        images.put("notice", new Part("image/png", png.toByteArray()));
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::serve);
        http.start();
    }

    /** Starts the server on 127.0.0.1; port 0 picks a free port. */
    public static BackendServer start(int port) {
        try {
            return new BackendServer(port);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    public static void main(String[] args) {
        BackendServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.err.println("Reseller backend stand-in on http://127.0.0.1:" + server.port() + "/");
    }

    // ---------------------------------------------------------------- HTTP plumbing

    private void serve(HttpExchange exchange) throws IOException {
        Reply reply;
        try {
            Map<String, String> form = new HashMap<>();
            Map<String, Part> files = new HashMap<>();
            parse(exchange.getRequestHeaders().getFirst("Content-Type"),
                    exchange.getRequestBody().readAllBytes(), form, files);
            synchronized (this) {
                reply = route(exchange.getRequestURI().getPath(), form, files,
                        exchange.getRequestHeaders().getFirst("Host"));
            }
        } catch (Fail e) {
            reply = new Reply(e.code, "text/plain; charset=utf-8", e.getMessage().getBytes(UTF_8));
        } catch (RuntimeException e) {
            e.printStackTrace();
            reply = new Reply(500, "text/plain; charset=utf-8", ("Server Error: " + e).getBytes(UTF_8));
        }
        exchange.getResponseHeaders().set("Content-Type", reply.type());
        exchange.sendResponseHeaders(reply.code(), reply.body().length == 0 ? -1 : reply.body().length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(reply.body());
        }
    }

    /** Reads a form-urlencoded or multipart body into text fields and file parts. */
    static void parse(String contentType, byte[] body, Map<String, String> form, Map<String, Part> files) {
        if (contentType == null) return;
        if (contentType.startsWith("multipart/")) {
            String boundary = "--" + contentType.replaceAll(".*boundary=\"?([^\";]+)\"?.*", "$1");
            for (String part : new String(body, ISO_8859_1).split(Pattern.quote(boundary))) {
                int split = part.indexOf("\r\n\r\n");
                Matcher name = Pattern.compile("name=\"([^\"]*)\"").matcher(part);
                if (split < 0 || !name.find() || name.start() > split) continue;
                String head = part.substring(0, split);
                byte[] value = part.substring(split + 4, part.length() - 2).getBytes(ISO_8859_1);
                Matcher type = Pattern.compile("(?i)content-type: *(image/\\S+)").matcher(head);
                if (head.contains("filename=")) {
                    files.put(name.group(1), new Part(type.find() ? type.group(1) : "image/jpeg", value));
                } else {
                    form.put(name.group(1), new String(value, UTF_8));
                }
            }
        } else {
            for (String pair : new String(body, UTF_8).split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) form.put(URLDecoder.decode(pair.substring(0, eq), UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), UTF_8));
            }
        }
    }

    private static Reply text(String text) {
        return new Reply(200, "text/plain; charset=utf-8", text.getBytes(UTF_8));
    }

    private static Reply data(String json) {
        return new Reply(200, "application/json; charset=utf-8", json.getBytes(UTF_8));
    }

    static String json(Map<String, String> row) {
        StringJoiner out = new StringJoiner(",", "{", "}");
        row.forEach((k, v) -> {
            if (v != null && !k.equals("kind") && !k.equals("owner"))
                out.add(quote(k) + ":" + (RAW.contains(k) ? v : quote(v)));
        });
        return out.toString();
    }

    static String json(List<Map<String, String>> list) {
        return list.stream().map(BackendServer::json).collect(Collectors.joining(",", "[", "]"));
    }

    static String quote(String s) {
        return "\"" + s.replace("\\", "\\\\").replace("\"", "\\\"").replace("\n", "\\n")
                .replace("\r", "\\r").replace("\t", "\\t") + "\"";
    }

    // ---------------------------------------------------------------- state helpers

    private Map<String, String> add(String kind, String... keyValues) {
        Map<String, String> row = new LinkedHashMap<>();
        row.put("kind", kind);
        for (int i = 0; i < keyValues.length; i += 2) row.put(keyValues[i], keyValues[i + 1]);
        rows.add(row);
        return row;
    }

    private List<Map<String, String>> all(String kind) {
        return rows.stream().filter(r -> r.get("kind").equals(kind)).collect(Collectors.toList());
    }

    private List<Map<String, String>> all(String kind, String key, String value) {
        return rows.stream().filter(r -> r.get("kind").equals(kind) && value != null
                && value.equalsIgnoreCase(r.get(key))).collect(Collectors.toList());
    }

    private Map<String, String> one(String kind, String key, String value) {
        List<Map<String, String>> found = all(kind, key, value);
        return found.isEmpty() ? null : found.get(0);
    }

    /** The account named by user and key; refused with 403 (JSON calls) or a 200 text (text calls). */
    private Map<String, String> auth(Map<String, String> form, String user, boolean json) {
        Map<String, String> account = one("account", "username", user);
        if (account == null || !account.get("key").equals(form.get("key")))
            throw new Fail(json ? 403 : 200, "Invalid User Or Key");
        return account;
    }

    private static void pin(Map<String, String> account, String pin) {
        if (!account.get("pin").equals(pin)) throw new Fail(200, "Wrong Pin");
    }

    private static double amount(String value) {
        try {
            double amount = Double.parseDouble(value);
            if (amount > 0) return amount;
        } catch (RuntimeException ignored) {
            // falls through to the refusal
        }
        throw new Fail(200, "Invalid Amount");
    }

    private static String need(Map<String, String> form, String key) {
        String value = form.get(key);
        if (value == null || value.isBlank()) throw new Fail(200, "Please Fill All Fields (" + key + ")");
        return value.strip();
    }

    private static String money(double value) {
        return String.format(Locale.US, "%.2f", value);
    }

    private static String now() {
        return LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"));
    }

    /** Writes the one-time code to the log, the stand-in for the SMS it would send. */
    private String sms(Map<String, String> account, String what) {
        String code = String.valueOf(100000 + random.nextInt(900000));
        System.err.println("[SMS to " + account.get("mobile") + "] Your " + what + " is " + code);
        return code;
    }

    /**
     * Moves delta (negative = taken) on the account's balance field and records the transaction;
     * refuses a debit larger than the balance before changing anything.
     */
    private void book(Map<String, String> account, String field, double delta, double amount,
                      String service, String description) {
        double before = Double.parseDouble(account.get(field));
        if (before + delta < -0.001) throw new Fail(200, "Insufficient Balance");
        account.put(field, money(before + delta));
        add("tx", "owner", account.get("id"), "service", service, "type", delta < 0 ? "Minus" : "Plus",
                "description", description, "amount", money(amount), "cost", money(Math.abs(delta)),
                "date", now(), "prebalance", money(before), "postbalance", account.get(field));
    }

    /** Moves amount between two accounts: the "Bank ..." types use bank_balance, all others balance. */
    private void transfer(Map<String, String> from, Map<String, String> to, double amount, String type,
                          String outService, String inService) {
        String field = type.contains("Bank") ? "bank_balance" : "balance";
        book(from, field, -amount, amount, outService, type + " to " + to.get("name") + " (" + to.get("mobile") + ")");
        book(to, field, amount, amount, inService, type + " from " + from.get("name") + " (" + from.get("mobile") + ")");
        add("paymenthistory", "owner", from.get("id"), "name", to.get("name"), "amount", money(amount), "type", type, "date", now());
        add("recivepayment", "owner", to.get("id"), "name", from.get("name"), "amount", money(amount), "type", type, "date", now());
    }

    private List<Map<String, String>> mine(String kind, Map<String, String> account, String datePrefix) {
        return all(kind, "owner", account.get("id")).stream()
                .filter(r -> datePrefix == null || r.get("date").startsWith(datePrefix)).collect(Collectors.toList());
    }

    /** The account as a User JSON: with the key (as "password"), PIN and OTP only for its owner. */
    private static String user(Map<String, String> account, boolean own) {
        Map<String, String> out = new LinkedHashMap<>();
        for (String k : new String[]{"id", "name", "username", "mobile", "email", "balance", "bank_balance",
                "custype", "nid", "enable_otp", "realType"}) out.put(k, account.get(k));
        if (own) {
            out.put("password", account.get("key"));
            out.put("de_pin", account.get("pin"));
            out.put("otp", account.get("otp"));
        }
        return json(out);
    }

    // ---------------------------------------------------------------- endpoints

    private Reply route(String path, Map<String, String> f, Map<String, Part> files, String host) {
        if (path.startsWith("/images/")) {
            Part image = images.get(path.substring("/images/".length()));
            if (image == null) throw new Fail(404, "No Image");
            return new Reply(200, image.type(), image.bytes());
        }
        String user = f.get("user");
        String name = path.replaceFirst("^/api/", "");
        Map<String, String> me;
        switch (name) {
            case "login.php" -> {
                me = one("account", "username", f.get("username"));
                if (me == null || !me.get("pass").equals(f.get("password")))
                    throw new Fail(403, "Wrong Username Or Password");
                if (me.get("enable_otp").equals("2")) me.put("otp", sms(me, "login OTP"));
                return data(user(me, true));
            }
            case "reload.php" -> {
                return data(user(auth(f, user, true), true));
            }
            case "balance.php" -> {
                return text(auth(f, user, true).get("balance"));
            }
            case "searchreseller.php" -> {
                auth(f, user, true);
                Map<String, String> found = one("account", "mobile", f.get("number"));
                if (found == null) throw new Fail(404, "No Reseller Found");
                return data(user(found, false));
            }
            case "notice.php" -> {
                Map<String, String> config = new LinkedHashMap<>(one("config", "kind", "config"));
                if (config.getOrDefault("app_noticeImage", "").startsWith("/"))
                    config.put("app_noticeImage", "http://" + host + config.get("app_noticeImage"));
                return data(json(config));
            }
            case "offer.php" -> {
                auth(f, user, true);
                return data(json(all("offer", "operator", f.get("operator"))));
            }
            case "showbank.php" -> {
                return data(json(all("bank")));
            }
            case "showbill.php" -> {
                return data(json(all("bill")));
            }
            case "cardoperator.php" -> {
                return data(json(all("cardoperator")));
            }
            case "showcardamount.php" -> {
                return data(json(all("cardamount", "opcode", f.get("opcode"))));
            }
            case "myrate.php" -> {
                auth(f, user, true);
                return data(json(all("rate")));
            }
            case "permission.php" -> {
                auth(f, user, true);
                return data(json(all("permission")));
            }
            case "smshistory.php", "bankhistory.php", "billhistory.php", "cardhistory.php", "pending.php",
                 "paymenthistory.php", "recivepayment.php", "allhistory.php" -> {
                // each list holds the rows recorded under the endpoint's name; a date (allhistory.php)
                // keeps the rows of that day
                return data(json(mine(name.replace(".php", ""), auth(f, user, true), f.get("date"))));
            }
            case "transaction.php" -> {
                me = auth(f, user, true);
                String time = f.getOrDefault("time", "");
                String prefix = time.equals("monthly") ? now().substring(0, 7) : null;
                return data(json(mine("tx", me, prefix)));
            }
            case "showreseller.php" -> {
                me = auth(f, user, true);
                List<Map<String, String>> children = new ArrayList<>();
                for (Map<String, String> child : all("account", "parent", me.get("id"))) {
                    children.add(Map.of("userid", child.get("id"), "name", child.get("name"),
                            "mobile", child.get("mobile"), "balance", child.get("balance"),
                            "bank_balance", child.get("bank_balance")));
                }
                return data(json(children));
            }
            case "flexiload.php", "package_recharge.php" -> {
                me = auth(f, user, false);
                String number = need(f, "number");
                double amount = amount(f.get("amount"));
                boolean offer = name.equals("package_recharge.php");
                double cost = offer ? amount - Double.parseDouble(f.getOrDefault("commision", "0")) : amount;
                String type = offer ? "Package" : "2".equals(f.get("type")) ? "Postpaid" : "Prepaid";
                book(me, "balance", -cost, amount, "FlexiLoad",
                        type + " recharge to " + number + " (" + f.get("opcode") + ")");
                add("allhistory", "owner", me.get("id"), "number", number, "amount", money(amount),
                        "type", type, "status", "Success", "date", now());
                return text("Success: " + type + " recharge of " + money(amount) + " TK to " + number);
            }
            case "mbanking.php" -> {
                me = auth(f, user, false);
                pin(me, f.get("pincode"));
                String number = need(f, "number");
                String service = need(f, "service");
                double amount = amount(f.get("amount"));
                book(me, "balance", -amount, amount, "Banking", service + " " + f.get("type") + " to " + number);
                add("pending", "owner", me.get("id"), "number", number, "amount", money(amount),
                        "service", service, "date", now());
                return text("Success: " + service + " request of " + money(amount) + " TK to " + number + " received");
            }
            case "newsendmoney.php" -> {
                me = auth(f, user, false);
                pin(me, f.get("pin"));
                Map<String, String> to = one("account", "mobile", f.get("number"));
                if (to == null || to == me) throw new Fail(200, "Reseller Not Found");
                double amount = amount(f.get("amount"));
                String type = f.getOrDefault("type", "Topup Transfer");
                transfer(me, to, amount, type, "SendMoney", "RecivedMoney");
                return text("Success: " + money(amount) + " TK (" + type + ") sent to " + to.get("name"));
            }
            case "newpayment.php", "paymentreturn.php" -> {
                me = auth(f, user, false);
                pin(me, f.get("pincode"));
                Map<String, String> child = one("account", "id", f.get("resId"));
                if (child == null || !me.get("id").equals(child.get("parent")))
                    throw new Fail(200, "Reseller Not Found");
                double amount = amount(f.get("amount"));
                if (name.equals("paymentreturn.php")) {
                    transfer(child, me, amount, "Return", "Payment", "Payment");
                    return text("Success: " + money(amount) + " TK returned from " + child.get("name"));
                }
                String type = f.getOrDefault("type", "Topup Transfer");
                transfer(me, child, amount, type, "Payment", "Payment");
                return text("Success: " + money(amount) + " TK (" + type + ") sent to " + child.get("name"));
            }
            case "banking.php" -> {
                me = auth(f, f.get("userId"), false);
                pin(me, f.get("pincode"));
                String bank = need(f, "bank_name");
                String number = need(f, "number");
                double amount = amount(f.get("amount"));
                double fee = f.getOrDefault("cost", "").matches("\\d+(\\.\\d+)?") ? Double.parseDouble(f.get("cost")) : 0;
                book(me, "bank_balance", -(amount + fee), amount, "Banking",
                        "Bank transfer to " + bank + " " + number + " (" + f.get("holdername") + ")");
                add("bankhistory", "owner", me.get("id"), "bank_name", bank, "number", number,
                        "amount", money(amount), "status", "Success", "date", now());
                return text("Success: Bank request of " + money(amount) + " TK to " + bank + " " + number + " received");
            }
            case "billpay.php" -> {
                me = one("account", "username", f.get("userId"));
                if (me == null) throw new Fail(200, "Invalid User");
                pin(me, f.get("pincode"));
                Map<String, String> bill = one("bill", "code", f.get("provider"));
                String provider = bill != null ? bill.get("name") : need(f, "provider");
                String billNo = need(f, "bill_no");
                double amount = amount(f.get("amount"));
                book(me, "balance", -amount, amount, "Billpay", provider + " bill " + billNo);
                add("billhistory", "owner", me.get("id"), "provider", provider, "bill_no", billNo,
                        "amount", money(amount), "status", "Success", "date", now());
                return text("Success: " + provider + " bill " + billNo + " of " + money(amount) + " TK paid");
            }
            case "prepaidcard.php" -> {
                me = auth(f, user, false);
                Map<String, String> op = one("cardoperator", "code", f.get("operator"));
                String operator = op != null ? op.get("name") : need(f, "operator");
                double amount = amount(f.get("amount"));
                book(me, "balance", -amount, amount, "AccountCost", operator + " card " + f.get("type"));
                add("cardhistory", "owner", me.get("id"), "operator", operator, "amount", money(amount),
                        "type", f.get("type"), "status", "Success", "date", now());
                return text("Success: " + operator + " card of " + money(amount) + " TK bought");
            }
            case "addreseller.php" -> {
                me = auth(f, user, false);
                pin(me, f.get("pincode"));
                String username = need(f, "username");
                if (one("account", "username", username) != null) throw new Fail(200, "Username Already Exists");
                if (one("account", "mobile", need(f, "mobile")) != null) throw new Fail(200, "Mobile Already Exists");
                int type = f.getOrDefault("typee", "").matches("\\d+") ? Integer.parseInt(f.get("typee")) : 0;
                String otp = f.getOrDefault("otptype", "");
                int id = all("account").stream().mapToInt(a -> Integer.parseInt(a.get("id"))).max().orElse(0) + 1;
                add("account", "id", String.valueOf(id), "username", username, "pass", need(f, "password"),
                        "key", "KEY-" + Long.toHexString(random.nextLong()), "pin", need(f, "pin"),
                        "name", need(f, "name"), "mobile", f.get("mobile").strip(), "email", f.getOrDefault("email", ""),
                        "balance", "0.00", "bank_balance", "0.00", "custype", CUSTYPES[Math.min(type, 3)],
                        "realType", String.valueOf(type), "nid", "0",
                        "enable_otp", otp.equals("2") || otp.toUpperCase().contains("OTP") ? "2" : "3",
                        "parent", me.get("id"), "active", f.get("active"), "api", f.get("api"),
                        "oversale", f.get("oversale"), "per", f.get("per"), "note", f.get("note"));
                return text("Reseller " + username + " Added Successfully");
            }
            case "change_pin.php" -> {
                me = auth(f, user, false);
                if (!me.get("pin").equals(f.get("oldpin"))) throw new Fail(200, "Old PIN Is Wrong");
                if (!need(f, "pin1").equals(f.get("pin2"))) throw new Fail(200, "New PINs Do Not Match");
                me.put("pin", f.get("pin1"));
                return text("PIN Changed Successfully");
            }
            case "change_password.php" -> {
                me = auth(f, user, false);
                if (!me.get("pass").equals(f.get("xpassword"))) throw new Fail(200, "Old Password Is Wrong");
                if (!need(f, "npassword").equals(f.get("cpassword"))) throw new Fail(200, "New Passwords Do Not Match");
                me.put("pass", f.get("npassword"));
                return text("Password Changed Successfully");
            }
            case "myprofile.php" -> {
                me = auth(f, user, false);
                Map<String, String> other = one("account", "mobile", need(f, "mobile"));
                if (other != null && other != me) throw new Fail(200, "Mobile Already Used");
                me.put("name", need(f, "name"));
                me.put("email", need(f, "email"));
                me.put("mobile", need(f, "mobile"));
                return text("Profile Updated Successfully");
            }
            case "forgot.php" -> {
                me = one("account", "username", user);
                if (me == null || !me.get("mobile").equals(f.get("number")))
                    throw new Fail(200, "Username And Number Do Not Match");
                me.put("reset_otp", sms(me, "password reset OTP"));
                return text("Success: OTP sent to " + me.get("mobile"));
            }
            case "forgot_otp.php" -> {
                me = one("account", "username", user);
                if (me == null || me.get("reset_otp") == null || !me.get("reset_otp").equals(f.get("otp")))
                    throw new Fail(200, "Invalid OTP");
                me.put("pass", need(f, "password"));
                me.put("pin", need(f, "pin"));
                me.remove("reset_otp");
                return text("Success: Password And PIN Reset Successfully");
            }
            case "profilepic.php" -> {
                me = auth(f, user, false);
                Part image = files.get("fileToUpload");
                if (image == null) throw new Fail(200, "Image File Missing");
                images.put(me.get("id"), image);
                return text("Profile Picture Uploaded Successfully");
            }
            case "nidverification.php" -> {
                me = auth(f, user, false);
                Part front = files.get("fileToUpload");
                Part back = files.get("fileToUpload2");
                if (front == null || back == null) throw new Fail(200, "Both NID Images Are Required");
                String nid = need(f, "nidnumber");
                images.put("nid-front-" + me.get("id"), front);
                images.put("nid-back-" + me.get("id"), back);
                me.put("nid", nid);
                return text("NID uploaded successfully");
            }
            default -> throw new Fail(404, "Not Found: " + path);
        }
    }
}
