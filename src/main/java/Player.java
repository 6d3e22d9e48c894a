/*
 * Runs the player character: level setup, a per-tick state machine fed by key events, collision
 * with tiles and moving objects, sprite drawing and a list of shots. Input handlers and collision
 * code call setState, which only records nextState and zeroes stateStep. update copies nextState
 * into state on its next run, advances that state's animation step, moves the player through
 * moveAndCollide and leaves the draw position in frameX and frameY for render. Several values are
 * static and so shared by every instance: game, nextState, previousState, scrollLocked, attacking
 * and isDead. initLevel must run before drawing, because drawFrame reads frameRects, and loadLevel
 * before the first update, because it sets nextState.
 */
import java.util.Vector;

import javax.microedition.lcdui.Graphics;

public final class Player extends GameObject {
    public static final byte MAX_FALL_SPEED = 8;
    public static final byte FACING_LEFT = 0;

    /**
     * Set by the constructor and read for the stage, key count and effects; because it is static,
     * the most recently built Player replaces it for every instance.
     */
    public static GameScene game;
    /**
     * Set true by moveAndCollide only on a free horizontal step that also moved Stage.scrollX, and
     * by the last step of states 10, 13 and 27. Cleared on blocked moves and while those states
     * run.
     */
    public static boolean scrollLocked = false;
    /**
     * Set true when key '2' or -1 moves state 19 into state 20.
     */
    public static boolean attacking = false;

    public static final byte STATE_HURT = 27;
    public static final byte STATE_DIE = 28;
    public static final byte STATE_LAND = 29;
    public static final byte STATE_CLIMB = 30;

    /**
     * Levels 0 and 1 give 0 and levels 2 to 5 give 1. At 1 or more, the jump key during state 5
     * switches to state 30.
     */
    int ability;
    /**
     * Each element is an int[8] built by addShot: x, y, type, direction sign, x speed, width,
     * height and animation frame.
     */
    Vector shots;
    /**
     * Source rectangles {x, y, width, height} in the IMAGE_ROLE sheet, indexed by the clip byte in
     * drawFrame and filled by initLevel.
     */
    short[][] frameRects;
    /**
     * setState copies the current state here. nextState holds the pending request, which update
     * copies into state on its next run.
     */
    public static byte previousState;
    public static byte nextState;
    short meleeDamage = 4;
    short shotDamage = 12;
    /**
     * Draw position for render, rebuilt on every update from posX/posY plus any per-frame shift.
     */
    int frameX;
    int frameY;
    byte bounce_count;
    /**
     * Ticks left before hurt can apply damage again. hurt sets it to 8 and update decrements it
     * once per tick.
     */
    byte hurtCooldown;
    byte spareByte;
    boolean onGround;
    static boolean isDead = false;
    /**
     * Frame index shared by drawFrame, frameRects and setFrameBox, chosen by the current state's
     * animation.
     */
    byte spriteIndex;
    byte[] animFrames;

    // each method returns early unless its key matches the entry in Guard.keys
    public static int guardKey8 = 12481;
    public static int guardKey9 = 50286;
    public static int guardKey10 = 36655;
    public static int guardKey11 = 20578;
    public static int guardKey12 = 4586;
    public static int guardKey13 = 49745;

    /**
     * Stores the scene statically and starts with an empty shot list; frameRects stays null until
     * initLevel runs.
     */
    public Player(GameScene game2) {
        game = game2;
        shots = new Vector();
    }

    public void initLevel() {
        if (guardKey8 != Guard.keys[8]) {
            return;
        }
        // Cells lie 8 to a row, 41 px apart across and 40 px apart down, so index 13 is row 1,
        // column 5 at (5*41, 40) = (205, 40). Each width and height equals the box that
        // setFrameBox gives the same index.
        frameRects = new short[][] {
                { 0, 0, 22, 30 }, { 41, 0, 22, 29 }, { 82, 0, 25, 36 }, { 123, 0, 30, 29 }, { 164, 0, 39, 31 }, { 205, 0, 31, 32 }, { 246, 0, 16, 31 }, { 287, 0, 35, 29 },
                { 0, 40, 30, 30 }, { 41, 40, 15, 30 }, { 82, 40, 20, 31 }, { 123, 40, 20, 31 }, { 164, 40, 17, 30 }, { 205, 40, 26, 31 }, { 246, 40, 26, 31 }, { 287, 40, 21, 23 },
                { 0, 80, 16, 31 }, { 41, 80, 23, 28 }, { 82, 80, 21, 20 }, { 123, 80, 21, 23 }, { 164, 80, 26, 23 }, { 205, 80, 26, 23 }, { 246, 80, 41, 20 }, { 287, 80, 40, 20 },
                { 0, 120, 17, 28 }, { 41, 120, 16, 28 }, { 82, 120, 18, 28 }, { 123, 120, 17, 27 }, { 164, 120, 39, 29 }, { 205, 120, 35, 29 }, { 246, 120, 12, 40 }, { 287, 120, 21, 29 },
                { 0, 160, 23, 25 }, { 41, 160, 26, 25 }, { 82, 160, 18, 21 }, { 123, 160, 30, 7 }, { 164, 160, 16, 15 }, { 205, 160, 16, 15 }, { 246, 160, 23, 29 } };
        // The returned images are not kept; the calls are made only for their effect inside
        // GameGraphics.
        GameGraphics.getImage(GameGraphics.IMAGE_DEAD_EFFECT);
        GameGraphics.getImage(GameGraphics.IMAGE_BLOOD);
        GameGraphics.getImage(GameGraphics.IMAGE_WITH);
        GameGraphics.getImage(GameGraphics.IMAGE_DISAPPEAR);
        // This is a direct assignment, so nextState is left as it was, and the first update
        // replaces state with nextState unless loadLevel has set it.
        state = 9;
        GameGraphics.getImage(GameGraphics.IMAGE_INTERFACE);
    }

