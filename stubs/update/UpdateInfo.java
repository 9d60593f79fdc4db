// Stand-in for Play Core's AppUpdateInfo: availability (1 none, 2 available) and staleness in days.
package update;

public final class UpdateInfo {
    public final String packageName;
    public final int availability;
    public final Integer stalenessDays;

    public UpdateInfo(String packageName, int availability, Integer stalenessDays) {
        this.packageName = packageName;
        this.availability = availability;
        this.stalenessDays = stalenessDays;
    }
}
