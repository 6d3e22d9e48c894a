/*
 * Runs the computer-controlled characters that track the player: load fills a sprite from a
 * six-value record and builds that type's shared rectangle table, update advances a per-type state
 * machine on each call, and render queues the current frame's image parts through GameGraphics.
 * Within update, the sprite first sizes itself with selectFrame, then plays the current state's
 * frame and offset tables indexed by stateStep, moving through moveBy and firing through the
 * shared GameScene, and finally passes itself and game.player to one type-specific method that
 * picks the next state by comparing positions. render then replaces width and height with the
 * drawn rectangle's size, and it switches to state 7 once hp reaches zero. Every method returns
 * early, doing nothing, unless its checkToken field equals the matching Guard.checks entry.
 */
import javax.microedition.lcdui.Graphics;

/**
 * Position, size, hp, state, stateStep, facing and speed fields come from GameObject; this class
 * adds animation tables, counters and drawing for the type values 0 to 6.
 */
public final class GameSprite extends GameObject
{
    /**
     * Shared by all instances. The first constructor call sets it and later calls leave it alone,
     * so every sprite fires projectiles into, tests tiles against and targets the player of that
     * first scene.
     */
    static GameScene game;
    /**
     * Current frame id. selectFrame, the part drawers and render's frameRects row lookup all index
     * with it, so it must be a frame the current type defines.
     */
    byte frame;
    byte mode;
    int timer2;
    /**
     * Frame ids for the state now playing, rebuilt on each update call and indexed by stateStep.
     */
    byte[] frameSeq;
    /**
     * Per-step posX changes added while facingLeft is true, indexed by stateStep; offsetsLeft on
     * the next line holds the changes added while facing right.
     */
    int[] offsetsRight;
    int[] offsetsLeft;
    boolean flagAt;
    /**
     * When set, the next render queues the small hp bar above the sprite and clears the flag, so
     * each setting shows the bar for one drawn frame; load clears it.
     */
    boolean showHpBar;
    boolean active2;
    /**
     * State that type 1 enters from state 17; it holds frame 4 for twelve update calls and then
     * returns to 9.
     */
    public static final byte STATE_SPECIAL = 50;
    static byte[][] frameDataA = new byte[12][];
    static byte[][] frameDataB = new byte[12][];
    /**
     * Source rectangles per type, with slot = type (slots 0 to 6 are used) and one four-short row
     * per part. load builds a slot the first time that type appears, and every later sprite of the
     * type shares it. render reads entries 2 and 3 of a row as the sprite's width and height.
     */
    static short[][][] frameRects = new short[12][][];
    static byte[][] frameDataC = new byte[12][];
    /**
     * Counts updateInteraction calls spent in state 19; at 16 the sprite returns to state 9 and
     * the count resets to 0.
     */
    int hitCounter;
    /**
     * Drives type 5's vertical bob in state 10. Values 1 to 15 move it up one pixel per call,
     * values 16 to 30 move it down, and 30 wraps to 0, giving a 30-call cycle with no net drift.
     */
    int bounceCounter;
    /**
     * Eight gate values set in the static block. Each method compares one of them with the same
     * index of Guard.checks and returns at once on a mismatch.
     */
    public static int checkToken0;
    public static int checkToken1;
    public static int checkToken2;
    public static int checkToken3;
    public static int checkToken4;
    public static int checkToken5;
    public static int checkToken6;
    public static int checkToken7;
    
    /**
     * Starts bounceCounter at 0 and registers the scene only when no scene is stored yet.
     */
    public GameSprite(GameScene game) {
        super();
        this.bounceCounter = 0;
        if (GameSprite.game == null) {
            GameSprite.game = game;
        }
    }
    
    /**
     * Queues a health bar 5 pixels high and 40 wide, anchored bottom-left at the object's posX and
     * 5 pixels above its top (posY - height). The red background goes on layer 60 and the yellow
     * fill on layer 61. The fill width is 40 * hp / maxHp in integer math, so hp 30 of maxHp 60
     * gives 20 pixels and hp 1 of 60 rounds down to 0. maxHp must not be zero, or the division
     * throws ArithmeticException.
     */
    public static final void drawHpBar(GameObject object) {
        if (GameSprite.checkToken7 != Guard.checks[7]) {
            return;
        }
        GameGraphics.queueFilledRect(GameGraphics.SHAPE_RECT, object.posX, object.posY - object.height - 5, 40, 5, true, Graphics.BOTTOM | Graphics.LEFT, 0xFF0000, 60);
        GameGraphics.queueFilledRect(GameGraphics.SHAPE_RECT, object.posX, object.posY - object.height - 5, 40 * object.hp / object.maxHp, 5, true, Graphics.BOTTOM | Graphics.LEFT, 0xFFFF00, 61);
    }
    
    /**
     * Same two-layer bar, but pinned to the view: its left edge is at Stage.scrollX, its bottom at
     * scrollY + 30, and it is 176 pixels wide. With hp 50 and maxHp 200 the yellow fill is 176 *
     * 50 / 200 = 44 pixels. render calls this for type 6 on every call, whether or not showHpBar
     * is set.
     */
    public static final void drawBossHpBar(GameObject object) {
        if (GameSprite.checkToken3 != Guard.checks[3]) {
            return;
        }
        GameGraphics.queueFilledRect(GameGraphics.SHAPE_RECT, Stage.scrollX, Stage.scrollY + 30, 176, 5, true, Graphics.BOTTOM | Graphics.LEFT, 0xFF0000, 60);
        GameGraphics.queueFilledRect(GameGraphics.SHAPE_RECT, Stage.scrollX, Stage.scrollY + 30, 176 * object.hp / object.maxHp, 5, true, Graphics.BOTTOM | Graphics.LEFT, 0xFFFF00, 61);
    }
    
    /**
     * Sets width and height, and for some frames frontInset and backInset, from the type and frame
     * id. A type or id with no case leaves the previous values in place, and frames that don't set
     * the insets keep whatever an earlier frame set. update and moveBy call this with the current
     * frame before their collision and projectile maths. render later overwrites width and height
     * with the frameRects size, so these sizes are the ones moveBy and the reaction methods see.
     */
    public void selectFrame(final int frameId) {
        if (GameSprite.checkToken0 != Guard.checks[0]) {
            return;
        }
        // Types 0 and 4 use the same image in load and share this size table.
        switch (this.type) {
            case 0:
            case 4: {
                switch (frameId) {
                    case 0: {
                        this.width = 38;
                        this.height = 39;
                        // For these types only frame 0 sets the insets; frames 1 to 8 keep the
                        // last values set.
                        this.frontInset = 20;
                        this.backInset = 0;
                        break;
                    }
                    case 1: {
                        this.width = 40;
                        this.height = 38;
                        break;
                    }
                    case 2: {
                        this.width = 27;
                        this.height = 40;
                        break;
                    }
                    case 3: {
                        this.width = 39;
                        this.height = 29;
                        break;
                    }
                    case 4: {
                        this.width = 37;
                        this.height = 30;
                        break;
                    }
                    case 5: {
                        this.width = 29;
                        this.height = 38;
                        break;
                    }
                    case 6: {
                        this.width = 29;
                        this.height = 39;
                        break;
                    }
                    case 7: {
                        this.width = 29;
                        this.height = 39;
                        break;
                    }
                    case 8: {
                        this.width = 26;
                        this.height = 39;
                        break;
                    }
                }
                break;
            }
            case 1: {
                switch (frameId) {
                    case 0: {
                        this.width = 23;
                        this.height = 56;
                        break;
                    }
                    case 1: {
                        this.width = 21;
                        this.height = 56;
                        break;
                    }
                    case 2: {
                        this.width = 21;
                        this.height = 57;
                        break;
                    }
                    case 3: {
                        this.width = 21;
                        this.height = 56;
                        break;
                    }
                    case 4: {
                        this.width = 25;
                        this.height = 41;
                        break;
                    }
                    case 5: {
                        this.width = 55;
                        this.height = 37;
                        break;
                    }
                    case 6: {
                        this.width = 52;
                        this.height = 38;
                        break;
                    }
                    case 7: {
                        this.width = 52;
                        this.height = 29;
                        break;
                    }
                }
                break;
            }
            case 2: {
                switch (frameId) {
                    case 0: {
                        this.width = 18;
                        this.height = 45;
                        this.frontInset = 0;
                        this.backInset = 0;
                        break;
                    }
                    case 1: {
                        this.width = 22;
                        this.height = 44;
                        this.frontInset = 0;
                        this.backInset = 0;
                        break;
                    }
                    case 2: {
                        this.width = 21;
                        this.height = 44;
                        this.frontInset = 0;
                        this.backInset = 6;
                        break;
                    }
                    case 3: {
                        this.width = 21;
                        this.height = 44;
                        this.frontInset = 0;
                        this.backInset = 0;
                        break;
                    }
                    case 4: {
                        this.width = 42;
                        this.height = 38;
                        this.frontInset = 0;
                        this.backInset = 0;
                        break;
                    }
                    case 5: {
                        this.width = 52;
                        this.height = 36;
                        this.frontInset = 24;
                        this.backInset = 0;
                        break;
                    }
                }
                break;
            }
            case 3: {
                switch (frameId) {
                    case 0: {
                        this.width = 55;
                        this.height = 42;
                        break;
                    }
                    case 1: {
                        this.width = 57;
                        this.height = 42;
                        break;
                    }
                    case 2: {
                        this.width = 59;
                        this.height = 42;
                        break;
                    }
                    case 3: {
                        this.width = 61;
                        this.height = 42;
                        break;
                    }
                    case 4: {
                        this.width = 50;
                        this.height = 43;
                        break;
                    }
                    case 5: {
                        this.width = 80;
                        this.height = 46;
                        break;
                    }
                    case 6: {
                        this.width = 50;
                        this.height = 41;
                        break;
                    }
                    case 7: {
                        this.width = 78;
                        this.height = 44;
                        break;
                    }
                }
                break;
            }
            // Frames 0 and 1 size type 5 as 0 by 0, and frame 2 keeps the previous size; render
            // then copies the real size from frameRects.
            case 5: {
                switch (frameId) {
                    case 0: {
                        this.width = 0;
                        this.height = 0;
                        break;
                    }
                    case 1: {
                        this.width = 0;
                        this.height = 0;
                        break;
                    }
                }
                break;
            }
            case 6: {
                switch (frameId) {
                    case 0: {
                        this.width = 30;
                        this.height = 32;
                        break;
                    }
                    case 1: {
                        this.width = 25;
                        this.height = 32;
                        break;
                    }
                    case 2: {
                        this.width = 19;
                        this.height = 33;
                        break;
                    }
                    case 3: {
                        this.width = 23;
                        this.height = 32;
                        break;
                    }
                    case 4: {
                        this.width = 36;
                        this.height = 33;
                        break;
                    }
                    case 5: {
                        this.width = 28;
                        this.height = 44;
                        break;
                    }
                    case 6: {
                        this.width = 39;
                        this.height = 32;
                        this.frontInset = 12;
                        this.backInset = 0;
                        break;
                    }
                    case 7: {
                        this.width = 36;
                        this.height = 32;
                        this.frontInset = 12;
                        this.backInset = 0;
                        break;
                    }
                    case 8: {
                        this.width = 10;
                        this.height = 10;
                        break;
                    }
                    case 9: {
                        this.width = 11;
                        this.height = 10;
                        break;
                    }
                    case 10: {
                        this.width = 10;
                        this.height = 10;
                        break;
                    }
                    case 11: {
                        this.width = 11;
                        this.height = 10;
                        break;
                    }
                }
                break;
            }
        }
    }
    