    /**
     * Resets combat and movement values, then places the player and sets stats for the level id.
     * Ids 0 to 5 each give 100 hp and 1000 energy, clear the key count and enable acting; ability
     * is 0 for ids 0 and 1 and 1 from id 2 on. Any other id keeps the previous position and stats.
     */
    public void loadLevel(int levelId) {
        if (guardKey12 != Guard.keys[12]) {
            return;
        }
        attack = 1;
        // Going through setState sets nextState to 9, and update applies it on the next tick.
        setState((byte) 9);
        onGround = false;
        bounce_count = 0;
        hurtCooldown = 0;
        meleeDamage = 4;
        switch (levelId) {
            case 0:
                posX = -10; // world X
                posY = 820;
                this.hp = 100;
                this.energy = 1000;
                this.ability = 0;
                game.keyCount = 0;
                game.introShown = true;
                game.canAct = true;
                break;
            case 1:
                posX = -20;
                posY = 264;
                this.hp = 100;
                this.energy = 1000;
                this.ability = 0;
                game.keyCount = 0;
                game.introShown = true;
                game.canAct = true;
                break;
            case 2:
                posX = -20;
                posY = 168;
                this.hp = 100;
                this.energy = 1000;
                this.ability = 1;
                game.keyCount = 0;
                game.introShown = true;
                game.canAct = true;
                break;
            case 3:
                posX = -20;
                posY = 576;
                this.hp = 100;
                this.energy = 1000;
                this.ability = 1;
                game.keyCount = 0;
                game.introShown = true;
                game.canAct = true;
                break;
            case 4:
                posX = 1910;
                posY = 312;
                this.hp = 100;
                this.energy = 1000;
                this.ability = 1;
                game.keyCount = 0;
                game.introShown = true;
                game.canAct = true;
                break;
            case 5:
                posX = 354;
                posY = 240;
                this.hp = 100;
                this.energy = 1000;
                this.ability = 1;
                game.keyCount = 0;
                game.introShown = true;
                game.canAct = true;
                break;
            default:
                break;
        }
        // The maxima copy whatever was just set. For an unknown id they copy the remaining values,
        // so 37 hp left gives maxHp 37.
        this.maxHp = this.hp;
        this.maxEnergy = this.energy;
    }

    /**
     * Called after a landing. States 16, 6 and 20 request idle state 9, and any other state is
     * left to continue.
     */
    public void checkGroundState() {
        if (guardKey9 != Guard.keys[9]) {
            return;
        }
        if (this.state == 16 || this.state == 6 || this.state == 20) {
            setState((byte) 9);
        }
    }

    /**
     * Ignores its coordinates: it returns true whenever the guard passes and false otherwise.
     */
    public boolean isCharging(int px, int py) {
        if (guardKey9 != Guard.keys[9]) {
            return false;
        }
        return true;
    }

