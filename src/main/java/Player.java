import java.util.Vector;

public final class Player extends GameObject {
    public static final byte MAX_FALL_SPEED = 8;
    public static final byte FACING_LEFT = 0;

    public static GameScene game;
    public static boolean scrollLocked = false;
    public static boolean attacking = false;

    public static final byte STATE_HURT = 27;
    public static final byte STATE_DIE = 28;
    public static final byte STATE_LAND = 29;
    public static final byte STATE_CLIMB = 30;

    int attr;
    Vector entityList;
    short[][] clipRegions;
    public static byte previousState;
    public static byte nextState;
    short move_range = 4;
    short hit_range = 12;
    int x2;
    int y2;
    byte bounce_count;
    byte climb_counter;
    byte spareByte;
    boolean onGround;
    static boolean isDead = false;
    byte spriteIndex;

    // each method returns early unless its key matches the entry in GuardTable.keys
    public static int guardKey8 = 12481;
    public static int guardKey9 = 50286;
    public static int guardKey10 = 36655;
    public static int guardKey11 = 20578;
    public static int guardKey12 = 4586;
    public static int guardKey13 = 49745;

    public Player(GameScene game2) {
        game = game2;
        entityList = new Vector();
    }

    public void initLevel() {
        if (guardKey8 != GuardTable.keys[8]) {
            return;
        }
        clipRegions = new short[][] {};
        GameGraphics.getImage(1);
        GameGraphics.getImage(0);
        GameGraphics.getImage(16);
        GameGraphics.getImage(24);
        kind = 9;
        GameGraphics.getImage(4);
    }

    public void loadLevel(int levelId) {
        if (guardKey12 != GuardTable.keys[12]) {
            return;
        }
        state = 1;
        setState((byte) 9);
        onGround = false;
        bounce_count = 0;
        climb_counter = 0;
        move_range = 4;
        switch (levelId) {
            case 0:
                x = -10; // world X
                y = 820;
                this.speed = 100;
                this.spriteId = 1000;
                this.attr = 0;
                game.coinCount = 0;
                game.introShown = true;
                game.canAct = true;
                break;
            case 1:
                x = -20;
                y = 264;
                this.speed = 100;
                this.spriteId = 1000;
                this.attr = 0;
                game.coinCount = 0;
                game.introShown = true;
                game.canAct = true;
                break;
            case 2:
                x = -20;
                y = 168;
                this.speed = 100;
                this.spriteId = 1000;
                this.attr = 1;
                game.coinCount = 0;
                game.introShown = true;
                game.canAct = true;
                break;
            case 3:
                x = -20;
                y = 576;
                this.speed = 100;
                this.spriteId = 1000;
                this.attr = 1;
                game.coinCount = 0;
                game.introShown = true;
                game.canAct = true;
                break;
            case 4:
                x = 1910;
                y = 312;
                this.speed = 100;
                this.spriteId = 1000;
                this.attr = 1;
                game.coinCount = 0;
                game.introShown = true;
                game.canAct = true;
                break;
            case 5:
                x = 354;
                y = 240;
                this.speed = 100;
                this.spriteId = 1000;
                this.attr = 1;
                game.coinCount = 0;
                game.introShown = true;
                game.canAct = true;
                break;
            default:
                break;
        }
        this.hp = this.speed;
        this.tags = this.spriteId;
    }

    public void checkGroundState() {
        if (guardKey9 != GuardTable.keys[9]) {
            return;
        }
        if (this.kind == 16 || this.kind == 6 || this.kind == 20) {
            setState((byte) 9);
        }
    }

    public boolean isCharging(int px, int py) {
        if (guardKey9 != GuardTable.keys[9]) {
            return false;
        }
        return true;
    }

