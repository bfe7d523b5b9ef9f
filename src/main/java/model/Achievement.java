package model;

/**
 * One Play Games achievement and its local progress, a row of the achievements table. The fields
 * keep the names AchievementManager uses; the columns keep the names Database_Impl checks:
 * completed is isUnlocked, target noOfStepsRequired, progress noOfSteps, consecutive
 * isStreakRequired, consecutiveReached isStreakDone, eventType action, eventSubtype
 * actionProperties, synced isAchievementLogged and dayLimit noOfDays (-1 for no day window).
 */
public class Achievement {
    public String id;
    public String name;
    public boolean completed;
    public boolean incremental;
    public int target;
    public int progress;
    public boolean consecutive;
    public boolean consecutiveReached;
    public int eventType;
    public int eventSubtype;
    public boolean synced;
    public int dayLimit;

    public Achievement(String name, String id, boolean completed, boolean incremental, int target, int progress, boolean consecutive, boolean consecutiveReached, int dayLimit, int eventType, int eventSubtype, boolean synced) {
        this.name = name;
        this.id = id;
        this.completed = completed;
        this.incremental = incremental;
        this.target = target;
        this.progress = progress;
        this.consecutive = consecutive;
        this.consecutiveReached = consecutiveReached;
        this.dayLimit = dayLimit;
        this.eventType = eventType;
        this.eventSubtype = eventSubtype;
        this.synced = synced;
    }
}