    /**
     * Moves the player by the offsets against stage tiles and moving objects. posX is the left
     * edge and posY the feet: drawFrame anchors at BOTTOM|LEFT, and posY - height is the head. The
     * steps run in this order: refresh the box, push out of walls at both edges, resolve vertical
     * motion, then horizontal motion, clamp to the map, check switch columns and test hazards. The
     * side-object branch returns early and skips every step after it.
     */
    public void moveAndCollide(int offsetX, int offsetY) {
        if (guardKey8 != Guard.keys[8]) {
            return;
        }
        // Box sizes depend on the sprite, so they are refreshed before any test reads width or the
        // insets.
        setFrameBox(this.spriteIndex);
        short[] platform;
        // Probes the left edge near the feet (posY - 5) and near the head. If either probe is
        // solid, posX moves to the start of the next tile: with tile width 24 and posX 50,
        // 50/24*24 + 24 = 72.
        if (!game.stage.canFly(this.posX, this.posY - 5)) {
            this.posX = (short) ((this.posX / Stage.tileWidth) * Stage.tileWidth
                    + Stage.tileWidth);
        } else if (!game.stage.canFly(this.posX, this.posY - this.height + 2)) {
            this.posX = (short) ((this.posX / Stage.tileWidth) * Stage.tileWidth
                    + Stage.tileWidth);
        }

        // Same probe on the right edge, snapping the right edge onto the tile boundary: posX 60
        // with width 22 gives (82/24)*24 - 22 = 50.
        if (!game.stage.canFly(this.posX + this.width, this.posY - 5)) {
            this.posX = (short) ((this.posX + this.width) / Stage.tileWidth
                    * Stage.tileWidth - this.width);
        } else if (!game.stage.canFly(this.posX + this.width, this.posY - this.height + 2)) {
            this.posX = (short) ((this.posX + this.width) / Stage.tileWidth
                    * Stage.tileWidth - this.width);
        }

        // Idle and walking states call this with offsetY 5 every tick, so losing ground under both
        // feet requests state 16.
        if (offsetY > 0) {
            // findHitTile gives an index into stage.movingObjects, or -1 when nothing is hit; the
            // second argument selects the probe.
            int leftTile = game.findHitTile(this, 0, 0);
            int rightTile = game.findHitTile(this, 1, 0);
            if (leftTile == -1 && rightTile == -1) {
                // Tests the ground under the left foot, then the right foot, with the insets
                // swapped by facing. The first solid probe snaps posY down to a tile boundary:
                // posY 100, offsetY 10 and tile height 24 give 110/24*24 = 96.
                if (!game.stage.canStep(this.posX + (this.facingLeft ? this.frontInset : this.backInset),
                        this.posY + offsetY)) {
                    this.posY = (short) ((this.posY + offsetY) / Stage.tileHeight
                            * Stage.tileHeight + 0);
                    this.checkGroundState();
                } else if (!game.stage.canStep(
                        this.posX + (this.width - (this.facingLeft ? this.backInset : this.frontInset)),
                        this.posY + offsetY)) {
                    this.posY = (short) ((this.posY + offsetY) / Stage.tileHeight
                            * Stage.tileHeight + 0);
                    this.checkGroundState();
                } else {
                    this.posY += offsetY;
                    // A free fall keeps states 16, 6 and 29 and turns every other state into 16.
                    if (this.state != 16 && this.state != 6 && this.state != 29) {
                        this.setState((byte) 16);
                    }
                }
            } else {
                // When standing on a moving object, the feet go 12 px above its y. When its
                // element 3 is 2 or 3, the player is also carried left or right by element 4.
                if (leftTile != -1) {
                    platform = game.stage.movingObjects[leftTile];
                    this.posY = platform[1] - 12;
                    if (platform[3] == 2) {
                        this.posX -= platform[4];
                    } else if (platform[3] == 3) {
                        this.posX += platform[4];
                    }
                    this.checkGroundState();
                }
                if (rightTile != -1) {
                    // The second probe only aligns the height and never carries the player
                    // sideways.
                    this.posY = game.stage.movingObjects[rightTile][1] - 12;
                    this.checkGroundState();
                }
            }
        } else if (offsetY < 0) {
            // Moving up tests the head point at the horizontal centre. A ceiling snaps the head to
            // just under that tile and starts a fall: posY 100, height 30, offsetY -10 and tile 24
            // give 60/24*24 + 24 + 30 + 1 = 103.
            if (game.stage.canMoveTo(this.posX + this.width / 2, this.posY + offsetY - this.height)) {
                this.posY += offsetY;
            } else {
                this.posY = (short) ((this.posY + offsetY - this.height) / Stage.tileHeight
                        * Stage.tileHeight + Stage.tileHeight + this.height + 1);
                this.setState((byte) 16);
            }
        }

        // stepX reaches the leading point after the move: offsetX + width + frontInset when facing
        // right, and offsetX + backInset when facing left.
        int sideTile = game.findHitTile(this, 2, 0);
        int stepX = offsetX + (this.facingLeft ? 0 : this.width)
                + (this.facingLeft ? this.backInset : this.frontInset);
        // A side object whose element 3 is 0 or 1 stops the player against its x. A value of 0
        // becomes 1 at the cost of one key when keyCount is above 0.
        if (sideTile != -1) {
            platform = game.stage.movingObjects[sideTile];
            if (platform[3] == 0 || platform[3] == 1) {
                if (platform[3] != 1 && game.keyCount > 0) {
                    platform[3] = 1;
                    game.keyCount--;
                }

                this.posX = platform[0] - (this.width - (this.backInset + this.frontInset));
                scrollLocked = false;
                return;
            }
        }

        // Wall test at the leading point near the feet, then near the head. A hit snaps posX back
        // from the tile boundary using the width and insets instead of applying offsetX.
        if (!game.stage.canFly(this.posX + stepX, this.posY - 5)) {
            scrollLocked = false;
            if (this.facingLeft) {
                this.posX = (short) ((this.posX + stepX) / Stage.tileWidth * Stage.tileWidth
                        + Stage.tileWidth - this.backInset);
            } else {
                this.posX = (short) ((this.posX + stepX) / Stage.tileWidth * Stage.tileWidth
                        - this.width - 1 + this.backInset);
            }
        } else if (!game.stage.canFly(this.posX + stepX, this.posY - this.height)) {
            scrollLocked = false;
            if (this.facingLeft) {
                this.posX = (short) ((this.posX + stepX) / Stage.tileWidth * Stage.tileWidth + Stage.tileWidth - this.backInset);
            } else {
                this.posX = (short) ((this.posX + stepX) / Stage.tileWidth * Stage.tileWidth
                        - this.width - 1 + this.backInset);
            }
        } else {
            // On a free move the camera follows by the same amount, except in states 10 and 13,
            // and scrollLocked records that it moved.
            this.posX += offsetX;
            scrollLocked = false;
            if (this.state != 10 && this.state != 13) {
                Stage.scrollX += offsetX;
                scrollLocked = true;
            }
        }

        // Clamping runs only during play and keeps posX in 0 .. mapSize[0]*24 - 8, so 100 columns
        // allow at most 2392.
        if (GameView.currentState == GameView.STATE_PLAYING) {
            this.posX = (short) Math.max(0, this.posX);
            this.posX = (short) Math.min(this.posX, game.stage.mapSize[0] * 24 - 8);
        }

        // Switch columns: in any state except 16, 20, 29, 10 and 27, a hit at the front probe
        // snaps the player onto the tile. For Stage.switchState 0 or 1, the four tests together
        // request state 19 and leave facingLeft equal to (switchState == 1), whatever the facing
        // was. Other values still snap but leave facing and state alone.
        if (this.state != 16 && this.state != 20 && this.state != 29 && this.state != 10
                && this.state != 27
                && game.stage.checkSwitch(
                        this.posX + (!this.facingLeft ? this.frontInset : this.frontInset), this.posY,
                        this.facingLeft)) {
            this.spriteIndex = 26;
            if (!this.facingLeft && Stage.switchState == 1) {
                this.facingLeft = true;
                this.setState((byte) 19);
            }

            if (this.facingLeft && Stage.switchState == 0) {
                this.facingLeft = false;
                this.setState((byte) 19);
            }

            if (!this.facingLeft && Stage.switchState == 0) {
                this.setState((byte) 19);
            }

            if (this.facingLeft && Stage.switchState == 1) {
                this.setState((byte) 19);
            }

            // x snaps to the tile start plus 2 when facing right or plus 6 when facing left; y
            // snaps to the tile start plus 16.
            this.posX = (short) (this.posX / Stage.tileWidth * Stage.tileWidth
                    + (!this.facingLeft ? 2 : 6));
            this.posY = (short) (this.posY / Stage.tileHeight * Stage.tileHeight + 16);
        } else if (this.state != 20 && this.state != 19
                || game.stage.checkSwitch(
                        this.posX + (!this.facingLeft ? this.backInset : this.frontInset),
                        this.posY - this.height / 2 + offsetY, this.facingLeft)) {
            // Reached outside states 19 and 20, or inside them while the mid-body probe still
            // finds the column. In state 29, a feet probe that leaves the column snaps x and
            // requests a fall (16).
            if (this.state == 29 && !game.stage.checkSwitch(
                    this.posX + (!this.facingLeft ? this.backInset : this.frontInset), this.posY + offsetY,
                    this.facingLeft)) {
                this.posX = (short) (this.posX / Stage.tileWidth * Stage.tileWidth
                        + (!this.facingLeft ? 0 : 8));
                this.setState((byte) 16);
            }
        } else {
            // In state 19 or 20, once the column ends at mid-body height, x snaps to the tile
            // start (plus 8 when facing left) and state 25 lifts the player up a tile.
            this.posX = (short) (this.posX / Stage.tileWidth * Stage.tileWidth
                    + (!this.facingLeft ? 0 : 8));
            this.setState((byte) 25);
        }

        // Hazard probe 24 px above the feet at the leading edge, moved in by backInset; hurt's
        // cooldown limits how often it deals damage.
        if (!this.facingLeft) {
            if (game.stage.isTouchable(this.posX + this.width - this.backInset, this.posY - 24)) {
                this.hurt(10);
            }
        } else if (this.facingLeft
                && game.stage.isTouchable(this.posX + this.backInset, this.posY - 24)) {
            this.hurt(10);
        }

    }

    /**
     * Every state takes the default branch. It draws spriteIndex at the frameX/frameY that update
     * left, flipped when facing left.
     */
    public void render() {
        if (guardKey12 != Guard.keys[12]) {
            return;
        }
        switch (this.state) {
            default:
                drawFrame(frameX, frameY, spriteIndex, this.facingLeft, 30);
                return;
        }
    }

