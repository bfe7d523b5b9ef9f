/*
 * Models one board cell: its kind, per-color links to the next and previous cell ids, per-color
 * render levels, and the tokens standing on it. The four-, five- and six-color constructors fill
 * the color slots they do not take with -1. Token queries match on id plus color, so two token
 * objects with the same pair count as one token. The two voting methods walk the colors in cycle
 * order, with PrefsManager's game type deciding where that cycle wraps, and return the id the
 * following colors agree on.
 */
package com.jaldarix.ludooffline.game;

import app.ludo.PrefsManager;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class BoardField {
    /**
     * Gson reads and writes these fields under the short SerializedName keys; changing a key
     * changes the JSON names used.
     */
    @SerializedName("bBr")
    private final int blueBaseRenderLevel;
    /**
     * Only stored and returned by getBoardFieldType; nothing in this class branches on it.
     */
    private final BoardFieldType boardFieldType;
    @SerializedName("gBr")
    private final int greenBaseRenderLevel;
    private final int id;
    @SerializedName("nB")
    private final int nextBlueFieldId;
    @SerializedName("nG")
    private final int nextGreenFieldId;
    @SerializedName("nO")
    private final int nextOrangeFieldId;
    @SerializedName("nP")
    private final int nextPurpleFieldId;
    @SerializedName("nR")
    private final int nextRedFieldId;
    @SerializedName("nY")
    private final int nextYellowFieldId;
    @SerializedName("oBr")
    private final int orangeBaseRenderLevel;
    @SerializedName("pB")
    private final int previousBlueFieldId;
    @SerializedName("pG")
    private final int previousGreenFieldId;
    @SerializedName("pO")
    private final int previousOrangeFieldId;
    @SerializedName("pP")
    private final int previousPurpleFieldId;
    @SerializedName("pR")
    private final int previousRedFieldId;
    @SerializedName("pY")
    private final int previousYellowFieldId;
    @SerializedName("pBr")
    private final int purpleBaseRenderLevel;
    @SerializedName("rBr")
    private final int redBaseRenderLevel;
    /**
     * Tokens on this cell in insertion order; the list starts empty in every constructor and
     * addToken does not reject duplicates.
     */
    private final List<Token> tokens;
    @SerializedName("yBr")
    private final int yellowBaseRenderLevel;

    public enum BoardFieldType {
        BASE,
        HOME,
        SAFE_ZONE,
        NORMAL
    }

    /**
     * Four-color layout: the orange and purple links and render levels become -1. Argument order
     * differs by group: links run red, yellow, green, blue, while render levels run red, blue,
     * yellow, green.
     */
    public BoardField(int id, BoardFieldType boardFieldType, int nextRedFieldId, int nextYellowFieldId, int nextGreenFieldId, int nextBlueFieldId, int previousRedFieldId, int previousYellowFieldId, int previousGreenFieldId, int previousBlueFieldId, int redBaseRenderLevel, int blueBaseRenderLevel, int yellowBaseRenderLevel, int greenBaseRenderLevel) {
        this.id = id;
        this.boardFieldType = boardFieldType;
        this.nextBlueFieldId = nextBlueFieldId;
        this.nextGreenFieldId = nextGreenFieldId;
        this.nextYellowFieldId = nextYellowFieldId;
        this.nextRedFieldId = nextRedFieldId;
        this.previousBlueFieldId = previousBlueFieldId;
        this.previousGreenFieldId = previousGreenFieldId;
        this.previousYellowFieldId = previousYellowFieldId;
        this.previousRedFieldId = previousRedFieldId;
        this.blueBaseRenderLevel = blueBaseRenderLevel;
        this.greenBaseRenderLevel = greenBaseRenderLevel;
        this.yellowBaseRenderLevel = yellowBaseRenderLevel;
        this.redBaseRenderLevel = redBaseRenderLevel;
        // These -1 slots are what getNextFieldId and getPreviousFieldId hand back for orange and
        // purple on a four-color cell.
        this.nextOrangeFieldId = -1;
        this.previousOrangeFieldId = -1;
        this.orangeBaseRenderLevel = -1;
        this.purpleBaseRenderLevel = -1;
        this.nextPurpleFieldId = -1;
        this.previousPurpleFieldId = -1;
        this.tokens = new ArrayList();
    }

    /**
     * Five-color layout: only the purple slots become -1, and each orange value comes right after
     * blue in its group of arguments.
     */
    public BoardField(int id, BoardFieldType boardFieldType, int nextRedFieldId, int nextYellowFieldId, int nextGreenFieldId, int nextBlueFieldId, int nextOrangeFieldId, int previousRedFieldId, int previousYellowFieldId, int previousGreenFieldId, int previousBlueFieldId, int previousOrangeFieldId, int redBaseRenderLevel, int blueBaseRenderLevel, int yellowBaseRenderLevel, int greenBaseRenderLevel, int orangeBaseRenderLevel) {
        this.id = id;
        this.boardFieldType = boardFieldType;
        this.nextBlueFieldId = nextBlueFieldId;
        this.nextGreenFieldId = nextGreenFieldId;
        this.nextYellowFieldId = nextYellowFieldId;
        this.nextRedFieldId = nextRedFieldId;
        this.previousBlueFieldId = previousBlueFieldId;
        this.previousGreenFieldId = previousGreenFieldId;
        this.previousYellowFieldId = previousYellowFieldId;
        this.previousRedFieldId = previousRedFieldId;
        this.blueBaseRenderLevel = blueBaseRenderLevel;
        this.greenBaseRenderLevel = greenBaseRenderLevel;
        this.yellowBaseRenderLevel = yellowBaseRenderLevel;
        this.redBaseRenderLevel = redBaseRenderLevel;
        this.nextOrangeFieldId = nextOrangeFieldId;
        this.previousOrangeFieldId = previousOrangeFieldId;
        this.orangeBaseRenderLevel = orangeBaseRenderLevel;
        this.purpleBaseRenderLevel = -1;
        this.nextPurpleFieldId = -1;
        this.previousPurpleFieldId = -1;
        this.tokens = new ArrayList();
    }

    /**
     * Six-color layout in which the caller supplies every color slot, in the same grouping as the
     * other constructors.
     */
    public BoardField(int id, BoardFieldType boardFieldType, int nextRedFieldId, int nextYellowFieldId, int nextGreenFieldId, int nextBlueFieldId, int nextOrangeFieldId, int nextPurpleFieldId, int previousRedFieldId, int previousYellowFieldId, int previousGreenFieldId, int previousBlueFieldId, int previousOrangeFieldId, int previousPurpleFieldId, int redBaseRenderLevel, int blueBaseRenderLevel, int yellowBaseRenderLevel, int greenBaseRenderLevel, int orangeBaseRenderLevel, int purpleBaseRenderLevel) {
        this.id = id;
        this.boardFieldType = boardFieldType;
        this.nextBlueFieldId = nextBlueFieldId;
        this.nextGreenFieldId = nextGreenFieldId;
        this.nextYellowFieldId = nextYellowFieldId;
        this.nextRedFieldId = nextRedFieldId;
        this.previousBlueFieldId = previousBlueFieldId;
        this.previousGreenFieldId = previousGreenFieldId;
        this.previousYellowFieldId = previousYellowFieldId;
        this.previousRedFieldId = previousRedFieldId;
        this.blueBaseRenderLevel = blueBaseRenderLevel;
        this.greenBaseRenderLevel = greenBaseRenderLevel;
        this.yellowBaseRenderLevel = yellowBaseRenderLevel;
        this.redBaseRenderLevel = redBaseRenderLevel;
        this.nextOrangeFieldId = nextOrangeFieldId;
        this.previousOrangeFieldId = previousOrangeFieldId;
        this.orangeBaseRenderLevel = orangeBaseRenderLevel;
        this.purpleBaseRenderLevel = purpleBaseRenderLevel;
        this.nextPurpleFieldId = nextPurpleFieldId;
        this.previousPurpleFieldId = previousPurpleFieldId;
        this.tokens = new ArrayList();
    }

    // Picks the previous field id that most of the four following colors agree on
    public int getAttackingPreviousFieldId(Player.PlayerColor color) {
        int previousFieldId = getPreviousFieldId(color);
        // Each step goes through getNextColorOrdinal and getColorFromOrdinal, so which three
        // colors follow depends on the current game type.
        Player.PlayerColor nextColor = getColorFromOrdinal(getNextColorOrdinal(color.ordinal()));
        int nextColorPreviousFieldId = getPreviousFieldId(nextColor);
        Player.PlayerColor secondNextColor = getColorFromOrdinal(getNextColorOrdinal(nextColor.ordinal()));
        int[] previousPlayerFieldIds = {previousFieldId, nextColorPreviousFieldId, getPreviousFieldId(secondNextColor), getPreviousFieldId(getColorFromOrdinal(getNextColorOrdinal(secondNextColor.ordinal())))};
        // The result starts as this color's own id and the count to beat starts at 1, so another
        // id must match at least twice to replace it.
        Integer index = previousPlayerFieldIds[0];
        int duplicateCount = 1;
        // i stops before the last entry and j always scans entries 1..3, so for i >= 1 an entry
        // also matches itself. For {12, 30, 30, 7}: i=0 counts 0, i=1 counts 2 and beats 1, giving
        // 30. For {12, 12, 30, 7} no count exceeds 1, so 12 is kept. Net rule: an id appearing
        // twice among entries 1..3 wins, otherwise entry 0.
        for (int i = 0; i < previousPlayerFieldIds.length - 1; i++) {
            int count = 0;
            int j = 1;
            int num = previousPlayerFieldIds.length;
            while (j < num) {
                int nextFieldId = previousPlayerFieldIds[j];
                if (previousPlayerFieldIds[i] == nextFieldId) {
                    count++;
                }
                j++;
            }
            if (count > duplicateCount) {
                duplicateCount = count;
                index = Integer.valueOf(previousPlayerFieldIds[i]);
            }
        }
        return Integer.valueOf(index.intValue()).intValue();
    }

    public BoardFieldType getBoardFieldType() {
        return this.boardFieldType;
    }

    public int getId() {
        return this.id;
    }

    /**
     * BLUE and any color not listed take the default branch and read the blue link.
     */
    public int getPreviousFieldId(Player.PlayerColor color) {
        return switch (color) {
            case RED -> this.previousRedFieldId;
            case GREEN -> this.previousGreenFieldId;
            case YELLOW -> this.previousYellowFieldId;
            case ORANGE -> this.previousOrangeFieldId;
            case PURPLE -> this.previousPurpleFieldId;
            default -> this.previousBlueFieldId;
        };
    }

    public int getNextFieldId(Player.PlayerColor color) {
        return switch (color) {
            case RED -> this.nextRedFieldId;
            case GREEN -> this.nextGreenFieldId;
            case YELLOW -> this.nextYellowFieldId;
            case ORANGE -> this.nextOrangeFieldId;
            case PURPLE -> this.nextPurpleFieldId;
            default -> this.nextBlueFieldId;
        };
    }

    // Picks the next field id that most of the four following colors agree on
    public int getNoHomeNextFieldId(Player.PlayerColor color) {
        // The same vote as getAttackingPreviousFieldId, but over next ids. For {40, 41, 41, 41}:
        // i=1 counts 3 and gives 41, and i=2 ties at 3 without replacing it.
        int nextFieldId = getNextFieldId(color);
        Player.PlayerColor nextColor = getColorFromOrdinal(getNextColorOrdinal(color.ordinal()));
        int nextColorNextFieldId = getNextFieldId(nextColor);
        Player.PlayerColor secondNextColor = getColorFromOrdinal(getNextColorOrdinal(nextColor.ordinal()));
        int[] previousPlayerFieldIds = {nextFieldId, nextColorNextFieldId, getNextFieldId(secondNextColor), getNextFieldId(getColorFromOrdinal(getNextColorOrdinal(secondNextColor.ordinal())))};
        Integer index = previousPlayerFieldIds[0];
        int duplicateCount = 1;
        for (int i = 0; i < previousPlayerFieldIds.length - 1; i++) {
            int count = 0;
            int j = 1;
            int num = previousPlayerFieldIds.length;
            while (j < num) {
                int candidateFieldId = previousPlayerFieldIds[j];
                if (previousPlayerFieldIds[i] == candidateFieldId) {
                    count++;
                }
                j++;
            }
            if (count > duplicateCount) {
                duplicateCount = count;
                index = Integer.valueOf(previousPlayerFieldIds[i]);
            }
        }
        return Integer.valueOf(index.intValue()).intValue();
    }

    /**
     * Compares id and color, not object identity; an empty cell returns false without touching the
     * argument.
     */
    public boolean contains(Token token) {
        for (Token t : this.tokens) {
            if (token.getId() == t.getId() && token.getColor().equals(t.getColor())) {
                return true;
            }
        }
        return false;
    }

    /**
     * The same id-and-color test as contains, with the operands of each comparison swapped.
     */
    public boolean hasToken(Token token) {
        for (Token t : this.tokens) {
            if (t.getId() == token.getId() && t.getColor().equals(token.getColor())) {
                return true;
            }
        }
        return false;
    }

    /**
     * True once any token has a color other than the one given; an empty cell returns false.
     */
    public boolean hasEnemyTokens(Player.PlayerColor color) {
        for (Token t : this.tokens) {
            if (!t.getColor().equals(color)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns the first token of another color in insertion order, or null if there is none; when
     * several are present only the earliest added is returned.
     */
    public Token getEnemyToken(Player.PlayerColor color) {
        for (Token t : this.tokens) {
            if (!t.getColor().equals(color)) {
                return t;
            }
        }
        return null;
    }

    /**
     * Builds a fresh list on each call, so changing the result leaves this cell's tokens
     * untouched.
     */
    public List<Token> getPlayerTokens(Player player) {
        List<Token> tokens = new ArrayList<>();
        for (Token t : this.tokens) {
            if (t.getColor().equals(player.getPlayerColor())) {
                tokens.add(t);
            }
        }
        return tokens;
    }

    public boolean isEmpty() {
        return this.tokens.isEmpty();
    }

    /**
     * Counts every token regardless of color, so one red and one green token also return true.
     */
    public boolean tokensMakesJoint() {
        return this.tokens.size() > 1;
    }

    public void addToken(Token token) {
        this.tokens.add(token);
    }

    /**
     * Finds the index of the first token with the same id and color, then removes by that index.
     * The stored object is returned, which may be a different instance from the argument; null
     * means nothing matched.
     */
    public Token remove(Token token) {
        int index = -1;
        boolean found = false;
        Iterator<Token> it = this.tokens.iterator();
        while (it.hasNext()) {
            Token t = it.next();
            index++;
            if (token.getId() == t.getId() && token.getColor().equals(t.getColor())) {
                found = true;
                break;
            }
        }
        if (found && index > -1) {
            return this.tokens.remove(index);
        }
        return null;
    }

    /**
     * Matching tokens are gathered first and removed afterwards, because removing inside the
     * for-each loop would make the iterator throw ConcurrentModificationException.
     */
    public void removePlayerTokens(Player.PlayerColor color) {
        List<Token> playerTokens = new ArrayList<>();
        for (Token t : this.tokens) {
            if (t.getColor().equals(color)) {
                playerTokens.add(t);
            }
        }
        this.tokens.removeAll(playerTokens);
    }

    public int tokenSize() {
        return this.tokens.size();
    }

    /**
     * The index must lie in 0..tokenSize()-1, otherwise ArrayList throws
     * IndexOutOfBoundsException.
     */
    public Token getToken(int index) {
        return this.tokens.get(index);
    }

    /**
     * Maps a rotation in degrees to the color whose render level applies: 60 purple, 120 blue, 180
     * orange, 240 yellow, 300 green, and anything else red, including 0 and 360. Only exact values
     * match, so 61 also gives red.
     */
    public int getRenderLevel_6P(int rotation) {
        if (rotation != 60) {
            if (rotation != 120) {
                if (rotation != 180) {
                    if (rotation != 240) {
                        if (rotation != 300) {
                            return this.redBaseRenderLevel;
                        }
                        return this.greenBaseRenderLevel;
                    }
                    return this.yellowBaseRenderLevel;
                }
                return this.orangeBaseRenderLevel;
            }
            return this.blueBaseRenderLevel;
        }
        return this.purpleBaseRenderLevel;
    }

    /**
     * Five-step table: 72 blue, 144 orange, 216 yellow, 288 green, anything else red; the purple
     * level is never read here.
     */
    public int getRenderLevel_5P(int rotation) {
        if (rotation != 72) {
            if (rotation != 144) {
                if (rotation != 216) {
                    if (rotation != 288) {
                        return this.redBaseRenderLevel;
                    }
                    return this.greenBaseRenderLevel;
                }
                return this.yellowBaseRenderLevel;
            }
            return this.orangeBaseRenderLevel;
        }
        return this.blueBaseRenderLevel;
    }

    /**
     * Four-step table: 90 blue, 180 yellow, 270 green, anything else red; the orange and purple
     * levels are not read, so the -1 slots of a four-color cell never show up here.
     */
    public int getRenderLevel(int rotation) {
        if (rotation != 90) {
            if (rotation != 180) {
                if (rotation != 270) {
                    return this.redBaseRenderLevel;
                }
                return this.greenBaseRenderLevel;
            }
            return this.yellowBaseRenderLevel;
        }
        return this.blueBaseRenderLevel;
    }

    /**
     * Fixed table: 1 green, 2 yellow, 3 blue, 4 orange, 5 purple, and every other value, including
     * 0, negatives and 6, red. It uses these numbers directly rather than the enum's declaration
     * order.
     */
    private Player.PlayerColor getColorFromOrdinal(int ordinal) {
        if (ordinal == 1) {
            return Player.PlayerColor.GREEN;
        }
        if (ordinal == 2) {
            return Player.PlayerColor.YELLOW;
        }
        if (ordinal == 3) {
            return Player.PlayerColor.BLUE;
        }
        if (ordinal == 4) {
            return Player.PlayerColor.ORANGE;
        }
        if (ordinal != 5) {
            return Player.PlayerColor.RED;
        }
        return Player.PlayerColor.PURPLE;
    }

    // Wraps back to 0 after the last color of the current game type
    private int getNextColorOrdinal(int ordinal) {
        // Game type 0 cycles 0..3, type 2 cycles 0..4 and type 3 cycles 0..5. Any other type
        // returns ordinal + 1 without wrapping: 3 becomes 4 and maps to ORANGE, while 5 becomes 6
        // and maps to RED through getColorFromOrdinal.
        int ordinal2 = ordinal + 1;
        // The game type is read from PrefsManager on each call, so the cycle length follows the
        // current setting.
        if (PrefsManager.getInstance().getGameType() == 0) {
            if (ordinal2 > 3) {
                return 0;
            }
        } else {
            if (PrefsManager.getInstance().getGameType() == 2) {
                if (ordinal2 > 4) {
                    return 0;
                }
                return ordinal2;
            }
            if (PrefsManager.getInstance().getGameType() == 3) {
                if (ordinal2 > 5) {
                    return 0;
                }
                return ordinal2;
            }
        }
        return ordinal2;
    }
}