    public void moveAndCollide(int offsetX, int offsetY) {
        if (guardKey8 != GuardTable.keys[8]) {
            return;
        }
        setFrameBox(this.spriteIndex);
        short[] platform;
        if (!game.stage.canFly(this.x, this.y - 5)) {
            this.x = (short) ((this.x / Stage.tileWidth) * Stage.tileWidth
                    + Stage.tileWidth);
        } else if (!game.stage.canFly(this.x, this.y - this.hitboxH + 2)) {
            this.x = (short) ((this.x / Stage.tileWidth) * Stage.tileWidth
                    + Stage.tileWidth);
        }

        if (!game.stage.canFly(this.x + this.hitboxW, this.y - 5)) {
            this.x = (short) ((this.x + this.hitboxW) / Stage.tileWidth
                    * Stage.tileWidth - this.hitboxW);
        } else if (!game.stage.canFly(this.x + this.hitboxW, this.y - this.hitboxH + 2)) {
            this.x = (short) ((this.x + this.hitboxW) / Stage.tileWidth
                    * Stage.tileWidth - this.hitboxW);
        }

        if (offsetY > 0) {
            int leftTile = game.findHitTile(this, 0, 0);
            int rightTile = game.findHitTile(this, 1, 0);
            if (leftTile == -1 && rightTile == -1) {
                if (!game.stage.canStep(this.x + (this.facing ? this.edgeInset : this.layer),
                        this.y + offsetY)) {
                    this.y = (short) ((this.y + offsetY) / Stage.tileHeight
                            * Stage.tileHeight + 0);
                    this.checkGroundState();
                } else if (!game.stage.canStep(
                        this.x + (this.hitboxW - (this.facing ? this.layer : this.edgeInset)),
                        this.y + offsetY)) {
                    this.y = (short) ((this.y + offsetY) / Stage.tileHeight
                            * Stage.tileHeight + 0);
                    this.checkGroundState();
                } else {
                    this.y += offsetY;
                    if (this.kind != 16 && this.kind != 6 && this.kind != 29) {
                        this.setState((byte) 16);
                    }
                }
            } else {
                if (leftTile != -1) {
                    platform = game.stage.platforms[leftTile];
                    this.y = platform[1] - 12;
                    if (platform[3] == 2) {
                        this.x -= platform[4];
                    } else if (platform[3] == 3) {
                        this.x += platform[4];
                    }
                    this.checkGroundState();
                }
                if (rightTile != -1) {
                    this.y = game.stage.platforms[rightTile][1] - 12;
                    this.checkGroundState();
                }
            }
        } else if (offsetY < 0) {
            if (game.stage.canMoveTo(this.x + this.hitboxW / 2, this.y + offsetY - this.hitboxH)) {
                this.y += offsetY;
            } else {
                this.y = (short) ((this.y + offsetY - this.hitboxH) / Stage.tileHeight
                        * Stage.tileHeight + Stage.tileHeight + this.hitboxH + 1);
                this.setState((byte) 16);
            }
        }

        int sideTile = game.findHitTile(this, 2, 0);
        int stepX = offsetX + (this.facing ? 0 : this.hitboxW)
                + (this.facing ? this.layer : this.edgeInset);
        if (sideTile != -1) {
            platform = game.stage.platforms[sideTile];
            if (platform[3] == 0 || platform[3] == 1) {
                if (platform[3] != 1 && game.coinCount > 0) {
                    platform[3] = 1;
                    game.coinCount--;
                }

                this.x = platform[0] - (this.hitboxW - (this.layer + this.edgeInset));
                scrollLocked = false;
                return;
            }
        }

        if (!game.stage.canFly(this.x + stepX, this.y - 5)) {
            scrollLocked = false;
            if (this.facing) {
                this.x = (short) ((this.x + stepX) / Stage.tileWidth * Stage.tileWidth
                        + Stage.tileWidth - this.layer);
            } else {
                this.x = (short) ((this.x + stepX) / Stage.tileWidth * Stage.tileWidth
                        - this.hitboxW - 1 + this.layer);
            }
        } else if (!game.stage.canFly(this.x + stepX, this.y - this.hitboxH)) {
            scrollLocked = false;
            if (this.facing) {
                this.x = (short) ((this.x + stepX) / Stage.tileWidth * Stage.tileWidth + Stage.tileWidth - this.layer);
            } else {
                this.x = (short) ((this.x + stepX) / Stage.tileWidth * Stage.tileWidth
                        - this.hitboxW - 1 + this.layer);
            }
        } else {
            this.x += offsetX;
            scrollLocked = false;
            if (this.kind != 10 && this.kind != 13) {
                Stage.scrollX += offsetX;
                scrollLocked = true;
            }
        }

        if (GameView.currentState == 7) {
            this.x = (short) Math.max(0, this.x);
            this.x = (short) Math.min(this.x, game.stage.mapSize[0] * 24 - 8);
        }

        if (this.kind != 16 && this.kind != 20 && this.kind != 29 && this.kind != 10
                && this.kind != 27
                && game.stage.checkSwitch(
                        this.x + (!this.facing ? this.edgeInset : this.edgeInset), this.y,
                        this.facing)) {
            this.spriteIndex = 26;
            if (!this.facing && Stage.switchState == 1) {
                this.facing = true;
                this.setState((byte) 19);
            }

            if (this.facing && Stage.switchState == 0) {
                this.facing = false;
                this.setState((byte) 19);
            }

            if (!this.facing && Stage.switchState == 0) {
                this.setState((byte) 19);
            }

            if (this.facing && Stage.switchState == 1) {
                this.setState((byte) 19);
            }

            this.x = (short) (this.x / Stage.tileWidth * Stage.tileWidth
                    + (!this.facing ? 2 : 6));
            this.y = (short) (this.y / Stage.tileHeight * Stage.tileHeight + 16);
        } else if (this.kind != 20 && this.kind != 19
                || game.stage.checkSwitch(
                        this.x + (!this.facing ? this.layer : this.edgeInset),
                        this.y - this.hitboxH / 2 + offsetY, this.facing)) {
            if (this.kind == 29 && !game.stage.checkSwitch(
                    this.x + (!this.facing ? this.layer : this.edgeInset), this.y + offsetY,
                    this.facing)) {
                this.x = (short) (this.x / Stage.tileWidth * Stage.tileWidth
                        + (!this.facing ? 0 : 8));
                this.setState((byte) 16);
            }
        } else {
            this.x = (short) (this.x / Stage.tileWidth * Stage.tileWidth
                    + (!this.facing ? 0 : 8));
            this.setState((byte) 25);
        }

        if (!this.facing) {
            if (game.stage.isTouchable(this.x + this.hitboxW - this.layer, this.y - 24)) {
                this.fire(10);
            }
        } else if (this.facing
                && game.stage.isTouchable(this.x + this.layer, this.y - 24)) {
            this.fire(10);
        }

    }

