/*
 * Runs one level of a side-scrolling game: it builds enemies from per-level tables, moves and
 * collides the player, enemies, projectiles, pickups and moving hazards each tick, and queues
 * drawing of the world, effects and HUD through GameGraphics. enterStage has to run first, because
 * it loads the map, player and enemies and creates the projectile list that collision and drawing
 * read. update then runs collisions, stage objects, enemies, energy, the player, scrolling, the
 * level-exit check and camera clamping in that order, while render translates the graphics to the
 * camera and draws. Every method first compares one of its verify keys with an entry of Guard.keys
 * and returns without acting if they differ.
 */
import java.util.Random;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;

/**
 * Owns the player, the stage and the enemy array for the current level, and links them through
 * collision and trigger checks.
 */
public final class GameScene {

    Player player;
    Stage stage;
    /**
     * One sprite per row of the level table; it stays null only when loadLevel gets an index it
     * has no table for.
     */
    GameSprite[] enemies;
    /**
     * Holds the level table only while loadLevel runs; it is set back to null once the sprites are
     * built.
     */
    short[][] levelData;
    short[][] mapSize;
    int tick = 0;
    /**
     * checkStageProgress reads this in level 5: the level ends only when the value is at most 120.
     */
    int bossHp;
    byte levelIndex = 0;
    int mode;
    /**
     * Static, so every scene shares it. Each entry is {x, y, animation step, effect type, side};
     * drawEffects advances entries and removes them when their animation ends.
     */
    public static Vector effects = new Vector();
    /**
     * Scratch hit-box size that checkTriggers, checkPlatformTriggers and findHitTile overwrite
     * before each overlap test.
     */
    int hitW;
    int hitH;
    /**
     * Static, so every scene shares it.
     */
    static byte resetFlag = 0;
    final static int viewWidth = GameView.SCREEN_WIDTH;
    final static int viewHeight = GameView.SCREEN_HEIGHT;
    /**
     * Static, so every scene shares it.
     */
    static Random random = new Random();
    GameView view;
    /**
     * Each entry is {x, y, kind, direction, speed, width, height, frame, damage}, as built by
     * addProjectile. It is null until enterStage creates it.
     */
    Vector projectiles;
    /**
     * Key pickup runs over three ticks of contact, and this counts those ticks (0, 1, 2);
     * checkTriggers shares it between all key objects.
     */
    int keyPickupStep = 0;
    /**
     * Keeps the fixed dialog trigger in checkTriggers from firing more than once.
     */
    boolean introShown = true;
    byte phase = 0;
    /**
     * Toggled by a kind-4 static object: the first contact opens a dialog and clears it, and the
     * next contact removes the object and sets it again.
     */
    boolean canAct = true;
    byte keyCount = 0;

    /**
     * Of these codes, only KIND_BULLET is compared, against slot 2 of a projectile. STATE_DEAD is
     * written to player and enemy state fields.
     */
    public static final byte KIND_NONE = 0;
    public static final byte KIND_SHOT = 1;
    public static final byte KIND_BULLET = 2;
    public static final byte KIND_COIN = 3;
    public static final byte KIND_SPRING = 4;
    public static final byte KIND_ROCKET = 5;
    public static final byte KIND_BOMB = 6;
    public static final byte STATE_DEAD = 7;

    byte hidden;
    /**
     * Counted down in clampCamera; while it is above zero, the camera's vertical scroll jitters.
     */
    static byte shakeTimer = 0;

    public GameScene() {
        // Takes the view from the static GameView.instance, so that instance has to exist before a
        // scene is built.
        view = GameView.instance;
        // The stage gets the screen size as its viewport.
        this.stage = new Stage(viewWidth, viewHeight);
        this.player = new Player(this);
    }

    public void updatePlayer() {
        if (verifyKeyD != Guard.keys[17]) {
            return;
        }
        // Passes the action on to the player as long as the key check passes.
        player.handleAction();
    }

    public void handleInput(int key) {
        if (verifyKeyA != Guard.keys[14]) {
            return;
        }
        // Passes the raw key code on to the player.
        player.handleKey(key);
    }

