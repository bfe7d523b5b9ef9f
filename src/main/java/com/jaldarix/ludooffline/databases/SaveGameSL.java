/*
 * Declares a Snakes_Ladder game store: save one or a list, count, list all, find by timestamp or
 * name, delete by timestamp, by several, or all, and get the oldest.
 */
package com.jaldarix.ludooffline.databases;

import com.jaldarix.ludooffline.model.Snakes_Ladder;

import java.util.List;

public interface SaveGameSL {

    long saveGame(Snakes_Ladder snakesLadder);

    void saveGameList(List<Snakes_Ladder> snakesLadders);

    int saveGameCount();

    int deleteGame(String timeStamp);

    void deleteAllSlGames();

    List<Snakes_Ladder> getAllSLGame();

    Snakes_Ladder getGameFromTimeStamp(String timestamp);

    Snakes_Ladder getGameFromGameName(String gameName);

    void deleteSLGameTS(List<String> ts);

    long getOldestGame();
}