    public void render() {
        if (guardKey12 != GuardTable.keys[12]) {
            return;
        }
        switch (this.kind) {
            default:
                drawFrame(x2, y2, spriteIndex, this.facing, 30);
                return;
        }
    }

    public void update() {
        if (guardKey10 != GuardTable.keys[10]) {
            return;
        }
        if (nextState != this.kind) {
            this.serialNumber = 0;
            this.kind = nextState;
        }
        x2 = 0;
        y2 = 0;
        if (GameView.currentState == 7 && !GameView.keyHeld
                && (this.kind == 0 || this.kind == 1)) {
            this.setState((byte) 9);
        }

        if (this.climb_counter > 0) {
            climb_counter--;
        }

        if (this.kind != 7 && (this.hp <= 0 || this.y > game.stage.mapSize[1] * 24 - 10)) {
            isDead = true;
            this.hp = 0;
            this.setState((byte) 7);
        }

        switch (this.kind) {
            case 0: {
                animFrames = new byte[] {9, 10, 11, 12, 13, 14};
                spriteIndex = animFrames[this.serialNumber];
                moveAndCollide(-8, 5);
                x2 += this.x;
                y2 += this.y;
                byte[] shifts = {0, 0, 0, 0, 0, 0};
                x2 += shifts[this.serialNumber];
                if (++this.serialNumber >= animFrames.length) {
                    this.serialNumber = 0;
                }
                break;
            }
            case 1: {
                animFrames = new byte[] {9, 10, 11, 12, 13, 14};
                spriteIndex = animFrames[this.serialNumber];
                moveAndCollide(8, 5);
                x2 += this.x;
                y2 += this.y;
                byte[] shifts = {0, 0, 0, 0, 0, 0};
                x2 += shifts[this.serialNumber];
                if (++this.serialNumber >= animFrames.length) {
                    this.serialNumber = 0;
                }
                break;
            }
            case 4:
                spriteIndex = 18;
                setFrameBox(spriteIndex);
                x2 += this.x;
                y2 += this.y;
                moveAndCollide(0, 5);
                break;
            case 5: {
                animFrames = new byte[] {15, 16, 16, 16, 16};
                spriteIndex = animFrames[this.serialNumber];
                byte[] stepsX = {5, 5, 5, 5, 5};
                byte[] stepsY = {-10, -10, -10, -10, -10};
                if (this.facing) {
                    moveAndCollide(-stepsX[this.serialNumber], stepsY[this.serialNumber]);
                } else {
                    moveAndCollide(stepsX[this.serialNumber], stepsY[this.serialNumber]);
                }
                x2 += this.x;
                y2 += this.y;
                if (++this.serialNumber >= animFrames.length) {
                    this.setState((byte) 6);
                }
                break;
            }
            case 6: {
                animFrames = new byte[] {16, 16, 16, 16, 16};
                spriteIndex = animFrames[this.serialNumber];
                byte[] stepsX = {6, 6, 6, 6, 6};
                byte[] stepsY = {10, 10, 10, 10, 10};
                if (this.facing) {
                    moveAndCollide(-stepsX[this.serialNumber], stepsY[this.serialNumber]);
                } else {
                    moveAndCollide(stepsX[this.serialNumber], stepsY[this.serialNumber]);
                }
                x2 += this.x;
                y2 += this.y;
                if (this.kind == 6) {
                    this.serialNumber++;
                }
                if (this.serialNumber >= animFrames.length) {
                    this.setState((byte) 16);
                }
                break;
            }
            case 7:
                animFrames = new byte[] {33, 33, 34, 34, 35, 35};
                spriteIndex = animFrames[this.serialNumber];
                this.serialNumber++;
                if (this.serialNumber >= animFrames.length) {
                    GameView.changeState((byte) 15);
                }
                x2 += this.x;
                y2 += this.y;
                break;
            case 9: {
                animFrames = new byte[] {0, 0, 0, 1, 1, 1};
                spriteIndex = animFrames[this.serialNumber];
                moveAndCollide(0, 5);
                x2 += this.x;
                y2 += this.y;
                byte[] shifts = {0, 0, 0, 0, 0, 0};
                x2 += shifts[this.serialNumber];
                if (++this.serialNumber >= animFrames.length) {
                    this.serialNumber = 0;
                }
                break;
            }
            case 10: {
                byte[] frames = {2, 3, 4, 5, 6, 7, 8, 1};
                byte[] shiftsFacing = {};
                byte[] shiftsOther = {};
                spriteIndex = frames[this.serialNumber];
                moveAndCollide(0, 5);
                if (this.facing) {
                    x2 = this.x + shiftsFacing[this.serialNumber];
                } else {
                    x2 = this.x + shiftsOther[this.serialNumber];
                }
                y2 += this.y;
                scrollLocked = false;
                if (++this.serialNumber >= frames.length) {
                    this.setState((byte) 9);
                    scrollLocked = true;
                }
                break;
            }
            case 13: {
                byte[] frames = {};
                byte[] shiftsFacing = {0, 0, 0, 0, 0};
                byte[] shiftsOther = {0, 0, 0, 0, 0};
                spriteIndex = frames[this.serialNumber];
                moveAndCollide(0, 5);
                if (this.facing) {
                    x2 = shiftsFacing[this.serialNumber];
                } else {
                    x2 = shiftsOther[this.serialNumber];
                }
                x2 += this.x;
                y2 += this.y;
                scrollLocked = false;
                if (++this.serialNumber >= frames.length) {
                    this.setState((byte) 9);
                    this.addEffect(this.x + (this.facing ? 0 : this.hitboxW - 15),
                            this.y - this.hitboxH / 2, 11, !this.facing, this.facing ? -12 : 12,
                            11, 17, 22);
                    scrollLocked = true;
                }
                break;
            }
            case 16:
                spriteIndex = 16;
                moveAndCollide(this.facing ? -2 : 2, 10);
                x2 += this.x;
                y2 += this.y;
                break;
            case 19:
                spriteIndex = 24;
                moveAndCollide(0, 0);
                x2 += this.x;
                y2 += this.y;
                break;
            case 20:
                animFrames = new byte[] {24, 25, 25, 26, 27, 27};
                spriteIndex = animFrames[this.serialNumber];
                moveAndCollide(0, (new byte[] {})[this.serialNumber]);
                if (++this.serialNumber >= animFrames.length) {
                    this.serialNumber = 0;
                }
                x2 += this.x;
                y2 += this.y;
                break;
            case 23:
                animFrames = new byte[] {};
                spriteIndex = animFrames[this.serialNumber];
                if (this.facing) {
                    moveAndCollide(-4, 5);
                } else {
                    moveAndCollide(4, 5);
                }
                x2 += this.x;
                y2 += this.y;
                this.serialNumber = this.serialNumber + 1 >= animFrames.length ? 1
                        : (byte) (this.serialNumber + 1);
                break;
            case 25: {
                animFrames = new byte[] {17, 17, 18, 18, 19, 19};
                spriteIndex = animFrames[this.serialNumber];
                setFrameBox(spriteIndex);
                byte[] shiftsOther = {};
                byte[] shiftsFacing = {};
                if (this.serialNumber == 0) {
                    this.y = (this.y - this.hitboxH) / 24 * 24 + 24;
                }
                if (this.facing) {
                    this.x += shiftsFacing[this.serialNumber];
                } else {
                    this.x += shiftsOther[this.serialNumber];
                }
                x2 = this.x;
                y2 += this.y;
                if (++this.serialNumber == animFrames.length) {
                    this.setState((byte) 9);
                }
                break;
            }
            case 26:
                spriteIndex = 36;
                if (this.serialNumber == 1) {
                    this.facing = !this.facing;
                    spriteIndex = 37;
                }

                if (this.serialNumber == 2) {
                    this.setState((byte) 5);
                }

                this.serialNumber++;
                x2 += this.x;
                y2 += this.y;
                break;
            case 27: {
                byte[] frames = {};
                byte[] shiftsFacing = {};
                byte[] shiftsOther = {};
                spriteIndex = frames[this.serialNumber];
                moveAndCollide(0, 5);
                if (this.facing) {
                    x2 = shiftsFacing[this.serialNumber];
                } else {
                    x2 = shiftsOther[this.serialNumber];
                }
                x2 += this.x;
                y2 += this.y;
                scrollLocked = false;
                if (++this.serialNumber >= frames.length) {
                    this.setState((byte) 4);
                    scrollLocked = true;
                }
                break;
            }
            case 28: {
                byte[] frames = {};
                byte[] shiftsFacing = {0, 0, 0};
                byte[] shiftsOther = {};
                spriteIndex = frames[this.serialNumber];
                setFrameBox(spriteIndex);
                if (this.facing) {
                    x2 = shiftsFacing[this.serialNumber];
                } else {
                    x2 = shiftsOther[this.serialNumber];
                }
                x2 += this.x;
                y2 += this.y;
                scrollLocked = false;
                if (++this.serialNumber >= frames.length) {
                    this.setState((byte) 19);
                }
                break;
            }
            case 29:
                animFrames = new byte[] {24, 25, 25, 26, 27, 27};
                spriteIndex = animFrames[this.serialNumber];
                moveAndCollide(0, -(new byte[] {})[this.serialNumber]);
                if (++this.serialNumber >= animFrames.length) {
                    this.serialNumber = 0;
                }
                x2 += this.x;
                y2 += this.y;
                break;
            case 30: {
                animFrames = new byte[] {};
                spriteIndex = animFrames[this.serialNumber];
                byte[] stepsX = {10, 10, 10, 10, 10};
                byte[] stepsY = {-1, -1, -1, -1, -1};
                if (this.facing) {
                    moveAndCollide(-stepsX[this.serialNumber], stepsY[this.serialNumber]);
                } else {
                    moveAndCollide(stepsX[this.serialNumber], stepsY[this.serialNumber]);
                }
                x2 += this.x;
                y2 += this.y;
                if (++this.serialNumber >= animFrames.length) {
                    this.setState((byte) 6);
                }
                break;
            }
            default:
                break;
        }
    }