    // Parts are stored five bytes each: rect index, x offset when facingLeft, y offset, x offset otherwise, unused.
    public void drawFrameParts(final int x, final int y, final int frameId, final boolean facingLeft) {
        if (GameSprite.checkToken4 != Guard.checks[4]) {
            return;
        }
        byte[] array = null;
        switch (frameId) {
            case 0: {
                array = new byte[] { 0, 20, -23, 7, 0, 6, 0, -19, 5, 0, 5, 14, 0, 0, 0 };
                break;
            }
            case 1: {
                array = new byte[] { 0, 20, -22, 9, 0, 5, 16, 0, 0, 0, 6, 0, -18, 7, 0 };
                break;
            }
            case 2: {
                array = new byte[] { 8, 0, 0, 16, 0, 5, 3, -1, 0, 0, 2, 11, -17, 1, 0, 0, 8, -24, 8, 0 };
                break;
            }
            case 3: {
                array = new byte[] { 0, 20, -13, 8, 0, 3, 20, 0, 0, 0, 6, 0, -9, 6, 0 };
                break;
            }
            case 4: {
                array = new byte[] { 0, 20, -14, 6, 0, 6, 0, -10, 4, 0, 3, 18, 0, 0, 0 };
                break;
            }
            case 5: {
                array = new byte[] { 2, 14, -15, 0, 0, 0, 11, -22, 7, 0, 4, 0, -13, 15, 0, 9, 15, 0, 4, 0 };
                break;
            }
            case 6: {
                array = new byte[] { 2, 14, -16, 0, 0, 0, 11, -23, 7, 0, 4, 0, -14, 15, 0, 10, 9, 0, 1, 0 };
                break;
            }
            case 7: {
                array = new byte[] { 2, 14, -16, 0, 0, 0, 11, -23, 7, 0, 4, 0, -14, 15, 0, 7, 10, 0, 0, 0 };
                break;
            }
            case 8: {
                array = new byte[] { 5, 2, 0, 0, 0, 11, 0, -9, 9, 0, 0, 7, -23, 8, 0 };
                break;
            }
        }
        // Each record becomes one queued image from IMAGE_ENEMY_0, anchored bottom-left on layer
        // 22, and the part is mirrored when facing right. Frame 0 facing left at (100, 200) puts
        // its first part, rect 0, at (120, 177); facing right, the same part lands at (107, 177),
        // mirrored. Rows come from frameRects[this.type], so types 0 and 4 read the same records
        // against their own tables.
        for (int i = 0; i < array.length; i += 5) {
            GameGraphics.queueImageShorts(GameGraphics.IMAGE_ENEMY_0, x + array[i + (facingLeft ? 1 : 3)], y + array[i + 2], GameSprite.frameRects[this.type][array[i]], Graphics.BOTTOM | Graphics.LEFT, facingLeft ? GameGraphics.TRANSFORM_NONE : GameGraphics.TRANSFORM_MIRROR, 22);
        }
    }
    
    /**
     * Type 1's drawer. It uses the same five-byte part layout and facing rules as drawFrameParts,
     * drawn from IMAGE_ENEMY_1. Frames 5 and 6 spread parts up to 45 pixels right of x when facing
     * left, matching the wide 55 and 52 pixel sizes selectFrame gives those frames.
     */
    private void drawPartsSetOne(final int x, final int y, final int frameId, final boolean facingLeft) {
        if (GameSprite.checkToken7 != Guard.checks[7]) {
            return;
        }
        byte[] array = null;
        switch (frameId) {
            case 0: {
                array = new byte[] { 6, 1, -19, 1, 0, 1, 0, 0, 0, 0, 15, 3, -34, 17, 0 };
                break;
            }
            case 1: {
                array = new byte[] { 6, 0, -19, 0, 0, 3, 1, 0, 1, 0, 15, 2, -34, 16, 0 };
                break;
            }
            case 2: {
                array = new byte[] { 6, 0, -20, 0, 0, 2, 7, 0, 5, 0, 15, 2, -35, 16, 0 };
                break;
            }
            case 3: {
                array = new byte[] { 6, 0, -19, 0, 0, 4, 2, 0, 0, 0, 15, 2, -34, 16, 0 };
                break;
            }
            case 4: {
                array = new byte[] { 0, 5, -6, 5, 0, 14, 0, 0, 0, 0, 18, 10, -31, 11, 0 };
                break;
            }
            case 5: {
                array = new byte[] { 9, 11, -20, 28, 0, 7, 0, -3, 39, 0, 16, 16, 0, 32, 0, 11, 27, -33, 0, 0 };
                break;
            }
            case 6: {
                array = new byte[] { 5, 33, -16, 7, 0, 8, 27, 0, 7, 0, 17, 45, 0, 0, 0, 12, 0, -12, 24, 0, 10, 1, -15, 26, 0, 13, 26, -31, 2, 0 };
                break;
            }
            case 7: {
                array = new byte[] { 5, 33, -16, 7, 0, 8, 27, 0, 7, 0, 17, 45, 0, 0, 0, 12, 0, -12, 24, 0 };
                break;
            }
        }
        for (int i = 0; i < array.length; i += 5) {
            GameGraphics.queueImageShorts(GameGraphics.IMAGE_ENEMY_1, x + array[i + (facingLeft ? 1 : 3)], y + array[i + 2], GameSprite.frameRects[this.type][array[i]], Graphics.BOTTOM | Graphics.LEFT, facingLeft ? GameGraphics.TRANSFORM_NONE : GameGraphics.TRANSFORM_MIRROR, 22);
        }
    }
    
    /**
     * Type 2's drawer, reading IMAGE_ENEMY_2, with the same layout and mirroring as
     * drawFrameParts. Only frame 5's third record has a non-zero fifth byte, and the loop reads
     * only bytes 0 to 3 of each record.
     */
    private void drawPartsSetTwo(final int x, final int y, final int frameId, final boolean facingLeft) {
        if (GameSprite.checkToken2 != Guard.checks[2]) {
            return;
        }
        byte[] array = null;
        switch (frameId) {
            case 0: {
                array = new byte[] { 1, 6, -18, 0, 0, 6, 0, -21, 12, 0, 8, 8, 0, 0, 0 };
                break;
            }
            case 1: {
                array = new byte[] { 1, 6, -17, 4, 0, 6, 0, -20, 16, 0, 5, 1, 0, 0, 0 };
                break;
            }
            case 2: {
                array = new byte[] { 1, 6, -17, 3, 0, 6, 0, -20, 15, 0, 3, 1, 0, 0, 0 };
                break;
            }
            case 3: {
                array = new byte[] { 2, 0, -6, 12, 0, 15, 9, -34, 4, 0, 11, 9, -20, 0, 0, 7, 1, 0, 9, 0 };
                break;
            }
            case 4: {
                array = new byte[] { 9, 12, -22, 15, 0, 14, 9, -13, 23, 0, 10, 0, 0, 21, 0, 13, 26, -33, 0, 0 };
                break;
            }
            case 5: {
                array = new byte[] { 0, 25, -24, 16, 0, 12, 16, -17, 12, 0, 13, 0, -17, 36, 1, 4, 31, 0, 0, 0 };
                break;
            }
        }
        for (int i = 0; i < array.length; i += 5) {
            GameGraphics.queueImageShorts(GameGraphics.IMAGE_ENEMY_2, x + array[i + (facingLeft ? 1 : 3)], y + array[i + 2], GameSprite.frameRects[this.type][array[i]], Graphics.BOTTOM | Graphics.LEFT, facingLeft ? GameGraphics.TRANSFORM_NONE : GameGraphics.TRANSFORM_MIRROR, 22);
        }
    }
    
