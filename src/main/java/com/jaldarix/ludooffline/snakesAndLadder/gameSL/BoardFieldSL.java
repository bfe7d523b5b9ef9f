/*
 * Models one square of a snakes-and-ladder board. It holds a fixed type, per-color next and
 * previous square ids, per-rotation render levels, ladder and snake target ids, and the list of
 * tokens standing on the square. contains, hasToken and remove identify a token by its id plus its
 * color, not by equals. getNoHomeNextFieldId and getAttackingPreviousFieldId look up the next or
 * previous id for the given color and for the three colors after it, then return the value the
 * vote loop favours. The token list is the only state that changes after construction.
 */
package com.jaldarix.ludooffline.snakesAndLadder.gameSL;

import com.jaldarix.ludooffline.game.Player;
import com.jaldarix.ludooffline.game.Player.PlayerColor;
import com.jaldarix.ludooffline.game.Token;

import java.util.ArrayList;
import java.util.List;

public class BoardFieldSL {

    private final int id;
    private final BoardFieldType boardFieldType;
    /**
     * The list itself is final but its contents change; addToken does not check for duplicates, so
     * the same id and color can be added twice.
     */
    private final List<Token> tokens;
    private final int blueBaseRenderLevel;
    private final int greenBaseRenderLevel;
    private final int redBaseRenderLevel;
    private final int yellowBaseRenderLevel;
    private final int nextBlueFieldId;
    private final int nextRedFieldId;
    private final int nextYellowFieldId;
    private final int nextGreenFieldId;
    private final int previousRedFieldId;
    private final int previousYellowFieldId;
    private final int previousGreenFieldId;
    private final int previousBlueFieldId;
    private final int nextLadderUpFieldId;
    private final int prevSnakeBittenFieldId;

    /**
     * Next ids come in the order red, yellow, green, blue, and previous ids follow the same order.
     * Render levels instead come as red, blue, yellow, green, so swapping arguments silently pairs
     * colors with the wrong values.
     */
    public BoardFieldSL(int id, BoardFieldType boardFieldType, int nextRedFieldId, int nextYellowFieldId, int nextGreenFieldId, int nextBlueFieldId, int previousRedFieldId, int previousYellowFieldId, int previousGreenFieldId, int previousBlueFieldId, int redBaseRenderLevel, int blueBaseRenderLevel, int yellowBaseRenderLevel, int greenBaseRenderLevel, int nextLadderUpFieldId, int prevSnakeBittenFieldId) {
        this.id = id;
        this.boardFieldType = boardFieldType;
        tokens = new ArrayList<>();
        this.nextRedFieldId = nextRedFieldId;
        this.nextYellowFieldId = nextYellowFieldId;
        this.nextGreenFieldId = nextGreenFieldId;
        this.nextBlueFieldId = nextBlueFieldId;
        this.previousRedFieldId = previousRedFieldId;
        this.previousYellowFieldId = previousYellowFieldId;
        this.previousGreenFieldId = previousGreenFieldId;
        this.previousBlueFieldId = previousBlueFieldId;
        this.redBaseRenderLevel = redBaseRenderLevel;
        this.blueBaseRenderLevel = blueBaseRenderLevel;
        this.yellowBaseRenderLevel = yellowBaseRenderLevel;
        this.greenBaseRenderLevel = greenBaseRenderLevel;
        this.nextLadderUpFieldId = nextLadderUpFieldId;
        this.prevSnakeBittenFieldId = prevSnakeBittenFieldId;
    }

    public void addToken(Token token) {
        tokens.add(token);
    }

    public boolean contains(Token token) {
        // Stops at the first token with the same id and color; hasToken gives the same answer but
        // scans the whole list.
        for (Token _token : tokens) {
            if (token.getId() == _token.getId()) {
                if (token.getColor().equals(_token.getColor())) {
                    return true;
                }
            }
        }
        return false;
    }

    public BoardFieldType getBoardFieldType() {
        return boardFieldType;
    }