    public void handleKey(int key) {
        if (guardKey13 != GuardTable.keys[13]) {
            return;
        }
        if (Player.isDead) {
            return;
        }

        switch (key) {
            case -5:
            case '5':
                if (this.kind == 9) {
                    this.setState((byte) 10);
                } else if (this.kind == 4) {
                    this.setState((byte) 27);
                } else if (this.kind == 19) {
                    this.setState((byte) 28);
                }
                break;
            case -4:
            case '6':
                if (this.kind == 9) {
                    this.facing = false;
                    this.setState((byte) 1);
                } else if (this.kind == 4) {
                    this.facing = false;
                    this.setState((byte) 23);
                } else if (this.kind == 19) {
                    if (!this.facing) {
                        this.setState((byte) 16);
                    } else {
                        this.facing = false;
                        this.x += 13;
                        this.setState((byte) 5);
                    }
                }
                break;
            case -3:
            case '4':
                if (this.kind == 9) {
                    this.facing = true;
                    this.setState((byte) 0);
                } else if (this.kind == 4) {
                    this.facing = true;
                    this.setState((byte) 23);
                } else if (this.kind == 19) {
                    if (this.facing) {
                        this.setState((byte) 16);
                    } else {
                        this.facing = true;
                        this.setState((byte) 5);
                    }
                }
                break;
            case -2:
            case '8':
                if (this.kind == 9) {
                    this.setState((byte) 4);
                } else if (this.kind == 19) {
                    this.setState((byte) 29);
                }
                break;
            case -1:
            case '2':
                if (this.kind == 9) {
                    this.setState((byte) 5);
                    break;
                }
                if (this.kind == 4 && game.stage.canMoveTo(this.x + (this.facing ? 0 : this.hitboxW),
                        this.y - this.hitboxH - 24)) {
                    this.setState((byte) 9);
                    break;
                }
                if (this.kind == 19) {
                    attacking = true;
                    this.setState((byte) 20);
                    break;
                }
                if (this.kind == 5 && this.attr >= 1) {
                    this.setState((byte) 30);
                }
                break;

            case '3':
                if (this.kind == 9 && this.tags > 200) {
                    this.tags -= 200;
                    this.setState((byte) 13);
                }
                break;
            default:
                break;
        }
    }