    /**
     * Rebuilds the enemy array for one level. Each row of the chosen table goes to GameSprite.load
     * on its own new sprite.
     */
    public void loadLevel(int level) {
        if (verifyKeyD != Guard.keys[17]) {
            return;
        }
        // Both are cleared first. An index with no case leaves levelData null, and the else branch
        // below handles that.
        enemies = null;
        levelData = null;
        switch (level) {
            case 0:
                levelData = new short[][]
                        {
                                {1756, 400, 5, 1, 250, 4},
                                {526, 816, 2, 0, 250, 8},
                                {630, 600, 2, 0, 250, 8},
                                {247, 336, 2, 0, 250, 8},
                                {618, 144, 0, 0, 250, 24},

                                {1146, 768, 2, 0, 250, 8},
                                {1177, 624, 2, 0, 250, 8},
                                {714, 600, 0, 0, 250, 24},

                                {1465, 456, 2, 0, 250, 8},
                                {1056, 384, 2, 0, 250, 8},
                                {894, 336, 0, 0, 250, 24},};
                break;

            case 1:
                levelData = new short[][]
                        {
                                {74, 736, 5, 0, 250, 4},
                                {1158, 1024, 5, 0, 250, 4},
                                {75, 840, 2, 0, 250, 8},
                                {90, 1080, 4, 0, 250, 24},

                                {736, 792, 2, 0, 250, 8},
                                {656, 384, 2, 0, 250, 8},

                                {1476, 168, 2, 0, 250, 8},
                                {1604, 816, 4, 0, 250, 12},
                                {1328, 576, 2, 0, 250, 24},

                        };
                break;
            case 2:
                // This level has an empty table. The result is a zero-length enemy array rather
                // than null, so the loops over enemies simply do nothing.
                levelData = new short[0][];
                break;

            case 3:
                levelData = new short[][]
                        {
                                {890, 448, 5, 0, 250, 4},
                                {1850, 424, 5, 0, 250, 4},
                                {600, 674, 3, 0, 250, 30},
                                {1165, 600, 3, 0, 250, 30},
                                {1512, 480, 3, 0, 250, 30},
                                {1800, 216, 3, 0, 250, 30},

                                {512, 432, 1, 0, 250, 10},
                                {992, 288, 1, 0, 250, 10},
                                {1786, 576, 1, 0, 250, 10},
                                {1623, 336, 4, 0, 250, 10},
                                {1252, 120, 1, 0, 250, 10},
                                {273, 264, 1, 0, 250, 10},

                        };
                break;

            case 4:
                levelData = new short[][]
                        {
                                {1182, 544, 5, 0, 250, 4},
                                {1595, 168, 5, 1, 250, 4},
                                {1716, 336, 3, 1, 250, 30},
                                {1728, 624, 3, 1, 250, 30},
                                {822, 624, 3, 1, 250, 30},
                                {517, 410, 3, 1, 250, 30},

                                {1252, 312, 1, 0, 250, 12},
                                {848, 168, 1, 0, 250, 12},
                                {1444, 456, 1, 0, 250, 12},

                                {96, 120, 1, 0, 250, 12},
                                {82, 432, 1, 0, 250, 12},
                        };
                break;

            case 5:
                levelData = new short[][]
                        {
                                {160, 240, 6, 1, 250, 900},

                        };
                break;
        }
        // The else branch below leaves enemies null. updateEnemies and renderEnemies test for null
        // before they loop.
        if (levelData != null) {
            this.enemies = new GameSprite[levelData.length];
            for (int i = 0; i < levelData.length; i++) {
                enemies[i] = new GameSprite(this);
                enemies[i].load(levelData[i]);
            }
        } else {
            System.out.println("Load Enemy Data Fail");
        }
        // The rows now live in the sprites, so the table is dropped.
        levelData = null;
    }

    /**
     * Updates each enemy in array order once per tick; update calls it after collisions and stage
     * objects.
     */
    public void updateEnemies() {
        if (verifyKeyC != Guard.keys[16]) {
            return;
        }
        if (enemies != null) {
            for (int i = 0; i < enemies.length; i++) {
                enemies[i].update();
            }
        }
    }

    public void renderEnemies(Graphics g) {
        if (verifyKeyB != Guard.keys[15]) {
            return;
        }
        if (enemies != null) {
            for (int i = 0; i < enemies.length; i++) {
                enemies[i].render();
            }
        }
    }

    /**
     * Translates the graphics by the negative scroll, so everything after this point draws in
     * world coordinates. The HUD is drawn at the scroll position, which keeps it fixed on screen.
     */
    public void render(Graphics g, boolean hasGoals) {
        if (verifyKeyB != Guard.keys[15]) {
            return;
        }
        g.translate(-this.stage.scrollX, -this.stage.scrollY);
        // Has no effect beyond its own key check.
        onTick();
        this.stage.render(g);
        // The caller decides whether the player sprite is drawn in this pass.
        if (hasGoals) {
            player.render();
        }
        this.drawHud(g, this.stage.scrollX, this.stage.scrollY);
        // Enemies, effects, projectiles and player shots are drawn only while playing.
        // drawProjectiles also moves the projectiles, so they move only on frames where this
        // branch runs.
        if (GameView.currentState == GameView.STATE_PLAYING) {
            this.renderEnemies(g);
            drawEffects(g);
            drawProjectiles();
            player.drawShots();
        }
    }

    /**
     * Go/back counters for kind-34 projectiles. They are fields, not stored in each projectile, so
     * all kind-34 projectiles advance one shared sequence.
     */
    int sequenceCount;
    int sequenceStep;
    /**
     * Counts deaths of type-6 enemies; the level 5 exit needs it to be above zero.
     */
    int killCount;

    /**
     * Checks the exit condition of the current level against fixed player coordinates. On success
     * it stores the next level index and starts the curtain-close state, which GameView handles.
     */
    public void checkStageProgress() {
        if (verifyKeyC != Guard.keys[16]) {
            return;
        }
        switch (this.levelIndex) {
            case 0:
                if (this.player.posY >= 120 && this.player.posX >= 1880) {
                    this.levelIndex = 1;
                    GameView.changeState(GameView.STATE_CURTAIN_CLOSE);
                }
                break;

            case 1:
                // Here the player has to be within 20 pixels of the map's right edge, measured as
                // mapSize[0] tiles times the tile width, and also pass the fixed coordinate tests.
                if (this.player.posX > (this.stage.mapSize[0] * Stage.tileWidth) - 20 &&
                        this.player.posY >= 1080 && this.player.posX >= 1897) {
                    this.levelIndex = 2;
                    GameView.changeState(GameView.STATE_CURTAIN_CLOSE);
                }

                break;
            case 2:
                if (this.player.posY <= 192 && this.player.posX >= 448) {
                    this.levelIndex = 3;
                    GameView.changeState(GameView.STATE_CURTAIN_CLOSE);
                }
                break;

            case 3:
                if (this.player.posY <= 264 && this.player.posX <= 32) {
                    this.levelIndex = 4;
                    GameView.changeState(GameView.STATE_CURTAIN_CLOSE);
                }
                break;

            case 4:
                if (this.player.posX <= 8 && this.player.posY >= 600) {
                    this.levelIndex = 5;
                    GameView.changeState(GameView.STATE_CURTAIN_CLOSE);
                }
                break;
            case 5:
                // The last level ends only after at least one type-6 enemy has died and bossHp has
                // dropped to 120 or less.
                if (this.player.posX <= 24 && bossHp <= 120 && killCount > 0) {
                    this.levelIndex = 6;
                    GameView.changeState(GameView.STATE_CURTAIN_CLOSE);
                }
                break;
        }
    }

