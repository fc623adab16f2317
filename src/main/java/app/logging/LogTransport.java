/*
 * Three constructors fill the same two untyped fields with different pairs: an empty concurrent
 * map and reference queue, an executor provider and a "common" logger, or a context and an intent.
 * then casts the fields back to Context and Intent, so it works only on instances built by the
 * last constructor; on any other instance those casts throw ClassCastException.
 */
package app.logging;

import android.content.Context;
import android.content.Intent;

import com.google.android.datatransport.Priority;
import com.google.android.gms.internal.mlkit_common.b0_2;
import com.google.android.gms.internal.mlkit_common.c0_2;
import com.google.android.gms.internal.mlkit_common.r_2;
import com.google.android.gms.internal.mlkit_common.x_2;
import com.google.android.gms.internal.mlkit_vision_segmentation_bundled.t4_2;

import java.lang.ref.ReferenceQueue;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;

import executors.ExecutorProvider;

import helpers.TaskHelper;

import platform.PlatformCheck;

import tasks.Continuation;
import tasks.Task;

/**
 * Holds a pair of objects. When built from a context and an intent it acts as a continuation
 * that binds again through {@link TaskHelper} if the task result is 402.
 */
public final class LogTransport implements Continuation {

  /**
   * Holds the map, the executor provider or the context, depending on the constructor used.
   */
  public final Object cache;

  /**
   * Holds the reference queue, the logger or the intent, depending on the constructor used.
   */
  public final Object queue;

  public LogTransport() {
    // Map with initial capacity 16, load factor 0.75 and concurrency level 10.
    cache = new ConcurrentHashMap<>(16, 0.75F, 10);
    queue = new ReferenceQueue<>();
  }

  @Override
  public Object then(Task task) {
    Context context = (Context) this.cache;
    Intent intent = (Intent) this.queue;
    Object lock = TaskHelper.lock;
    // On a supported platform a task result of 402 is answered with a new bind of the same context
    // and intent, continued with Runnable::run as the executor, so no thread switch happens; any
    // other result, or an unsupported platform, returns the original task. A non-Integer result
    // throws ClassCastException and a null result throws NullPointerException.
    return PlatformCheck.isSupported() && ((Integer) task.getResult()).intValue() == 402
        ? TaskHelper.bind(context, intent).continueWith(Runnable::run, t4_2.u) : task;
  }

  // Builds the "common" logger under the logger factory lock.
  public LogTransport(ExecutorProvider executorProvider) {
    // The options carry the name "common", the enableClearcut flag, true, VERY_LOW priority and
    // event type 0, and the logger is built from them under the c0_2 class lock.
    b0_2 currentFactory = c0_2.a;
    Class<c0_2> lockClass;
    Class rawLockClass = lockClass = c0_2.class;
    x_2 logger;
    synchronized (lockClass) {
      Boolean enableFirelog = Boolean.TRUE;
      Priority priority = Priority.VERY_LOW;
      Objects.requireNonNull(priority, "Null firelogEventPriority");
      Integer eventType = 0;
      // enableClearcut is true only when "common" is in c0_2.b.
      Boolean enableClearcut = c0_2.b.contains("common");
      String missing = "";
      if (enableClearcut == null) {
        missing = "".concat(" enableClearcut");
      }
      if (enableFirelog == null) {
        missing = String.valueOf(missing).concat(" enableFirelog");
      }
      if (eventType == null) {
        missing = String.valueOf(missing).concat(" firelogEventType");
      }
      // Each null property adds its name to the message; for example, a null enableClearcut gives
      // "Missing required properties: enableClearcut".
      if (!missing.isEmpty()) {
        throw new IllegalStateException(missing.length() != 0 ? "Missing required properties:".concat(missing)
            : new String("Missing required properties:"));
      }
      r_2 options = new r_2("common", enableClearcut, true, priority, eventType);
      // The nested lock on the same class is reentrant, so it does not block; c0_2.a is created
      // here if it is still null.
      synchronized (rawLockClass) {
        if (c0_2.a == null) {
          c0_2.a = new b0_2();
        }
        logger = (x_2) c0_2.a.b(options);
      }
    }
    this.cache = executorProvider;
    this.queue = logger;
  }

  public LogTransport(Context context, Intent intent) {
    this.cache = context;
    this.queue = intent;
  }
}