    /**
     * Returns the first token of any other color in list order, or null when the square is empty
     * or holds only this color.
     */
    public Token getEnemyToken(PlayerColor playerColor) {
        for (Token token : tokens) {
            if (!token.getColor().equals(playerColor)) {
                return token;
            }
        }
        return null;
    }

    public int getId() {
        return id;
    }

    public int getNextFieldId(PlayerColor playerColor) {
        // Any color other than RED, GREEN or YELLOW falls through to the blue id; a null color
        // throws NullPointerException in the switch.
        switch (playerColor) {
            case RED:
                return nextRedFieldId;
            case GREEN:
                return nextGreenFieldId;
            case YELLOW:
                return nextYellowFieldId;
            default:
                return nextBlueFieldId;
        }
    }

    public int getNextLadderUpFieldId() {
        return nextLadderUpFieldId;
    }

    public int getNoHomeNextFieldId(PlayerColor playerColor) {
        int nextFieldId = getNextFieldId(playerColor);

        // The following colors come from advancing the ordinal with wraparound and mapping it
        // through getColorFromOrdinal, so four ids are gathered in turn.
        PlayerColor playerColor2 = getColorFromOrdinal(getNextColorOrdinal(playerColor.ordinal()));
        int nextFieldId2 = getNextFieldId(playerColor2);

        PlayerColor playerColor3 = getColorFromOrdinal(getNextColorOrdinal(playerColor2.ordinal()));
        int nextFieldId3 = getNextFieldId(playerColor3);

        PlayerColor playerColor4 = getColorFromOrdinal(getNextColorOrdinal(playerColor3.ordinal()));
        int nextFieldId4 = getNextFieldId(playerColor4);

        int[] array = new int[]{nextFieldId, nextFieldId2, nextFieldId3, nextFieldId4};

        // array[0] wins unless some array[i], for i from 0 to 2, matches more than one of
        // array[1..3]; for i of 1 or more, the count includes array[i] itself. With {5, 9, 9, 9},
        // i=0 counts 0 and i=1 counts 3, so the result is 9. With {1, 2, 3, 3}, i=2 counts 2, so
        // the result is 3. When all four ids differ, no count exceeds 1, so the given color's own
        // id is returned.
        int frequentDigit = array[0];
        int tempCount = 1;

        for (int i = 0; i < 3; i++) {
            int count = 0;
            for (int j = 1; j < 4; j++) {
                if (array[i] == array[j]) {
                    count++;
                }
            }
            if (count > tempCount) {
                tempCount = count;
                frequentDigit = array[i];
            }
        }
        return frequentDigit;
    }

    public List<Token> getPlayerTokens(Player player) {
        List<Token> playerTokens = new ArrayList<>();

        for (Token token : tokens) {
            // Matches by color only and returns a new list, so changing that list leaves this
            // square's tokens untouched.
            if (token.getColor().equals(player.getPlayerColor())) {
                playerTokens.add(token);
            }
        }
        return playerTokens;
    }

    public int getPrevSnakeBittenFieldId() {
        return prevSnakeBittenFieldId;
    }

    public int getPreviousFieldId(PlayerColor playerColor) {
        switch (playerColor) {
            case RED:
                return previousRedFieldId;
            case GREEN:
                return previousGreenFieldId;
            case YELLOW:
                return previousYellowFieldId;
            default:
                return previousBlueFieldId;
        }
    }

    public int getRenderLevel(int rotation) {
        // Only the exact values 270, 180 and 90 select green, yellow and blue; every other value,
        // including 0, 360 and negatives, gives the red level.
        switch (rotation) {
            case 270:
                return greenBaseRenderLevel;
            case 180:
                return yellowBaseRenderLevel;
            case 90:
                return blueBaseRenderLevel;
            default:
                return redBaseRenderLevel;
        }
    }