    /**
     * One game tick. Collisions run before anything moves, so hits are judged on last tick's
     * positions. Clamping comes last so that it bounds the scroll set by updateScroll.
     */
    public void update() {
        if (verifyKeyC != Guard.keys[16]) {
            return;
        }
        this.updateCollisions();
        this.stage.updateObjects();
        this.updateEnemies();
        // Energy refills by 1 per tick until it reaches maxEnergy.
        if (player.energy < player.maxEnergy)
            player.energy++;
        this.player.update();
        // The camera follows the player's horizontal centre and top edge.
        this.stage.updateScroll(this.player, this.player.posX + (this.player.width / 2), this.player.posY);
        checkStageProgress();
        clampCamera();
    }

    /**
     * Opens dialog number tag: it resets GameView's step counter and switches to the dialog state.
     * The byte cast keeps only the low 8 bits of tag.
     */
    public void switchScene(int tag) {//转场
        if (verifyKeyC != Guard.keys[16]) {
            return;
        }
        GameView.stepCounter = 0;
        GameView.currentState = GameView.STATE_DIALOG;
        view.dialogIndex = (byte) tag;

    }

    public void onTick() {
        if (verifyKeyA != Guard.keys[14]) {
            return;
        }
    }

    /**
     * Applies the screen shake and keeps the vertical scroll inside the map.
     */
    public void clampCamera() {
        if (verifyKeyC != Guard.keys[16]) {
            return;
        }
        if (shakeTimer > 0) {
            shakeTimer--;
            // The offset alternates by the parity of the decremented timer. From shakeTimer 4 the
            // steps are -2 (3), +2 (2), -2 (1) and +2 (0), so the net shift after four ticks is
            // zero.
            this.stage.scrollY = (short) (this.stage.scrollY + ((shakeTimer % 2 == 0) ? 2 : -2));
        }
        // Bounds scrollY to the range from 0 to the map height (mapSize[1] tiles times the tile
        // height) minus the view height.
        this.stage.scrollY = (short) Math.max(this.stage.scrollY, 0);
        this.stage.scrollY = (short) Math.min(this.stage.scrollY, (this.stage.mapSize[1] * Stage.tileHeight) - Stage.viewHeight);
    }


    /**
     * Applies enemy contact damage and enemy projectile damage to the player. Once the player's hp
     * is 0 or less, it sets the dead state and skips all hit checks.
     */
    private void collideEnemiesWithPlayer() {
        if (verifyKeyC != Guard.keys[16]) {
            return;
        }

        if (player.hp <= 0) {
            player.state = STATE_DEAD;
            return;
        }
        // Read before the enemy loop. The projectile loop below runs backwards, so removals never
        // shift an element it has not yet visited.
        int size = projectiles.size();
        for (int i = 0; i < enemies.length; i++) {
            // selectFrame is called with the enemy's current frame before the enemy's position and
            // size are read.
            enemies[i].selectFrame(enemies[i].frame);
            int playerCenter = this.player.frameX + this.player.width / 2;
            int enemyCenter = enemies[i].posX + enemies[i].width / 2;
            // The player's box width grows or shrinks by backInset depending on facing. Contact
            // counts only in enemy state 10 and when the enemy faces the player, with 10 pixels of
            // slack. Example: an enemy facing right with centre 105 and the player centre at 100
            // gives -5, which is above -10, so it is a hit.
            if (enemies[i].state == 10 &&
                    GameGraphics.rectsOverlap(
                            this.player.frameX, this.player.frameY, this.player.width +
                                    (this.player.facingLeft ? (int) this.player.backInset : -this.player.backInset), this.player.height,
                            enemies[i].posX, enemies[i].posY, enemies[i].width, enemies[i].height) &&

                    (!enemies[i].facingLeft && playerCenter - enemyCenter > -10 || enemies[i].facingLeft && enemyCenter - playerCenter > -10)) {
                // Enemy types 0 and 4 deal no contact damage.
                if (enemies[i].type != 0 && enemies[i].type != 4)
                    player.hurt(enemies[i].attack);
            }
        }
        for (int i = size - 1; i >= 0; i--) {
            int playerCenter = player.frameX + player.width / 2;
            int[] projectile = (int[]) projectiles.elementAt(i);
            if (GameGraphics.rectsOverlap(
                    player.frameX, player.frameY, player.width +
                            (player.facingLeft ? (int) player.backInset : -player.backInset), player.height,
                    projectile[0],
                    projectile[1],
                    projectile[5],
                    projectile[6])) {
                // Direction 1 hits only if the player centre is not more than 10 pixels behind the
                // projectile centre; direction -1 is the mirror case.
                if (projectile[3] == 1 && playerCenter - (projectile[0] + projectile[5] / 2) > -10 || projectile[3] == -1 && projectile[0] + projectile[5] / 2 - playerCenter > -10) {
                    player.hurt(projectile[8]);
                }
                // Any overlap removes the projectile, even when the direction test fails, except
                // kind 34, which stays to finish its go/back path.
                if (projectile[2] != 34)
                    projectiles.removeElementAt(i);

            }
        }
    }

