package com.google.android.datatransport.runtime.scheduling.jobscheduling;

import android.app.job.JobParameters;
import android.app.job.JobService;
import android.os.PersistableBundle;
import android.util.Base64;
import android.util.Log;

/**
 * Stands in for the crash-reporting SDK's event transport job service (JobInfoSchedulerService),
 * which no registry serves. The SDK's service uploads the events waiting for the transport context
 * named in the job's extras. This build runs no transport uploader (the crash-reporting stand-in
 * keeps its reports in memory), so the service reads the context, logs it and ends the job.
 */
public class JobInfoSchedulerService extends JobService {
    private static final String TAG = "JobInfoSchedulerService";

    @Override
    public boolean onStartJob(JobParameters params) {
        PersistableBundle extras = params.getExtras();
        String backendName = extras.getString("backendName");
        int priority = extras.getInt("priority");
        int attemptNumber = extras.getInt("attemptNumber");
        String encodedExtras = extras.getString("extras");
        if (backendName == null) {
            Log.w(TAG, "Upload job without a backend name; ended");
            return false;
        }
        p2.p_2.a_3 builder = p2.p_2.a().b(backendName).c(z2.a_2.b(priority));
        if (encodedExtras != null) {
            ((p2.i_2.b_2) builder).b = Base64.decode(encodedExtras, Base64.DEFAULT);
        }
        p2.p_2 transportContext = builder.a();
        Log.i(TAG, "Upload job for " + transportContext + " (attempt " + attemptNumber
                + "): no transport uploader runs in this build; the job ends");
        // Nothing keeps running, so the job is finished here.
        return false;
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        // Stopped before it ended: ask for the job to be run again.
        return true;
    }
}
