/*
 * Builds shuffled lookup tables of die faces from fixed weights and draws rolls from them, with
 * the table chosen by the game's turn state. The constructor fills all four tables once per
 * instance, and getInstance keeps one instance, so the shuffle stays fixed while that instance
 * lives. nextRoll reads two thresholds from the preference store on each call and then draws one
 * slot from the chosen table, while pickFixedValue draws from the small face sets kept for the
 * chosen-dice codes.
 */
package app.ludo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class DiceOutcomes {
    public static DiceOutcomes instance;
    public static final Random random = new Random();
    /**
     * Opening-turn odds: 8 weight units times 20 give 160 slots, 60 of them sixes, so a six comes
     * up 37.5% of the time and each other face 12.5%.
     */
    public static final Map<Integer, Integer> initialTurnWeights = new HashMap<Integer, Integer>() {{
        put(1,1);
        put(2,1);
        put(3,1);
        put(4,1);
        put(5,1);
        put(6,3);
    }};
    /**
     * Regular odds: 200 slots with 100 sixes, so half of all rolls are six and each other face is
     * 10%.
     */
    public static final Map<Integer, Integer> normalWeights = new HashMap<Integer, Integer>() {{
        put(1,1);
        put(2,1);
        put(3,1);
        put(4,1);
        put(5,1);
        put(6,5);
    }};
    /**
     * Bonus odds: the weights sum to 600 and are used once each, so four, five and six each have
     * 133 in 600 (about 22%), three 101 and one and two 50 each.
     */
    public static final Map<Integer, Integer> bonusWeights = new HashMap<Integer, Integer>() {{
        put(1,50);
        put(2,50);
        put(3,101);
        put(4,133);
        put(5,133);
        put(6,133);
    }};
    /**
     * Uniform odds: 120 slots, 20 per face.
     */
    public static final Map<Integer, Integer> stuckWeights = new HashMap<Integer, Integer>() {{
        put(1,1);
        put(2,1);
        put(3,1);
        put(4,1);
        put(5,1);
        put(6,1);
    }};

    public int[] initialTurnTable;
    public int[] normalTable;
    public int[] bonusTable;
    public int[] stuckTable;

    // Power-up dice faces, by the screens' choice codes: 1 odd, 2 even, 3 low, 4 high.
    public final int[] firstValues = {1, 3, 5};
    public final int[] secondValues = {2, 4, 6};
    public final int[] thirdValues = {1, 2, 3};
    public final int[] fourthValues = {4, 5, 6};

    // Each table holds every face as often as its weight says, placed in random slots.
    public DiceOutcomes() {
        // Table length is the weight sum times 20, and each face then gets its weight times 20
        // slots, so the counts add up to the length and every slot is written exactly once.
        int totalInitialTurnWeight = sumWeights(initialTurnWeights) * 20;
        List<Integer> initialTurnTableValues = new ArrayList<>();
        this.initialTurnTable = new int[totalInitialTurnWeight];
        for (int i = 0; i < totalInitialTurnWeight; i++) {
            // The list holds the slot indices still free; drawing one at random and removing it
            // per write places the faces in random order with no slot used twice.
            initialTurnTableValues.add(i);
        }
        for (Map.Entry<Integer, Integer> entry : initialTurnWeights.entrySet()) {
            for (int i = 0; i < entry.getValue() * 20; i++) {
                int idx = random.nextInt(initialTurnTableValues.size());
                initialTurnTable[initialTurnTableValues.get(idx)] = entry.getKey();
                // idx is an int, so this removes by position, not by value, which keeps the
                // free-slot list in step with the draw.
                initialTurnTableValues.remove(idx);
            }
        }

        int totalNormalWeight = sumWeights(normalWeights) * 20;
        this.normalTable = new int[totalNormalWeight];
        List<Integer> normalTableValues = new ArrayList<>();
        for (int i = 0; i < totalNormalWeight; i++) {
            normalTableValues.add(i);
        }
        for (Map.Entry<Integer, Integer> entry: normalWeights.entrySet()) {
            for (int i = 0; i < entry.getValue() * 20; i++) {
                int idx = random.nextInt(normalTableValues.size());
                normalTable[normalTableValues.get(idx)] = entry.getKey();
                normalTableValues.remove(idx);
            }
        }

        // The multiplier here is 1, so the table has exactly 600 slots, one per weight unit.
        int totalBonusWeight = sumWeights(bonusWeights) * 1;
        this.bonusTable = new int[totalBonusWeight];
        List<Integer> bonusTableValues = new ArrayList<>();
        for (int i = 0; i < totalBonusWeight; i++) {
            bonusTableValues.add(i);
        }
        for(Map.Entry<Integer, Integer> entry: bonusWeights.entrySet()) {
            for (int i = 0; i < entry.getValue() * 1; i++) {
                int idx = random.nextInt(bonusTableValues.size());
                bonusTable[bonusTableValues.get(idx)] = entry.getKey();
                bonusTableValues.remove(idx);
            }
        }

        int totalStuckWeight = sumWeights(stuckWeights) * 20;
        this.stuckTable = new int[totalStuckWeight];
        List<Integer> stuckTableValues = new ArrayList<>();
        for (int i = 0; i < totalStuckWeight; i++) {
            stuckTableValues.add(i);
        }
        for (Map.Entry<Integer, Integer> entry: stuckWeights.entrySet()) {
            for (int i = 0; i < entry.getValue() * 20; i++) {
                int idx = random.nextInt(stuckTableValues.size());
                stuckTable[stuckTableValues.get(idx)] = entry.getKey();
                stuckTableValues.remove(idx);
            }
        }
    }

    /**
     * Built on first call and reused after, so the tables are filled and shuffled only once.
     */
    public static DiceOutcomes getInstance() {
        if (instance == null) {
            instance = new DiceOutcomes();
        }
        return instance;
    }

    /**
     * Any code other than 1 to 4 returns -1, which is not a die face.
     */
    public int pickFixedValue(int turn) {
        switch(turn) {
            case 1:
                return pickRandom(firstValues);
            case 2:
                return pickRandom(secondValues);
            case 3:
                return pickRandom(thirdValues);
            case 4:
                return pickRandom(fourthValues);
        }
        return -1;
    }

    public final int pickRandom(int[] table) {
        // Each slot is equally likely, so a face's chance equals its share of the table's slots.
        return table[random.nextInt(table.length)];
    }

    public int nextRoll(int initialTurn, int lastSkipTurn, int currentTurn, int skipCount, boolean eligibleForBonus, int bonusPacket) {
        // Turns below the stored initialTurnValues count (4 when unset) use the opening table;
        // with the default, initialTurn values 0 to 3 do.
        if (initialTurn < PrefsManager.getInstance().store.getInt("initialTurnValues", 4)) {
            return pickRandom(initialTurnTable);
        }
        // The stuck branch needs a nonzero lastSkipTurn and either currentTurn below
        // stuckTurnValues (2 when unset) or a skipCount below 1; otherwise the regular table is
        // used.
        if (lastSkipTurn != 0 &&
                (currentTurn < PrefsManager.getInstance().store.getInt("stuckTurnValues", 2) || skipCount < 1)) {
            // bonusPacket acts as a per-mille chance: the draw is 1 to 1000, so 250 gives 25%, 0
            // never picks the bonus table and 1000 or more always does.
            if(eligibleForBonus && ((random.nextInt(1000) + 1) <= bonusPacket)) {
                return pickRandom(bonusTable);
            } else {
                return pickRandom(stuckTable);
            }
        }
        return pickRandom(normalTable);
    }

    /**
     * For the maps above this gives 8, 10, 600 and 6; an empty map gives 0.
     */
    public final int sumWeights(Map<Integer, Integer> dist) {
        int totalWeight = 0;
        for (Map.Entry<Integer, Integer> entry : dist.entrySet()) {
            totalWeight += entry.getValue();
        }
        return totalWeight;
    }
}
