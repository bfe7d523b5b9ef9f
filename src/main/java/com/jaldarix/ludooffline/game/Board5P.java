/*
 * Builds and answers queries on a five-color ludo board, held as a map from integer field id to
 * BoardField. Ids 1 to 95 are the shared track and the colors' home columns, and ids 96 to 115 are
 * four base fields per color. The constructor fills the map once through initBoard. Each field is
 * created with a next id, a previous id and a render level for every color, all taken from the
 * private id-lookup methods, so the movement graph is fixed from then on. Token placement, lookup
 * and removal then work on the tokens held by those shared BoardField objects, and a token's base
 * fields are found from its color through getPlayerBaseIds. Going forward, each color leaves its
 * base onto its own entry field and advances one id at a time. Red runs 1 to 64 and then into 65;
 * the other colors wrap 64, 71, 1 and later turn into their own home column, which ends at an id
 * whose next id is -1.
 */
package com.jaldarix.ludooffline.game;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The ludo board for five players. The player orders and their base fields are:
 *
 * RED is 0
 * RED players base location before entering the board are 96 - 99
 * GREEN is 1
 * GREEN players base location before entering the board are 100 - 103
 * YELLOW is 2
 * YELLOW players base location before entering the board are 104 - 107
 * ORANGE is 3
 * ORANGE players base location before entering the board are 108 - 111
 * BLUE is 4
 * BLUE players base location before entering the board are 112 - 115
 */

public class Board5P extends BoardClass {

    /**
     * Every field of the board, keyed by its id. The map is filled only by the init methods in the
     * constructor, each putting field i under key i. getFieldWithId and the five base-list helpers
     * rely on that key-to-id match.
     */
    private final Map<Integer, BoardField> fields;

    public Board5P() {
        // The map must exist before initBoard runs, because every init method writes into it.
        fields = new HashMap<>();
        // After this call the map holds 115 entries: ids 1 to 95 from initFields and 96 to 115
        // from the five base initializers.
        initBoard();
    }

    /**
     * Add a single token to its base field.
     *
     * @param token the token that needs to be added to the base field
     * @return true if the token was successfully added and false if
     * no base field is found or all base fields are already occupied
     */
    @Override
    public boolean addTokenToBaseField(Token token) {
        // Get all fields that represent the token base
        List<BoardField> tokenBaseFields;
        // Picks the four base fields of the token's color. A color outside these five leaves the
        // list null, and the method then skips the scan and returns false.
        switch (token.getColor()) {
            case BLUE:
                tokenBaseFields = blueBase();
                break;
            case ORANGE:
                tokenBaseFields = orangeBase();
                break;
            case YELLOW:
                tokenBaseFields = yellowBase();
                break;
            case RED:
                tokenBaseFields = redBase();
                break;
            case GREEN:
                tokenBaseFields = greenBase();
                break;
            default:
                tokenBaseFields = null;
        }

        if (tokenBaseFields != null) {
            // Base fields are scanned in the ascending order given by getPlayerBaseIds, so the
            // token takes the lowest free slot. For example, a red token with 96 and 97 occupied
            // lands on 98.
            for (BoardField tokenBaseField : tokenBaseFields) {
                // Only an empty field is used, so a base field never ends up holding two tokens
                // through this method.
                if (tokenBaseField.isEmpty()) {
                    tokenBaseField.addToken(token);
                    // The token's own position index is kept in step with the field it now sits
                    // in. Its animation and move paths are then cleared and its moving flag
                    // dropped, so it arrives at rest in the base with nothing pending.
                    token.setCurrentPositionIndex(tokenBaseField.getId());
                    token.resetAnimationPath();
                    token.resetMovePath();
                    token.setMoving(false);
                    return true;
                }
            }
        }

        // Reached when the color has no base list or when all four of its base fields already hold
        // a token.
        return false;
    }

    /**
     * Return a list of tokens that can take steps on the game board for a given field id.
     *
     * @param field the field id to search tokens for
     * @return an array of tokens that can take steps on the game board
     */
    @Override
    public Token[] canTokenMove(final Player player, int field) {
        // Starts empty, so an unknown field id gives a zero-length array rather than null.
        List<Token> tokens = new ArrayList<>();

        // Any id the map does not hold, such as 0, -1 or 116, gives null here and is handled by
        // the check below.
        final BoardField tile = fields.get(field);

        // Tokens are taken only from a field found under this key whose own id also matches the
        // key. Otherwise the empty list is kept.
        if (tile != null && tile.getId() == field) {
            // The tokens the field reports for this player are returned as they are. No dice or
            // path check happens in this method.
            tokens = tile.getPlayerTokens(player);
        }

        // toArray with an array of exactly the list's size fills that array and returns it, so the
        // caller gets a Token[] of matching length.
        return tokens.toArray(new Token[tokens.size()]);
    }

