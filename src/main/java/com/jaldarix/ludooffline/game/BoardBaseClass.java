/*
 * Declares the board operations the game relies on: base-field placement and lookup, field lookup
 * by id or token, movable tokens for a roll, and removing a color's tokens.
 */
package com.jaldarix.ludooffline.game;

public abstract class BoardBaseClass {
    public abstract boolean addTokenToBaseField(Token token);

    public abstract Token[] canTokenMove(Player player, int diceValue);

    public abstract BoardField getBaseFieldWithToken(Token token);

    public abstract BoardField getFieldWithId(int id);

    public abstract BoardField getFieldWithToken(Token token);

    public abstract int getTokenBaseFieldId(Token token);

    public abstract void removePlayerTokenFromBoard(Player.PlayerColor color);
}
