/*
 * Stand-in for the app's backend (a small working replacement, not the real server): members and
 * their logins, cities and lines with prices, coupons, orders with their drivers, wallets,
 * campaigns, pictures and short links, all in memory, seeded from backend-seed.json. Requests are
 * routed by the tail of their path, whatever host and prefix (/app/, /rycx/) the app names. The SMS
 * gateway is a stand-in too: a code is made per phone and written to standard output. The driver
 * side is an operator's: dispatch, pickup and arrive move an order on (operator/... on the server's
 * own port, or the methods here), and down/up make the server fail every app request and recover.
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

import backend.BackendServer.Request;
import backend.BackendServer.Response;

public class Backend {

    private static final String SHARE_URL = "https://api.shuttle.example/rycx/vxEntry/rycxCoupon.htm";
    private static final Gson GSON = new Gson();

    private final JsonObject seed;
    private final SecureRandom random = new SecureRandom();
    private final Map<String, String> smsCodes = new HashMap<>();
    private final Map<String, JsonObject> members = new LinkedHashMap<>();
    private final Map<String, JsonObject> orders = new LinkedHashMap<>();
    private final Map<String, JsonObject> drivers = new LinkedHashMap<>();
    private final Map<String, byte[]> headImages = new HashMap<>();
    private final Map<String, String> shortLinks = new HashMap<>();
    private int sequence = 1000;
    private volatile boolean down;
    /** Told the order code whenever the operator moves an order on: the push to the device. */
    public volatile Consumer<String> pushListener;

    public Backend() {
        this(seed());
    }

    /** A backend on other seed data, as a test sets it. */
    public Backend(JsonObject seed) {
        this.seed = seed;
        for (JsonElement member : seed.getAsJsonArray("members")) {
            JsonObject m = member.getAsJsonObject().deepCopy();
            giveCoupons(m);
            members.put(m.get("memberId").getAsString(), m);
        }
        for (JsonElement driver : seed.getAsJsonArray("drivers")) {
            JsonObject d = driver.getAsJsonObject().deepCopy();
            drivers.put(d.get("drvId").getAsString(), d);
        }
    }

    /** The seed data of backend-seed.json. */
    public static JsonObject seed() {
        InputStream in = Backend.class.getResourceAsStream("/backend-seed.json");
        return JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
    }

    public synchronized Response handle(Request request) {
        if (!request.proxied) {
            return operator(request);
        }
        if (down) {
            Response response = new Response();
            response.status = 503;
            return response;
        }
        if ("t.cn".equals(request.host)) {
            Response response = new Response();
            String target = shortLinks.get(request.path.substring(1));
            response.status = target == null ? 404 : 302;
            response.location = target;
            return response;
        }
        if (!request.secure) {
            Response response = new Response();
            response.status = 403;
            return response;
        }
        String path = request.path.replace(".htm", "").replace(".json", "");
        String route = path.substring(path.lastIndexOf('/', path.lastIndexOf('/') - 1) + 1);
        Map<String, String> p = request.params;
        System.out.println("[backend] " + route + " " + p.keySet());
        switch (route) {
            case "sms/getSmsCode": return smsCode(p.get("phoneTel"));
            case "passengerApi/passengerLogin": return login(p.get("phoneNumber"), p.get("code"));
            case "agent/getAgentByPhoneNumber":
                return ok(seed.getAsJsonArray("agents").contains(GSON.toJsonTree(str(p.get("phoneNumber")))) ? agent(p.get("phoneNumber")) : JsonNull.INSTANCE);
            case "passengerApi/updateMemberInfo": return updateMember(p);
            case "city/getTurnOnCityListForApp": return ok(startCities(p.get("useCar")));
            case "city/getLineInfoByFromIdAndUseCar": return ok(endCities(p.get("useCar"), p.get("fromId")));
            case "line/getUseCarByChartCar": return lineOf(p.get("fromId"), p.get("toId"), p.get("orderType"));
            case "passengerApi/campaignListForApp": return ok(currentCampaigns());
            case "photo/readImage": return image(resource("/backend-images/" + p.get("uploadPath")));
            case "passengerApi/getAvailableCouponListForMember": return coupons(p);
            case "passengerApi/getPreparedPrice": return price(p);
            case "passengerApi/addOrder": return addOrder(p);
            case "passengerApi/getContactsByMemberId": return contacts(p.get("memberId"));
            case "passengerApi/addContact": return addContact(p);
            case "passengerApi/getOrderDetail": return order(p.get("orderCd"));
            case "passengerApi/getDrvLocation": return driverLocation(p.get("drvId"));
            case "passengerApi/getBalanceByMemberId": return balance(p.get("memberId"));
            case "payApi/updOrderChargeAppPay": return walletPay(p.get("memberId"), p.get("orderId"));
            case "payApi/zeroPayForApp": return zeroPay(p.get("outTradeNo"));
            case "payApi/weChatPay": return orders.containsKey(str(p.get("outTradeNo"))) ? ok(prepay()) : fail("订单不存在");
            case "payApi/appRecharge": return members.containsKey(str(p.get("memberId"))) ? ok(prepay()) : fail("用户不存在");
            case "passengerApi/cancelOrderForApp": return cancel(p.get("orderCd"));
            case "passengerApi/addOrderEvaluate": return evaluate(p);
            case "passengerApi/getRechargeOption": return ok(seed.getAsJsonArray("rechargeOptions"));
            case "passengerApi/getMyWallet": return wallet(p.get("memberId"));
            case "passengerApi/getTravelByMemberId": return travels(p);
            case "passengerApi/promotedTweets": return promotion(p.get("phoneNumber"));
            case "short_url/shorten": return shorten(p.get("url_long"));
            case "photo/imageUpload": return upload(p.get("memberId"), request.files.get("file"));
            case "passengerApi/readHeadImage": return image(headImages.get(str(p.get("memberId"))));
            default:
                Response response = new Response();
                response.status = 404;
                return response;
        }
    }

    // ---- the driver side and the operator -------------------------------------------------------

    private Response operator(Request request) {
        String[] parts = request.path.split("/");
        String command = parts[parts.length - 1];
        String result = operate(command, request.params.get("orderCd"), request.params.get("drvId"));
        Response response = new Response();
        response.type = "text/plain;charset=UTF-8";
        response.body = (result + "\n").getBytes(StandardCharsets.UTF_8);
        return response;
    }

    /** Runs an operator command (dispatch, pickup, arrive, down, up) and says what it did. */
    public synchronized String operate(String command, String orderCd, String drvId) {
        if ("down".equals(command) || "up".equals(command)) {
            down = "down".equals(command);
            return "server " + command;
        }
        JsonObject order = orders.get(str(orderCd));
        if (order == null) {
            return "no order " + orderCd;
        }
        String state = order.get("orderSt").getAsString();
        switch (command) {
            case "dispatch":
                if (!"ORS00001".equals(state)) {
                    return "order " + orderCd + " is " + state;
                }
                JsonObject driver = drvId != null ? drivers.get(drvId) : freeDriver();
                if (driver == null || driver.has("orderCd")) {
                    return "no free driver";
                }
                driver.addProperty("orderCd", orderCd);
                for (String key : new String[]{"drvId", "drvName", "drvPhone", "carNo", "color"}) {
                    order.add(key, driver.get(key));
                }
                moveOn(order, "ORS00003");
                return "order " + orderCd + " dispatched to " + driver.get("drvId").getAsString();
            case "pickup":
            case "arrive":
                if (!order.has("drvId")) {
                    return "order " + orderCd + " has no driver";
                }
                JsonObject car = drivers.get(order.get("drvId").getAsString());
                JsonObject addr = order.getAsJsonObject("addrInfo");
                String end = "pickup".equals(command) ? "from" : "to";
                car.addProperty("lat", addr.get(end + "LoLtt").getAsDouble());
                car.addProperty("lng", addr.get(end + "LoLgt").getAsDouble());
                if ("arrive".equals(command)) {
                    car.remove("orderCd");
                }
                moveOn(order, "pickup".equals(command) ? "ORS00004" : "ORS00005");
                return "order " + orderCd + " " + command;
            default:
                return "unknown command " + command;
        }
    }

    private JsonObject freeDriver() {
        for (JsonObject driver : drivers.values()) {
            if (!driver.has("orderCd")) {
                return driver;
            }
        }
        return null;
    }

    private void moveOn(JsonObject order, String state) {
        order.addProperty("orderSt", state);
        Consumer<String> listener = pushListener;
        if (listener != null) {
            listener.accept(order.get("orderCd").getAsString());
        }
    }

    /** The driver's position; a dispatched driver comes a step nearer the pick-up at each ask. */
    private Response driverLocation(String drvId) {
        JsonObject driver = drivers.get(str(drvId));
        if (driver == null) {
            return fail("司机不存在");
        }
        JsonObject order = driver.has("orderCd") ? orders.get(driver.get("orderCd").getAsString()) : null;
        if (order != null && "ORS00003".equals(order.get("orderSt").getAsString())) {
            JsonObject addr = order.getAsJsonObject("addrInfo");
            double lat = driver.get("lat").getAsDouble();
            double lng = driver.get("lng").getAsDouble();
            driver.addProperty("lat", lat + (addr.get("fromLoLtt").getAsDouble() - lat) / 4);
            driver.addProperty("lng", lng + (addr.get("fromLoLgt").getAsDouble() - lng) / 4);
        }
        JsonObject position = new JsonObject();
        position.add("LO_LTT", driver.get("lat"));
        position.add("LO_LGT", driver.get("lng"));
        position.add("DRV_ID", driver.get("drvId"));
        return ok(position);
    }

    // ---- members ---------------------------------------------------------------------------------

    /** The SMS code that was last sent to the phone, as the member reads it off the handset. */
    public synchronized String smsCodeOf(String phone) {
        return smsCodes.get(phone);
    }

    private Response smsCode(String phone) {
        if (phone == null || !phone.matches("1[3-9]\\d{9}")) {
            return fail("手机号码格式不正确");
        }
        String code = String.format("%06d", random.nextInt(1000000));
        smsCodes.put(phone, code);
        System.out.println("[backend] SMS code for " + phone + ": " + code);
        return ok(JsonNull.INSTANCE);
    }

    private Response login(String phone, String code) {
        if (code == null || !code.equals(smsCodes.get(phone))) {
            return fail("验证码错误");
        }
        JsonObject member = memberByPhone(phone);
        if (member == null) {
            member = new JsonObject();
            member.addProperty("memberId", "M" + (++sequence));
            member.addProperty("phone", phone);
            member.addProperty("balance", 0);
            member.add("contacts", new JsonArray());
            member.add("wallet", new JsonArray());
            giveCoupons(member);
            members.put(member.get("memberId").getAsString(), member);
        }
        smsCodes.remove(phone);
        return ok(memberInfo(member));
    }

    private JsonObject memberByPhone(String phone) {
        for (JsonObject member : members.values()) {
            if (member.get("phone").getAsString().equals(phone)) {
                return member;
            }
        }
        return null;
    }

    private static JsonObject memberInfo(JsonObject member) {
        JsonObject info = new JsonObject();
        info.add("memberId", member.get("memberId"));
        info.add("phoneNumber", member.get("phone"));
        info.add("name", member.get("name"));
        info.add("sex", member.get("sex"));
        info.add("headUrl", member.get("headUrl"));
        return info;
    }

    private JsonObject agent(String phone) {
        JsonObject agent = new JsonObject();
        agent.addProperty("phoneNumber", phone);
        return agent;
    }

    private Response updateMember(Map<String, String> p) {
        JsonObject member = members.get(str(p.get("memberId")));
        if (member == null) {
            return fail("用户不存在");
        }
        if (!str(p.get("name")).isEmpty()) {
            member.addProperty("name", p.get("name"));
        }
        if (!str(p.get("sex")).isEmpty()) {
            member.addProperty("sex", p.get("sex"));
        }
        return ok(memberInfo(member));
    }

    private Response contacts(String memberId) {
        JsonObject member = members.get(str(memberId));
        if (member == null) {
            return fail("用户不存在");
        }
        JsonArray contacts = member.getAsJsonArray("contacts");
        return ok(contacts.size() == 0 ? JsonNull.INSTANCE : contacts);
    }

    private Response addContact(Map<String, String> p) {
        JsonObject member = members.get(str(p.get("memberId")));
        if (member == null || str(p.get("name")).isEmpty() || !str(p.get("phone")).matches("1[3-9]\\d{9}")) {
            return fail("联系人信息不完整");
        }
        JsonObject contact = new JsonObject();
        contact.addProperty("name", p.get("name"));
        contact.addProperty("phone", p.get("phone"));
        member.getAsJsonArray("contacts").add(contact);
        return ok(contact);
    }

    private Response promotion(String phone) {
        return memberByPhone(phone) == null ? fail("用户不存在") : ok(SHARE_URL + "?phoneNumber=" + phone);
    }

    private Response shorten(String longUrl) {
        if (str(longUrl).isEmpty()) {
            return fail("url_long 不能为空");
        }
        String code = null;
        for (Map.Entry<String, String> link : shortLinks.entrySet()) {
            if (link.getValue().equals(longUrl)) {
                code = link.getKey();
            }
        }
        if (code == null) {
            code = Integer.toString(++sequence, 36);
            shortLinks.put(code, longUrl);
        }
        JsonObject url = new JsonObject();
        url.addProperty("url_short", "http://t.cn/" + code);
        url.addProperty("url_long", longUrl);
        url.addProperty("type", 0);
        JsonArray urls = new JsonArray();
        urls.add(url);
        JsonObject answer = new JsonObject();
        answer.add("urls", urls);
        return json(answer);
    }

    private Response upload(String memberId, byte[] file) {
        if (!members.containsKey(str(memberId)) || file == null || file.length == 0) {
            return fail("上传失败");
        }
        headImages.put(memberId, file);
        return answer("上传成功", true);
    }

    /** The campaigns whose dates hold today. */
    private JsonArray currentCampaigns() {
        String today = now().substring(0, 10);
        JsonArray current = new JsonArray();
        for (JsonElement element : seed.getAsJsonArray("campaigns")) {
            JsonObject campaign = element.getAsJsonObject();
            if (campaign.get("beginTime").getAsString().compareTo(today) <= 0
                    && campaign.get("endTime").getAsString().compareTo(today) >= 0) {
                current.add(campaign);
            }
        }
        return current;
    }

    // ---- cities, lines, prices and coupons -------------------------------------------------------

    private static String useCarOf(String orderType) {
        switch (str(orderType)) {
            case "ORT00001": return "USECAR03";
            case "ORT00003": return "USECAR04";
            case "ORT00004": return "USECAR05";
            default: return null;
        }
    }

    /** Whether the line carries the order type: a price for its car, or a chartered car. */
    private static boolean serves(JsonObject line, String orderType) {
        if ("ORT00002".equals(orderType)) {
            return !chartCars(line).isEmpty();
        }
        return priceOf(line, useCarOf(orderType)) != null;
    }

    private static List<String> chartCars(JsonObject line) {
        List<String> cars = new ArrayList<>();
        for (JsonElement price : line.getAsJsonArray("prices")) {
            String useCar = price.getAsJsonObject().get("useCar").getAsString();
            if (useCar.equals("USECAR01") || useCar.equals("USECAR02")) {
                cars.add(useCar);
            }
        }
        return cars;
    }

    private static JsonObject priceOf(JsonObject line, String useCar) {
        for (JsonElement price : line.getAsJsonArray("prices")) {
            if (price.getAsJsonObject().get("useCar").getAsString().equals(useCar)) {
                return price.getAsJsonObject();
            }
        }
        return null;
    }

    private List<JsonObject> lines() {
        List<JsonObject> lines = new ArrayList<>();
        for (JsonElement line : seed.getAsJsonArray("lines")) {
            lines.add(line.getAsJsonObject());
        }
        return lines;
    }

    private JsonObject line(String lineId) {
        for (JsonObject line : lines()) {
            if (line.get("lineId").getAsString().equals(lineId)) {
                return line;
            }
        }
        return null;
    }

    private JsonObject city(String code) {
        for (JsonElement city : seed.getAsJsonArray("cities")) {
            if (city.getAsJsonObject().get("code").getAsString().equals(code)) {
                return city.getAsJsonObject();
            }
        }
        return null;
    }

    private JsonArray startCities(String orderType) {
        JsonArray cities = new JsonArray();
        for (JsonObject line : lines()) {
            JsonObject city = city(line.get("fromId").getAsString());
            if (serves(line, orderType) && !cities.contains(city)) {
                cities.add(city);
            }
        }
        return cities;
    }

    private JsonArray endCities(String orderType, String fromId) {
        JsonArray cities = new JsonArray();
        for (JsonObject line : lines()) {
            if (line.get("fromId").getAsString().equals(fromId) && serves(line, orderType)) {
                JsonObject city = city(line.get("toId").getAsString()).deepCopy();
                city.add("lineId", line.get("lineId"));
                cities.add(city);
            }
        }
        return cities;
    }

    /** The line between two cities: its id, direction, the car for the order type, its chartered cars. */
    private Response lineOf(String fromId, String toId, String orderType) {
        for (JsonObject line : lines()) {
            if (line.get("fromId").getAsString().equals(fromId) && line.get("toId").getAsString().equals(toId)
                    && serves(line, orderType)) {
                List<String> chartCars = chartCars(line);
                JsonObject answer = new JsonObject();
                answer.add("lineId", line.get("lineId"));
                answer.add("direction", line.get("direction"));
                answer.addProperty("useCar", "ORT00002".equals(orderType) ? chartCars.get(0) : useCarOf(orderType));
                answer.add("chartCars", GSON.toJsonTree(chartCars));
                answer.add("priceList", line.get("prices"));
                return ok(answer);
            }
        }
        return fail("该线路暂未开通");
    }

    private void giveCoupons(JsonObject member) {
        JsonArray coupons = new JsonArray();
        for (JsonElement coupon : seed.getAsJsonArray("coupons")) {
            JsonObject c = coupon.getAsJsonObject().deepCopy();
            c.addProperty("receiveId", member.get("memberId").getAsString() + "-" + c.get("couponId").getAsString());
            c.addProperty("enabledSt", "1");
            c.addProperty("receiveNum", "1");
            coupons.add(c);
        }
        member.add("coupons", coupons);
    }

    private static boolean listAllows(JsonElement list, String value) {
        return list == null || list.isJsonNull() || list.getAsJsonArray().size() == 0
                || list.getAsJsonArray().contains(GSON.toJsonTree(str(value)));
    }

    /** The member's unused coupon with that receive id that fits the order, or null. */
    private JsonObject coupon(JsonObject member, String receiveId, String orderType, String fromId, String lineId) {
        for (JsonElement element : member.getAsJsonArray("coupons")) {
            JsonObject coupon = element.getAsJsonObject();
            String type = coupon.get("orderType").getAsString();
            if ((receiveId == null || coupon.get("receiveId").getAsString().equals(receiveId))
                    && (type.isEmpty() || type.equals(orderType))
                    && listAllows(coupon.get("cityList"), fromId) && listAllows(coupon.get("lineList"), lineId)) {
                return coupon;
            }
        }
        return null;
    }

    private Response coupons(Map<String, String> p) {
        JsonObject member = members.get(str(p.get("memberId")));
        if (member == null) {
            return fail("用户不存在");
        }
        JsonArray fitting = new JsonArray();
        for (JsonElement element : member.getAsJsonArray("coupons")) {
            JsonObject coupon = element.getAsJsonObject();
            if (coupon(member, coupon.get("receiveId").getAsString(), p.get("orderType"), p.get("fromId"), p.get("lineId")) != null) {
                fitting.add(coupon);
            }
        }
        return ok(fitting);
    }

    /** Prices an order from the line's price for the car, the counts and the coupon; null if it can't. */
    private JsonObject quote(Map<String, String> p) {
        JsonObject member = members.get(str(p.get("memberId")));
        JsonObject line = line(str(p.get("lineId")));
        String useCar = p.get("itemList[0].useCar");
        JsonObject price = line == null ? null : priceOf(line, useCar);
        if (member == null || price == null) {
            return null;
        }
        int count;
        int children;
        try {
            count = Integer.parseInt(str(p.get("itemList[0].itemCount")));
            children = p.containsKey("childNumber") ? Integer.parseInt(p.get("childNumber")) : 0;
        } catch (NumberFormatException e) {
            return null;
        }
        BigDecimal product = new BigDecimal(price.get("price").getAsString()).multiply(BigDecimal.valueOf(count))
                .add(new BigDecimal(price.get("childPrice").getAsString()).multiply(BigDecimal.valueOf(children)));
        BigDecimal pay = product;
        JsonObject coupon = coupon(member, str(p.get("couponId")), p.get("orderType"), p.get("fromId"), p.get("lineId"));
        if (coupon != null) {
            BigDecimal face = new BigDecimal(coupon.get("faceAmt").getAsString());
            pay = "COUPT002".equals(coupon.get("couponType").getAsString())
                    ? product.multiply(face).divide(BigDecimal.TEN) : product.subtract(face).max(BigDecimal.ZERO);
        }
        pay = pay.setScale(2, RoundingMode.HALF_UP);
        JsonObject quote = new JsonObject();
        quote.addProperty("count", count);
        quote.addProperty("children", children);
        quote.addProperty("useCar", useCar);
        quote.addProperty("itemPrice", price.get("price").getAsDouble());
        quote.addProperty("childPrice", price.get("childPrice").getAsDouble());
        quote.addProperty("productAmount", product.doubleValue());
        quote.addProperty("payAmt", pay.doubleValue());
        quote.addProperty("discountAmt", product.subtract(pay).doubleValue());
        if (coupon != null) {
            quote.add("coupon", coupon);
        }
        return quote;
    }

    private Response price(Map<String, String> p) {
        JsonObject quote = quote(p);
        if (quote == null) {
            return fail("无法计算价格");
        }
        JsonObject answer = new JsonObject();
        answer.add("preparedPrice", quote.get("payAmt"));
        return ok(answer);
    }

    // ---- orders ----------------------------------------------------------------------------------

    private Response addOrder(Map<String, String> p) {
        JsonObject quote = quote(p);
        String travelTime = str(p.get("travelTime"));
        if (quote == null || !travelTime.matches("\\d{4}-\\d{2}-\\d{2} \\d{2}:\\d{2}")
                || !str(p.get("campaignAmt")).matches("\\d+(\\.\\d+)?")) {
            return fail("订单信息不完整");
        }
        JsonObject addr = new JsonObject();
        try {
            for (String end : new String[]{"from", "to"}) {
                addr.addProperty(end + "Addr", str(p.get("addrInfo." + end + "Addr")));
                addr.addProperty(end + "LoLgt", Double.parseDouble(str(p.get("addrInfo." + end + "LoLgt"))));
                addr.addProperty(end + "LoLtt", Double.parseDouble(str(p.get("addrInfo." + end + "LoLtt"))));
            }
        } catch (NumberFormatException e) {
            return fail("请选择出发地和目的地");
        }
        String orderType = str(p.get("orderType"));
        String orderCd = "RY" + (++sequence);
        JsonObject order = new JsonObject();
        order.addProperty("orderCd", orderCd);
        order.addProperty("orderId", "ID" + sequence);
        order.addProperty("memberId", p.get("memberId"));
        order.addProperty("orderType", orderType);
        order.addProperty("orderSt", "ORS00001");
        order.addProperty("paySt", "PAYS0001");
        order.addProperty("payType", p.get("payType"));
        order.addProperty("orderFrom", p.get("orderFrom"));
        order.addProperty("lineId", p.get("lineId"));
        order.addProperty("direction", p.get("direction"));
        order.addProperty("fromId", p.get("fromId"));
        order.addProperty("toId", p.get("toId"));
        order.addProperty("travelTime", travelTime);
        order.addProperty("crtTime", now());
        order.addProperty("remark", p.get("remark"));
        order.addProperty("goodsName", p.get("goodsName"));
        order.addProperty("useCar", quote.get("useCar").getAsString());
        int count = quote.get("count").getAsInt();
        order.addProperty("itemCount", count);
        order.addProperty("goodsCount", "ORT00003".equals(orderType) ? count : 0);
        order.addProperty("adultNumber", "ORT00004".equals(orderType) ? count : intOf(p.get("adultNumber")));
        order.addProperty("childNumber", quote.get("children").getAsInt());
        order.addProperty("passengerNumber", "ORT00003".equals(orderType) ? 0 : count + quote.get("children").getAsInt());
        for (String key : new String[]{"productAmount", "payAmt", "discountAmt"}) {
            order.add(key, quote.get(key));
        }
        order.add("orderAmt", quote.get("productAmount"));
        for (String key : new String[]{"addPrice", "bagFee", "serviceFee", "campaignRate", "distributionRate"}) {
            order.addProperty(key, 0);
        }
        order.addProperty("campaignAmt", Double.parseDouble(p.get("campaignAmt")));
        addr.addProperty("orderCd", orderCd);
        order.add("addrInfo", addr);
        JsonObject couponDetail = new JsonObject();
        if (quote.has("coupon")) {
            JsonObject coupon = quote.getAsJsonObject("coupon");
            couponDetail.add("couponType", coupon.get("couponType"));
            couponDetail.add("faceAmt", coupon.get("faceAmt"));
            members.get(p.get("memberId")).getAsJsonArray("coupons").remove(coupon);
        }
        order.add("couponDetail", couponDetail);
        JsonArray contacts = new JsonArray();
        for (int i = 0; p.containsKey("contactsList[" + i + "].phone"); i++) {
            JsonObject contact = new JsonObject();
            for (String key : new String[]{"name", "phone", "contactsType", "sendMessage"}) {
                contact.addProperty(key, p.get("contactsList[" + i + "]." + key));
            }
            contact.addProperty("orderCd", orderCd);
            contacts.add(contact);
        }
        order.add("contactsList", contacts);
        JsonObject item = new JsonObject();
        item.addProperty("useCar", quote.get("useCar").getAsString());
        item.addProperty("itemCount", count);
        item.add("itemPrice", quote.get("itemPrice"));
        item.add("childPrice", quote.get("childPrice"));
        item.add("childNumber", quote.get("children"));
        item.addProperty("orderCd", orderCd);
        JsonArray items = new JsonArray();
        items.add(item);
        order.add("itemList", items);
        orders.put(orderCd, order);
        System.out.println("[backend] order " + orderCd + " placed by " + p.get("memberId"));
        return ok(order);
    }

    /** The member's uploaded head picture, or null. */
    public synchronized byte[] headImageOf(String memberId) {
        return headImages.get(memberId);
    }

    /** An order as stored, for the operator and the tests. */
    public synchronized JsonObject orderOf(String orderCd) {
        return orders.get(orderCd);
    }

    private Response order(String orderCd) {
        JsonObject order = orders.get(str(orderCd));
        return order == null ? fail("订单不存在") : ok(order);
    }

    private Response cancel(String orderCd) {
        JsonObject order = orders.get(str(orderCd));
        if (order == null) {
            return fail("订单不存在");
        }
        String state = order.get("orderSt").getAsString();
        if (!"ORS00001".equals(state) && !"ORS00003".equals(state)) {
            return fail("订单无法取消");
        }
        if (order.has("drvId")) {
            drivers.get(order.get("drvId").getAsString()).remove("orderCd");
        }
        order.addProperty("orderSt", "ORS00002");
        if ("PAYS0002".equals(order.get("paySt").getAsString())) {
            JsonObject member = members.get(order.get("memberId").getAsString());
            double amount = order.get("payAmt").getAsDouble();
            member.addProperty("balance", member.get("balance").getAsDouble() + amount);
            record(member, "订单退款", amount);
            order.addProperty("refundType", "PAYT0003");
            order.addProperty("refundSt", "2");
        }
        return ok(JsonNull.INSTANCE);
    }

    private Response evaluate(Map<String, String> p) {
        JsonObject order = orders.get(str(p.get("orderCd")));
        if (order == null || !"ORS00005".equals(order.get("orderSt").getAsString())) {
            return fail("行程未结束，无法评价");
        }
        if (order.has("evaluateId")) {
            return fail("该行程已评价");
        }
        order.addProperty("evaluateId", "EV" + (++sequence));
        order.addProperty("evaluateScore", p.get("evaluateScore"));
        order.addProperty("evaluateContent", p.get("evaluateContent"));
        return ok(JsonNull.INSTANCE);
    }

    private Response travels(Map<String, String> p) {
        List<JsonObject> mine = new ArrayList<>();
        for (JsonObject order : orders.values()) {
            if (order.get("memberId").getAsString().equals(p.get("memberId"))) {
                mine.add(0, order);
            }
        }
        int page = intOf(p.get("curPage"));
        int rows = intOf(p.get("rows"));
        JsonObject answer = new JsonObject();
        answer.addProperty("total", mine.size());
        int from = (page - 1) * rows;
        if (page > 0 && rows > 0 && from < mine.size()) {
            JsonArray data = new JsonArray();
            for (JsonObject order : mine.subList(from, Math.min(from + rows, mine.size()))) {
                JsonObject row = new JsonObject();
                for (String key : new String[]{"orderCd", "orderType", "orderSt", "paySt", "drvId", "refundType", "refundSt", "travelTime"}) {
                    row.add(key, order.get(key));
                }
                row.add("fromAddr", order.getAsJsonObject("addrInfo").get("fromAddr"));
                row.add("toAddr", order.getAsJsonObject("addrInfo").get("toAddr"));
                data.add(row);
            }
            answer.add("data", data);
        }
        return ok(answer);
    }

    // ---- payments and the wallet -----------------------------------------------------------------

    private Response balance(String memberId) {
        JsonObject member = members.get(str(memberId));
        if (member == null) {
            return fail("用户不存在");
        }
        JsonObject answer = new JsonObject();
        answer.add("balance", member.get("balance"));
        return ok(answer);
    }

    private Response walletPay(String memberId, String orderId) {
        JsonObject member = members.get(str(memberId));
        JsonObject order = null;
        for (JsonObject o : orders.values()) {
            if (o.get("orderId").getAsString().equals(orderId) && o.get("memberId").getAsString().equals(memberId)) {
                order = o;
            }
        }
        if (member == null || order == null) {
            return fail("订单不存在");
        }
        if (!"PAYS0001".equals(order.get("paySt").getAsString()) || "ORS00002".equals(order.get("orderSt").getAsString())) {
            return fail("订单无需支付");
        }
        double amount = order.get("payAmt").getAsDouble();
        double balance = member.get("balance").getAsDouble();
        if (balance < amount) {
            return fail("余额不足");
        }
        member.addProperty("balance", BigDecimal.valueOf(balance).subtract(BigDecimal.valueOf(amount)).doubleValue());
        record(member, "订单支付", -amount);
        order.addProperty("paySt", "PAYS0002");
        order.addProperty("payType", "PAYT0003");
        return ok(JsonNull.INSTANCE);
    }

    private Response zeroPay(String orderCd) {
        JsonObject order = orders.get(str(orderCd));
        if (order == null || order.get("payAmt").getAsDouble() != 0 || !"PAYS0001".equals(order.get("paySt").getAsString())) {
            return fail("订单无法零元支付");
        }
        order.addProperty("paySt", "PAYS0002");
        return ok(JsonNull.INSTANCE);
    }

    /** A WeChat prepay order: the fields that the app hands to the WeChat SDK, signed. */
    private JsonObject prepay() {
        JsonObject prepay = new JsonObject();
        // The partner id is a fixed value here, where WeChat Pay gives the merchant's own id.
        prepay.addProperty("partnerid", "1900000109");
        prepay.addProperty("prepayid", "wx" + System.currentTimeMillis() + (++sequence));
        prepay.addProperty("package", "Sign=WXPay");
        prepay.addProperty("noncestr", Long.toHexString(random.nextLong()));
        prepay.addProperty("timestamp", System.currentTimeMillis() / 1000);
        StringBuilder signed = new StringBuilder();
        for (Map.Entry<String, JsonElement> field : prepay.entrySet()) {
            signed.append(field.getKey()).append('=').append(field.getValue().getAsString()).append('&');
        }
        // WeChat Pay signs an app payment by sorting the fields by name and adding the merchant's
        // key before hashing. Here the fields stay in the order they were added, the trailing '&'
        // is kept and no key is added, so the sign has only the shape of WeChat's.
        prepay.addProperty("sign", md5(signed.toString()));
        return prepay;
    }

    private void record(JsonObject member, String type, double money) {
        JsonObject entry = new JsonObject();
        entry.addProperty("type", type);
        entry.addProperty("crtTime", now());
        entry.addProperty("money", String.format("%+.2f", money));
        member.getAsJsonArray("wallet").add(entry);
    }

    private Response wallet(String memberId) {
        JsonObject member = members.get(str(memberId));
        if (member == null) {
            return fail("用户不存在");
        }
        JsonArray data = new JsonArray();
        for (JsonElement entry : member.getAsJsonArray("wallet")) {
            data.add(entry);
        }
        JsonArray newestFirst = new JsonArray();
        for (int i = data.size() - 1; i >= 0; i--) {
            newestFirst.add(data.get(i));
        }
        JsonObject page = new JsonObject();
        page.addProperty("total", newestFirst.size());
        page.add("data", newestFirst);
        JsonObject answer = new JsonObject();
        answer.add("balance", member.get("balance"));
        answer.add("page", page);
        return ok(answer);
    }

    // ---- answers ---------------------------------------------------------------------------------

    private static Response ok(JsonElement obj) {
        JsonObject envelope = new JsonObject();
        envelope.addProperty("success", true);
        envelope.addProperty("msgType", "1");
        envelope.addProperty("msg", "操作成功");
        envelope.add("obj", obj);
        return json(envelope);
    }

    private static Response ok(String obj) {
        return ok(GSON.toJsonTree(obj));
    }

    private static Response fail(String msg) {
        return answer(msg, false);
    }

    /** An answer with no object: a refusal, or a bare success. */
    private static Response answer(String msg, boolean success) {
        JsonObject envelope = new JsonObject();
        envelope.addProperty("success", success);
        envelope.addProperty("msgType", success ? "1" : "0");
        envelope.addProperty("msg", msg);
        envelope.add("obj", new JsonObject());
        return json(envelope);
    }

    private static Response json(JsonObject body) {
        Response response = new Response();
        response.body = GSON.toJson(body).getBytes(StandardCharsets.UTF_8);
        return response;
    }

    private static Response image(byte[] bytes) {
        Response response = new Response();
        if (bytes == null) {
            response.status = 404;
        } else {
            response.type = "image/png";
            response.body = bytes;
        }
        return response;
    }

    private static byte[] resource(String name) {
        try (InputStream in = Backend.class.getResourceAsStream(name)) {
            if (in == null) {
                return null;
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        } catch (IOException e) {
            return null;
        }
    }

    private static String str(String value) {
        return value == null ? "" : value;
    }

    private static int intOf(String value) {
        try {
            return Integer.parseInt(str(value));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
    }

    private static String md5(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02X", b));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