    /**
     * Finds which of the token's own base fields currently holds it, scanning in getPlayerBaseIds
     * order. It returns null when the token is on the track or in a home column, or when its color
     * has no base list.
     */
    @Override
    public BoardField getBaseFieldWithToken(final Token token) {

        // Same color-to-base selection as in addTokenToBaseField, with null for any other color.
        List<BoardField> tokenBaseFields;
        switch (token.getColor()) {
            case BLUE:
                tokenBaseFields = blueBase();
                break;
            case ORANGE:
                tokenBaseFields = orangeBase();
                break;
            case YELLOW:
                tokenBaseFields = yellowBase();
                break;
            case RED:
                tokenBaseFields = redBase();
                break;
            case GREEN:
                tokenBaseFields = greenBase();
                break;
            default:
                tokenBaseFields = null;
        }

        // Without braces the if governs the whole for loop, so a null list skips the scan and
        // falls through to null.
        if (tokenBaseFields != null)
            for (BoardField tokenBaseField : tokenBaseFields) {
                // Only this color's four base fields are checked. A token sitting in another
                // color's base is not found here, though getFieldWithToken would find it.
                if (tokenBaseField.contains(token)) {
                    return tokenBaseField;
                }
            }

        return null;
    }

    /**
     * Searches the board for a {@code BoardField} with a specified id.
     *
     * @param id the id of the {@code BoardField} to search for
     * @return the {@code BoardField} with the specified id, {@code null} if not found
     */
    @Override
    public BoardField getFieldWithId(int id) {
        // A plain map lookup: ids 1 to 115 resolve, and anything else returns null. That includes
        // the -1 and -10 values the next and previous methods use as markers, so callers must
        // handle null after following those ids.
        return fields.get(id);
    }

    /**
     * Returns the {@code BoardField} containing the token
     *
     * @param token to search
     */
    @Override
    public BoardField getFieldWithToken(final Token token) {

        // Linear scan over all 115 entries, base fields included. HashMap iteration order is
        // unspecified, so the result is only well defined while a token sits on at most one field.
        for (final Integer id : fields.keySet()) {
            final BoardField field = fields.get(id);
            // The null check guards against a key that maps to null, although the init methods
            // never put one.
            if (field != null && field.contains(token)) {
                return field;
            }
        }

        // Returned when no field holds the token, for example one that was never placed or has
        // been removed.
        return null;
    }

    /**
     * Maps a player order from 0 to 4 to that color's four base ids in ascending order. The ranges
     * match the loops in initRedBase, initGreenBase, initYellowBase, initOrangeBase and
     * initBlueBase. The base-list helpers depend on that match to find their fields in the map.
     */
    public Integer[] getPlayerBaseIds(int playerOrder) {
        switch (playerOrder) {
            case 0:
                return new Integer[]{96, 97, 98, 99};
            case 1:
                return new Integer[]{100, 101, 102, 103};
            case 2:
                return new Integer[]{104, 105, 106, 107};
            case 3:
                return new Integer[]{108, 109, 110, 111};
            case 4:
                return new Integer[]{112, 113, 114, 115};
        }

        // Any order outside 0 to 4 gets an empty array, so a base-list helper given such an order
        // would return an empty list.
        return new Integer[]{};
    }

    /**
     * Searches the base fields of the token's color for the first empty one.
     *
     * @param token the token whose base fields need to be searched
     * @return the id of the first empty base field or -1 if none is empty
     */
    @Override
    public int getTokenBaseFieldId(Token token) {

        // Same color-to-base selection as addTokenToBaseField, but this method only reports the
        // slot and changes no token or field.
        List<BoardField> tokenBaseFields;
        // Stays -1 when the color is unmatched or when all four base fields are taken.
        int tokenBaseFieldId = -1;
        switch (token.getColor()) {
            case BLUE:
                tokenBaseFields = blueBase();
                break;
            case ORANGE:
                tokenBaseFields = orangeBase();
                break;
            case YELLOW:
                tokenBaseFields = yellowBase();
                break;
            case RED:
                tokenBaseFields = redBase();
                break;
            case GREEN:
                tokenBaseFields = greenBase();
                break;
            default:
                tokenBaseFields = null;
        }

        if (tokenBaseFields != null)
            for (BoardField tokenBaseField : tokenBaseFields) {
                // The break keeps the first free slot, so the result is the id addTokenToBaseField
                // would fill next. For example, green gives 100 when all its base fields are
                // empty, and 102 when 100 and 101 are occupied.
                if (tokenBaseField.isEmpty()) {
                    tokenBaseFieldId = tokenBaseField.getId();
                    break;
                }
            }

        return tokenBaseFieldId;
    }