    public Token getToken(int index) {
        // Throws IndexOutOfBoundsException for an index outside 0 to tokenSize() minus 1.
        return tokens.get(index);
    }

    public boolean hasEnemyTokens(PlayerColor playerColor) {
        for (Token _token : tokens) {
            if (!_token.getColor().equals(playerColor)) {
                return true;
            }
        }
        return false;
    }

    public boolean hasToken(Token token) {
        boolean found = false;
        for (Token _token : tokens) {
            if (_token.getId() == token.getId()) {
                if (_token.getColor().equals(token.getColor())) {
                    found = true;
                }
            }
        }
        return found;
    }

    public boolean isEmpty() {
        return tokens.isEmpty();
    }

    public Token remove(Token token) {
        int tokenIndex = -1;
        boolean found = false;
        for (Token _token : tokens) {
            // The counter is incremented before the match test, so after the break it holds the
            // matching token's position; a match in the third slot leaves it at 2.
            tokenIndex++;
            if (token.getId() == _token.getId()) {
                if (token.getColor().equals(_token.getColor())) {
                    found = true;
                    break;
                }
            }
        }
        if (found) {
            // Only the first match is removed, and a duplicate stays until remove is called again;
            // null means nothing matched.
            return tokens.remove(tokenIndex);
        }
        return null;
    }

    public void removePlayerTokens(PlayerColor playerColor) {
        List<Token> removingTokens = new ArrayList<>();

        // Matching tokens are collected first and removed afterwards, because removing from the
        // list inside the for-each would throw ConcurrentModificationException.
        for (Token token : tokens) {
            if (token.getColor().equals(playerColor)) {
                removingTokens.add(token);
            }
        }
        tokens.removeAll(removingTokens);
    }

    public int tokenSize() {
        return tokens.size();
    }

    public boolean tokensMakesJoint() {
        // Any two or more tokens count, including two tokens of the same color.
        return tokens.size() > 1;
    }


    private int getNextColorOrdinal(int index) {
        // An index of 3 or more gives 0; any other index gives index plus one.
        int i = index + 1;
        if (i > 3) {
            return 0;
        }
        return i;
    }

    private PlayerColor getColorFromOrdinal(int ordinal) {
        // Ordinals outside 1 to 3, including negatives, map to RED.
        switch (ordinal) {
            case 1:
                return PlayerColor.GREEN;
            case 2:
                return PlayerColor.YELLOW;
            case 3:
                return PlayerColor.BLUE;
            default:
                return PlayerColor.RED;
        }
    }

    public int getAttackingPreviousFieldId(PlayerColor playerColor) {
        int previousFieldId = getPreviousFieldId(playerColor);

        PlayerColor playerColor2 = getColorFromOrdinal(getNextColorOrdinal(playerColor.ordinal()));
        int previousFieldId2 = getPreviousFieldId(playerColor2);

        PlayerColor playerColor3 = getColorFromOrdinal(getNextColorOrdinal(playerColor2.ordinal()));
        int previousFieldId3 = getPreviousFieldId(playerColor3);

        PlayerColor playerColor4 = getColorFromOrdinal(getNextColorOrdinal(playerColor3.ordinal()));
        int previousFieldId4 = getPreviousFieldId(playerColor4);

        int[] array = new int[]{previousFieldId, previousFieldId2, previousFieldId3, previousFieldId4};

        // This is the same vote as in getNoHomeNextFieldId, applied to previous ids, so the given
        // color's own id wins when all four differ.
        int frequentDigit = array[0];
        int tempCount = 1;

        for (int i = 0; i < 3; i++) {
            int count = 0;
            for (int j = 1; j < 4; j++) {
                if (array[i] == array[j]) {
                    count++;
                }
            }
            if (count > tempCount) {
                tempCount = count;
                frequentDigit = array[i];
            }
        }
        return frequentDigit;
    }

    public enum BoardFieldType {
        BASE, HOME, SAFE_ZONE, NORMAL, SNAKE_BITE, LADDER_UP
    }
}
