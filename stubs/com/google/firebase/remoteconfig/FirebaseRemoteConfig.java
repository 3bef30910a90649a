// Stand-in for Firebase's com.google.firebase.remoteconfig.FirebaseRemoteConfig: defaults from the app's XML, fetched values from a local JSON file.
package com.google.firebase.remoteconfig;

import android.content.Context;
import android.content.res.XmlResourceParser;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.tasks.Tasks;

import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.regex.Pattern;

/**
 * The "server" is a flat JSON object (key to string value) in the file named by the system property
 * remoteconfig.file, else remote_config.json in the app's files dir.
 */
public class FirebaseRemoteConfig {
    public static final String FILE_PROPERTY = "remoteconfig.file";
    public static final String DEFAULT_FILE_NAME = "remote_config.json";

    public static final String DEFAULT_VALUE_FOR_STRING = "";
    public static final long DEFAULT_VALUE_FOR_LONG = 0L;
    public static final double DEFAULT_VALUE_FOR_DOUBLE = 0D;
    public static final boolean DEFAULT_VALUE_FOR_BOOLEAN = false;
    public static final int VALUE_SOURCE_STATIC = 0;
    public static final int VALUE_SOURCE_DEFAULT = 1;
    public static final int VALUE_SOURCE_REMOTE = 2;

    private static final Pattern TRUE = Pattern.compile("^(1|true|t|yes|y|on)$", Pattern.CASE_INSENSITIVE);
    private static final Pattern FALSE = Pattern.compile("^(0|false|f|no|n|off|)$", Pattern.CASE_INSENSITIVE);

    private static FirebaseRemoteConfig instance;

    private final Context context;
    private FirebaseRemoteConfigSettings settings = new FirebaseRemoteConfigSettings.Builder().build();
    private Map<String, String> defaults = new HashMap<>();
    private Map<String, String> activated = new HashMap<>();
    private Map<String, String> lastFetched;
    private long lastFetchMillis;

    private FirebaseRemoteConfig(Context context) {
        this.context = context;
    }

    /** The instance of the running application (taken from ActivityThread, as nothing else holds it here). */
    public static synchronized FirebaseRemoteConfig getInstance() {
        Context app = currentApplication();
        // Firebase keeps one instance per FirebaseApp, but this stub builds a fresh one whenever
        // the running application object differs from the one it holds, dropping its defaults,
        // settings and activated values.
        if (instance == null || instance.context != app) instance = new FirebaseRemoteConfig(app);
        return instance;
    }

