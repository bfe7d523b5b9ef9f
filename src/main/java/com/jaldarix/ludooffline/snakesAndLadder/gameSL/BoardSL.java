/*
 * Builds a 100-field snakes-and-ladders board once, in the constructor, and keeps it in mFields.
 * Each field's type, its next and previous ids, its four render levels, its ladder target and its
 * snake target come from switch tables. The type, ladder and snake tables are chosen by the
 * difficulty level in PrefsManager. After construction, callers move tokens through the board:
 * they place a token on its colour's base field, find fields by id or by token, list a player's
 * tokens on a field, and strip one colour's tokens from every field. Only the fields' token
 * contents change after construction; the map itself is filled once by initFields.
 */
package com.jaldarix.ludooffline.snakesAndLadder.gameSL;

import app.ludo.PrefsManager;

import com.jaldarix.ludooffline.game.Player;
import com.jaldarix.ludooffline.game.Token;
import com.jaldarix.ludooffline.snakesAndLadder.gameSL.BoardFieldSL.BoardFieldType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Board for one game; every lookup goes through mFields, so a new instance is needed to pick up a
 * changed difficulty level.
 */
public class BoardSL {

    /**
     * Keyed by field id 1..100, each key mapped to the BoardFieldSL with that same id;
     * canTokenMove relies on that match.
     */
    private final Map<Integer, BoardFieldSL> mFields = new HashMap<>();

    /**
     * The map is fully populated before the constructor returns, so every public lookup for ids
     * 1..100 finds a field.
     */
    public BoardSL() {
        initBoard();
    }


    /**
     * Collects the existing fields for colour index 3 (blue), skipping ids with no field; with
     * getPlayerBaseIds as written this is a one-element list holding field 1.
     */
    private List<BoardFieldSL> blueBase() {
        ArrayList<BoardFieldSL> fields = new ArrayList<>();
        for (int id : getPlayerBaseIds(3)) {
            BoardFieldSL field = mFields.get(id);
            if (field != null) {
                fields.add(field);
            }
        }
        return fields;
    }

    /**
     * Indirection kept so initFields asks one place for a field's type; the difficulty is read
     * again on every call, once for each of the 100 fields.
     */
    private BoardFieldType getFieldTypeById(int id) {
        return getFieldTypeByIdById(id);
    }

    /**
     * Routes to the per-difficulty type table; the same three-way split is used for ladder and
     * snake targets, so all three must agree on which level maps to which table.
     */
    private BoardFieldType getFieldTypeByIdById(int id){
        // 0 = easy, 1 = medium, anything else = hard
        int slDifficultyLevel = PrefsManager.getInstance().getSlDifficultyLevel();
        if (slDifficultyLevel == 0) {
            return getFieldTypeByIdByIdEasyMode(id);
        } else if (slDifficultyLevel == 1) {
            return getFieldTypeByIdByIdMediumMode(id);
        } else {
            return getFieldTypeByIdByIdHardMode(id);
        }
    }

    /**
     * Easy board: four ladder feet (13, 26, 42, 66), six snake heads (38, 54, 71, 89, 95, 99), and
     * 100 as HOME. Every id typed LADDER_UP or SNAKE_BITE here has a target in
     * getNextLadderUpFieldByIdEasyMode or getPrevSnakeBittenFieldByIdEasyMode. Adding a type
     * without a target leaves that field's target at -1.
     */
    private BoardFieldType getFieldTypeByIdByIdEasyMode(int id){
        switch (id) {
            // Gives the same result as the default branch; field 1 stays NORMAL.
            case 1:
                return BoardFieldType.NORMAL;
            case 13:
                return BoardFieldType.LADDER_UP;
            case 66:
                return BoardFieldType.LADDER_UP;
            case 100:
                return BoardFieldType.HOME;
            case 99:
                return BoardFieldType.SNAKE_BITE;

            case 26:
                return BoardFieldType.LADDER_UP;

            case 42:
                return BoardFieldType.LADDER_UP;



            case 95:
                return BoardFieldType.SNAKE_BITE;
            case 71:
                return BoardFieldType.SNAKE_BITE;
            case 89:
                return BoardFieldType.SNAKE_BITE;
            case 54:
                return BoardFieldType.SNAKE_BITE;
            case 38:
                return BoardFieldType.SNAKE_BITE;
            default:
                return BoardFieldType.NORMAL;
        }
    }

