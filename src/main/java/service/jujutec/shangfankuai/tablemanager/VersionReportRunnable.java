package service.jujutec.shangfankuai.tablemanager;

/**
 * Reports the app version through uploadOfflineData on whatever thread runs it.
 */
class VersionReportRunnable implements Runnable {
    final HomeActivity activity;
    private final String version;

    VersionReportRunnable(HomeActivity activity, String version) {
        this.activity = activity;
        this.version = version;
    }

    @Override
    public void run() {
        // The third argument is prefixed, e.g. versionName "3.1" becomes "2.5-3.1".
        activity.uploadOfflineData(version, activity. deviceId, "2.5-"+activity.versionName);
    }
}
