/*
 * Moves stored logs out to an upload store using two single-thread executors. upload() loads
 * pending rows on the database thread and passes them to enqueueBatch with deleteAfterSend set.
 * enqueueBatch queues a SendBatchTask on the upload thread. For deletable batches, that task hands
 * a PruneUploadedTask back to the database thread, which may call upload() again. Because the
 * upload pool has one worker and a one-slot queue, extra batches are rejected and dropped instead
 * of piling up.
 */
package app.log.upload;

import android.util.Log;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.AbstractExecutorService;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.concurrent.atomic.AtomicInteger;

import app.logging4.LogModel;
import app.logging4.LogRow;
import app.logupload.LogBatchTask;
import app.logupload.LogStore;
import logupload.UploadStore;

public class LogUploader {
   public static boolean DEBUG = false;
   private static final long MAX_PENDING_ENQUEUE_MILLIS = TimeUnit.MINUTES.toMillis(10L);

   public final Object lock = new Object();
   public final List<LogModel> pending = new ArrayList();

   /**
    * Runs store loads and PruneUploadedTask one at a time on a single named thread, so they never
    * overlap.
    */
   public final ExecutorService databaseExecutor =
      Executors.newSingleThreadExecutor(new NamedThreadFactory("nog-database"));
   /**
    * Core and maximum size are both 1, and the queue holds one task. While one batch runs and one
    * waits, a third submit waits 1 ms in offer, then cannot add a worker, and is rejected.
    * FinalizingExecutor shuts the pool down once this wrapper is collected.
    */
   public final ExecutorService uploadExecutor =
      new FinalizingExecutor(new ThreadPoolExecutor(
         1,
         1,
         0L,
         TimeUnit.MILLISECONDS,
         new OfferTimeoutQueue(1),
         new NamedThreadFactory("nog-upload")));

   public final boolean autoUpload;
   public final UploadStore uploadStore;
   public final int uploadLimit;

   public LogUploader(UploadStore store, boolean autoUpload, int uploadLimit) {
      this.uploadStore = store;
      this.autoUpload = autoUpload;
      this.uploadLimit = uploadLimit;
   }

   /**
    * Empty lists are ignored. Otherwise one SendBatchTask is submitted, and any submit failure is
    * swallowed, including rejection when the one-slot queue is full, so that batch is simply not
    * sent. deleteAfterSend decides whether the fetched rows later go to PruneUploadedTask.
    */
   public static void enqueueBatch(LogUploader uploader, List logs, boolean deleteAfterSend) {
      Objects.requireNonNull(uploader);
      if (!logs.isEmpty()) {
         if (DEBUG) Log.d("Nog", "[send] logs count: " + logs.size());

         try {
            uploader.uploadExecutor.submit(new SendBatchTask(uploader, logs, deleteAfterSend));
         } catch (Throwable t) {
         }
      }
   }

   /**
    * Returns at once; the load and the enqueue both happen later on the database thread. A failed
    * submit is only logged when DEBUG is set.
    */
   public void upload() {
      if (DEBUG) Log.d("Nog", "[upload]");

      try {
         databaseExecutor.submit(new Runnable() {
            public void run() {
               // Rows loaded from the store are enqueued with deleteAfterSend true. Here
               // loadPending() returns a callable, and its call runs on this database thread.
               enqueueBatch(LogUploader.this, uploadStore.loadPending().call(), true);
            }
         });
      } catch (Throwable t) {
         if (DEBUG) Log.e("Nog", "[upload]", t);
      }
   }

   /**
    * Sends a list of stored rows in batches through the log store's collector API; {@link #outer}
    * is the store whose API and failure listener the batches use.
    */
   public static class LogSendTask extends LogBatchTask {
      public final LogStore outer;

      public LogSendTask(LogStore outer, List<LogRow> items, int batchSize) {
         super(items, batchSize);
         this.outer = outer;
      }
   }

   /**
    * Names threads as the prefix plus "-thread" plus a counter that starts at 1, so the first
    * upload thread is nog-upload-thread1. Each thread is forced to be non-daemon with normal
    * priority 5, whatever it inherited from its creator.
    */
   public static class NamedThreadFactory implements ThreadFactory {
      public final ThreadGroup group;
      public final AtomicInteger counter;
      public final String namePrefix;