    /**
     * Medium board: seven ladder feet and eight snake heads, each matched by an entry in the
     * medium target tables, e.g. field 4 is LADDER_UP and getNextLadderUpFieldByIdMediumMode(4)
     * returns 45.
     */
    private BoardFieldType getFieldTypeByIdByIdMediumMode(int id){
        switch (id) {
            case 50:
                return BoardFieldType.LADDER_UP;
            case 40:
                return BoardFieldType.LADDER_UP;
            case 4:
                return BoardFieldType.LADDER_UP;
            case 6:
                return BoardFieldType.LADDER_UP;
            case 47:
                return BoardFieldType.LADDER_UP;
            case 68:
                return BoardFieldType.LADDER_UP;
            case 61:
                return BoardFieldType.LADDER_UP;
            case 99:
                return BoardFieldType.SNAKE_BITE;
            case 43:
                return BoardFieldType.SNAKE_BITE;
            case 62:
                return BoardFieldType.SNAKE_BITE;


            case 57:
                return BoardFieldType.SNAKE_BITE;
            case 32:
                return BoardFieldType.SNAKE_BITE;
            case 95:
                return BoardFieldType.SNAKE_BITE;


            case 52:
                return BoardFieldType.SNAKE_BITE;
            case 91:
                return BoardFieldType.SNAKE_BITE;
            case 100:
                return BoardFieldType.HOME;
            default:
                return BoardFieldType.NORMAL;
        }
    }

    /**
     * Hard board: eight ladder feet and thirteen snake heads, all with targets in the hard tables.
     * Field 99 is not listed here, so it is NORMAL on this level, while 98 is a snake down to 28.
     */
    private BoardFieldType getFieldTypeByIdByIdHardMode(int id){
        switch (id) {
            case 50:
                return BoardFieldType.LADDER_UP;
            case 43:
                return BoardFieldType.LADDER_UP;
            case 54:
                return BoardFieldType.LADDER_UP;
            case 62:
                return BoardFieldType.LADDER_UP;
            case 8:
                return BoardFieldType.LADDER_UP;
            case 21:
                return BoardFieldType.LADDER_UP;
            case 80:
                return BoardFieldType.LADDER_UP;
            case 66:
                return BoardFieldType.LADDER_UP;
            case 92:
                return BoardFieldType.SNAKE_BITE;
            case 69:
                return BoardFieldType.SNAKE_BITE;
            case 64:
                return BoardFieldType.SNAKE_BITE;
            case 59:
                return BoardFieldType.SNAKE_BITE;
            case 98:
                return BoardFieldType.SNAKE_BITE;
            case 55:
                return BoardFieldType.SNAKE_BITE;
            case 95:
                return BoardFieldType.SNAKE_BITE;
            case 48:
                return BoardFieldType.SNAKE_BITE;

            case 83:
                return BoardFieldType.SNAKE_BITE;
            case 73:
                return BoardFieldType.SNAKE_BITE;
            case 46:
                return BoardFieldType.SNAKE_BITE;
            case 44:
                return BoardFieldType.SNAKE_BITE;
            case 52:
                return BoardFieldType.SNAKE_BITE;
            case 100:
                return BoardFieldType.HOME;
            default:
                return BoardFieldType.NORMAL;
        }
    }

    /**
     * Blue, green, red and yellow all step forward the same way through getNextFieldById, so each
     * field stores four identical next ids.
     */
    private int getNextBlueFieldById(int id) {
        return getNextFieldById(id);
    }

    private int getNextGreenFieldById(int id) {
        return getNextFieldById(id);
    }

    /**
     * Returns the landing id for a ladder foot on the current difficulty, or -1 for any other
     * field; initFields stores this on every field, not only on ladders.
     */
    private int getNextLadderUpFieldById(int id) {
        int slDifficultyLevel = PrefsManager.getInstance().getSlDifficultyLevel();
        if (slDifficultyLevel == 0) {
            return getNextLadderUpFieldByIdEasyMode(id);
        } else if (slDifficultyLevel == 1) {
            return getNextLadderUpFieldByIdMediumMode(id);
        } else {
            return getNextLadderUpFieldByIdHardMode(id);
        }
    }

