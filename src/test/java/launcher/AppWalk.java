package launcher;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Run by {@link Launcher} (not a test: surefire's includes don't match it). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi", shadows = {CameraDevice.CaptureSessionShadow.class, CameraDevice.MediaShadow.class})
public class AppWalk {

    @Test
    public void walk() throws Exception {
        // The editor catalogue's data API: a local server with the sample records, at the address Remote Config names.
        try {
            new catalogue.CatalogueServer(catalogue.CatalogueServer.sampleData()).start();
        } catch (Exception e) {
            System.out.println("   (catalogue server not started: " + e + ")");
        }
        String[] steps = System.getProperty("start.args", "").trim().split("\\s+");
        int first = 0;
        // offline as the first step: the device has no network when the app starts
        boolean offline = steps[0].equals("offline");
        if (offline) first = 1;
        AppHost host = AppHost.start(offline);
        host.report(offline ? "offline, launch" : "launch");
        host.settle(1000);
        host.report("start");
        for (int i = first; i < steps.length; i++) {
            if (steps[i].isEmpty()) continue;
            host.step(steps[i]);
            host.report(steps[i]);
        }
    }
}
