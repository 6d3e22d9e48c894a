/*
 * Loads PNG images by index and caches them, keeps map tiles in chunks of 200, and queues draw
 * commands so they can be replayed later. The queue methods first drop anything outside the
 * scrolled screen through isInView, except queueText, which has no such check. They then write one
 * slot of the parallel per-slot arrays and commit it through pushQueueSlot. drawQueued replays one
 * slot onto a Graphics. It sends images through drawImageRegion, which resolves ids of 200 and
 * above to map tiles and smaller ids to cached images. The caches, the queue and the Stage scroll
 * offsets are static state shared by every caller.
 */
import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public final class GameGraphics {
    /**
     * Number of tiles per map chunk. A tile id splits into chunk id / CHUNK_SIZE and slot id %
     * CHUNK_SIZE, and drawImageRegion treats any id at or above this value as a tile rather than
     * an image index.
     */
    public static final int CHUNK_SIZE = 200;

    /**
     * Resource names loaded from /images/<name>.png. Each position must match the IMAGE_ constant
     * of the same name below, e.g. index 7 is role and IMAGE_ROLE is 7. The array length sizes
     * both image caches.
     */
    public static final String[] IMAGE_NAMES = new String[] { "blood", "dead_effect",
            "enemy_0", "beat", "interface", "loading", "monternet", "role",
            "sp", "backdrop0", "door", "skill", "key", "lift", "sap",
            "enemy_2", "with", "backdrop1", "ark", "heart", "enemy_1",
            "enemy_3", "ability", "npc", "disappear", "npchead", "rolehead",
            "backdrop2", "backdrop3", "web", "menu", "logo", "cp", "chiropter", "boss" };

    /**
     * Indexes into IMAGE_NAMES and imageCache, so reordering either list breaks every lookup made
     * with these constants.
     */
    public static final byte
            IMAGE_BLOOD = 0,           
            IMAGE_DEAD_EFFECT = 1,         
            IMAGE_ENEMY_0 = 2,             
            IMAGE_BEAT = 3,           
            IMAGE_INTERFACE = 4,       
            IMAGE_LOADING = 5,       
            IMAGE_MONTERNET = 6,           
            IMAGE_ROLE = 7,         
            IMAGE_SP = 8,              
            IMAGE_BACKDROP0 = 9,          
            IMAGE_DOOR = 10,              
            IMAGE_SKILL = 11,             
            IMAGE_KEY = 12,           
            IMAGE_LIFT = 13,          
            IMAGE_SAP = 14,           
            IMAGE_ENEMY_2 = 15,        
            IMAGE_WITH = 16,         
            IMAGE_BACKDROP1 = 17,         
            IMAGE_ARK = 18,           
            IMAGE_HEART = 19,                
            IMAGE_ENEMY_1 = 20,          
            IMAGE_ENEMY_3 = 21,             
            IMAGE_ABILITY = 22,             
            IMAGE_NPC = 23,           
            IMAGE_DISAPPEAR = 24,     
            IMAGE_NPCHEAD = 25,
            IMAGE_ROLEHEAD = 26,                
            IMAGE_BACKDROP2 = 27,
            IMAGE_BACKDROP3 = 28,
            IMAGE_WEB = 29,
            IMAGE_MENU = 30,
            IMAGE_LOGO = 31,
            IMAGE_CP = 32,
            IMAGE_CHIROPTER = 33,
            IMAGE_BOSS = 34;

    /**
     * The only two anchors isInView accepts; every other anchor counts as off screen, so queue
     * calls made with it draw nothing. With ANCHOR_BOTTOM_LEFT the y coordinate is the bottom
     * edge.
     */
    public static final int
            ANCHOR_TOP_LEFT = Graphics.LEFT | Graphics.TOP,
            ANCHOR_BOTTOM_LEFT = Graphics.LEFT | Graphics.BOTTOM;

    /**
     * Filled lazily by getImage. A null entry means the image was never loaded, was unloaded, or
     * failed to load.
     */
    private static Image[] imageCache = new Image[IMAGE_NAMES.length];

    private static Image[] scaledImageCache = new Image[IMAGE_NAMES.length];
    /**
     * Up to five tile chunks, each filled whole by loadMapTiles or sliceImage and read by
     * getTileImage, so tile ids go up to 999.
     */
    private static Image[][] mapTileChunks = new Image[5][];

    /**
     * Game-level transform codes, stored per queue slot and translated to Sprite transforms in
     * drawImageRegion.
     */
    public static final byte TRANSFORM_NONE = 0,
            TRANSFORM_MIRROR = 1,
            TRANSFORM_FLIP = 2,
            TRANSFORM_ROT180 = 3;

    /**
     * Values of shapeKind that pick the branch taken in drawQueued.
     */
    public static final byte SHAPE_ROUND_RECT = 0x0,
            SHAPE_RECT = 0x1,
            SHAPE_ARC = 0x2,
            SHAPE_LINE = 0x3,
            SHAPE_TEXT = 0x4,
            SHAPE_IMAGE = 0x5;

    /**
     * Capacity of the draw queue; every per-slot array below has this length.
     */
    public static final int QUEUE_SIZE = 200;

    /**
     * Slot the next queued command is written to; it wraps to 0 after QUEUE_SIZE - 1.
     */
    static int queueHead = 0;


    /**
     * Slot indexes in the order their commands were pushed; only the first queueLength entries are
     * meaningful.
     */
    public static int[] queueOrder = new int[QUEUE_SIZE];
    /**
     * Number of commands pushed. pushQueueSlot never wraps it, so it must be reset before it
     * reaches QUEUE_SIZE, or the next push throws ArrayIndexOutOfBoundsException.
     */
    public static short queueLength = 0;
    /**
     * Per-slot fields of a queued command, kept as parallel arrays indexed by slot. Each int is
     * cast to short on write, so values outside -32768..32767 wrap. For lines, width and height
     * hold the end point; for arcs, arcWidth and arcHeight hold the start and sweep angles; for
     * images, srcX to srcH hold the source region.
     */
    static short[] srcX = new short[QUEUE_SIZE],
            srcY = new short[QUEUE_SIZE],
            srcW = new short[QUEUE_SIZE],
            srcH = new short[QUEUE_SIZE],
            x = new short[QUEUE_SIZE],
            y = new short[QUEUE_SIZE],
            width = new short[QUEUE_SIZE],
            height = new short[QUEUE_SIZE],
            arcWidth = new short[QUEUE_SIZE],
            arcHeight = new short[QUEUE_SIZE],
            depth = new short[QUEUE_SIZE],
            imageId = new short[QUEUE_SIZE];

    static int[] anchor = new int[QUEUE_SIZE];

    static byte[] transform = new byte[QUEUE_SIZE];

    /**
     * Whether a rectangle, round rectangle or arc is filled or only outlined.
     */
    static boolean[] filled = new boolean[QUEUE_SIZE];

    static int[] color = new int[QUEUE_SIZE];

    static String[] text = new String[QUEUE_SIZE];

    static byte[]
            shapeKind = new byte[QUEUE_SIZE];

    public static final byte ALIGN_15 = 15,
            ALIGN_14 = 14,
            ALIGN_13 = 13,
            ALIGN_12 = 12,
            ALIGN_11 = 11,
            ALIGN_10 = 10,
            ALIGN_9 = 9,
            ALIGN_8 = 8,
            ALIGN_7 = 7,
            ALIGN_6 = 6,
            ALIGN_5 = 5,
            ALIGN_4 = 4,
            ALIGN_3 = 3,
            ALIGN_2 = 2,
            ALIGN_1 = 1,
            ALIGN_0 = 0;

    /**
     * Returns the cached image for an IMAGE_ index and loads it on first use. A failed load leaves
     * the entry null, so the result can be null, and the load is retried on the next call.
     */
    public static Image getImage(int imageIndex) {
        Image image = imageCache[imageIndex];
        if (image == null) {
     
            imageCache[imageIndex] = loadImage(IMAGE_NAMES[imageIndex]);
            image = imageCache[imageIndex];
        }



        return image;
    }

    /**
     * Each of these three helpers returns a new image of the same size with a Sprite transform
     * applied; the TRANS_MIRROR_ROT180 used by flipImage amounts to a vertical flip.
     */
    public static Image mirrorImage(Image image) {
        return Image.createImage(image, 0, 0, image.getWidth(), image.getHeight(),
                Sprite.TRANS_MIRROR);
    }

    public static Image flipImage(Image image) {
        return Image.createImage(image, 0, 0, image.getWidth(), image.getHeight(),
                Sprite.TRANS_MIRROR_ROT180);
    }

    public static Image rotateImage180(Image image) {
        return Image.createImage(image, 0, 0, image.getWidth(), image.getHeight(),
                Sprite.TRANS_ROT180);
    }

    /**
     * Gives the same result as getImage; the second argument is ignored.
     */
    public static Image ensureImage(int imageIndex, int unusedArg) {
        getImage(imageIndex);
        return imageCache[imageIndex];
    }

    /**
     * Maps a tile id to its chunk and slot, e.g. 437 gives chunk 2, slot 37. The second argument
     * is ignored, and the chunk must already be loaded.
     */
    public static Image getTileImage(int tileIndex, int unusedArg) {
        int chunkIndex = (tileIndex / CHUNK_SIZE);
        tileIndex %= CHUNK_SIZE;

        return mapTileChunks[chunkIndex][tileIndex];
    }

    /**
     * Replaces the given chunk with one image per name, each loaded from /images/map/<name>.png. A
     * name that fails to load prints its stack trace and leaves its slot null. The method always
     * returns null, so the tiles are reached only through getTileImage.
     */
    public static Image[] loadMapTiles(String[] chunkNames, int chunkIndex) {
        mapTileChunks[chunkIndex] = null;
        mapTileChunks[chunkIndex] = new Image[chunkNames.length];
        for (int i = 0; i < chunkNames.length; i++) {
            try {
                mapTileChunks[chunkIndex][i] = Image.createImage("/images/map/" + chunkNames[i] + ".png");
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Returns a new mutable image of the given size, which can be drawn into through its own
     * Graphics.
     */
    public static Image createBlankImage(int blankW, int blankH) {
        return Image.createImage(blankW, blankH);
    }

    /**
     * Loads /images/<name>.png. On any exception it prints the name and stack trace and returns
     * null instead of throwing.
     */
    public static Image loadImage(String imageName) {
        try {
            return Image.createImage("/images/" + imageName + ".png");
        } catch (Exception ex) {
            System.out.println("imgName:" + imageName);
            ex.printStackTrace();
            return null;
        }
    }

    public static void unloadImage(int imageIndex) {
        imageCache[imageIndex] = null;
    }

    /**
     * Cuts each {x, y, width, height} row of rects out of the source image into a new tile chunk,
     * then drops the source from the cache. The first getImage call loads the source once, and the
     * later rows get it from the cache. The source is unloaded even if it was cached before the
     * call. The flag is ignored.
     */
    public static void sliceImage(int sourceIndex, short[][] rects, int chunkIndex, boolean unusedFlag) {

        mapTileChunks[chunkIndex] = new Image[rects.length];
        for (int i = 0; i < rects.length; i++) {
            mapTileChunks[chunkIndex][i] = Image.createImage(getImage(sourceIndex), rects[i][0], rects[i][1],
                    rects[i][2], rects[i][3], Sprite.TRANS_NONE);
        }

        unloadImage(sourceIndex);
    }

    /**
     * Clears every cache entry whose index is not in keepList, so those images reload on their
     * next getImage call. An empty keepList clears them all.
     */
    public static void unloadImagesExcept(int[] keepList) {
        for (int i = 0; i < imageCache.length; i++) {
            boolean shouldRemove = true;
            for (int j = 0; j < keepList.length; j++) {
                if (keepList[j] == i) {
                    shouldRemove = false;
                    break;
                }
            }

            if (shouldRemove) {
                unloadImage(i);
            }
        }
    }

    /**
     * Drops every tile chunk not listed in keepList; a dropped chunk must be loaded again before
     * getTileImage reads from it.
     */
    public static void unloadTilesExcept(int[] keepList) {
        for (int i = 0; i < mapTileChunks.length; i++) {
            boolean shouldRemove = true;
            for (int j = 0; j < keepList.length; j++) {
                if (keepList[j] == i) {
                    shouldRemove = false;
                    break;
                }
            }

            if (shouldRemove) {
                mapTileChunks[i] = null;
            }
        }
    }

    /**
     * Queues text without any view check and writes only the fields text needs. When shapeType is
     * SHAPE_TEXT, drawQueued hands them to drawOutlinedText.
     */
    public static void queueText(byte shapeType, String label,
                                 int posX, int posY, int anchor, int color,
                                 int depth) {
        text[queueHead] = label;

        GameGraphics.shapeKind[queueHead] = shapeType;
        x[queueHead] = (short) posX;
        y[queueHead] = (short) posY;

        GameGraphics.anchor[queueHead] = anchor;

        GameGraphics.color[queueHead] = color;

        GameGraphics.depth[queueHead] = (short) depth;

        pushQueueSlot();
    }

    /**
     * Queues a rectangle-style shape if it is at least partly on screen and records whether it is
     * filled; drawMode picks the drawQueued branch, e.g. SHAPE_RECT.
     */
    public static void queueFilledRect(byte drawMode,
                                       int posX, int posY, int w, int h, boolean solid, int anchor, int color,
                                       int depth) {
        if (isInView(posX, posY, w, h, anchor)) {

            shapeKind[queueHead] = drawMode;
            x[queueHead] = (short) posX;
            y[queueHead] = (short) posY;
            width[queueHead] = (short) w;
            height[queueHead] = (short) h;


            GameGraphics.anchor[queueHead] = anchor;

            GameGraphics.color[queueHead] = color;

            GameGraphics.filled[queueHead] = solid;

            GameGraphics.depth[queueHead] = (short) depth;

            pushQueueSlot();
        }

    }

    /**
     * Queues a round rectangle or an arc together with its two arc values. For SHAPE_ARC,
     * drawQueued passes these to fillArc or drawArc as the start angle and the arc angle in
     * degrees.
     */
    public static void queueArcShape(byte drawMode,
                                     int posX, int posY, int w, int h, int arcW, int arcH, boolean solid, int anchor,
                                     int color,
                                     int depth) {
        if (isInView(posX, posY, w, h, anchor)) {

            shapeKind[queueHead] = drawMode;
            x[queueHead] = (short) posX;
            y[queueHead] = (short) posY;
            width[queueHead] = (short) w;
            height[queueHead] = (short) h;
            arcWidth[queueHead] = (short) arcW;
            arcHeight[queueHead] = (short) arcH;
            filled[queueHead] = solid;

            GameGraphics.anchor[queueHead] = anchor;

            GameGraphics.color[queueHead] = color;

            GameGraphics.depth[queueHead] = (short) depth;

            pushQueueSlot();
        }
    }

    /**
     * Queues a shape without writing filled. For SHAPE_LINE, the w and h arguments are the line's
     * end point, and isInView receives them as a width and height.
     */
    public static void queueRectShape(byte drawMode,
                                      int posX, int posY, int w, int h, int anchor, int color, int depth) {
        if (isInView(posX, posY, w, h, anchor)) {
            shapeKind[queueHead] = drawMode;
            x[queueHead] = (short) posX;
            y[queueHead] = (short) posY;
            width[queueHead] = (short) w;
            height[queueHead] = (short) h;
            GameGraphics.anchor[queueHead] = anchor;
            GameGraphics.color[queueHead] = color;
            GameGraphics.depth[queueHead] = (short) depth;

            pushQueueSlot();
        }
    }

    /**
     * Queues a whole image. The view check and the source region both use the image's full size,
     * so an uncached image is loaded right away.
     */
    public static void queueImage(int imageIndex, int x, int y,
                                  int anchor, byte transform, int depth) {
        if (isInView(x, y, getImage(imageIndex).getWidth(), getImage(imageIndex).getHeight(), anchor)) {

            imageId[queueHead] = (short) imageIndex;
            GameGraphics.x[queueHead] = (short) x;
            GameGraphics.y[queueHead] = (short) y;
            srcX[queueHead] = 0; 
            srcY[queueHead] = 0; 
            srcW[queueHead] = (short) getImage(imageIndex).getWidth(); 
            srcH[queueHead] = (short) getImage(imageIndex).getHeight(); 
            GameGraphics.anchor[queueHead] = anchor;

            GameGraphics.transform[queueHead] = transform;

            GameGraphics.depth[queueHead] = (short) depth;

            shapeKind[queueHead] = SHAPE_IMAGE;

            pushQueueSlot();
        }

    }

    /**
     * Queues part of an image. The view check uses the region size, and the image itself is not
     * loaded until drawing.
     */
    public static void queueImageRegion(int imageIndex, int posX, int posY,
                                        int regionX, int regionY, int regionWidth, int regionHeight,
                                        int anchor, byte transform, int depth) {
        if (isInView(posX, posY, regionWidth, regionHeight, anchor)) {
            imageId[queueHead] = (short) imageIndex;
            GameGraphics.x[queueHead] = (short) posX;
            GameGraphics.y[queueHead] = (short) posY;
            srcX[queueHead] = (short) regionX;
            srcY[queueHead] = (short) regionY;
            srcW[queueHead] = (short) regionWidth;
            srcH[queueHead] = (short) regionHeight;
            GameGraphics.anchor[queueHead] = anchor;

            GameGraphics.transform[queueHead] = transform;

            GameGraphics.depth[queueHead] = (short) depth;

            shapeKind[queueHead] = SHAPE_IMAGE;

            pushQueueSlot();
        }
    }

    /**
     * Same as queueImageRegion, with the region packed as {x, y, width, height} in bytes. Bytes
     * are signed, so entries above 127 read as negative, e.g. 200 becomes -56, and drawImageRegion
     * skips a region with a non-positive size or a negative origin.
     */
    public static void queueImageBytes(int imageIndex, int posX, int posY,
                                       byte[] regionSpec, int anchor, byte transform, int depth) {
        if (isInView(posX, posY, regionSpec[2], regionSpec[3], anchor)) {
            imageId[queueHead] = (short) imageIndex;
            GameGraphics.x[queueHead] = (short) posX;
            GameGraphics.y[queueHead] = (short) posY;
            srcX[queueHead] = (short) regionSpec[0];
            srcY[queueHead] = (short) regionSpec[1];
            srcW[queueHead] = (short) regionSpec[2];
            srcH[queueHead] = (short) regionSpec[3];
            GameGraphics.anchor[queueHead] = anchor;
            GameGraphics.transform[queueHead] = transform;
            GameGraphics.depth[queueHead] = (short) depth;
            shapeKind[queueHead] = SHAPE_IMAGE;
            pushQueueSlot();
        }

    }

    /**
     * Variant taking the {x, y, width, height} region as shorts, which are stored unchanged.
     */
    public static void queueImageShorts(int imageIndex, int posX, int posY,
                                        short[] regionSpec, int anchor, byte transform, int depth) {
        if (isInView(posX, posY, regionSpec[2], regionSpec[3], anchor)) {
            imageId[queueHead] = (short) imageIndex;
            GameGraphics.x[queueHead] = (short) posX;
            GameGraphics.y[queueHead] = (short) posY;
            srcX[queueHead] = regionSpec[0];
            srcY[queueHead] = regionSpec[1];
            srcW[queueHead] = regionSpec[2];
            srcH[queueHead] = regionSpec[3];


            GameGraphics.anchor[queueHead] = anchor;

            GameGraphics.transform[queueHead] = transform;

            GameGraphics.depth[queueHead] = (short) depth;

            shapeKind[queueHead] = SHAPE_IMAGE;

            pushQueueSlot();

        }
    }

    /**
     * Variant taking the region as ints, each narrowed to short when stored.
     */
    public static void queueImageInts(int imageIndex, int posX, int posY,
                                      int[] regionSpec, int anchor, byte transform, int depth) {
        if (isInView(posX, posY, regionSpec[2], regionSpec[3], anchor)) {
            imageId[queueHead] = (short) imageIndex;
            GameGraphics.x[queueHead] = (short) posX;
            GameGraphics.y[queueHead] = (short) posY;
            srcX[queueHead] = (short) regionSpec[0];
            srcY[queueHead] = (short) regionSpec[1];
            srcW[queueHead] = (short) regionSpec[2];
            srcH[queueHead] = (short) regionSpec[3];

            GameGraphics.anchor[queueHead] = anchor;

            GameGraphics.transform[queueHead] = transform;

            GameGraphics.depth[queueHead] = (short) depth;

            shapeKind[queueHead] = SHAPE_IMAGE;

            pushQueueSlot();

        }
    }

    /**
     * Draws one region of an image or map tile. Ids of CHUNK_SIZE or more are tile ids and go to
     * getTileImage, while ids 0 to 199 always resolve through getImage. The image is fetched
     * before the view check, so even an off-screen call loads an uncached image.
     */
    public static void drawImageRegion(Graphics graphics, int imageIndex,
                                       int x, int y, int regionX, int regionY,
                                       int regionWidth, int regionHeight, int anchor,
                                       int transform) {
        Image image = (imageIndex >= CHUNK_SIZE) ? getTileImage(imageIndex, 0) : getImage(imageIndex);
        if (isInView(x, y, regionWidth, regionHeight, anchor)) {

            // Maps the game transform codes to Sprite transforms; any other value draws
            // untransformed.
            int mode = Sprite.TRANS_NONE;
            switch (transform) {
                case TRANSFORM_MIRROR:
                    mode = Sprite.TRANS_MIRROR;
                    break;
                case TRANSFORM_FLIP:
                    mode = Sprite.TRANS_MIRROR_ROT180;
                    break;
                case TRANSFORM_ROT180:
                    mode = Sprite.TRANS_ROT180;
                    break;
            }

            // A region with no size or a negative origin is skipped, because drawRegion throws
            // when the source region lies outside the image. A region that runs past the image
            // edge is trimmed, e.g. regionX 50 with width 30 on a 64-pixel-wide image draws 14
            // columns.
            if (regionWidth > 0 && regionHeight > 0 && regionX >= 0
                    && regionY >= 0) {

                if (regionX + regionWidth > image.getWidth()) {
                    regionWidth = image.getWidth() - regionX;
                }
                if (regionY + regionHeight > image.getHeight()) {
                    regionHeight = image.getHeight() - regionY;
                }

                graphics.drawRegion(image, regionX, regionY, regionWidth, regionHeight, mode,
                        x, y, anchor);
            }
        }

    }

    /**
     * Tests whether a box at world position x, y is at least partly on screen once the Stage
     * scroll offset is subtracted. For ANCHOR_TOP_LEFT, a 32-pixel-wide box passes at screen x -31
     * and fails at -32. For ANCHOR_BOTTOM_LEFT, y is the bottom edge and must lie strictly between
     * 0 and SCREEN_HEIGHT + height. Any other anchor falls through to false.
     */
    public static final boolean isInView(int x, int y, int width, int height,
                                         int anchor) {
        switch (anchor) {
            case ANCHOR_TOP_LEFT:
                if (x - Stage.scrollX > -width
                        && x - Stage.scrollX < GameView.SCREEN_WIDTH
                        && y - Stage.scrollY > -height
                        && y - Stage.scrollY < GameView.SCREEN_HEIGHT) {
                    return true;
                }
                break;
            case ANCHOR_BOTTOM_LEFT:
                if (x - Stage.scrollX > -width
                        && x - Stage.scrollX < GameView.SCREEN_WIDTH
                        && y - Stage.scrollY > 0
                        && y - Stage.scrollY < GameView.SCREEN_HEIGHT + height) {
                    return true;
                }
                break;
        }

        return false;
    }

    /**
     * Overlap test for two boxes whose y is the bottom edge; each y is first moved up by its
     * height to give the top edge. The comparisons are inclusive, so boxes that only touch count,
     * e.g. a at x 0 with width 10 and b at x 10.
     */
    public static boolean rectsOverlap(int aX, int aY, int aW, int aH,
                                       int bX, int bY, int bW, int bH) {
        aY -= aH;
        bY -= bH;
        return aX <= bX + bW && bX <= aX + aW && aY <= bY + bH
                && bY <= aY + aH;
    }

    /**
     * Treats each object's posX, posY as its bottom-left corner and its width and height as its
     * box; the insets are not used.
     */
    public static boolean collides(GameObject a, GameObject b) {

        if (GameGraphics.rectsOverlap(a.posX,
                a.posY, a.width, a.height, b.posX,
                b.posY, b.width, b.height)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * White text is drawn once, in white. Any other fillColor only chooses the two-tone path and
     * is not itself drawn. On that path the text is drawn in orange clipped to rows y to y + 19,
     * then again in the outline colour clipped to rows from y + 8, so the lower part of the glyphs
     * ends up darker.
     */
    public static void drawOutlinedText(Graphics graphics, String text, int x,
                                        int y, int anchor, int fillColor) {
        final int
                outlineColor1 = 217,
                outlineColor2 = 128,
                outlineColor3 = 0,
                outlineThickness = 8,
                textHeight = 20;
        if (fillColor == 0xffffff) {
            graphics.setColor(fillColor);
            graphics.drawString(text, x, y, anchor);
        } else {
            final int clipH = GameView.SCREEN_HEIGHT;
            graphics.setClip(Stage.scrollX, y, GameView.SCREEN_WIDTH,
                    textHeight);
            graphics.setColor(255, 180, 21);
            graphics.drawString(text, x, y, anchor);
            graphics.setClip(Stage.scrollX, y + outlineThickness,
                    GameView.SCREEN_WIDTH, textHeight);
            graphics.setColor(outlineColor1, outlineColor2, outlineColor3);
            graphics.drawString(text, x, y, anchor);
            // Sets the clip to the full screen at the scroll origin rather than restoring the clip
            // that was active before the call.
            graphics.setClip(Stage.scrollX, Stage.scrollY, GameView.SCREEN_WIDTH,
                    clipH);
        }
    }

    /**
     * Commits the slot just written: it is recorded in queueOrder and queueHead advances, wrapping
     * from slot 199 to 0 so the oldest slots get reused.
     */
    private static void pushQueueSlot() {
        queueOrder[queueLength++] = queueHead;
        if (++queueHead == QUEUE_SIZE) {
            queueHead = 0;
        }
    }

    /**
     * Renders the command stored in slot idx. For rectangles, round rectangles and arcs, any
     * anchor other than top-left is taken as bottom-left, so y is moved up by the height before
     * drawing.
     */
    public static void drawQueued(Graphics graphics, int idx) {
        switch (shapeKind[idx]) {
            case SHAPE_ROUND_RECT: {
                int drawY = y[idx];
                if (GameGraphics.anchor[idx] != (Graphics.TOP | Graphics.LEFT)) {
                    drawY = y[idx] - height[idx];
                }
                graphics.setColor(GameGraphics.color[idx]);
                if (filled[idx]) {
                    graphics.fillRoundRect(x[idx], drawY, width[idx],
                            height[idx], arcWidth[idx], arcHeight[idx]);
                } else {
                    graphics.drawRoundRect(x[idx], drawY, width[idx],
                            height[idx], arcWidth[idx], arcHeight[idx]);
                }
                break;
            }
            case SHAPE_RECT: {
                int drawY = y[idx];
                if (GameGraphics.anchor[idx] != (Graphics.TOP | Graphics.LEFT)) {
                    drawY = y[idx] - height[idx];
                }
                graphics.setColor(GameGraphics.color[idx]);
                if (filled[idx]) {
                    graphics.fillRect(x[idx], drawY, width[idx], height[idx]);
                } else {
                    graphics.drawRect(x[idx], drawY, width[idx], height[idx]);
                }
                break;
            }
            case SHAPE_ARC: {
                int drawY = y[idx];
                if (GameGraphics.anchor[idx] != GameGraphics.ANCHOR_TOP_LEFT) {
                    drawY = y[idx] - height[idx];
                }
                graphics.setColor(GameGraphics.color[idx]);
                if (filled[idx]) {
                    graphics.fillArc(x[idx], drawY, width[idx], height[idx],
                            arcWidth[idx], arcHeight[idx]);
                } else {
                    graphics.drawArc(x[idx], drawY, width[idx], height[idx],
                            arcWidth[idx], arcHeight[idx]);
                }
                break;
            }
            // Lines keep their end point in width and height.
            case SHAPE_LINE:
                graphics.setColor(GameGraphics.color[idx]);
                graphics.drawLine(x[idx], y[idx], width[idx], height[idx]);
                break;
            case SHAPE_TEXT: {
                GameGraphics.drawOutlinedText(graphics, text[idx], x[idx],
                        y[idx], GameGraphics.anchor[idx], GameGraphics.color[idx]);
                break;
            }
            // Images go through drawImageRegion, which repeats the view check and trims the region
            // to the image.
            case SHAPE_IMAGE: {
                drawImageRegion(graphics, imageId[idx], x[idx], y[idx],
                        srcX[idx], srcY[idx], srcW[idx], srcH[idx], GameGraphics.anchor[idx],
                        GameGraphics.transform[idx]);
                break;
            }
        }
    }

    /**
     * Returns whether bit number mask of value is set, e.g. value 4 with mask 2 gives true.
     * Because the shift sign-extends, a negative value reads as set at shift 15.
     */
    public static boolean testBit(short value, byte mask) {
        return ((value >> mask) & 1) == 1;
    }

}