    private int getNextLadderUpFieldByIdNormal(int id) {

        switch (id) {
            case 4:
                return 25;
            case 13:
                return 32;
            case 85:
                return 95;
            case 51:
                return 90;
            case 48:
                return 86;
            case 60:
                return 79;
            case 36:
                return 57;
            case 74:
                return 93;
            case 64:
                return 83;
            default:
                return -1;

        }
    }

    /**
     * Easy ladder targets: 13 to 31, 26 to 97, 42 to 81, 66 to 87. Each target is higher than its
     * foot, and all other ids give -1.
     */
    private int getNextLadderUpFieldByIdEasyMode(int id) {
        switch (id) {

            case 66:
                return 87;
            case 42:
                return 81;
            case 26:
                return 97;
            case 13:
                return 31;
            default:
                return -1;

        }
    }

    /**
     * Medium ladder targets, e.g. 61 climbs to 98 and 47 to 66; ids here must match the LADDER_UP
     * cases in getFieldTypeByIdByIdMediumMode.
     */
    private int getNextLadderUpFieldByIdMediumMode(int id) {

        switch (id) {


            case 61:
                return 98;
            case 68:
                return 87;
            case 47:
                return 66;
            case 50:
                return 93;
            case 40:
                return 77;
            case 6:
                return 25;
            case 4:
                return 45;

            default:
                return -1;

        }
    }

    /**
     * Hard ladder targets; 80 climbs to 99, the highest target on any level, and 8 climbs only to
     * 26.
     */
    private int getNextLadderUpFieldByIdHardMode(int id) {

        switch (id) {



            case 8:
                return 26;
            case 21:
                return 82;
            case 54:
                return 93;
            case 50:
                return 91;
            case 62:
                return 96;
            case 43:
                return 77;


            case 80:
                return 99;
            case 66:
                return 87;


            default:
                return -1;

        }
    }



    private int getNextRedFieldById(int id) {
        return getNextFieldById(id);
    }

    private int getNextYellowFieldById(int id) {
        return getNextFieldById(id);
    }

    /**
     * Returns where a snake head sends a token on the current difficulty, or -1 for any other
     * field, using the same level split as the type lookup.
     */
    private int getPrevSnakeBittenFieldById(int id) {
        int slDifficultyLevel = PrefsManager.getInstance().getSlDifficultyLevel();
        if (slDifficultyLevel == 0) {
            return getPrevSnakeBittenFieldByIdEasyMode(id);
        } else if (slDifficultyLevel == 1) {
            return getPrevSnakeBittenFieldByIdMediumMode(id);
        } else {
            return getPrevSnakeBittenFieldByIdHardMode(id);
        }
    }

    private int getPrevSnakeBittenFieldByIdNormal(int id) {
        switch (id) {
            case 43:
                return 18;
            case 76:
                return 34;
            case 99:
                return 41;

            case 47:
                return 30;
            case 27:
                return 5;
            case 40:
                return 3;
            case 89:
                return 53;
            case 66:
                return 45;

            default:
                return -1;
        }
    }

    /**
     * Easy snake targets; the longest drop is 99 to 5, and 95 falls only to 85.
     */
    private int getPrevSnakeBittenFieldByIdEasyMode(int id) {
        switch (id) {
            case 38:
                return 19;
            case 54:
                return 28;
            case 71:
                return 32;
            case 89:
                return 68;
            case 95:
                return 85;

            case 99:
                return 5;

            default:
                return -1;
        }
    }

    /**
     * Medium snake targets, e.g. 99 drops to 10 and 32 to 5; each id here is a SNAKE_BITE case in
     * the medium type table.
     */
    private int getPrevSnakeBittenFieldByIdMediumMode(int id) {
        switch (id) {


            case 32:
                return 5;

            case 43:
                return 17;
            case 52:
                return 11;
            case 57:
                return 24;
            case 62:
                return 22;


            case 91:
                return 51;
            case 95:
                return 76;

            case 99:
                return 10;


            default:
                return -1;
        }
    }



    /**
     * Hard snake targets, thirteen entries; 73 drops to field 1, the lowest destination on the
     * board, and 83 drops to 19.
     */
    private int getPrevSnakeBittenFieldByIdHardMode(int id) {
        switch (id) {
            case 83:
                return 19;
            case 69:
                return 33;
            case 64:
                return 36;
            case 59:
                return 17;
            case 98:
                return 28;

            case 55:
                return 7;
            case 73:
                return 1;
            case 95:
                return 24;
            case 46:
                return 5;
            case 44:
                return 22;
            case 48:
                return 9;


            case 92:
                return 51;
            case 52:
                return 11;

            default:
                return -1;
        }
    }


