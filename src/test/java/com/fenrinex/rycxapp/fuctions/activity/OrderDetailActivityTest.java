/*
 * Tests OrderDetailActivity's pay button. With the backend down, a tap leaves the screen in place.
 * After the order is cancelled through the API, a screen opened with state ORS00002 disables the
 * button. open() signs in and passes the order code, paySt PAYS0001 and the given orderSt as
 * extras.
 */
package com.fenrinex.rycxapp.fuctions.activity;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.fenrinex.rycxapp.AppTest;

import org.junit.Test;

public class OrderDetailActivityTest extends AppTest {

    private void open(String orderCd, String orderSt) {
        signIn();
        device.launch(OrderDetailActivity.class, new Intent(device.app, OrderDetailActivity.class)
                .putExtra("orderCd", orderCd).putExtra("paySt", "PAYS0001").putExtra("orderSt", orderSt));
    }

    @Test
    public void payWaitsForTheOrderAndACancelledOrderCannotBePaid() {
        String orderCd = placeOrder("ORT00001", "L0001", "USECAR03", 1, "M0001-C001");
        device.backend().operate("down", null, null);
        open(orderCd, "ORS00001");
        device.click("btn_confirm");
        assertTrue(device.top() instanceof OrderDetailActivity);

        device.backend().operate("up", null, null);
        // The cancel goes straight to the backend's API, and the screen is then reopened with the
        // cancelled state.
        call("passengerApi/cancelOrderForApp", "orderCd", orderCd);
        open(orderCd, "ORS00002");
        assertFalse(device.find("btn_confirm").isEnabled());
    }
}
