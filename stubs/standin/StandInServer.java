/*
 * Runs one HTTP server on the loopback address for two roles. A POST to a single-segment path goes
 * to the JSON API, which picks its answer by the path; every other request is handled as
 * path-style S3 object storage. Users, jobs, bids and the other tables are kept in memory as lists
 * of JSON rows, alongside the session map, the stored files and a clock that can be moved forward.
 * These are read and changed inside synchronized sections, so requests on the cached thread pool
 * and host calls see changes in one order. Host methods such as placeBid, reportArrival and
 * completeJob act for the provider and move a job through its statuses, while advanceClock and
 * dropNext shape what later API calls see. Construction parses both strings.xml files under the
 * resource folder and fails if either cannot be read.
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.imageio.ImageIO;
import javax.xml.parsers.DocumentBuilderFactory;

/**
 * Stand-in for the app's backend (the API at WebRequest.BASE_URL) and for the S3 bucket that the
 * app uploads images and voice notes to: one HTTP server on 127.0.0.1 that keeps users, sessions,
 * jobs, bids, notifications, ratings, cards, payments and stored files in memory and answers every
 * request from them. What only the provider's side does (bids, arrival, price change, completion)
 * are the public methods that a test or the launcher calls.
 */
public class StandInServer {
    /** Job and notification statuses, by the names of the app's strings that hold their texts. */
    private static final String WAITING = "waiting_quotation", RECEIVED = "quotations_received",
            NONE = "no_quotations_received", AWARDED = "awarded", ONGOING = "ongoing",
            COMPLETED = "completed", CANCELLED = "cancelled";
    private static final String BUCKET = "fixpertimages/";
    /** Category id, sub-category id, category (en, ar), sub-category (en, ar), hint (en, ar). */
    private static final String[][] SERVICES = {
            {"1", "11", "Plumbing", "سباكة", "Leaking tap", "تسرب الصنبور", "Which tap leaks, and since when?", "أي صنبور يتسرب ومنذ متى؟"},
            {"1", "12", "Plumbing", "سباكة", "Blocked drain", "انسداد التصريف", "Where is the drain blocked?", "أين يوجد الانسداد؟"},
            {"2", "21", "Electrical", "كهرباء", "Power socket", "مقبس كهربائي", "What happens when you plug in?", "ماذا يحدث عند التوصيل؟"},
            {"2", "22", "Electrical", "كهرباء", "Lighting", "الإضاءة", "Which lights do not work?", "أي الأضواء لا تعمل؟"},
            {"3", "31", "Air conditioning", "تكييف الهواء", "AC not cooling", "المكيف لا يبرد", "Which unit, and how old is it?", "أي وحدة، وكم عمرها؟"},
            {"4", "41", "Cleaning", "تنظيف", "Home cleaning", "تنظيف المنزل", "How many rooms?", "كم عدد الغرف؟"}};
    /** Dialling code, name (en, ar). */
    private static final String[][] COUNTRIES = {
            {"+966", "Saudi Arabia", "السعودية"}, {"+971", "United Arab Emirates", "الإمارات العربية المتحدة"},
            {"+965", "Kuwait", "الكويت"}, {"+20", "Egypt", "مصر"}};
    /** Page type, HTML (en, ar). */
    private static final String[][] PAGES = {
            {"aboutUs", "<h3>About us</h3><p>We connect you with trusted home-service providers.</p>", "<h3>من نحن</h3><p>نصلك بمزودي خدمات منزلية موثوقين.</p>"},
            {"legal", "<h3>Legal</h3><p>Providers are independent professionals.</p>", "<h3>قانوني</h3><p>مزودو الخدمة محترفون مستقلون.</p>"},
            {"privacyPolicy", "<h3>Privacy policy</h3><p>We keep your details only to run your orders.</p>", "<h3>سياسة الخصوصية</h3><p>نحتفظ ببياناتك لتنفيذ طلباتك فقط.</p>"},
            {"termsAndConditions", "<h3>Terms and conditions</h3><p>Pay only for the quotation you accept.</p>", "<h3>الشروط والأحكام</h3><p>تدفع فقط مقابل العرض الذي تقبله.</p>"}};
    /** Question, answer (en), question, answer (ar). */
    private static final String[][] FAQ = {
            {"How do I get quotations?", "Post a job; providers send quotations within 30 minutes.", "كيف أحصل على عروض الأسعار؟", "انشر طلبك، وسيرسل المزودون عروضهم خلال 30 دقيقة."},
            {"How do I pay?", "In cash, by card, by cashU or by PayPal.", "كيف أدفع؟", "نقدا أو بالبطاقة أو عبر كاش يو أو باي بال."},
            {"Can I cancel a job?", "Yes, from the job's details.", "هل يمكنني إلغاء الطلب؟", "نعم، من تفاصيل الطلب."}};
    /** Promo code, percent off. */
    private static final String[][] PROMO_CODES = {{"WELCOME10", "10"}, {"SAVE20", "20"}};

    private final Map<String, String> english;
    private final Map<String, String> arabic;
    private final Map<String, List<JsonObject>> tables = new HashMap<>();
    /** Session id to user id. */
    private final Map<String, String> sessions = new HashMap<>();
    /** Stored objects by "bucket/key", and their content types. */
    private final Map<String, byte[]> files = new LinkedHashMap<>();
    private final Map<String, String> fileTypes = new HashMap<>();
    private final Random random = new Random();
    private final ExecutorService executor = Executors.newCachedThreadPool();
    private final HttpServer http;
    private int lastId;
    private long clockOffset;
    /** Endpoints whose next request gets no answer. */
    private final List<String> dropped = new ArrayList<>();

