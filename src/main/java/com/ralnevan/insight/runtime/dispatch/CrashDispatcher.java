/*
 * Routes crash collection to one handler per CrashType. Each handler is created on first use with
 * the shared context, config and data store, then kept in a map. The single instance is built from
 * the NpthBus context, so NpthBus must be set up before getInstance is first called. collectCrash
 * asks a handler to gather a new record, assembleCrash passes an existing record through one, and
 * buildPayload wraps a list of records with a device and app header.
 */
package com.ralnevan.insight.runtime.dispatch;

import android.annotation.SuppressLint;
import android.content.Context;

import com.ralnevan.insight.CrashType;
import com.ralnevan.insight.NpthBus;
import com.ralnevan.insight.NpthLog;
import com.ralnevan.insight.entity.CrashEntity;
import com.ralnevan.insight.entity.Header;
import com.ralnevan.insight.runtime.ErrorReporter;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;

public final class CrashDispatcher {
    @SuppressLint("StaticFieldLeak")
    private static volatile CrashDispatcher instance;
    private Context context;
    private ConfigManager config;
    private DataStore store;
    private Map<CrashType, CrashHandler> handlers = new HashMap<CrashType, CrashHandler>();

    public static CrashDispatcher getInstance() {
        if (instance == null) {
            Context ctx = NpthBus.getContext();
            if (ctx == null) {
                throw new IllegalArgumentException("NpthBus not init");
            }
            instance = new CrashDispatcher(ctx);
        }
        return instance;
    }

    /**
     * A failure while loading the config or opening the store is flushed to the log and reported,
     * not thrown. The instance still exists, and the config or store can be null for handlers
     * built later.
     */
    private CrashDispatcher(Context context) {
        this.context = context;
        try {
            this.config = ConfigManager.load();
            this.store = new DataStore(context);
        } catch (Throwable t) {
            NpthLog.flush();
            ErrorReporter.report(t, "NPTH_CATCH");
        }
    }

    private CrashHandler getOrCreateHandler(CrashType type) {
        CrashHandler handler = handlers.get(type);
        if (handler != null) {
            return handler;
        }
        // Types with no case here give null and nothing is cached for them, so each later call
        // tries again and the callers return null or the entity unchanged.
        switch (type) {
            case JAVA:
                handler = new JavaHandler(context, config, store);
                break;
            case NATIVE:
                handler = new NativeHandler(context, config, store);
                break;
            case DART:
                handler = new DartHandler(context, config, store);
                break;
            case CUSTOM_JAVA:
                handler = new CustomJavaHandler(context, config, store);
                break;
            case BLOCK:
                handler = new BlockHandler(context, config, store);
                break;
            case LAUNCH:
                handler = new LaunchHandler(context, config, store);
                break;
            case ENSURE:
                handler = new EnsureHandler(context, config, store);
                break;
            case ANR:
                handler = new AnrHandler(context, config, store);
                break;
            default:
                break;
        }
        if (handler != null) {
            handlers.put(type, handler);
        }
        return handler;
    }

    public final CrashEntity collectCrash(CrashType type, CrashHandler.CrashCallback callback) {
        if (type == null) {
            return null;
        }
        CrashHandler handler = getOrCreateHandler(type);
        // No entity is passed, only the callback, with the flag set to true; a null type or no
        // handler gives null.
        return handler != null ? handler.handle(null, callback, true) : null;
    }

    public final CrashEntity assembleCrash(CrashType type, CrashEntity entity) {
        // The given entity goes to the handler with no callback and a false flag; with a null type
        // or no handler it comes back unchanged.
        if (type != null) {
            CrashHandler handler = getOrCreateHandler(type);
            if (handler != null) {
                return handler.handle(entity, null, false);
            }
        }
        return entity;
    }

    // Merges the given entities into one payload that carries a common header
    public final CrashEntity buildPayload(List<CrashEntity> entities, JSONArray summary) {
        // An empty list gives null rather than a payload with no data.
        if (entities.isEmpty()) {
            return null;
        }
        CrashEntity payload = new CrashEntity();
        JSONArray data = new JSONArray();
        for (CrashEntity entity : entities) {
            data.put(entity.toJson());
        }
        // Each entity is added in its toJson form under "data", and summary goes in under
        // "all_data" as given.
        payload.put("data", data);
        payload.put("all_data", summary);
        // The header is built from the context, then filled with common, process, device, app and
        // extra details before it is set on the payload.
        Header header = Header.create(context);
        Header.addCommonInfo(header);
        header.addProcessInfo();
        header.addDeviceInfo();
        header.addAppInfo();
        Header.addExtraInfo(header);
        payload.setHeader(header);
        return payload;
    }
}
