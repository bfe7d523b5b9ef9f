/*
 * Declares the data operations for pending writes and pending deletes, whose tables pending_write
 * and pending_delete each hold a ts string key and an integer gt. It also declares reads that
 * return timestamp strings, Ludo rows and Snakes_Ladder rows. Database.pendingDao returns the
 * single PendingDao_Impl instance that implements it.
 */
package com.jaldarix.ludooffline.databases;

import com.jaldarix.ludooffline.model.Ludo;
import com.jaldarix.ludooffline.model.PendingDeleteList;
import com.jaldarix.ludooffline.model.PendingWriteList;
import com.jaldarix.ludooffline.model.Snakes_Ladder;

import java.util.List;

public interface PendingDao {

    /**
     * The two insertPendingSave overloads differ only in parameter type: passing a List selects
     * the bulk form.
     */
    void insertPendingSave(PendingWriteList pendingWriteList);

    void insertPendingSave(List<PendingWriteList> pendingWriteList);

    void insertPendingDelete(PendingDeleteList pendingDeleteList);

    List<String> getTimeStampFromLudo();

    List<String> getTimeStampFromSL();

    void deleteLudoDeleteData();

    void deleteSLDeleteData();

    void deleteLudoWriteData();

    void deleteSLWriteData();

    List<Ludo> getAllPendingLudoWrites();

    List<Snakes_Ladder> getAllPendingSLWrites();

    int getDeleteTSFromWriteList(String timestamp);

    List<String> getAllPendingLudoWritesTS();

    List<String> getAllPendingSLWritesTS();

    List<String> getAllPendingLudoDeletes();

    List<String> getAllPendingSLDeletes();

    void deletePendingSave(String timestamp);

    void clearPendingSave();

    void deletePendingDelete(String timestamp);

    void clearPendingDelete();
}
