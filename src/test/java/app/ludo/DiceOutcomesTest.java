/*
 * Unit checks on DiceOutcomes. The first test counts each face in the weighted roll tables that a
 * new instance builds and compares the counts with the static weight maps. The second test draws
 * from pickFixedValue for each of the four power-up choices and checks which faces turn up.
 */
package app.ludo;

import org.junit.Test;

import static org.junit.Assert.*;

/** The dice tables the rolls are drawn from, and the power-up dice faces. */
public class DiceOutcomesTest {

    /**
     * A linear scan that counts how many entries of the table equal the face. It returns 0 for an
     * empty table.
     */
    static int count(int[] table, int face) {
        int n = 0;
        for (int value : table) {
            if (value == face) n++;
        }
        return n;
    }

    @Test
    public void eachTableHoldsEveryFaceAsOftenAsItsWeight() {
        DiceOutcomes dice = new DiceOutcomes();
        for (int face = 1; face <= 6; face++) {
            // The initial-turn and normal tables repeat each face 20 times per unit of weight. A
            // total length of 160 means the initial-turn weights sum to 8. The bonus table holds
            // each weight as a plain count, 600 in total, and the stuck table holds every face
            // exactly 20 times.
            assertEquals(DiceOutcomes.initialTurnWeights.get(face) * 20, count(dice.initialTurnTable, face));
            assertEquals(DiceOutcomes.normalWeights.get(face) * 20, count(dice.normalTable, face));
            assertEquals((int) DiceOutcomes.bonusWeights.get(face), count(dice.bonusTable, face));
            assertEquals(20, count(dice.stuckTable, face));
        }
        assertEquals(160, dice.initialTurnTable.length);
        assertEquals(600, dice.bonusTable.length);
    }

    @Test
    public void powerUpDiceGiveOnlyTheirFaces() {
        DiceOutcomes dice = DiceOutcomes.getInstance();
        int[][] faces = {{1, 3, 5}, {2, 4, 6}, {1, 2, 3}, {4, 5, 6}};
        for (int choice = 1; choice <= 4; choice++) {
            boolean[] seen = new boolean[7];
            // With 300 draws, each allowed face is expected to show up, and any face outside the
            // choice's set would mark seen and fail the comparison.
            for (int i = 0; i < 300; i++) {
                seen[dice.pickFixedValue(choice)] = true;
            }
            for (int face = 1; face <= 6; face++) {
                boolean expected = face == faces[choice - 1][0] || face == faces[choice - 1][1] || face == faces[choice - 1][2];
                assertEquals("choice " + choice + " face " + face, expected, seen[face]);
            }
        }
        // A choice outside 1 to 4 gives -1 instead of a face.
        assertEquals(-1, dice.pickFixedValue(5));
    }
}
