/*
 * Plays the game through Host's headless emulator, driving keys and frames by hand, and checks map
 * loading, tile rules, lift motion, level routes, damage and the boss ending. All tests share one
 * booted view and GameScene. The play tests reset their level through Host.startLevel, while the
 * map tests load maps into the shared stage directly.
 */
import static org.junit.Assert.*;

import org.junit.BeforeClass;
import org.junit.Test;

public class LevelTest {
    static GameView view;

    @BeforeClass
    public static void boot() throws Exception {
        view = Host.start();
    }

    static Player player() {
        return view.world.player;
    }

    // holds a direction until the player passes x or a dialog opens
    static void walk(int key, int x) {
        Player p = player();
        for (int i = 0; (key == GameView.KEY_RIGHT ? p.posX < x : p.posX > x)
                && GameView.currentState == GameView.STATE_PLAYING; i++) {
            // Caps each walk at 600 frames, so a wall or pit fails with the player's position
            // instead of looping forever.
            assertTrue("stuck at " + p.posX + "," + p.posY, i < 600);
            // Re-sends the key whenever the player is back in state 9, the state the tests wait
            // for between moves, so walking restarts after a move ends.
            if (p.state == 9) {
                view.keyPressed(key);
            }
            Host.frames(1);
        }
        view.keyReleased(key);
        Host.frames(1);
    }

    /**
     * Makes one whole jump: it waits for state 9, taps up, then allows 40 frames to land back in
     * state 9.
     */
    static void jump() {
        Host.untilPlayer(9, 30);
        Host.press(GameView.KEY_UP);
        Host.untilPlayer(9, 40);
    }

    /**
     * Presses fire up to 40 times until the dialog state ends, so a dialog of any page count
     * closes.
     */
    static void closeDialog() {
        assertEquals(GameView.STATE_DIALOG, GameView.currentState);
        for (int i = 0; GameView.currentState == GameView.STATE_DIALOG; i++) {
            assertTrue(i < 40);
            Host.press(GameView.KEY_FIRE);
        }
    }

    /**
     * Waits up to 300 frames until the lift's y (index 1) equals y exactly, so y must be a value
     * the lift passes through.
     */
    static void liftAt(short[] lift, int y) {
        for (int i = 0; lift[1] != y; i++) {
            assertTrue(i < 300);
            Host.frames(1);
        }
    }

    @Test
    public void everyMapLoadsWithFloorUnderItsStart() {
        // Gives the minimum width and height in tiles for maps 0 to 5; a larger map still passes.
        int[][] sizes = { { 80, 41 }, { 80, 46 }, { 19, 14 }, { 80, 31 }, { 83, 28 }, { 18, 17 } };
        Stage stage = view.world.stage;
        for (int i = 0; i < 6; i++) {
            stage.loadMap(i);
            player().loadLevel(i);
            assertTrue(stage.mapSize[0] >= sizes[i][0] && stage.mapSize[1] >= sizes[i][1]);
            assertEquals(24, Stage.tileWidth);
            // canStep must refuse the point four pixels right of and below the start, that is,
            // floor under the start. x is clamped at 0 for a start left of the map.
            assertFalse("map" + i, stage.canStep(Math.max(0, player().posX) + 4, player().posY + 4));
        }
    }

    @Test
    public void tileRulesReadTheTileProperties() {
        Stage stage = view.world.stage;
        stage.loadMap(0);
        // Map 0's pixel (240, 816) refuses all three moves.
        assertFalse(stage.canStep(240, 816) || stage.canFly(240, 816) || stage.canMoveTo(240, 816));
        assertFalse(stage.canStep(312, 768)); // a jump-through ledge carries
        assertTrue(stage.canFly(312, 768) && stage.canMoveTo(312, 768));
        assertTrue(stage.canStep(120, 480) && stage.canFly(120, 480) && stage.canMoveTo(120, 480));
        assertFalse(stage.checkSwitch(120, 480, false) || stage.isTouchable(120, 480));
        stage.loadMap(1);
        // checkSwitch also sets the static switchState: 0 after map 1's switch and 1 after map
        // 3's.
        assertTrue(stage.checkSwitch(150, 480, false) && stage.canStep(150, 480));
        assertEquals(0, Stage.switchState);
        stage.loadMap(3);
        assertTrue(stage.checkSwitch(30, 300, false));
        assertEquals(1, Stage.switchState);
        stage.loadMap(2);
        assertTrue(stage.isTouchable(250, 150) && stage.canStep(250, 150));
    }

