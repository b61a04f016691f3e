/*
 * The start command (README): brings up the stand-in servers on 127.0.0.1, launches the app on the Robolectric
 * host as the launcher would, answers the permission dialog with Allow, and keeps the app running for
 * -Dstart.seconds (default 60), writing a PNG of the screen and its visible texts to target/start/ each time
 * the screen changes. Run with: mvn -B test -Dtest=AppStart -Dsurefire.failIfNoSpecifiedTests=false
 */
package stubs.host;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {
    @Test
    public void start() throws Exception {
        long seconds = Long.getLong("start.seconds", 60);
        File out = new File(System.getProperty("start.out", "target/start"));
        stubs.home.HomeStandIns.start();
        stubs.snp2.Snp2StandIn.start();
        try {
            AppHost host = new AppHost();
            host.answerPermissions(!Boolean.getBoolean("start.deny"));
            host.launch();
            String last = null;
            int n = 0;
            long end = System.currentTimeMillis() + seconds * 1000;
            while (System.currentTimeMillis() < end) {
                host.run(250);
                Activity top = host.top();
                if (top == null) break;
                List<String> texts = host.texts();
                String now = top.getClass().getName() + "\n" + String.join("\n", texts);
                if (!now.equals(last)) {
                    last = now;
                    n++;
                    host.screenshot(new File(out, String.format("screen-%02d.png", n)));
                    Files.write(new File(out, String.format("screen-%02d.txt", n)).toPath(), now.getBytes(StandardCharsets.UTF_8));
                    System.out.println("[start] screen " + n + ": " + now.replace('\n', '|'));
                }
            }
        } finally {
            stubs.snp2.Snp2StandIn.stop();
            stubs.home.HomeStandIns.stop();
        }
    }
}