    private StandInServer(int port) throws IOException {
        String res = System.getProperty("torletor.res.dir", "src/main/res");
        english = strings(res + "/values/strings.xml");
        arabic = strings(res + "/values-ar/strings.xml");
        for (String table : new String[] {"users", "jobs", "bids", "bidders", "notifications", "payments", "cards", "ratings"})
            tables.put(table, new ArrayList<JsonObject>());
        store(BUCKET + "catalogue/provider.png", "image/png", png(0x607d8b));
        for (String[] service : SERVICES)
            store(BUCKET + "catalogue/category-" + service[0] + ".png", "image/png", png(service[2].hashCode()));
        for (String[] country : COUNTRIES)
            store(BUCKET + "catalogue/flag-" + digits(country[0]) + ".png", "image/png", png(country[1].hashCode()));
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::handle);
        http.setExecutor(executor);
        http.start();
    }

    /** Starts the server on 127.0.0.1 at the given port (0: a free one). */
    public static StandInServer start(int port) throws IOException {
        return new StandInServer(port);
    }

    /** Runs the server until the process ends; the port is the first argument (default 8080). */
    public static void main(String[] args) throws IOException {
        StandInServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Stand-in server at " + server.baseUrl());
    }

    /** The app's API base URL, e.g. "http://127.0.0.1:8080/"; without its last "/", the S3 endpoint. */
    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    // ---- Host calls: what tests and the launcher do in place of the provider and the SMS ----

    /** Moves the server's clock forward, e.g. past a job's 30-minute quotation window. */
    public synchronized void advanceClock(int minutes) {
        clockOffset += minutes * 60000L;
    }

    /** The OTP last texted to the user with this email or phone number, or "" when none is open; throws for an unknown user. */
    public synchronized String otp(String emailOrPhone) {
        for (JsonObject user : tables.get("users"))
            if (emailOrPhone.equalsIgnoreCase(string(user, "email")) || digits(emailOrPhone).equals(digits(string(user, "phone"))))
                return string(user, "otp");
        throw new Refusal("No user " + emailOrPhone);
    }

    /** Adds a verified customer who can log in at once; returns the user id. */
    public synchronized String addCustomer(String name, String email, String password, String phone) {
        JsonObject user = insert("users", "userID");
        for (String[] field : new String[][] {{"name", name}, {"email", email}, {"password", password}, {"phone", phone},
                {"role", "customer"}, {"verified", "1"}})
            user.addProperty(field[0], field[1]);
        return string(user, "userID");
    }

    /**
     * A provider quotes for a job that still takes quotations; image is a URL, the name of a stored
     * file, or null for a default picture. Returns the bid id.
     */
    public synchronized String placeBid(String jobID, String name, String phone, String image, String price,
                                        String description, float rating) {
        JsonObject job = job(jobID, WAITING, RECEIVED, NONE);
        JsonObject bidder = find("bidders", "phone", phone);
        if (bidder == null)
            bidder = insert("bidders", "bidderID");
        bidder.addProperty("name", name);
        bidder.addProperty("phone", phone);
        bidder.addProperty("image", image == null ? BUCKET + "catalogue/provider.png" : image);
        JsonObject bid = insert("bids", "bidID");
        bid.addProperty("jobID", jobID);
        bid.addProperty("bidderID", string(bidder, "bidderID"));
        bid.addProperty("price", plain(new BigDecimal(price)));
        bid.addProperty("description", description);
        bid.addProperty("rating", String.valueOf(rating));
        job.addProperty("status", RECEIVED);
        return string(bid, "bidID");
    }

    /** The hired provider reports arriving: the customer gets the confirm-arrival notification. */
    public synchronized void reportArrival(String jobID) {
        notify(job(jobID, AWARDED), "confirm_arrival_of_serviceprovider").addProperty("arrivalStatus", "1");
    }

    /** The hired provider asks for a new price: the customer gets the price-change notification. */
    public synchronized void requestPriceChange(String jobID, String amount, String reason) {
        JsonObject job = job(jobID, AWARDED, ONGOING);
        BigDecimal price = new BigDecimal(amount);
        job.addProperty("newPrice", plain(price));
        JsonObject note = notify(job, "price_change_request");
        note.addProperty("changedAmount", plain(price));
        note.addProperty("amount", plain(price.subtract(new BigDecimal(string(job, "price")))));
        note.addProperty("reson", reason);
    }

    /** The hired provider completes the job: a receipt PDF and the job-completed notification. */
    public synchronized void completeJob(String jobID) {
        JsonObject job = job(jobID, AWARDED, ONGOING);
        JsonObject bidder = find("bidders", "bidderID", string(job, "bidderID"));
        job.addProperty("status", COMPLETED);
        job.addProperty("receipt", BUCKET + "receipts/receipt-" + jobID + ".pdf");
        store(string(job, "receipt"), "application/pdf", pdf("Receipt", "Job " + jobID + ": " + serviceName(job, 2, "en") + ", " + serviceName(job, 4, "en"),
                "Provider: " + string(bidder, "name"), "Price: " + string(job, "price"), "Paid: " + string(job, "paid"),
                "Completed: " + format("dd-MM-yyyy hh:mm a", now())));
        JsonObject note = notify(job, "job_completed");
        note.addProperty("isBidderRated", "0");
        if (job.has("startedAt"))
            note.addProperty("totalTime", String.valueOf((now() - job.get("startedAt").getAsLong()) / 60000));
    }

    /** The next request to the endpoint (e.g. "paidAmount") gets no answer: its connection closes, as when the network fails. */
    public synchronized void dropNext(String endpoint) {
        dropped.add(endpoint);
    }

    /** Copies of the rows of a table: users, jobs, bids, bidders, notifications, payments, cards, ratings. */
    public synchronized List<JsonObject> rows(String table) {
        List<JsonObject> copies = new ArrayList<>();
        for (JsonObject row : tables.get(table))
            copies.add(row.deepCopy());
        return copies;
    }

    /** A stored file by "bucket/key", or null. */
    public synchronized byte[] file(String path) {
        return files.get(path);
    }

    // ---- HTTP ----

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath().substring(1);
            if (exchange.getRequestMethod().equals("POST") && !path.contains("/"))
                api(exchange, path.trim());
            else
                s3(exchange, path);
        } finally {
            exchange.close();
        }
    }

    /** An API call: HTTP 200 with a JSON body that carries responseCode and responseMessage, or no answer when dropped. */
    private void api(HttpExchange exchange, String path) throws IOException {
        JsonObject answer;
        try {
            JsonObject request = new JsonParser().parse(new String(read(exchange.getRequestBody()), StandardCharsets.UTF_8)).getAsJsonObject();
            synchronized (this) {
                if (dropped.remove(path))
                    return;
                answer = answer(path, request);
            }
        } catch (Refusal e) {
            answer = reply("400", e.getMessage());
        } catch (RuntimeException e) {
            e.printStackTrace();
            answer = reply("400", "The request could not be read.");
        }
        send(exchange, 200, "application/json; charset=UTF-8", answer.toString().getBytes(StandardCharsets.UTF_8));
    }

    /** S3 with path-style addressing: PUT stores an object (ETag: the MD5 of its bytes), GET serves it. */
    private void s3(HttpExchange exchange, String path) throws IOException {
        // Every method other than PUT is answered as a read, so a DELETE returns the object where
        // S3 would remove it. No request's signature or credentials are checked here, whereas S3
        // refuses a request whose signature does not match.
        String method = exchange.getRequestMethod();
        if (method.equals("PUT")) {
            byte[] body = read(exchange.getRequestBody());
            String sha = exchange.getRequestHeaders().getFirst("x-amz-content-sha256");
            // The chunk signatures are stripped without being checked, unlike S3, which verifies
            // each chunk's signature before storing the object.
            if (sha != null && sha.startsWith("STREAMING-"))
                body = unchunk(body);
            String type = exchange.getRequestHeaders().getFirst("Content-Type");
            synchronized (this) {
                store(path, type == null ? "application/octet-stream" : type, body);
            }
            exchange.getResponseHeaders().set("ETag", "\"" + md5(body) + "\"");
            send(exchange, 200, null, new byte[0]);
            return;
        }
        byte[] body;
        String type;
        synchronized (this) {
            body = files.get(path);
            type = fileTypes.get(path);
        }
        if (body == null) {
            send(exchange, 404, "application/xml", ("<?xml version=\"1.0\" encoding=\"UTF-8\"?><Error><Code>NoSuchKey</Code>"
                    + "<Message>The specified key does not exist.</Message></Error>").getBytes(StandardCharsets.UTF_8));
            return;
        }
        exchange.getResponseHeaders().set("ETag", "\"" + md5(body) + "\"");
        send(exchange, 200, type, method.equals("HEAD") ? new byte[0] : body);
    }

    private JsonObject answer(String path, JsonObject request) {
        String lang = lang(request);
        // The catalogue and the static pages are public: sign-up shows the terms before any session.
        if (request.has("session_id") && !path.equals("categoryList") && !path.equals("staticContent") && !sessions.containsKey(string(request, "session_id")))
            return reply("400", text(lang, "you_are_log_out"));
        switch (path) {
            case "login":
                return string(request, "typeData").equals("register") ? register(request) : login(request);
            case "verifyOtp":
                return verifyOtp(request);
            case "checkRegistered":
                return checkRegistered(request);
            case "forgotpassword":
                return forgotPassword(request);
            case "changepassword":
                return changePassword(request);
            case "logout":
                sessions.remove(string(request, "session_id"));
                return reply("200", "You have logged out.");
            case "customerProfile":
                return profile(request);
            case "saveLanguage":
                need("users", "userID", string(request, "userID")).addProperty("lang", string(request, "languageChange"));
                return reply("200", string(request, "languageChange").equals("ar") ? "تم تغيير اللغة." : "The language has been changed.");
            case "categoryList":
                return categories(lang);
            case "getCountryDetails":
                return countries(lang);
            case "staticContent":
                return staticContent(request, lang);
            case "request_service":
                return requestService(request);
            case "repostJob":
                return repostJob(request);
            case "customerJobList":
                return jobList(request, lang);
            case "jobDetails":
                return jobDetails(request, lang);
            case "tenMin":
                return tenMinutes(request);
            case "statusManagement":
                return manageStatus(request);
            case "deleteJobs":
                return delete("jobs", "jobID", request, "jobID");
            case "quotationList":
                return quotations(request);
            case "quotationDetails":
                return quotationDetails(request, lang);
            case "applyPromocode":
                return applyPromoCode(request);
            case "paidAmount":
                pay(need("jobs", "jobID", string(request, "jobID")), string(request, "userID"), string(request, "paid"), string(request, "payment_type"),
                        string(request, "transation_id"), string(request, "payment_date"));
                return reply("200", "Your payment has been received.");
            case "payment":
                return payByCard(request);
            case "hireServiceProvider":
                return hire(request);
            case "token":
                return saveCard(request);
            case "priceChange":
                return priceChange(request);
            case "customerNotificationList":
                return notifications(request, lang);
            case "deleteNotifications":
                return delete("notifications", "notificationID", request, "notificationId");
            case "resetNotifications":
                for (JsonObject note : all("notifications", "customerID", string(request, "userID")))
                    note.addProperty("is_read", "1");
                return reply("200", "Notifications are read.");
            case "ratebidder":
                return rateBidder(request);
            case "bidderRating":
                return bidderRatings(request);
            default:
                return reply("400", "No such request: " + path);
        }
    }

    // ---- Users ----

    private JsonObject register(JsonObject request) {
        String type = string(request, "loginType");
        boolean social = type.equals("fb") || type.equals("google");
        JsonObject user = social ? find("users", "loginType", type, "loginId", string(request, "loginId")) : null;
        JsonObject sameEmail = find("users", "email", string(request, "email"));
        if (string(request, "email").isEmpty() || string(request, "name").isEmpty())
            throw new Refusal("Name and email are required.");
        if (sameEmail != null && sameEmail != user)
            throw new Refusal("This email is already registered.");
        if (user == null)
            user = insert("users", "userID");
        for (String key : new String[] {"name", "email", "password", "phone", "countryCode", "country", "location",
                "image", "token", "loginType", "loginId"})
            user.addProperty(key, string(request, key));
        user.addProperty("role", request.has("type") ? string(request, "type") : "customer");
        // A social account is vouched for by its provider; a mobile one confirms its number by OTP.
        user.addProperty("verified", social ? "1" : "0");
        if (social)
            return session(user, lang(request), reply("200", "You are registered."));
        sendOtp(user);
        JsonObject response = reply("200", "You are registered. Enter the OTP sent to your mobile number.");
        response.addProperty("userID", string(user, "userID"));
        return response;
    }

    private JsonObject login(JsonObject request) {
        JsonObject user = find("users", "email", string(request, "email"));
        if (user != null && string(user, "password").isEmpty()) {
            // A social account has no password yet: the app sends the user to set one.
            JsonObject response = reply("200", "Set a password for your account first.");
            response.addProperty("userID", "");
            response.addProperty("is_new_user", "0");
            return response;
        }
        if (user == null || !string(user, "password").equals(string(request, "password")))
            throw new Refusal("Invalid email or password.");
        if (!string(user, "verified").equals("1")) {
            sendOtp(user);
            throw new Refusal("OTP verification needed!");
        }
        user.addProperty("token", string(request, "token"));
        return session(user, lang(request), reply("200", "You are logged in."));
    }

    private JsonObject verifyOtp(JsonObject request) {
        JsonObject user = find("users", "email", string(request, "email"));
        if (user == null)
            throw new Refusal("No account has this email.");
        if (string(user, "otp").isEmpty() || !string(user, "otp").equals(string(request, "otp").trim()))
            return reply("200", "Wrong OTP Entered.");
        user.addProperty("verified", "1");
        user.remove("otp");
        return reply("200", "OTP verified Successfully.");
    }

    private JsonObject checkRegistered(JsonObject request) {
        if (string(request, "loginId").isEmpty())
            throw new Refusal("The account id is missing.");
        JsonObject user = find("users", "loginType", string(request, "loginType"), "loginId", string(request, "loginId"));
        if (user == null) {
            user = insert("users", "userID");
            for (String key : new String[] {"loginType", "loginId"})
                user.addProperty(key, string(request, key));
            user.addProperty("role", "customer");
            user.addProperty("verified", "1");
        }
        user.addProperty("token", string(request, "token"));
        JsonObject response = session(user, lang(request), reply("200", "You are logged in."));
        response.addProperty("is_new", string(user, "email").isEmpty() ? "1" : "0");
        return response;
    }

    private JsonObject forgotPassword(JsonObject request) {
        for (JsonObject user : tables.get("users"))
            if (!digits(string(request, "phone")).isEmpty() && digits(string(request, "phone")).equals(digits(string(user, "phone")))
                    && (string(request, "countryCode").isEmpty() || string(request, "countryCode").equals(string(user, "countryCode"))))
                return reply("200", "A link to reset your password has been sent to your mobile number.");
        throw new Refusal("This mobile number is not registered.");
    }

    private JsonObject changePassword(JsonObject request) {
        JsonObject user = need("users", "userID", string(request, "userID"));
        if (!string(user, "password").equals(string(request, "password")))
            throw new Refusal("The current password is wrong.");
        if (string(request, "new_password").isEmpty())
            throw new Refusal("Enter a new password.");
        user.addProperty("password", string(request, "new_password"));
        return reply("200", "Your password has been changed.");
    }

    private JsonObject profile(JsonObject request) {
        JsonObject user = need("users", "userID", string(request, "userID"));
        boolean edit = string(request, "type").equals("edit");
        if (edit) {
            JsonObject sameEmail = find("users", "email", string(request, "email"));
            if (sameEmail != null && sameEmail != user)
                throw new Refusal("This email is already registered.");
            for (String key : new String[] {"name", "email", "phone", "location", "image"})
                if (!string(request, key).isEmpty())
                    user.addProperty(key, string(request, key));
        }
        JsonObject response = reply("200", edit ? "Your profile has been updated." : "Your profile.");
        response.addProperty("name", string(user, "name"));
        response.addProperty("mailId", string(user, "email"));
        response.addProperty("phone", string(user, "phone"));
        response.addProperty("location", string(user, "location"));
        response.addProperty("image", url(string(user, "image")));
        return response;
    }

    private void sendOtp(JsonObject user) {
        user.addProperty("otp", String.format(Locale.ENGLISH, "%04d", random.nextInt(10000)));
    }

    private JsonObject session(JsonObject user, String lang, JsonObject response) {
        String id = UUID.randomUUID().toString();
        sessions.put(id, string(user, "userID"));
        response.addProperty("userID", string(user, "userID"));
        response.addProperty("userName", string(user, "name"));
        response.addProperty("userImage", url(string(user, "image")));
        response.addProperty("userRole", string(user, "role").equals("customer") ? text(lang, "customr") : string(user, "role"));
        response.addProperty("session_id", id);
        return response;
    }

    // ---- Catalogue ----

    private JsonObject categories(String lang) {
        int ar = lang.equals("ar") ? 1 : 0;
        JsonArray list = new JsonArray();
        JsonObject entry = null;
        for (String[] service : SERVICES) {
            if (entry == null || !string(entry.getAsJsonObject("category"), "id").equals(service[0])) {
                JsonObject category = new JsonObject();
                category.addProperty("id", service[0]);
                category.addProperty("name", service[2 + ar]);
                category.addProperty("categoryImage", baseUrl() + BUCKET + "catalogue/category-" + service[0] + ".png");
                entry = new JsonObject();
                entry.add("category", category);
                entry.add("subcategory", new JsonArray());
                list.add(entry);
            }
            JsonObject sub = new JsonObject();
            sub.addProperty("id", service[1]);
            sub.addProperty("name", service[4 + ar]);
            sub.addProperty("description", service[6 + ar]);
            entry.getAsJsonArray("subcategory").add(sub);
        }
        JsonObject response = reply("200", "Categories.");
        response.add("categoryList", list);
        return response;
    }

    private JsonObject countries(String lang) {
        JsonArray list = new JsonArray();
        for (String[] country : COUNTRIES) {
            JsonObject row = new JsonObject();
            row.addProperty("country_name", country[lang.equals("ar") ? 2 : 1]);
            row.addProperty("country_code", country[0]);
            row.addProperty("country_flag", baseUrl() + BUCKET + "catalogue/flag-" + digits(country[0]) + ".png");
            list.add(row);
        }
        JsonObject response = reply("200", "Countries.");
        response.add("countryDetails", list);
        return response;
    }

    private JsonObject staticContent(JsonObject request, String lang) {
        int ar = lang.equals("ar") ? 1 : 0;
        JsonObject response = reply("200", "Content.");
        if (string(request, "pageType").equals("faq")) {
            JsonArray faq = new JsonArray();
            for (String[] entry : FAQ) {
                JsonObject row = new JsonObject();
                row.addProperty("question", entry[2 * ar]);
                row.addProperty("answer", entry[2 * ar + 1]);
                faq.add(row);
            }
            response.add("faq", faq);
            return response;
        }
        for (String[] page : PAGES)
            if (page[0].equals(string(request, "pageType"))) {
                response.addProperty("contentDetails", page[1 + ar]);
                return response;
            }
        throw new Refusal("No such page.");
    }

    private static String[] service(String subCategoryId) {
        for (String[] service : SERVICES)
            if (service[1].equals(subCategoryId))
                return service;
        return null;
    }

    /** The job's category (column 2) or sub-category (column 4) name in the language. */
    private static String serviceName(JsonObject job, int column, String lang) {
        String[] service = service(string(job, "sub_category"));
        return service == null ? "" : service[column + (lang.equals("ar") ? 1 : 0)];
    }

    // ---- Jobs ----

    private JsonObject requestService(JsonObject request) {
        JsonObject user = need("users", "userID", string(request, "userID"));
        String[] service = service(string(request, "sub_category"));
        if (service == null || !service[0].equals(string(request, "category")))
            throw new Refusal("Choose a service and an issue.");
        JsonObject job = insert("jobs", "jobID");
        job.addProperty("customerID", string(user, "userID"));
        for (String key : new String[] {"category", "sub_category", "description", "latitude", "longitude", "location",
                "voiceNote", "date"})
            job.addProperty(key, string(request, key));
        JsonArray images = new JsonArray();
        for (String name : string(request, "image").split(","))
            if (!name.trim().isEmpty() && !name.trim().equals("null"))
                images.add(name.trim());
        job.add("images", images);
        post(job);
        return reply("200", "Your request has been submitted.");
    }

    private JsonObject repostJob(JsonObject request) {
        JsonObject job = need("jobs", "jobID", string(request, "jobID"));
        job.addProperty("description", string(request, "description"));
        job.addProperty("date", string(request, "date"));
        for (JsonObject bid : all("bids", "jobID", string(job, "jobID")))
            tables.get("bids").remove(bid);
        post(job);
        return reply("200", "Your request has been published again.");
    }

    /** Opens a job for quotations from now on. */
    private void post(JsonObject job) {
        job.addProperty("status", WAITING);
        job.addProperty("postedAt", now());
        for (String key : new String[] {"bidID", "bidderID", "price", "paid", "startedAt", "receipt"})
            job.remove(key);
    }

    private JsonObject jobList(JsonObject request, String lang) {
        JsonArray list = new JsonArray();
        for (JsonObject job : all("jobs", "customerID", string(request, "userID"))) {
            JsonArray images = urls(job.getAsJsonArray("images"));
            JsonObject row = new JsonObject();
            row.addProperty("jobID", string(job, "jobID"));
            row.addProperty("jobStatus", text(lang, string(job, "status")));
            row.addProperty("dateToBeDone", jobDate(job, "dd-MM-yyyy"));
            row.addProperty("location", string(job, "location"));
            row.addProperty("subcategory", serviceName(job, 4, lang));
            row.addProperty("category", serviceName(job, 2, lang));
            row.add("imageUrl", images.size() > 0 ? images.get(0) : null);
            row.addProperty("timeLeft", (now() - job.get("postedAt").getAsLong()) / 60000);
            list.add(row);
        }
        JsonObject response = reply("200", "Your jobs.");
        response.add("customerJobList", list);
        return response;
    }

    private JsonObject jobDetails(JsonObject request, String lang) {
        JsonObject job = need("jobs", "jobID", string(request, "jobID"));
        JsonArray images = urls(job.getAsJsonArray("images"));
        JsonObject response = reply("200", "Job details.");
        response.addProperty("jobID", string(job, "jobID"));
        response.addProperty("jobStatus", text(lang, string(job, "status")));
        response.add("images", images);
        response.add("image", images.size() > 0 ? images.get(0) : null);
        response.addProperty("description", string(job, "description"));
        response.addProperty("dateToBeDone", jobDate(job, "dd-MM-yyyy"));
        response.addProperty("time", jobDate(job, "hh:mm a"));
        response.addProperty("date", format("dd-MM-yyyy", job.get("postedAt").getAsLong()));
        response.addProperty("location", string(job, "location"));
        response.addProperty("category", serviceName(job, 2, lang));
        response.addProperty("title", serviceName(job, 4, lang));
        response.addProperty("customerID", string(job, "customerID"));
        response.addProperty("paid", string(job, "paid"));
        JsonObject bidder = find("bidders", "bidderID", string(job, "bidderID"));
        if (bidder != null) {
            response.addProperty("bidID", string(job, "bidID"));
            response.addProperty("bidderID", string(job, "bidderID"));
            response.addProperty("nameBidder", string(bidder, "name"));
            response.addProperty("phoneBidder", string(bidder, "phone"));
        }
        if (job.has("receipt"))
            response.addProperty("receiptPath", baseUrl() + string(job, "receipt"));
        return response;
    }

    /** The client's 30-minute window has run out: the job shows whether quotations came in. */
    private JsonObject tenMinutes(JsonObject request) {
        JsonObject job = need("jobs", "jobID", string(request, "jobID"));
        String status = string(job, "status");
        if (status.equals(WAITING) || status.equals(RECEIVED) || status.equals(NONE))
            job.addProperty("status", all("bids", "jobID", string(job, "jobID")).isEmpty() ? NONE : RECEIVED);
        return reply("200", "The job's status is updated.");
    }

    private JsonObject manageStatus(JsonObject request) {
        JsonObject job = need("jobs", "jobID", string(request, "jobID"));
        if (string(request, "statusType").equals("cancelJob")) {
            if (string(job, "status").equals(COMPLETED))
                throw new Refusal("A completed job cannot be cancelled.");
            job.addProperty("status", CANCELLED);
            return reply("200", "The job has been cancelled.");
        }
        need("notifications", "notificationID", string(request, "notificationID")).addProperty("arrivalStatus", "0");
        if (!string(request, "action").equals("0"))
            return reply("200", "The service provider has been told that you have not seen them arrive.");
        job.addProperty("status", ONGOING);
        job.addProperty("startedAt", now());
        return reply("200", "The job is now ongoing.");
    }

    // ---- Quotations, ordering, payment ----

    private JsonObject quotations(JsonObject request) {
        need("jobs", "jobID", string(request, "jobID"));
        List<JsonObject> bids = all("bids", "jobID", string(request, "jobID"));
        if (string(request, "sortType").equals("rating"))
            bids.sort(Comparator.comparing((JsonObject bid) -> Float.parseFloat(string(bid, "rating"))).reversed());
        else
            bids.sort(Comparator.comparing((JsonObject bid) -> new BigDecimal(string(bid, "price"))));
        int size = Math.max(1, number(request, "pageSize", 20));
        int page = Math.max(1, number(request, "pageNumber", 1));
        JsonArray list = new JsonArray();
        for (JsonObject bid : bids.subList(Math.min(bids.size(), (page - 1) * size), Math.min(bids.size(), page * size))) {
            JsonObject row = new JsonObject();
            row.addProperty("name", string(need("bidders", "bidderID", string(bid, "bidderID")), "name"));
            row.addProperty("price", string(bid, "price"));
            row.addProperty("description", string(bid, "description"));
            row.addProperty("rating", Float.parseFloat(string(bid, "rating")));
            row.addProperty("bidID", string(bid, "bidID"));
            row.addProperty("bidderID", string(bid, "bidderID"));
            list.add(row);
        }
        JsonObject pagination = new JsonObject();
        pagination.addProperty("maxPageNo", (bids.size() + size - 1) / size);
        JsonObject response = reply("200", "Quotations.");
        response.add("pagination", pagination);
        response.add("jobQuotation", list);
        return response;
    }

    private JsonObject quotationDetails(JsonObject request, String lang) {
        JsonObject bid = need("bids", "bidID", string(request, "bidID"));
        JsonObject job = need("jobs", "jobID", string(bid, "jobID"));
        JsonObject bidder = need("bidders", "bidderID", string(bid, "bidderID"));
        JsonObject response = reply("200", "Quotation details.");
        response.addProperty("jobID", string(job, "jobID"));
        response.addProperty("dateToBeDone", jobDate(job, "dd-MM-yyyy"));
        response.addProperty("time", jobDate(job, "hh:mm a"));
        response.addProperty("bidderName", string(bidder, "name"));
        response.addProperty("bidderImage", url(string(bidder, "image")));
        response.addProperty("service", serviceName(job, 2, lang));
        response.addProperty("sub_category", serviceName(job, 4, lang));
        response.addProperty("title", serviceName(job, 4, lang));
        response.addProperty("price", string(bid, "bidID").equals(string(job, "bidID")) ? string(job, "price") : string(bid, "price"));
        response.addProperty("descriptionJob", string(job, "description"));
        response.add("imagesJob", urls(job.getAsJsonArray("images")));
        return response;
    }

    private JsonObject applyPromoCode(JsonObject request) {
        BigDecimal price = new BigDecimal(string(need("bids", "bidID", string(request, "bidID")), "price"));
        if (string(request, "promoCode").trim().isEmpty())
            throw new Refusal("Enter a promo code.");
        for (String[] code : PROMO_CODES)
            if (code[0].equalsIgnoreCase(string(request, "promoCode").trim())) {
                BigDecimal discount = price.multiply(new BigDecimal(code[1])).divide(new BigDecimal(100), 2, RoundingMode.HALF_UP);
                JsonObject response = reply("200", "The promo code has been applied.");
                response.addProperty("discount", plain(discount));
                response.addProperty("totalAmount", plain(price.subtract(discount)));
                return response;
            }
        throw new Refusal("This promo code is not valid.");
    }

    private void pay(JsonObject job, String customerID, String amount, String type, String transactionID, String date) {
        BigDecimal paid = new BigDecimal(amount);
        JsonObject payment = insert("payments", "paymentID");
        for (String[] field : new String[][] {{"jobID", string(job, "jobID")}, {"customerID", customerID}, {"amount", plain(paid)},
                {"payment_type", type}, {"transation_id", transactionID}, {"payment_date", date}})
            payment.addProperty(field[0], field[1]);
        job.addProperty("paid", plain(paid.add(new BigDecimal(job.has("paid") ? string(job, "paid") : "0"))));
    }

    private JsonObject payByCard(JsonObject request) {
        JsonObject job = need("jobs", "jobID", string(request, "jobID"));
        List<JsonObject> cards = all("cards", "customerID", string(request, "customerID"));
        if (cards.isEmpty())
            throw new Refusal("Add a payment card first.");
        if (!string(request, "securityCode").matches("\\d{3,4}"))
            throw new Refusal("The security code is not valid.");
        pay(job, string(request, "customerID"), string(request, "amount"), "card", string(cards.get(cards.size() - 1), "cardID"), string(request, "payment_date"));
        return reply("200", "Your card has been charged.");
    }

    private JsonObject hire(JsonObject request) {
        JsonObject job = need("jobs", "jobID", string(request, "jobID"));
        JsonObject bid = need("bids", "bidID", string(request, "bidID"));
        if (!string(bid, "jobID").equals(string(job, "jobID")))
            throw new Refusal("This quotation is for another job.");
        if (string(job, "status").equals(CANCELLED) || string(job, "status").equals(COMPLETED))
            throw new Refusal("This job is closed.");
        // After an approved price change the provider stays hired and the job keeps its status.
        if (!string(request, "is_after_price_change").equals("1")) {
            job.addProperty("status", AWARDED);
            job.addProperty("bidID", string(bid, "bidID"));
            job.addProperty("bidderID", string(bid, "bidderID"));
            job.addProperty("price", string(bid, "price"));
        }
        return reply("200", "The service provider has been hired.");
    }

    private JsonObject saveCard(JsonObject request) {
        need("users", "userID", string(request, "customerID"));
        JsonObject card = insert("cards", "cardID");
        for (String key : new String[] {"customerID", "number", "month", "year"})
            card.addProperty(key, string(request, key));
        return reply("200", "Your card has been saved.");
    }

    private JsonObject priceChange(JsonObject request) {
        JsonObject job = need("jobs", "jobID", string(request, "jobID"));
        if (!job.has("newPrice"))
            throw new Refusal("There is no price change to answer.");
        boolean approved = string(request, "isApprove").equals("1");
        if (approved)
            job.addProperty("price", string(job, "newPrice"));
        job.remove("newPrice");
        return reply("200", approved ? "You have accepted the new price." : "You have rejected the new price.");
    }

    // ---- Notifications and ratings ----

    private JsonObject notify(JsonObject job, String status) {
        JsonObject bidder = find("bidders", "bidderID", string(job, "bidderID"));
        JsonObject note = insert("notifications", "notificationID");
        for (String[] field : new String[][] {{"customerID", string(job, "customerID")}, {"statusKey", status},
                {"jobID", string(job, "jobID")}, {"notification_date", format("dd-MM-yyyy", now())},
                {"notification_time", format("hh:mm a", now())}, {"is_read", "0"}, {"arrivalStatus", ""},
                {"isBidderRated", ""}, {"bidderID", string(job, "bidderID")}, {"bidID", string(job, "bidID")},
                {"bidderName", string(bidder, "name")}, {"changedAmount", ""}, {"reson", ""}, {"amount", ""}, {"totalTime", ""}})
            note.addProperty(field[0], field[1]);
        return note;
    }

    private JsonObject notifications(JsonObject request, String lang) {
        JsonArray list = new JsonArray();
        for (JsonObject note : all("notifications", "customerID", string(request, "customerID"))) {
            JsonObject job = find("jobs", "jobID", string(note, "jobID"));
            JsonObject row = note.deepCopy();
            row.remove("customerID");
            row.addProperty("status", text(lang, string(row.remove("statusKey"))));
            row.addProperty("category", serviceName(job, 2, lang));
            row.addProperty("sub_category", serviceName(job, 4, lang));
            list.add(row);
        }
        JsonObject response = reply("200", "Your notifications.");
        response.add("jobTitle", list);
        return response;
    }

    private JsonObject rateBidder(JsonObject request) {
        need("users", "userID", string(request, "userID"));
        need("bidders", "bidderID", string(request, "bidderID"));
        JsonObject rating = insert("ratings", "ratingID");
        for (String key : new String[] {"userID", "bidderID", "jobID", "rating", "review"})
            rating.addProperty(key, string(request, key));
        for (JsonObject note : all("notifications", "jobID", string(request, "jobID")))
            if (string(note, "statusKey").equals("job_completed"))
                note.addProperty("isBidderRated", "1");
        return reply("200", "Thank you for your rating.");
    }

    private JsonObject bidderRatings(JsonObject request) {
        JsonArray list = new JsonArray();
        for (JsonObject rating : all("ratings", "bidderID", string(request, "bidderID"))) {
            JsonObject user = need("users", "userID", string(rating, "userID"));
            JsonObject row = new JsonObject();
            row.addProperty("name", string(user, "name"));
            row.addProperty("review", string(rating, "review"));
            row.addProperty("profile_pic", url(string(user, "image")));
            row.addProperty("rating", string(rating, "rating"));
            list.add(row);
        }
        JsonObject response = reply("200", "Reviews.");
        response.add("ratingDetails", list);
        return response;
    }

    /** Deletes the customer's rows whose ids the request lists in an array. */
    private JsonObject delete(String table, String idKey, JsonObject request, String listKey) {
        for (JsonElement id : request.getAsJsonArray(listKey))
            tables.get(table).remove(find(table, idKey, id.getAsString(), "customerID", string(request, "customerID")));
        return reply("200", "Deleted.");
    }

    // ---- Tables, texts, files ----

    private static final class Refusal extends RuntimeException {
        Refusal(String message) {
            super(message);
        }
    }

    private JsonObject insert(String table, String idKey) {
        JsonObject row = new JsonObject();
        row.addProperty(idKey, String.valueOf(++lastId));
        tables.get(table).add(row);
        return row;
    }

    /** The first row whose keys hold the given (non-empty) values, ignoring case. */
    private JsonObject find(String table, String... keysAndValues) {
        for (JsonObject row : tables.get(table)) {
            boolean match = true;
            for (int i = 0; i < keysAndValues.length; i += 2)
                match &= !keysAndValues[i + 1].isEmpty() && keysAndValues[i + 1].equalsIgnoreCase(string(row, keysAndValues[i]));
            if (match)
                return row;
        }
        return null;
    }

    private JsonObject need(String table, String key, String value) {
        JsonObject row = find(table, key, value);
        if (row == null)
            throw new Refusal("No such " + key + ": " + value);
        return row;
    }

    private List<JsonObject> all(String table, String key, String value) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject row : tables.get(table))
            if (!value.isEmpty() && value.equals(string(row, key)))
                rows.add(row);
        return rows;
    }

    /** A job in one of the given statuses, for the provider's calls. */
    private JsonObject job(String jobID, String... statuses) {
        JsonObject job = need("jobs", "jobID", jobID);
        for (String status : statuses)
            if (status.equals(string(job, "status")))
                return job;
        throw new Refusal("Job " + jobID + " is " + string(job, "status"));
    }

    private static String string(JsonObject object, String key) {
        JsonElement element = object == null ? null : object.get(key);
        return string(element);
    }

    private static String string(JsonElement element) {
        return element == null || element.isJsonNull() ? "" : element.isJsonPrimitive() ? element.getAsString() : element.toString();
    }

    private static String lang(JsonObject request) {
        return string(request, "lang").equals("ar") ? "ar" : "en";
    }

    private static int number(JsonObject object, String key, int otherwise) {
        return string(object, key).matches("\\d+") ? Integer.parseInt(string(object, key)) : otherwise;
    }

    private static String digits(String text) {
        return text.replaceAll("\\D", "");
    }

    private static String plain(BigDecimal number) {
        return number.stripTrailingZeros().toPlainString();
    }

    private static JsonObject reply(String code, String message) {
        JsonObject response = new JsonObject();
        response.addProperty("responseCode", code);
        response.addProperty("responseMessage", message);
        return response;
    }

    private String text(String lang, String name) {
        String text = (lang.equals("ar") ? arabic : english).get(name);
        return text != null ? text : english.get(name);
    }

    private static Map<String, String> strings(String file) {
        Map<String, String> strings = new HashMap<>();
        try {
            NodeList list = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new File(file)).getElementsByTagName("string");
            for (int i = 0; i < list.getLength(); i++)
                strings.put(((Element) list.item(i)).getAttribute("name"), list.item(i).getTextContent());
        } catch (Exception e) {
            throw new IllegalStateException("Cannot read " + file, e);
        }
        return strings;
    }

    private long now() {
        return System.currentTimeMillis() + clockOffset;
    }

    private static String format(String pattern, long millis) {
        return new SimpleDateFormat(pattern, Locale.ENGLISH).format(new Date(millis));
    }

    /** The job's own date (epoch seconds as sent by the app) in the pattern, or "" without one. */
    private static String jobDate(JsonObject job, String pattern) {
        return string(job, "date").matches("\\d+") ? format(pattern, Long.parseLong(string(job, "date")) * 1000) : "";
    }

    /** The URL of an image the app names by file name (as uploaded to S3), or null for none. */
    private String url(String name) {
        if (name.isEmpty() || name.equals("null"))
            return null;
        if (name.startsWith("http://") || name.startsWith("https://"))
            return name;
        for (String path : files.keySet())
            if (path.equals(name) || path.endsWith("/" + name))
                return baseUrl() + path;
        return baseUrl() + BUCKET + "profilepic/" + name;
    }

    private JsonArray urls(JsonArray names) {
        JsonArray urls = new JsonArray();
        for (JsonElement name : names)
            urls.add(url(name.getAsString()));
        return urls;
    }

    private void store(String path, String type, byte[] body) {
        files.put(path, body);
        fileTypes.put(path, type);
    }

    private static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; )
            out.write(buffer, 0, n);
        return out.toByteArray();
    }

    private static void send(HttpExchange exchange, int code, String type, byte[] body) throws IOException {
        if (type != null)
            exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        exchange.getResponseBody().write(body);
    }

    /** The payload of an aws-chunked body: hex size;chunk-signature=... CRLF data CRLF, until size 0. */
    private static byte[] unchunk(byte[] body) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int i = 0;
        while (i < body.length) {
            int end = i;
            while (body[end] != '\r')
                end++;
            int size = Integer.parseInt(new String(body, i, end - i, StandardCharsets.US_ASCII).split(";")[0].trim(), 16);
            if (size == 0)
                break;
            out.write(body, end + 2, size);
            i = end + 2 + size + 2;
        }
        return out.toByteArray();
    }

    private static String md5(byte[] body) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(body))
                hex.append(String.format("%02x", b));
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A small square PNG of one colour, for the catalogue's pictures. */
    private static byte[] png(int rgb) {
        BufferedImage image = new BufferedImage(16, 16, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 16; x++)
            for (int y = 0; y < 16; y++)
                image.setRGB(x, y, rgb);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "png", out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }

    /** A one-page PDF with the given lines of text (non-ASCII letters become '?'). */
    private static byte[] pdf(String... lines) {
        StringBuilder text = new StringBuilder("BT /F1 14 Tf 50 800 Td 20 TL");
        for (String line : lines)
            text.append(" (").append(line.replaceAll("[^ -~]", "?").replaceAll("([()\\\\])", "\\\\$1")).append(") '");
        text.append(" ET");
        String[] objects = {"<< /Type /Catalog /Pages 2 0 R >>", "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
                "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Resources << /Font << /F1 4 0 R >> >> /Contents 5 0 R >>",
                "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>",
                "<< /Length " + text.length() + " >>\nstream\n" + text + "\nendstream"};
        StringBuilder pdf = new StringBuilder("%PDF-1.4\n");
        StringBuilder xref = new StringBuilder("xref\n0 " + (objects.length + 1) + "\n0000000000 65535 f \n");
        for (int i = 0; i < objects.length; i++) {
            xref.append(String.format(Locale.ENGLISH, "%010d 00000 n \n", pdf.length()));
            pdf.append(i + 1).append(" 0 obj\n").append(objects[i]).append("\nendobj\n");
        }
        int start = pdf.length();
        pdf.append(xref).append("trailer\n<< /Size ").append(objects.length + 1).append(" /Root 1 0 R >>\nstartxref\n")
                .append(start).append("\n%%EOF\n");
        return pdf.toString().getBytes(StandardCharsets.US_ASCII);
    }
}