    /**
     * Order matters: player hits on enemies come first, so an enemy killed this tick is already
     * STATE_DEAD when contact damage is checked.
     */
    public void updateCollisions() {
        if (verifyKeyC != Guard.keys[16]) {
            return;
        }
        this.collideBullets();
        collideEnemiesWithPlayer();
        checkTriggers();
        this.checkPlatformTriggers();
    }


    /**
     * Applies player shots, then player melee, to every enemy.
     */
    private void collideBullets() {
        if (verifyKeyA != Guard.keys[14]) {
            return;
        }
        for (int i = 0; i < enemies.length; i++) {
            enemies[i].selectFrame(enemies[i].frame);
            int enemyCenter = enemies[i].posX + enemies[i].width / 2;
            // Runs backwards because a hit removes the shot from the list.
            for (int j = this.player.shots.size() - 1; j >= 0; j--) {
                int[] shot = (int[]) this.player.shots.elementAt(j);
                // The enemy box is shifted by frontInset toward its facing side. Dead enemies are
                // skipped, so a death is counted only once.
                if (GameGraphics.rectsOverlap
                        (shot[0], shot[1], shot[5], shot[6],
                                enemies[i].posX + (enemies[i].facingLeft ?
                                        (int) enemies[i].frontInset : -enemies[i].frontInset), enemies[i].posY,
                                enemies[i].width, enemies[i].height)
                        && enemies[i].state != STATE_DEAD
                ) {

                    // A shot hurts only when it is moving toward the enemy centre, with 10 pixels
                    // of slack. For example, a shot with direction 1 and centre 95 against an
                    // enemy centre of 100 gives -5, so it hits.
                    if (shot[3] == 1 && shot[0] + shot[5] / 2 - enemyCenter > -10 || shot[3] == -1 && enemyCenter - (shot[0] + shot[5] / 2) > -10) {
                        enemies[i].hp -= this.player.shotDamage;
                        spawnEffect(enemies[i].posX + enemies[i].width / 2, enemies[i].posY - enemies[i].height / 2, 2, enemies[i].facingLeft ? 1 : 0);
                        this.player.shots.removeElementAt(j);
                        // Type-6 enemies get no HP bar and are never forced into state 17. Other
                        // enemies enter state 17 with stateStep 0 unless they are in state 10.
                        if (enemies[i].type != 6)
                        {
                            GameSprite.drawHpBar(enemies[i]);
                            if (enemies[i].state != 10) {
                                enemies[i].stateStep = 0;
                                enemies[i].state = 17;
                            }
                        }
                    }
                    // The death check runs on any overlap, even one that fails the direction test.
                    if (enemies[i].hp <= 0) {
                        spawnEffect(enemies[i].posX, enemies[i].posY, 3, 0);
                        enemies[i].state = STATE_DEAD;
                        if (enemies[i].type == 6)
                            killCount++;
                    }
                }
            }
        }
        for (int i = 0; i < enemies.length; i++) {
            enemies[i].selectFrame(enemies[i].frame);
            int playerCenter = player.frameX + player.width / 2;
            int enemyCenter = enemies[i].posX + enemies[i].width / 2;
            // Melee counts only while the player shows sprite 4, 22 or 28. No shot is used up, so
            // every tick of overlap in those sprites deals meleeDamage again.
            if ((player.spriteIndex == 4 || player.spriteIndex == 22 || player.spriteIndex == 28) &&
                    GameGraphics.rectsOverlap(
                            player.frameX, player.frameY, player.width, player.height,
                            enemies[i].posX, enemies[i].posY, enemies[i].width + (enemies[i].facingLeft ? (int) enemies[i].frontInset : -enemies[i].frontInset),
                            enemies[i].height)
                    && enemies[i].state != GameSprite.STATE_SPECIAL && enemies[i].state != STATE_DEAD) {

                // The player has to face the enemy, with 10 pixels of slack, mirroring the shot
                // test.
                if (!player.facingLeft && enemyCenter - playerCenter > -10 || player.facingLeft && playerCenter - enemyCenter > -10) {
                    enemies[i].hp -= player.meleeDamage;
                    spawnEffect(enemies[i].posX + enemies[i].width / 2, enemies[i].posY - enemies[i].height / 2, 2, enemies[i].facingLeft ? 1 : 0);
                    if (enemies[i].type != 6)
                    {
                        GameSprite.drawHpBar(enemies[i]);
                        if (enemies[i].state != 10) {
                            enemies[i].stateStep = 0;
                            enemies[i].state = 17;
                        }
                    }
                }
                if (enemies[i].hp <= 0) {
                    spawnEffect(enemies[i].posX, enemies[i].posY, 3, 0);
                    enemies[i].state = STATE_DEAD;
                    if (enemies[i].type == 6)
                        killCount++;
                }
            }
        }
    }

    int hitObjIndex;

    /**
     * The HP value the HUD bar shows; it lags behind player.hp so the bar slides.
     */
    short displayedHp = 100;

