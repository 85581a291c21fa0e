package com.nf.freenovel;

import androidx.work.Configuration;
import androidx.work.impl.WorkManagerImpl;
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor;

import com.nf.freenovel.utils.util.NoFastClickUtils;

import org.greenrobot.eventbus.EventBus;

import java.lang.reflect.Field;
import java.util.concurrent.Executor;

/**
 * Robolectric starts this in place of App (it looks for "Test" + the manifest's application class).
 * The test JVM keeps WorkManager's static instance from one test to the next, so the previous
 * test's instance is dropped before App initialises WorkManager again, and then replaced by one
 * that runs its work on the calling thread with an in-memory database (work-testing is not served).
 * The app's other process-wide state starts afresh too, as in a new process: EventBus (with the
 * subscribers and sticky events of earlier tests), the fast-click guard and the continue-reading flag;
 * and the backend stand-in answers from its seed data again.
 */
public class TestApp extends App {

    @Override
    public void onCreate() {
        reset(EventBus.class, "defaultInstance", null);
        reset(NoFastClickUtils.class, "lastClickTime", -1L);
        App.hasShowContinue = false;
        TestBackend.restart();
        WorkManagerImpl.setDelegate(null);
        super.onCreate();
        Executor now = Runnable::run;
        Configuration configuration = new Configuration.Builder().setExecutor(now).setTaskExecutor(now).build();
        WorkManagerImpl.setDelegate(new WorkManagerImpl(this, configuration,
                new WorkManagerTaskExecutor(configuration.getTaskExecutor()), true));
    }

    private static void reset(Class<?> cls, String field, Object value) {
        try {
            Field f = cls.getDeclaredField(field);
            f.setAccessible(true);
            f.set(null, value);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
