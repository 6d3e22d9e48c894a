/*
 * Drives the player through its move states on levels 0 and 1 with key presses and frame waits,
 * checking the state number each input yields, then checks death and attack damage. The tests wait
 * for state 9 between moves on the floor, 4 while crouched and 19 on a ladder.
 */
import static org.junit.Assert.*;

import org.junit.BeforeClass;
import org.junit.Test;

public class PlayerTest {
    static Player player;

    @BeforeClass
    public static void boot() throws Exception {
        Host.start();
    }

    @Test
    public void movesOnTheFloorPlayThroughToTheStatesTheyName() {
        player = Host.startLevel(0).player;
        Host.untilPlayer(9, 5);
        // Fire gives state 10, and key '3' gives 13 and leaves one entry in shots.
        Host.press(GameView.KEY_FIRE);
        assertEquals(10, player.state);
        Host.untilPlayer(9, 10);
        Host.press('3');
        assertEquals(13, player.state);
        Host.untilPlayer(9, 6);
        assertEquals(1, player.shots.size());
        // Up jumps through state 6. With ability set to 1, a second up gives state 30.
        Host.press(GameView.KEY_UP);
        Host.untilPlayer(6, 6);
        Host.untilPlayer(9, 10);
        player.ability = 1;
        Host.press(GameView.KEY_UP);
        Host.press(GameView.KEY_UP);
        assertEquals(30, player.state);
        Host.untilPlayer(6, 6);
        Host.untilPlayer(9, 20);
        // Down crouches to state 4, fire there gives 27, and right held for six crouched frames
        // gives 23 until released.
        Host.press(GameView.KEY_DOWN);
        assertEquals(4, player.state);
        Host.press(GameView.KEY_FIRE);
        assertEquals(27, player.state);
        Host.untilPlayer(4, 6);
        Host.hold(GameView.KEY_RIGHT);
        Host.frames(6);
        assertEquals(23, player.state);
        Host.release(GameView.KEY_RIGHT);
        assertEquals(4, player.state);
        // State 26, set directly, leads to state 5 within four frames.
        player.setState((byte) 26);
        Host.untilPlayer(5, 4);
    }

    @Test
    public void ladderMovesPlayThroughToTheStatesTheyName() {
        player = Host.startLevel(1).player;
        Host.untilPlayer(9, 5);
        // Holding right reaches the ladder. Fire there gives 28, and twelve frames of held down
        // give 29 and move the player lower.
        Host.hold(GameView.KEY_RIGHT);
        Host.untilPlayer(19, 30);
        Host.release(GameView.KEY_RIGHT);
        int top = player.posY;
        Host.press(GameView.KEY_FIRE);
        assertEquals(28, player.state);
        Host.untilPlayer(19, 4);
        Host.hold(GameView.KEY_DOWN);
        Host.frames(12);
        assertEquals(29, player.state);
        Host.release(GameView.KEY_DOWN);
        assertTrue(player.posY > top);
        assertEquals(19, player.state);
        // Holding up climbs out through state 25 and stands in state 9.
        Host.hold(GameView.KEY_UP);
        Host.untilPlayer(25, 30);
        Host.untilPlayer(9, 7);
        Host.release(GameView.KEY_UP);
        assertEquals(264, player.posY); // back on the floor beside the ladder's top
        Host.frames(5);
        assertEquals(9, player.state);
    }

    @Test
    public void deathPlaysToTheFade() {
        player = Host.startLevel(0).player;
        // hp 0 gives state 7 within two frames and the curtain-close state within eight.
        player.hp = 0;
        Host.untilPlayer(7, 2);
        Host.until(GameView.STATE_CURTAIN_CLOSE, 8);
    }

    @Test
    public void standingAttackCrouchingAttackAndSkillShotTakeHpFromAnEnemy() {
        GameScene world = Host.startLevel(0);
        player = world.player;
        Host.untilPlayer(9, 5);
        GameSprite enemy = world.enemies[4]; // 24 HP
        // The enemy is put level with the player, 20 pixels to the right, before each melee hit,
        // so each hit takes exactly meleeDamage.
        enemy.posY = player.posY;
        enemy.posX = player.posX + 20;
        Host.press(GameView.KEY_FIRE);
        Host.untilPlayer(9, 10);
        assertEquals(24 - player.meleeDamage, enemy.hp);
        Host.press(GameView.KEY_DOWN);
        enemy.posX = player.posX + 20;
        Host.press(GameView.KEY_FIRE);
        Host.untilPlayer(4, 10);
        assertEquals(24 - 2 * player.meleeDamage, enemy.hp);
        Host.press(GameView.KEY_UP);
        Host.untilPlayer(9, 2);
        // At 60 pixels the skill shot takes shotDamage more: 24 minus twice meleeDamage minus
        // shotDamage.
        enemy.posX = player.posX + 60;
        Host.press('3');
        Host.frames(12);
        assertEquals(24 - 2 * player.meleeDamage - player.shotDamage, enemy.hp);
    }
}