    /**
     * Queues the HUD frame at the camera origin, then the HP and energy bars on top of it at layer
     * 101 instead of 100.
     */
    final void drawHud(Graphics g, int scrolX, int scrolY) {
        if (verifyKeyC != Guard.keys[16]) {
            return;
        }
        GameGraphics.queueImageRegion(GameGraphics.IMAGE_INTERFACE, scrolX, scrolY, 0, 0, 176, 24, Graphics.TOP | Graphics.LEFT, GameGraphics.TRANSFORM_NONE, 100);
        // Moves 2 per frame while the gap is 3 or more, then snaps to the real value. From 100
        // toward 70 it shows 98, 96 and so on down to 72, then 70.
        if (Math.abs(displayedHp - this.player.hp) >= 3) {
            if (displayedHp > this.player.hp) {
                displayedHp -= 2;
            } else {
                displayedHp += 2;
            }
        } else {
            displayedHp = this.player.hp;
        }
        // Bar width is 93 pixels scaled by displayedHp over maxHp. With 70 over 100 that is
        // 6510/100, which gives 65 after integer division.
        GameGraphics.queueImageRegion(GameGraphics.IMAGE_INTERFACE, scrolX + 69, scrolY + 7, 0, 31, (93 * displayedHp) / this.player.maxHp, 2, Graphics.TOP | Graphics.LEFT, GameGraphics.TRANSFORM_NONE, 101);
        // The energy bar is 52 pixels wide at full energy, scaled the same way.
        GameGraphics.queueImageRegion(GameGraphics.IMAGE_INTERFACE, scrolX + 110, scrolY + 14, 95, 31, (52 * this.player.energy) / this.player.maxEnergy, 2, Graphics.TOP | Graphics.LEFT, GameGraphics.TRANSFORM_NONE, 101);
    }

    /**
     * Prepares the current levelIndex. It clears leftover effects and frees tiles and images
     * except the listed ones, then loads the map, player and enemies in that order.
     */
    public void enterStage() {
        if (verifyKeyA != Guard.keys[14]) {
            return;
        }
        effects.removeAllElements();
        GameGraphics.unloadTilesExcept(new int[]{2});
        GameGraphics.unloadImagesExcept(new int[]{GameGraphics.IMAGE_DEAD_EFFECT, GameGraphics.IMAGE_BLOOD, GameGraphics.IMAGE_WITH, GameGraphics.IMAGE_DISAPPEAR, GameGraphics.IMAGE_INTERFACE});
        GameView.frameCount = 0;

        // create the projectile list
        this.projectiles = new Vector();
        // The stage map loads before the player and enemies are placed, since their setup may read
        // the stage.
        this.stage.loadMap(levelIndex);
        this.player.loadLevel(levelIndex);
        this.player.initLevel();
        this.loadLevel(levelIndex);
        // Syncs the HUD value so the bar does not slide from the previous level's HP.
        displayedHp = player.hp;
    }

    // Integrity values compared with Guard.keys before each method runs
    public static int verifyKeyA = 18898;

    public static int verifyKeyB = 54207;

    public static int verifyKeyC = 60239;

    public static int verifyKeyD = 47259;

    /*
        Draw and advance the effect animations
     */
    public static void drawEffects(Graphics g) {
        if (verifyKeyA != Guard.keys[14]) {
            return;
        }
        for (int i = 0; i < effects.size(); i++) {
            int[] efct = (int[]) effects.elementAt(i);
            int image = -1;
            short[][] frames = null;
            byte[] frmId = null;
            byte[] oy = null;
            byte[] oxLeft = null;
            byte[] oxRight = null;
            // Each type gets its own frame rectangles, step-to-frame map and offsets. The index
            // arrays of a type all have the same length.
            switch (efct[3]) {
                case 2:
                {
                    frames = new short[][]
                            {
                                    {0, 0, 12, 8},
                                    {12, 0, 12, 17},
                                    {24, 0, 14, 19},
                                    {38, 0, 11, 15}
                            };
                    frmId = new byte[]
                            {
                                    0, 1, 2, 3
                            };
                    oy = new byte[]
                            {
                                    0, 0, -3, -6
                            };
                    oxLeft = new byte[]
                            {
                                    0, -9, -2, -5
                            };

                    oxRight = new byte[]
                            {
                                    0, 2, 2, 9
                            };
                    image = GameGraphics.IMAGE_BLOOD;
                    break;
                }
                case 3:
                {
                    frames = new short[][]
                            {
                                    {0, 0, 42, 27},
                                    {42, 0, 41, 30},
                                    {0, 27, 45, 28},
                                    {45, 31, 38, 22}
                            };
                    // Five steps over four frames: the last frame is shown twice, with no movement
                    // on the extra step.
                    frmId = new byte[]
                            {
                                    0, 1, 2, 3, 3
                            };
                    oy = new byte[]
                            {
                                    0, -6, -10, -17, 0
                            };
                    oxLeft = new byte[]
                            {
                                    0, -2, -1, 0, 0
                            };
                    oxRight = new byte[]
                            {
                                    0, 0, 0, 0, 0
                            };
                    image = GameGraphics.IMAGE_DEAD_EFFECT;
                    break;
                }
                case 5:
                {
                    frames = new short[][]
                            {
                                    {0, 0, 13, 11},
                                    {13, 0, 17, 15}
                            };
                    frmId = new byte[]
                            {
                                    0, 0, 1, 1
                            };
                    oy = new byte[]
                            {
                                    0, 0, 2, 0
                            };
                    oxLeft = new byte[]
                            {
                                    0, 0, -2, 0
                            };
                    oxRight = new byte[]
                            {
                                    0, 0, -2, 0
                            };
                    image = GameGraphics.IMAGE_BEAT;
                    break;
                }
                case 6:
                {
                    frames = new short[][]
                            {
                                    {0, 0, 30, 30},
                                    {30, 0, 27, 27},
                                    {30 + 27, 0, 20, 20},
                                    {30 + 27, 20, 6, 6}
                            };
                    frmId = new byte[]
                            {
                                    0, 1, 2, 3
                            };
                    oy = new byte[]
                            {
                                    0, 0, -7, -7
                            };
                    oxLeft = new byte[]
                            {
                                    0, 3, 2, 8
                            };
                    oxRight = new byte[]
                            {
                                    0, -1, -4, -6
                            };
                    image = GameGraphics.IMAGE_WITH;
                    break;
                }
                case 7:
                {
                    frames = new short[][]
                            {
                                    {0, 0, 0 + 8, 0 + 8}, {8, 0, 9, 21}, {5 + 12, 8 + 4, 21, 9}, {5 + 12 + 21, 8 + 8, 31, 5},
                                    {0, 8 + 13, 31 + 30 + 9 + 2, 3}, {41 + 4 + 4, 2, 9, 9}
                            };
                    // Each of the six frames lasts two steps, and only the first step of each pair
                    // moves the effect.
                    frmId = new byte[]
                            {
                                    0, 0, 1, 1, 2, 2, 3, 3, 4, 4, 5, 5
                            };
                    oy = new byte[]
                            {
                                    0, 0, 7, 0, -6, 0, -2, 0, -1, 0, -69, 0
                            };
                    oxLeft = new byte[]
                            {
                                    0, 0, 0, 0, -6, 0, -4, 0, -21, 0, -28, 0
                            };
                    oxRight = new byte[]
                            {
                                    0, 0, -1, 0, -6, 0, -6, 0, -20, 0, -30, 0
                            };
                    image = GameGraphics.IMAGE_DISAPPEAR;
                    break;
                }
            }
            // Position is changed in the stored array, so the next step starts from the moved
            // point.
            efct[0] += efct[4] == 0 ? oxLeft[efct[2]] : oxRight[efct[2]];
            efct[1] += oy[efct[2]];
            GameGraphics.queueImageShorts(image, efct[0], efct[1], frames[frmId[efct[2]]], Graphics.BOTTOM | Graphics.LEFT, efct[4] == 0 ? GameGraphics.TRANSFORM_NONE : GameGraphics.TRANSFORM_MIRROR, 50);

            // When the step count reaches the table length, the effect is removed and i is stepped
            // back, so the element that slid into slot i is not skipped.
            if (++efct[2] == frmId.length) {
                effects.removeElementAt(i);
                i--;
            }

        }

    }

