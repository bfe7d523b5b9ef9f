package dao;

import model.Achievement;

import java.util.List;

/**
 * Data access for the achievements table. insertAll replaces a row with the same id, so it both
 * seeds the table and saves progress.
 */
public interface AchievementsDao {

    List<Achievement> getAll();

    int getCount();

    void insertAll(List<Achievement> achievements);

    void updateAll(List<Achievement> achievements);
}
