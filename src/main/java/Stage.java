/*
 * Loads a tile level from a resource file and keeps its camera, its collision queries and its
 * hand-placed objects. loadMap clears the old level, then calls loadLevel to read the tile grid,
 * tile image names and per-tile property flags, hands the names to GameGraphics.loadMapTiles, and
 * builds the static and moving object tables in tile units before toPixels rescales them to world
 * pixels. render queues the backdrop, visible tiles and objects to GameGraphics. updateScroll
 * eases the camera toward a target, and updateObjects advances the moving objects. The view size,
 * camera position and tile size are static fields, so the static drawFloor reads the same camera
 * that the instance methods update.
 */
import java.io.DataInputStream;
import java.io.IOException;

import javax.microedition.lcdui.Graphics;

// Stage — level layout, camera, and world object management

  public final class Stage {


	/**
	 * Byte codes used by other classes. Several names share one value (KIND_DOOR and KIND_PORTAL
	 * are both 3, KIND_SPIKE and KIND_BRIDGE are both 4), so a switch on these codes cannot tell
	 * such pairs apart.
	 */
	public static final byte KIND_GROUND    = 0;
	public static final byte KIND_WALL      = 1;
	public static final byte KIND_WATER     = 2;
	public static final byte KIND_DOOR      = 3;
	public static final byte KIND_PORTAL    = 3;
	public static final byte KIND_SPIKE     = 4;
	public static final byte KIND_BRIDGE    = 4;
	public static final byte KIND_LADDER    = 5;
	public static final byte KIND_ROPE      = 5;
	public static final byte KIND_CHEST     = 6;
	public static final byte DIR_UP         = 0;
	public static final byte DIR_RIGHT      = 1;
	public static final byte DIR_DOWN       = 2;
	public static final byte DIR_LEFT       = 3;
	public static final byte DIR_NONE       = 4;
	public static final byte STATE_IDLE     = 0;
	public static final byte STATE_MOVING   = 1;
	public static final byte STATE_WAIT     = 2;
	public static final byte STATE_DONE     = 3;
	public static final byte MODE_ONE       = 1;
	public static final byte MODE_ZERO      = 0;
	public static final byte MODE_THREE     = 3;
	/**
	 * PHASE_A to PHASE_D name the four stages of the kind 1 cycle in updateObjects. Kind 3 objects
	 * also read PHASE_B, as their falling stage.
	 */
	public static final byte PHASE_A        = 0;
	public static final byte PHASE_B        = 1;
	public static final byte PHASE_C        = 2;
	public static final byte PHASE_D        = 3;
	/**
	 * ROUTE_HORIZONTAL (2) is also the kindFrames slot that drawDoor reads. ROUTE_CIRCLE + 5 gives
	 * kindFrames ten slots.
	 */
	public static final byte ROUTE_HORIZONTAL = 2;
	public static final byte ROUTE_VERTICAL   = 4;
	public static final byte ROUTE_STATIC     = ROUTE_VERTICAL;
	public static final byte ROUTE_CIRCLE   = 5;
	public static final byte ROUTE_ZIGZAG   = 6;
	public static final byte LAYER_BACK     = 0;
	public static final byte LAYER_MID      = 1;
	public static final byte LAYER_FRONT    = 2;
	public static final byte LAYER_TOP      = 3;
	public static final byte LAYER_HUD      = 4;
	public static final byte FRAME_LIMIT    = 7;
	public static final byte FRAME_STEP     = 8;
	public static final byte SIDE_LEFT      = 0;
	public static final byte SIDE_RIGHT     = 1;
	public static final byte SIDE_BOTH      = 3;

    /** Initial camera offset. */
    static final int ORIGIN = 0;

    /** Screen width in pixels. */
    static int viewWidth;
    /** Screen height in pixels. */
    static int viewHeight;

    /** Tile width in pixels, read from the map file. */
    static byte tileWidth;
    /** Tile height in pixels, read from the map file. */
    static byte tileHeight;

	/**
	 * Index 0 is the map width in tiles (columns) and index 1 its height (rows). Both are read as
	 * unsigned bytes, so each lies in 0..255.
	 */
	int[] mapSize = new int[2];

	/**
	 * One flag word per tile image, indexed by the low six bits of a tile byte. The code tests
	 * these bits: 1 (touchable, and drawn on layer 30 instead of 20), 3 (switch), 10 (passable for
	 * canMoveTo), 11 (canStep) and 12 (canFly).
	 */
	short[] tileProps;

	/**
	 * Tile image names, in the same order as tileProps. loadMap passes them to
	 * GameGraphics.loadMapTiles.
	 */
	String[] spriteNames;


    /** Camera left edge in world pixels. */
    static int scrollX;
    /** Camera top edge in world pixels. */
    static int scrollY;

    short cameraX;
    short cameraY;


	// ---- Tilemap ----

	byte state;


    /**
     * Tiles are stored column by column: index = column * mapSize[1] + row. A byte of -1 marks an
     * empty cell that is neither drawn nor collided with.
     */
    byte[] tiles;
    /**
     * Selects the level data in loadMap, the backdrop image in drawBackdrop and the screen offsets
     * in updateScroll.
     */
    byte mapIndex;


    /**
     * The camera moves at most this many pixels per updateScroll call. The same value sets the
     * distance inside which the camera snaps straight to its target.
     */
    public static final byte SCROLL_MARGIN = 12;
    /**
     * The screen position, in pixels, at which updateScroll keeps the target point. The target
     * minus these offsets gives the wanted camera corner.
     */
    int offsetX,offsetY;

    /**
     * Set by checkSwitch from the transform bits of a switch tile: 1 when those bits are 1, and 0
     * when they are 0.
     */
    public static int switchState;

	/**
	 * Once tiles is null, render skips drawing tiles, and canStep and canFly report every position
	 * as open.
	 */
	public void unloadMap() {
		tiles = null;
		System.gc();
	}

    /**
     * Writes the view size into the static fields, so every Stage and the static drawFloor share
     * it. Also puts the camera at the origin.
     */
    public Stage(int viewWidth, int viewHeight) {
    	this.viewWidth = viewWidth;
    	this.viewHeight = viewHeight;
        setScroll(ORIGIN, ORIGIN);
    }

    public static void setScroll(int scrollX, int scrollY) {
        Stage.scrollX = scrollX;
        Stage.scrollY = scrollY;
    }

    /**
     * Each row is in tile units until toPixels runs. drawStaticObjects draws kinds 0 to 4, and
     * column 3 selects the frame for kind 2.
     */
    short[][] staticObjects;    // {x, y, kind, variant}
    /**
     * Layout by kind. Kind 0 lift: [3] direction (0 up, 1 down, 2 left, 3 right), [4] speed, [5]
     * and [6] lower and upper bounds. Kind 1: [4], [5] and [6] x offsets of three segments, [7]
     * repeat limit, [8] repeat counter. Kind 2 door: [3] state, [4] drawing step, [5] tick
     * counter. Kind 3: [3] phase, [4] drop offset, [5] finished flag.
     */
    short[][] movingObjects;    // {x, y, kind, phase, then kind-specific values}

    /** Frame rectangles, indexed by moving object kind. */
    short[][][] kindFrames = new short[ROUTE_CIRCLE + 5][][];



	/**
	 * The order of steps matters. The object tables are nulled and the tiles dropped first.
	 * loadLevel then sets the tile size, grid and names that loadMapTiles and toPixels depend on.
	 * The scrollX and scrollY assigned in each case are the level's starting camera. An index
	 * outside 0..5 leaves the tiles and both object tables null.
	 */
	public void loadMap(int i) {

		staticObjects = null;
		movingObjects = null;

		mapIndex = (byte) i;

		unloadMap();

		state = STATE_IDLE;

		switch (mapIndex) {
		case 0:
			scrollX = 0;
			scrollY = 644;
			loadLevel("map0.dat");
			GameGraphics.loadMapTiles(spriteNames, 1);

			staticObjects = new short[][] { { 27, 6, 0, 0 }, { 29, 25, 0, 0 }, { 40, 9, 0, 0 },
					{ 47, 13, 1, 0 }, { 72, 26, 1, 0 }, { 26, 34, 4, 0 } };
			// Worked example for the first row: a lift at column 26 in direction 0 (up) with speed
			// 2 and row bounds 15 and 24. toPixels turns it into x 624, y 372 and bounds 360 and
			// 576. The row {54,4,1,...,1,0} is a kind 1 object that repeats each half of its cycle
			// once.
			movingObjects = new short[][] {
					{ 26, 0, 0, 0, 2, 15, 24, 0, 0 },
					{ 71, 0, 0, 0, 2, 27, 33, 0, 0 },
					{ 0, 26, 0, 2, 2, 61, 70, 0, 0 },
					{ 75, 0, 0, 0, 3, 20, 28, 0, 0 },
					{ 76, 0, 0, 0, 2, 25, 34, 0, 0 },
					{ 28, 34, 2, 0, 0, 0, 0, 0, 0 }, { 73, 34, 2, 0, 0, 0, 0, 0, 0 },
					{ 77, 5, 2, 0, 0, 0, 0, 0, 0 },
					{ 54, 4, 1, 0, 0, 0, 0, 1, 0 }, };
			// toPixels multiplies the tables in place, so it must run exactly once per freshly
			// built table. A second call would scale the coordinates again.
			toPixels();
			break;
		case 1:
			scrollX = 0;
			scrollY = 104;
			loadLevel("map1.dat");
			GameGraphics.loadMapTiles(spriteNames, 1);

			staticObjects = new short[][] { { 22, 45, 0, 0 }, { 0, 40, 3, 0 }, { 48, 30, 0, 0 },
					{ 33, 39, 1, 0 }, { 43, 26, 1, 0 }, { 73, 7, 1, 0 }, { 15, 4, 1, 0 } };
			movingObjects = new short[][] {
					{ 78, 45, 2, 0, 0, 0, 0, 0, 0 }, { 14, 11, 2, 0, 0, 0, 0, 0, 0 }, { 41, 7, 1, 0, 0, 0, 0, 2, 0 }, };
			toPixels();

			break;
		case 2:
			scrollX = 0;
			scrollY = -4;
			loadLevel("map2.dat");
			GameGraphics.loadMapTiles(spriteNames, 1);

			staticObjects = new short[][] {
			};
			movingObjects = new short[][] {
			};
			toPixels();
			break;
		case 3:
			scrollX = 0;
			scrollY = 416;
			loadLevel("map3.dat");
			GameGraphics.loadMapTiles(spriteNames, 1);

			staticObjects = new short[][] { { 79, 14, 1, 0 }, { 6, 24, 4, 0 } };
			movingObjects = new short[][] {
					{ 9, 0, 0, 1, 2, 19, 23, 0, 0 }, { 9, 0, 0, 1, 2, 6, 10, 0, 0 },
					{ 0, 24, 0, 2, 2, 61, 67, 0, 0 }, { 16, 5, 1, 0, 0, 0, 0, 1, 0 },
					{ 31, 5, 1, 0, 0, 0, 0, 2, 0 }, { 26, 15, 3, 0, 0, 0, 0, 0, 0 },
					{ 42, 20, 3, 0, 0, 0, 0, 0, 0 }, { 56, 8, 3, 0, 0, 0, 0, 0, 0 },
					{ 8, 8, 3, 0, 0, 0, 0, 0, 0 },

			};
			toPixels();
			break;
		case 4:
			scrollX = 1744;
			scrollY = 152;
			loadLevel("map4.dat");
			GameGraphics.loadMapTiles(spriteNames, 1);

			staticObjects = new short[][] { { 46, 26, 1, 0 }, { 1, 11, 1, 0 }, { 35, 16, 1, 0 }, };
			movingObjects = new short[][] {
					{ 0, 7, 0, 2, 2, 62, 68, 0, 0 },
					{ 0, 25, 0, 2, 2, 62, 68, 0, 0 },
					{ 8, 0, 0, 0, 2, 19, 24, 0, 0 },
					{ 22, 0, 0, 2, 2, 8, 15, 0, 0 },
					{ 16, 0, 0, 1, 2, 17, 22, 0, 0 },
					{ 0, 22, 0, 2, 2, 17, 22, 0, 0 },
					{ 22, 0, 0, 1, 2, 8, 15, 0, 0 },
					{ 16, 25, 1, 0, 0, 0, 0, 1, 0 },
					{ 58, 16, 3, 0, 0, 0, 0, 0, 0 },
					{ 65, 22, 3, 0, 0, 0, 0, 0, 0 },
					{ 46, 16, 3, 0, 0, 0, 0, 0, 0 },
					{ 36, 4, 3, 0, 0, 0, 0, 0, 0 },
					{ 34, 14, 3, 0, 0, 0, 0, 0, 0 },
					{ 20, 22, 3, 0, 0, 0, 0, 0, 0 }, { 3, 8, 3, 0, 0, 0, 0, 0, 0 }

			};
			toPixels();
			break;
		case 5:
			scrollX = 184;
			scrollY = 80;
			loadLevel("map5.dat");
			GameGraphics.loadMapTiles(spriteNames, 1);

			staticObjects = new short[][] {
			};
			movingObjects = new short[][] {

			};
			// Both tables are empty, so there is nothing for toPixels to convert.
			break;
		default:
			break;
		}
	}

	// Converts object tile coordinates to world pixels.
	public void toPixels(){
		for (int i = 0; i < staticObjects.length; i++) {
			switch (staticObjects[i][2]) {
			case 0:
			case 1:
			case 2:
			case 3:
			case 4:{
				staticObjects[i][0] *= 24;
				staticObjects[i][0] += 4;
				staticObjects[i][1] *= 24;
			}
				break;
			}
		}
		for (int i = 0; i < movingObjects.length; i++) {
			switch (movingObjects[i][2]) {
			// For a kind 0 lift, the start position on the moving axis comes from bound [5], and
			// the fixed axis is centred 12 pixels into its tile. For example, {0,26,0,2,2,61,70}
			// becomes x 1464, y 636, with bounds 1464 and 1680.
			case 0:{
				switch (movingObjects[i][3]) {
				case 0:
				case 1:{
					movingObjects[i][0] *= 24;
					movingObjects[i][1] = (short) (movingObjects[i][5]*24) ;
					movingObjects[i][1] += 12;
				}break;
				case 2:
				case 3:{
					movingObjects[i][0] = (short) (movingObjects[i][5]*24) ;
					movingObjects[i][1] *= 24;
					movingObjects[i][1] += 12;
				}break;

				}

				// The bounds are scaled only after [5] has been used as the start coordinate,
				// which is why the start step multiplies the still-unscaled tile value.
				movingObjects[i][5] *= 24;
				movingObjects[i][6] *= 24;
			}break;
			case 1:{
				movingObjects[i][0] *= 24;
				movingObjects[i][1] *= 24;
				movingObjects[i][1] += 12;
			}break;
			case 2:
			// Kinds 2 and 3 are shifted 4 pixels right and 8 down inside their cell. For example,
			// a door at (28,34) goes to (676,824).
			case 3:{
				movingObjects[i][0] *= 24;
				movingObjects[i][0] += 4;
				movingObjects[i][1] *= 24;
				movingObjects[i][1] += 8;
			}
				break;
			}
		}
	}

	/**
	 * Clears the view rectangle at the camera position in world coordinates, then tiles this
	 * level's backdrop strip along the camera's top edge.
	 */
	public void drawBackdrop(Graphics g) {
		g.setColor(0);
		g.fillRect(scrollX, scrollY, viewWidth, viewHeight);

		switch (mapIndex) {
		case 0:
			drawFloor(GameGraphics.IMAGE_BACKDROP3,scrollY,80,5);
			break;
		case 1:
			drawFloor(GameGraphics.IMAGE_BACKDROP2,scrollY,80,5);
			break;
		case 2:
			drawFloor(GameGraphics.IMAGE_BACKDROP2,scrollY,80,5);
			break;
		case 3:
			drawFloor(GameGraphics.IMAGE_BACKDROP1,scrollY,80,5);
			break;
		case 4:
			drawFloor(GameGraphics.IMAGE_BACKDROP1,scrollY,80,5);
			break;
		case 5:
			drawFloor(GameGraphics.IMAGE_BACKDROP0,scrollY,80,5);
			break;
		}
	}

	/**
	 * Draws two extra columns and rows beyond the view so that partly visible tiles at the edges
	 * still appear. For example, with 24-pixel tiles, 30 rows, scrollX 100 and scrollY 50, drawing
	 * starts at index 4*30+2 = 122. Each following column adds mapSize[1] to the index, and
	 * indices outside the array are skipped.
	 */
	public void drawTiles(){
		// tile byte: bits 0-5 tile id, bits 6-7 transform

		int baseIndex = scrollX / tileWidth * mapSize[1] + scrollY / tileHeight;
		int w  = viewWidth / tileWidth  + 2;
		int h = viewHeight / tileHeight + 2;

		for (int col = 0; col < w; col++) {
			int colStart = baseIndex + col * mapSize[1];
			for(int index = colStart; index < colStart+h; index++) {
				if (index >= tiles.length || index < 0 ) continue;
				if(tiles[index] != -1) {
					int tileId = getTileId(tiles[index]);
					// The tile id past CHUNK_SIZE picks the loaded tile image. Bits 6 and 7 are
					// passed as the transform. Tiles with property bit 1 go on layer 30, and all
					// others on layer 20.
					GameGraphics.queueImageRegion(GameGraphics.CHUNK_SIZE+tileId,index/mapSize[1]* tileWidth,
							(index%mapSize[1])* tileHeight,0,0,
							tileWidth, tileHeight,Graphics.TOP | Graphics.LEFT,
							(byte) getTileType(tiles[index]),
							((GameGraphics.testBit(tileProps[tileId], (byte) 1))?30:20));
				}
			}
		}
	}

	/**
	 * Queues in this order: backdrop, then tiles, then objects.
	 */
	public void render(Graphics g) {
		drawBackdrop(g);
		if(tiles!=null) drawTiles();

    	drawObjects();
	}

	public void drawObjects() {
		drawStaticObjects();
		drawDynamicObjects();
		switch (mapIndex) {
		default:
			return;
		}
	}

	/**
	 * The horizontal camera follows only while Player.scrollLocked is set, and the vertical camera
	 * always follows. Example: target x 400, scrollX 200 and offsetX 75 give a gap of 125, so
	 * scrollX steps to 212. A gap of 12 or less snaps scrollX to target minus offset. Each axis is
	 * then clamped to the map's pixel size minus the view. A mapIndex outside 0..5 keeps the
	 * previous offsets.
	 */
	public void updateScroll(Player player ,int desiredScrollX, int desiredScrollY) {
		// Moves the camera towards the target by at most SCROLL_MARGIN per call, clamped to the map

		switch (mapIndex) {
		case 0:
		case 1:
		case 2:
		case 3:
			offsetX = 75;
			offsetY = 160;
			break;
		case 4:
		case 5:
			offsetX = 101;
			offsetY = 160;
			break;

		}
		if(Player.scrollLocked) {
			if (Math.abs(desiredScrollX - scrollX - offsetX) > SCROLL_MARGIN) {
				if (desiredScrollX - scrollX - offsetX >= SCROLL_MARGIN)//camera ease
					scrollX += SCROLL_MARGIN;
				else
					scrollX -= SCROLL_MARGIN;
			} else
				scrollX = (short) (desiredScrollX - offsetX);
			scrollX = (short) Math.max(scrollX, 0);
			scrollX = (short) Math.min(scrollX, mapSize[0] * tileWidth - viewWidth);
		}

		if (Math.abs(desiredScrollY - scrollY - offsetY) > SCROLL_MARGIN) {
			if (desiredScrollY - scrollY - offsetY >= SCROLL_MARGIN)
				scrollY +=SCROLL_MARGIN;
			else
				scrollY -=SCROLL_MARGIN;
		} else
			scrollY = (short) (desiredScrollY - offsetY);
		scrollY = (short) Math.max(scrollY, 0);
		scrollY = (short) Math.min(scrollY, mapSize[1] * tileHeight - viewHeight);

	}

	/**
	 * An empty or out-of-range cell is passable. An occupied cell is passable only when its tile
	 * has property bit 10.
	 */
	public boolean canMoveTo(int x,int y){
		if(tileAt( x,y)!=-1
    	&&!(GameGraphics.testBit(tileProps[getTileId(tileAt( x,y))], (byte) 10))) return false;
    		return true;
	}
	/**
	 * Returns true on any tile with property bit 3. Transform values 2 and 3 still return true but
	 * leave switchState unchanged.
	 */
	public boolean checkSwitch(int x,int y,boolean painting) {

		if(tileAt( x,y)!=-1
    	&&(GameGraphics.testBit(tileProps[getTileId(tileAt( x,y))], (byte) 3))) {
			if(getTileType(tileAt( x,y))==1) switchState=1;
			else if(getTileType(tileAt( x,y))==0) switchState=0;
			return true;
    	}
		return false;
	}
	public boolean isTouchable(int x,int y){
			if(tileAt( x,y)!=-1
		    	&&(GameGraphics.testBit(tileProps[getTileId(tileAt( x,y))], (byte) 1))) return true;
			return false;
	}

	/**
	 * When no map is loaded, every position is open. Otherwise an occupied cell must carry
	 * property bit 11.
	 */
	public final boolean canStep(int x,int y){
		if(tiles==null) return true;
			if(tileAt( x,y)!=-1
				&&(!GameGraphics.testBit(tileProps[getTileId(tileAt( x,y))], (byte) 11))) return false;
			return true;
	}

	/**
	 * Works like canStep but tests property bit 12.
	 */
	public boolean canFly(int x,int y){
		if(tiles==null) return true;
			if(tileAt( x,y)!=-1
				&&(!GameGraphics.testBit(tileProps[getTileId(tileAt( x,y))], (byte) 12))) return false;
			return true;
	}

	/**
	 * Converts world pixels to the column-major index. For example, x 50 and y 30 with 24-pixel
	 * tiles and 20 rows give 2*20+1 = 41. An index outside the array reads as -1, the same as an
	 * empty cell.
	 */
	private byte tileAt(int x, int y){
    	int idx=x/tileWidth*mapSize[1]+y/tileHeight;
    	if( idx < 0 || idx >= tiles.length)return -1;
    	else return tiles[idx];
	}

	/**
	 * Maps the signed byte range to 0..255. For example, -56 becomes 200 and -1 becomes 255.
	 */
	static int toUnsigned(byte b) {
		int rawb = b;
		return (rawb < 0) ? (rawb += 256) : rawb;
	}

	/**
	 * Takes bits 6 and 7 of the tile byte. For example, 69 (0x45) gives type 1 and id 5.
	 */
	public static int getTileType(int v) {
		return (v >> 6) & 3;
	}

	/**
	 * Returns bit 6 of v. For 69, the shift gives 138 >> 7 = 1. This equals the low bit of
	 * getTileType.
	 */
	public static int getTileFlag(int v) {
		return (v << 1) >> 7 & 1;
	}

	/**
	 * The low six bits give 0..63, the index into tileProps.
	 */
	public static int getTileId(int v) {
		return v & 63;
	}


	/**
	 * Parallax strip. Its start is scrollX*speed/100, so speed 80 and scrollX 500 give 400. The
	 * loop then moves that start forward in whole image widths until it lies within one width left
	 * of the camera. With width 128, 500-400 = 100 needs no step. h is the y at which the strip is
	 * drawn, and viewWidth/width + 2 copies cover the view.
	 */
	public static void drawFloor(int id,int h,int speed,int layer){
		int width  = GameGraphics.getImage(id).getWidth();
		int height = GameGraphics.getImage(id).getHeight();
		int w  = viewWidth / width + 2;

		int scroll=scrollX*speed*10 / 1000;
		while(scrollX - scroll >= width) scroll += width;
		for(int i = 0; i < w; i++)
			GameGraphics.queueImageRegion(id,scroll+i*width,h,
					0,0,width,height,
					Graphics.TOP | Graphics.LEFT,GameGraphics.TRANSFORM_NONE,layer);
	}

	/**
	 * The break on the first row past the right edge assumes rows sorted by ascending x.
	 * Coordinates are multiplied by scale before the cull test.
	 */
	public void drawPlatforms(int id,short tab[][],boolean check32,int layer,int scale){
		short w=(short) GameGraphics.getImage(id).getWidth();
		short h=(short) GameGraphics.getImage(id).getHeight();

		for(int i=0;i<tab.length;i++){
			int x=tab[i][0]*scale;
			int y=tab[i][1]*scale;

			if(x>scrollX+viewWidth) break;
			else if(x+w<scrollX) continue;

			GameGraphics.queueImageRegion(id,x,y,
					0,0,w,h,
					Graphics.TOP | Graphics.LEFT,GameGraphics.TRANSFORM_NONE,layer);
		}
	}

	/**
	 * Rows of length 2 draw one copy each. Longer rows draw [2] copies side by side, so
	 * {100,200,3} with a 16-pixel image draws at x 100, 116 and 132. The early return assumes rows
	 * sorted by x.
	 */
	public void drawEnemies(int id, short tab[][], boolean flip,int layer){
		byte c;
		short w=(short) GameGraphics.getImage(id).getWidth();
		short h=(short) GameGraphics.getImage(id).getHeight();

		for(int i=0;i<tab.length;i++){
			if(tab[0].length==2){
				c=1;
			}else{
				c=(byte)tab[i][2];
			}
			if(tab[i][0]>scrollX+viewWidth) return;
			else if(tab[i][0]+w*c<scrollX)continue;

			for(int j=0;j<c;j++){
				GameGraphics.queueImageRegion(id,tab[i][0]+j*w,tab[i][1],
						0,0,w,h,
						Graphics.BOTTOM | Graphics.LEFT,GameGraphics.TRANSFORM_NONE,layer);
			}
		}
	}

	/**
	 * Resource format: unsigned column and row bytes, tile width and height bytes, columns*rows
	 * tile bytes, a short image count, then for each image a length byte, the name bytes and a
	 * short property word. On an IOException the trace is printed and reading stops, and fields
	 * not yet reached keep their null or earlier values.
	 */
	public void loadLevel(String fileName){
		tiles = null;
    	tileProps = null;
		DataInputStream stream = new DataInputStream(getClass().getResourceAsStream(fileName));
        try {
            mapSize[0] = toUnsigned(stream.readByte());
            mapSize[1] = toUnsigned(stream.readByte());
            tileWidth = stream.readByte();
            tileHeight = stream.readByte();

			tiles = new byte[mapSize[0] * mapSize[1]];
            stream.readFully(tiles);

            short images = stream.readShort();
            spriteNames = new String[images];
            tileProps = new short[images];

            for (int i = 0; i < images; i++) {
				byte[] name = new byte[stream.readByte()];
				stream.readFully(name);
				spriteNames[i] = new String(name);
				tileProps[i] = stream.readShort();
			}
        } catch (IOException ex) {
            ex.printStackTrace();
        } finally {
            try {
                stream.close();
            } catch (IOException ex) {
            }
        }
    }

      /**
       * Every row is queued with no culling and is anchored at its bottom-left. Kind 0 uses layer
       * 30 and the others 25. Kind 2 variants 0 and 1 cut different regions of the same image.
       */
      public void drawStaticObjects(){
        // Draw non-moving objects
        for (int i = 0; i < staticObjects.length; i++) {
            short aX = staticObjects[i][0], aY = staticObjects[i][1];
            
            byte type = (byte) staticObjects[i][2];
            switch (type) {
            case 0:
                GameGraphics.queueImage(GameGraphics.IMAGE_KEY, aX,aY,
						Graphics.BOTTOM | Graphics.LEFT,GameGraphics.TRANSFORM_NONE,30);
                break;
            case 1:
				GameGraphics.queueImage(GameGraphics.IMAGE_SAP,aX, aY,
						Graphics.BOTTOM | Graphics.LEFT,GameGraphics.TRANSFORM_NONE,25);
                break;
            case 2:
                switch (staticObjects[i][3]) {
                    case 0:
						GameGraphics.queueImageRegion(GameGraphics.IMAGE_ARK, aX, aY, 0, 0, 24, 23,
								Graphics.BOTTOM | Graphics.LEFT,GameGraphics.TRANSFORM_NONE,25);
                        break;
                    case 1:
						GameGraphics.queueImageRegion(GameGraphics.IMAGE_ARK,aX, aY, 24, 3, 24, 20,
								Graphics.BOTTOM | Graphics.LEFT,GameGraphics.TRANSFORM_NONE,25);
                        break;

                }
                break;
            case 3:
				GameGraphics.queueImage(GameGraphics.IMAGE_ABILITY,aX, aY,
						Graphics.BOTTOM | Graphics.LEFT,GameGraphics.TRANSFORM_NONE,25);
                break;
            case 4:
				GameGraphics.queueImage(GameGraphics.IMAGE_NPC,aX, aY,
						Graphics.BOTTOM | Graphics.LEFT,GameGraphics.TRANSFORM_NONE,25);
                break;
            default:
                break;
        }}
    }

    /**
     * Kind 1 draws three lifts at the x offsets [4] to [6]. A door draws according to its step
     * [4]. A kind 3 object in phase 0 draws both strands and the body. In phase 1 it draws the
     * body at aY+[4] only while [5] is 0.
     */
    public void drawDynamicObjects() {
        // Draws moving and animated obstacles
        for (int i = 0; i < movingObjects.length; i++) {
			short aX = movingObjects[i][0], aY = movingObjects[i][1];
			byte kind = (byte) movingObjects[i][2];
            // Fills the slot for this row's kind before the switch runs. A door row therefore has
            // kindFrames[2] set by the time drawDoor reads it.
            kindFrames[kind] = new short[][]{
                    {0, 0, 16, 8},
                    {1, 8, 14, 16},
            };
            switch (kind) {
                case 0:
                    GameGraphics.queueImage( GameGraphics.IMAGE_LIFT, aX, aY,
							Graphics.BOTTOM | Graphics.LEFT,GameGraphics.TRANSFORM_NONE,25);
                    break;
                case 1:
                    GameGraphics.queueImage(GameGraphics.IMAGE_LIFT,aX + movingObjects[i][4], aY,
							Graphics.BOTTOM | Graphics.LEFT,GameGraphics.TRANSFORM_NONE,25);
                    GameGraphics.queueImage(GameGraphics.IMAGE_LIFT,aX + movingObjects[i][5], aY,
							Graphics.BOTTOM | Graphics.LEFT,GameGraphics.TRANSFORM_NONE,25);
                    GameGraphics.queueImage(GameGraphics.IMAGE_LIFT,aX + movingObjects[i][6], aY,
							Graphics.BOTTOM | Graphics.LEFT,GameGraphics.TRANSFORM_NONE,25);
                    break;
                case 2:
                    drawDoor(aX, aY, movingObjects[i][4]);
                    break;
                case 3:
                    switch (movingObjects[i][3]) {
                        case 0:
							GameGraphics.queueImageRegion(GameGraphics.IMAGE_WEB, aX, aY,
									0, 0, 16, 67,
									Graphics.BOTTOM | Graphics.LEFT, GameGraphics.TRANSFORM_NONE, 28);
							GameGraphics.queueImageRegion(GameGraphics.IMAGE_WEB, aX + 16, aY,
									0, 0, 16, 67,
									Graphics.BOTTOM | Graphics.LEFT, GameGraphics.TRANSFORM_MIRROR, 28);
							GameGraphics.queueImageRegion(GameGraphics.IMAGE_WEB, aX + 2, aY,
									0, 67, 25, 26,
									Graphics.BOTTOM | Graphics.LEFT, GameGraphics.TRANSFORM_NONE, 27);
                            break;
                        case 1:
                            switch (movingObjects[i][5]) {
                                case 0:
									GameGraphics.queueImageRegion(GameGraphics.IMAGE_WEB, aX + 8, aY - 12,
											17, 0, 7, 56,
											Graphics.BOTTOM | Graphics.LEFT, GameGraphics.TRANSFORM_NONE, 28);
									GameGraphics.queueImageRegion(GameGraphics.IMAGE_WEB, aX + 15, aY - 12,
											17, 0, 7, 56,
											Graphics.BOTTOM | Graphics.LEFT, GameGraphics.TRANSFORM_MIRROR, 28);
									GameGraphics.queueImageRegion(GameGraphics.IMAGE_WEB, aX + 2, aY + movingObjects[i][4],
											0, 67, 25, 26,
											Graphics.BOTTOM | Graphics.LEFT, GameGraphics.TRANSFORM_NONE, 27);
                                    break;
                                case 1:
									GameGraphics.queueImageRegion(GameGraphics.IMAGE_WEB, aX + 8, aY - 12,
											17, 0, 7, 56,
											Graphics.BOTTOM | Graphics.LEFT, GameGraphics.TRANSFORM_NONE, 28);
									GameGraphics.queueImageRegion(GameGraphics.IMAGE_WEB, aX + 15, aY - 12,
											17, 0, 7, 56,
											Graphics.BOTTOM | Graphics.LEFT, GameGraphics.TRANSFORM_MIRROR, 28);
                                    break;
                            }
                            break;
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * A kind 0 lift checks its bound before moving, then reverses direction. The lift from
     * loadMap, at y 372 with speed 2, reaches 360 in six ticks, flips to direction 1 and climbs
     * down toward 576. A bound that is not a whole number of steps away is passed by less than one
     * step.
     */
    public void updateObjects(){
        // Update moving objects
        for (int idx = 0; idx < movingObjects.length; idx++) {
            short[] obj = movingObjects[idx];
            switch (obj[2]) {
                case 0: {
                    switch (obj[3]) {
                        case 0:
                            if (obj[1] <= obj[5]) {
                                obj[3] = 1;
                            } else
                                obj[1] -= obj[4];
                            break;
                        case 1:
                            if (obj[1] >= obj[6]) {
                                obj[3] = 0;
                            } else
                                obj[1] += obj[4];
                            break;
                        case 2:
                            if (obj[0] <= obj[5]) {
                                obj[3] = 3;
                            } else
                                obj[0] -= obj[4];
                            break;
                        case 3:
                            if (obj[0] >= obj[6]) {
                                obj[3] = 2;
                            } else
                                obj[0] += obj[4];
                            break;
                    }
                } break;
                // The three offsets creep forward alternately. Starting from all zero, phase A
                // runs 12 ticks to [5]=24 and [6]=48, undoes the last step to 22 and 44, then
                // moves to phase B. The checks use ==, so they depend on the gaps changing by
                // exactly 2 per tick from even values. [8] counts the repeats until it reaches
                // [7].
                case 1: {
                    switch (obj[3]) {
                        case PHASE_A:

                            obj[5] += 2;
                            obj[6] += 4;
                            if (obj[5] == obj[4] + 24) {
                                obj[5] -= 2;
                                obj[6] -= 4;
                                obj[3] = PHASE_B;
                            }
                            break;
                        case PHASE_B:

                            obj[4] += 4;
                            obj[5] += 2;
                            if (obj[5] == obj[6] + 24) {
                                obj[4] -= 4;
                                obj[5] -= 2;
                                if (obj[8] < obj[7]) {
                                    obj[8]++;
                                    obj[3] = PHASE_A;
                                } else {
                                    obj[3] = PHASE_C;
                                    obj[8] = 0;
                                }
                            }
                            break;
                        case PHASE_C:
                            obj[5] -= 2;
                            obj[4] -= 4;
                            if (obj[5] + 24 == obj[6]) {
                                obj[5] += 2;
                                obj[4] += 4;
                                obj[3] = PHASE_D;
                            }
                            break;
                        case PHASE_D:
                            obj[6] -= 4;
                            obj[5] -= 2;
                            if (obj[5] + 24 == obj[4]) {
                                obj[6] += 4;
                                obj[5] += 2;
                                if (obj[8] < obj[7]) {
                                    obj[8]++;
                                    obj[3] = PHASE_C;
                                } else {
                                    obj[3] = PHASE_A;
                                    obj[8] = 0;
                                }
                            }
                            break;
                    }
                }
				break;
                // Door states: 0 holds step 0, and 3 holds step 6. State 1 reads the table with
                // counter [5], so each step lasts two ticks (for example, [5]=4 gives step 2).
                // After 13 ticks the door switches to state 3.
                case 2:
                    switch (obj[3]) {
                        case 0:
                            obj[4] = 0;
                            break;
                        case 1:
                            final byte[] doorOpening = {0, 0, 1, 1, 2, 2, 3, 3, 4, 4, 5, 5, 6};
                            obj[4] = doorOpening[obj[5]];
                            obj[5]++;
                            if (obj[5] >= doorOpening.length)
                                obj[3] = 3;
                            break;
                        case 3:
                            obj[4] = 6;
                            break;
                    }
                    break;
                // In phase B, the drop offset grows by 10 per tick. After 33 ticks it reaches 330,
                // which is over 320, so [5] becomes 1 and drawing of the falling piece stops.
                case 3:
                    switch (movingObjects[idx][3]) {
                        case PHASE_B:
                            movingObjects[idx][4] += 10;
                            if (movingObjects[idx][4] > 320) {
                                movingObjects[idx][5] = 1;
                            }
                            break;
                    }
                    break;
            }
        }
    }

    /**
     * Each step picks a list of five-byte groups. The list shrinks from five groups at steps 0 and
     * 1 to two at step 6, so the door shows fewer pieces as it opens. Each list ends with a group
     * at the base position.
     */
    public void drawDoor(int aX, int aY, int step) {
        byte[] dy = null;
        switch (step) {
            case 0:
                dy = new byte[]{
                        0, 0, -56, 0, 0,
                        1, 1, -40, 1, 0,
                        1, 1, -24, 1, 0,
                        1, 1, -8, 1, 0,
                        0, 0, 0, 0, 0};
                break;
            case 1:
                dy = new byte[]{
                        1, 1, -48, 1, 0,
                        1, 1, -32, 1, 0,
                        1, 1, -16, 1, 0,
                        0, 0, -56, 0, 0,
                        0, 0, 0, 0, 0};
                break;
            case 2:
                dy = new byte[]{
                        0, 0, -56, 0, 0,
                        1, 1, -40, 1, 0,
                        1, 1, -24, 1, 0,
                        0, 0, 0, 0, 0};
                break;
            case 3:
                dy = new byte[]{
                        1, 1, -48, 1, 0,
                        1, 1, -32, 1, 0,
                        0, 0, -56, 0, 0,
                        0, 0, 0, 0, 0};
                break;
            case 4:
                dy = new byte[]{
                        0, 0, -56, 0, 0,
                        1, 1, -40, 1, 0,
                        0, 0, 0, 0, 0};
                break;
            case 5:
                dy = new byte[]{
                        1, 1, -48, 1, 0,
                        0, 0, -56, 0, 0,
                        0, 0, 0, 0, 0};
                break;
			case 6:
				dy = new byte[]{
						0, 0, -56, 0, 0,
						0, 0, 0, 0, 0};
				break;
            default:
                break;
        }
      // each group of five: [0] x offset and frame row, [2] y offset
        for (int idx = 0; idx < dy.length; idx += 5) {
                // Group byte 0 is both the x shift and the row of kindFrames[2], so pieces marked
                // 1 use the second frame and sit one pixel right.
                GameGraphics.queueImageShorts( GameGraphics.IMAGE_DOOR,
                        aX + dy[idx],
                        aY + dy[idx+2],

                        kindFrames[ROUTE_HORIZONTAL][dy[idx]]
                        , Graphics.BOTTOM | Graphics.LEFT, GameGraphics.TRANSFORM_NONE, 30);
            }
    }

}