    /**
     * Adds an effect at step 0. The types used in the code are 2 for hits, 3 for deaths, 5 for
     * bullet impacts, 6 for pickups and 7 at kind-4 objects.
     */
    public static void spawnEffect(int x, int y, int type, int side) {
        if (verifyKeyD != Guard.keys[17]) {
            return;
        }
        effects.addElement(new int[]
                {
                        x, y, 0, type, side
                });
    }

    /**
     * Add one projectile to the projectile list
     *
     * @param   posX X position of the projectiles
     * @param   posY Y position of the projectiles
     * @param   kind The kind of the projectiles
     * @param   side The side of the projectiles
     * @param   speed Speed of the projectiles.
     * @param   width Width of projectiles
     * @param   height Height of projectiles
     * @param   frame Frame index of projectiles
     * @param   damage Damage of its shooter
     */
    public void addProjectile(int posX, int posY, int kind, boolean side,
                              int speed, int width, int height, int frame, int damage) {
        if (verifyKeyB != Guard.keys[15]) {
            return;
        }
        int fireParam[] = new int[9];
        fireParam[0] = posX;
        fireParam[1] = posY;
        fireParam[2] = kind;
        // side true gives direction -1, false gives 1. Drawing mirrors the sprite when the
        // direction is 1, and hit tests use the direction to know which way it travels.
        fireParam[3] = side ? -1 : 1;
        fireParam[4] = speed;
        fireParam[5] = width;
        fireParam[6] = height;
        fireParam[7] = frame;
        fireParam[8] = damage;
        projectiles.addElement(fireParam);
    }

    int animFrame;
    int spriteX, spriteY, spriteSize;

    /**
     * Moves projectiles first, so projectiles move only when render reaches this call, then queues
     * a sprite for each bullet and kind-34 projectile.
     */
    public void drawProjectiles() {
        if (verifyKeyC != Guard.keys[16]) {
            return;
        }
        this.moveProjectiles();

        int[] projectile = null;
        for (int i = 0, n = projectiles.size(); i < n; i++) {
            projectile = (int[]) projectiles.elementAt(i);

            switch (projectile[2]) {
                case KIND_BULLET:
                {
                    GameGraphics.queueImageRegion(GameGraphics.IMAGE_ENEMY_0, projectile[0], projectile[1], 13, 56, 11, 3, Graphics.BOTTOM | Graphics.LEFT, projectile[3] == 1 ? GameGraphics.TRANSFORM_MIRROR : GameGraphics.TRANSFORM_NONE, 29);
                    break;
                }
                case 34:
                {
                    // animFrame is one field shared by all kind-34 projectiles and advances once
                    // per projectile drawn. Values 0 and 3 show the sprite at (44,67), and 1 and 2
                    // show (67,67).
                    animFrame++;
                    animFrame %= 4;
                    if (animFrame == 0) {
                        spriteX = 44;
                        spriteY = 67;
                        spriteSize = 9;
                    } else if (animFrame == 1) {
                        spriteX = 67;
                        spriteY = 67;
                        spriteSize = 9;
                    } else if (animFrame == 2) {
                        spriteX = 67;
                        spriteY = 67;
                        spriteSize = 9;
                    } else if (animFrame == 3) {
                        spriteX = 44;
                        spriteY = 67;
                        spriteSize = 9;
                    }
                    GameGraphics.queueImageRegion(GameGraphics.IMAGE_BOSS, projectile[0], projectile[1], spriteX, spriteY, spriteSize,
                            spriteSize, Graphics.BOTTOM | Graphics.LEFT,
                            projectile[3] == 1 ? GameGraphics.TRANSFORM_MIRROR : GameGraphics.TRANSFORM_NONE, 29);
                    break;
                }
            }
        }
    }

