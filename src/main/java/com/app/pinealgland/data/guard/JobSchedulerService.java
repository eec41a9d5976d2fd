/*
 * Periodic job that runs the same service restart or network check as AlarmReceiver and logs under
 * job tags; scheduleJob registers it under job id 1 so that it persists across reboots.
 */
package com.app.pinealgland.data.guard;

import android.annotation.TargetApi;
import android.app.job.JobInfo;
import android.app.job.JobParameters;
import android.app.job.JobScheduler;
import android.app.job.JobService;
import android.content.ComponentName;
import android.content.Context;
import android.os.Build;

@TargetApi(Build.VERSION_CODES.LOLLIPOP)
public class JobSchedulerService extends JobService {

    @Override
    public boolean onStartJob(JobParameters params) {
        if (AlarmReceiver.rebootService(getBaseContext())) {
            AlarmReceiver.logDate("job_reboot_service");
        } else {
            AlarmReceiver.logDate("job");
        }
        // false marks the job finished at once, since rebootService hands its slow work to another
        // thread.
        return false;
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        return false;
    }

    public static void scheduleJob(Context context) {
        JobInfo.Builder builder = new JobInfo.Builder(
                1,
                new ComponentName(context.getPackageName(),
                        JobSchedulerService.class.getName()));

        // The system enforces a minimum periodic interval, 15 minutes from Nougat on, so the 15 s
        // asked for here can be stretched.
        builder.setPeriodic(15 * 1000); // 15s
        // Persisting needs the RECEIVE_BOOT_COMPLETED permission, or scheduling throws.
        builder.setPersisted(true);

        JobScheduler jobScheduler = (JobScheduler)
                context.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        jobScheduler.schedule(builder.build());
    }
}