    /**
     * All four colours step backward the same way through getPreviousFieldById.
     */
    private int getPreviousBlueFieldById(int id) {
        return getPreviousFieldById(id);
    }

    private int getPreviousGreenFieldById(int id) {
        return getPreviousFieldById(id);
    }

    private int getPreviousRedFieldById(int id) {
        return getPreviousFieldById(id);
    }

    private int getPreviousYellowFieldById(int id) {
        return getPreviousFieldById(id);
    }

    /**
     * Same as blueBase but for colour index 1 (green); the result is field 1 alone.
     */
    private List<BoardFieldSL> greenBase() {
        ArrayList<BoardFieldSL> fields = new ArrayList<>();
        for (int id : getPlayerBaseIds(1)) {
            BoardFieldSL field = mFields.get(id);
            if (field != null) {
                fields.add(field);
            }
        }
        return fields;
    }

    private void initBoard() {
        initFields();
    }

    /**
     * Runs once from the constructor; each BoardFieldSL gets its complete data here, and no later
     * code rewrites a field's type or targets.
     */
    private void initFields() {

        // Ids run 1..100 inclusive, matching the bounds in getNextFieldById (100 has no next) and
        // getPreviousFieldById (1 has no previous).
        for (int id = 1; id <= 100; id++) {
            // Argument order is positional and must match the BoardFieldSL constructor. The order
            // is: next ids red, yellow, green, blue; previous ids in the same colour order; then
            // render levels in the order red, blue, yellow, green; then ladder target and snake
            // target. For field 13 on easy this passes LADDER_UP, next 14, previous 12 and ladder
            // target 31.
            BoardFieldSL field = new BoardFieldSL(id, getFieldTypeById(id),
                    getNextRedFieldById(id), getNextYellowFieldById(id),
                    getNextGreenFieldById(id), getNextBlueFieldById(id),
                    getPreviousRedFieldById(id), getPreviousYellowFieldById(id),
                    getPreviousGreenFieldById(id), getPreviousBlueFieldById(id),
                    getRedBaseRenderLevel(id), getBlueBaseRenderLevel(id),
                    getYellowBaseRenderLevel(id), getGreenBaseRenderLevel(id),
                    getNextLadderUpFieldById(id),getPrevSnakeBittenFieldById(id)
            );
            // Keyed by the loop id, which is also the id given to the field, so the map key and
            // field.getId() agree.
            mFields.put(id, field);
        }
    }

    /**
     * Colour index 0 (red) base fields; like the other colours this resolves to field 1 only.
     */
    private List<BoardFieldSL> redBase() {
        ArrayList<BoardFieldSL> fields = new ArrayList<>();
        for (int id : getPlayerBaseIds(0)) {
            BoardFieldSL field = mFields.get(id);
            if (field != null) {
                fields.add(field);
            }
        }
        return fields;
    }

    /**
     * Colour index 2 (yellow) base fields, again field 1 alone.
     */
    private List<BoardFieldSL> yellowBase() {
        ArrayList<BoardFieldSL> fields = new ArrayList<>();
        for (int id : getPlayerBaseIds(2)) {
            BoardFieldSL field = mFields.get(id);
            if (field != null) {
                fields.add(field);
            }
        }
        return fields;
    }

    /**
     * Places the token on the first field in its colour's base list and resets its position,
     * animation path, move path and moving flag. It returns true when it placed the token. It
     * returns false if the colour matches no case or the base list is empty; then the token is
     * left untouched.
     */
    public boolean addTokenToBaseField(Token token) {
        int baseFieldId = -1;
        List<BoardFieldSL> baseFields = null;
        // A colour outside the four cases leaves baseFields null, which skips placement and makes
        // the method return false.
        switch (token.getColor()) {
            case RED:
                baseFields = redBase();
                break;
            case GREEN:
                baseFields = greenBase();
                break;
            case BLUE:
                baseFields = blueBase();
                break;
            case YELLOW:
                baseFields = yellowBase();
                break;
        }
        // done limits placement to one field; later fields in the list are still iterated but
        // ignored.
        boolean done = false;
        if (baseFields != null) {
            for (BoardFieldSL field : baseFields) {
                if (!done) {
                    field.addToken(token);
                    baseFieldId = field.getId();
                    done = true;
                    // The position index is set to the base field id (1 here), so token position
                    // and field contents agree after the call.
                    token.setCurrentPositionIndex(baseFieldId);
                    token.resetAnimationPath();
                    token.resetMovePath();
                    token.setMoving(false);
                }
            }
        }
        // False also covers the case where the base list is empty because getPlayerBaseIds
        // returned no ids.
        return done;
    }