    /**
     * Removes all player tokens those are currently present on the game board.
     *
     * @param color the color of the tokens those need to be removed
     */
    @Override
    public void removePlayerTokenFromBoard(Player.PlayerColor color) {

        // The map holds base fields as well as track fields, so tokens of this color are cleared
        // from their bases too, not only from ids 1 to 95.
        for (final Integer integer : fields.keySet()) {
            final BoardField field = fields.get(integer);
            if (field != null) {
                // Each field does its own removal of tokens with this color, so a token standing
                // on a field of another color is also taken off.
                field.removePlayerTokens(color);
            }
        }

    }

    /**
     * Returns tile render level for blue player
     *
     * @param tileIndex index of the tile on the board
     * @return the render level of this tile for blue player
     */
    private int getBlueBaseRenderLevel(int tileIndex) {
        // Gives the blue render level for a field id, which initFields and the base initializers
        // pass to the BoardField constructor. Values span 0 to 14. Ids with no case here fall to
        // the default of 1: for example 36, 40, 71, 85, 88, 89, every id from 92 to 95 and every
        // base id 96 to 115.
        switch (tileIndex) {
            case 1:
            case 2:
            case 3:
            case 4:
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
            case 12:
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
            case 20:
            case 21:
            case 22:
            case 23:
            case 24:
                return 8;

            case 25:
                return 7;

            case 26:
            case 27:
            case 28:
            case 29:
            case 30:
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

            // Ids 37 to 39 are among the few given level 0 in this table, together with 86, 87, 90
            // and 91.
            case 37:
            case 38:
            case 39:
                return 0;

            case 41:
                return 2;

            case 42:
                return 3;

            case 43:
                return 4;

            case 44:
                return 5;

            case 45:
            case 46:
            case 47:
            case 48:
            case 49:
            case 50:
                return 6;

            case 51:
            case 52:
            case 53:
            case 54:
            case 55:
            case 56:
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
            case 66:
            case 67:
            case 68:
            case 69:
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
            case 79:
                return 14;

            case 80:
            case 81:
                return 13;

            case 82:
            case 83:
                return 14;

            case 84:
                return 13;

            case 86:
            case 87:
            case 90:
            case 91:
                return 0;

            // Also covers any id passed in beyond 115, since no case reaches that high.
            default:
                return 1;
        }
    }

    /**
     * Initialize fields of the board.
     */
    private void initBoard() {
        // Initialize all fields of the board first
        initFields();
        // Initialize the base fields of each player on the board
        initRedBase();
        // Each base initializer writes only its own id range, so the calls do not overwrite one
        // another and their order does not change the map.
        initGreenBase();
        initYellowBase();
        initBlueBase();
        initOrangeBase();
    }

    /**
     * Initialize main fields of board.
     */
    private void initFields() {
        // Creates ids 1 to 95, the track and all five home columns. The argument groups are
        // ordered differently. Next and previous ids are passed red, yellow, green, blue, orange,
        // while render levels are passed red, blue, yellow, green, orange. A change to any group
        // must follow the BoardField constructor's own parameter order.
        for (int i = 1; i <= 95; i++) {
            BoardField field = new BoardField(i, getFieldTypeById(i), getNextRedFieldById(i),
                    getNextYellowFieldById(i), getNextGreenFieldById(i), getNextBlueFieldById(i),
                    getNextOrangeFieldById(i), getPreviousRedFieldById(i), getPreviousYellowFieldById(i),
                    getPreviousGreenFieldById(i), getPreviousBlueFieldById(i),
                    getPreviousOrangeFieldById(i), getRedBaseRenderLevel(i), getBlueBaseRenderLevel(i),
                    getYellowBaseRenderLevel(i), getGreenBaseRenderLevel(i), getOrangeBaseRenderLevel(i));
            // Base ids start at 96, so the later base puts never replace one of these entries.
            fields.put(i, field);
        }
    }

