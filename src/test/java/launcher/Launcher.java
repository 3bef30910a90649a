package launcher;

import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;

/**
 * The start command: runs the app under Robolectric (its host here) the way Android starts it, then the steps given in
 * the system property start.args (see {@link AppWalk}). Native graphics (the PNGs) only where the pinned native runtime
 * has a library for this machine (x86_64); elsewhere it prints without pictures.
 */
public final class Launcher {
    public static void main(String[] args) {
        if (args.length > 0) System.setProperty("start.args", String.join(" ", args));
        String arch = System.getProperty("os.arch", "");
        boolean nativeGraphics = arch.equals("amd64") || arch.equals("x86_64");
        System.setProperty("robolectric.graphicsMode", nativeGraphics ? "NATIVE" : "LEGACY");
        System.setProperty("start.png", String.valueOf(nativeGraphics));
        // a person's pace: the machine's clock (the app's tap guard reads it) keeps up with the app's time
        System.setProperty("start.realtime", "true");
        // Remote Config's "server" file, when the run names one
        if (System.getProperty("remoteconfig.file", "").isEmpty()) System.clearProperty("remoteconfig.file");
        Result result = JUnitCore.runClasses(AppWalk.class);
        for (Failure f : result.getFailures()) {
            System.err.println(f.getTestHeader());
            System.err.println(f.getTrace());
        }
        System.out.println(result.wasSuccessful() ? "OK" : "FAILED");
        System.exit(result.wasSuccessful() ? 0 : 1);
    }
}