    /**
     * Type 3's drawer, from IMAGE_ENEMY_3. Frames 1 to 3 repeat frame 0's six parts with the
     * facing-left x offsets shifted 2, 4 and 6 pixels further. Each of those frames adds a seventh
     * part from rect 10, 11 or 12, while the facing-right offsets stay the same in all four
     * frames.
     */
    private void drawPartsSetThree(final int x, final int y, final int frameId, final boolean facingLeft) {
        if (GameSprite.checkToken7 != Guard.checks[7]) {
            return;
        }
        byte[] array = null;
        switch (frameId) {
            case 0: {
                array = new byte[] { 3, 0, -27, 41, 0, 5, 2, -12, 39, 0, 6, 8, -12, 26, 0, 6, 25, -12, 9, 0, 8, 40, -15, 1, 0, 9, 50, 0, 0, 0 };
                break;
            }
            case 1: {
                array = new byte[] { 3, 2, -27, 41, 0, 5, 4, -12, 39, 0, 6, 10, -12, 26, 0, 6, 27, -12, 9, 0, 8, 42, -15, 1, 0, 9, 52, 0, 0, 0, 10, 0, -33, 54, 0 };
                break;
            }
            case 2: {
                array = new byte[] { 3, 4, -27, 41, 0, 5, 6, -12, 39, 0, 6, 12, -12, 26, 0, 6, 29, -12, 9, 0, 8, 44, -15, 1, 0, 9, 54, 0, 0, 0, 11, 0, -32, 54, 0 };
                break;
            }
            case 3: {
                array = new byte[] { 3, 6, -27, 41, 0, 5, 8, -12, 39, 0, 6, 14, -12, 26, 0, 6, 31, -12, 9, 0, 8, 46, -15, 1, 0, 9, 56, 0, 0, 0, 12, 0, -31, 54, 0 };
                break;
            }
            case 4: {
                array = new byte[] { 6, 3, -12, 26, 0, 6, 20, -12, 9, 0, 8, 35, -15, 1, 0, 9, 45, 0, 0, 0, 4, 0, -12, 39, 0, 7, 3, -27, 35, 0, 0, 2, -32, 40, 0 };
                break;
            }
            case 5: {
                array = new byte[] { 6, 33, -12, 26, 0, 6, 50, -12, 9, 0, 8, 65, -15, 1, 0, 9, 75, 0, 0, 0, 1, 19, -12, 39, 0, 2, 8, -28, 58, 0, 0, 0, -35, 72, 0 };
                break;
            }
            case 6: {
                array = new byte[] { 6, 3, -12, 26, 0, 6, 20, -12, 9, 0, 8, 35, -15, 1, 0, 9, 45, 0, 0, 0, 4, 0, -12, 39, 0, 7, 3, -27, 35, 0, 13, 2, -34, 40, 0 };
                break;
            }
            case 7: {
                array = new byte[] { 6, 31, -12, 26, 0, 6, 48, -12, 9, 0, 8, 63, -15, 1, 0, 9, 73, 0, 0, 0, 1, 18, -12, 38, 0, 2, 8, -28, 56, 0, 13, 0, -37, 70, 0 };
                break;
            }
        }
        for (int i = 0; i < array.length; i += 5) {
            GameGraphics.queueImageShorts(GameGraphics.IMAGE_ENEMY_3, x + array[i + (facingLeft ? 1 : 3)], y + array[i + 2], GameSprite.frameRects[this.type][array[i]], Graphics.BOTTOM | Graphics.LEFT, facingLeft ? GameGraphics.TRANSFORM_NONE : GameGraphics.TRANSFORM_MIRROR, 22);
        }
    }
    
    /**
     * Type 6's drawer, from IMAGE_BOSS. Its facing roles are the reverse of the other drawers:
     * when facingLeft it takes the x offset at record index 3 and mirrors the part, and otherwise
     * it uses index 1 unmirrored. Frames 8 to 11 are single parts, rects 18 to 21, drawn at (x,
     * y).
     */
    private void drawBossParts(final int x, final int y, final int frameId, final boolean facingLeft) {
        if (GameSprite.checkToken1 != Guard.checks[1]) {
            return;
        }
        byte[] array = null;
        switch (frameId) {
            case 0: {
                array = new byte[] { 2, 0, 0, 0, 0, 6, 10, -13, 2, 0 };
                break;
            }
            case 1: {
                array = new byte[] { 3, 0, 0, 0, 0, 6, 6, -13, 1, 0 };
                break;
            }
            case 2: {
                array = new byte[] { 13, 0, 0, 7, 0, 6, 1, -14, 0, 0 };
                break;
            }
            case 3: {
                array = new byte[] { 0, 0, -12, 1, 0, 1, 1, 0, 0, 0 };
                break;
            }
            case 4: {
                array = new byte[] { 4, 0, -20, 4, 0, 5, 12, -8, 4, 0, 16, 10, 0, 18, 0, 17, 26, 0, 0, 0 };
                break;
            }
            case 5: {
                array = new byte[] { 12, 10, -10, 0, 0, 8, 0, -27, 18, 0, 15, 6, 0, 11, 0, 11, 20, 0, 1, 0 };
                break;
            }
            case 6: {
                array = new byte[] { 21, 28, -13, 0, 0, 10, 12, -17, 3, 0, 9, 2, -24, 10, 0, 7, 9, 0, 14, 0, 14, 0, 0, 30, 0 };
                break;
            }
            case 7: {
                array = new byte[] { 10, 12, -17, 0, 0, 9, 2, -24, 7, 0, 7, 9, 0, 11, 0, 14, 0, 0, 27, 0 };
                break;
            }
            case 8: {
                array = new byte[] { 18, 0, 0, 0, 0 };
                break;
            }
            case 9: {
                array = new byte[] { 19, 0, 0, 0, 0 };
                break;
            }
            case 10: {
                array = new byte[] { 20, 0, 0, 0, 0 };
                break;
            }
            case 11: {
                array = new byte[] { 21, 0, 0, 0, 0 };
                break;
            }
        }
        for (int i = 0; i < array.length; i += 5) {
            GameGraphics.queueImageShorts(GameGraphics.IMAGE_BOSS, x + array[i + (facingLeft ? 3 : 1)], y + array[i + 2], GameSprite.frameRects[this.type][array[i]], Graphics.BOTTOM | Graphics.LEFT, facingLeft ? GameGraphics.TRANSFORM_MIRROR : GameGraphics.TRANSFORM_NONE, 22);
        }
    }
    
