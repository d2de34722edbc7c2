package com.fenrinex.rycxapp;

import com.fenrinex.rycxapp.base.BaseApplication;
import com.fenrinex.rycxapp.fuctions.activity.MainActivity;
import com.fenrinex.rycxapp.host.Device;
import com.fenrinex.rycxapp.utils.SharedPreferencesUtil;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.nio.charset.StandardCharsets;

import backend.Backend;
import backend.BackendServer;

/**
 * The tests' device: the app in Robolectric with the backend stand-in running.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h720dp")
public abstract class AppTest {

    protected Device device;

    @Before
    public void startDevice() {
        device = new Device();
    }

    /** The seed member 张三 (13800000000, wallet 100) as a login leaves him. */
    protected void signIn() {
        SharedPreferencesUtil preferences = new SharedPreferencesUtil(device.app);
        preferences.setValue("memberId", "M0001");
        preferences.setValue("phoneNumber", "13800000000");
        preferences.setValue("deviceId", "");
        preferences.setValue("user_nick_name", "张三");
        preferences.setValue("user_nick_sex", "SEX00001");
        preferences.setValue("user_head_url", "null");
        BaseApplication.app.isLogin = true;
    }

    protected String stored(String key) {
        return new SharedPreferencesUtil(device.app).getValue(key, null);
    }

    /** Home, signed in, on a booking tab, from a start city's first place to a destination's. */
    protected void book(int tab, int startCity, int endCity) {
        signIn();
        device.launch(MainActivity.class);
        device.click("image_button");
        device.click("tab_" + tab);
        device.click("start_location");
        device.item("city_name_list", startCity);
        device.item("city_search_list", 0);
        device.click("end_location");
        device.item("city_name_list", endCity);
        device.item("city_search_list", 0);
    }

    /** A fresh backend that answers these routes with the status and body given, as a broken server might. */
    protected void answer(final int status, final String body, final String... routes) {
        device.use(new Backend() {
            @Override
            public synchronized BackendServer.Response handle(BackendServer.Request request) {
                BackendServer.Response response = super.handle(request);
                for (String route : routes) {
                    if (request.path.endsWith(route + ".htm")) {
                        response.status = status;
                        response.body = body.getBytes(StandardCharsets.UTF_8);
                    }
                }
                return response;
            }
        });
    }

    /** What the backend answers to a request as the app sends it. */
    protected JsonObject call(String path, String... params) {
        BackendServer.Request request = new BackendServer.Request();
        request.proxied = true;
        request.secure = true;
        request.path = "/app/" + path + ".htm";
        for (int i = 0; i < params.length; i += 2) {
            request.params.put(params[i], params[i + 1]);
        }
        return JsonParser.parseString(new String(device.backend().handle(request).body, StandardCharsets.UTF_8)).getAsJsonObject();
    }

    /** An order of the seed member's, placed with the backend as a booking form places it. */
    protected String placeOrder(String orderType, String lineId, String useCar, int count, String couponId) {
        String[] params = {"orderType", orderType, "memberId", "M0001", "lineId", lineId,
                "itemList[0].useCar", useCar, "itemList[0].itemCount", String.valueOf(count), "couponId", couponId,
                "travelTime", "2027-01-05 08:30", "campaignAmt", "0", "direction", "1",
                "addrInfo.fromAddr", "郑州东站", "addrInfo.fromLoLtt", "34.7601", "addrInfo.fromLoLgt", "113.7782",
                "addrInfo.toAddr", "南阳汽车站", "addrInfo.toLoLtt", "33.0046", "addrInfo.toLoLgt", "112.551",
                "contactsList[0].name", "李四", "contactsList[0].phone", "13800000001",
                "contactsList[1].name", "王五", "contactsList[1].phone", "13800000002"};
        return call("passengerApi/addOrder", params).getAsJsonObject("obj").get("orderCd").getAsString();
    }

    protected JsonObject orderOf(String orderCd) {
        return device.backend().orderOf(orderCd);
    }
}
