/*
 * Runs the app inside Robolectric as an interactive session driven by lines on standard input. A
 * daemon thread copies each input line into a queue. The main thread either idles the device and
 * delivers pending push messages, or runs one command against the Device and reports the outcome.
 * Push messages take a fixed path: the backend's push listener fills Push.pending, and
 * Push.deliver drains it only from this loop.
 */
package com.fenrinex.rycxapp.host;

import com.fenrinex.rycxapp.fuctions.activity.GuideActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * One run of the app in Robolectric, driven by commands on standard input (see README). Not a test:
 * Run starts it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Session {

    @Test
    public void session() throws Exception {
        BlockingQueue<String> commands = new LinkedBlockingQueue<>();
        // Reading happens on its own thread because readLine blocks, and the main loop must keep
        // driving the device while no input arrives.
        Thread reader = new Thread(() -> {
            try (BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8))) {
                String line;
                while ((line = in.readLine()) != null) {
                    commands.put(line);
                }
            } catch (Exception e) {
                // end of input
            }
            // Queuing "quit" after end of input or a read error makes the main loop return instead
            // of polling forever.
            commands.add("quit");
        });
        // As a daemon, the blocked reader cannot keep the JVM alive after the session returns.
        reader.setDaemon(true);
        reader.start();

        Device device = new Device();
        // The listener only queues the order code on a concurrent queue; the broadcast itself is
        // sent later by Push.deliver on this thread.
        device.backend().pushListener = orderCd -> Push.pending.add(orderCd);
        System.out.println("backend on 127.0.0.1:" + device.port() + " (operator: http://127.0.0.1:" + device.port()
                + "/operator/dispatch?orderCd=...)");
        device.launch(GuideActivity.class);
        System.out.println("ready");
        while (true) {
            // The 20 ms timeout paces idle time: with no command waiting, each pass hands 20 to
            // device.run and then delivers any queued pushes.
            String line = commands.poll(20, TimeUnit.MILLISECONDS);
            if (line == null) {
                device.run(20);
                Push.deliver(device);
                continue;
            }
            // Limit 3 keeps typed text whole: "type name Zhang San" gives ["type", "name", "Zhang
            // San"].
            String[] words = line.trim().split("\\s+", 3);
            try {
                switch (words[0]) {
                    // A blank line trims to "" and splits to [""], so it is skipped without
                    // printing "ok".
                    case "":
                        continue;
                    case "quit":
                        return;
                    case "dump":
                        System.out.print(device.dump());
                        break;
                    case "click":
                        device.click(words[1]);
                        break;
                    case "type":
                        device.type(words[1], words.length > 2 ? words[2] : "");
                        break;
                    case "item":
                        device.item(words[1], Integer.parseInt(words[2]));
                        break;
                    case "back":
                        device.back();
                        break;
                    case "shot":
                        device.shot(new File(words[1]));
                        System.out.println("saved " + words[1]);
                        break;
                    default:
                        System.out.println("commands: dump, click ID, type ID TEXT, item ID N, back, shot FILE, quit");
                }
            } catch (Throwable e) {
                // A missing argument or a bad number for item lands here; String.valueOf turns a
                // null message into "null", and only its first line is printed.
                System.out.println("error: " + String.valueOf(e.getMessage()).split("\n")[0]);
            }
            String toast = device.toast();
            if (toast != null) {
                System.out.println("toast: " + toast);
            }
            // Once device.top() gives null, the session ends without printing "ok".
            if (device.top() == null) {
                System.out.println("the app has closed");
                return;
            }
            System.out.println("ok");
        }
    }
}