    /**
     * Fills the sprite from a record of at least six shorts: posX, posY, type, a facing flag where
     * 0 means facingLeft, damage and maxHp. It then starts the sprite in state 9 with homeX at the
     * spawn x and asks GameGraphics for the type's image. It builds the type's shared frameRects
     * slot if no earlier sprite did, and sets hp to maxHp along with the type's walkSpeed and
     * attack. A type outside 0 to 6 gets none of the per-type setup, so hp keeps its previous
     * value.
     */
    public void load(final short[] array) {
        if (GameSprite.checkToken3 != Guard.checks[3]) {
            return;
        }
        this.posX = array[0];
        this.posY = array[1];
        this.type = (byte)array[2];
        if (array[3] == 0) {
            this.facingLeft = true;
        }
        else {
            this.facingLeft = false;
        }
        this.damage = array[4];
        this.maxHp = array[5];
        this.state = 9;
        this.homeX = (short)this.posX;
        this.showHpBar = false;
        switch (this.type) {
            case 0: {
                GameGraphics.getImage(GameGraphics.IMAGE_ENEMY_0);
                GameGraphics.ensureImage(GameGraphics.IMAGE_ENEMY_0, 1);
                // Because frameRects is static, this table is built once per type and reused by
                // every later sprite of that type.
                if (GameSprite.frameRects[this.type] == null) {
                    GameSprite.frameRects[this.type] = new short[][] { { 0, 0, 11, 16 }, { 11, 0, 11, 16 }, { 23, 0, 15, 10 }, { 39, 0, 19, 10 }, { 0, 16, 14, 20 }, { 14, 18, 24, 19 }, { 24, 10, 33, 8 }, { 39, 18, 19, 16 }, { 0, 36, 11, 25 }, { 11, 38, 10, 15 }, { 21, 38, 19, 16 }, { 41, 34, 17, 27 }, { 12, 56, 12, 3 }, { 13, 56, 11, 3 } };
                }
                this.hp = this.maxHp;
                this.walkSpeed = 6;
                this.attack = 5;
                break;
            }
            case 1: {
                GameGraphics.getImage(GameGraphics.IMAGE_ENEMY_1);
                GameGraphics.ensureImage(GameGraphics.IMAGE_ENEMY_1, 1);
                if (GameSprite.frameRects[this.type] == null) {
                    GameSprite.frameRects[this.type] = new short[][] { { 0, 0, 15, 25 }, { 15, 0, 23, 19 }, { 38, 0, 9, 20 }, { 48, 0, 19, 19 }, { 67, 0, 19, 19 }, { 0, 25, 12, 13 }, { 15, 20, 21, 15 }, { 36, 20, 16, 17 }, { 52, 20, 18, 16 }, { 70, 19, 16, 17 }, { 0, 38, 25, 21 }, { 25, 37, 28, 3 }, { 25, 41, 28, 3 }, { 26, 45, 24, 7 }, { 26, 52, 25, 6 }, { 54, 37, 3, 22 }, { 58, 37, 7, 10 }, { 69, 38, 7, 8 }, { 58, 48, 4, 10 } };
                }
                this.hp = this.maxHp;
                this.walkSpeed = 6;
                this.attack = 8;
                break;
            }
            case 2: {
                GameGraphics.getImage(GameGraphics.IMAGE_ENEMY_2);
                GameGraphics.ensureImage(GameGraphics.IMAGE_ENEMY_2, 1);
                if (GameSprite.frameRects[this.type] == null) {
                    GameSprite.frameRects[this.type] = new short[][] { { 0, 0, 11, 12 }, { 0, 0, 12, 22 }, { 12, 0, 9, 30 }, { 21, 0, 20, 17 }, { 41, 0, 21, 17 }, { 62, 0, 21, 17 }, { 83, 0, 6, 24 }, { 0, 23, 11, 6 }, { 24, 18, 10, 18 }, { 35, 18, 15, 15 }, { 50, 18, 21, 13 }, { 72, 18, 12, 11 }, { 0, 31, 24, 7 }, { 51, 33, 16, 5 }, { 69, 31, 10, 9 }, { 80, 30, 8, 10 } };
                }
                this.hp = this.maxHp;
                this.walkSpeed = 4;
                this.attack = 5;
                break;
            }
            case 3: {
                GameGraphics.getImage(GameGraphics.IMAGE_ENEMY_3);
                GameGraphics.ensureImage(GameGraphics.IMAGE_ENEMY_3, 1);
                if (GameSprite.frameRects[this.type] == null) {
                    GameSprite.frameRects[this.type] = new short[][] { { 0, 0, 8, 11 }, { 8, 0, 22, 16 }, { 30, 0, 14, 16 }, { 44, 0, 14, 15 }, { 59, 0, 11, 15 }, { 0, 20, 14, 15 }, { 14, 16, 21, 18 }, { 36, 17, 12, 14 }, { 49, 17, 14, 14 }, { 63, 16, 5, 15 }, { 0, 11, 3, 3 }, { 3, 11, 5, 4 }, { 0, 15, 7, 5 }, { 44, 0, 8, 7 } };
                }
                this.hp = this.maxHp;
                this.walkSpeed = 4;
                this.attack = 8;
                break;
            }
            case 4: {
                GameGraphics.getImage(GameGraphics.IMAGE_ENEMY_0);
                GameGraphics.ensureImage(GameGraphics.IMAGE_ENEMY_0, 1);
                // Same image and rows as type 0, except that rows 0 and 1 are swapped, so
                // drawFrameParts records naming rect 0 or 1 draw the other region for type 4.
                if (GameSprite.frameRects[this.type] == null) {
                    GameSprite.frameRects[this.type] = new short[][] { { 11, 0, 11, 16 }, { 0, 0, 11, 16 }, { 23, 0, 15, 10 }, { 39, 0, 19, 10 }, { 0, 16, 14, 20 }, { 14, 18, 24, 19 }, { 24, 10, 33, 8 }, { 39, 18, 19, 16 }, { 0, 36, 11, 25 }, { 11, 38, 10, 15 }, { 21, 38, 19, 16 }, { 41, 34, 17, 27 }, { 12, 56, 12, 3 }, { 13, 56, 11, 3 } };
                }
                this.hp = this.maxHp;
                this.walkSpeed = 6;
                this.attack = 5;
                break;
            }
            // Type 5 has three rows, one for each frame id 0 to 2 that update cycles through in
            // state 10, and render draws the row for the current frame directly.
            case 5: {
                GameGraphics.getImage(GameGraphics.IMAGE_CHIROPTER);
                GameGraphics.ensureImage(GameGraphics.IMAGE_CHIROPTER, 1);
                if (GameSprite.frameRects[this.type] == null) {
                    GameSprite.frameRects[this.type] = new short[][] { { 0, 0, 10, 12 }, { 10, 0, 11, 7 }, { 21, 0, 9, 13 } };
                }
                this.hp = this.maxHp;
                this.walkSpeed = 4;
                this.attack = 5;
                break;
            }
            // The boss gets attack 15, the highest of the seven types, and 22 rows used by
            // drawBossParts.
            case 6: {
                GameGraphics.getImage(GameGraphics.IMAGE_BOSS);
                GameGraphics.ensureImage(GameGraphics.IMAGE_BOSS, 1);
                if (GameSprite.frameRects[this.type] == null) {
                    GameSprite.frameRects[this.type] = new short[][] { { 0, 0, 22, 20 }, { 1, 20, 22, 12 }, { 22, 0, 30, 18 }, { 52, 0, 25, 18 }, { 23, 18, 32, 13 }, { 56, 18, 20, 12 }, { 0, 32, 18, 19 }, { 18, 33, 16, 17 }, { 35, 33, 10, 17 }, { 50, 31, 27, 8 }, { 46, 42, 24, 7 }, { 70, 40, 7, 10 }, { 0, 51, 18, 25 }, { 18, 53, 12, 19 }, { 32, 52, 9, 12 }, { 44, 52, 11, 10 }, { 57, 52, 8, 8 }, { 67, 52, 10, 8 }, { 32, 66, 10, 10 }, { 43, 66, 11, 10 }, { 55, 66, 10, 10 }, { 66, 66, 11, 10 } };
                }
                this.hp = this.maxHp;
                this.walkSpeed = 6;
                this.attack = 15;
                break;
            }
        }
    }
    
    /**
     * Every state change made by the reaction methods goes through here. Zeroing stateStep keeps
     * it inside the new state's tables, which update indexes by stateStep without bounds checks
     * and which can be as short as four entries.
     */
    public void setState(final byte kind) {
        if (GameSprite.checkToken2 != Guard.checks[2]) {
            return;
        }
        this.stateStep = 0;
        this.state = kind;
    }
    
    /**
     * Tries to move actor dx pixels horizontally. Instead of moving, it turns the actor round when
     * findHitTile reports a blocking object ahead, when stage.canStep is true at the leading edge
     * at foot level, or when stage.canFly is false at the leading edge at head height. posX
     * changes only when all three tests pass, so a walking sprite reverses at each obstacle it
     * meets.
     */
    public void moveBy(final GameObject actor, final int dx, final int dy) {
        if (GameSprite.checkToken6 != Guard.checks[6]) {
            return;
        }
        // Resizes this sprite for its current frame so the width used in the probes matches that
        // frame; every call in update passes this as actor.
        this.selectFrame(this.frame);
        int probeX;
        // The probe offset passed to findHitTile is -dx when facing left and dx + width otherwise.
        // Walking right with dx 6 and width 38 probes 44 pixels past posX.
        if (actor.facingLeft) {
            probeX = -dx;
        }
        else {
            probeX = dx + actor.width;
        }
        final int hitTile = GameSprite.game.findHitTile(actor, 2, probeX);
        // A hit whose stage.movingObjects row has 3 in column 3 does not block; any other hit
        // flips facing and ends the move.
        if (hitTile != -1 && GameSprite.game.stage.movingObjects[hitTile][3] != 3) {
            actor.facingLeft = !actor.facingLeft;
            return;
        }
        int edge;
        // The leading edge is the left edge (offset 0) for negative dx and otherwise 5 pixels
        // inside the right edge, with dx 0 counted as rightward. With posX 100, width 38 and dx 6,
        // the tested x is 100 + 6 + 33 = 139.
        if (dx < 0) {
            edge = 0;
        }
        else {
            edge = actor.width - 5;
        }
        // A true result here turns the sprite round without moving it.
        if (GameSprite.game.stage.canStep(actor.posX + dx + edge, actor.posY)) {
            actor.facingLeft = !actor.facingLeft;
            return;
        }
        int edge2;
        if (dx < 0) {
            edge2 = 0;
        }
        else {
            edge2 = actor.width - 5;
        }
        // Tests the same x at the top of the sprite (posY - height); only a true result lets the
        // move happen.
        if (GameSprite.game.stage.canFly(actor.posX + dx + edge2, actor.posY - actor.height)) {
            actor.posX += dx;
            return;
        }
        actor.facingLeft = !actor.facingLeft;
    }
    
    /**
     * Type 0's reaction to the player on each update. From 9 it goes straight to walking (21).
     * While walking on the same posY, it switches to 10 when the centres are within 60 pixels,
     * facing the player. In 10 it drops to 9 if posY differs and otherwise turns toward a player
     * more than 20 pixels off-centre. These changes take effect at once, without waiting for
     * stateStep to return to 0.
     */
    public void reactToNeighbour(final GameObject actor, final GameObject target) {
        if (GameSprite.checkToken6 != Guard.checks[6]) {
            return;
        }
        final int center = actor.posX + actor.width / 2;
        final int targetCenter = target.posX + target.width / 2;
        switch (actor.state) {
            case 9: {
                this.setState((byte)21);
                return;
            }
            case 10: {
                if (target.posY != actor.posY) {
                    this.setState((byte)9);
                    return;
                }
                // With actor centre 100 and player centre 175, the gap of 75 first turns the
                // sprite right and then, being over 70, turns it back left and drops it to state
                // 9. At player centre 150, a gap of 50, it just faces right and keeps attacking.
                if (targetCenter - center > 20) {
                    this.facingLeft = false;
                    if (targetCenter - center > 70) {
                        this.facingLeft = true;
                        this.setState((byte)9);
                    }
                }
                if (center - targetCenter > 20) {
                    this.facingLeft = true;
                    if (center - targetCenter > 70) {
                        this.facingLeft = false;
                        this.setState((byte)9);
                    }
                    return;
                }
                return;
            }
            case 21: {
                if (target.posY != actor.posY) {
                    return;
                }
                // A centre distance of exactly 60 still counts. With equal centres the sprite
                // faces right, because only a larger centre turns it left.
                if (Math.abs(targetCenter - center) <= 60) {
                    this.setState((byte)10);
                    if (center > targetCenter) {
                        this.facingLeft = true;
                    }
                    else {
                        this.facingLeft = false;
                    }
                    return;
                }
                return;
            }
        }
    }
    
