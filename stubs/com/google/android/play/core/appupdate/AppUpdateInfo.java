// Stand-in for Play Core's AppUpdateInfo: the update availability and the staleness in days.
package com.google.android.play.core.appupdate;

public final class AppUpdateInfo {
    private final String packageName;
    private final int updateAvailability;
    private final Integer clientVersionStalenessDays;

    /**
     * Built directly here, unlike Play Core, whose instances come only from AppUpdateManager.
     */
    public AppUpdateInfo(String packageName, int updateAvailability, Integer clientVersionStalenessDays) {
        this.packageName = packageName;
        this.updateAvailability = updateAvailability;
        this.clientVersionStalenessDays = clientVersionStalenessDays;
    }

    public String packageName() {
        return packageName;
    }

    public int updateAvailability() {
        return updateAvailability;
    }

    public Integer clientVersionStalenessDays() {
        return clientVersionStalenessDays;
    }
}