    /**
     * Runs backwards because projectiles can be removed mid-loop.
     */
    public void moveProjectiles() {
        if (verifyKeyA != Guard.keys[14]) {
            return;
        }

        int[] n2 = null;
        for (int i = projectiles.size() - 1; i >= 0; i--) {
            n2 = (int[]) projectiles.elementAt(i);
            switch (n2[2]) {
                case KIND_BULLET:
                    // Bullets move by their speed each tick, and their frame flips between 0 and
                    // 1.
                    n2[0] += n2[4];
                    n2[7]++;
                    n2[7] %= 2;
                    // Removed once outside the horizontal span of the view, from scrollX to
                    // scrollX plus the screen width.
                    if (n2[0] > this.stage.scrollX + viewWidth ||
                            n2[0] < this.stage.scrollX) {
                        projectiles.removeElementAt(i);
                        continue;
                    }
                    // While stage.canFly allows the bullet's point, it is stopped only by moving
                    // objects of kind 2 whose slot 3 is not 3, tested as 16 by 64 boxes. Otherwise
                    // it hits the terrain. Either way it leaves an impact effect.
                    if (this.stage.canFly(n2[0], n2[1])) {
                        for (int j = 0; j < this.stage.movingObjects.length; j++) {
                            if (this.stage.movingObjects[j][2] == 2 &&
                                    this.stage.movingObjects[j][3] != 3 &&
                                    GameGraphics.rectsOverlap(n2[0], n2[1], n2[5], n2[6], this.stage.movingObjects[j][0], this.stage.movingObjects[j][1], 16, 64)) {
                                spawnEffect(n2[0], n2[1], 5, 0);
                                projectiles.removeElementAt(i);
                                break;
                            }
                        }
                    } else {
                        spawnEffect(n2[0], n2[1], 5, 0);
                        projectiles.removeElementAt(i);
                    }
                    break;

                case 34:
                    // Goes forward for 8 ticks, then back for 8 ticks, and is removed when the
                    // return ends. The counters are shared fields, so two kind-34 projectiles
                    // would move the same count together.
                    switch (sequenceStep) {
                        case 0://go
                            n2[0] += n2[4];
                            sequenceCount++;
                            if (sequenceCount >= 8) {
                                sequenceStep = 1;
                                sequenceCount = 0;
                            }
                            break;
                        case 1://back
                            n2[0] -= n2[4];
                            sequenceCount++;
                            if (sequenceCount >= 8) {
                                sequenceStep = 0;
                                projectiles.removeElementAt(i);
                                sequenceCount = 0;
                            }
                            break;
                    }
                    n2[7]++;
                    n2[7] %= 4;
                    break;
            }
        }
    }