    /**
     * Returns the given player's tokens on field toId as an array. The array is empty when toId is
     * outside 1..100, because mFields has no entry for it.
     */
    public Token[] canTokenMove(Player player, int toId) {

        List<Token> list = new ArrayList<>();
        BoardFieldSL field = mFields.get(toId);
        // The id check is satisfied for every stored field, since each map key equals its field's
        // id; only the null check can reject here.
        if (field != null && field.getId() == toId) {
            list = field.getPlayerTokens(player);
        }

        // Sized to the list so toArray fills this array instead of allocating another.
        return list.toArray(new Token[list.size()]);
    }


    /**
     * Searches only the token's colour base fields and returns the one holding the token, or null
     * if the token is elsewhere or its colour is unmatched.
     */
    public BoardFieldSL getBaseFieldWithToken(Token token) {

        List<BoardFieldSL> baseFields = null;
        switch (token.getColor()) {
            case RED:
                baseFields = redBase();
                break;
            case GREEN:
                baseFields = greenBase();
                break;
            case BLUE:
                baseFields = blueBase();
                break;
            case YELLOW:
                baseFields = yellowBase();
                break;
        }

        // With every base list reduced to field 1, this returns field 1 when the token is on it
        // and null otherwise.
        if (baseFields != null) {
            for (BoardFieldSL f : baseFields) {
                if (f.contains(token)) {
                    return f;

                }
            }
        }

        return null;
    }

    /**
     * Returns null for any id outside 1..100.
     */
    public BoardFieldSL getFieldWithId(int id) {
        return mFields.get(id);
    }



    /**
     * Linear scan over all 100 fields; returns null if no field holds the token.
     */
    public BoardFieldSL getFieldWithToken(Token token) {
        // HashMap key order is not defined, so if a token were on two fields the one returned is
        // not predictable.
        for (int id : mFields.keySet()) {
            BoardFieldSL field = mFields.get(id);
            if (field != null && field.contains(token)) {
                return field;
            }
        }

        return null;
    }

    /**
     * Maps colour index 0..3 to base field ids; every colour starts on field 1, so the base fields
     * of all colours are the same field.
     */
    public Integer[] getPlayerBaseIds(int color) {
        switch (color) {
            case 0:
                return new Integer[]{1};
            case 1:
                return new Integer[]{1};
            case 2:
                return new Integer[]{1};
            case 3:
                return new Integer[]{1};
        }
        // Any other index yields an empty array, which makes the colour base lists empty and
        // addTokenToBaseField return false.
        return new Integer[0];
    }

    /**
     * Returns the id of the first base field for the token's colour that reports itself empty, or
     * -1 when none is empty or the colour is unmatched. Because all colours share field 1, any
     * token already on field 1 makes this -1 for every colour.
     */
    public int getTokenBaseFieldId(Token token) {
        int baseFieldId = -1;
        List<BoardFieldSL> baseFields = null;
        switch (token.getColor()) {
            case RED:
                baseFields = redBase();
                break;
            case GREEN:
                baseFields = greenBase();
                break;
            case BLUE:
                baseFields = blueBase();
                break;
            case YELLOW:
                baseFields = yellowBase();
                break;
        }

        if (baseFields != null) {
            for (BoardFieldSL field : baseFields) {
                // break stops at the first empty field, so list order decides which id is
                // returned.
                if (field.isEmpty()) {
                    baseFieldId = field.getId();
                    break;
                }
            }
        }

        // Stays -1 unless an empty base field was found.
        return baseFieldId;
    }