    @Test
    public void levelFourLiftsTravelTheirSpeedEachFrame() {
        Stage stage = view.world.stage;
        stage.loadMap(4);
        for (int i = 0; i < 10; i++) {
            stage.updateObjects(); // past the turn of a lift that starts at an end
        }
        // Copies each lift before two more updates, to compare positions across exactly two
        // frames.
        short[][] from = new short[stage.movingObjects.length][];
        for (int i = 0; i < from.length; i++) {
            from[i] = (short[]) stage.movingObjects[i].clone();
        }
        stage.updateObjects();
        stage.updateObjects();
        for (int i = 0; i < from.length; i++) {
            short[] lift = stage.movingObjects[i];
            if (lift[2] == 0) {
                // Only lifts with 0 at index 2 are checked. Index 3 below 2 picks y (index 1),
                // otherwise x (index 0), and index 4 is the speed, so a speed-3 lift must move 6.
                int axis = lift[3] < 2 ? 1 : 0;
                assertEquals("lift " + i, 2 * lift[4], Math.abs(lift[axis] - from[i][axis]));
            }
        }
    }

    @Test
    public void levelZeroPlaysFromItsStartToLevelOne() {
        GameScene world = Host.startLevel(0);
        Player p = world.player;
        // Walks to x 286, and five jumps climb five ledges to y 600.
        walk(GameView.KEY_RIGHT, 286);
        for (int ledge = 0; ledge < 5; ledge++) {
            jump();
        }
        assertEquals(600, p.posY);
        walk(GameView.KEY_RIGHT, 720);
        assertEquals(1, world.keyCount); // the key at (29,25)
        // Walking back left to x 250 drops the player to the floor at y 816.
        walk(GameView.KEY_LEFT, 250);
        Host.untilPlayer(9, 30);
        assertEquals(816, p.posY);
        walk(GameView.KEY_RIGHT, 700);
        closeDialog(); // the NPC at (26,34)
        // Passing the door with the key sets its index 3 to 3 and uses the key up.
        short[] door = world.stage.movingObjects[5];
        walk(GameView.KEY_RIGHT, 760);
        assertEquals(3, door[3]);
        assertEquals(0, world.keyCount);
        walk(GameView.KEY_RIGHT, 1660);
        // A rider stands 12 above the lift's y, so at lift y 648 the player is at 636.
        short[] lift = world.stage.movingObjects[1];
        liftAt(lift, 792);
        jump();
        assertEquals(lift[1] - 12, p.posY);
        liftAt(lift, 648);
        assertEquals(636, p.posY);
        // hp is lowered to 90 so the heart's pickup can be seen to stop at 100.
        p.hp = 90;
        jump();
        assertEquals(100, p.hp); // the heart at (72,26), capped
        // Passing x 1900 moves to level 1, where the walk-in ends with the player at y 264.
        walk(GameView.KEY_RIGHT, 1900);
        assertEquals(1, world.levelIndex);
        Host.until(GameView.STATE_PLAYING, 200);
        assertEquals(264, p.posY);
    }

    /**
     * From level 1's start, walks right onto the ladder, holds down until standing again, and
     * expects y 960.
     */
    static void climbDownToTheAbility() {
        Host.untilPlayer(9, 5);
        Host.hold(GameView.KEY_RIGHT);
        Host.untilPlayer(19, 30); // on the ladder at column 6
        Host.release(GameView.KEY_RIGHT);
        Host.hold(GameView.KEY_DOWN);
        Host.untilPlayer(9, 300);
        Host.release(GameView.KEY_DOWN);
        assertEquals(960, player().posY);
    }

    @Test
    public void theGapKillsWithoutTheAbilityAndTheDoubleJumpCrossesIt() {
        GameScene world = Host.startLevel(1);
        Player p = world.player;
        climbDownToTheAbility();
        walk(GameView.KEY_RIGHT, 1586);
        closeDialog(); // cannot pass yet
        // After that dialog the player is at the gap edge and tries a double jump: up, three
        // frames, up.
        walk(GameView.KEY_RIGHT, 1586);
        Host.press(GameView.KEY_UP);
        Host.frames(3);
        Host.press(GameView.KEY_UP);
        assertEquals(5, p.state); // no double jump yet
        Host.until(GameView.STATE_DEATH_MENU, 80); // fell, died: the death menu
        // Up moves the death menu cursor to continue, which restarts level 1 with full hp.
        Host.press(GameView.KEY_UP);
        Host.press(GameView.KEY_FIRE); // continue
        Host.until(GameView.STATE_PLAYING, 200);
        assertEquals(1, world.levelIndex);
        assertEquals(100, p.hp);
        climbDownToTheAbility();
        // Walking left to x 0 reaches the dialog that grants ability 1.
        walk(GameView.KEY_LEFT, 0);
        closeDialog();
        assertEquals(1, p.ability);
        walk(GameView.KEY_RIGHT, 1586);
        Host.press(GameView.KEY_UP);
        Host.frames(3);
        Host.press(GameView.KEY_UP);
        // With ability 1, the second up press gives state 30, the double jump.
        assertEquals(30, p.state);
        Host.untilPlayer(9, 30);
        assertEquals(1056, p.posY); // on the far side, one row higher
    }

