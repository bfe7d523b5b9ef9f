/*
 * Builds a six-colour board as a map of 138 numbered fields and answers lookups about the tokens
 * on them. The constructor fills the map once. Ids 1 to 114 are the track and the home columns,
 * and ids 115 to 138 are four base fields per colour. Each field is built with its type, its next
 * and previous field id for each colour, and a render level per colour, all read from the fixed
 * tables below. After construction the public methods only read the map or change the tokens held
 * by its fields, and they find a colour's base fields through getPlayerBaseIds.
 */
package com.jaldarix.ludooffline.game;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Board6P extends BoardClass {

    /**
     * Every field keyed by its id. Only the init methods put entries, and lookups for ids outside
     * 1 to 138 get null. Ids 1 to 77 plus 84 form the shared loop: 77 leads to 84 for every colour
     * but red, and 84 leads back to 1. The six home columns are 78 to 83, 85 to 90, 91 to 96, 97
     * to 102, 103 to 108 and 109 to 114, and each one ends on a HOME field.
     */
    private final Map<Integer, BoardField> fields = new HashMap<>();

    public Board6P(){
        // The map has to be complete before any other method runs, because the base helpers skip
        // ids that were never put and the lookups return null for them.
        initBoard();
    }

    private void initBoard() {
        // Each id is put exactly once, so the call order does not change the result. Dropping a
        // call leaves its ids absent, which shortens that colour's base list instead of throwing.
        initFields();
        initRedBase();
        initGreenBase();
        initYellowBase();
        // Blue's base is 131 to 134 and orange's is 127 to 130, so these calls do not follow id
        // order; getPlayerBaseIds uses the same assignment (3 orange, 4 blue).
        initBlueBase();
        initOrangeBase();
        initPurpleBase();
    }

    /**
     * The checks run in order and anything unmatched falls through to NORMAL, so an unlisted id
     * comes back NORMAL, even one outside 1 to 138.
     */
    private BoardField.BoardFieldType getFieldTypeById(int id) {
            // The twelve safe fields are the entry field each base leads to in the getNext tables
            // (1, 14, 27, 40, 53, 66) and the field eight steps past each of them (9, 22, 35, 48,
            // 61, 74).
            if (id == 9 || id == 22 || id == 40 || id == 66 || id == 53
                    || id == 27 || id == 1 || id == 35 || id == 74 || id == 61 || id == 48 || id == 14) {
                return BoardField.BoardFieldType.SAFE_ZONE;
            }

            // The last field of each home column; every colour's next-field table returns -1 here,
            // so a token can go no further.
            if (id == 83 || id == 90 || id == 96 || id == 102 || id == 108
                    || id == 114) {
                return BoardField.BoardFieldType.HOME;
            }

            // The six four-id ranges together cover 115 to 138 without gaps.
            if ((id >= 115 && id <= 118) || (id >= 119 && id <= 122) || (id >= 123 && id <= 126)
                    || (id >= 127 && id <= 130) || (id >= 131 && id <= 134) || (id >= 135 && id <= 138)) {
                return BoardField.BoardFieldType.BASE;
            }

            return BoardField.BoardFieldType.NORMAL;
    }

    /**
     * Next field for a red token, where -1 means red has no successor there. Red alone leaves the
     * loop at 77 for its home column 78 to 83, and its base leads to 1, so red covers 1 to 77 (77
     * fields) and then six home steps without touching 84. Examples: 40 gives 41, 77 gives 78, 83
     * gives -1 and 116 gives 1.
     */
    private int getNextRedFieldById(int id) {
            if (id == 77) return 78;
            if (id == 83 || id == 90 || id == 96 || id == 102 || id == 108) return -1;
            // 84 leads back to 1 in every colour's table; red only reaches this entry if a red
            // token already stands on 84.
            if (id == 84)
                return 1;
            // Green's, yellow's, orange's, blue's and purple's bases and purple's home end have no
            // successor for red.
            if (id == 114 || (id >= 119 && id <= 138))
                return -1;
            if (id >= 115 && id <= 118)
                return 1;

            // Plain steps: 1 to 76 on the loop and 78 to 82 in red's home column.
            return id + 1;
    }

    /**
     * Yellow leaves its base (123 to 126) for 27, goes round through 77, 84 and 1, and turns off
     * at 25 into its home column 91 to 96. Counting 27 to 77 (51 fields), 84 (1) and 1 to 25 (25)
     * gives 77 track fields, the same count as red's 1 to 77.
     */
    private int getNextYellowFieldById(int id) {
        // 77 has to jump over 78 to 83, which are red's home column.
        if (id == 77) return 84;
        // Checked before the generic id + 1 so that yellow turns off here; for other colours 25
        // simply leads to 26.
        if (id == 25) return 91;
        if (id == 83 || id == 90 || id == 96 || id == 102 || id == 108) return -1;
        if (id == 84)
            return 1;
        // Red's, green's, orange's, blue's and purple's bases give -1 for yellow.
        if (id == 114 || (id >= 115 && id <= 118) || (id >= 119 && id <= 122) || (id >= 127 && id <= 138))
            return -1;
        if (id >= 123 && id <= 126)
            return 27;

        // Plain steps, including 91 to 96 in yellow's home column.
        return id + 1;
    }

    /**
     * Green leaves its base (119 to 122) for 14 and turns off at 12 into 85 to 90. 14 to 77 (64),
     * 84 (1) and 1 to 12 (12) add up to 77, as for red and yellow.
     */
    private int getNextGreenFieldById(int id) {
        if (id == 77) return 84;
        // Ahead of the generic step so that green alone takes 12 to 85.
        if (id == 12) return 85;
        if (id == 83 || id == 90 || id == 96 || id == 102 || id == 108) return -1;
        if (id == 84)
            return 1;
        if (id == 114 || (id >= 115 && id <= 118) || (id >= 124 && id <= 138))
            return -1;
        if (id >= 119 && id <= 122)
            return 14;
        if (id == 123)
            return 1;

        // Plain steps, including 85 to 90 in green's home column.
        return id + 1;
    }

    /**
     * Blue leaves its base (131 to 134) for 53 and turns off at 51 into 103 to 108. 53 to 77 (25),
     * 84 (1) and 1 to 51 (51) add up to 77.
     */
    private int getNextBlueFieldById(int id) {
            if (id == 77) return 84;
            if (id == 51) return 103;
            if (id == 83 || id == 90 || id == 96 || id == 102 || id == 108) return -1;
            if (id == 84)
                return 1;
            // 115 to 130 covers the red, green, yellow and orange bases and 135 to 138 the purple
            // one, so only blue's 131 to 134 get past this check.
            if (id == 114 || (id >= 115 && id <= 130) || (id >= 135 && id <= 138))
                return -1;
            if (id >= 131 && id <= 134)
                return 53;

            // Plain steps, including 103 to 108 in blue's home column.
            return id + 1;
    }

    /**
     * Orange leaves its base (127 to 130) for 40 and turns off at 38 into 97 to 102. 40 to 77
     * (38), 84 (1) and 1 to 38 (38) add up to 77.
     */
    private int getNextOrangeFieldById(int id) {
            if (id == 77) return 84;
            if (id == 38) return 97;
            if (id == 83 || id == 90 || id == 96 || id == 102 || id == 108) return -1;
            if (id == 84)
                return 1;
            // 115 to 126 covers the red, green and yellow bases, and 131 to 138 the blue and
            // purple ones.
            if (id == 114 || (id >= 115 && id <= 126) || (id >= 131 && id <= 138))
                return -1;
            if (id >= 127 && id <= 130)
                return 40;

            return id + 1;

    }

    /**
     * Purple leaves its base (135 to 138) for 66 and turns off at 64 into 109 to 114. 66 to 77
     * (12), 84 (1) and 1 to 64 (64) add up to 77, and 114 is purple's home end.
     */
    private int getNextPurpleFieldById(int id) {
            if (id == 77) return 84;
            if (id == 64) return 109;
            if (id == 83 || id == 90 || id == 96 || id == 102 || id == 108) return -1;
            if (id == 84)
                return 1;
            // One range covers every base but purple's own.
            if (id == 114 || (id >= 115 && id <= 134))
                return -1;
            if (id >= 135 && id <= 138)
                return 66;

            return id + 1;
    }

    /**
     * Previous field for red, the reverse of its next table on the loop. 84 goes back to 77, the
     * home ends and every base give -1, and red's entry field 1 gives -10, a marker kept apart
     * from -1. Examples: 50 gives 49, 84 gives 77, 1 gives -10 and 117 gives -1.
     */
    private int getPreviousRedFieldById(int id) {
            if (id == 84) return 77;
            if (id == 83 || id == 90 || id == 96 || id == 102 || id == 108) return -1;
            // -10 rather than id - 1 = 0, which is not a field id.
            if (id == 1)
                return -10;
            if (id == 114 || (id >= 115 && id <= 118) || (id >= 119 && id <= 138))
                return -1;

            // Plain step back, for example 82 to 81 down to 78 to 77 out of red's home column; the
            // home end 83 itself returns -1 above.
            return id - 1;
    }

    /**
     * Same scheme for yellow, with yellow's entry field 27 giving -10. Examples: 28 gives 27, 27
     * gives -10, 1 gives 84 and 84 gives 77.
     */
    private int getPreviousYellowFieldById(int id) {
            if (id == 84) return 77;
            if (id == 83 || id == 90 || id == 96 || id == 102 || id == 108) return -1;
            // 1 steps back to 84 because on every path other than red's, 84 comes just before 1.
            if (id == 1)
                return 84;
            if (id == 27)
                return -10;
            // Unlike red's table, this single range marks all 24 base ids with -1.
            if (id == 114 || (id >= 115 && id <= 138))
                return -1;

            return id - 1;
    }

    /**
     * Same scheme for green: its entry field 14 gives -10, 1 wraps back to 84 and 84 to 77.
     * Example: 15 gives 14 and 14 gives -10.
     */
    private int getPreviousGreenFieldById(int id) {
            if (id == 84) return 77;
            if (id == 83 || id == 90 || id == 96 || id == 102 || id == 108) return -1;
            if (id == 1)
                return 84;
            if (id == 14)
                return -10;
            if (id == 114 || (id >= 115 && id <= 138))
                return -1;

            return id - 1;
    }

    /**
     * Same scheme for blue with its entry field 53 giving -10; 54 gives 53 and 2 gives 1.
     */
    private int getPreviousBlueFieldById(int id) {
            if (id == 84) return 77;
            if (id == 83 || id == 90 || id == 96 || id == 102 || id == 108) return -1;
            if (id == 1)
                return 84;
            if (id == 53)
                return -10;
            if (id == 114 || (id >= 115 && id <= 138))
                return -1;

            return id - 1;
    }

    /**
     * Same scheme for orange with its entry field 40 giving -10; 41 gives 40.
     */
    private int getPreviousOrangeFieldById(int id) {
            if (id == 84) return 77;
            if (id == 83 || id == 90 || id == 96 || id == 102 || id == 108) return -1;
            if (id == 1)
                return 84;
            if (id == 40)
                return -10;
            if (id == 114 || (id >= 115 && id <= 138))
                return -1;

            return id - 1;
    }

    /**
     * Same scheme for purple with its entry field 66 giving -10; 67 gives 66 and 1 wraps to 84.
     */
    private int getPreviousPurpleFieldById(int id) {
            if (id == 84) return 77;
            if (id == 83 || id == 90 || id == 96 || id == 102 || id == 108) return -1;
            if (id == 1) return 84;
            if (id == 66) return -10;
            if (id == 114 || (id >= 115 && id <= 138))
                return -1;

            return id - 1;
    }

    /**
     * Builds ids 1 to 114, the loop and all six home columns, and hands each field its whole
     * per-colour neighbour table plus six render levels. The twelve path arguments run red,
     * yellow, green, blue, orange, purple, while the render levels run red, blue, yellow, green,
     * orange, purple. The two groups do not share a colour order, which matters when either
     * argument list is edited.
     */
    private void initFields() {
        // With i < 115, id 114 is the last one built here; 115 onward belong to the base
        // initialisers.
        for (int i = 1; i < 115; i++) {
            BoardField field = new BoardField(
                    i, getFieldTypeById(i),
                    getNextRedFieldById(i), getNextYellowFieldById(i), getNextGreenFieldById(i),
                    getNextBlueFieldById(i), getNextOrangeFieldById(i), getNextPurpleFieldById(i),
                    getPreviousRedFieldById(i), getPreviousYellowFieldById(i), getPreviousGreenFieldById(i),
                    getPreviousBlueFieldById(i), getPreviousOrangeFieldById(i), getPreviousPurpleFieldById(i),
                    getRedBaseRenderLevel(i), getBlueBaseRenderLevel(i), getYellowBaseRenderLevel(i),
                    getGreenBaseRenderLevel(i), getOrangeBaseRenderLevel(i), getPurpleBaseRenderLevel(i));
            // Keyed by the same i that was passed as the field's id.
            fields.put(i, field);
        }
    }

    /**
     * Red's base ids 115 to 118. For these ids red's next table gives 1, every other colour's
     * gives -1, and every previous table gives -1. Blue's render level for them is 1 from its
     * default, and the other colours give 0.
     */
    private void initRedBase() {
        for (int i = 115; i < 119; i++) {
            BoardField field = new BoardField(
                    i, getFieldTypeById(i),
                    getNextRedFieldById(i), getNextYellowFieldById(i), getNextGreenFieldById(i),
                    getNextBlueFieldById(i), getNextOrangeFieldById(i), getNextPurpleFieldById(i),
                    getPreviousRedFieldById(i), getPreviousYellowFieldById(i), getPreviousGreenFieldById(i),
                    getPreviousBlueFieldById(i), getPreviousOrangeFieldById(i), getPreviousPurpleFieldById(i),
                    getRedBaseRenderLevel(i), getBlueBaseRenderLevel(i), getYellowBaseRenderLevel(i),
                    getGreenBaseRenderLevel(i), getOrangeBaseRenderLevel(i), getPurpleBaseRenderLevel(i));
            fields.put(i, field);
        }
    }

    /**
     * Green's base ids 119 to 122. Green's next table leads to 14 and every other colour's gives
     * -1.
     */
    private void initGreenBase() {
        for (int i = 119; i < 123; i++) {
            BoardField field = new BoardField(
                    i, getFieldTypeById(i),
                    getNextRedFieldById(i), getNextYellowFieldById(i), getNextGreenFieldById(i),
                    getNextBlueFieldById(i), getNextOrangeFieldById(i), getNextPurpleFieldById(i),
                    getPreviousRedFieldById(i), getPreviousYellowFieldById(i), getPreviousGreenFieldById(i),
                    getPreviousBlueFieldById(i), getPreviousOrangeFieldById(i), getPreviousPurpleFieldById(i),
                    getRedBaseRenderLevel(i), getBlueBaseRenderLevel(i), getYellowBaseRenderLevel(i),
                    getGreenBaseRenderLevel(i), getOrangeBaseRenderLevel(i), getPurpleBaseRenderLevel(i));
            fields.put(i, field);
        }
    }

    /**
     * Yellow's base ids 123 to 126, which yellow's next table sends to 27.
     */
    private void initYellowBase() {
        for (int i = 123; i < 127; i++) {
            BoardField field = new BoardField(
                    i, getFieldTypeById(i),
                    getNextRedFieldById(i), getNextYellowFieldById(i), getNextGreenFieldById(i),
                    getNextBlueFieldById(i), getNextOrangeFieldById(i), getNextPurpleFieldById(i),
                    getPreviousRedFieldById(i), getPreviousYellowFieldById(i), getPreviousGreenFieldById(i),
                    getPreviousBlueFieldById(i), getPreviousOrangeFieldById(i), getPreviousPurpleFieldById(i),
                    getRedBaseRenderLevel(i), getBlueBaseRenderLevel(i), getYellowBaseRenderLevel(i),
                    getGreenBaseRenderLevel(i), getOrangeBaseRenderLevel(i), getPurpleBaseRenderLevel(i));
            fields.put(i, field);
        }
    }

    /**
     * Blue's base ids 131 to 134. They come after orange's block in numbering but are built before
     * it here, and blue's next table sends them to 53.
     */
    private void initBlueBase() {
        for (int i = 131; i < 135; i++) {
            BoardField field = new BoardField(
                    i, getFieldTypeById(i),
                    getNextRedFieldById(i), getNextYellowFieldById(i), getNextGreenFieldById(i),
                    getNextBlueFieldById(i), getNextOrangeFieldById(i), getNextPurpleFieldById(i),
                    getPreviousRedFieldById(i), getPreviousYellowFieldById(i), getPreviousGreenFieldById(i),
                    getPreviousBlueFieldById(i), getPreviousOrangeFieldById(i), getPreviousPurpleFieldById(i),
                    getRedBaseRenderLevel(i), getBlueBaseRenderLevel(i), getYellowBaseRenderLevel(i),
                    getGreenBaseRenderLevel(i), getOrangeBaseRenderLevel(i), getPurpleBaseRenderLevel(i));
            fields.put(i, field);
        }
    }

    /**
     * Orange's base ids 127 to 130, which orange's next table sends to 40.
     */
    private void initOrangeBase() {
        for (int i = 127; i < 131; i++) {
            BoardField field = new BoardField(
                    i, getFieldTypeById(i),
                    getNextRedFieldById(i), getNextYellowFieldById(i), getNextGreenFieldById(i),
                    getNextBlueFieldById(i), getNextOrangeFieldById(i), getNextPurpleFieldById(i),
                    getPreviousRedFieldById(i), getPreviousYellowFieldById(i), getPreviousGreenFieldById(i),
                    getPreviousBlueFieldById(i), getPreviousOrangeFieldById(i), getPreviousPurpleFieldById(i),
                    getRedBaseRenderLevel(i), getBlueBaseRenderLevel(i), getYellowBaseRenderLevel(i),
                    getGreenBaseRenderLevel(i), getOrangeBaseRenderLevel(i), getPurpleBaseRenderLevel(i));
            fields.put(i, field);
        }
    }

    /**
     * Purple's base ids 135 to 138, the highest ids on the board, which purple's next table sends
     * to 66.
     */
    private void initPurpleBase() {
        for (int i = 135; i < 139; i++) {
            BoardField field = new BoardField(
                    i, getFieldTypeById(i),
                    getNextRedFieldById(i), getNextYellowFieldById(i), getNextGreenFieldById(i),
                    getNextBlueFieldById(i), getNextOrangeFieldById(i), getNextPurpleFieldById(i),
                    getPreviousRedFieldById(i), getPreviousYellowFieldById(i), getPreviousGreenFieldById(i),
                    getPreviousBlueFieldById(i), getPreviousOrangeFieldById(i), getPreviousPurpleFieldById(i),
                    getRedBaseRenderLevel(i), getBlueBaseRenderLevel(i), getYellowBaseRenderLevel(i),
                    getGreenBaseRenderLevel(i), getOrangeBaseRenderLevel(i), getPurpleBaseRenderLevel(i));
            fields.put(i, field);
        }
    }

    /**
     * Collects red's base fields in id order 115 to 118 using index 0 of getPlayerBaseIds. Ids
     * missing from the map are skipped, so the list is shorter than four only if the map was not
     * fully built. A new list is made on every call.
     */
    private List<BoardField> redBase() {
        Integer[] ids = getPlayerBaseIds(0);
        // This local list shadows the field map, which is why the lookup below goes through
        // this.fields.
        ArrayList<BoardField> fields = new ArrayList<>();
        for (int id : ids) {
            BoardField field = this.fields.get(id);
            if (field != null) fields.add(field);
        }
        return fields;
    }

    /**
     * Same as redBase with index 1, ids 119 to 122. The index has to match the table in
     * getPlayerBaseIds, not the order of the init calls.
     */
    private List<BoardField> greenBase() {
        Integer[] ids = getPlayerBaseIds(1);
        ArrayList<BoardField> fields = new ArrayList<>();
        for (int id : ids) {
            BoardField field = this.fields.get(id);
            if (field != null) fields.add(field);
        }
        return fields;
    }

    /**
     * Index 4, ids 131 to 134.
     */
    private List<BoardField> blueBase() {
        Integer[] ids = getPlayerBaseIds(4);
        ArrayList<BoardField> fields = new ArrayList<>();
        for (int id : ids) {
            BoardField field = this.fields.get(id);
            if (field != null) fields.add(field);
        }
        return fields;
    }

    /**
     * Index 2, ids 123 to 126.
     */
    private List<BoardField> yellowBase() {
        Integer[] ids = getPlayerBaseIds(2);
        ArrayList<BoardField> fields = new ArrayList<>();
        for (int id : ids) {
            BoardField field = this.fields.get(id);
            if (field != null) fields.add(field);
        }
        return fields;
    }

    /**
     * Index 3, ids 127 to 130.
     */
    private List<BoardField> orangeBase() {
        Integer[] ids = getPlayerBaseIds(3);
        ArrayList<BoardField> fields = new ArrayList<>();
        for (int id : ids) {
            BoardField field = this.fields.get(id);
            if (field != null) fields.add(field);
        }
        return fields;
    }

    /**
     * Index 5, ids 135 to 138.
     */
    private List<BoardField> purpleBase() {
        Integer[] ids = getPlayerBaseIds(5);
        ArrayList<BoardField> fields = new ArrayList<>();
        for (int id : ids) {
            BoardField field = this.fields.get(id);
            if (field != null) fields.add(field);
        }
        return fields;
    }

    // baseId: 0 red, 1 green, 2 yellow, 3 orange, 4 blue, 5 purple
    public Integer[] getPlayerBaseIds(int baseId) {
        // Default is written first but still only catches indexes other than 0 to 5; those get an
        // empty array, so a loop over the result finds no base fields. Each call returns a new
        // array.
        switch (baseId) {
            default:
                return new Integer[]{};
            case 0:
                return new Integer[]{115, 116, 117, 118};
            case 1:
                return new Integer[]{119, 120, 121, 122};
            case 2:
                return new Integer[]{123, 124, 125, 126};
            case 3:
                return new Integer[]{127, 128, 129, 130};
            case 4:
                return new Integer[]{131, 132, 133, 134};
            case 5:
                return new Integer[]{135, 136, 137, 138};
        }
    }

    /**
     * Direct map lookup, giving null for any id outside 1 to 138.
     */
    @Override
    public BoardField getFieldWithId(int id) {
        return fields.get(id);
    }

    /**
     * Picks the base list by the token's colour and returns the first base field holding the
     * token. It returns null when the token is on the track or in a home column, or when its
     * colour matches none of the six cases.
     */
    @Override
    public BoardField getBaseFieldWithToken(Token token) {
        Player.PlayerColor color = token.getColor();
        List<BoardField> fields;
        switch (color) {
            case RED:
                fields = redBase();
                break;
            case GREEN:
                fields = greenBase();
                break;
            case YELLOW:
                fields = yellowBase();
                break;
            case ORANGE:
                fields = orangeBase();
                break;
            case BLUE:
                fields = blueBase();
                break;
            case PURPLE:
                fields = purpleBase();
                break;
            default:
                fields = null;
        }
        // Only the token's own colour's bases are searched, so the result stays null if the token
        // sits on another colour's base id.
        BoardField field = null;
        if (fields != null) {
            for (BoardField boardField : fields) {
                if (boardField.contains(token)) {
                    field = boardField;
                    break;
                }
            }
        }
        return field;
    }

    /**
     * Puts the token on the lowest-numbered empty base field of its colour. For example, a red
     * token with 115 and 116 occupied lands on 117, and its position index becomes 117. Returns
     * false when all four base fields are occupied or the colour matches none of the cases. This
     * method only adds the token; it does not take it off any field that held it before.
     */
    @Override
    public boolean addTokenToBaseField(Token token) {
        Player.PlayerColor color = token.getColor();
        List<BoardField> fields;
        switch (color) {
            case RED:
                fields = redBase();
                break;
            case GREEN:
                fields = greenBase();
                break;
            case YELLOW:
                fields = yellowBase();
                break;
            case ORANGE:
                fields = orangeBase();
                break;
            case BLUE:
                fields = blueBase();
                break;
            case PURPLE:
                fields = purpleBase();
                break;
            default:
                return false;
        }
        // fields is always set by this point, because the default case returns early.
        if (fields != null) {
            for (BoardField boardField : fields) {
                // Base ids are tried in ascending order, so the lowest empty one is taken.
                if (boardField.isEmpty()) {
                    boardField.addToken(token);
                    // Done before returning true, so the position index matches the base field
                    // that now holds the token and its path and moving state are reset in the same
                    // step.
                    token.setCurrentPositionIndex(boardField.getId());
                    token.resetAnimationPath();
                    token.resetMovePath();
                    token.setMoving(false);
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Returns the given player's tokens that are on field endFieldId, as an array. An unknown id
     * leaves the list empty, so the result is a zero-length array rather than null.
     */
    @Override
    public Token[] canTokenMove(Player player, int endFieldId) {
        List<Token> tokens = new ArrayList<>();
        BoardField field = fields.get(endFieldId);
        if (field != null && field.getId() == endFieldId) tokens = field.getPlayerTokens(player);
        return tokens.toArray(new Token[tokens.size()]);
    }

    /**
     * Linear scan of all 138 fields, bases included. HashMap iteration order is unspecified, so if
     * two fields held the token, either one could come back. Null means no field holds it.
     */
    @Override
    public BoardField getFieldWithToken(Token token) {
        for (Integer i : fields.keySet()) {
            BoardField temp = fields.get(i);
            if (temp != null) {
                if (temp.contains(token)) return temp;
            }
        }
        return null;
    }

    /**
     * Returns the id of the first empty base field of the token's colour, the field
     * addTokenToBaseField would pick in the same board state. Returns -1 when all four are
     * occupied or the colour is unmatched. It ignores where the token itself is, so a token
     * already in its base gets the id of a different, empty field.
     */
    @Override
    public int getTokenBaseFieldId(Token token) {
        Player.PlayerColor color = token.getColor();
        List<BoardField> fields;
        switch (color) {
            case RED:
                fields = redBase();
                break;
            case GREEN:
                fields = greenBase();
                break;
            case YELLOW:
                fields = yellowBase();
                break;
            case ORANGE:
                fields = orangeBase();
                break;
            case BLUE:
                fields = blueBase();
                break;
            case PURPLE:
                fields = purpleBase();
                break;
            default:
                return -1;
        }
        // Stays -1 if none of the colour's base fields is empty.
        int tokenBasePosition = -1;
        if (fields != null) {
            for (BoardField boardField : fields) {
                if (boardField.isEmpty()) {
                    tokenBasePosition = boardField.getId();
                    break;
                }
            }
        }
        return tokenBasePosition;
    }

    /**
     * Visits every field, including bases and home columns, and has each one drop the tokens of
     * that colour. Token positions and paths are not reset here.
     */
    @Override
    public void removePlayerTokenFromBoard(Player.PlayerColor playerColor) {
        for (Integer id : fields.keySet()) {
            BoardField temp = fields.get(id);
            if (temp != null) {
                temp.removePlayerTokens(playerColor);
            }
        }
    }

    /**
     * Maps a field id to red's render level, an integer from 0 to 14. Ids with no case get 0 from
     * the default, among them 50, 51, 58, 79, 80 and everything from 91 upward, which includes all
     * base ids. getPurpleBaseRenderLevel returns the same value for every id, so a change to one
     * does not carry over to the other.
     */
    private int getRedBaseRenderLevel(int id) {
        int level = 0;
        switch (id) {
            case 1:
                level = 1;
                break;
                case 2:
                level = 2;
                break;
                case 3:
                level = 3;
                break;
                case 4:
                level = 4;
                break;
                case 5:
                level = 5;
                break;
                case 6:
                level = 6;
                break;
            case 7:
            case 8:
            case 9:
            case 10:
            case 11:
                level = 6;
                break;
            case 12:
                level = 7;
                break;
            case 13:
            case 14:
            case 15:
            case 16:
            case 17:
            case 18:
                level = 8;
                break;
            case 19:
                level = 9;
                break;
            case 20:
                level = 10;
                break;
            case 21:
                level = 11;
                break;
            case 22:
                level = 12;
                break;
            case 23:
                level = 13;
                break;
            // 24 to 26 are the peak at 14, and from 27 the values step down again: 13, 12, 11, 10,
            // 9 through 31.
            case 24:
            case 25:
            case 26:
                level = 14;
                break;
            case 27:
                level = 13;
                break;

            case 28:
                level = 12;
                break;
            case 29:
                level = 11;
                break;
            case 30:
                level = 10;
                break;
            case 31:
                level = 9;
                break;
            case 32:
            case 33:
            case 34:
            case 35:
            case 36:
            case 37:
                level = 8;
                break;
            case 38:
                level = 7;
                break;
            case 39:
            case 40:
            case 41:
            case 42:
            case 43:
            case 44:
                level = 6;
                break;
            case 45:
                level = 5;
                break;
            case 46:
                level = 4;
                break;
            case 47:
                level = 3;
                break;
            case 48:
                level = 2;
                break;
            case 49:
                level = 1;
                break;
            case 52:
                level = 1;
                break;
            case 53:
                level = 2;
                break;
            case 54:
                level = 3;
                break;
            case 55:
                level = 4;
                break;
            case 56:
                level = 5;
                break;
            case 57:
                level = 6;
                break;
            case 59:
                level = 7;
                break;
            case 60:
                level = 7;
                break;
            case 61:
                level = 7;
                break;
            case 62:
                level = 7;
                break;
            case 63:
                level = 7;
                break;
            case 64:
                level = 7;
                break;
            case 65:
                level = 13;
                break;
            case 66:
                level = 12;
                break;
            case 67:
                level = 11;
                break;
            case 68:
                level = 10;
                break;
            case 69:
                level = 9;
                break;
            case 70:
                level = 8;
                break;
            case 71:
                level = 7;
                break;
            case 72:
                level = 7;
                break;
            case 73:
                level = 7;
                break;
            case 74:
                level = 7;
                break;
            case 75:
                level = 7;
                break;
            case 76:
                level = 7;
                break;

            // 77 and 78 both give 1, then 79 and 80 have no case and fall to 0 before 81 and 82
            // give 13.
            case 77:
                level = 1;
                break;
            case 78:
                level = 1;
                break;

            case 81:
            case 82:
                level = 13;
                break;

            case 83:
                level = 14;
                break;

                case 84:
                level = 14;
                break;

            case 85:
            case 86:
                level = 13;
                break;
            case 87:
            case 88:
                level = 14;
                break;

            case 89:
            case 90:
                level = 1;
                break;
            default:
                level = 0;
        }
        return level;
    }

    /**
     * Blue's table differs in its default: any id without a case gets 1 rather than 0, including
     * 36, 40, 71, 85, 88, 89, 92 to 114 and every base id. Its zeros are listed as explicit cases
     * (37 to 39, 86, 87, 90, 91). Example: id 20 falls in 19 to 24 and gets 8, where red gives it
     * 10.
     */
    private int getBlueBaseRenderLevel(int id) {
        int level = 0;
        switch (id) {
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
                level = 8;
                break;
            case 6:
                level = 9;
                break;
            case 7:
                level = 10;
                break;
            case 8:
                level = 11;
                break;
            case 9:
                level = 12;
                break;
            case 10:
                level = 13;
                break;
            case 11:
            case 12:
            case 13:
                level = 14;
                break;
            case 14:
                level = 13;
                break;
            case 15:
                level = 12;
                break;
            case 16:
                level = 11;
                break;
            case 17:
                level = 10;
                break;
            case 18:
                level = 9;
                break;
            case 19:
            case 20:
            case 21:
            case 22:
            case 23:
            case 24:
                level = 8;
                break;
            case 25:
                level = 7;
                break;
            case 26:
            case 27:
            case 28:
            case 29:
            case 30:
            case 31:
                level = 6;
                break;
            case 32:
                level = 5;
                break;
            case 33:
                level = 4;
                break;
            case 34:
                level = 3;
                break;
            case 35:
                level = 2;
                break;
            // Explicit zeros, the only ids for which blue's level is 0.
            case 37:
            case 38:
            case 39:
                level = 0;
                break;
            case 41:
                level = 2;
                break;
            case 42:
                level = 3;
                break;
            case 43:
                level = 4;
                break;
            case 44:
                level = 5;
                break;
            case 45:
            case 46:
            case 47:
            case 48:
            case 49:
            case 50:
                level = 6;
                break;
            case 51:
            case 52:
            case 53:
            case 54:
            case 55:
            case 56:
            case 57:
                level = 7;
                break;
            case 58:
                level = 8;
                break;
            case 59:
                level = 13;
                break;
            case 60:
                level = 12;
                break;
            case 61:
                level = 11;
                break;
            case 62:
                level = 10;
                break;
            case 63:
                level = 9;
                break;
            case 64:
                level = 8;
                break;
            case 65:
            case 66:
            case 67:
            case 68:
            case 69:
            case 70:
                level = 7;
                break;
            case 72:
                level = 2;
                break;
            case 73:
                level = 3;
                break;
            case 74:
                level = 4;
                break;
            case 75:
                level = 5;
                break;
            case 76:
                level = 6;
                break;
            case 77:
                level = 13;
                break;
            case 78:
            case 79:
                level = 14;
                break;
            case 80:
            case 81:
                level = 13;
                break;
            case 82:
            case 83:
                level = 14;
                break;
            case 84:
                level = 13;
                break;
            case 86:
            case 87:
                level = 0;
                break;
            case 90:
            case 91:
                level = 0;
                break;
            // Reached by every id not listed, so it decides blue's value for the bases and most
            // home-column ids.
            default:
                level = 1;
        }
        return level;
    }

    /**
     * Yellow's levels, with ids 24 to 26, 83, 84, 87, 88 and everything from 93 falling to the
     * default 0. The run 1 to 23 counts down from 13 to 1, and 27 to 49 climbs back from 1 to 13,
     * so 21 and 29 both give 3.
     */
    private int getYellowBaseRenderLevel(int id) {
        int level = 0;
        switch (id) {
            case 1:
                level = 13;
                break;
            case 2:
                level = 12;
                break;
            case 3:
                level = 11;
                break;
            case 4:
                level = 10;
                break;
            case 5:
                level = 9;
                break;
            case 6:
            case 7:
            case 8:
            case 9:
            case 10:
            case 11:
                level = 8;
                break;
            case 12:
                level = 7;
                break;
            case 13:
            case 14:
            case 15:
            case 16:
            case 17:
            case 18:
                level = 6;
                break;
            case 19:
                level = 5;
                break;
            case 20:
                level = 4;
                break;
            case 21:
                level = 3;
                break;
            case 22:
                level = 2;
                break;
            case 23:
                level = 1;
                break;
            case 27:
                level = 1;
                break;

            case 28:
                level = 2;
                break;
            case 29:
                level = 3;
                break;
            case 30:
                level = 4;
                break;
            case 31:
                level = 5;
                break;
            case 32:
            case 33:
            case 34:
            case 35:
            case 36:
            case 37:
                level = 6;
                break;
            case 38:
                level = 7;
                break;
            case 39:
            case 40:
            case 41:
            case 42:
            case 43:
            case 44:
                level = 8;
                break;
            case 45:
                level = 9;
                break;
            case 46:
                level = 10;
                break;
            case 47:
                level = 11;
                break;
            case 48:
                level = 12;
                break;
            case 49:
                level = 13;
                break;
            case 50:
            case 51:
                level = 14;
                break;
            case 52:
                level = 13;
                break;
            case 53:
                level = 12;
                break;
            case 54:
                level = 11;
                break;
            case 55:
                level = 10;
                break;
            case 56:
                level = 9;
                break;
            case 57:
                level = 8;
                break;
            // 58 gives 14 between 57 at 8 and 59 at 7; it is listed on its own and is not part of
            // either run.
            case 58:
                level = 14;
                break;
            case 59:
                level = 7;
                break;
            case 60:
                level = 7;
                break;
            case 61:
                level = 7;
                break;
            case 62:
                level = 7;
                break;
            case 63:
                level = 7;
                break;
            case 64:
                level = 7;
                break;
            case 65:
                level = 1;
                break;
            case 66:
                level = 2;
                break;
            case 67:
                level = 3;
                break;
            case 68:
                level = 4;
                break;
            case 69:
                level = 5;
                break;
            case 70:
                level = 6;
                break;
            case 71:
                level = 7;
                break;
            case 72:
                level = 7;
                break;
            case 73:
                level = 7;
                break;
            case 74:
                level = 7;
                break;
            case 75:
                level = 7;
                break;
            case 76:
                level = 7;
                break;
            case 77:
                level = 13;
                break;
            case 78:
                level = 13;
                break;
            case 79:
                level = 14;
                break;
            case 80:
                level = 14;
                break;
            case 81:
                level = 1;
                break;
            case 82:
                level = 1;
                break;
            case 85:
                level = 1;
                break;
            case 86:
                level = 1;
                break;
                case 89:
                level = 13;
                break;
            case 90:
                level = 13;
                break;
            case 91:
                level = 14;
                break;
            case 92:
                level = 14;
                break;
            default:
                level = 0;
        }
        return level;
    }

    /**
     * Green's levels, with 11 to 13, 78, 79, 82, 83 and everything from 93 falling to the default
     * 0. getOrangeBaseRenderLevel gives the same value for every id. Example: 36 gives 13, 37 to
     * 39 give 14 and 40 steps back to 13.
     */
    private int getGreenBaseRenderLevel(int id) {
        int level = 0;
        switch (id) {
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
                level = 6;
                break;
            case 6:
                level = 5;
                break;
            case 7:
                level = 4;
                break;
            case 8:
                level = 3;
                break;
            case 9:
                level = 2;
                break;
            case 10:
                level = 1;
                break;
            case 14:
                level = 1;
                break;
            case 15:
                level = 2;
                break;
            case 16:
                level = 3;
                break;
            case 17:
                level = 4;
                break;
            case 18:
                level = 5;
                break;
            case 19:
            case 20:
            case 21:
            case 22:
            case 23:
            case 24:
                level = 6;
                break;
            case 25:
                level = 7;
                break;
            case 26:
            case 27:
            case 28:
            case 29:
            case 30:
            case 31:
                level = 8;
                break;
            case 32:
                level = 9;
                break;
            case 33:
                level = 10;
                break;
            case 34:
                level = 11;
                break;
            case 35:
                level = 12;
                break;
            case 36:
                level = 13;
                break;
            case 37:
            case 38:
            case 39:
                level = 14;
                break;
            case 40:
                level = 13;
                break;
            case 41:
                level = 12;
                break;
            case 42:
                level = 11;
                break;
            case 43:
                level = 10;
                break;
            case 44:
                level = 9;
                break;
            case 45:
            case 46:
            case 47:
            case 48:
            case 49:
            case 50:
                level = 8;
                break;
            case 51:
            case 52:
            case 53:
            case 54:
            case 55:
            case 56:
            case 57:
                level = 7;
                break;
            // 58 gives 6, then 59 drops to 1 and 59 to 64 count up to 6 again.
            case 58:
                level = 6;
                break;
            case 59:
                level = 1;
                break;
            case 60:
                level = 2;
                break;
            case 61:
                level = 3;
                break;
            case 62:
                level = 4;
                break;
            case 63:
                level = 5;
                break;
            case 64:
                level = 6;
                break;
            case 65:
            case 66:
            case 67:
            case 68:
            case 69:
            case 70:
                level = 7;
                break;
            case 71:
                level = 13;
                break;
            case 72:
                level = 12;
                break;
            case 73:
                level = 11;
                break;
            case 74:
                level = 10;
                break;
            case 75:
                level = 9;
                break;
            case 76:
                level = 8;
                break;
            case 77:
                level = 1;
                break;
            case 80:
            case 81:
                level = 1;
                break;
            case 84:
                level = 1;
                break;
            case 85:
                level = 13;
                break;
            case 86:
            case 87:
                level = 14;
                break;
            case 88:
            case 89:
                level = 13;
                break;
            case 90:
            case 91:
                level = 14;
                break;
            case 92:
                level = 13;
                break;
            default:
                level = 0;
        }
        return level;
    }

    /**
     * Returns the same level as getGreenBaseRenderLevel for every id. In places it lists one case
     * per label where green groups them, for example 80 and 81 or 86 and 87, with the same
     * results.
     */
    private int getOrangeBaseRenderLevel(int id) {
        int level = 0;
        switch (id) {
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
                level = 6;
                break;
            case 6:
                level = 5;
                break;
            case 7:
                level = 4;
                break;
            case 8:
                level = 3;
                break;
            case 9:
                level = 2;
                break;
            case 10:
                level = 1;
                break;
            case 14:
                level = 1;
                break;
            case 15:
                level = 2;
                break;
            case 16:
                level = 3;
                break;
            case 17:
                level = 4;
                break;
            case 18:
                level = 5;
                break;
            case 19:
            case 20:
            case 21:
            case 22:
            case 23:
            case 24:
                level = 6;
                break;
            case 25:
                level = 7;
                break;
            case 26:
            case 27:
            case 28:
            case 29:
            case 30:
            case 31:
                level = 8;
                break;
            case 32:
                level = 9;
                break;
            case 33:
                level = 10;
                break;
            case 34:
                level = 11;
                break;
            case 35:
                level = 12;
                break;
            case 36:
                level = 13;
                break;
            case 37:
            case 38:
            case 39:
                level = 14;
                break;
            case 40:
                level = 13;
                break;
            case 41:
                level = 12;
                break;
            case 42:
                level = 11;
                break;
            case 43:
                level = 10;
                break;
            case 44:
                level = 9;
                break;
            case 45:
            case 46:
            case 47:
            case 48:
            case 49:
            case 50:
                level = 8;
                break;
            case 51:
            case 52:
            case 53:
            case 54:
            case 55:
            case 56:
            case 57:
                level = 7;
                break;
            case 58:
                level = 6;
                break;
            case 59:
                level = 1;
                break;
            case 60:
                level = 2;
                break;
            case 61:
                level = 3;
                break;
            case 62:
                level = 4;
                break;
            case 63:
                level = 5;
                break;
            case 64:
                level = 6;
                break;
            case 65:
            case 66:
            case 67:
            case 68:
            case 69:
            case 70:
                level = 7;
                break;
            case 71:
                level = 13;
                break;
            case 72:
                level = 12;
                break;
            case 73:
                level = 11;
                break;
            case 74:
                level = 10;
                break;
            case 75:
                level = 9;
                break;
            case 76:
                level = 8;
                break;
            case 77:
                level = 1;
                break;
            case 80:
                level = 1;
                break;
            case 81:
                level = 1;
                break;
            case 84:
                level = 1;
                break;
            case 85:
                level = 13;
                break;
            case 86:
                level = 14;
                break;
            case 87:
                level = 14;
                break;
            case 88:
                level = 13;
                break;
            case 89:
                level = 13;
                break;
            case 90:
                level = 14;
                break;
            case 91:
                level = 14;
                break;
            case 92:
                level = 13;
                break;
            default:
                level = 0;
        }
        return level;
    }

    /**
     * Returns the same level as getRedBaseRenderLevel for every id, with 50, 51, 58, 79, 80 and
     * everything from 91 defaulting to 0. Purple groups 6 with 7 to 11 where red lists 6 on its
     * own, and both give 6.
     */
    private int getPurpleBaseRenderLevel(int id) {
        int level = 0;
        switch (id) {
            case 1:
                level = 1;
                break;
            case 2:
                level = 2;
                break;
            case 3:
                level = 3;
                break;
            case 4:
                level = 4;
                break;
            case 5:
                level = 5;
                break;
            case 6:
            case 7:
            case 8:
            case 9:
            case 10:
            case 11:
                level = 6;
                break;
            case 12:
                level = 7;
                break;
            case 13:
            case 14:
            case 15:
            case 16:
            case 17:
            case 18:
                level = 8;
                break;
            case 19:
                level = 9;
                break;
            case 20:
                level = 10;
                break;
            case 21:
                level = 11;
                break;
            case 22:
                level = 12;
                break;
            case 23:
                level = 13;
                break;
            case 24:
            case 25:
            case 26:
                level = 14;
                break;
            case 27:
                level = 13;
                break;

            case 28:
                level = 12;
                break;
            case 29:
                level = 11;
                break;
            case 30:
                level = 10;
                break;
            case 31:
                level = 9;
                break;
            case 32:
            case 33:
            case 34:
            case 35:
            case 36:
            case 37:
                level = 8;
                break;
            case 38:
                level = 7;
                break;
            case 39:
            case 40:
            case 41:
            case 42:
            case 43:
            case 44:
                level = 6;
                break;
            case 45:
                level = 5;
                break;
            case 46:
                level = 4;
                break;
            case 47:
                level = 3;
                break;
            case 48:
                level = 2;
                break;
            case 49:
                level = 1;
                break;
            case 52:
                level = 1;
                break;

            case 53:
                level = 2;
                break;
            case 54:
                level = 3;
                break;
            case 55:
                level = 4;
                break;
            case 56:
                level = 5;
                break;
            case 57:
                level = 6;
                break;

            case 59:
                level = 7;
                break;
            case 60:
                level = 7;
                break;
            case 61:
                level = 7;
                break;
            case 62:
                level = 7;
                break;
            case 63:
                level = 7;
                break;
            case 64:
                level = 7;
                break;
            case 65:
                level = 13;
                break;
            case 66:
                level = 12;
                break;
            case 67:
                level = 11;
                break;
            case 68:
                level = 10;
                break;
            case 69:
                level = 9;
                break;
            case 70:
                level = 8;
                break;
            case 71:
                level = 7;
                break;
            case 72:
                level = 7;
                break;
            case 73:
                level = 7;
                break;
            case 74:
                level = 7;
                break;
            case 75:
                level = 7;
                break;
            case 76:
                level = 7;
                break;
            case 77:
                level = 1;
                break;
            case 78:
                level = 1;
                break;
            // 81 to 88 alternate in pairs between 13 and 14, and 89 and 90 drop back to 1, as in
            // red's table.
            case 81:
            case 82:
                level = 13;
                break;
            case 83:
            case 84:
                level = 14;
                break;
            case 85:
            case 86:
                level = 13;
                break;
            case 87:
            case 88:
                level = 14;
                break;
            case 89:
            case 90:
                level = 1;
                break;
            default:
                level = 0;
        }
        return level;
    }

}