    /**
     * Creates green's base fields 100 to 103 with the same constructor call as initFields. Through
     * the lookup methods, each gets type BASE and green next id 14, green's entry field, and -1 as
     * the next id for the other four colors.
     */
    private void initGreenBase() {
        for (int i = 100; i <= 103; i++) {
            BoardField field = new BoardField(i, getFieldTypeById(i), getNextRedFieldById(i),
                    getNextYellowFieldById(i), getNextGreenFieldById(i), getNextBlueFieldById(i),
                    getNextOrangeFieldById(i), getPreviousRedFieldById(i), getPreviousYellowFieldById(i),
                    getPreviousGreenFieldById(i), getPreviousBlueFieldById(i),
                    getPreviousOrangeFieldById(i), getRedBaseRenderLevel(i), getBlueBaseRenderLevel(i),
                    getYellowBaseRenderLevel(i), getGreenBaseRenderLevel(i), getOrangeBaseRenderLevel(i));
            // Keyed by i, so getPlayerBaseIds(1) resolves these same four fields in greenBase.
            fields.put(i, field);
        }
    }

    /**
     * Return a special type of Board field.
     *
     * @param id the id of field whose type needs to be returned
     */
    private BoardField.BoardFieldType getFieldTypeById(int id) {
        // Base field before entering on the board
        if (id >= 96 && id <= 115)
            return BoardField.BoardFieldType.BASE;
            // Home fields
        else if (id == 70 || id == 77 || id == 83 || id == 89 || id == 95)
            return BoardField.BoardFieldType.HOME;
            // Safe zones
        else if (id == 1 || id == 9 || id == 14 || id == 22 || id == 27 || id == 35 ||
                id == 40 || id == 48 || id == 53 || id == 61)
            return BoardField.BoardFieldType.SAFE_ZONE;

        // Reached by every id not matched above, for example 64, 71 and the home-column ids 65 to
        // 69. The entry fields 1, 14, 27, 40 and 53, where base tokens are sent by the next-id
        // methods, all fall in the safe-zone branch above.
        return BoardField.BoardFieldType.NORMAL;
    }

    /**
     * Returns the next tile index for green player
     *
     * @param index the current field index of token
     * @return the next tile index for green player
     */
    private int getNextGreenFieldById(int index) {
        // Green moves +1 from its entry field 14, goes from 64 to 71 and then to 1, and at 12
        // turns into its home column 72 to 77. The home ids 70, 77, 83 and 89 return -1, meaning
        // there is no further field. Green's base ids 100 to 103 lead to 14, and every other base
        // id and 95 return -1. Example: a green token on 11 moving three steps visits 12, 72 and
        // 73.
        if (index == 12)
            return 72;
        else if (index == 64)
            return 71;
        else if (index == 77 || index == 83 || index == 89 || index == 70)
            return -1;
        else if (index == 71)
            return 1;
        else if (index == 100 || index == 101 || index == 102 || index == 103)
            return 14;
        else if (index == 104 || index == 105 || index == 106 || index == 107 ||
                index == 99 || index == 96 || index == 97 || index == 98 || index == 108 || index == 109 ||
                index == 110 || index == 111 || index == 112 || index == 113 ||
                index == 114 || index == 115 || index == 95)
            return -1;
        else
            return 1 + index;
    }

    /**
     * Returns the next tile index for blue player
     *
     * @param index the current field index of token
     * @return the next tile index for blue player
     */
    private int getNextBlueFieldById(int index) {
        // Blue enters from 112 to 115 onto 53, loops through 64, 71 and 1, and at 51 turns into
        // its home column 90 to 95. Id 95 returns -1 through the long list below rather than
        // through the home-id branch. Example: blue on 50 moving three steps visits 51, 90 and 91,
        // and a token on 94 can take only one more step before reaching 95.
        if (index == 51)
            return 90;
        else if (index == 64)
            return 71;
        else if (index == 70 || index == 77 || index == 83 || index == 89)
            return -1;
        else if (index == 71)
            return 1;
        else if (index == 112 || index == 113 || index == 114 || index == 115)
            return 53;
        else if (index == 95 || index == 96 || index == 97 || index == 98 || index == 99 ||
                index == 100 || index == 101 || index == 102 || index == 103 || index == 104 ||
                index == 105 || index == 106 || index == 107 || index == 108 || index == 109 ||
                index == 110 || index == 111)
            return -1;
        else
            return 1 + index;
    }
    
    /**
     * Returns the next tile index for orange color
     *
     * @param index the current field index of token
     * @return the next tile index for orange color
     */
    private int getNextOrangeFieldById(int index) {
        // Orange enters from 108 to 111 onto 40, loops through 64, 71 and 1, and at 38 turns into
        // its home column 84 to 89, where 89 returns -1. Example: orange on 37 moving two steps
        // visits 38 and then 84.
        if (index == 38)
            return 84;
        else if (index == 64)
            return 71;
        else if (index == 70 || index == 77 || index == 83 || index == 89)
            return -1;
        else if (index == 71)
            return 1;
        else if (index == 108 || index == 109 || index == 110 || index == 111)
            return 40;
        else if (index == 100 || index == 101 || index == 102 || index == 103 ||
                index == 95 || index == 96 || index == 97 || index == 98 || index == 99 ||
                index == 104 || index == 105 || index == 106 || index == 107 || index == 112 ||
                index == 113 || index == 114 || index == 115)
            return -1;
        else
            return 1 + index;
    }

