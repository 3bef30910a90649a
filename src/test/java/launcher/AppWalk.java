package launcher;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Run by {@link Launcher} (not a test: surefire's includes don't match it). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi", shadows = {CameraDevice.CaptureSessionShadow.class})
public class AppWalk {

    @Test
    public void walk() throws Exception {
        AppHost host = AppHost.start();
        host.report("start");
        String steps = System.getProperty("start.args", "").trim();
        if (steps.isEmpty()) return;
        for (String step : steps.split("\\s+")) {
            host.step(step);
            host.report(step);
        }
    }
}
