/*
 * Stand-in for the association's REST server, which can't be had here (see README), and for
 * Paytm's transaction-status API (merchant-status/getTxnStatus). It serves every path of the app's
 * ApiService over HTTP on 127.0.0.1, computing each answer from the Store.
 * Run: java server.StubServer [port, default 8080] [data file, default stubs/server/data.json]
 */
package server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.time.Clock;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class StubServer {
    private static final DateTimeFormatter DATE = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss");

    interface Route {
        Reply handle(Request request) throws Exception;
    }

    static class Request {
        Map<String, String> query = new HashMap<>();
        Map<String, String> form = new HashMap<>();
        JsonObject body = new JsonObject();
        String authorization;

        String text(String name) {
            JsonElement value = body.get(name);
            return value == null || value.isJsonNull() ? null : value.getAsString().trim();
        }

        Integer number(String name) {
            String value = text(name);
            return value == null || value.isEmpty() ? null : Integer.valueOf(value);
        }

        Integer queryNumber(String name) {
            String value = query.get(name);
            return value == null ? null : Integer.valueOf(value);
        }
    }

    static class Reply {
        final int code;
        final Object body;

        Reply(int code, Object body) {
            this.code = code;
            this.body = body;
        }
    }

    private final Store store;
    private final HttpServer http;
    private final Map<String, Route> routes = new HashMap<>();
    private final Gson gson = new GsonBuilder().serializeNulls().create();

    private StubServer(Store store, int port) throws IOException {
        this.store = store;
        addRoutes();
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::serve);
        http.start();
    }

    public static StubServer start(int port, String dataFile) throws IOException {
        return new StubServer(new Store(dataFile), port);
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        StubServer server = start(port, args.length > 1 ? args[1] : "stubs/server/data.json");
        System.out.println("Stand-in server listening on http://127.0.0.1:" + server.port() + "/");
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    /** For tests: the last OTP the SMS stand-in sent to this mobile number. */
    public synchronized String lastSmsTo(String mobile) {
        return store.outbox.get(mobile);
    }

    /** For tests only: the next order the checksum call remembers counts as paid at Paytm. */
    public synchronized void payNextOrder() {
        store.payNextOrder = true;
    }

    /** For tests: the server's clock, e.g. moved on to let an OTP expire. */
    public synchronized void setClock(Clock clock) {
        store.clock = clock;
    }

    private void serve(HttpExchange exchange) throws IOException {
        Reply reply;
        try {
            Route route = routes.get(exchange.getRequestMethod() + " " + exchange.getRequestURI().getPath().toLowerCase());
            if (route == null) {
                reply = error(404, "No such path");
            } else {
                Request request = parse(exchange);
                synchronized (this) {
                    reply = route.handle(request);
                }
            }
        } catch (RuntimeException e) {
            reply = error(400, "Bad request: " + e);
        } catch (Exception e) {
            reply = error(500, e.toString());
        }
        byte[] bytes = gson.toJson(reply.body).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(reply.code, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private Request parse(HttpExchange exchange) throws IOException {
        Request request = new Request();
        request.authorization = exchange.getRequestHeaders().getFirst("Authorization");
        request.query = decode(exchange.getRequestURI().getRawQuery());
        String text = read(exchange.getRequestBody());
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
            request.form = decode(text);
        } else if (!text.trim().isEmpty()) {
            request.body = new JsonParser().parse(text).getAsJsonObject();
        }
        return request;
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; ) {
            bytes.write(buffer, 0, n);
        }
        return new String(bytes.toByteArray(), StandardCharsets.UTF_8);
    }

    private static Map<String, String> decode(String text) throws UnsupportedEncodingException {
        Map<String, String> values = new HashMap<>();
        if (text != null && !text.isEmpty()) {
            for (String pair : text.split("&")) {
                int eq = pair.indexOf('=');
                String name = eq < 0 ? pair : pair.substring(0, eq);
                String value = eq < 0 ? "" : pair.substring(eq + 1);
                values.put(URLDecoder.decode(name, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
            }
        }
        return values;
    }

    private static Reply ok(Object body) {
        return new Reply(200, body);
    }

    private static Reply status(String status, Object data) {
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("Status", status);
        body.put("Data", data == null ? null : String.valueOf(data));
        return ok(body);
    }

    private static Reply error(int code, String message) {
        return new Reply(code, Collections.singletonMap("Message", message));
    }

    private static boolean empty(String value) {
        return value == null || value.isEmpty();
    }

    private static String date(LocalDateTime time) {
        return time.format(DATE);
    }

    private void route(String method, String path, Route route) {
        routes.put(method + " /" + path.toLowerCase(), route);
    }

    /** A route that needs "Authorization: Bearer <token>" of a logged-in user. */
    private void authRoute(String method, String path, final AuthRoute route) {
        route(method, path, request -> {
            Store.User user = store.userByToken(request.authorization);
            return user == null ? error(401, "Authorization has been denied for this request.") : route.handle(request, user);
        });
    }

    interface AuthRoute {
        Reply handle(Request request, Store.User user) throws Exception;
    }

    private void addRoutes() {
        // Accounts
        route("POST", "api/v1/Auth/register", r -> {
            String mobile = r.text("MobileNumber");
            if (empty(mobile) || empty(r.text("Password")) || empty(r.text("Email"))) {
                return error(400, "Mobile number, password and email are required.");
            }
            if (store.users.containsKey(mobile)) {
                return error(400, "This mobile number is already registered.");
            }
            Store.User user = new Store.User();
            user.userName = mobile;
            user.password = r.text("Password");
            user.email = r.text("Email");
            store.users.put(mobile, user);
            Map<String, Object> body = new LinkedHashMap<>();
            body.put("MobileNumber", mobile);
            body.put("Email", user.email);
            return ok(body);
        });
        route("POST", "api/v1/Auth/login", r -> {
            Store.User user = store.users.get(r.text("UserName"));
            if (user == null) {
                return error(404, "User not found.");
            }
            if (!user.password.equals(r.text("Password"))) {
                return error(401, "Wrong password.");
            }
            return ok(Collections.singletonMap("UserName", user.userName));
        });
        route("POST", "Token", r -> {
            Store.User user = store.users.get(r.form.get("username"));
            if (!"password".equals(r.form.get("grant_type")) || user == null || !user.password.equals(r.form.get("password"))) {
                return new Reply(400, Collections.singletonMap("error", "invalid_grant"));
            }
            String token = UUID.randomUUID().toString().replace("-", "") + store.digits(8);
            store.tokens.put(token, user.userName);
            Map<String, Object> body = new LinkedHashMap<>();
            body.put("access_token", token);
            body.put("token_type", "bearer");
            body.put("userName", user.userName);
            return ok(body);
        });
        route("POST", "api/v1/Auth/ForgotPassword", r -> {
            String mobile = r.text("MobileNumber");
            if (empty(mobile)) {
                return error(400, "Mobile number is required.");
            }
            if (!store.users.containsKey(mobile)) {
                return error(404, "User not found.");
            }
            store.passwordOtps.put(mobile, store.sendOtp(mobile));
            return status("Success", "OTP sent");
        });
        route("POST", "api/v1/Auth/VerifyForgotPasswordUserOTP", r -> {
            String mobile = r.text("MobileNumber");
            if (!store.users.containsKey(mobile)) {
                return error(404, "User not found.");
            }
            int failure = store.checkOtp(store.passwordOtps.get(mobile), r.text("OTP"), 406);
            return failure != 0 ? error(failure, "OTP not accepted.") : status("Success", null);
        });
        route("POST", "api/v1/Auth/SetNewPassword", r -> {
            String mobile = r.text("MobileNumber");
            Store.User user = store.users.get(mobile);
            if (user == null) {
                return error(404, "User not found.");
            }
            int failure = store.checkOtp(store.passwordOtps.get(mobile), r.text("OTP"), 406);
            if (failure != 0) {
                return error(failure, "OTP not accepted.");
            }
            String password = r.text("NewPassword");
            if (empty(password) || !password.equals(r.text("ConfirmPassword"))) {
                return error(400, "The passwords differ.");
            }
            user.password = password;
            store.passwordOtps.remove(mobile);
            return status("Success", null);
        });
        authRoute("GET", "api/v1/UserProfile/GetUserProfile", (r, user) -> {
            if (!user.userName.equals(r.query.get("username"))) {
                return error(401, "Not this user's token.");
            }
            Map<String, Object> body = new LinkedHashMap<>();
            body.put("FirstName", user.firstName);
            body.put("LastName", user.lastName);
            body.put("EMail", user.email);
            body.put("Mobile", user.mobile == null ? user.userName : user.mobile);
            return ok(body);
        });
        authRoute("POST", "api/v1/UserProfile/UpdateUserProfile", (r, user) -> {
            if (!user.userName.equals(r.text("UserName"))) {
                return error(401, "Not this user's token.");
            }
            user.firstName = r.text("FirstName");
            user.lastName = r.text("LastName");
            user.email = r.text("EMail");
            user.mobile = r.text("Mobile");
            return status("Success", null);
        });

        // Vehicles
        authRoute("GET", "api/v1/UserVehicle/GetUserVehicle", (r, user) -> {
            List<Object> list = new ArrayList<>();
            for (Store.Vehicle vehicle : store.userVehicles(user.userName)) {
                list.add(vehicleView(vehicle));
            }
            return ok(list);
        });
        authRoute("GET", "api/v1/UserVehicle/GetVehicle", (r, user) -> {
            Store.Vehicle vehicle = store.userVehicle(user.userName, r.queryNumber("rid"));
            return vehicle == null ? error(404, "Vehicle not found.") : ok(vehicleView(vehicle));
        });
        route("POST", "api/v1/UserVehicle/AddUserVehicle", r -> {
            if (empty(r.text("VehicleNo"))) {
                return error(400, "Vehicle number is required.");
            }
            Store.Vehicle vehicle = store.vehicleByNo(r.text("VehicleNo"));
            if (vehicle == null) {
                return error(404, "Vehicle not in the association's register.");
            }
            store.vehicleOtps.put(vehicle.VehicleNo, store.sendOtp(vehicle.OwnerMobile));
            return status("Success", "OTP sent");
        });
        route("POST", "api/v1/UserVehicle/VerifyAddUserVehicleOTP", r -> {
            if (empty(r.text("UserName")) || empty(r.text("VehicleNo")) || empty(r.text("OTP"))) {
                return error(400, "User name, vehicle number and OTP are required.");
            }
            Store.User user = store.users.get(r.text("UserName"));
            if (user == null) {
                return error(401, "No user by this user name.");
            }
            Store.Vehicle vehicle = store.vehicleByNo(r.text("VehicleNo"));
            if (vehicle == null) {
                return error(406, "Vehicle not in the association's register.");
            }
            int failure = store.checkOtp(store.vehicleOtps.get(vehicle.VehicleNo), r.text("OTP"), 404);
            if (failure != 0) {
                return error(failure, "OTP not accepted.");
            }
            store.vehicleOtps.remove(vehicle.VehicleNo);
            store.link(vehicle, user);
            return status("Success", vehicle.RegID);
        });
        route("GET", "api/v1/UserVehicle/GetUserVehicleValidity", r -> {
            Store.Vehicle vehicle = store.userVehicle(r.query.get("username"), r.queryNumber("rid"));
            return vehicle == null ? error(404, "Vehicle not found.") : ok(validityView(vehicle));
        });
        route("GET", "api/v1/UserVehicle/GetUserVehicleValidityDaysLeft", r -> {
            Store.Vehicle vehicle = store.userVehicle(r.query.get("username"), r.queryNumber("rid"));
            if (vehicle == null) {
                return error(404, "Vehicle not found.");
            }
            if (!store.isValid(vehicle)) {
                return status("Expired", 0);
            }
            return status("Valid", ChronoUnit.DAYS.between(store.now(), vehicle.nextPayDate));
        });
        route("GET", "api/v1/UserVehicle/GetUserVehiclesExpireStatus", r -> {
            List<Object> list = new ArrayList<>();
            for (Store.Vehicle vehicle : store.userVehicles(r.query.get("username"))) {
                Map<String, Object> view = validityView(vehicle);
                view.put("VehicleTypeCode", vehicle.VehicleTypeCode);
                view.put("VehicleTypeName", vehicle.VehicleTypeName);
                list.add(view);
            }
            return ok(list);
        });
        route("GET", "api/v1/UserVehicle/getUserAllVehiclesValidity", r -> {
            List<Store.Vehicle> vehicles = store.userVehicles(r.query.get("username"));
            if (vehicles.isEmpty()) {
                return status("NoVehicle", 0);
            }
            int valid = 0;
            for (Store.Vehicle vehicle : vehicles) {
                valid += store.isValid(vehicle) ? 1 : 0;
            }
            return status(valid > 0 ? "Valid" : "Expired", valid);
        });
        authRoute("GET", "api/v1/SetPriority/GetVehicleSlNo", (r, user) -> {
            Store.Vehicle vehicle = store.userVehicle(user.userName, r.queryNumber("rid"));
            if (vehicle == null) {
                return error(404, "Vehicle not found.");
            }
            Map<String, Object> view = vehicleView(vehicle);
            view.put("SetPID", vehicle.VehicleTypeCode);
            view.put("ID", vehicle.RegID);
            view.put("SlNo", store.serialNo(vehicle));
            return ok(view);
        });

        // Payments and plans
        route("GET", "api/v1/UserPayment/GetUserPayment", r -> {
            List<Object> list = new ArrayList<>();
            for (int i = store.payments.size() - 1; i >= 0; i--) {
                Store.Payment payment = store.payments.get(i);
                if (payment.user.userName.equals(r.query.get("username"))) {
                    Map<String, Object> view = new LinkedHashMap<>();
                    view.put("UPayID", payment.id);
                    view.put("UserId", payment.user.userName);
                    view.put("RegID", payment.vehicle.RegID);
                    view.put("VehicleNo", payment.vehicle.VehicleNo);
                    view.put("UserName", payment.user.userName);
                    view.put("PayDate", date(payment.payDate));
                    view.put("NextPayDate", date(payment.nextPayDate));
                    view.put("PayAmount", payment.amount);
                    view.put("PayStatus", payment.status);
                    view.put("TXN_ID", payment.txnId);
                    list.add(view);
                }
            }
            return ok(list);
        });
        route("POST", "api/v1/UserPayment/AddUserPayment", r -> {
            Store.Plan plan = store.plan(r.number("PlanID"));
            if (empty(r.text("UserName")) || plan == null || empty(r.text("PayAmount")) || empty(r.text("TXN_ID"))) {
                return error(400, "User name, plan, amount and transaction id are required.");
            }
            Store.User user = store.users.get(r.text("UserName"));
            Store.Vehicle vehicle = store.userVehicle(r.text("UserName"), r.number("RegID"));
            if (user == null || vehicle == null) {
                return error(404, "No such vehicle of this user.");
            }
            store.pay(user, vehicle, plan, Double.parseDouble(r.text("PayAmount")), r.text("Payment_Response"), r.text("TXN_ID"));
            return status("Success", date(vehicle.nextPayDate));
        });
        route("GET", "api/v1/Plan/GetPlan", r -> {
            Store.Plan plan = store.plan(r.queryNumber("pid"));
            return plan == null ? error(404, "Plan not found.") : ok(planView(plan));
        });
        route("GET", "api/v1/Plan/GetPlans", r -> {
            List<Object> list = new ArrayList<>();
            for (Store.Plan plan : store.data.Plans) {
                list.add(planView(plan));
            }
            return ok(list);
        });
        route("GET", "api/v1/Plan/GetPlanDescriptions", r -> {
            Store.Plan plan = store.plan(r.queryNumber("pid"));
            List<Object> list = new ArrayList<>();
            for (String line : plan == null ? Collections.<String>emptyList() : plan.Descriptions) {
                list.add(Collections.singletonMap("Description", line));
            }
            return ok(list);
        });

        // Messages and loading programs
        authRoute("GET", "api/v1/Message/GetMessages", (r, user) -> {
            // Newest first: fewer days ago, and on one day the later entry of the data file.
            List<Integer> ids = new ArrayList<>();
            for (int id = store.data.Messages.size(); id >= 1; id--) {
                ids.add(id);
            }
            ids.sort(Comparator.comparingInt(id -> store.data.Messages.get(id - 1).DaysAgo));
            List<Object> list = new ArrayList<>();
            for (int id : ids) {
                list.add(messageView(id));
            }
            return ok(list);
        });
        authRoute("GET", "api/v1/Message/GetMessage", (r, user) -> {
            Integer id = r.queryNumber("mid");
            return id == null || id < 1 || id > store.data.Messages.size() ? error(404, "Message not found.") : ok(messageView(id));
        });
        route("GET", "api/v1/Message/getDashboardData", r -> {
            int messages = 0;
            int programs = 0;
            for (Store.Message message : store.data.Messages) {
                messages += store.isToday(store.daysAgo(message.DaysAgo)) ? 1 : 0;
            }
            for (Store.Program program : store.data.LoadingPrograms) {
                programs += store.isToday(store.daysAgo(program.DaysAgo)) ? 1 : 0;
            }
            Map<String, Object> body = new LinkedHashMap<>();
            body.put("NoOfTodaysPrograms", programs);
            body.put("NoOfTodaysMessages", messages);
            return ok(body);
        });
        authRoute("GET", "api/v1/LoadingProgram/GetLoadingPrograms", (r, user) -> {
            List<Object> list = new ArrayList<>();
            for (int i = 0; i < store.data.LoadingPrograms.size(); i++) {
                Store.Program program = store.data.LoadingPrograms.get(i);
                if (program.DaysAgo <= 1) {
                    Map<String, Object> view = new LinkedHashMap<>();
                    view.put("ID", i + 1);
                    view.put("LPID", i + 1);
                    view.put("ProgramDate", date(store.daysAgo(program.DaysAgo)));
                    view.put("ProgramName", program.ProgramName);
                    view.put("ProgramQuantity", program.ProgramQuantity);
                    view.put("IsPrint", "No");
                    view.put("LPName", program.LPName);
                    view.put("UPName", program.UPName);
                    view.put("LoadMaterialName", program.LoadMaterialName);
                    view.put("TransporterName", program.TransporterName);
                    view.put("VehicleTypeCode", program.VehicleTypeCode);
                    list.add(view);
                }
            }
            return ok(list);
        });

        // Paytm: the checksum of an order, and the stand-in for Paytm's transaction-status API
        route("POST", "api/v1/Paytm/GetCheckSum", r -> {
            String orderId = r.text("OrderId");
            if (empty(orderId) || empty(r.text("TransactionAmount"))) {
                return error(400, "Order id and amount are required.");
            }
            Store.Order order = new Store.Order();
            order.amount = r.text("TransactionAmount");
            order.checksum = sha256(store.checksumKey + "|" + orderId + "|" + r.text("CustomerId") + "|" + order.amount
                    + "|" + r.text("MobileNumber") + "|" + r.text("EmailId"));
            // An order counts as paid only when payNextOrder was called before this checksum
            // request, and clearing the flag here limits that to one order. Paytm's own
            // transaction-status API instead reports the actual outcome of the customer's payment.
            order.paid = store.payNextOrder;
            store.payNextOrder = false;
            store.orders.put(orderId, order);
            return status("Success", order.checksum);
        });
        // Unlike Paytm's status API, which reports the real result of the payment, this answers
        // TXN_SUCCESS only for an order that was flagged as paid and whose stored checksum matches
        // the one sent. Every other order gets TXN_FAILURE. The 20-digit TXNID is made on the
        // first successful query and repeated on later ones.
        route("POST", "merchant-status/getTxnStatus", r -> {
            JsonObject json = new JsonParser().parse(r.query.get("JsonData")).getAsJsonObject();
            String orderId = json.get("ORDERID").getAsString();
            Store.Order order = store.orders.get(orderId);
            Map<String, Object> body = new LinkedHashMap<>();
            body.put("ORDERID", orderId);
            if (order == null || !order.checksum.equals(json.get("CHECKSUMHASH").getAsString())) {
                body.put("STATUS", "TXN_FAILURE");
                body.put("RESPMSG", "Invalid order id or checksum.");
            } else if (!order.paid) {
                body.put("STATUS", "TXN_FAILURE");
                body.put("RESPMSG", "This order is not paid.");
            } else {
                if (order.txnId == null) {
                    order.txnId = store.digits(20);
                }
                body.put("STATUS", "TXN_SUCCESS");
                body.put("TXNID", order.txnId);
                body.put("TXNAMOUNT", order.amount);
                body.put("RESPMSG", "Txn Success");
            }
            return ok(body);
        });
    }

    private Map<String, Object> vehicleView(Store.Vehicle vehicle) {
        Map<String, Object> view = new LinkedHashMap<>();
        view.put("UserId", vehicle.userName);
        view.put("RegID", vehicle.RegID);
        view.put("VehicleNo", vehicle.VehicleNo);
        view.put("VehicleTypeCode", vehicle.VehicleTypeCode);
        view.put("VehicleTypeName", vehicle.VehicleTypeName);
        return view;
    }

    private Map<String, Object> validityView(Store.Vehicle vehicle) {
        Map<String, Object> view = new LinkedHashMap<>();
        view.put("UserId", vehicle.userName);
        view.put("RegID", vehicle.RegID);
        view.put("VehicleNo", vehicle.VehicleNo);
        view.put("UserPayStatus", store.isValid(vehicle) ? "Paid" : "Due");
        view.put("CurrentDate", date(store.now()));
        view.put("NextPayDate", date(vehicle.nextPayDate));
        return view;
    }

    private Map<String, Object> planView(Store.Plan plan) {
        Map<String, Object> view = new LinkedHashMap<>();
        view.put("PlanID", plan.PlanID);
        view.put("PlanName", plan.PlanName);
        view.put("Price", plan.Price);
        view.put("ValidityInMonths", plan.ValidityInMonths);
        return view;
    }

    private Map<String, Object> messageView(int id) {
        Store.Message message = store.data.Messages.get(id - 1);
        Map<String, Object> view = new LinkedHashMap<>();
        view.put("MessageID", id);
        view.put("SubjectText", message.SubjectText);
        view.put("MessageText", message.MessageText);
        view.put("MessageDateTime", date(store.daysAgo(message.DaysAgo)));
        return view;
    }

    private static String sha256(String text) throws Exception {
        StringBuilder hex = new StringBuilder();
        for (byte b : MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8))) {
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }
}