    /**
     * Returns the next field index from an index of current token location
     *
     * @param index the current field index of red token
     * @return the index of field where token can move
     */
    private int getNextRedFieldById(int index) {
        // Red never takes the 71 detour. Base ids 96 to 99 lead to 1, the track runs +1 up to 64,
        // and 64 goes straight to 65, so red's home column is 65 to 70 and 70 returns -1. Id 71
        // still maps to 1. Example: red on 63 moving three steps visits 64, 65 and 66.
        if (index == 64)
            return 65;
        else if (index == 77 || index == 83 || index == 89 || index == 70)
            return -1;
        else if (index == 71)
            return 1;
        else if (index >= 96 && index <= 99)
            return 1;
        else if (index == 100 || index == 101 || index == 102 || index == 103 ||
                index == 104 || index == 105 || index == 106 || index == 107 ||
                index == 108 || index == 109 || index == 110 || index == 111 || index == 112 ||
                index == 113 || index == 114 || index == 115 || index == 95)
            return -1;
        else
            return 1 + index;
    }

    /**
     * Returns the next tile index for yellow player
     *
     * @param index the current field index of token
     * @return the next tile index for yellow player
     */
    private int getNextYellowFieldById(int index) {
        // Yellow enters from 104 to 107 onto 27, loops through 64, 71 and 1, and at 25 turns into
        // its home column 78 to 83, where 83 returns -1. Example: yellow on 24 moving two steps
        // visits 25 and then 78.
        if (index == 25)
            return 78;
        else if (index == 64)
            return 71;
        else if (index == 77 || index == 83 || index == 89 || index == 70)
            return -1;
        else if (index == 71)
            return 1;
        else if (index == 104 || index == 105 || index == 106 || index == 107)
            return 27;
        else if (index == 100 || index == 101 || index == 102 || index == 103 ||
                index == 95 || index == 96 || index == 97 || index == 98 || index == 99 ||
                index == 108 || index == 109 || index == 110 || index == 111 ||
                index == 112 || index == 113 || index == 114 || index == 115)
            return -1;
        else
            return 1 + index;
    }

    /**
     * Calculate and return view level for a tile for red player
     *
     * @param index index of the tile on the board
     * @return the tile view level
     */
    private int getRedBaseRenderLevel(int index) {
        // Red render level per field id, with values from 0 to 14. Ids with no case, such as 50,
        // 51, 58, 79, 80, every id from 91 to 95 and every base id, fall to 0.
        switch (index) {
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
            case 7:
            case 8:
            case 9:
            case 10:
            case 11:
                return 6;

            case 12:
                return 7;

            case 13:
            case 14:
            case 15:
            case 16:
            case 17:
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
            case 25:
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
            case 33:
            case 34:
            case 35:
            case 36:
            case 37:
                return 8;

            case 38:
                return 7;

            case 39:
            case 40:
            case 41:
            case 42:
            case 43:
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
            case 60:
            case 61:
            case 62:
            case 63:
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
            case 72:
            case 73:
            case 74:
            case 75:
            case 76:
                return 7;

            case 77:
            case 78:
                return 1;

            case 81:
            case 82:
                return 13;

            case 83:
            case 84:
                return 14;

            case 85:
            case 86:
                return 13;

            case 87:
            case 88:
                return 14;

            case 89:
            case 90:
                return 1;

            default:
                return 0;
        }
    }

    /**
     * Calculate and return view level for a tile for orange player
     *
     * @param index index of the tile on the board
     * @return the tile view level
     */
    private int getOrangeBaseRenderLevel(int index) {
        // Orange render level per field id, with values from 0 to 14. Unlisted ids, including 11
        // to 13, 78, 79, every id from 93 to 95 and every base id, fall to 0.
        switch (index) {
            case 1:
            case 2:
            case 3:
            case 4:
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
            case 20:
            case 21:
            case 22:
            case 23:
            case 24:
                return 6;

            case 25:
                return 7;

            case 26:
            case 27:
            case 28:
            case 29:
            case 30:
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
            case 38:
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
            case 46:
            case 47:
            case 48:
            case 49:
            case 50:
                return 8;

            case 51:
            case 52:
            case 53:
            case 54:
            case 55:
            case 56:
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
            case 66:
            case 67:
            case 68:
            case 69:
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
            case 80:
            case 81:
            case 84:
                return 1;

            case 85:
                return 13;

            case 86:
            case 87:
                return 14;

            case 88:
            case 89:
                return 13;

            case 90:
            case 91:
                return 14;

            case 92:
                return 13;

            default:
                return 0;
        }
    }