    private static Context currentApplication() {
        try {
            return (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("No running application", e);
        }
    }

    public synchronized Task<Void> setConfigSettingsAsync(FirebaseRemoteConfigSettings settings) {
        this.settings = settings;
        return Tasks.forResult(null);
    }

    /** Reads the defaults from an XML resource: defaultsMap / entry / key + value. */
    public synchronized Task<Void> setDefaultsAsync(int resourceId) {
        Map<String, String> map = new HashMap<>();
        try (XmlResourceParser parser = context.getResources().getXml(resourceId)) {
            String tag = null;
            String key = null;
            String value = null;
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event == XmlPullParser.START_TAG) {
                    tag = parser.getName();
                } else if (event == XmlPullParser.END_TAG) {
                    if ("entry".equals(parser.getName())) {
                        if (key != null && value != null) map.put(key, value);
                        key = null;
                        value = null;
                    }
                    tag = null;
                } else if (event == XmlPullParser.TEXT && tag != null) {
                    if ("key".equals(tag)) key = parser.getText();
                    else if ("value".equals(tag)) value = parser.getText();
                }
            }
        } catch (Exception e) {
            return Tasks.forException(e);
        }
        defaults = map;
        return Tasks.forResult(null);
    }

    /**
     * Reads the config file (or, within the minimum fetch interval, the last values read), activates them and
     * completes on the main looper with whether new values were activated. A missing file is a success with no
     * new values.
     */
    public synchronized Task<Boolean> fetchAndActivate() {
        final TaskCompletionSource<Boolean> source = new TaskCompletionSource<>();
        Map<String, String> fetched = null;
        Exception error = null;
        long now = System.currentTimeMillis();
        // Firebase limits its network fetch by the fetch timeout in the settings, but this stub
        // never reads that timeout, so reading the file has no time limit.
        if (lastFetched != null && now - lastFetchMillis < settings.getMinimumFetchIntervalInSeconds() * 1000L) {
            fetched = lastFetched;
        } else {
            try {
                fetched = readConfigFile();
                if (fetched != null) {
                    lastFetched = fetched;
                    lastFetchMillis = now;
                }
            } catch (Exception e) {
                error = e;
            }
        }
        final Map<String, String> values = fetched;
        final Exception failure = error;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (failure != null) {
                source.setException(failure);
                return;
            }
            boolean changed;
            synchronized (FirebaseRemoteConfig.this) {
                changed = values != null && !values.equals(activated);
                if (changed) activated = values;
            }
            source.setResult(changed);
        });
        return source.getTask();
    }

    private Map<String, String> readConfigFile() throws Exception {
        String path = System.getProperty(FILE_PROPERTY);
        File file = path != null ? new File(path) : new File(context.getFilesDir(), DEFAULT_FILE_NAME);
        if (!file.isFile()) return null;
        JSONObject json = new JSONObject(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
        Map<String, String> map = new HashMap<>();
        for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
            String key = keys.next();
            Object value = json.get(key);
            if (value != JSONObject.NULL) map.put(key, String.valueOf(value));
        }
        return map;
    }

    public synchronized String getString(String key) {
        String value = activated.get(key);
        if (value != null) return value;
        value = defaults.get(key);
        return value != null ? value : DEFAULT_VALUE_FOR_STRING;
    }

    public synchronized boolean getBoolean(String key) {
        for (String value : new String[] {activated.get(key), defaults.get(key)}) {
            if (value == null) continue;
            if (TRUE.matcher(value).matches()) return true;
            if (FALSE.matcher(value).matches()) return false;
        }
        return DEFAULT_VALUE_FOR_BOOLEAN;
    }

    public synchronized long getLong(String key) {
        for (String value : new String[] {activated.get(key), defaults.get(key)}) {
            if (value == null) continue;
            try {
                return Long.parseLong(value.trim());
            } catch (NumberFormatException ignored) {
            }
        }
        return DEFAULT_VALUE_FOR_LONG;
    }

    public synchronized double getDouble(String key) {
        for (String value : new String[] {activated.get(key), defaults.get(key)}) {
            if (value == null) continue;
            try {
                return Double.parseDouble(value.trim());
            } catch (NumberFormatException ignored) {
            }
        }
        return DEFAULT_VALUE_FOR_DOUBLE;
    }

    public synchronized FirebaseRemoteConfigValue getValue(String key) {
        String value = activated.get(key);
        if (value != null) return new Value(value, VALUE_SOURCE_REMOTE);
        value = defaults.get(key);
        if (value != null) return new Value(value, VALUE_SOURCE_DEFAULT);
        return new Value(DEFAULT_VALUE_FOR_STRING, VALUE_SOURCE_STATIC);
    }

    private static final class Value implements FirebaseRemoteConfigValue {
        private final String value;
        private final int source;

        Value(String value, int source) {
            this.value = value;
            this.source = source;
        }

        @Override
        public String asString() { return value; }

        @Override
        public long asLong() {
            try {
                return Long.parseLong(value.trim());
            } catch (NumberFormatException e) {
                // Firebase throws IllegalArgumentException for a remote or default value that is
                // not a number, but this stub returns 0 instead.
                return DEFAULT_VALUE_FOR_LONG;
            }
        }

        @Override
        public double asDouble() {
            try {
                return Double.parseDouble(value.trim());
            } catch (NumberFormatException e) {
                // As in asLong, a value that cannot be parsed gives 0 here, where Firebase throws
                // IllegalArgumentException.
                return DEFAULT_VALUE_FOR_DOUBLE;
            }
        }

        @Override
        public boolean asBoolean() { return TRUE.matcher(value).matches(); }

        @Override
        public int getSource() { return source; }
    }
}