    /**
     * One game tick. A pending nextState is applied first with stateStep reset, so a state
     * requested during the previous tick starts at step 0 here. Death is checked next, then the
     * case for the state advances its step, moves the player and sets frameX/frameY. A setState
     * call inside a case takes effect only on the next tick; the running case still finishes under
     * the old state.
     */
    public void update() {
        if (guardKey10 != Guard.keys[10]) {
            return;
        }
        if (nextState != this.state) {
            this.stateStep = 0;
            this.state = nextState;
        }
        frameX = 0;
        frameY = 0;
        // Walking (0 or 1) stops as soon as no key is held during play.
        if (GameView.currentState == GameView.STATE_PLAYING && !GameView.keyHeld
                && (this.state == 0 || this.state == 1)) {
            this.setState((byte) 9);
        }

        // The decrement runs before the move. A cooldown that hurt set to 8 on tick t reaches 0 on
        // tick t+8, so damage can apply again during that tick's move.
        if (this.hurtCooldown > 0) {
            hurtCooldown--;
        }

        // Death comes from hp at or below 0 or from falling below the map bottom minus 10 px;
        // mapSize[1] of 30 puts the limit at 710. State 7 is excluded so the death sequence is not
        // restarted.
        if (this.state != 7 && (this.hp <= 0 || this.posY > game.stage.mapSize[1] * 24 - 10)) {
            isDead = true;
            this.hp = 0;
            this.setState((byte) 7);
        }

        switch (this.state) {
            // Walks left 8 px a tick with a 5 px ground probe, and the six-frame cycle wraps to 0.
            // If moveAndCollide requested another state, stateStep was already zeroed and becomes
            // 1 here; update discards that when it applies the new state.
            case 0: {
                animFrames = new byte[] {9, 10, 11, 12, 13, 14};
                spriteIndex = animFrames[this.stateStep];
                moveAndCollide(-8, 5);
                frameX += this.posX;
                frameY += this.posY;
                byte[] shifts = {0, 0, 0, 0, 0, 0};
                frameX += shifts[this.stateStep];
                if (++this.stateStep >= animFrames.length) {
                    this.stateStep = 0;
                }
                break;
            }
            case 1: {
                animFrames = new byte[] {9, 10, 11, 12, 13, 14};
                spriteIndex = animFrames[this.stateStep];
                moveAndCollide(8, 5);
                frameX += this.posX;
                frameY += this.posY;
                byte[] shifts = {0, 0, 0, 0, 0, 0};
                frameX += shifts[this.stateStep];
                if (++this.stateStep >= animFrames.length) {
                    this.stateStep = 0;
                }
                break;
            }
            // Holds frame 18, which is 20 px tall, and only probes the ground without moving
            // sideways.
            case 4:
                spriteIndex = 18;
                setFrameBox(spriteIndex);
                frameX += this.posX;
                frameY += this.posY;
                moveAndCollide(0, 5);
                break;
            // Rises 10 px and moves 5 px sideways each tick for five ticks, 50 px up in total,
            // then requests state 6.
            case 5: {
                animFrames = new byte[] {15, 16, 16, 16, 16};
                spriteIndex = animFrames[this.stateStep];
                byte[] stepsX = {5, 5, 5, 5, 5};
                byte[] stepsY = {-10, -10, -10, -10, -10};
                if (this.facingLeft) {
                    moveAndCollide(-stepsX[this.stateStep], stepsY[this.stateStep]);
                } else {
                    moveAndCollide(stepsX[this.stateStep], stepsY[this.stateStep]);
                }
                frameX += this.posX;
                frameY += this.posY;
                if (++this.stateStep >= animFrames.length) {
                    this.setState((byte) 6);
                }
                break;
            }
            // Descends 10 px and moves 6 px sideways per tick for up to five ticks before state
            // 16. On landing, checkGroundState requests 9 and zeroes stateStep; state is still 6
            // here, so the step becomes 1 until update switches to 9.
            case 6: {
                animFrames = new byte[] {16, 16, 16, 16, 16};
                spriteIndex = animFrames[this.stateStep];
                byte[] stepsX = {6, 6, 6, 6, 6};
                byte[] stepsY = {10, 10, 10, 10, 10};
                if (this.facingLeft) {
                    moveAndCollide(-stepsX[this.stateStep], stepsY[this.stateStep]);
                } else {
                    moveAndCollide(stepsX[this.stateStep], stepsY[this.stateStep]);
                }
                frameX += this.posX;
                frameY += this.posY;
                if (this.state == 6) {
                    this.stateStep++;
                }
                if (this.stateStep >= animFrames.length) {
                    this.setState((byte) 16);
                }
                break;
            }
            // The step is incremented before the check, so the view is asked to close the curtain
            // on the sixth tick, after frame 35.
            case 7:
                animFrames = new byte[] {33, 33, 34, 34, 35, 35};
                spriteIndex = animFrames[this.stateStep];
                this.stateStep++;
                if (this.stateStep >= animFrames.length) {
                    GameView.changeState(GameView.STATE_CURTAIN_CLOSE);
                }
                frameX += this.posX;
                frameY += this.posY;
                break;
            // Idle: two frames over six ticks, while the 5 px downward probe keeps the player
            // grounded or starts a fall.
            case 9: {
                animFrames = new byte[] {0, 0, 0, 1, 1, 1};
                spriteIndex = animFrames[this.stateStep];
                moveAndCollide(0, 5);
                frameX += this.posX;
                frameY += this.posY;
                byte[] shifts = {0, 0, 0, 0, 0, 0};
                frameX += shifts[this.stateStep];
                if (++this.stateStep >= animFrames.length) {
                    this.stateStep = 0;
                }
                break;
            }
            // Eight-frame attack with no horizontal movement. When facing left, frameX is offset
            // by the listed amount for each frame; after the last frame the state returns to 9 and
            // scrollLocked is set.
            case 10: {
                byte[] frames = {2, 3, 4, 5, 6, 7, 8, 1};
                byte[] shiftsFacing = {-10, -5, -15, -13, -6, -10, -13, -1};
                byte[] shiftsOther = {0, 0, 0, 0, 0, 0, 0, 0};
                spriteIndex = frames[this.stateStep];
                moveAndCollide(0, 5);
                if (this.facingLeft) {
                    frameX = this.posX + shiftsFacing[this.stateStep];
                } else {
                    frameX = this.posX + shiftsOther[this.stateStep];
                }
                frameY += this.posY;
                scrollLocked = false;
                if (++this.stateStep >= frames.length) {
                    this.setState((byte) 9);
                    scrollLocked = true;
                }
                break;
            }
            // Casting: five frames, then a return to 9 and one type-11 shot. The shot starts at
            // posX when facing left or posX + width - 15 when facing right, at half body height,
            // moving 12 px per tick in the facing direction. toLeft is passed as !facingLeft, so
            // slot 3 holds 1 for a left cast, which drawShots mirrors.
            case 13: {
                byte[] frames = {30, 31, 32, 38, 0};
                byte[] shiftsFacing = {0, 0, 0, 0, 0};
                byte[] shiftsOther = {0, 0, 0, 0, 0};
                spriteIndex = frames[this.stateStep];
                moveAndCollide(0, 5);
                if (this.facingLeft) {
                    frameX = shiftsFacing[this.stateStep];
                } else {
                    frameX = shiftsOther[this.stateStep];
                }
                frameX += this.posX;
                frameY += this.posY;
                scrollLocked = false;
                if (++this.stateStep >= frames.length) {
                    this.setState((byte) 9);
                    this.addShot(this.posX + (this.facingLeft ? 0 : this.width - 15),
                            this.posY - this.height / 2, 11, !this.facingLeft, this.facingLeft ? -12 : 12,
                            11, 17, 22);
                    scrollLocked = true;
                }
                break;
            }
            // Falling: 10 px down and 2 px in the facing direction each tick until moveAndCollide
            // lands the player.
            case 16:
                spriteIndex = 16;
                moveAndCollide(this.facingLeft ? -2 : 2, 10);
                frameX += this.posX;
                frameY += this.posY;
                break;
            // With offsetY 0, moveAndCollide skips vertical motion and only re-runs the side,
            // switch and hazard checks.
            case 19:
                spriteIndex = 24;
                moveAndCollide(0, 0);
                frameX += this.posX;
                frameY += this.posY;
                break;
            // Moves up 4 px a tick on a looping six-frame cycle. The switch check in
            // moveAndCollide ends it with state 25, and handleAction returns it to 19.
            case 20:
                animFrames = new byte[] {24, 25, 25, 26, 27, 27};
                spriteIndex = animFrames[this.stateStep];
                moveAndCollide(0, (new byte[] {-4, -4, -4, -4, -4, -4})[this.stateStep]);
                if (++this.stateStep >= animFrames.length) {
                    this.stateStep = 0;
                }
                frameX += this.posX;
                frameY += this.posY;
                break;
            // Crawls 4 px a tick. stateStep runs 0, 1, 2, 3, 1, 2, 3 and so on, so frame 18 at
            // step 0 shows only on entry.
            case 23:
                animFrames = new byte[] {18, 34, 19, 34};
                spriteIndex = animFrames[this.stateStep];
                if (this.facingLeft) {
                    moveAndCollide(-4, 5);
                } else {
                    moveAndCollide(4, 5);
                }
                frameX += this.posX;
                frameY += this.posY;
                this.stateStep = this.stateStep + 1 >= animFrames.length ? 1
                        : (byte) (this.stateStep + 1);
                break;
            // On step 0, posY snaps to the tile under the head: posY 100 with height 28 gives
            // (72/24)*24 + 24 = 96. x then shifts 0+4+4+4+4+8 = 24 px over six ticks toward the
            // facing side before state 9. No collision runs during these steps.
            case 25: {
                animFrames = new byte[] {17, 17, 18, 18, 19, 19};
                spriteIndex = animFrames[this.stateStep];
                setFrameBox(spriteIndex);
                byte[] shiftsOther = {0, 4, 4, 4, 4, 8};
                byte[] shiftsFacing = {0, -4, -4, -4, -4, -8};
                if (this.stateStep == 0) {
                    this.posY = (this.posY - this.height) / 24 * 24 + 24;
                }
                if (this.facingLeft) {
                    this.posX += shiftsFacing[this.stateStep];
                } else {
                    this.posX += shiftsOther[this.stateStep];
                }
                frameX = this.posX;
                frameY += this.posY;
                if (++this.stateStep == animFrames.length) {
                    this.setState((byte) 9);
                }
                break;
            }
            // Takes three ticks: frame 36, then a flip of facing with frame 37, then a request for
            // state 5.
            case 26:
                spriteIndex = 36;
                if (this.stateStep == 1) {
                    this.facingLeft = !this.facingLeft;
                    spriteIndex = 37;
                }

                if (this.stateStep == 2) {
                    this.setState((byte) 5);
                }

                this.stateStep++;
                frameX += this.posX;
                frameY += this.posY;
                break;
            // Entered from state 4 by the fire key. It plays five frames with left-facing draw
            // offsets, then requests state 4.
            case 27: {
                byte[] frames = {20, 21, 22, 23, 18};
                byte[] shiftsFacing = {-5, -2, -17, -16, 0};
                byte[] shiftsOther = {0, 0, 0, 0, 0};
                spriteIndex = frames[this.stateStep];
                moveAndCollide(0, 5);
                if (this.facingLeft) {
                    frameX = shiftsFacing[this.stateStep];
                } else {
                    frameX = shiftsOther[this.stateStep];
                }
                frameX += this.posX;
                frameY += this.posY;
                scrollLocked = false;
                if (++this.stateStep >= frames.length) {
                    this.setState((byte) 4);
                    scrollLocked = true;
                }
                break;
            }
            // Entered from state 19 by the fire key. It plays three frames without moving, then
            // requests 19.
            case 28: {
                byte[] frames = {29, 28, 24};
                byte[] shiftsFacing = {0, 0, 0};
                byte[] shiftsOther = {0, 0, 0};
                spriteIndex = frames[this.stateStep];
                setFrameBox(spriteIndex);
                if (this.facingLeft) {
                    frameX = shiftsFacing[this.stateStep];
                } else {
                    frameX = shiftsOther[this.stateStep];
                }
                frameX += this.posX;
                frameY += this.posY;
                scrollLocked = false;
                if (++this.stateStep >= frames.length) {
                    this.setState((byte) 19);
                }
                break;
            }
            // The negated table gives +4, so this moves down 4 px a tick. moveAndCollide ends it
            // with state 16 once the feet leave the column.
            case 29:
                animFrames = new byte[] {24, 25, 25, 26, 27, 27};
                spriteIndex = animFrames[this.stateStep];
                moveAndCollide(0, -(new byte[] {-4, -4, -4, -4, -4, -4})[this.stateStep]);
                if (++this.stateStep >= animFrames.length) {
                    this.stateStep = 0;
                }
                frameX += this.posX;
                frameY += this.posY;
                break;
            // Reached from state 5 when ability is at least 1. It moves 10 px sideways and 1 px up
            // per tick for five ticks, then requests 6.
            case 30: {
                animFrames = new byte[] {36, 37, 36, 37, 16};
                spriteIndex = animFrames[this.stateStep];
                byte[] stepsX = {10, 10, 10, 10, 10};
                byte[] stepsY = {-1, -1, -1, -1, -1};
                if (this.facingLeft) {
                    moveAndCollide(-stepsX[this.stateStep], stepsY[this.stateStep]);
                } else {
                    moveAndCollide(stepsX[this.stateStep], stepsY[this.stateStep]);
                }
                frameX += this.posX;
                frameY += this.posY;
                if (++this.stateStep >= animFrames.length) {
                    this.setState((byte) 6);
                }
                break;
            }
            default:
                break;
        }
    }

