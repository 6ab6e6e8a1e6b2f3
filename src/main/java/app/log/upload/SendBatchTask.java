/*
 * Runs on the upload thread. It fetches the full log rows for the given entries from the upload
 * store. Only for batches marked deleteAfterSend, and only when at least one row came back, it
 * hands those rows to PruneUploadedTask on the database thread.
 */
package app.log.upload;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class SendBatchTask implements Runnable {
   public final LogUploader uploader;
   public final List logs;
   public final boolean deleteAfterSend;

   public SendBatchTask(LogUploader uploader, List logs, boolean deleteAfterSend) {
      this.uploader = uploader;
      this.logs = logs;
      this.deleteAfterSend = deleteAfterSend;
   }

   public void run() {
      List fullLogs = this.uploader.uploadStore.fetchLogs(this.logs).call();
      if (deleteAfterSend) {
         Objects.requireNonNull(uploader);
         // The fetched list is cast to ArrayList, so fetchLogs must return one here or this task
         // fails with ClassCastException.
         ArrayList sentLogs = (ArrayList) fullLogs;
         if (!sentLogs.isEmpty()) {
            if (LogUploader.DEBUG) Log.d("Nog", "[delete] logs count: " + sentLogs.size());
            uploader.databaseExecutor.submit(new PruneUploadedTask(uploader, fullLogs));
         }
      }
   }
}