    /**
     * Asks every field to drop the tokens of this colour; fields with no such tokens are still
     * visited.
     */
    public void removePlayerTokenFromBoard(Player.PlayerColor color) {
        for (Integer fieldId : mFields.keySet()) {
            BoardFieldSL field = mFields.get(fieldId);
            if (field != null) {
                field.removePlayerTokens(color);
            }
        }
    }

    /**
     * Blue render level per box id, passed to BoardFieldSL in the second render slot. The value is
     * read from this table exactly as listed. Ids with no case, such as 71, 85, 88, 92 and
     * 93..100, fall to the default of 1.
     */
    private int getBlueBaseRenderLevel(int boxId) {
        switch (boxId) {
            case 1:
                return 8;
            case 2:
                return 8;
            case 3:
                return 8;
            case 4:
                return 8;
            case 5:
                return 8;
            case 6:
                return 9;
            case 7:
                return 10;
            case 8:
                return 11;
            case 9:
                return 12;
            case 10:
                return 13;
            case 11:
                return 14;
            case 12:
                return 14;
            case 13:
                return 14;
            case 14:
                return 13;
            case 15:
                return 12;
            case 16:
                return 11;
            case 17:
                return 10;
            case 18:
                return 9;
            case 19:
                return 8;
            case 20:
                return 8;
            case 21:
                return 8;
            case 22:
                return 8;
            case 23:
                return 8;
            case 24:
                return 8;
            case 25:
                return 7;
            case 26:
                return 6;
            case 27:
                return 6;
            case 28:
                return 6;
            case 29:
                return 6;
            case 30:
                return 6;
            case 31:
                return 6;
            case 32:
                return 5;
            case 33:
                return 4;
            case 34:
                return 3;
            case 35:
                return 2;
            case 36:
                return 1;
            case 37:
                return 0;
            case 38:
                return 0;
            case 39:
                return 0;
            case 40:
                return 1;
            case 41:
                return 2;
            case 42:
                return 3;
            case 43:
                return 4;
            case 44:
                return 5;
            case 45:
                return 6;
            case 46:
                return 6;
            case 47:
                return 6;
            case 48:
                return 6;
            case 49:
                return 6;
            case 50:
                return 6;
            case 51:
                return 7;
            case 52:
                return 7;
            case 53:
                return 7;
            case 54:
                return 7;
            case 55:
                return 7;
            case 56:
                return 7;
            case 57:
                return 7;
            case 58:
                return 8;
            case 59:
                return 13;
            case 60:
                return 12;
            case 61:
                return 11;
            case 62:
                return 10;
            case 63:
                return 9;
            case 64:
                return 8;
            case 65:
                return 7;
            case 66:
                return 7;
            case 67:
                return 7;
            case 68:
                return 7;
            case 69:
                return 7;
            case 70:
                return 7;

            case 72:
                return 2;
            case 73:
                return 3;
            case 74:
                return 4;
            case 75:
                return 5;
            case 76:
                return 6;

            case 77:
                return 13;
            case 78:
                return 14;
            case 79:
                return 14;
            case 80:
                return 13;
            case 81:
                return 13;
            case 82:
                return 14;
            case 83:
                return 14;
            case 84:
                return 13;
            case 86:
                return 0;
            case 87:
                return 0;
            case 90:
                return 0;
            case 91:
                return 0;
            // Blue is the only table whose default is 1; the red, yellow and green tables fall
            // back to 0.
            default:
                return 1;
        }
    }