    /**
     * Type 1's reaction, based on the horizontal gap between the sprite's leading edge and the
     * player's nearer edge. Facing left, that gap is actor.posX minus the player's right edge;
     * facing right, it is the player's posX minus the actor's right edge. The player must also be
     * between 4 pixels above and 10 below actor.posY. From 9 it starts walking; while walking, it
     * lunges (10) when the gap is 0 to 29; in 10 it returns to 9 once the gap leaves 0 to 40 or
     * the player leaves the band.
     */
    public void checkAhead(final GameObject actor, final GameObject target) {
        if (GameSprite.checkToken6 != Guard.checks[6]) {
            return;
        }
        switch (actor.state) {
            case 9: {
                this.setState((byte)21);
                return;
            }
            case 10: {
                // The stateStep == 0 test lets a started lunge finish its seven steps before it
                // gives up, since update wraps stateStep to 0 only at the end of a cycle.
                if (target.posY < actor.posY - 4 || target.posY > actor.posY + 10) {
                    if (this.stateStep == 0) {
                        this.setState((byte)9);
                    }
                    return;
                }
                if (((this.facingLeft && (actor.posX - (target.posX + target.width) < 0 || actor.posX - (target.posX + target.width) > 40)) || (!this.facingLeft && (target.posX - (actor.posX + actor.width) < 0 || target.posX - (actor.posX + actor.width) > 40))) && this.stateStep == 0) {
                    this.setState((byte)9);
                }
                return;
            }
            case 21: {
                if (target.posY < actor.posY - 4 || target.posY > actor.posY + 10) {
                    return;
                }
                // Example facing left: actor.posX 200 with a player at posX 160 and width 20 gives
                // a gap of 20, so the sprite lunges. With the player at posX 140 the gap is 40 and
                // the sprite keeps walking.
                if ((!this.facingLeft || actor.posX - (target.posX + target.width) >= 30 || actor.posX - (target.posX + target.width) < 0) && (this.facingLeft || target.posX - (actor.posX + actor.width) >= 30 || target.posX - (actor.posX + actor.width) < 0)) {
                    return;
                }
                // The walk wraps stateStep every eight calls, so a lunge can start only on the
                // call that completes a walk cycle.
                if (this.stateStep != 0) {
                    return;
                }
                this.setState((byte)10);
                return;
            }
        }
    }
    
    /**
     * Type 2's reaction, using horizontal centres. While walking (21) on the same posY, it attacks
     * (10) when the player's centre is 1 to 39 pixels ahead. During 10 it returns to 9 once the
     * player is in state 7, more than 50 pixels ahead or more than 10 behind. Both changes wait
     * for stateStep 0, the start of a walk or attack cycle.
     */
    public void reactInRange(final GameObject actor, final GameObject target) {
        if (GameSprite.checkToken5 != Guard.checks[5]) {
            return;
        }
        final int center = actor.posX + actor.width / 2;
        final int bottom = actor.posY + actor.height;
        final int targetCenter = target.posX + target.width / 2;
        final int targetBottom = target.posY + target.height;
        switch (actor.state) {
            case 9: {
                this.setState((byte)21);
                return;
            }
            case 10: {
                // A different posY drops the sprite back to 9, but only between attack cycles.
                if (target.posY != actor.posY) {
                    if (this.stateStep == 0) {
                        this.setState((byte)9);
                    }
                    return;
                }
                // Example facing right with centre 100: a player centre at 140 is 40 ahead and the
                // attack continues. At 151 (51 ahead) or 89 (11 behind), the attack stops at the
                // next cycle boundary.
                if ((target.state == 7 || (actor.facingLeft && (center - targetCenter > 50 || targetCenter - center > 10)) || (!actor.facingLeft && (targetCenter - center > 50 || center - targetCenter > 10))) && this.stateStep == 0) {
                    this.setState((byte)9);
                    return;
                }
                return;
            }
            case 21: {
                // Facing left with centre 100, a player centre from 61 to 99 starts the attack; a
                // gap of exactly 40 or 0 does not.
                if (target.posY == actor.posY && ((actor.facingLeft && center - targetCenter < 40 && center - targetCenter > 0) || (!actor.facingLeft && targetCenter - center < 40 && targetCenter - center > 0)) && this.stateStep == 0) {
                    this.setState((byte)10);
                    return;
                }
                return;
            }
        }
    }
    
    /**
     * Type 3's reaction. It starts the attack straight from state 9, which for this type plays an
     * idle loop in update. The player must be within 40 pixels above to 10 below posY, and the
     * edge gap in the facing direction must be at most 29 pixels. Facing left the gap must also be
     * above 0, and facing right the player's posX must lie to the right of actor.posX; both
     * directions wait for stateStep 0.
     */
    public void checkDistanceStep(final GameObject actor, final GameObject target) {
        if (GameSprite.checkToken1 != Guard.checks[1]) {
            return;
        }
        switch (actor.state) {
            case 9: {
                if (target.posY < actor.posY - 40 || target.posY > actor.posY + 10) {
                    return;
                }
                // Example facing left: actor.posX 300 with a player at posX 260 and width 20 gives
                // a gap of 20, so the sprite attacks. With the player at posX 250 the gap is 30
                // and nothing happens.
                if ((!actor.facingLeft || actor.posX - (target.posX + target.width) > 29 || actor.posX - (target.posX + target.width) <= 0) && (actor.facingLeft || target.posX - (actor.posX + actor.width) > 29 || target.posX - actor.posX <= 0)) {
                    return;
                }
                if (this.stateStep != 0) {
                    return;
                }
                this.setState((byte)10);
                return;
            }
            case 10: {
                // The attack repeats only while the player's right edge is within 29 pixels left
                // of actor.posX, target.posX is below actor.posX and the facing clause also holds.
                // Otherwise the sprite returns to 9 when stateStep wraps to 0.
                if ((actor.posX - (target.posX + target.width) <= 29 && target.posX - actor.posX < 0 && (actor.facingLeft || (target.posX - (actor.posX + actor.width) <= 29 && actor.posX - target.posX < 0))) || this.stateStep != 0) {
                    return;
                }
                this.setState((byte)9);
                return;
            }
        }
    }
    
    /**
     * Type 4's reaction. It follows reactToNeighbour's walking and facing rules but trades between
     * two attack states based on the player's state. In 4 it switches to 10 when the player is in
     * state 9, and in 10 it switches to 4 when the player is in state 4; both switches wait for
     * stateStep 0. update fires from posY - 14 in state 4 and from posY - 23 in state 10, so the
     * shot height follows the player's state.
     */
    public void reactAdjacent(final GameObject actor, final GameObject target) {
        if (GameSprite.checkToken6 != Guard.checks[6]) {
            return;
        }
        final int center = actor.posX + actor.width / 2;
        final int targetCenter = target.posX + target.width / 2;
        switch (actor.state) {
            case 9: {
                this.setState((byte)21);
                return;
            }
            case 4: {
                // This switch does not return, so the posY and facing checks below still run and
                // may drop the sprite to 9 in the same call.
                if (target.state == 9 && this.stateStep == 0) {
                    this.setState((byte)10);
                }
                if (target.posY != actor.posY) {
                    this.setState((byte)9);
                    return;
                }
                if (targetCenter - center > 20) {
                    this.facingLeft = false;
                    if (targetCenter - center > 70) {
                        this.facingLeft = true;
                        this.setState((byte)9);
                    }
                }
                if (center - targetCenter > 20) {
                    this.facingLeft = true;
                    if (center - targetCenter > 70) {
                        this.facingLeft = false;
                        this.setState((byte)9);
                    }
                    return;
                }
                return;
            }
            case 10: {
                if (target.state == 4 && this.stateStep == 0) {
                    this.setState((byte)4);
                }
                if (target.posY != actor.posY) {
                    this.setState((byte)9);
                    return;
                }
                if (targetCenter - center > 20) {
                    this.facingLeft = false;
                    if (targetCenter - center > 70) {
                        this.facingLeft = true;
                        this.setState((byte)9);
                    }
                }
                if (center - targetCenter > 20) {
                    this.facingLeft = true;
                    if (center - targetCenter > 70) {
                        this.facingLeft = false;
                        this.setState((byte)9);
                    }
                    return;
                }
                return;
            }
            case 21: {
                if (target.posY != actor.posY) {
                    return;
                }
                if (Math.abs(targetCenter - center) <= 60) {
                    this.setState((byte)10);
                    if (center > targetCenter) {
                        this.facingLeft = true;
                    }
                    else {
                        this.facingLeft = false;
                    }
                    return;
                }
                return;
            }
        }
    }
    
