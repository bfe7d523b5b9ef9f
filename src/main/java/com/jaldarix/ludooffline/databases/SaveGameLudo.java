package com.jaldarix.ludooffline.databases;

import com.jaldarix.ludooffline.model.Ludo;

import java.util.List;

/**
 * Data access for saved Ludo games. Timestamps are passed as strings, but getOldestGame returns a
 * long.
 */
public interface SaveGameLudo {

    long saveGame(Ludo ludo);

    int deleteGame(String timestamp);

    void saveGameList(List<Ludo> ludo);

    void deleteAllLudoGames();

    void deleteLudoGameTS(List<String> ts);

    List<Ludo> getAllLudoGame();

    int saveGameCount();

    long getOldestGame();

    Ludo getGameFromTimeStamp(String timeStamp);

    Ludo getGameFromName(String gameName);
}