    /**
     * Maps a key code to a state request that depends on the current state; keys in unlisted
     * states do nothing, and every key is ignored once isDead is set. Each negative code shares a
     * case with a keypad digit, so both act the same.
     */
    public void handleKey(int key) {
        if (guardKey13 != Guard.keys[13]) {
            return;
        }
        if (Player.isDead) {
            return;
        }

        switch (key) {
            // Starts the attack from 9, state 27 from 4, or state 28 from 19.
            case -5:
            case '5':
                if (this.state == 9) {
                    this.setState((byte) 10);
                } else if (this.state == 4) {
                    this.setState((byte) 27);
                } else if (this.state == 19) {
                    this.setState((byte) 28);
                }
                break;
            // Walks right from 9 and crawls from 4. On a column (19), already facing right
            // requests 16; facing left turns right, steps 13 px and jumps (5).
            case -4:
            case '6':
                if (this.state == 9) {
                    this.facingLeft = false;
                    this.setState((byte) 1);
                } else if (this.state == 4) {
                    this.facingLeft = false;
                    this.setState((byte) 23);
                } else if (this.state == 19) {
                    if (!this.facingLeft) {
                        this.setState((byte) 16);
                    } else {
                        this.facingLeft = false;
                        this.posX += 13;
                        this.setState((byte) 5);
                    }
                }
                break;
            // Mirrors the previous key toward the left, but without the 13 px shift when turning.
            case -3:
            case '4':
                if (this.state == 9) {
                    this.facingLeft = true;
                    this.setState((byte) 0);
                } else if (this.state == 4) {
                    this.facingLeft = true;
                    this.setState((byte) 23);
                } else if (this.state == 19) {
                    if (this.facingLeft) {
                        this.setState((byte) 16);
                    } else {
                        this.facingLeft = true;
                        this.setState((byte) 5);
                    }
                }
                break;
            // From 9 it enters state 4; from 19 it starts moving down (29).
            case -2:
            case '8':
                if (this.state == 9) {
                    this.setState((byte) 4);
                } else if (this.state == 19) {
                    this.setState((byte) 29);
                }
                break;
            // From 9 it jumps (5). From 4 it returns to 9 only if the point 24 px above the head
            // at the leading x is open. From 19 it starts moving up (20), and from 5 with ability
            // at least 1 it switches to 30.
            case -1:
            case '2':
                if (this.state == 9) {
                    this.setState((byte) 5);
                    break;
                }
                if (this.state == 4 && game.stage.canMoveTo(this.posX + (this.facingLeft ? 0 : this.width),
                        this.posY - this.height - 24)) {
                    this.setState((byte) 9);
                    break;
                }
                if (this.state == 19) {
                    attacking = true;
                    this.setState((byte) 20);
                    break;
                }
                if (this.state == 5 && this.ability >= 1) {
                    this.setState((byte) 30);
                }
                break;

            // Needs more than 200 energy and costs 200, so starting from 1000 allows four casts,
            // leaving 200, and refuses a fifth.
            case '3':
                if (this.state == 9 && this.energy > 200) {
                    this.energy -= 200;
                    this.setState((byte) 13);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Ends held actions: walking returns to 9, crawling (23) to 4, and moving on a column (20 or
     * 29) to 19. Other states are kept.
     */
    public void handleAction() {
        if (guardKey10 != Guard.keys[10]) {
            return;
        }
        if (this.state != 0 && this.state != 1) {
            if (this.state == 23) {
                this.setState((byte) 4);
            } else if (this.state == 20 || this.state == 29) {
                this.setState((byte) 19);
            }
        } else {
            this.setState((byte) 9);
        }

    }

    /**
     * Sets the collision box for a frame index. Width and height equal the size of the same index
     * in frameRects. Both insets are zeroed first and then set per frame, so a frame that sets
     * none keeps 0. An index outside 0..38 keeps the previous width and height.
     */
    public void setFrameBox(int frameIdx) {
        if (guardKey10 != Guard.keys[10]) {
            return;
        }
        this.frontInset = 0;
        this.backInset = 0;
        switch (frameIdx) {
            case 0:
                this.width = 22;
                this.height = 30;
                this.frontInset = 2;
                this.backInset = 1;
                break;
            case 1:
                this.width = 22;
                this.height = 29;
                this.frontInset = 2;
                this.backInset = 1;
                break;
            case 2:
                this.width = 25;
                this.height = 36;
                this.frontInset = 3;
                this.backInset = 10;
                break;
            case 3:
                this.width = 30;
                this.height = 29;
                this.frontInset = 9;
                this.backInset = 5;
                break;
            case 4:
                this.width = 39;
                this.height = 31;
                this.frontInset = 0;
                this.backInset = 15;
                break;
            case 5:
                this.width = 31;
                this.height = 32;
                this.frontInset = 0;
                this.backInset = 13;
                break;
            case 6:
                this.width = 16;
                this.height = 31;
                this.frontInset = 0;
                this.backInset = 6;
                break;
            case 7:
                this.width = 35;
                this.height = 29;
                this.frontInset = 0;
                this.backInset = 10;
                break;
            case 8:
                this.width = 30;
                this.height = 30;
                this.frontInset = 6;
                this.backInset = 13;
                break;
            case 9:
                this.width = 15;
                this.height = 30;
                this.frontInset = 0;
                this.backInset = 0;
                break;
            case 10:
                this.width = 20;
                this.height = 31;
                this.frontInset = 0;
                this.backInset = 0;
                break;
            case 11:
                this.width = 20;
                this.height = 31;
                this.frontInset = 0;
                this.backInset = 0;
                break;
            case 12:
                this.width = 17;
                this.height = 30;
                this.frontInset = 0;
                this.backInset = 0;
                break;
            case 13:
                this.width = 26;
                this.height = 31;
                this.frontInset = 0;
                this.backInset = 7;
                break;
            case 14:
                this.width = 26;
                this.height = 31;
                this.frontInset = 0;
                this.backInset = 5;
                break;
            case 15:
                this.width = 21;
                this.height = 23;
                this.frontInset = 0;
                this.backInset = 0;
                break;
            case 16:
                this.width = 16;
                this.height = 31;
                this.frontInset = 0;
                this.backInset = 0;
                break;
            case 17:
                this.width = 23;
                this.height = 28;
                this.frontInset = 0;
                this.backInset = 0;
                break;
            case 18:
                this.width = 21;
                this.height = 20;
                this.frontInset = 0;
                this.backInset = 0;
                break;
            case 19:
                this.width = 21;
                this.height = 23;
                this.frontInset = 0;
                this.backInset = 0;
                break;
            case 20:
                this.width = 26;
                this.height = 23;
                this.frontInset = 6;
                this.backInset = 5;
                break;
            case 21:
                this.width = 26;
                this.height = 23;
                this.frontInset = 5;
                this.backInset = 2;
                break;
            case 22:
                this.width = 41;
                this.height = 20;
                this.frontInset = 0;
                this.backInset = 17;
                break;
            case 23:
                this.width = 40;
                this.height = 20;
                this.frontInset = 0;
                this.backInset = 16;
                break;
            case 24:
                this.width = 17;
                this.height = 28;
                this.frontInset = 0;
                this.backInset = 0;
                break;
            case 25:
                this.width = 16;
                this.height = 28;
                this.frontInset = 0;
                this.backInset = 0;
                break;
            case 26:
                this.width = 18;
                this.height = 28;
                this.frontInset = 0;
                this.backInset = 0;
                break;
            case 27:
                this.width = 17;
                this.height = 27;
                this.frontInset = 0;
                this.backInset = 0;
                break;
            case 28:
                this.width = 39;
                this.height = 29;
                this.frontInset = 16;
                this.backInset = 0;
                break;
            case 29:
                this.width = 35;
                this.height = 29;
                this.frontInset = 12;
                this.backInset = 0;
                break;
            case 30:
                this.width = 12;
                this.height = 40;
                this.frontInset = 0;
                this.backInset = 0;
                break;
            case 31:
                this.width = 21;
                this.height = 29;
                this.frontInset = 0;
                this.backInset = 0;
                break;
            case 32:
                this.width = 23;
                this.height = 25;
                this.frontInset = 0;
                this.backInset = 0;
                break;
            case 33:
                this.width = 26;
                this.height = 25;
                this.frontInset = 11;
                this.backInset = 0;
                break;
            case 34:
                this.width = 18;
                this.height = 21;
                this.frontInset = 0;
                this.backInset = 0;
                break;
            case 35:
                this.width = 30;
                this.height = 7;
                this.frontInset = 7;
                this.backInset = 7;
                break;
            case 36:
                this.width = 16;
                this.height = 15;
                this.frontInset = 0;
                this.backInset = 0;
                break;
            case 37:
                this.width = 16;
                this.height = 15;
                this.frontInset = 0;
                this.backInset = 0;
                break;
            case 38:
                this.width = 23;
                this.height = 29;
                break;
            default:
                break;
        }

    }


    /**
     * Queues one rectangle from the role sheet at (drawX, drawY), anchored bottom-left. Frames
     * 0..38 each map to one part whose clip index equals the frame and whose offsets and transform
     * are 0. Flipping reads the x offset from byte 3 instead of byte 1 and XORs the transform with
     * 1.
     */
    public void drawFrame(int drawX, int drawY, int frame, boolean flipped, int yOrigin) {
        if (guardKey9 != Guard.keys[9]) {
            return;
        }
        // each part is 5 bytes: clip index, x offset, y offset, flipped x offset, transform
        byte[] parts = null;

        switch (frame) {
            case 0:
                parts = new byte[] {0, 0, 0, 0, 0};
                break;
            case 1:
                parts = new byte[] {1, 0, 0, 0, 0};
                break;
            case 2:
                parts = new byte[] {2, 0, 0, 0, 0};
                break;
            case 3:
                parts = new byte[] {3, 0, 0, 0, 0};
                break;
            case 4:
                parts = new byte[] {4, 0, 0, 0, 0};
                break;
            case 5:
                parts = new byte[] {5, 0, 0, 0, 0};
                break;
            case 6:
                parts = new byte[] {6, 0, 0, 0, 0};
                break;
            case 7:
                parts = new byte[] {7, 0, 0, 0, 0};
                break;
            case 8:
                parts = new byte[] {8, 0, 0, 0, 0};
                break;
            case 9:
                parts = new byte[] {9, 0, 0, 0, 0};
                break;
            case 10:
                parts = new byte[] {10, 0, 0, 0, 0};
                break;
            case 11:
                parts = new byte[] {11, 0, 0, 0, 0};
                break;
            case 12:
                parts = new byte[] {12, 0, 0, 0, 0};
                break;
            case 13:
                parts = new byte[] {13, 0, 0, 0, 0};
                break;
            case 14:
                parts = new byte[] {14, 0, 0, 0, 0};
                break;
            case 15:
                parts = new byte[] {15, 0, 0, 0, 0};
                break;
            case 16:
                parts = new byte[] {16, 0, 0, 0, 0};
                break;
            case 17:
                parts = new byte[] {17, 0, 0, 0, 0};
                break;
            case 18:
                parts = new byte[] {18, 0, 0, 0, 0};
                break;
            case 19:
                parts = new byte[] {19, 0, 0, 0, 0};
                break;
            case 20:
                parts = new byte[] {20, 0, 0, 0, 0};
                break;
            case 21:
                parts = new byte[] {21, 0, 0, 0, 0};
                break;
            case 22:
                parts = new byte[] {22, 0, 0, 0, 0};
                break;
            case 23:
                parts = new byte[] {23, 0, 0, 0, 0};
                break;
            case 24:
                parts = new byte[] {24, 0, 0, 0, 0};
                break;
            case 25:
                parts = new byte[] {25, 0, 0, 0, 0};
                break;
            case 26:
                parts = new byte[] {26, 0, 0, 0, 0};
                break;
            case 27:
                parts = new byte[] {27, 0, 0, 0, 0};
                break;
            case 28:
                parts = new byte[] {28, 0, 0, 0, 0};
                break;
            case 29:
                parts = new byte[] {29, 0, 0, 0, 0};
                break;
            case 30:
                parts = new byte[] {30, 0, 0, 0, 0};
                break;
            case 31:
                parts = new byte[] {31, 0, 0, 0, 0};
                break;
            case 32:
                parts = new byte[] {32, 0, 0, 0, 0};
                break;
            case 33:
                parts = new byte[] {33, 0, 0, 0, 0};
                break;
            case 34:
                parts = new byte[] {34, 0, 0, 0, 0};
                break;
            case 35:
                parts = new byte[] {35, 0, 0, 0, 0};
                break;
            case 36:
                parts = new byte[] {36, 0, 0, 0, 0};
                break;
            case 37:
                parts = new byte[] {37, 0, 0, 0, 0};
                break;
            case 38:
                parts = new byte[] {38, 0, 0, 0, 0};
                break;
            default:
                break;
        }

        // parts stays null for a frame outside 0..38, so the frame must be in that range before
        // this loop runs.
        for (int k = 0; k < parts.length; k += 5) {
            GameGraphics.queueImageRegion(GameGraphics.IMAGE_ROLE, drawX + parts[k + (!flipped ? 1 : 3)], drawY + parts[k + 2],
            this.frameRects[parts[k]][0],
            this.frameRects[parts[k]][1],
            this.frameRects[parts[k]][2],
            this.frameRects[parts[k]][3],
            Graphics.BOTTOM | Graphics.LEFT,
            flipped ? (byte) (parts[k + 4] ^ 1) : parts[k + 4], 29);
        }

    }

    /**
     * Records the request only: stateStep is zeroed at once, previousState takes the current state
     * and nextState the new one, and state changes at the next update. A second call in the same
     * tick replaces the first. Requesting the current state restarts its animation, because update
     * then sees no change and keeps stateStep at 0.
     */
    public void setState(byte newState) {
        if (guardKey11 != Guard.keys[11]) {
            return;
        }
        this.stateStep = 0;
        previousState = this.state;
        nextState = newState;
    }

    /**
     * Damage applies only while the cooldown is 0; it then sets the cooldown and spawns effect 2
     * near the body centre, with a flag taken from facing. A 10-point hit on 100 hp leaves 90, and
     * a second hit on the next tick is ignored.
     */
    public void hurt(int damage) {
        if (guardKey8 != Guard.keys[8]) {
            return;
        }
        if (hurtCooldown == 0) {
            this.hp -= damage;
            hurtCooldown = 8;
            game.spawnEffect(this.posX + this.width / 2 - 5,
                    this.posY - this.height / 2, 2, this.facingLeft ? 1 : 0);
        }

    }

    /**
     * Advances every type-11 shot one step and leaves other types untouched. The loop runs from
     * the end so removeElementAt never shifts an unvisited element into the current index. Shots
     * outside the horizontal screen span are dropped, and a shot in a tile that canFly rejects is
     * dropped with effect 5.
     */
    public void updateShots() {
        if (guardKey11 != Guard.keys[11]) {
            return;
        }
        for (int index = this.shots.size() - 1; index >= 0; --index) {
            int[] shot = (int[]) this.shots.elementAt(index);
            switch (shot[2]) {
                case 11:
                    if (shot[0] >= Stage.scrollX
                            && shot[0] <= Stage.scrollX + GameView.SCREEN_WIDTH) {
                        if (!game.stage.canFly(shot[0], shot[1])) {
                            game.spawnEffect(shot[0], shot[1], 5, 0);
                            this.shots.removeElementAt(index);
                        } else {
                            // Moves by the signed speed and cycles the frame through 0..3; the
                            // first step turns the initial 22 into 23 % 4 = 3.
                            shot[0] += shot[4];
                            ++shot[7];
                            shot[7] %= 4;

                            // Checked after moving: an object whose element 2 is 2 and element 3
                            // is not 3 is hit through a 16 by 64 box at its position. The first
                            // hit removes the shot and ends the scan.
                            for (int p = 0; p < game.stage.movingObjects.length; ++p) {
                                if (game.stage.movingObjects[p][2] == 2
                                        && game.stage.movingObjects[p][3] != 3
                                        && GameGraphics.rectsOverlap(shot[0], shot[1], shot[5],
                                                shot[6], game.stage.movingObjects[p][0],
                                                game.stage.movingObjects[p][1], 16, 64)) {
                                    game.spawnEffect(shot[0], shot[1], 5, 0);
                                    this.shots.removeElementAt(index);
                                    break;
                                }
                            }
                        }
                    } else {
                        this.shots.removeElementAt(index);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Updates shots first, so they advance once per draw call and only the survivors are queued.
     * Each type-11 shot is drawn bottom-left, mirrored when slot 3 is 1.
     */
    public void drawShots() {
        if (guardKey9 != Guard.keys[9]) {
            return;
        }
        this.updateShots();
        int count = this.shots.size();

        for (int index = 0; index < count; ++index) {
            int[] shot = (int[]) this.shots.elementAt(index);
            switch (shot[2]) {
                case 11:
                    GameGraphics.queueImage(GameGraphics.IMAGE_SKILL, shot[0], shot[1], Graphics.BOTTOM | Graphics.LEFT, shot[3] == 1 ? GameGraphics.TRANSFORM_MIRROR : GameGraphics.TRANSFORM_NONE, 29);
                    break;
                default:
                    break;
            }
        }

    }

    /**
     * Packs a shot into an int[8] in the order that updateShots and drawShots read. toLeft true
     * stores -1 in slot 3 and false stores 1; the direction of motion comes from speedX alone.
     */
    public void addShot(int shotX, int shotY, int type, boolean toLeft, int speedX, int width, int height, int frame) {
        if (guardKey10 != Guard.keys[10]) {
            return;
        }
        int[] shot = new int[8];
        shot[0] = shotX;
        shot[1] = shotY;
        shot[2] = type;
        shot[3] = toLeft ? -1 : 1;
        shot[4] = speedX;
        shot[5] = width;
        shot[6] = height;
        shot[7] = frame;
        this.shots.addElement(shot);
    }
}
