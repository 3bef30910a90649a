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
        // The editor catalogue's data API: a local server with the sample records, at the address Remote Config names.
        try {
            new catalogue.CatalogueServer(catalogue.CatalogueServer.sampleData()).start();
        } catch (Exception e) {
            System.out.println("   (catalogue server not started: " + e + ")");
        }
        AppHost host = AppHost.start();
        host.report("launch");
        host.settle(1000);
        host.report("start");
        String steps = System.getProperty("start.args", "").trim();
        if (steps.isEmpty()) return;
        for (String step : steps.split("\\s+")) {
            host.step(step);
            host.report(step);
        }
    }
}
