/*
 * Models a four-colour race board of 92 numbered fields held in one map keyed by id. Ids 1 to 76
 * form the shared track and the four coloured lanes, and 77 to 92 are four bases of four fields
 * each. The constructor fills the map once from pure switch tables, so each BoardField gets at
 * creation its type, its next and previous field id for every colour, and four render levels.
 * Callers then put tokens into a colour's first free base field, find which field holds a token,
 * list a player's tokens on a field, or clear one colour's tokens from every field. The colour
 * base helpers rebuild their lists from getPlayerBaseIds on each call, so that method decides
 * which ids each base uses and in what order.
 */
package com.jaldarix.ludooffline.game;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Board {

    /**
     * Every field, keyed by its own id, 1 to 92 after construction; only the init methods put
     * entries and nothing removes them, so lookups of ids outside that range return null.
     */
    private final Map<Integer,BoardField> fields = new HashMap<>();

    /**
     * Builds the whole map before any other method can run, since every public method reads
     * fields.
     */
    public Board() {
        initBoard();
    }

    /**
     * Puts the token on the first empty field of its own colour's base and resets its position and
     * motion state; returns true on success and false when no base field is free.
     */
    public boolean addTokenToBaseField( Token token ) {
        // Stays null only if the colour matches none of the four cases; a null colour throws
        // NullPointerException at the enum switch.
        List<BoardField> base = null;

        switch ( token.getColor() ) {
            case RED:
                base = redBase();
                break;

            case GREEN:
                base = greenBase();
                break;

            case BLUE:
                base = blueBase();
                break;

            case YELLOW:
                base = yellowBase();
                break;
        }

        if ( base != null ) {
            for ( BoardField field : base ) {
                // Fields are tried in getPlayerBaseIds order, so for red 77 is filled before 78;
                // with 77 and 78 occupied a red token goes to 79.
                if ( field.isEmpty() ) {
                    field.addToken( token );

                    // Keeps the token's own position index equal to the id of the field that now
                    // holds it.
                    token.setCurrentPositionIndex( field.getId() );
                    // Clearing both paths and the moving flag means a token put back into base
                    // carries no leftover path or moving state.
                    token.resetAnimationPath();
                    token.resetMovePath();
                    token.setMoving( false );
                    return true;
                }
            }
        }

        // Reached when all four base fields are occupied or no base list was chosen; the token is
        // then left untouched.
        return false;
    }

    /**
     * Returns the given player's tokens standing on field forwardFrom as an array; it checks
     * nothing about dice or legal moves, and an unknown id yields an empty array, never null.
     */
    public Token[] canTokenMove( Player player, int forwardFrom ) {
        List<Token> tokens = new ArrayList<>();
        BoardField field = fields.get( forwardFrom );

        // The id comparison ensures the map entry belongs to the requested id; if it fails or the
        // id is absent, the empty list stays in place.
        if ( field != null && field.getId() == forwardFrom ) {
            tokens = field.getPlayerTokens( player );
        }

        // Copies the list into a new array of the same length; two matching tokens give a length-2
        // array, none gives length 0.
        return tokens.toArray( new Token[tokens.size()] );
    }

    /**
     * Searches only the four base fields of the token's own colour and returns the first that
     * contains it; returns null if the token is on the track, in a lane or home field, or in
     * another colour's base.
     */
    public BoardField getBaseFieldWithToken( Token token ) {
        BoardField returnField = null;
        List<BoardField> base = null;

        switch ( token.getColor() ) {
            case RED:
                base = redBase();
                break;
            case GREEN:
                base = greenBase();
                break;
            case BLUE:
                base = blueBase();
                break;
            case YELLOW:
                base = yellowBase();
                break;
        }

        if ( base != null ) {
            for ( BoardField field : base ) {
                if ( field.contains( token ) ) {
                    returnField = field;
                    break;
                }
            }
        }

        return returnField;
    }

    /**
     * Direct map lookup; returns null for any id outside 1 to 92.
     */
    public BoardField getFieldWithId( int fieldId ) {
        return fields.get( fieldId );
    }

    /**
     * Linear scan over all 92 fields in HashMap key order, which is unspecified, so if a token
     * were held by more than one field, which one is returned is not defined; returns null when no
     * field holds it.
     */
    public BoardField getFieldWithToken( Token token ) {
        BoardField returnField = null;

        for ( int fieldId : fields.keySet() ) {
            BoardField field = fields.get( fieldId );

            if ( field != null ) {
                if ( field.contains( token ) ) {
                    returnField = field;
                    break;
                }
            }
        }

        return returnField;
    }

    /**
     * Maps a player index to its four base ids in fill order: 0 red, 1 green, 2 yellow, 3 blue.
     * Any other index gives an empty array, which would make a base helper return an empty list. A
     * new array is made on each call.
     */
    public Integer[] getPlayerBaseIds( int playerIndex ) {
        switch ( playerIndex ) {
            case 0: // Red
                return new Integer[]{77, 78, 79, 80};

            case 1: // Green
                return new Integer[]{81, 82, 83, 84};

            case 2: // Yellow
                return new Integer[]{85, 86, 87, 88};

            case 3: // Blue
                return new Integer[]{89, 90, 91, 92};

            default:
                return new Integer[]{};
        }
    }

    /**
     * Returns the id of the first empty field in the token's base, which is the field
     * addTokenToBaseField would use if nothing changes in between, or -1 when all four are
     * occupied. For example, a yellow token with 85 occupied and 86 empty gives 86.
     */
    public int getTokenBaseFieldId( Token token ) {
        int index = -1;
        List<BoardField> base = null;

        switch ( token.getColor() ) {
            case RED:
                base = redBase();
                break;

            case GREEN:
                base = greenBase();
                break;

            case BLUE:
                base = blueBase();
                break;

            case YELLOW:
                base = yellowBase();
                break;
        }

        if ( base != null ) {
            for ( BoardField field : base ) {
                if ( field.isEmpty() ) {
                    index = field.getId();
                    break;
                }
            }
        }

        return index;
    }

    /**
     * Asks every field, base fields included, to drop all tokens of the given colour; this method
     * itself does not change any token's position index or motion state.
     */
    public void removePlayerTokenFromBoard( Player.PlayerColor playerColor ) {
        for ( int fieldId : fields.keySet() ) {
            BoardField field = fields.get( fieldId );

            if ( field != null ) {
                field.removePlayerTokens( playerColor );
            }
        }
    }

    /**
     * Collects the blue base fields, ids 89 to 92 from player index 3, in fill order, skipping any
     * id missing from the map; a new list is built on each call.
     */
    private List<BoardField> blueBase() {
        Integer[] baseFieldIds = getPlayerBaseIds( 3 );

        ArrayList<BoardField> base = new ArrayList<>();
        for ( int fieldId : baseFieldIds ) {
            BoardField field = fields.get( fieldId );

            if ( field != null ) {
                base.add( field );
            }
        }

        return base;
    }

    /**
     * Classifies an id by fixed sets: 77 to 92 are BASE, 57, 64, 70 and 76 are HOME, eight track
     * ids are SAFE_ZONE, and every other id, including those outside 1 to 92, is NORMAL. For
     * example, 14 gives SAFE_ZONE and 15 gives NORMAL.
     */
    private BoardField.BoardFieldType getFieldTypeById( int fieldId ) {
        BoardField.BoardFieldType type;
        switch ( fieldId ) {
            case 77:
            case 78:
            case 79:
            case 80:
            case 81:
            case 82:
            case 83:
            case 84:
            case 85:
            case 86:
            case 87:
            case 88:
            case 89:
            case 90:
            case 91:
            case 92:
                type = BoardField.BoardFieldType.BASE;
                break;

            // Each is the last field of one colour's lane, where that colour's next-field table
            // returns -1: 57 red, 64 green, 70 yellow, 76 blue.
            case 57:
            case 64:
            case 70:
            case 76:
                type = BoardField.BoardFieldType.HOME;
                break;

            // Includes each colour's entry field, 1, 14, 27 and 40, which are the next-field ids
            // that the red, green, yellow and blue base fields point to.
            case 1:
            case 9:
            case 14:
            case 22:
            case 27:
            case 35:
            case 40:
            case 48:
                type = BoardField.BoardFieldType.SAFE_ZONE;
                break;

            default:
                type = BoardField.BoardFieldType.NORMAL;
                break;
        }

        return type;
    }

    /**
     * Collects the green base fields, ids 81 to 84 from player index 1, in fill order; a new list
     * is built on each call.
     */
    private List<BoardField> greenBase() {
        Integer[] baseFieldIds = getPlayerBaseIds( 1 );

        ArrayList<BoardField> base = new ArrayList<>();
        for ( int fieldId : baseFieldIds ) {
            BoardField field = fields.get( fieldId );

            if ( field != null ) {
                base.add( field );
            }
        }

        return base;
    }

    /**
     * Creates the blue base fields 89 to 92 with the same per-id tables as every other field.
     */
    private void initBlueBase() {
        for ( int i = 89; i < 93; i++ ) {
            // Same argument sequence as in initFields; keep all five constructor calls identical
            // if the BoardField parameters change.
            BoardField field = new BoardField( i, getFieldTypeById( i ),
                getNextRedFieldById( i ), getNextYellowFieldById( i ), getNextGreenFieldById( i ), getNextBlueFieldById( i ),
                getPreviousRedFieldById( i ), getPreviousYellowFieldById( i ), getPreviousGreenFieldById( i ), getPreviousBlueFieldById( i ),
                getRedBaseRenderLevel( i ), getBlueBaseRenderLevel( i ), getYellowBaseRenderLevel( i ), getGreenBaseRenderLevel( i ) );

            fields.put( i, field );
        }
    }

    /**
     * Track and lanes first, then the bases; every table method is a pure switch that never reads
     * the map, so the order of these calls does not change the result, and each id 1 to 92 is put
     * once.
     */
    private void initBoard() {
        initFields();

        initRedBase();
        initGreenBase();
        initYellowBase();
        initBlueBase();
    }

    /**
     * Creates ids 1 to 76; the loop stops before 77, the first base id, so track, lanes and home
     * fields share this one loop.
     */
    private void initFields() {
        for ( int i = 1; i < 77; i++ ) {
            // Next and previous ids are passed in red, yellow, green, blue order, while render
            // levels follow red, blue, yellow, green; the BoardField parameter order must match
            // both sequences.
            BoardField field = new BoardField( i, getFieldTypeById( i ),
                getNextRedFieldById( i ), getNextYellowFieldById( i ), getNextGreenFieldById( i ), getNextBlueFieldById( i ),
                getPreviousRedFieldById( i ), getPreviousYellowFieldById( i ), getPreviousGreenFieldById( i ), getPreviousBlueFieldById( i ),
                getRedBaseRenderLevel( i ), getBlueBaseRenderLevel( i ), getYellowBaseRenderLevel( i ), getGreenBaseRenderLevel( i ) );

            fields.put( i, field );
        }
    }

    /**
     * Creates the green base fields 81 to 84, the ids getPlayerBaseIds gives for index 1.
     */
    private void initGreenBase() {
        for ( int i = 81; i < 85; i++ ) {
            BoardField field = new BoardField( i, getFieldTypeById( i ),
                getNextRedFieldById( i ), getNextYellowFieldById( i ), getNextGreenFieldById( i ), getNextBlueFieldById( i ),
                getPreviousRedFieldById( i ), getPreviousYellowFieldById( i ), getPreviousGreenFieldById( i ), getPreviousBlueFieldById( i ),
                getRedBaseRenderLevel( i ), getBlueBaseRenderLevel( i ), getYellowBaseRenderLevel( i ), getGreenBaseRenderLevel( i ) );

            fields.put( i, field );
        }
    }

    /**
     * Creates the red base fields 77 to 80, the ids getPlayerBaseIds gives for index 0.
     */
    private void initRedBase() {
        for ( int i = 77; i < 81; i++ ) {
            BoardField field = new BoardField( i, getFieldTypeById( i ),
                getNextRedFieldById( i ), getNextYellowFieldById( i ), getNextGreenFieldById( i ), getNextBlueFieldById( i ),
                getPreviousRedFieldById( i ), getPreviousYellowFieldById( i ), getPreviousGreenFieldById( i ), getPreviousBlueFieldById( i ),
                getRedBaseRenderLevel( i ), getBlueBaseRenderLevel( i ), getYellowBaseRenderLevel( i ), getGreenBaseRenderLevel( i ) );

            fields.put( i, field );
        }
    }

    /**
     * Creates the yellow base fields 85 to 88, the ids getPlayerBaseIds gives for index 2.
     */
    private void initYellowBase() {
        for ( int i = 85; i < 89; i++ ) {
            BoardField field = new BoardField( i, getFieldTypeById( i ),
                getNextRedFieldById( i ), getNextYellowFieldById( i ), getNextGreenFieldById( i ), getNextBlueFieldById( i ),
                getPreviousRedFieldById( i ), getPreviousYellowFieldById( i ), getPreviousGreenFieldById( i ), getPreviousBlueFieldById( i ),
                getRedBaseRenderLevel( i ), getBlueBaseRenderLevel( i ), getYellowBaseRenderLevel( i ), getGreenBaseRenderLevel( i ) );

            fields.put( i, field );
        }
    }

    /**
     * Collects the red base fields, ids 77 to 80 from player index 0, in fill order; a new list is
     * built on each call.
     */
    private List<BoardField> redBase() {
        Integer[] baseFieldIds = getPlayerBaseIds( 0 );

        ArrayList<BoardField> base = new ArrayList<>();
        for ( int fieldId : baseFieldIds ) {
            BoardField field = fields.get( fieldId );

            if ( field != null ) {
                base.add( field );
            }
        }

        return base;
    }

    /**
     * Collects the yellow base fields, ids 85 to 88 from player index 2, in fill order; a new list
     * is built on each call.
     */
    private List<BoardField> yellowBase() {
        Integer[] baseFieldIds = getPlayerBaseIds( 2 );

        ArrayList<BoardField> base = new ArrayList<>();
        for ( int fieldId : baseFieldIds ) {
            BoardField field = fields.get( fieldId );

            if ( field != null ) {
                base.add( field );
            }
        }

        return base;
    }

    /**
     * Table of the render level passed to BoardField in the blue slot. Listed ids range from 0 to
     * 14, peaking at 14 on 11 to 13 and on 78, 79, 82 and 83. Unlisted ids fall through to 1,
     * unlike the other three tables, which default to 0: for example 36, 40, 71, 85 and 89 give 1,
     * while 37 to 39 and 86, 87, 90, 91 give 0.
     */
    private int getBlueBaseRenderLevel( int fieldId ) {
        switch ( fieldId ) {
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
        }

        return 1;
    }

    /**
     * Table of the render level passed in the green slot; unlisted ids give 0, for example 11 to
     * 13 and 78, 79, 82, 83, while 10, 14 and 59 give 1 and 37 to 39 give the peak of 14.
     */
    private int getGreenBaseRenderLevel( int fieldId ) {
        switch ( fieldId ) {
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
        }

        return 0;
    }

    /**
     * Next field for a blue token: by default id + 1, 38 turns into the blue lane at 71, 51 jumps
     * to 58 and 58 wraps to 1, and all four blue base fields lead to 40. The home fields 57, 64,
     * 70 and 76 and the other colours' bases return -1. For example, a token at 37 advances 38,
     * 71, 72, and 75 then leads to 76, which returns -1.
     */
    private int getNextBlueFieldById( int fieldId ) {
        switch ( fieldId ) {
            case 38:
                return 71;

            case 51:
                return 58;

            case 57:
            case 64:
            case 70:
                return -1;

            case 58:
                return 1;

            case 76:
            case 77:
            case 78:
            case 79:
            case 80:
            case 81:
            case 82:
            case 83:
            case 84:
            case 85:
            case 86:
            case 87:
            case 88:
                return -1;

            case 89:
            case 90:
            case 91:
            case 92:
                return 40;
        }

        return fieldId + 1;
    }

    /**
     * Next field for a green token: by default id + 1, 12 turns into the green lane at 59, 51
     * jumps to 58, 58 wraps to 1, and the green bases 81 to 84 lead to 14. Home fields and the
     * other colours' bases return -1. For example, 11 advances 12, 59, 60 and the lane ends at 64.
     */
    private int getNextGreenFieldById( int fieldId ) {
        switch ( fieldId ) {
            case 12:
                return 59;

            case 51:
                return 58;

            case 57:
            case 64:
            case 70:
                return -1;

            case 58:
                return 1;

            case 76:
            case 77:
            case 78:
            case 79:
            case 80:
            case 85:
            case 86:
            case 87:
            case 88:
            case 89:
            case 90:
            case 91:
            case 92:
                return -1;

            case 81:
            case 82:
            case 83:
            case 84:
                return 14;
        }

        return fieldId + 1;
    }

    /**
     * Next field for a red token: 51 leads straight on to 52 rather than 58, so red goes from the
     * track into 52 to 57, and the red bases 77 to 80 lead to 1. 58 still wraps to 1, and home
     * fields and the other colours' bases return -1. For example, 50 moved three fields ends on
     * 53.
     */
    private int getNextRedFieldById( int fieldId ) {
        switch ( fieldId ) {
            case 51:
                return 52;

            case 57:
            case 64:
            case 70:
                return -1;

            case 58:
                return 1;

            case 76:
            case 81:
            case 82:
            case 83:
            case 84:
            case 85:
            case 86:
            case 87:
            case 88:
            case 89:
            case 90:
            case 91:
            case 92:
                return -1;

            case 77:
            case 78:
            case 79:
            case 80:
                return 1;
        }

        return fieldId + 1;
    }

    /**
     * Next field for a yellow token: by default id + 1, 25 turns into the yellow lane at 65, 51
     * jumps to 58, 58 wraps to 1, and the yellow bases 85 to 88 lead to 27. Home fields and the
     * other colours' bases return -1. For example, 24 advances 25, 65, 66 and the lane ends at 70.
     */
    private int getNextYellowFieldById( int fieldId ) {
        switch ( fieldId ) {
            case 25:
                return 65;

            case 51:
                return 58;

            case 57:
            case 64:
            case 70:
                return -1;

            case 58:
                return 1;

            case 76:
            case 77:
            case 78:
            case 79:
            case 80:
            case 81:
            case 82:
            case 83:
            case 84:
            case 89:
            case 90:
            case 91:
            case 92:
                return -1;

            case 85:
            case 86:
            case 87:
            case 88:
                return 27;
        }

        return fieldId + 1;
    }

    /**
     * Previous field for a blue token: by default id - 1, 1 goes back to 58 and 58 to 51,
     * reversing the forward 51, 58, 1 jump. 40, the id blue bases lead to, returns -10, while home
     * fields and every base return -1.
     */
    private int getPreviousBlueFieldById( int fieldId ) {
        switch ( fieldId ) {
            case 1:
                return 58;

            case 40:
                return -10;

            case 57:
            case 64:
            case 70:
                return -1;

            case 58:
                return 51;

            case 76:
            case 77:
            case 78:
            case 79:
            case 80:
            case 81:
            case 82:
            case 83:
            case 84:
            case 85:
            case 86:
            case 87:
            case 88:
            case 89:
            case 90:
            case 91:
            case 92:
                return -1;
        }

        return fieldId - 1;
    }

    /**
     * Previous field for a green token: by default id - 1, with 1 back to 58 and 58 back to 51.
     * 14, the id green bases lead to, returns -10, while home fields and every base return -1.
     */
    private int getPreviousGreenFieldById( int fieldId ) {
        switch ( fieldId ) {
            case 1:
                return 58;

            case 14:
                return -10;

            case 57:
            case 64:
            case 70:
                return -1;

            case 58:
                return 51;

            case 76:
            case 77:
            case 78:
            case 79:
            case 80:
            case 81:
            case 82:
            case 83:
            case 84:
            case 85:
            case 86:
            case 87:
            case 88:
            case 89:
            case 90:
            case 91:
            case 92:
                return -1;
        }

        return fieldId - 1;
    }

    /**
     * Previous field for a red token: 1, the id red bases lead to, returns -10 and 58 goes back to
     * 51. 64, 70, 76 and every base return -1; unlike the other three tables, 57 is not in that
     * list and yields 56 by the default id - 1.
     */
    private int getPreviousRedFieldById( int fieldId ) {
        switch ( fieldId ) {
            case 1:
                return -10;

            case 58:
                return 51;

            case 64:
            case 70:
            case 76:
            case 77:
            case 78:
            case 79:
            case 80:
            case 81:
            case 82:
            case 83:
            case 84:
            case 85:
            case 86:
            case 87:
            case 88:
            case 89:
            case 90:
            case 91:
            case 92:
                return -1;
        }

        return fieldId - 1;
    }

    /**
     * Previous field for a yellow token: by default id - 1, with 1 back to 58 and 58 back to 51.
     * 27, the id yellow bases lead to, returns -10, while home fields and every base return -1.
     */
    private int getPreviousYellowFieldById( int fieldId ) {
        switch ( fieldId ) {
            case 1:
                return 58;

            case 27:
                return -10;

            case 57:
            case 64:
            case 70:
                return -1;

            case 58:
                return 51;

            case 76:
            case 77:
            case 78:
            case 79:
            case 80:
            case 81:
            case 82:
            case 83:
            case 84:
            case 85:
            case 86:
            case 87:
            case 88:
            case 89:
            case 90:
            case 91:
            case 92:
                return -1;
        }

        return fieldId - 1;
    }

    /**
     * Table of the render level passed in the red slot; unlisted ids give 0, for example 50, 51,
     * 58, 79, 80, 91 and 92. Values run from 1 at field 1 up to 14 on 24 to 26, and 49, 52, 77,
     * 78, 89 and 90 give 1.
     */
    private int getRedBaseRenderLevel( int fieldId ) {
        switch ( fieldId ) {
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
        }

        return 0;
    }

    /**
     * Table of the render level passed in the yellow slot; unlisted ids give 0, for example 24 to
     * 26 and 83, 84, 87, 88. 23, 27, 65 and 81, 82, 85, 86 give 1, while 50, 51, 58, 79, 80, 91
     * and 92 give 14.
     */
    private int getYellowBaseRenderLevel( int fieldId ) {
        switch ( fieldId ) {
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
        }

        return 0;
    }
}