    /**
     * Type 5's reaction. It leaves 9 for 10 once actor.posX - player.posX is under 240, which also
     * holds for any player to its right. In 10 it turns round once it goes more than 50 pixels
     * past either side of the 240-pixel span starting at Stage.scrollX. With scrollX 100, it faces
     * left past x 390 and right below x 50, and this method keeps it in state 10.
     */
    public void reactEdge(final GameObject actor, final GameObject target) {
        if (GameSprite.checkToken6 != Guard.checks[6]) {
            return;
        }
        switch (actor.state) {
            case 9: {
                if (actor.posX - target.posX < 240) {
                    this.setState((byte)10);
                }
                return;
            }
            case 10: {
                if (actor.posX > Stage.scrollX + 240 + 50) {
                    this.facingLeft = true;
                    return;
                }
                if (actor.posX < Stage.scrollX - 50) {
                    this.facingLeft = false;
                }
            }
        }
    }
    
    /**
     * The boss's reaction. From 9 it walks. While walking on the same posY, it picks a ranged shot
     * (13) when the player's posX is 1 to 49 pixels to its left while it faces left, or 51 to 99
     * pixels to its right while it faces right. It picks a close attack (10) when the player's
     * centre is 1 to 24 pixels ahead. In 10 it stops on the same rules as reactInRange but with a
     * 30-pixel reach; state 17 returns to 9 at once.
     */
    public void updateInteraction(final GameObject actor, final GameObject target) {
        if (GameSprite.checkToken4 != Guard.checks[4]) {
            return;
        }
        final int center = actor.posX + actor.width / 2;
        final int bottom = actor.posY + actor.height;
        final int targetCenter = target.posX + target.width / 2;
        final int targetBottom = target.posY + target.height;
        switch (actor.state) {
            case 9: {
                this.setState((byte)21);
                return;
            }
            case 10: {
                if (target.posY != actor.posY) {
                    if (this.stateStep == 0) {
                        this.setState((byte)9);
                    }
                    return;
                }
                if ((target.state == 7 || (actor.facingLeft && (center - targetCenter > 30 || targetCenter - center > 10)) || (!actor.facingLeft && (targetCenter - center > 30 || center - targetCenter > 10))) && this.stateStep == 0) {
                    this.setState((byte)9);
                    return;
                }
                return;
            }
            case 21: {
                if (target.posY == actor.posY) {
                    // Example facing right at posX 100: a player at posX 160 triggers the shot,
                    // but one at 150 or 200 does not.
                    if ((this.facingLeft && target.posX - actor.posX > -50 && target.posX - actor.posX < 0) || (!this.facingLeft && target.posX - actor.posX > 50 && target.posX - actor.posX < 100)) {
                        this.setState((byte)13);
                    }
                    // This check runs after the ranged one, and because setState(13) has just
                    // zeroed stateStep it can still pass and replace the shot with the close
                    // attack.
                    if (((actor.facingLeft && center - targetCenter < 25 && center - targetCenter > 0) || (!actor.facingLeft && targetCenter - center < 25 && targetCenter - center > 0)) && this.stateStep == 0) {
                        this.setState((byte)10);
                        return;
                    }
                    return;
                }
                return;
            }
            // update enters 19 from 13 and only shows frame 7, so these 16 calls set the pause
            // before the boss acts again.
            case 19: {
                ++this.hitCounter;
                if (this.hitCounter >= 16) {
                    this.setState((byte)9);
                    this.hitCounter = 0;
                    return;
                }
                return;
            }
            case 17: {
                this.setState((byte)9);
            }
        }
    }
    