    /**
     * Green render level per box id, passed last of the four render levels. Unlisted ids such as
     * 78, 79, 82 and 93..100 get 0.
     */
    private int getGreenBaseRenderLevel(int boxId) {
        switch (boxId) {
            case 1:
                return 6;
            case 2:
                return 6;
            case 3:
                return 6;
            case 4:
                return 6;
            case 5:
                return 6;
            case 6:
                return 5;
            case 7:
                return 4;
            case 8:
                return 3;
            case 9:
                return 2;
            case 10:
                return 1;
            case 11:
                return 0;
            case 12:
                return 0;
            case 13:
                return 0;
            case 14:
                return 1;
            case 15:
                return 2;
            case 16:
                return 3;
            case 17:
                return 4;
            case 18:
                return 5;
            case 19:
                return 6;
            case 20:
                return 6;
            case 21:
                return 6;
            case 22:
                return 6;
            case 23:
                return 6;
            case 24:
                return 6;
            case 25:
                return 7;
            case 26:
                return 8;
            case 27:
                return 8;
            case 28:
                return 8;
            case 29:
                return 8;
            case 30:
                return 8;
            case 31:
                return 8;
            case 32:
                return 9;
            case 33:
                return 10;
            case 34:
                return 11;
            case 35:
                return 12;
            case 36:
                return 13;
            case 37:
                return 14;
            case 38:
                return 14;
            case 39:
                return 14;
            case 40:
                return 13;
            case 41:
                return 12;
            case 42:
                return 11;
            case 43:
                return 10;
            case 44:
                return 9;
            case 45:
                return 8;
            case 46:
                return 8;
            case 47:
                return 8;
            case 48:
                return 8;
            case 49:
                return 8;
            case 50:
                return 8;
            case 51:
                return 7;
            case 52:
                return 7;
            case 53:
                return 7;
            case 54:
                return 7;
            case 55:
                return 7;
            case 56:
                return 7;
            case 57:
                return 7;
            case 58:
                return 6;
            case 59:
                return 1;
            case 60:
                return 2;
            case 61:
                return 3;
            case 62:
                return 4;
            case 63:
                return 5;
            case 64:
                return 6;
            case 65:
                return 7;
            case 66:
                return 7;
            case 67:
                return 7;
            case 68:
                return 7;
            case 69:
                return 7;
            case 70:
                return 7;
            case 71:
                return 13;
            case 72:
                return 12;
            case 73:
                return 11;
            case 74:
                return 10;
            case 75:
                return 9;
            case 76:
                return 8;
            case 77:
                return 1;
            case 80:
                return 1;
            case 81:
                return 1;
            case 83:
                return 0;


            case 84:
                return 1;
            case 85:
                return 13;
            case 86:
                return 14;
            case 87:
                return 14;
            case 88:
                return 13;
            case 89:
                return 13;
            case 90:
                return 14;
            case 91:
                return 14;
            case 92:
                return 13;
            // For example, box 82 has no case and gets 0, while its neighbour 81 gets 1.
            default:
                return 0;
        }
    }

    /**
     * Forward step for every colour: id + 1, except 100, which returns -1 because there is no
     * field after it. For example, 99 gives 100 and 100 gives -1.
     */
    private int getNextFieldById(int id) {
        if (id == 100) {
            return -1;
        } else {
            return id + 1;
        }
    }

    /**
     * Backward step for every colour: id - 1, except field 1, which returns -1. For example, 2
     * gives 1 and 1 gives -1.
     */
    private int getPreviousFieldById(int id) {
        if (id == 1) {
            return -1;
        } else {
            return id - 1;
        }
    }

    /**
     * Red render level per box id, passed first of the four render levels. Ids 50, 51, 58 and
     * 91..100 have no case and get the default 0.
     */
    private int getRedBaseRenderLevel(int boxId) {
        switch (boxId) {
            case 1:
                return 1;
            case 2:
                return 2;
            case 3:
                return 3;
            case 4:
                return 4;
            case 5:
                return 5;
            case 6:
                return 6;
            case 7:
                return 6;
            case 8:
                return 6;
            case 9:
                return 6;
            case 10:
                return 6;
            case 11:
                return 6;
            case 12:
                return 7;
            case 13:
                return 8;
            case 14:
                return 8;
            case 15:
                return 8;
            case 16:
                return 8;
            case 17:
                return 8;
            case 18:
                return 8;
            case 19:
                return 9;
            case 20:
                return 10;
            case 21:
                return 11;
            case 22:
                return 12;
            case 23:
                return 13;
            case 24:
                return 14;
            case 25:
                return 14;
            case 26:
                return 14;
            case 27:
                return 13;
            case 28:
                return 12;
            case 29:
                return 11;
            case 30:
                return 10;
            case 31:
                return 9;
            case 32:
                return 8;
            case 33:
                return 8;
            case 34:
                return 8;
            case 35:
                return 8;
            case 36:
                return 8;
            case 37:
                return 8;
            case 38:
                return 7;
            case 39:
                return 6;
            case 40:
                return 6;
            case 41:
                return 6;
            case 42:
                return 6;
            case 43:
                return 6;
            case 44:
                return 6;
            case 45:
                return 5;
            case 46:
                return 4;
            case 47:
                return 3;
            case 48:
                return 2;
            case 49:
                return 1;
            case 52:
                return 1;
            case 53:
                return 2;
            case 54:
                return 3;
            case 55:
                return 4;
            case 56:
                return 5;
            case 57:
                return 6;
            case 59:
                return 7;
            case 60:
                return 7;
            case 61:
                return 7;
            case 62:
                return 7;
            case 63:
                return 7;
            case 64:
                return 7;
            case 65:
                return 13;
            case 66:
                return 12;
            case 67:
                return 11;
            case 68:
                return 10;
            case 69:
                return 9;
            case 70:
                return 8;
            case 71:
                return 7;
            case 72:
                return 7;
            case 73:
                return 7;
            case 74:
                return 7;
            case 75:
                return 7;
            case 76:
                return 7;
            case 77:
                return 1;
            case 78:
                return 1;
            case 79:
                return 0;
            case 80:
                return 0;
            case 81:
                return 13;
            case 82:
                return 13;
            case 83:
                return 14;
            case 84:
                return 14;
            case 85:
                return 13;
            case 86:
                return 13;
            case 87:
                return 14;
            case 88:
                return 14;
            case 89:
                return 1;
            case 90:
                return 1;
            default:
                return 0;
        }
    }