    @Test
    public void theHazardHurts() {
        // Level 2 opens with a dialog, and walking to x 300 crosses the hazard for 10 damage.
        Host.startLevel(2);
        closeDialog();
        walk(GameView.KEY_RIGHT, 300);
        assertEquals(90, player().hp);
    }

    @Test
    public void anEnemyAttacksThePlayerAndDiesToAttacks() {
        GameScene world = Host.startLevel(0);
        GameSprite enemy = world.enemies[1]; // 8 HP, on the floor at x 526
        Player p = world.player;
        walk(GameView.KEY_RIGHT, enemy.posX - 40);
        // Waits beside the enemy until its attack takes hp below 100.
        for (int i = 0; p.hp == 100; i++) {
            assertTrue(i < 200);
            Host.frames(1);
        }
        // Each round closes to 20 pixels on the enemy's side, attacks once and waits for state 9,
        // at most 20 rounds.
        for (int i = 0; enemy.hp > 0; i++) {
            assertTrue(i < 20);
            if (enemy.posX < p.posX) {
                walk(GameView.KEY_LEFT, enemy.posX + 20);
            } else {
                walk(GameView.KEY_RIGHT, enemy.posX - 20);
            }
            Host.press(GameView.KEY_FIRE);
            Host.untilPlayer(9, 10);
        }
        // Runs one more frame so the enemy, now at 0 hp or less, shows state 7.
        Host.frames(1);
        assertEquals(7, enemy.state);
    }

    @Test
    public void enemyShotsHitOnlyAheadOfThemWithTheirOwnDamage() {
        GameScene world = Host.startLevel(5); // the boss is the level's one enemy
        Player p = world.player;
        Host.untilPlayer(9, 30);
        // Shots are placed relative to the player's frame centre on x, 14 pixels above frameY.
        int middle = p.frameX + p.width / 2, y = p.frameY - 14;
        world.addProjectile(middle + 8, y, 2, false, 10, 11, 3, 22, 5); // flying right, past the middle
        world.updateCollisions();
        assertEquals(0, world.projectiles.size());
        assertEquals(100, p.hp);
        // There are two shots but one enemy here, so the exact 5 hp loss shows one hit only, with
        // the 5 passed as the last argument.
        world.addProjectile(middle - 11, y, 2, false, 10, 11, 3, 22, 5); // more shots than enemies
        world.addProjectile(middle, y, 2, true, -10, 11, 3, 22, 5);
        world.updateCollisions();
        assertEquals(100 - 5, p.hp); // one hit, of the shots' own damage
    }

    @Test
    public void deathMenuGoesToTheMainMenu() {
        Host.startLevel(0).player.hp = 0;
        Host.until(GameView.STATE_DEATH_MENU, 40);
        Host.press(GameView.KEY_FIRE); // the cursor opens on the main menu
        assertEquals(GameView.STATE_MENU, GameView.currentState);
    }

    @Test
    public void theBossFallsToAttacksFromTheLedgeAndTheGameEndsInTheMainMenu() {
        GameScene world = Host.startLevel(5);
        Player p = world.player;
        GameSprite boss = world.enemies[0];
        // Walks left to x 250 and jumps onto the ledge.
        walk(GameView.KEY_LEFT, 250);
        jump();
        assertEquals(216, p.posY); // on the ledge, out of the boss's reach
        // Attacks only when the two centres are within 30 pixels, turning first if facing away,
        // until killCount is nonzero or 20000 iterations pass.
        for (int i = 0; world.killCount == 0; i++) {
            assertTrue("boss HP " + boss.hp, i < 20000);
            int gap = boss.posX + boss.width / 2 - (p.posX + p.width / 2);
            if (Math.abs(gap) > 30) {
                Host.frames(1);
                continue;
            }
            if (p.facingLeft != gap < 0) { // turn to the boss
                Host.press(gap < 0 ? GameView.KEY_LEFT : GameView.KEY_RIGHT);
                Host.untilPlayer(9, 10);
            }
            Host.press(GameView.KEY_FIRE);
            Host.untilPlayer(9, 10);
        }
        assertTrue("boss HP " + boss.hp, boss.hp <= 0); // it fell to these attacks
        assertEquals(100, p.hp);
        // Walking left to x 24 ends the game: the congratulations state, then the main menu.
        walk(GameView.KEY_LEFT, 24);
        Host.until(GameView.STATE_CONGRATS, 40);
        Host.until(GameView.STATE_MENU, 40);
    }
}