    /**
     * Advances one animation step for the sprite's type and state, then calls the type's reaction
     * method with game.player. Each state's tables are indexed by stateStep, which is advanced
     * after use and either wraps to 0 in looping states or ends a one-shot state through setState.
     * A state with no case in a type's branch leaves frame and position unchanged for that call.
     */
    public void update() {
        if (GameSprite.checkToken2 != Guard.checks[2]) {
            return;
        }
        // Sizes the sprite for the frame left by the previous call, before the tables below use
        // width for projectile positions and moveBy.
        this.selectFrame(this.frame);
        switch (this.type) {
            case 0:
            case 4: {
                switch (this.state) {
                    case 17: {
                        // The post-increment compares the old count, so old values 0, 1 and 2
                        // continue. On the fourth call, old value 3, the sprite starts walking
                        // with stateStep reset to 0, just as setState would.
                        if (this.stateStep++ > 2) {
                            this.stateStep = 0;
                            this.state = 21;
                        }
                        break;
                    }
                    // Walk cycle of frames 5, 6, 5, 7. The offset tables are all zero, so movement
                    // comes only from moveBy by walkSpeed on each call.
                    case 21: {
                        this.offsetsRight = new int[] { 0, 0, 0, 0 };
                        this.offsetsLeft = new int[] { 0, 0, 0, 0 };
                        if (this.facingLeft) {
                            this.posX += this.offsetsRight[this.stateStep];
                        }
                        else {
                            this.posX += this.offsetsLeft[this.stateStep];
                        }
                        this.frameSeq = new byte[] { 5, 6, 5, 7 };
                        this.frame = this.frameSeq[this.stateStep];
                        // Wraps after the fourth frame, so the walk loops until a reaction method
                        // changes state.
                        this.stateStep = this.stateStep + 1 >= this.frameSeq.length ? 0 : this.stateStep + 1;
                        if (this.facingLeft) {
                            this.moveBy(this, -this.walkSpeed, 0);
                            break;
                        }
                        this.moveBy(this, this.walkSpeed, 0);
                        break;
                    }
                    case 9: {
                        this.frame = 0;
                        break;
                    }
                    case 10: {
                        // Fourteen-step shot. stepRight applies only when facingLeft, nudging posX
                        // +2 at step 11 and -2 at step 13 for no net drift; facing right, the
                        // sprite holds still.
                        final int[] stepRight = { 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 2, 0, -2 };
                        final int[] stepLeft = { 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0 };
                        if (this.facingLeft) {
                            this.posX += stepRight[this.stateStep];
                        }
                        else {
                            this.posX += stepLeft[this.stateStep];
                        }
                        final int[] frames = { 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 0, 0, 1 };
                        // The shot leaves on the last step, 13. The frame set on the previous call
                        // is 0, so selectFrame made width 38: a right-facing sprite at posX 100
                        // fires from x 119 at posY - 23 with speed 10, and a left-facing one fires
                        // from posX with speed -10.
                        if (this.stateStep == frames.length - 1) {
                            GameSprite.game.addProjectile(this.posX + (this.facingLeft ? 0 : (this.width / 2)), this.posY - 23, 2, this.facingLeft, this.facingLeft ? -10 : 10, 11, 3, 22, this.attack);
                        }
                        this.frame = (byte)frames[this.stateStep];
                        this.stateStep = this.stateStep + 1 >= frames.length ? 0 : this.stateStep + 1;
                        break;
                    }
                    // Ten-step variant used by type 4, with frames 3 and 4, a recoil at steps 3
                    // and 5, and a shot 9 pixels lower (posY - 14) on step 9.
                    case 4: {
                        final int[] stepRight = { 0, 0, 0, 2, 0, -2, 0, 0, 0, 0 };
                        final int[] stepLeft = { 0, 0, 0, 0, 0, 0, 0, 0, 0, 0 };
                        if (this.facingLeft) {
                            this.posX += stepRight[this.stateStep];
                        }
                        else {
                            this.posX += stepLeft[this.stateStep];
                        }
                        final int[] frames = { 3, 3, 3, 4, 4, 3, 3, 3, 3, 3 };
                        if (this.stateStep == frames.length - 1) {
                            GameSprite.game.addProjectile(this.posX + (this.facingLeft ? 0 : (this.width / 2)), this.posY - 14, 2, this.facingLeft, this.facingLeft ? -10 : 10, 11, 3, 22, this.attack);
                        }
                        this.frame = (byte)frames[this.stateStep];
                        this.stateStep = this.stateStep + 1 >= frames.length ? 0 : this.stateStep + 1;
                        break;
                    }
                }
                // Types 0 and 4 share the animation above and differ only in the reaction method.
                if (this.type == 0) {
                    this.reactToNeighbour(this, GameSprite.game.player);
                    return;
                }
                if (this.type == 4) {
                    this.reactAdjacent(this, GameSprite.game.player);
                    return;
                }
                return;
            }
            case 1: {
                switch (this.state) {
                    // State 50 keeps frame 4 for twelve calls. It runs moveBy with dx 0, so only a
                    // turn-round can happen, and then goes to 9.
                    case 50: {
                        this.offsetsRight = new int[] { 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0 };
                        this.offsetsLeft = new int[] { 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0 };
                        if (this.facingLeft) {
                            this.posX += this.offsetsRight[this.stateStep];
                        }
                        else {
                            this.posX += this.offsetsLeft[this.stateStep];
                        }
                        this.frameSeq = new byte[] { 4, 4, 4, 4, 4, 4, 4, 4, 4, 4, 4, 4 };
                        this.moveBy(this, 0, 0);
                        this.frame = this.frameSeq[this.stateStep];
                        if (++this.stateStep >= this.frameSeq.length) {
                            this.stateStep = 0;
                            this.setState((byte)9);
                        }
                        break;
                    }
                    // Walk cycle over frames 1, 1, 2, 2, 3, 3, 2, 2; the zero-distance moveBy
                    // before the frame is set can still turn the sprite at an obstacle.
                    case 21: {
                        this.offsetsRight = new int[] { 0, 0, 0, 0, 0, 0, 0, 0 };
                        this.offsetsLeft = new int[] { 0, 0, 0, 0, 0, 0, 0, 0 };
                        if (this.facingLeft) {
                            this.posX += this.offsetsRight[this.stateStep];
                        }
                        else {
                            this.posX += this.offsetsLeft[this.stateStep];
                        }
                        this.frameSeq = new byte[] { 1, 1, 2, 2, 3, 3, 2, 2 };
                        this.moveBy(this, 0, 0);
                        this.frame = this.frameSeq[this.stateStep];
                        this.stateStep = this.stateStep + 1 >= this.frameSeq.length ? 0 : this.stateStep + 1;
                        byte step;
                        // This check follows the wrap, so calls that leave stateStep at 1, 3, 5 or
                        // 7 move walkSpeed, while the rest stand still. With walkSpeed 6, that
                        // gives 24 pixels per eight-call cycle when nothing blocks.
                        if (this.stateStep % 2 == 1) {
                            step = this.walkSpeed;
                        }
                        else {
                            step = 0;
                        }
                        if (this.facingLeft) {
                            this.moveBy(this, -step, 0);
                            break;
                        }
                        this.moveBy(this, step, 0);
                        break;
                    }
                    // Makes the sprite face the opposite way to the player's facing: if both face
                    // left it faces right, and if both face right it faces left. It then begins
                    // state 50.
                    case 17: {
                        if (this.facingLeft && GameSprite.game.player.facingLeft) {
                            this.facingLeft = false;
                        }
                        else if (!this.facingLeft && !GameSprite.game.player.facingLeft) {
                            this.facingLeft = true;
                        }
                        this.setState((byte)50);
                        break;
                    }
                    // Seven-step lunge. Summing the tables, posX moves -18 overall when facing
                    // left and +18 when facing right, so each cycle ends 18 pixels further
                    // forward. The y table sums to 0 (0 - 7 - 4 - 2 + 13), bringing the sprite
                    // back to its starting height.
                    case 10: {
                        this.offsetsRight = new int[] { 0, -2, -2, -1, -40, -2, 29 };
                        this.offsetsLeft = new int[] { 0, -30, 2, 1, 43, 2, 0 };
                        final int[] array = { 0, -7, -4, -2, 13, 0, 0 };
                        if (this.facingLeft) {
                            this.posX += this.offsetsRight[this.stateStep];
                        }
                        else {
                            this.posX += this.offsetsLeft[this.stateStep];
                        }
                        final int[] frames = { 0, 5, 5, 5, 6, 7, 0 };
                        this.posY += array[this.stateStep];
                        this.frame = (byte)frames[this.stateStep];
                        if (++this.stateStep >= frames.length) {
                            this.stateStep = 0;
                        }
                        break;
                    }
                }
                // checkAhead can end the lunge only when stateStep is 0 after the wrap.
                this.checkAhead(this, GameSprite.game.player);
                return;
            }
            case 2: {
                switch (this.state) {
                    // Five-step push-back. On the first step posX moves 10 right when facing left
                    // or 5 left when facing right; then frame 3 holds until the state ends in 9.
                    case 17: {
                        this.offsetsRight = new int[] { 10, 0, 0, 0, 0 };
                        this.offsetsLeft = new int[] { -5, 0, 0, 0, 0 };
                        if (this.facingLeft) {
                            this.posX += this.offsetsRight[this.stateStep];
                        }
                        else {
                            this.posX += this.offsetsLeft[this.stateStep];
                        }
                        this.frameSeq = new byte[] { 3, 3, 3, 3, 3 };
                        this.frame = this.frameSeq[this.stateStep];
                        if (++this.stateStep >= this.frameSeq.length) {
                            this.setState((byte)9);
                        }
                        break;
                    }
                    // Same every-other-call walking as type 1, here at the walkSpeed of 4 set by
                    // load, over frames 1, 1, 0, 0, 2, 2, 0, 0.
                    case 21: {
                        this.offsetsRight = new int[] { 0, 0, 0, 0, 0, 0, 0, 0 };
                        this.offsetsLeft = new int[] { 0, 0, 0, 0, 0, 0, 0, 0 };
                        if (this.facingLeft) {
                            this.posX += this.offsetsRight[this.stateStep];
                        }
                        else {
                            this.posX += this.offsetsLeft[this.stateStep];
                        }
                        this.frameSeq = new byte[] { 1, 1, 0, 0, 2, 2, 0, 0 };
                        this.frame = this.frameSeq[this.stateStep];
                        this.stateStep = this.stateStep + 1 >= this.frameSeq.length ? 0 : this.stateStep + 1;
                        byte step;
                        if (this.stateStep % 2 == 1) {
                            step = this.walkSpeed;
                        }
                        else {
                            step = 0;
                        }
                        if (this.facingLeft) {
                            this.moveBy(this, -step, 0);
                            break;
                        }
                        this.moveBy(this, step, 0);
                        break;
                    }
                    // Fourteen-step attack whose offsets sum to 0 in both directions (1 - 33 + 32
                    // and -21 + 23 - 2), so the sprite shifts while drawing frames 4 and 5 and
                    // ends where it began.
                    case 10: {
                        this.offsetsRight = new int[] { 0, 0, 0, 1, 0, 0, 0, 0, -33, 0, 0, 32, 0, 0 };
                        this.offsetsLeft = new int[] { 0, 0, 0, -21, 0, 0, 0, 0, 23, 0, 0, -2, 0, 0 };
                        if (this.facingLeft) {
                            this.posX += this.offsetsRight[this.stateStep];
                        }
                        else {
                            this.posX += this.offsetsLeft[this.stateStep];
                        }
                        final int[] frames = { 1, 1, 1, 4, 4, 4, 4, 4, 5, 5, 5, 1, 1, 1 };
                        this.frame = (byte)frames[this.stateStep];
                        if (++this.stateStep >= frames.length) {
                            this.stateStep = 0;
                        }
                        break;
                    }
                }
                this.reactInRange(this, GameSprite.game.player);
                return;
            }
            case 5: {
                switch (this.state) {
                    // On every call in this state, spawns an effect 8 pixels off the sprite's
                    // centre toward the side the player faces and 8 pixels above its mid-height;
                    // the last argument is 1 when the player faces right. The branch leaves state
                    // and frame unchanged.
                    case 17: {
                        GameScene.spawnEffect(GameSprite.game.player.facingLeft ? (this.posX + this.width / 2 - 8) : (this.posX + this.width / 2 + 8), this.posY - this.height / 2 - 8, 2, !GameSprite.game.player.facingLeft ? 1 : 0);
                        break;
                    }
                    // Flying loop over frames 0, 0, 1, 1, 2, 2, with a straight walkSpeed move on
                    // each call and no moveBy collision tests, so only reactEdge turns the sprite.
                    case 10: {
                        final int[] frames = { 0, 0, 1, 1, 2, 2 };
                        this.frame = (byte)frames[this.stateStep];
                        this.stateStep = this.stateStep + 1 >= frames.length ? 0 : this.stateStep + 1;
                        ++this.bounceCounter;
                        if (this.bounceCounter <= 15) {
                            --this.posY;
                        }
                        else {
                            ++this.posY;
                            if (this.bounceCounter >= 30) {
                                this.bounceCounter = 0;
                            }
                        }
                        if (this.facingLeft) {
                            this.posX -= this.walkSpeed;
                            break;
                        }
                        this.posX += this.walkSpeed;
                        break;
                    }
                }
                // reactEdge runs after the move, so a turn it makes takes effect from the next
                // call.
                this.reactEdge(this, GameSprite.game.player);
                return;
            }
            case 3: {
                switch (this.state) {
                    // For type 3, states 9 and 17 share an eight-step loop, and setState(9) at its
                    // end restarts it, giving checkDistanceStep a stateStep of 0 once per loop.
                    // The facing-left offsets (-2 three times, then +6) cancel over the loop.
                    case 9:
                    case 17: {
                        this.offsetsRight = new int[] { 0, -2, 0, -2, 0, -2, 0, 6 };
                        this.offsetsLeft = new int[] { 0, 0, 0, 0, 0, 0, 0, 0 };
                        if (this.facingLeft) {
                            this.posX += this.offsetsRight[this.stateStep];
                        }
                        else {
                            this.posX += this.offsetsLeft[this.stateStep];
                        }
                        this.frameSeq = new byte[] { 0, 1, 1, 2, 2, 3, 3, 0 };
                        this.frame = this.frameSeq[this.stateStep];
                        if (++this.stateStep >= this.frameSeq.length) {
                            this.setState((byte)9);
                        }
                        break;
                    }
                    // Seven-step attack. Facing left, posX moves +5, -30, +2, +28 and -5, which
                    // sum to 0.
                    case 10: {
                        this.offsetsRight = new int[] { 0, 5, 0, -30, 2, 28, -5 };
                        this.offsetsLeft = new int[] { 0, 0, 0, 0, 0, 0, 0 };
                        if (this.facingLeft) {
                            this.posX += this.offsetsRight[this.stateStep];
                        }
                        else {
                            this.posX += this.offsetsLeft[this.stateStep];
                        }
                        this.frameSeq = new byte[] { 0, 4, 4, 5, 7, 6, 0 };
                        this.frame = this.frameSeq[this.stateStep];
                        if (++this.stateStep >= this.frameSeq.length) {
                            this.stateStep = 0;
                        }
                        break;
                    }
                }
                this.checkDistanceStep(this, GameSprite.game.player);
                return;
            }
            case 6: {
                switch (this.state) {
                    // Ranged shot. stateStep is advanced before the test, so the shot leaves when
                    // stateStep reaches 6, after frames 3, 4, 4, 5, 7, 7 have played; setState(19)
                    // then means the seventh table entry is never shown. The projectile starts at
                    // posX when facing left or at posX + width otherwise, at posY - 15.
                    case 13: {
                        this.offsetsRight = new int[] { 17, 0, 0, 0, -17, 0, 0 };
                        this.offsetsLeft = new int[] { 0, -8, 0, 2, 6, 0, 0 };
                        if (this.facingLeft) {
                            this.posX += this.offsetsRight[this.stateStep];
                        }
                        else {
                            this.posX += this.offsetsLeft[this.stateStep];
                        }
                        final int[] frames = { 3, 4, 4, 5, 7, 7, 7 };
                        this.frame = (byte)frames[this.stateStep];
                        if (++this.stateStep == frames.length - 1) {
                            this.setState((byte)19);
                            GameSprite.game.addProjectile(this.posX + (this.facingLeft ? 0 : this.width), this.posY - 15, 34, this.facingLeft, this.facingLeft ? -10 : 10, 8, 8, 22, this.attack);
                        }
                        break;
                    }
                    // Walking frames 0, 0, 2, 2, 1, 1, 2, 2, moving the boss's walkSpeed of 6 on
                    // calls that leave stateStep odd.
                    case 21: {
                        this.offsetsRight = new int[] { 0, 0, 0, 0, 0, 0, 0, 0 };
                        this.offsetsLeft = new int[] { 0, 0, 0, 0, 0, 0, 0, 0 };
                        if (this.facingLeft) {
                            this.posX += this.offsetsRight[this.stateStep];
                        }
                        else {
                            this.posX += this.offsetsLeft[this.stateStep];
                        }
                        final byte[] frames = { 0, 0, 2, 2, 1, 1, 2, 2 };
                        this.frame = frames[this.stateStep];
                        this.stateStep = this.stateStep + 1 >= frames.length ? 0 : this.stateStep + 1;
                        byte step;
                        // The test is written the other way round from types 1 and 2 but has the
                        // same effect: an even stateStep stands and an odd one moves.
                        if (this.stateStep % 2 == 0) {
                            step = 0;
                        }
                        else {
                            step = this.walkSpeed;
                        }
                        if (this.facingLeft) {
                            this.moveBy(this, -step, 0);
                            break;
                        }
                        this.moveBy(this, step, 0);
                        break;
                    }
                    // Eight-step close attack. Facing left, the -17 at step 4 is undone by +17 at
                    // step 7; facing right, -8 + 2 + 6 = 0.
                    case 10: {
                        this.offsetsRight = new int[] { 0, 0, 0, 0, -17, 0, 0, 17 };
                        this.offsetsLeft = new int[] { 0, -8, 0, 2, 6, 0, 0, 0 };
                        if (this.facingLeft) {
                            this.posX += this.offsetsRight[this.stateStep];
                        }
                        else {
                            this.posX += this.offsetsLeft[this.stateStep];
                        }
                        final int[] frames = { 3, 4, 4, 5, 6, 6, 6, 3 };
                        this.frame = (byte)frames[this.stateStep];
                        if (++this.stateStep >= frames.length) {
                            this.stateStep = 0;
                        }
                        break;
                    }
                    // States 9 and 19 show a fixed frame; their timing comes from
                    // updateInteraction.
                    case 9: {
                        this.frame = 2;
                        break;
                    }
                    case 19: {
                        this.frame = 7;
                        break;
                    }
                }
                this.updateInteraction(this, GameSprite.game.player);
            }
        }
    }
    