    /**
     * Yellow render level per box id, passed third of the four render levels. Ids 84 and 93..100
     * are not listed and get 0; 58 is listed as 14 between neighbours that return 8 and 7.
     */
    private int getYellowBaseRenderLevel(int boxId) {
        switch (boxId) {
            case 1:
                return 13;
            case 2:
                return 12;
            case 3:
                return 11;
            case 4:
                return 10;
            case 5:
                return 9;
            case 6:
                return 8;
            case 7:
                return 8;
            case 8:
                return 8;
            case 9:
                return 8;
            case 10:
                return 8;
            case 11:
                return 8;
            case 12:
                return 7;
            case 13:
                return 6;
            case 14:
                return 6;
            case 15:
                return 6;
            case 16:
                return 6;
            case 17:
                return 6;
            case 18:
                return 6;
            case 19:
                return 5;
            case 20:
                return 4;
            case 21:
                return 3;
            case 22:
                return 2;
            case 23:
                return 1;
            case 24:
                return 0;
            case 25:
                return 0;
            case 26:
                return 0;
            case 27:
                return 1;
            case 28:
                return 2;
            case 29:
                return 3;
            case 30:
                return 4;
            case 31:
                return 5;
            case 32:
                return 6;
            case 33:
                return 6;
            case 34:
                return 6;
            case 35:
                return 6;
            case 36:
                return 6;
            case 37:
                return 6;
            case 38:
                return 7;
            case 39:
                return 8;
            case 40:
                return 8;
            case 41:
                return 8;
            case 42:
                return 8;
            case 43:
                return 8;
            case 44:
                return 8;
            case 45:
                return 9;
            case 46:
                return 10;
            case 47:
                return 11;
            case 48:
                return 12;
            case 49:
                return 13;
            case 50:
                return 14;
            case 51:
                return 14;
            case 52:
                return 13;
            case 53:
                return 12;
            case 54:
                return 11;
            case 55:
                return 10;
            case 56:
                return 9;
            case 57:
                return 8;
            case 58:
                return 14;
            case 59:
                return 7;
            case 60:
                return 7;
            case 61:
                return 7;
            case 62:
                return 7;
            case 63:
                return 7;
            case 64:
                return 7;
            case 65:
                return 1;
            case 66:
                return 2;
            case 67:
                return 3;
            case 68:
                return 4;
            case 69:
                return 5;
            case 70:
                return 6;
            case 71:
                return 7;
            case 72:
                return 7;
            case 73:
                return 7;
            case 74:
                return 7;
            case 75:
                return 7;
            case 76:
                return 7;
            case 77:
                return 13;
            case 78:
                return 13;
            case 79:
                return 14;
            case 80:
                return 14;
            case 81:
                return 1;
            case 82:
                return 1;
            case 83:
                return 0;


            case 85:
                return 1;
            case 86:
                return 1;
            case 87:
                return 0;
            case 88:
                return 0;
            case 89:
                return 13;
            case 90:
                return 13;
            case 91:
                return 14;
            case 92:
                return 14;
            default:
                return 0;
        }
    }

}
