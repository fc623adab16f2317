/*
 * Supplies two executors: a lazily built fixed-size pool for background work, and a
 * MainThreadExecutor that runs commands on the main looper in the order they were posted.
 */
package app.resource;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ThreadPoolHelper {
    public static volatile ExecutorService threadPool;
    //提供一个方法返回线程池对象
    public static Executor getThreadPool() {
        //懒汉式单例模式的双重锁的写法
        if (threadPool == null){
            synchronized (ThreadPoolHelper.class){
                if (threadPool == null){
                    //线程数为当前设备的CPU核心数，取不到时为2
                    int availableProcessors = Runtime.getRuntime().availableProcessors();
                    int maxThreadCount = availableProcessors > 0 ? availableProcessors : 2;
                    // Extra tasks wait in the pool's unbounded queue, and no code here shuts the
                    // threads down.
                    threadPool = Executors.newFixedThreadPool(maxThreadCount);
                }
            }
        }
        return threadPool;
    }

    public static class MainThreadExecutor implements Executor {
        /**
         * This Handler is bound to the main looper whichever thread creates the executor.
         */
        public final Handler mainHandler = new Handler(Looper.getMainLooper());
        public static MainThreadExecutor instance;
        public static MainThreadExecutor getInstance() {
            if (instance == null) {
                synchronized (MainThreadExecutor.class) {
                    if (instance == null) {
                        instance = new MainThreadExecutor();
                    }
                }
            }
            return instance;
        }
        @Override
        public void execute(Runnable command) {
            // Even a call from the main thread is deferred to a later loop turn rather than run
            // inline.
            mainHandler.post(command);
        }
    }

}
