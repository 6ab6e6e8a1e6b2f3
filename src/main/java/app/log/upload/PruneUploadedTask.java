/*
 * Runs on the database thread once a batch's rows are fetched. It builds an upload job from the
 * rows and sends the job's payload, treating any exception as a failed send. When the send
 * succeeds and the batch reached the store's batch limit, it calls upload again to load the rest.
 */
package app.log.upload;

import android.util.Log;

import java.util.List;

import logupload.UploadJob;

public class PruneUploadedTask implements Runnable {
   public final LogUploader uploader;
   public final List logs;

   public PruneUploadedTask(LogUploader uploader, List logs) {
      this.uploader = uploader;
      this.logs = logs;
   }

   public void run() {
      UploadJob job = this.uploader.uploadStore.createUploadJob(this.logs);
      Boolean sendSuccess;
      try {
         sendSuccess = job.send(job.payload);
      } catch (Throwable t) {
         sendSuccess = false;
      }

      // A full batch means more logs may still be waiting, so upload again.
      if (sendSuccess && this.logs.size() >= this.uploader.uploadStore.getBatchLimit()) {
         if (LogUploader.DEBUG) {
            Log.d("Nog", "[delete] upload remains");
         }

         this.uploader.upload();
      }
   }
}