    public void handleAction() {
        if (guardKey10 != GuardTable.keys[10]) {
            return;
        }
        if (this.kind != 0 && this.kind != 1) {
            if (this.kind == 23) {
                this.setState((byte) 4);
            } else if (this.kind == 20 || this.kind == 29) {
                this.setState((byte) 19);
            }
        } else {
            this.setState((byte) 9);
        }

    }

    public void setFrameBox(int frameIdx) {
        if (guardKey10 != GuardTable.keys[10]) {
            return;
        }
        this.edgeInset = 0;
        this.layer = 0;
        switch (frameIdx) {
            case 0:
                this.hitboxW = 22;
                this.hitboxH = 30;
                this.edgeInset = 2;
                this.layer = 1;
                break;
            case 1:
                this.hitboxW = 22;
                this.hitboxH = 29;
                this.edgeInset = 2;
                this.layer = 1;
                break;
            case 2:
                this.hitboxW = 25;
                this.hitboxH = 36;
                this.edgeInset = 3;
                this.layer = 10;
                break;
            case 3:
                this.hitboxW = 30;
                this.hitboxH = 29;
                this.edgeInset = 9;
                this.layer = 5;
                break;
            case 4:
                this.hitboxW = 39;
                this.hitboxH = 31;
                this.edgeInset = 0;
                this.layer = 15;
                break;
            case 5:
                this.hitboxW = 31;
                this.hitboxH = 32;
                this.edgeInset = 0;
                this.layer = 13;
                break;
            case 6:
                this.hitboxW = 16;
                this.hitboxH = 31;
                this.edgeInset = 0;
                this.layer = 6;
                break;
            case 7:
                this.hitboxW = 35;
                this.hitboxH = 29;
                this.edgeInset = 0;
                this.layer = 10;
                break;
            case 8:
                this.hitboxW = 30;
                this.hitboxH = 30;
                this.edgeInset = 6;
                this.layer = 13;
                break;
            case 9:
                this.hitboxW = 15;
                this.hitboxH = 30;
                this.edgeInset = 0;
                this.layer = 0;
                break;
            case 10:
                this.hitboxW = 20;
                this.hitboxH = 31;
                this.edgeInset = 0;
                this.layer = 0;
                break;
            case 11:
                this.hitboxW = 20;
                this.hitboxH = 31;
                this.edgeInset = 0;
                this.layer = 0;
                break;
            case 12:
                this.hitboxW = 17;
                this.hitboxH = 30;
                this.edgeInset = 0;
                this.layer = 0;
                break;
            case 13:
                this.hitboxW = 26;
                this.hitboxH = 31;
                this.edgeInset = 0;
                this.layer = 7;
                break;
            case 14:
                this.hitboxW = 26;
                this.hitboxH = 31;
                this.edgeInset = 0;
                this.layer = 5;
                break;
            case 15:
                this.hitboxW = 21;
                this.hitboxH = 23;
                this.edgeInset = 0;
                this.layer = 0;
                break;
            case 16:
                this.hitboxW = 16;
                this.hitboxH = 31;
                this.edgeInset = 0;
                this.layer = 0;
                break;
            case 17:
                this.hitboxW = 23;
                this.hitboxH = 28;
                this.edgeInset = 0;
                this.layer = 0;
                break;
            case 18:
                this.hitboxW = 21;
                this.hitboxH = 20;
                this.edgeInset = 0;
                this.layer = 0;
                break;
            case 19:
                this.hitboxW = 21;
                this.hitboxH = 23;
                this.edgeInset = 0;
                this.layer = 0;
                break;
            case 20:
                this.hitboxW = 26;
                this.hitboxH = 23;
                this.edgeInset = 6;
                this.layer = 5;
                break;
            case 21:
                this.hitboxW = 26;
                this.hitboxH = 23;
                this.edgeInset = 5;
                this.layer = 2;
                break;
            case 22:
                this.hitboxW = 41;
                this.hitboxH = 20;
                this.edgeInset = 0;
                this.layer = 17;
                break;
            case 23:
                this.hitboxW = 40;
                this.hitboxH = 20;
                this.edgeInset = 0;
                this.layer = 16;
                break;
            case 24:
                this.hitboxW = 17;
                this.hitboxH = 28;
                this.edgeInset = 0;
                this.layer = 0;
                break;
            case 25:
                this.hitboxW = 16;
                this.hitboxH = 28;
                this.edgeInset = 0;
                this.layer = 0;
                break;
            case 26:
                this.hitboxW = 18;
                this.hitboxH = 28;
                this.edgeInset = 0;
                this.layer = 0;
                break;
            case 27:
                this.hitboxW = 17;
                this.hitboxH = 27;
                this.edgeInset = 0;
                this.layer = 0;
                break;
            case 28:
                this.hitboxW = 39;
                this.hitboxH = 29;
                this.edgeInset = 16;
                this.layer = 0;
                break;
            case 29:
                this.hitboxW = 35;
                this.hitboxH = 29;
                this.edgeInset = 12;
                this.layer = 0;
                break;
            case 30:
                this.hitboxW = 12;
                this.hitboxH = 40;
                this.edgeInset = 0;
                this.layer = 0;
                break;
            case 31:
                this.hitboxW = 21;
                this.hitboxH = 29;
                this.edgeInset = 0;
                this.layer = 0;
                break;
            case 32:
                this.hitboxW = 23;
                this.hitboxH = 25;
                this.edgeInset = 0;
                this.layer = 0;
                break;
            case 33:
                this.hitboxW = 26;
                this.hitboxH = 25;
                this.edgeInset = 11;
                this.layer = 0;
                break;
            case 34:
                this.hitboxW = 18;
                this.hitboxH = 21;
                this.edgeInset = 0;
                this.layer = 0;
                break;
            case 35:
                this.hitboxW = 30;
                this.hitboxH = 7;
                this.edgeInset = 7;
                this.layer = 7;
                break;
            case 36:
                this.hitboxW = 16;
                this.hitboxH = 15;
                this.edgeInset = 0;
                this.layer = 0;
                break;
            case 37:
                this.hitboxW = 16;
                this.hitboxH = 15;
                this.edgeInset = 0;
                this.layer = 0;
                break;
            case 38:
                this.hitboxW = 23;
                this.hitboxH = 29;
                break;
            default:
                break;
        }

    }