    /**
     * Returns the previous tile index for blue player
     *
     * @param index the current field index of token
     * @return the previous tile index for blue player
     */
    private int getPreviousBlueFieldById(int index) {
        // Walks one id back, with these exceptions. Id 1 goes back to 71, the reverse of the
        // 71-to-1 wrap, and 71 goes back to 64. The home ids and the listed base ids and 95 give
        // -1. Blue's entry field 53 gives -10, a marker used in each previous-id method only for
        // that color's own entry field. Example: blue on 54 gives 53, and on 53 gives -10.
        if (index == 1)
            return 71;
        else if (index == 53)
            return -10;
        else if (index == 70 || index == 77 || index == 83 || index == 89)
            return -1;
        else if (index == 71)
            return 64;
        else if (index == 95 || index == 96 || index == 97 || index == 98 || index == 99 ||
                index == 104 || index == 105 || index == 106 || index == 107 || index == 108 ||
                index == 109 || index == 110 || index == 111 || index == 100 ||
                index == 101 || index == 102 || index == 103 || index == 112 ||
                index == 113 || index == 114)
            return -1;
        else
            return index - 1;
    }

    /**
     * Returns the previous tile index for green player
     *
     * @param index the current field index of token
     * @return the previous tile index for green player
     */
    private int getPreviousGreenFieldById(int index) {
        // Same rules as the blue version, except that the -10 marker sits on green's entry field
        // 14. Example: green on 15 gives 14, on 14 gives -10, and on 1 gives 71.
        if (index == 1)
            return 71;
        else if (index == 14)
            return -10;
        else if (index == 70 || index == 77 || index == 83 || index == 89)
            return -1;
        else if (index == 71) {
            return 64;
        } else if (index == 100 || index == 101 || index == 102 || index == 103 || index == 104 ||
                index == 105 || index == 106 || index == 107 || index == 108 ||
                index == 109 || index == 110 || index == 111 || index == 95 || index == 96 ||
                index == 97 || index == 98 || index == 99 || index == 112 || index == 113 ||
                index == 114)
            return -1;
        else
            return index - 1;
    }

    /**
     * Returns the previous tile index for orange color
     *
     * @param index the current field index of token
     * @return the previous tile index for orange color
     */
    private int getPreviousOrangeFieldById(int index) {
        // Same rules as the blue version, except that the -10 marker sits on orange's entry field
        // 40. Example: orange on 41 gives 40, and on 40 gives -10.
        if (index == 1)
            return 71;
        else if (index == 40)
            return -10;
        else if (index == 70 || index == 77 || index == 83 || index == 89)
            return -1;
        else if (index == 71)
            return 64;
        else if (index == 108 || index == 109 || index == 110 || index == 111 ||
                index == 100 || index == 101 || index == 102 || index == 103 || index == 104 ||
                index == 105 || index == 106 || index == 107 || index == 95 || index == 96 ||
                index == 97 || index == 98 || index == 99 || index == 112 || index == 113 || index == 114)
            return -1;
        else
            return index - 1;
    }

    /**
     * Returns the previous tile index.
     *
     * @param index the current field index of the token
     * @return the index of the previous field
     */
    private int getPreviousRedFieldById(int index) {
        // Unlike the other colors, id 1 gives -10 rather than 71. This matches red's forward path,
        // which goes from 64 to 65 and so never enters 71 moving forward. Id 71 still gives 64,
        // and the home and listed base ids give -1.
        if (index == 1)
            return -10;
        else if (index == 70 || index == 77 || index == 83 || index == 89)
            return -1;
        else if (index == 71)
            return 64;
        else if (index == 96 || index == 97 || index == 98 || index == 99 || index == 100 ||
                index == 101 || index == 102 || index == 103 || index == 104 || index == 105 ||
                index == 106 || index == 107 || index == 108 ||
                index == 109 || index == 110 || index == 111 || index == 95 || index == 112 ||
                index == 113 || index == 114)
            return -1;
        else
            return index - 1;
    }