      public NamedThreadFactory(String name) {
         this.counter = new AtomicInteger(1);
         SecurityManager s = System.getSecurityManager();
         // Takes the security manager's thread group when one is installed, otherwise the group of
         // the thread building the factory.
         this.group = s != null ? s.getThreadGroup() : Thread.currentThread().getThreadGroup();
         this.namePrefix = name + "-thread";
      }

      public Thread newThread(Runnable runnable) {
         // A stack size of 0 leaves the size to the JVM default.
         Thread thread = new Thread(this.group, runnable, this.namePrefix + this.counter.getAndIncrement(), 0L);
         if (thread.isDaemon()) {
            thread.setDaemon(false);
         }

         if (thread.getPriority() != 5) {
            thread.setPriority(5);
         }

         return thread;
      }
   }

   /**
    * Ties the wrapped pool's life to this wrapper: when the wrapper is finalized, the pool is shut
    * down so its worker thread can end.
    */
   public static class FinalizingExecutor extends DelegatingExecutor {
      public FinalizingExecutor(ExecutorService delegate) {
         super(delegate);
      }

      public void finalize() {
         this.delegate.shutdown();
      }
   }

   // Waits at most 1 ms, so a full queue rejects new tasks instead of blocking.
   public static class OfferTimeoutQueue<E> extends LinkedBlockingQueue<E> {
      public OfferTimeoutQueue(int capacity) {
         super(capacity);
      }

      public boolean offer(E e) {
         try {
            return this.offer(e, 1L, TimeUnit.MILLISECONDS);
         } catch (InterruptedException interrupted) {
            return false;
         }
      }

      /**
       * put also uses the 1 ms timed offer. It never blocks longer than that and returns whether
       * or not the element went in.
       */
      public void put(E e) throws InterruptedException {
         this.offer(e, 1L, TimeUnit.MILLISECONDS);
      }
   }

   /**
    * Forwards execution, submission and lifecycle calls unchanged to delegate. Subclasses such as
    * FinalizingExecutor add behaviour on top of this.
    */
   public static class DelegatingExecutor extends AbstractExecutorService {
      public final ExecutorService delegate;

      public DelegatingExecutor(ExecutorService delegate) {
         this.delegate = delegate;
      }

      public void execute(Runnable command) {
         this.delegate.execute(command);
      }

      public void shutdown() {
         this.delegate.shutdown();
      }

      public List<Runnable> shutdownNow() {
         return this.delegate.shutdownNow();
      }

      public boolean isShutdown() {
         return this.delegate.isShutdown();
      }

      public boolean isTerminated() {
         return this.delegate.isTerminated();
      }

      public boolean awaitTermination(long timeout, TimeUnit unit) throws InterruptedException {
         return this.delegate.awaitTermination(timeout, unit);
      }

      public Future<?> submit(Runnable task) {
         return this.delegate.submit(task);
      }

      public <T> Future<T> submit(Callable<T> task) {
         return this.delegate.submit(task);
      }

      public <T> Future<T> submit(Runnable task, T result) {
         return this.delegate.submit(task, result);
      }

      public <T> T invokeAny(Collection<? extends Callable<T>> tasks) throws InterruptedException, ExecutionException {
         return this.delegate.invokeAny(tasks);
      }

      public <T> T invokeAny(Collection<? extends Callable<T>> tasks, long timeout, TimeUnit unit) throws InterruptedException, ExecutionException, TimeoutException {
         return this.delegate.invokeAny(tasks, timeout, unit);
      }

      public <T> List<Future<T>> invokeAll(Collection<? extends Callable<T>> tasks) throws InterruptedException {
         return this.delegate.invokeAll(tasks);
      }

      public <T> List<Future<T>> invokeAll(Collection<? extends Callable<T>> tasks, long timeout, TimeUnit unit) throws InterruptedException {
         return this.delegate.invokeAll(tasks, timeout, unit);
      }
   }
}