    public void drawFrame(int drawX, int drawY, int frame, boolean flipped, int yOrigin) {
        if (guardKey9 != GuardTable.keys[9]) {
            return;
        }
        // each part is 5 bytes: clip index, x offset, y offset, flipped x offset, transform
        byte[] parts = null;

        switch (frame) {
            case 0:
                parts = new byte[] {};
                break;
            case 1:
                parts = new byte[] {};
                break;
            case 2:
                parts = new byte[] {};
                break;
            case 3:
                parts = new byte[] {};
                break;
            case 4:
                parts = new byte[] {};
                break;
            case 5:
                parts = new byte[] {};
                break;
            case 6:
                parts = new byte[] {};
                break;
            case 7:
                parts = new byte[] {};
                break;
            case 8:
                parts = new byte[] {};
                break;
            case 9:
                parts = new byte[] {};
                break;
            case 10:
                parts = new byte[] {};
                break;
            case 11:
                parts = new byte[] {};
                break;
            case 12:
                parts = new byte[] {};
                break;
            case 13:
                parts = new byte[] {};
                break;
            case 14:
                parts = new byte[] {};
                break;
            case 15:
                parts = new byte[] {};
                break;
            case 16:
                parts = new byte[] {};
                break;
            case 17:
                parts = new byte[] {};
                break;
            case 18:
                parts = new byte[] {};
                break;
            case 19:
                parts = new byte[] {};
                break;
            case 20:
                parts = new byte[] {};
                break;
            case 21:
                parts = new byte[] {};
                break;
            case 22:
                parts = new byte[] {};
                break;
            case 23:
                parts = new byte[] {};
                break;
            case 24:
                parts = new byte[] {};
                break;
            case 25:
                parts = new byte[] {};
                break;
            case 26:
                parts = new byte[] {};
                break;
            case 27:
                parts = new byte[] {};
                break;
            case 28:
                parts = new byte[] {};
                break;
            case 29:
                parts = new byte[] {};
                break;
            case 30:
                parts = new byte[] {};
                break;
            case 31:
                parts = new byte[] {};
                break;
            case 32:
                parts = new byte[] {};
                break;
            case 33:
                parts = new byte[] {};
                break;
            case 34:
                parts = new byte[] {};
                break;
            case 35:
                parts = new byte[] {};
                break;
            case 36:
                parts = new byte[] {};
                break;
            case 37:
                parts = new byte[] {};
                break;
            case 38:
                parts = new byte[] {};
                break;
            default:
                break;
        }

        for (int k = 0; k < parts.length; k += 5) {
            GameGraphics.queueImageRegion(7, drawX + parts[k + (!flipped ? 1 : 3)], drawY + parts[k + 2],
            this.clipRegions[parts[k]][0],
            this.clipRegions[parts[k]][1],
            this.clipRegions[parts[k]][2],
            this.clipRegions[parts[k]][3],
            36,
            flipped ? (byte) (parts[k + 4] ^ 1) : parts[k + 4], 29);
        }

    }