    /**
     * Returns the previous tile index for yellow player
     *
     * @param index the current field index of token
     * @return the previous tile index for yellow player
     */
    private int getPreviousYellowFieldById(int index) {
        // Same rules as the blue version, except that the -10 marker sits on yellow's entry field
        // 27. Example: yellow on 28 gives 27, and on 27 gives -10.
        if (index == 1)
            return 71;
        else if (index == 27)
            return -10;
        else if (index == 70 || index == 77 || index == 83 || index == 89)
            return -1;
        else if (index == 71)
            return 64;
        else if (index == 104 || index == 105 || index == 106 || index == 107 ||
                index == 100 || index == 101 || index == 102 || index == 103 || index == 108 ||
                index == 109 || index == 110 || index == 111 || index == 112 ||
                index == 113 || index == 114 || index == 95 || index == 96 || index == 97 || index == 98 ||
                index == 99)
            return -1;
        else
            return index - 1;
    }

    /**
     * Yellow render level per field id, with values from 0 to 14. Unlisted ids, including 24 to
     * 26, 83, 84, 87, 88, every id from 93 to 95 and every base id, fall to 0.
     */
    private int getYellowBaseRenderLevel(int i) {
        switch (i) {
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
            case 7:
            case 8:
            case 9:
            case 10:
            case 11:
                return 8;

            case 12:
                return 7;

            case 13:
            case 14:
            case 15:
            case 16:
            case 17:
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
            case 33:
            case 34:
            case 35:
            case 36:
            case 37:
                return 6;

            case 38:
                return 7;

            case 39:
            case 40:
            case 41:
            case 42:
            case 43:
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
            case 60:
            case 61:
            case 62:
            case 63:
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
            case 72:
            case 73:
            case 74:
            case 75:
            case 76:
                return 7;

            case 77:
            case 78:
                return 13;

            case 79:
            case 80:
                return 14;

            case 81:
            case 82:
            case 85:
            case 86:
                return 1;

            case 89:
            case 90:
                return 13;

            case 91:
            case 92:
                return 14;

            default:
                return 0;
        }
    }

    /**
     * Calculates and returns the view level for green color
     *
     * @param index index of the tile on the board
     * @return the tile view level for green
     */
    private int getGreenBaseRenderLevel(int index) {
        // Green render level per field id, with values from 0 to 14. Unlisted ids, including 11 to
        // 13, 78, 79, every id from 93 to 95 and every base id, fall to 0.
        switch (index) {
            case 1:
            case 2:
            case 3:
            case 4:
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
            case 20:
            case 21:
            case 22:
            case 23:
            case 24:
                return 6;

            case 25:
                return 7;

            case 26:
            case 27:
            case 28:
            case 29:
            case 30:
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
            case 38:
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
            case 46:
            case 47:
            case 48:
            case 49:
            case 50:
                return 8;

            case 51:
            case 52:
            case 53:
            case 54:
            case 55:
            case 56:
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
            case 66:
            case 67:
            case 68:
            case 69:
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
            case 80:
            case 81:
            case 84:
                return 1;

            case 85:
                return 13;

            case 86:
            case 87:
                return 14;

            case 88:
            case 89:
                return 13;

            case 90:
            case 91:
                return 14;

            case 92:
                return 13;

            default:
                return 0;
        }
    }

    /**
     * Collects green's base fields by resolving order 1's ids in the map. Ids not in the map are
     * skipped, so the list has at most four entries. It is built fresh on each call, in ascending
     * id order.
     */
    private List<BoardField> greenBase() {
        List<BoardField> greenBaseFields = new ArrayList<>();

        for (int baseId : getPlayerBaseIds(1)) {
            BoardField field = fields.get(baseId);
            if (field != null) {
                greenBaseFields.add(field);
            }
        }

        return greenBaseFields;
    }

    /**
     * Collects blue's base fields 112 to 115 through player order 4, with the same skip-if-missing
     * rule as greenBase.
     */
    private List<BoardField> blueBase() {
        List<BoardField> blueBaseFields = new ArrayList<>();

        for (int baseId : getPlayerBaseIds(4)) {
            BoardField field = fields.get(baseId);
            if (field != null) {
                blueBaseFields.add(field);
            }
        }

        return blueBaseFields;
    }

    /**
     * Creates blue's base fields 112 to 115. Through the lookup methods, each gets blue next id 53
     * and the default blue render level of 1, while the other four render levels fall to 0.
     */
    private void initBlueBase() {
        for (int i = 112; i <= 115; i++) {
            BoardField field = new BoardField(i, getFieldTypeById(i), getNextRedFieldById(i),
                    getNextYellowFieldById(i), getNextGreenFieldById(i), getNextBlueFieldById(i),
                    getNextOrangeFieldById(i), getPreviousRedFieldById(i), getPreviousYellowFieldById(i),
                    getPreviousGreenFieldById(i), getPreviousBlueFieldById(i),
                    getPreviousOrangeFieldById(i), getRedBaseRenderLevel(i), getBlueBaseRenderLevel(i),
                    getYellowBaseRenderLevel(i), getGreenBaseRenderLevel(i), getOrangeBaseRenderLevel(i));
            // Keyed by i, so getPlayerBaseIds(4) resolves these fields in blueBase.
            fields.put(i, field);
        }
    }

