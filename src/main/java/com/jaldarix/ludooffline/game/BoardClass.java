/*
 * Concrete board whose overrides each return a fixed value: null for every field lookup, an empty
 * token array for any roll, false, zero, and no action when removing a color.
 */
package com.jaldarix.ludooffline.game;

public class BoardClass extends BoardBaseClass {
    @Override // com.jaldarix.ludooffline.game.BoardBaseClass
    public BoardField getFieldWithId(int id) {
        return null;
    }

    @Override // com.jaldarix.ludooffline.game.BoardBaseClass
    public Token[] canTokenMove(Player p, int rolledValue) {
        return new Token[0];
    }

    @Override // com.jaldarix.ludooffline.game.BoardBaseClass
    public boolean addTokenToBaseField(Token token) {
        return false;
    }

    @Override // com.jaldarix.ludooffline.game.BoardBaseClass
    public BoardField getFieldWithToken(Token token) {
        return null;
    }

    @Override // com.jaldarix.ludooffline.game.BoardBaseClass
    public BoardField getBaseFieldWithToken(Token token) {
        return null;
    }

    @Override // com.jaldarix.ludooffline.game.BoardBaseClass
    public int getTokenBaseFieldId(Token token) {
        return 0;
    }

    @Override // com.jaldarix.ludooffline.game.BoardBaseClass
    public void removePlayerTokenFromBoard(Player.PlayerColor color) {
    }
}
