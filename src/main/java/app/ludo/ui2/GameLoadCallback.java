package app.ludo.ui2;

/** Load callback - stores the loaded result on the game screen while it is attached */
public class GameLoadCallback implements b2.o {
    public final GameFragment screen;
    
    public GameLoadCallback(GameFragment screen) {
        this.screen = screen;
    }
    
    @Override
    public void a(Object composition) {
        b2.g_2 loaded = (b2.g_2) composition;
        // A null result or a null j() keeps the previous diceComposition unchanged.
        if (screen.j() == null || loaded == null) return;
        screen.diceComposition = loaded;
        }

}