    /**
     * Creates orange's base fields 108 to 111, whose orange next id is 40. Their next id for each
     * other color is -1.
     */
    private void initOrangeBase() {
        for (int i = 108; i <= 111; i++) {
            BoardField field = new BoardField(i, getFieldTypeById(i), getNextRedFieldById(i),
                    getNextYellowFieldById(i), getNextGreenFieldById(i), getNextBlueFieldById(i),
                    getNextOrangeFieldById(i), getPreviousRedFieldById(i), getPreviousYellowFieldById(i),
                    getPreviousGreenFieldById(i), getPreviousBlueFieldById(i),
                    getPreviousOrangeFieldById(i), getRedBaseRenderLevel(i), getBlueBaseRenderLevel(i),
                    getYellowBaseRenderLevel(i), getGreenBaseRenderLevel(i), getOrangeBaseRenderLevel(i));
            fields.put(i, field);
        }
    }

    /**
     * Creates red's base fields 96 to 99, whose red next id is 1 through the range check in
     * getNextRedFieldById.
     */
    private void initRedBase() {
        for (int i = 96; i <= 99; i++) {
            BoardField field = new BoardField(i, getFieldTypeById(i), getNextRedFieldById(i),
                    getNextYellowFieldById(i), getNextGreenFieldById(i), getNextBlueFieldById(i),
                    getNextOrangeFieldById(i), getPreviousRedFieldById(i), getPreviousYellowFieldById(i),
                    getPreviousGreenFieldById(i), getPreviousBlueFieldById(i),
                    getPreviousOrangeFieldById(i), getRedBaseRenderLevel(i), getBlueBaseRenderLevel(i),
                    getYellowBaseRenderLevel(i), getGreenBaseRenderLevel(i), getOrangeBaseRenderLevel(i));
            fields.put(i, field);
        }
    }

    /**
     * Initializes base fields for yellow.
     */
    private void initYellowBase() {
        // Creates yellow's base fields 104 to 107, whose yellow next id is 27. Every render-level
        // lookup except blue's returns 0 for them.
        for (int i = 104; i <= 107; i++) {
            BoardField field = new BoardField(i, getFieldTypeById(i), getNextRedFieldById(i),
                    getNextYellowFieldById(i), getNextGreenFieldById(i), getNextBlueFieldById(i),
                    getNextOrangeFieldById(i), getPreviousRedFieldById(i), getPreviousYellowFieldById(i),
                    getPreviousGreenFieldById(i), getPreviousBlueFieldById(i),
                    getPreviousOrangeFieldById(i), getRedBaseRenderLevel(i), getBlueBaseRenderLevel(i),
                    getYellowBaseRenderLevel(i), getGreenBaseRenderLevel(i), getOrangeBaseRenderLevel(i));
            fields.put(i, field);
        }
    }

    /**
     * Collects orange's base fields 108 to 111 through player order 3, skipping any id the map
     * lacks.
     */
    private List<BoardField> orangeBase() {
        List<BoardField> orangeBaseFields = new ArrayList<>();

        for (int baseId : getPlayerBaseIds(3)) {
            BoardField field = fields.get(baseId);
            if (field != null) {
                orangeBaseFields.add(field);
            }
        }

        return orangeBaseFields;
    }

    /**
     * Collects red's base fields 96 to 99 through player order 0. addTokenToBaseField and
     * getTokenBaseFieldId take the first empty one from this list.
     */
    private List<BoardField> redBase() {
        List<BoardField> redBaseFields = new ArrayList<>();

        for (int baseId : getPlayerBaseIds(0)) {
            BoardField field = fields.get(baseId);
            if (field != null) {
                redBaseFields.add(field);
            }
        }

        return redBaseFields;
    }

    /**
     * Collects yellow's base fields 104 to 107 through player order 2, skipping any id the map
     * lacks.
     */
    private List<BoardField> yellowBase() {
        List<BoardField> yellowBaseFields = new ArrayList<>();

        for (int baseId : getPlayerBaseIds(2)) {
            BoardField field = fields.get(baseId);
            if (field != null) {
                yellowBaseFields.add(field);
            }
        }

        return yellowBaseFields;
    }
}
