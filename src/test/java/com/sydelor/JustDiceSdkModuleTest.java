/*
 * Drives the React Native package's single native module through its promise-based methods. setUp
 * builds the module from the package. init() resumes the React context with a host activity, which
 * the module's init needs, and only then calls init. Event names and units arrive as prefixed
 * strings that the module maps to its Event and ValueUnit types, and the events recorded by the
 * SDK object are read back through getSdk(). A companion method publishes without a module or
 * promise and reports through the log instead.
 */
package com.sydelor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.util.Log;

import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.WritableNativeMap;

import java.util.HashMap;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import unnamed.Event;
import unnamed.UnknownEventException;
import unnamed.UnknownUnitException;
import unnamed.ValueUnit;

@RunWith(RobolectricTestRunner.class)
public class JustDiceSdkModuleTest {
    /**
     * Records what the module reports; resolved tells a resolve with a null value apart from no
     * resolve at all.
     */
    static class RecordingPromise implements Promise {
        boolean resolved;
        Object value;
        Throwable rejection;

        @Override
        public void resolve(Object value) {
            this.resolved = true;
            this.value = value;
        }

        @Override
        public void reject(Throwable throwable) {
            this.rejection = throwable;
        }
    }

    private ReactApplicationContext reactContext;
    private JustDiceSdkModule module;

    @Before
    public void setUp() {
        reactContext = new ReactApplicationContext(RuntimeEnvironment.getApplication());
        List<NativeModule> modules = new JustDiceSdkPackage().createNativeModules(reactContext);
        // The package must create exactly one module, which every test then uses.
        assertEquals(1, modules.size());
        module = (JustDiceSdkModule) modules.get(0);
    }

    private void init() {
        // The activity has to be resumed into the context before init, because init reads the
        // current activity.
        reactContext.onHostResume(Robolectric.setupActivity(HostActivity.class));
        RecordingPromise promise = new RecordingPromise();
        module.init("token", promise);
        assertTrue(promise.resolved);
    }

    @Test
    public void packageGivesModuleWhoseInitNeedsTheHostActivity() {
        assertEquals("JustDiceSdk", module.getName());
        RecordingPromise withoutActivity = new RecordingPromise();
        module.init("token", withoutActivity);
        // Without a resumed activity, init reports a NullPointerException through the promise
        // rather than throwing.
        assertTrue(withoutActivity.rejection instanceof NullPointerException);

        init();
        assertEquals("token", module.getSdk().apiToken);
        // The current activity also becomes the SDK's lifecycle owner, which is why HostActivity
        // implements LifecycleOwner.
        assertSame(reactContext.getCurrentActivity(), module.getSdk().lifecycleOwner);
    }

    @Test
    public void publishesMappedNamesWithDimensionsValueAndUnit() {
        init();
        RecordingPromise promise = new RecordingPromise();
        // The std_ prefix is dropped from the published name, and a null dimension stays null in
        // its slot.
        module.publishEvent("std_session_app_open", "a", null, "c", promise);
        assertTrue(promise.resolved);
        module.publishUnitEvent("level_up", 2.5, "std_seconds", new RecordingPromise());
        // With no unit given, the event keeps no value, even though 2.5 was passed.
        module.publishUnitEvent("level_up", 2.5, null, new RecordingPromise());
        module.publishRichEvent("std_ad_video_started", "x", "y", "z", 3.0, "std_countAverage", new RecordingPromise());

        List<Event> events = module.getSdk().publishedEvents;
        assertEquals(4, events.size());
        // An event prints as its name, its dimension list, its value and its unit.
        assertEquals("session_app_open [a, null, c] null null", events.get(0).toString());
        assertEquals("level_up", events.get(1).name);
        assertEquals(2.5, events.get(1).value, 0.0);
        assertEquals(ValueUnit.SECONDS, events.get(1).unit);
        assertNull(events.get(2).value);
        // std_countAverage maps to COUNT_AVERAGE.
        assertEquals("ad_video_started [x, y, z] 3.0 COUNT_AVERAGE", events.get(3).toString());
    }

    @Test
    public void unknownEventsAndUnitsRejectAndPublishNothing() {
        init();
        RecordingPromise unknownEvent = new RecordingPromise();
        module.publishEvent("std_foo", null, null, null, unknownEvent);
        RecordingPromise unknownUnit = new RecordingPromise();
        module.publishUnitEvent("level_up", 1.0, "std_hours", unknownUnit);

        assertTrue(unknownEvent.rejection instanceof UnknownEventException);
        assertTrue(unknownUnit.rejection instanceof UnknownUnitException);
        // Both calls are rejected before anything is published, so the recorded list stays empty.
        assertTrue(module.getSdk().publishedEvents.isEmpty());
    }

    @Test
    public void publishBeforeInitRejects() {
        RecordingPromise promise = new RecordingPromise();
        module.publishEvent("level_up", null, null, null, promise);
        // Before init, the module reads a Kotlin property that has not been set yet, and that
        // exception comes back through the promise.
        assertTrue(promise.rejection instanceof kotlin.UninitializedPropertyAccessException);
    }

    @Test
    public void attributeUserResolvesTheOrganicAttribution() {
        init();
        RecordingPromise first = new RecordingPromise();
        module.attributeUser(first);
        RecordingPromise second = new RecordingPromise();
        module.attributeUser(second);

        HashMap<String, Object> attribution = ((WritableNativeMap) first.value).toHashMap();
        // 36 characters is the length of a UUID's standard text form; both calls give the same
        // uuid, so it is kept rather than made fresh on each call.
        assertEquals(36, ((String) attribution.get("uuid")).length());
        assertEquals(attribution.get("uuid"), ((WritableNativeMap) second.value).toHashMap().get("uuid"));
        assertEquals(0, attribution.get("campaignId"));
        assertEquals("organic", attribution.get("type"));
        assertEquals("ORGANIC", attribution.get("channel"));
        assertEquals("NONE", attribution.get("network"));
    }

    @Test
    public void headlessPublishPublishesAndOnlyLogsUnknownEvents() {
        // The companion needs only a token and a context; no activity and no init are involved.
        JustDiceSdkModule.Companion.publishEvent("token", RuntimeEnvironment.getApplication(), "std_session_app_open", "a", null, null);
        assertEquals("published session_app_open [a, null, null] null null", ShadowLog.getLogsForTag("MarketingSdk").get(0).msg);

        JustDiceSdkModule.Companion.publishEvent("token", RuntimeEnvironment.getApplication(), "std_foo", null, null, null);
        // An unknown event is logged at error level under the companion's class name instead of
        // being thrown, and no second publish log appears.
        ShadowLog.LogItem error = ShadowLog.getLogsForTag("com.sydelor.JustDiceSdkModule.Companion").get(0);
        assertEquals(Log.ERROR, error.type);
        assertTrue(error.msg.startsWith("Error during publishEvent unnamed.UnknownEventException"));
        assertEquals(1, ShadowLog.getLogsForTag("MarketingSdk").size());
    }
}