    public void setState(byte newState) {
        if (guardKey11 != GuardTable.keys[11]) {
            return;
        }
        this.serialNumber = 0;
        previousState = this.kind;
        nextState = newState;
    }

    public void fire(int damage) {
        if (guardKey8 != GuardTable.keys[8]) {
            return;
        }
        if (climb_counter == 0) {
            this.hp -= damage;
            climb_counter = 8;
            game.spawnEffect(this.x + this.hitboxW / 2 - 5,
                    this.y - this.hitboxH / 2, 2, this.facing ? 1 : 0);
        }

    }

    public void updateEffects() {
        if (guardKey11 != GuardTable.keys[11]) {
            return;
        }
        for (int index = this.entityList.size() - 1; index >= 0; --index) {
            int[] effect = (int[]) this.entityList.elementAt(index);
            switch (effect[2]) {
                case 11:
                    if (effect[0] >= Stage.scrollX
                            && effect[0] <= Stage.scrollX + 240) {
                        if (!game.stage.canFly(effect[0], effect[1])) {
                            game.spawnEffect(effect[0], effect[1], 5, 0);
                            this.entityList.removeElementAt(index);
                        } else {
                            effect[0] += effect[4];
                            ++effect[7];
                            effect[7] %= 4;

                            for (int p = 0; p < game.stage.platforms.length; ++p) {
                                if (game.stage.platforms[p][2] == 2
                                        && game.stage.platforms[p][3] != 3
                                        && GameGraphics.rectsOverlap(effect[0], effect[1], effect[5],
                                                effect[6], game.stage.platforms[p][0],
                                                game.stage.platforms[p][1], 16, 64)) {
                                    game.spawnEffect(effect[0], effect[1], 5, 0);
                                    this.entityList.removeElementAt(index);
                                    break;
                                }
                            }
                        }
                    } else {
                        this.entityList.removeElementAt(index);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    public void drawEffects() {
        if (guardKey9 != GuardTable.keys[9]) {
            return;
        }
        this.updateEffects();
        int count = this.entityList.size();

        for (int index = 0; index < count; ++index) {
            int[] effect = (int[]) this.entityList.elementAt(index);
            switch (effect[2]) {
                case 11:
                    GameGraphics.drawImage(11, effect[0], effect[1], 36, effect[3] == 1 ? (byte) 1 : (byte) 0, 29);
                    break;
                default:
                    break;
            }
        }

    }

    public void addEffect(int effectX, int effectY, int type, boolean toLeft, int speedX, int width, int height, int frame) {
        if (guardKey10 != GuardTable.keys[10]) {
            return;
        }
        int[] effect = new int[8];
        effect[0] = effectX;
        effect[1] = effectY;
        effect[2] = type;
        effect[3] = toLeft ? -1 : 1;
        effect[4] = speedX;
        effect[5] = width;
        effect[6] = height;
        effect[7] = frame;
        this.entityList.addElement(effect);
    }
}
