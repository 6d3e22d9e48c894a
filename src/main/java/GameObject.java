/**
 * Abstract base for game entities, holding the position, box size, health, energy, attack and
 * timer values that subclasses share, plus the update and render hooks each subclass must
 * implement. GameGraphics.collides reads posX, posY as the bottom-left corner and width, height as
 * the box. KIND_20 and KIND_20B share the value 0x14, so the two cannot be told apart at runtime.
 */
public abstract class GameObject {
    public static final byte
            KIND_0 = 0x00,
            KIND_1 = 0x01,
            KIND_2 = 0x02,
            KIND_3 = 0x03,
            KIND_4 = 0x04,
            KIND_5 = 0x05,
            KIND_6 = 0x06,
            KIND_7 = 0x07,
            KIND_9 = 0x09,
            KIND_10 = 0x0A,
            KIND_11 = 0x0B,
            KIND_12 = 0x0C,
            KIND_13 = 0x0D,
            KIND_14 = 0x0E,
            KIND_16 = 0x10,
            KIND_17 = 0x11,
            KIND_18 = 0x12,
            KIND_19 = 0x13,
            KIND_20 = 0x14,
            KIND_20B = 0x14,
            KIND_21 = 0x15,
            KIND_22 = 0x16,
            KIND_23 = 0x17,
            KIND_24 = 0x18,
            KIND_25 = 0x19,
            KIND_26 = 0x1A;

    public byte state;

    public int posX, posY;

    public int width, height;

    byte backInset, frontInset;

    public short hp;

    public short energy;

    public short maxHp;

    public short maxEnergy;

    public short attack;

    public short timer;

    public boolean facingLeft;

    public byte walkSpeed;

    public int stateStep;

    public byte[] data;

    public short homeX;

    public short damage;

    public byte type;

    public abstract void update();

    public abstract void render();

}