    /**
     * Queues this sprite's drawing for the current frame, then copies that frame's rectangle size
     * into width and height. Before drawing, it draws and clears a pending small hp bar and forces
     * state 7 when hp has dropped to 0 or below. In state 7, types 0, 1, 2, 4 and 5 draw nothing
     * and spawn an effect, with stateStep set to 1 as a latch so the effect appears once.
     */
    public void render() {
        if (GameSprite.checkToken5 != Guard.checks[5]) {
            return;
        }
        if (this.showHpBar) {
            drawHpBar(this);
            this.showHpBar = false;
        }
        // Zeroing stateStep on entry to state 7 arms the one-time effect spawn in the type
        // branches below.
        if (this.hp <= 0 && this.state != 7) {
            this.stateStep = 0;
            this.state = 7;
        }
        switch (this.type) {
            case 0:
            case 4: {
                switch (this.state) {
                    case 10:
                    case 21: {
                        this.drawFrameParts(this.posX, this.posY, this.frame, this.facingLeft);
                        break;
                    }
                    // The effect is placed at the horizontal centre and posY; types 2 and 5 place
                    // it 10 pixels higher.
                    case 7: {
                        if (this.stateStep == 0) {
                            GameScene.spawnEffect(this.posX + this.width / 2, this.posY, 3, 0);
                            this.stateStep = 1;
                        }
                        break;
                    }
                    case 4:
                    case 9:
                    case 17: {
                        this.drawFrameParts(this.posX, this.posY, this.frame, this.facingLeft);
                        break;
                    }
                }
                // The frame id doubles as the row index. For type 0, frame 5 reads row {14, 18,
                // 24, 19}, giving width 24 and height 19, while selectFrame gave 29 by 38 for the
                // same frame, so the size differs between render and the next update.
                this.width = GameSprite.frameRects[this.type][this.frame][2];
                this.height = GameSprite.frameRects[this.type][this.frame][3];
                return;
            }
            case 1: {
                switch (this.state) {
                    case 9:
                    case 10:
                    case 13:
                    case 17:
                    case 19:
                    case 21:
                    case 50: {
                        this.drawPartsSetOne(this.posX, this.posY, this.frame, this.facingLeft);
                        break;
                    }
                    case 7: {
                        if (this.stateStep == 0) {
                            GameScene.spawnEffect(this.posX + this.width / 2, this.posY, 3, 0);
                            this.stateStep = 1;
                        }
                        break;
                    }
                }
                this.width = GameSprite.frameRects[this.type][this.frame][2];
                this.height = GameSprite.frameRects[this.type][this.frame][3];
                return;
            }
            case 2: {
                switch (this.state) {
                    case 9:
                    case 10:
                    case 13:
                    case 17:
                    case 19:
                    case 21: {
                        this.drawPartsSetTwo(this.posX, this.posY, this.frame, this.facingLeft);
                        break;
                    }
                    case 7: {
                        if (this.stateStep == 0) {
                            GameScene.spawnEffect(this.posX + this.width / 2, this.posY - 10, 3, 0);
                            this.stateStep = 1;
                        }
                        break;
                    }
                }
                this.width = GameSprite.frameRects[this.type][this.frame][2];
                this.height = GameSprite.frameRects[this.type][this.frame][3];
                return;
            }
            // Type 3 has no case for state 7, so once defeated it draws nothing and spawns no
            // effect here.
            case 3: {
                switch (this.state) {
                    case 9:
                    case 10:
                    case 17:
                    case 21: {
                        this.drawPartsSetThree(this.posX, this.posY, this.frame, this.facingLeft);
                        break;
                    }
                }
                this.width = GameSprite.frameRects[this.type][this.frame][2];
                this.height = GameSprite.frameRects[this.type][this.frame][3];
                return;
            }
            case 5: {
                switch (this.state) {
                    case 9:
                    case 10:
                    case 17: {
                        // Type 5 is a single image on layer 25 rather than 22, mirrored when
                        // facing right like the part drawers.
                        GameGraphics.queueImageShorts(GameGraphics.IMAGE_CHIROPTER, this.posX, this.posY, GameSprite.frameRects[this.type][this.frame], Graphics.BOTTOM | Graphics.LEFT, this.facingLeft ? GameGraphics.TRANSFORM_NONE : GameGraphics.TRANSFORM_MIRROR, 25);
                        break;
                    }
                    case 7: {
                        if (this.stateStep == 0) {
                            GameScene.spawnEffect(this.posX + this.width / 2, this.posY - 10, 3, 0);
                            this.stateStep = 1;
                        }
                        break;
                    }
                }
                this.width = GameSprite.frameRects[this.type][this.frame][2];
                this.height = GameSprite.frameRects[this.type][this.frame][3];
                return;
            }
            case 6: {
                // The boss bar is queued on every render, even after hp reaches 0; there is no
                // state 7 case for the boss, so nothing else is drawn or spawned then.
                drawBossHpBar(this);
                switch (this.state) {
                    case 9:
                    case 10:
                    case 13:
                    case 17:
                    case 19:
                    case 21: {
                        this.drawBossParts(this.posX, this.posY, this.frame, this.facingLeft);
                        break;
                    }
                }
                this.width = GameSprite.frameRects[this.type][this.frame][2];
                this.height = GameSprite.frameRects[this.type][this.frame][3];
            }
        }
    }
    
    static {
        // Gate values compared by the eight methods' checks; checkToken4 and checkToken6 hold the
        // same value, so both gates pass or fail against the same number.
        GameSprite.checkToken0 = 46804;
        GameSprite.checkToken1 = 33488;
        GameSprite.checkToken2 = 28860;
        GameSprite.checkToken3 = 64411;
        GameSprite.checkToken4 = 12816;
        GameSprite.checkToken5 = 31374;
        GameSprite.checkToken6 = 12816;
        GameSprite.checkToken7 = 60239;
    }
}
