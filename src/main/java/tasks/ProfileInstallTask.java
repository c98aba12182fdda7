package tasks;

import android.app.job.JobScheduler;
import android.content.Context;

import app.log.files.FileLogger;

/**
 * Start-up work run on a thread of its own. Kind 4 cancels the jobs that earlier versions left
 * scheduled: this version uploads through OpcUploadScheduler instead.
 */
public final class ProfileInstallTask implements Runnable {
    public final int kind;
    public final Context context;

    public ProfileInstallTask(int kind, Context context) {
        this.kind = kind;
        this.context = context;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 4:
                JobScheduler jobScheduler = context.getSystemService(JobScheduler.class);
                int count = jobScheduler.getAllPendingJobs().size();
                jobScheduler.cancelAll();
                FileLogger.appendLog("App", "cancelled scheduled jobs: " + count);
                return;
            default:
                throw new AssertionError(kind);
        }
    }
}