    /**
     * Checks the one-time dialog zone and then every static object, whose slots are {x, y, kind,
     * flag}. Consumed objects get kind 10, which no case matches, so they are ignored afterwards.
     */
    public void checkTriggers() {
        if (verifyKeyB != Guard.keys[15]) {
            return;
        }
        // The fixed zone opens dialog 2 the first time the player enters it, and only while
        // ability is below 1.
        if (GameGraphics.rectsOverlap(
                player.posX, player.posY, player.width,
                player.height, 1570, 1080, 10, 80) && introShown && player.ability < 1) {
            introShown = false;
            switchScene(2);
        }
        for (int i = 0; i < this.stage.staticObjects.length; i++) {
            short posX = this.stage.staticObjects[i][0];
            short posY = this.stage.staticObjects[i][1];
            byte kind = (byte) this.stage.staticObjects[i][2];
            switch (this.stage.staticObjects[i][2]) {
                // The hit-box size depends on the kind. For any other kind, hitW and hitH keep
                // whatever values they last held.
                case 0:
                    this.hitW = 14;
                    this.hitH = 15;
                    break;
                case 1:
                    this.hitW = 11;
                    this.hitH = 14;
                    break;
                case 2:
                    this.hitW = 24;
                    this.hitH = 23;
                    break;
                case 3:
                    this.hitW = 11;
                    this.hitH = 10;
                    break;
                case 4:
                    this.hitW = 25;
                    this.hitH = 33;
                    break;
            }
            // The player box is 5 pixels wider when facing left and 5 narrower when facing right.
            // Kind 2 reacts in any player state; the other kinds react only outside player states
            // 10, 27 and 28.
            if (GameGraphics.rectsOverlap(
                    this.player.posX, this.player.posY, this.player.width +
                            (this.player.facingLeft ? 5 : -5), this.player.height,
                    posX, posY, hitW, hitH) && (kind == 2 || this.player.state != 10 && this.player.state != 27 && this.player.state != 28)) {
                switch (this.stage.staticObjects[i][2]) {
                    case 0:
                        // Keys take three ticks of contact: add to keyCount and lift 10, drop 5,
                        // then mark as consumed. Contact has to last for these steps to finish.
                        switch (keyPickupStep) {
                            case 0:
                                keyCount++;
                                this.stage.staticObjects[i][1] -= 10;
                                keyPickupStep = 1;
                                break;
                            case 1:
                                this.stage.staticObjects[i][1] += 5;
                                keyPickupStep = 2;
                                break;
                            case 2:
                                this.stage.staticObjects[i][2] = 10;
                                keyPickupStep = 0;
                                break;
                        }
                        break;
                    case 1:
                        spawnEffect(player.posX, this.player.posY - (this.player.height / 2), 6, 0);
                        // Heals 30, capped at 100, and only if hp is below 100. The object is
                        // consumed either way.
                        if (player.hp < 100) {
                            player.hp += 30;
                            if (player.hp >= 100)
                                player.hp = 100;
                        }
                        this.stage.staticObjects[i][2] = 10;

                        break;
                    case 2:
                        // Sets the flag only while the player is in state 10, 27 or 28.
                        if (player.state == 10 || player.state == 27 || player.state == 28)
                            this.stage.staticObjects[i][3] = 1;
                        break;
                    case 3:
                        // Raises ability, which turns off the one-time zone above once it reaches
                        // 1, and opens dialog 1.
                        this.player.ability++;
                        spawnEffect(this.player.posX, this.player.posY - (this.player.height / 2), 6, 0);
                        this.stage.staticObjects[i][2] = 10;
                        switchScene(1);
                        break;
                    case 4:

                        // The first contact puts the player in state 9, and on levels 0 and 3 it
                        // opens dialog 0 or 3 and clears canAct. The next contact removes the
                        // object with effect 7 and sets canAct again.
                        if (canAct) {
                            this.player.setState((byte) 9);
                            switch (levelIndex) {
                                case 0:
                                    switchScene(0);
                                    this.canAct = false;
                                    break;
                                case 3:
                                    switchScene(3);
                                    this.canAct = false;
                                    break;
                            }
                        } else {
                            stage.staticObjects[i][2] = 10;
                            spawnEffect(posX + hitW / 2, posY - hitH / 2, 7, 0);
                            this.canAct = true;
                        }
                        break;
                }
            }

        }
    }

    /**
     * Moving objects of kind 3 act as hazards. They are armed when the player is inside a 32-pixel
     * horizontal overlap and a vertical window from 77 above to 272 below the object's y.
     */
    public void checkPlatformTriggers() {
        if (verifyKeyA != Guard.keys[14]) {
            return;
        }
        for (int i = 0; i < this.stage.movingObjects.length; i++) {
            short[] platObj = this.stage.movingObjects[i];
            this.hitW = 32;
            this.hitH = 67;
            if (
                    platObj[2] == 3 &&
                            platObj[0] - (this.player.posX + this.player.width) < 0 &&
                            this.player.posX - (platObj[0] + hitW) < 0 &&
                            this.player.posY > platObj[1] - hitH - 10 &&
                            this.player.posY - platObj[1] < 272
            ) {
                // Arming sets slot 3 to 1. Damage of 5 then applies each tick the player overlaps
                // the lower box, which starts at y plus slot 4 and is 33 pixels tall (67/2).
                platObj[3] = 1;
                if (platObj[3] == 1 && GameGraphics.rectsOverlap(
                        this.player.posX, this.player.posY, this.player.width, this.player.height,
                        platObj[0], platObj[1] + platObj[4], hitW, hitH / 2)) {
                    player.hurt(5);
                }
            }
        }
    }

    //Rectangle collisions:::
    public int findHitTile(GameObject o1, int kind, int offsetX) {
        if (verifyKeyB != Guard.keys[15]) {
            return 0;
        }
        for (int i = 0; i < this.stage.movingObjects.length; i++) {
            short platObj[] = this.stage.movingObjects[i];
            if (kind == this.stage.movingObjects[i][2]) {
                switch (platObj[2]) {
                    case 0:
                    {
                        this.hitW = 24;
                        this.hitH = 12;
                        // Kind 0 tests a 5-pixel strip at o1's top against a 24 by 12 box. The
                        // strip is pushed down by slot 4 when slot 3 is nonzero.
                        short h = platObj[3] == 0 ? (short) 0 : platObj[4];
                        if (GameGraphics.rectsOverlap(o1.posX,
                                o1.posY + h,
                                o1.width, 5, platObj[0],
                                platObj[1], hitW, hitH
                        )) {
                            return i;
                        }
                        break;
                    }
                    case 1:
                    {
                        this.hitW = 24;
                        this.hitH = 12;
                        // Kind 1 tests the same strip against three 24 by 12 boxes, placed at x
                        // offsets taken from slots 4, 5 and 6.
                        for (int m = 4; m < 7; m++) {
                            if (GameGraphics.rectsOverlap(
                                    o1.posX, o1.posY, o1.width, 5,
                                    platObj[0] + platObj[m], platObj[1], hitW, hitH)) {
                                return i;
                            }
                        }
                        break;
                    }
                    case 2:
                        this.hitW = 16;
                        this.hitH = 64;
                        // Kind 2 tests o1's full box, moved by offsetX minus both insets, against
                        // a 16 by 64 box.
                        if (GameGraphics.rectsOverlap(o1.posX +
                                        offsetX - (o1.frontInset +
                                        o1.backInset),
                                o1.posY, o1.width, o1.height, platObj[0], platObj[1], hitW, hitH
                        )) {
                            return i;
                        }
                        break;
                }
            }
        }
        return -1;
    }

    int step = 0;

}
