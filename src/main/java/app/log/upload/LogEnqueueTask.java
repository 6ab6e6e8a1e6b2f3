/*
 * Wraps one message, as its bytes, in a single log row and hands that one-row list to the
 * uploader's batch queue. The false flag means no PruneUploadedTask follows the fetch.
 */
package app.log.upload;

import java.util.ArrayList;

import app.logging4.LogRow;

public class LogEnqueueTask implements Runnable {
   public final LogUploader uploader;
   public final String message;

   public LogEnqueueTask(LogUploader uploader, String message) {
      this.uploader = uploader;
      this.message = message;
   }

   public void run() {
      ArrayList logs = new ArrayList();
      logs.add(new LogRow(-1L, message.getBytes()));
      LogUploader.enqueueBatch(this.uploader, logs, false);
   }
}
