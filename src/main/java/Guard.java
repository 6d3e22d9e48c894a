// Integrity table: each guarded method of GameSprite, Player, GameScene and GameView
// runs only while its own key equals its entry here.
public final class Guard {
    public static final int[] keys = {
            46804, 33488, 28860, 64411, 12816, 31374, 12816, 60239, // GameSprite.checkToken0..7
            12481, 50286, 36655, 20578, 4586, 49745,                // Player.guardKey8..13
            18898, 54207, 60239, 47259,                             // GameScene.verifyKeyA..D
            5379, 822 };                                            // GameView.integrityKey18..19

    public static final int[] checks = keys;
}
