/*
 * Runs the whole game screen as a state machine. currentState picks what paint draws each frame
 * and how keyPressed reacts, and stepCounter serves each state as its frame timer, menu cursor or
 * help page, reset to zero by changeState. Direct Graphics calls draw at once, while
 * GameGraphics.queue* calls are held with a depth and drawn by flushDrawQueue at the end of paint,
 * lowest depth first, so queued items always cover direct ones. Play runs loading, curtain open,
 * level entrance, then playing. Every method except the constructor first compares a Guard.checks
 * entry with integrityKey18 or integrityKey19 and does nothing on a mismatch.
 */
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class GameView extends Canvas{
    public static byte bootStage = 0;
	
    /**
     * Logical screen size used for all layout and centering; it is fixed and not read from the
     * canvas, so positions assume a 240×320 display.
     */
    public static final int SCREEN_WIDTH = 240;
    public static final int SCREEN_HEIGHT = 320;
    
    /**
     * Shared small system font, set on the Graphics in paint and several draw methods;
     * drawDialogBox measures it to center wrapped dialog text.
     */
    protected static final Font font = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);

    /**
     * Raw negative key codes that keyPressed compares directly, without getGameAction, so they
     * match only on handsets that report these values.
     */
    public static final int KEY_UP         = -1;	//上
    public static final int KEY_DOWN       = -2;	//下
    public static final int KEY_LEFT       = -3;	//左
    public static final int KEY_RIGHT      = -4;	//右
    public static final int KEY_FIRE       = -5;	//中间
    public static final int KEY_SOFT_RIGHT = -6;	//right softkey
    public static final int KEY_SOFT_LEFT  = -7;	//left softkey
    public static final int KEY_BACK       = -11;	//back key
    
    /**
     * Each value equals the character code of its digit, which is the MIDP code for that number
     * key. drawSplashLogo also passes '0' to keyPressed to advance a splash as if a key were
     * pressed.
     */
    public static final byte KEY_0 = '0';
    public static final byte KEY_1 = '1';
    public static final byte KEY_2 = '2';
    public static final byte KEY_3 = '3';
    public static final byte KEY_4 = '4';
    public static final byte KEY_5 = '5';
    public static final byte KEY_6 = '6';
    public static final byte KEY_7 = '7';
    public static final byte KEY_8 = '8';
    public static final byte KEY_9 = '9';
    
	// 屏幕状态ID定义
    protected static final byte STATE_LOGO_A = -3;  // 公司Logo - 阶段A(-3)
    protected static final byte STATE_LOGO_B = -2;  // 公司Logo - 阶段B(-2)
    protected static final byte STATE_LOGO_C = -1;       // 公司Logo - 阶段C(-1)
    protected static final byte STATE_ENTER_MENU = 0;        // 进入主菜单
    protected static final byte STATE_LOADING = 1;    // 载入关卡
    protected static final byte STATE_MENU = 2;         // 标题菜单主界面
    protected static final byte STATE_GAME_MENU = 3;   // 游戏内菜单
    protected static final byte STATE_SETTINGS = 4;     // 游戏设置界面
    protected static final byte STATE_HELP = 5;         // 游戏帮助信息
    protected static final byte STATE_ABOUT = 6;        // 关于界面信息
    protected static final byte STATE_PLAYING = 7;      // 游戏进行中状态
    protected static final byte STATE_DEATH_MENU = 8; 		// 继续/回主菜单/退出 选择菜单
    protected static final byte STATE_PAUSED = 9;       // 暂停消息
    protected static final byte STATE_DIALOG = 10;      // 对话框
    protected static final byte STATE_TRANSITION = 11;  // 场景过渡
    protected static final byte STATE_SUMMARY = 13;
    protected static final byte STATE_CURTAIN_OPEN = 14;       // 开幕过渡
    protected static final byte STATE_CURTAIN_CLOSE = 15;        // 闭幕过渡
    protected static final byte STATE_LEVEL_ENTRANCE = 16;    // 关卡入场演出
    protected static final byte STATE_EXIT_TRANSITION = 17;    // 退出过渡
    protected static final byte STATE_CONGRATS = 18;    // 恭喜过关
    protected static final byte STATE_EXIT_MESSAGE = 19;    // 退出提示
    
    /* ================= 全局状态 ================= */
    static byte currentState = STATE_LOGO_A;  // 当前屏幕状态
    /**
     * Written by changeState each time the state changes. Settings, help and about return to it on
     * back, so help opened from the in-game menu returns to that menu.
     */
    static byte previousState = STATE_LOGO_B;	// 上一屏幕状态
    
    /* ================= 动画/计时 ================= */
    static int stepCounter = 0;  // 当前屏流程计数器
    static int spareCounter=0;
    static boolean soundEnabled = true;  // 声音开关
    /**
     * Incremented only in the playing, dialog and transition branches of paint, so it counts
     * rendered game frames and not menu frames.
     */
    public static int frameCount = 0;  // 全局帧计数
    public static boolean skipRequested = false;
    public static boolean exitRequested = false;
    /**
     * The single GameScene, created in the constructor. Paint and input in the play-related states
     * delegate updating, rendering and movement to it.
     */
    GameScene world;  // 游戏场景对象
    static GameView instance;
    /**
     * Source rectangles (x, y, w, h) inside IMAGE_MENU. Rows 0–5 are chosen per menu item through
     * the frames arrays in drawMainMenu and drawGameMenu, 6 and 7 are the left and right markers,
     * and 8 and 9 replace them while that key is held. For example, main-menu cursor 2 maps to row
     * {0,12,38,12}.
     */
    short[][]	buttonRegions = {
	    		//x  y  w  h     
	    			{0, 0, 38, 12 },
	    			{0, 24, 38, 12  },
	    			{0, 12, 38, 12  },
	        		{0, 36, 37, 12},
	        		{0, 48, 38, 12  },
	        		{0, 60, 38, 12  },
	    			{2, 72,  8,  8  },
	    			{11, 72, 8,  8},
	    			{22, 73, 6, 6},
	    			{29, 73, 6, 6}
    };
    int menuOffset;
    /**
     * Set by LEFT or RIGHT in the two menus and cleared by keyReleased. While set, the menu draws
     * the pressed marker row (8 or 9) instead of 6 or 7.
     */
    boolean leftPressed = false;	//左键是否按下
    boolean rightPressed = false;	//右健是否按下
    /**
     * textLine is the first wrapped line shown in the dialog box, and textScroll counts the
     * characters revealed across the two visible lines (capped at 15). dialogIndex selects the
     * dialog text and portrait.
     */
    static byte textScroll, textLine, dialogIndex;
    /**
     * Rebuilt on every fully opened dialog frame. keyPressed reads its length only once
     * stepCounter is above 4, which means the box has already finished opening and filled it.
     */
    static String[] dialogLines;
    /**
     * False while text is shown. A confirm on the last line sets it true, which starts the closing
     * animation, and drawDialogBox clears it when the box has closed.
     */
    static boolean dialogDone = false;
    /**
     * Chooses between the two-option layout and scrolling text. Each of dialogIndex 0–4 sets it
     * false while drawing; any other index leaves it unchanged.
     */
    static boolean showChoice = true;
    /**
     * Toggled by LEFT or RIGHT only while showChoice is set, and reset to 0 on each opening frame
     * of the dialog box.
     */
    static byte choiceSelected;
	/**
	 * Wrap width for dialog text, in characters. It also sets the centered text block width, which
	 * is the width of '字' times 7.
	 */
	static int charsPerLine = 7;
	private static final String[]	aboutLines;
	public static final String[] helpLines;
	/**
	 * Computed in drawHelpScreen. keyPressed uses the value from the last paint as the right-hand
	 * page limit, and it is 0 until help has been drawn once.
	 */
	private int helpPageCount;
	/**
	 * Index into the settings options {开, 关}, so it must be 0 or 1.
	 */
	int optionIndex = 0;
	static boolean keyHeld = false;
	/**
	 * Set by showNotify. The next playing paint runs one update and render, then moves to PAUSED
	 * without calling changeState, and the paused branch clears the flag.
	 */
	boolean resumePending = false;
	 // 类加载后立即执行
    static
    {
    	// Sets the same start states as the field initializers, then builds the fixed text tables.
    	currentState = STATE_LOGO_A;
    	previousState = STATE_LOGO_B;
		// Drawn centered by drawAboutScreen, one entry per row, 20 px apart starting at y 40.
		aboutLines = new String[] 
                {			
                    "示例工作室版权所有",
                    "客服电话：",
                    "000-00000000",
                    "邮箱：",
                    "service@studio.example",
                };
		// Each entry is one pre-wrapped display line, and the empty entry leaves a blank row. The
		// 32 entries at 6 per page give (32 − 1) / 6 + 1 = 6 help pages, and the last page holds 2
		// lines.
		helpLines = new String[] {
	        		"游戏描述",
	        		"贪婪邪恶的墨索里尼",
	        		"妄想着统制整个印第安",
	        		"部落并且抓住了部落的",
	        		"精神领袖萨卡加薇亚",
	        		"整个印第安部落的命运",
	        		"会如何呢萨卡加薇亚",
	        		"可以逃出墨索里尼的",
	        		"邪恶城堡吗",
	        		"",
	        		"按键说明",
	        		"左软键：确定",
	        		"/暂停右软键：",
	        		"弹出菜单/返回",
	        		"数字键6,8",
	        		"方向键左",
	        		"右-移动",
	        		"移动数字键",
	        		"2方向键",
	        		"上-前跳",
	        		"数字键4",
	        		"方向键下",
	        		"-下蹲数字",
	        		"键3技能攻击",
	        		"数字5-攻击",
	        		"有梯子的",
	        		"地方按",
	        		"方向上键可以",
	        		"向上爬",
	        		"每一关都要",
	        		"到达指定地点",
	        		"才能过关"
	        	};
    }

    /* ------------------------------------------------------
     * 构造方法：初始化游戏场景
     * ------------------------------------------------------ */
    public GameView() 
    {
        // Gives the canvas the whole display, which the fixed 240×320 layout depends on.
        setFullScreenMode(true);
        instance = this;
        world=new GameScene();  // 创建独立游戏场景实例                   
    }

	/*
	 * 切换游戏状态
	 * @param newState 目标状态
	 */
    public static void changeState(byte newState)
    {
    	// Every state change goes through here, so the new state always starts with stepCounter 0.
    	// Draw methods that call this and then increment stepCounter leave the new state starting
    	// at 1. drawLoading and drawCurtainOpen rely on that.
    	if (Guard.checks[19] != integrityKey19) 
        {
    		return;
    	}
		stepCounter = 0;
		previousState = currentState;
		currentState = newState;	
	}

	private void drawLogo()
	{
		if (Guard.checks[19] != integrityKey19) 
        {
    		return;
    	}		
		// Queued at depth 0 at the scroll origin, so any queued item with a higher depth draws
		// over it.
		GameGraphics.queueImage(GameGraphics.IMAGE_LOGO, Stage.scrollX, Stage.scrollY, Graphics.TOP | Graphics.LEFT, GameGraphics.TRANSFORM_NONE,0);
	}

	/**
	 * Counts paints, not time. The message shows until the eighth call, where stepCounter becomes
	 * 8 and the MIDlet exits.
	 */
	private void drawExitMessage(Graphics g) 
	{
		if (Guard.checks[19] != integrityKey19) 
        {
    		return;
    	}
		g.setFont(font);
		String text[] = new String[]{ "正在退出游戏" };
		int y = 25;
        int lineAdv = 20;
		g.setFont(font);
		for(int i = 0; i < text.length; i++) 
		{
			GameGraphics.queueText(GameGraphics.SHAPE_TEXT, text[i], SCREEN_WIDTH / 2, y + i * lineAdv,
									Graphics.TOP | Graphics.HCENTER, 0x00123456, 1);
		}
		stepCounter ++;
		if(stepCounter > 7)
		{
			GameMIDlet.exit();
		}
	}

	/**
	 * stepCounter is the selected item 0–3 (start, help, about, exit), kept in range by the wrap
	 * in keyPressed. frames maps it to a buttonRegions row, and a value outside 0–3 would index
	 * past frames.
	 */
	private void drawMainMenu(Graphics g)
	{
		if (Guard.checks[19] != integrityKey19) 
        {
    		return;
    	}	
		byte[] frames = {0,1,2,3};
		drawLogo();
		GameGraphics.queueImageShorts(GameGraphics.IMAGE_MENU, 100, 200, 
				 buttonRegions[frames[stepCounter]], Graphics.BOTTOM | Graphics.LEFT, GameGraphics.TRANSFORM_NONE, 101);		
		GameGraphics.queueImageShorts(GameGraphics.IMAGE_MENU, 82, 197, 
				 buttonRegions[leftPressed? 8 : 6], Graphics.BOTTOM | Graphics.LEFT, GameGraphics.TRANSFORM_NONE, 101);		
		GameGraphics.queueImageShorts(GameGraphics.IMAGE_MENU, 150, 197, 
				 buttonRegions[rightPressed? 9 : 7], Graphics.BOTTOM | Graphics.LEFT, GameGraphics.TRANSFORM_NONE, 101);		
	}

	// 绘制游戏内菜单（继续游戏/游戏帮助/回主菜单）
	private void drawGameMenu(Graphics g, int x, int y)
	{ 
		// stepCounter is the item 0–2 (continue, help, main menu), and frames {4,1,5} map it to
		// label rows. The white fill is drawn directly, while the logo and labels are queued, so
		// they still appear above the fill.
		if (Guard.checks[18] != integrityKey18) 
        {
    		return;
    	}
		drawLogo();
		byte[] frames = {4,1,5};
		fillScreen(g, 0x00FFFFFF);
		// x and y already include the scroll offset that paint removed with translate. With the y
		// passed by paint (scrollY + 95), the label's bottom edge lands at screen y 200.
		GameGraphics.queueImageShorts(GameGraphics.IMAGE_MENU, x + SCREEN_WIDTH / 2 - 20, y + 105, 
				 buttonRegions[frames[stepCounter]], Graphics.BOTTOM | Graphics.LEFT, GameGraphics.TRANSFORM_NONE, 101);		
		GameGraphics.queueImageShorts(GameGraphics.IMAGE_MENU, x + SCREEN_WIDTH / 2 - 30 - 8, y + 103, 
				 buttonRegions[leftPressed? 8 : 6], Graphics.BOTTOM | Graphics.LEFT, GameGraphics.TRANSFORM_NONE, 101);		
		GameGraphics.queueImageShorts(GameGraphics.IMAGE_MENU, x + SCREEN_WIDTH / 2 + 30, y + 103, 
				 buttonRegions[rightPressed? 9 : 7], Graphics.BOTTOM | Graphics.LEFT, GameGraphics.TRANSFORM_NONE, 101);	
	}

	public void fillScreen(Graphics g, int color) 
	{
		if (Guard.checks[19] != integrityKey19) 
        {
    		return;
    	}
        g.setColor(color);
        g.fillRect(0, 0, SCREEN_WIDTH, SCREEN_HEIGHT);
    }

	/**
	 * Pre-increment, so the text y is 5 × stepCounter, from 5 on the first frame to 125 on frame
	 * 25. The call that raises stepCounter to 26 switches to the main menu instead of drawing.
	 */
	private void drawCongratulations()
	{
		if (Guard.checks[18] != integrityKey18) 
        {
    		return;
    	}
		 if (++stepCounter > 25){
			 changeState(STATE_MENU);
		 } else {
	            GameGraphics.queueText(GameGraphics.SHAPE_TEXT,"祝喜过关！",   
	                SCREEN_WIDTH/2, Math.min(stepCounter*5,160), 
	                Graphics.TOP|Graphics.HCENTER,0x00123456,0);
	        }
	}

	/**
	 * ENTER_MENU lasts a single paint. It queues the logo and switches straight to the title menu,
	 * whose cursor starts at 0.
	 */
	private void enterMenu()
	{
		if (Guard.checks[18] != integrityKey18) 
        {
    		return;
    	}
		drawLogo();
		changeState(STATE_MENU);
	}

	/**
	 * The exit transition also lasts one paint. Leaving the last splash therefore runs
	 * EXIT_TRANSITION, then ENTER_MENU, then MENU on three successive paints.
	 */
	public void drawTransitionOut(Graphics g) 
	{
		if (Guard.checks[19] != integrityKey19) 
        {
    		return;
    	}
		changeState(STATE_ENTER_MENU);
	}

	/**
	 * Each splash shows for 11 paints. The pre-increment draws on steps 1–11, and on step 12 the
	 * method calls keyPressed('0'), which advances the state as a real key press would. Any real
	 * key advances it earlier.
	 */
	private void drawSplashLogo(Graphics g, int stateId)
    {
		if (Guard.checks[19] != integrityKey19) 
        {
    		return;
    	}
        Image src = null;

        // 根据阶段选择Logo资源
        switch(stateId)
        {
            case STATE_LOGO_A:
                src = GameGraphics.getImage(GameGraphics.IMAGE_MONTERNET);
                break;
            case STATE_LOGO_B:
                src = GameGraphics.getImage(GameGraphics.IMAGE_SP);
                break;
            case STATE_LOGO_C:
                src = GameGraphics.getImage(GameGraphics.IMAGE_CP);
                break;
        }

        // 全流程Logo展示
        if(++stepCounter < 12)
        {
            fillScreen(g, 0x00FFFFFF);  // 白色背景
            g.drawImage(src,SCREEN_WIDTH/2,SCREEN_HEIGHT/2,Graphics.HCENTER | Graphics.VCENTER);
        }
        else
        {
            // 触发下一阶段或跳过
            keyPressed('0');
        }
    }

	/* ------------------------------------------------------
    * 主界面绘制分支
    * ------------------------------------------------------
    */
	protected void paint(Graphics g)
    {
		if (Guard.checks[19] != integrityKey19) 
        {
    		return;
    	}
        g.setFont(font);
        
        // Each branch either draws directly on g or queues items. The flush after the switch draws
        // all queued items for every state.
        switch(currentState)
        {
        	case STATE_LOGO_A:
        		drawSplashLogo(g, STATE_LOGO_A);
				break;
        	case STATE_LOGO_B:
        		drawSplashLogo(g, STATE_LOGO_B);
				break;
        	case STATE_LOGO_C:
        		drawSplashLogo(g, STATE_LOGO_C);
				break;
        	case STATE_ENTER_MENU:
        		enterMenu();
        		break;
        	case STATE_LOADING:
        		drawLoading(g);
        		break;
        	case STATE_MENU:
        		fillScreen(g, 0);
        		drawMainMenu(g);
        		break;
        	case STATE_GAME_MENU:
        		// Moves the origin by the negative scroll so coordinates that include
        		// Stage.scrollX/scrollY, as the queued menu items do, land on screen. paint(g)
        		// resets the translation to the origin on each call, so it does not build up
        		// between frames.
        		g.translate(-Stage.scrollX, -Stage.scrollY);
        		drawGameMenu(g, Stage.scrollX, Stage.scrollY + (SCREEN_HEIGHT/2 - 65));
        		break;
        	case STATE_SETTINGS:
        		g.translate(-Stage.scrollX, -Stage.scrollY);
				fillScreen(g, 0);
        		drawSettingsScreen(g);
				break;
        	case STATE_HELP:
        		g.translate(0, 0);
        		fillScreen(g, 0);
        		drawHelpScreen(g);
				break;
        	case STATE_ABOUT:
				fillScreen(g, 0);
        		drawAboutScreen(g);
				break;
        	case STATE_PLAYING:
        		// The only branch that advances the world; dialog, transition and curtain-open
        		// only render it, so the game stays frozen behind them.
        		world.update();
        		world.render(g, true);
        		world.drawEffects(g);
        		frameCount++;
                // Set by showNotify. After this one live frame the game shows the pause screen,
                // and the player must press the right soft key to continue.
                if(resumePending) 
                {
                    currentState = STATE_PAUSED;
                }
        		break;
        	case STATE_DEATH_MENU:
        		fillScreen(g, 0);
        		drawDeathMenu();
        		break;
        	case STATE_PAUSED:
        		g.setColor(0xFFFFFF);
        		g.drawString("暂 停", SCREEN_WIDTH / 2, SCREEN_HEIGHT / 2, Graphics.TOP | Graphics.HCENTER);
        		resumePending = false;
        		break;
        	case STATE_DIALOG:
        		// The world is rendered without update, so it stays still while drawDialogBox
        		// animates the 40 px box in 4 steps over it.
        		world.render(g, true);
        		drawDialogBox(g, Stage.scrollX, Stage.scrollY, 40, 4);
        		frameCount++;
        		break;
        	case STATE_TRANSITION:
        		world.render(g, false);
        		frameCount++;
        		break;
        	case STATE_EXIT_MESSAGE:
        		fillScreen(g, 0);
				drawExitMessage(g);
        		break;
        	case STATE_LEVEL_ENTRANCE:
				drawLevelEntrance(g);
				break;
			case STATE_CURTAIN_CLOSE:
				drawCurtainClose(g);
				break;
			case STATE_CURTAIN_OPEN:
				world.render(g, false);
				drawCurtainOpen(g);
				break;
			case STATE_CONGRATS:
				fillScreen(g, 0);
				drawCongratulations();
				break;
			case STATE_EXIT_TRANSITION:
				drawTransitionOut(g);
				break;
        }
        
        flushDrawQueue(g);
    }

	/**
	 * The player walks in automatically. Each frame updates the player, pins the scroll for the
	 * level and forces the walking state. Once the player reaches the trigger x, play starts with
	 * isDead cleared and state 9. A levelIndex outside 0–5 matches no case, so the state does not
	 * change here.
	 */
	private void drawLevelEntrance(Graphics g)
	{
		if (Guard.checks[18] != integrityKey18) 
        {
    		return;
    	}
		world.player.update();
  		switch(world.levelIndex)
  		{
	  		case 0:
	  		case 1:
	  		case 2:
	  		case 3:
	  			world.stage.setScroll(0, world.stage.scrollY);
	  			world.player.facingLeft = false;
	  			// The check means setState runs only when the state differs, rather than on every
	  			// frame of the walk.
	  			if(world.player.state != 1)
	  			{
	  				world.player.setState((byte) 1);
	  			}
		  		// Levels 0–3 enter from the left facing right and start once posX passes 25. Level
		  		// 2 also switches to scene 4 at that point.
		  		if(world.player.posX > 25) 
		  		{
					if(soundEnabled)
					{
						changeState(STATE_PLAYING);
						world.player.isDead = false;
						world.player.setState((byte) 9);
						if(world.levelIndex == 2)
						{
							world.switchScene(4);
						}
					}
					else
					{
						changeState(STATE_PLAYING);
						world.player.isDead = false;
						world.player.setState((byte) 9);
						if(world.levelIndex == 2)
						{
							world.switchScene(4);
						}
					}
				}
	  			break;
	  		case 4:
	  			// Level 4 enters from the right with scroll x 1744 and starts once posX is 1880 or
	  			// less. Level 5 below uses scroll x 184 and a limit of 325.
	  			world.stage.setScroll(1744, world.stage.scrollY);
	  			world.player.facingLeft = true;
	  			if(world.player.state != 0)
	  			{
	  				world.player.setState((byte) 0);
	  			}
	  			if(world.player.posX <= 1880) 
		  		{
					if(soundEnabled)
					{
						changeState(STATE_PLAYING);
						world.player.isDead = false;
						world.player.setState((byte) 9);
					}
					else
					{
						changeState(STATE_PLAYING);
						world.player.isDead = false;
						world.player.setState((byte) 9);
					}
				}
					break;
			case 5:
				world.stage.setScroll(184, world.stage.scrollY);
	  			world.player.facingLeft = true;
	  			if(world.player.state != 0)
	  			{
	  				world.player.setState((byte) 0);
	  			}
	  			if(world.player.posX <= 325) 
		  		{
					if(soundEnabled)
					{
						changeState(STATE_PLAYING);
						world.player.isDead = false;
						world.player.setState((byte) 9);
					}
					else
					{
						changeState(STATE_PLAYING);
						world.player.isDead = false;
						world.player.setState((byte) 9);
						
					}
				}				
				break;
		}	
		world.render(g, true);
	}

	/**
	 * stepCounter is the cursor 0–2. The 14 px key icon, anchored at its bottom, sits at y 67 + 20
	 * × (cursor + 1): 87, 107 and 127. The items are top-anchored at 70, 90 and 110, so the icon's
	 * top lines up with the selected label.
	 */
	private void drawDeathMenu()
	{
		if (Guard.checks[19] != integrityKey19) 
        {
    		return;
    	}
		// Resets the scroll so the queued coordinates here are plain screen positions.
		world.stage.setScroll(0, 0);
		int offsetY = 20;
		GameGraphics.queueImageRegion(GameGraphics.IMAGE_KEY, 40, 67 + offsetY * (stepCounter + 1), 
				0, 0, 14, 14, Graphics.BOTTOM | Graphics.LEFT, GameGraphics.TRANSFORM_NONE, 1);
		GameGraphics.queueText(GameGraphics.SHAPE_TEXT, "继续游戏", SCREEN_WIDTH / 2, SCREEN_HEIGHT / 8 * 2 - 10, 
				Graphics.TOP | Graphics.HCENTER, 0x00123456, 1);
		GameGraphics.queueText(GameGraphics.SHAPE_TEXT, "回主菜单", SCREEN_WIDTH / 2, SCREEN_HEIGHT / 8 * 2 + 10, 
				Graphics.TOP | Graphics.HCENTER, 0x00123456, 1);
		GameGraphics.queueText(GameGraphics.SHAPE_TEXT, "退出游戏", SCREEN_WIDTH / 2, SCREEN_HEIGHT / 8 * 2 + 30, 
				Graphics.TOP | Graphics.HCENTER, 0x00123456, 1);
	}

	/**
	 * Runs over three paints. This state is entered from curtain close or a menu, and changeState
	 * runs before the increment there, so stepCounter is 1 on the first paint. That paint draws
	 * the loading image, the second calls world.enterStage, and the third opens the curtain.
	 */
	private void drawLoading(Graphics g)
	{  
		if (Guard.checks[19] != integrityKey19) 
        {
    		return;
    	}
		if (stepCounter == 1)
		{
			fillScreen(g, 0);
			GameGraphics.queueImage(GameGraphics.IMAGE_LOADING, SCREEN_WIDTH / 2 - 31 + Stage.scrollX, SCREEN_HEIGHT / 2 + Stage.scrollY, 
					Graphics.TOP | Graphics.LEFT, GameGraphics.TRANSFORM_NONE, 200);
		}
		if(stepCounter == 2)
		{
			world.enterStage();	
		}
		if(stepCounter == 3)
		{
			changeState(STATE_CURTAIN_OPEN);
		}
		stepCounter++;
	}

	/**
	 * Draws the dialog in three phases keyed on stepCounter and dialogDone: opening, text, and
	 * closing. height is rounded down to a multiple of steps, so 40 and 4 give frameHeight 40 and
	 * stepsHeight 10.
	 */
	private void drawDialogBox(Graphics g, int x, int y, int height, int steps)
    {
		if (Guard.checks[19] != integrityKey19) 
        {
    		return;
    	}
		Font f = font;
		int fontHeight = f.getHeight();
		int fontWidth = f.charWidth('字') * charsPerLine;
		int frameHeight = height - (height % steps);
		int stepsHeight = frameHeight / steps;
		g.setFont(f);
		/*
		 * 判断是开场淡入还是收起(收起分两步)
		 */
		if(!dialogDone)
		{
			// Opening: the box height is 10 × stepCounter. Its top is y + 320 − (40 + 10 ×
			// stepCounter) / 2, so it grows around the line y + 300; at step 2 it is 20 px tall
			// from y + 290. Text state is reset on each of these frames.
			if(stepCounter < steps) //开场
			{
				drawFrameBox(g, x, y + SCREEN_HEIGHT - (frameHeight + stepsHeight * stepCounter) / 2, SCREEN_WIDTH-1, stepsHeight * stepCounter);
				textLine = 0;
				textScroll = 0;
				choiceSelected = 0;
			}
			else
			{
				drawFrameBox(g, x, y + SCREEN_HEIGHT - frameHeight, SCREEN_WIDTH-1, stepsHeight * steps);
				// The portrait is chosen per dialog. Index 1 has none, and other indexes fall
				// through both switches.
				switch(dialogIndex)
				{
					case 0:
					case 3:
						GameGraphics.queueImage(GameGraphics.IMAGE_NPCHEAD, Stage.scrollX + 2, y + SCREEN_HEIGHT - 8  - 32, Graphics.BOTTOM | Graphics.LEFT, GameGraphics.TRANSFORM_NONE,100);		
						break;
					case 2:
					case 4:
						GameGraphics.queueImage(GameGraphics.IMAGE_ROLEHEAD, Stage.scrollX + 2, y + SCREEN_HEIGHT - 8  - 32, Graphics.BOTTOM | Graphics.LEFT, GameGraphics.TRANSFORM_NONE,100);		
						break;
				}
				switch(dialogIndex)
				{
					case 0:
						showChoice = false;
						dialogLines= new String[]{ "想打开这扇门必顺要找到钥匙，快去吧，祝你好运!" };
						break;
					case 1:
						showChoice = false;
						dialogLines= new String[]{ "学会2连跳技能,向上跳跃时按方向上键使用" };
						break;
					case 2:
						showChoice = false;
						dialogLines= new String[]{ "我现在的能力想要过去似乎不太可能!" };
						break;
					case 3:
						showChoice = false;
						dialogLines= new String[]{ "穿过这遍树林你应该就安全了，不过要快！我似乎可以感觉到有一股很强大的力量在迫近!" };
						break;
					case 4:
						showChoice = false;
						dialogLines= new String[]{ "终于逃出邪恶城堡了，进入前面的森林应该就安全了!" };
						break;
				}
				// Assumes dialogLines holds at least one entry, which the switch above sets for
				// indexes 0–4.
				int len = dialogLines[0].length();
				if(showChoice)
				{
					GameGraphics.queueText(GameGraphics.SHAPE_TEXT, dialogLines[ 0 ], 
	                		x + SCREEN_WIDTH / 2,
	                        y + SCREEN_HEIGHT - 36,
	                        Graphics.TOP | Graphics.HCENTER, 0x00FFFFFF, 1003);
					GameGraphics.queueText(GameGraphics.SHAPE_TEXT,   "是          否",   
				            x + SCREEN_WIDTH/2, 
				            y + SCREEN_HEIGHT - 36 + 19, 
				            Graphics.TOP | Graphics.HCENTER, 0x00FFFFFF, 1003);
				}
				else
				{
					// Typewriter effect over two 7-character lines. The first shows characters
					// from textLine × 7 for up to min(textScroll, 7) characters, and the second
					// continues from (textLine + 1) × 7 once textScroll passes 7. Math.min keeps
					// both substring bounds inside the string on the last line.
					GameGraphics.queueText(GameGraphics.SHAPE_TEXT, 
							dialogLines[0].substring(Math.min(textLine * charsPerLine, len),
					                                    Math.min(len, textLine * charsPerLine + Math.min(textScroll, charsPerLine))), 
					        x + (SCREEN_WIDTH - fontWidth >>> 1), y + SCREEN_HEIGHT - frameHeight + (frameHeight / 2 - fontHeight)/2,
					        Graphics.TOP | Graphics.LEFT, 0x00FFFFFF, 1003);
					GameGraphics.queueText(GameGraphics.SHAPE_TEXT, 
							dialogLines[0].substring(Math.min((textLine + 1) * charsPerLine, len),
					                                    Math.min(len, (textLine + 1) * charsPerLine + Math.min(Math.max(textScroll - charsPerLine, 0), charsPerLine))), 
							x + (SCREEN_WIDTH - fontWidth >>> 1), y + SCREEN_HEIGHT - frameHeight/2 + (frameHeight / 2 - fontHeight)/2, 
							Graphics.TOP | Graphics.LEFT, 0x00FFFFFF, 1003);
					// Capped at 15 so the counter stays small in its byte while a fully shown pair
					// of lines waits for a key.
					textScroll = (byte) Math.min(++textScroll, charsPerLine * 2 + 1);
				}
			}
		}
		else
		{ 
			// Closing: the box shrinks by 10 px per frame around the same center line until
			// stepCounter reaches 4. It then returns to play with player state 9 and clears
			// dialogDone for the next dialog.
			if (stepCounter < steps)
			{
				drawFrameBox(g, x, y + SCREEN_HEIGHT - ( frameHeight + stepsHeight * (steps - stepCounter)) / 2, SCREEN_WIDTH-1, stepsHeight*(steps - stepCounter));
			} 
			else if (stepCounter < 4)
			{
				drawFrameBox(g, x, y + SCREEN_HEIGHT - 20 - 5*(4-stepCounter), SCREEN_WIDTH-1, 10*(4-stepCounter));
			} 
			else 
			{
				changeState(STATE_PLAYING);		
				world.player.setState((byte) 9);
				dialogDone = false;
			}
		}
		// Past 100 the counter drops to 5, not 0, so it stays above the opening range and the
		// keyPressed test stepCounter > 4 stays true.
		stepCounter = stepCounter > 100 ? 5 : stepCounter + 1;
    }
	
	/**
	 * Two black bars grow inward from the left and right edges, each 4 px wider per frame. At step
	 * 24 the next state is picked: congratulations when levelIndex is 6, the death menu when hp is
	 * 0 or less, otherwise loading the next stage.
	 */
	private void drawCurtainClose(Graphics g) 
	{
		if (Guard.checks[18] != integrityKey18) 
        {
    		return;
    	}
    	world.stage.setScroll(0, 0);
        if(stepCounter < 24) 
        {
        	GameGraphics.queueFilledRect(GameGraphics.SHAPE_RECT, 0  , 0, stepCounter*4, SCREEN_HEIGHT, true, Graphics.TOP | Graphics.LEFT, 0, 200);
	        GameGraphics.queueFilledRect(GameGraphics.SHAPE_RECT, SCREEN_WIDTH - stepCounter*4  , 0, stepCounter*4, SCREEN_HEIGHT, true, Graphics.TOP | Graphics.LEFT, 0, 200);
        } 
        else    
        {
        	if(world.levelIndex == 6)
        	{
        		 changeState(STATE_CONGRATS);
        	}
        	else if(world.player.hp <= 0)
        	{
        		changeState(STATE_DEATH_MENU);
        	}
        	else
	        {
	        	changeState(STATE_LOADING); //直接进入下一个场景
	        }
        }
        stepCounter++;
     }

	/**
	 * Starts at stepCounter 1, because drawLoading increments after changing state. Each half is
	 * then 120 − (stepCounter − 1) × 4 wide and the two meet at the center, fully covering the
	 * screen on the first frame. The halves part 4 px per frame, and at step 24 the level entrance
	 * begins.
	 */
	private void drawCurtainOpen(Graphics g) 
	{
		if (Guard.checks[19] != integrityKey19) 
        {
    		return;
    	}
		if(stepCounter < 24) 
		{
			GameGraphics.queueFilledRect(GameGraphics.SHAPE_RECT, Stage.scrollX  , Stage.scrollY, SCREEN_WIDTH/2 - (stepCounter - 1)*4, SCREEN_HEIGHT, true, 
					Graphics.TOP | Graphics.LEFT, 0, 200);
			GameGraphics.queueFilledRect(GameGraphics.SHAPE_RECT, Stage.scrollX + SCREEN_WIDTH/2 + (stepCounter - 1)*4  , Stage.scrollY, SCREEN_WIDTH/2 - (stepCounter - 1)*4, 
					SCREEN_HEIGHT, true, Graphics.TOP | Graphics.LEFT, 0, 201);
		} 
	    else    
	    {
	        changeState(STATE_LEVEL_ENTRANCE); //直接进入下一个场景
	    }
	    stepCounter++;
	}

	private void drawAboutScreen(Graphics g) {
		if (Guard.checks[19] != integrityKey19) 
        {
    		return;
    	}		
		GameGraphics.queueText(GameGraphics.SHAPE_TEXT, "关      于", SCREEN_WIDTH / 2, 20, 
				Graphics.TOP | Graphics.HCENTER, 0x00123456, 1);
		g.setFont(font);
		for(int i = 0; i < aboutLines.length; i++)
		{
			GameGraphics.queueText(GameGraphics.SHAPE_TEXT, aboutLines[i], SCREEN_WIDTH / 2, 40 + i * 20, 
					Graphics.TOP | Graphics.HCENTER, 0x00123456, 1);
		}
	}

	/**
	 * stepCounter is the page index. An out-of-range value is wrapped, for example −1 becomes (−1
	 * + 6) % 6 = 5. The translate here, together with the scroll added to each position, leaves
	 * the text at fixed screen positions.
	 */
	private void drawHelpScreen(Graphics g)
	{
		if (Guard.checks[19] != integrityKey19) 
        {
    		return;
    	}	
		g.translate(-Stage.scrollX, -Stage.scrollY);
		int linesPerPage = 6;
		helpPageCount = (helpLines.length - 1) / linesPerPage + 1;
		if(stepCounter >= helpPageCount || stepCounter < 0)
		{
			stepCounter = (stepCounter + helpPageCount) % helpPageCount;
		}
		int firstLine = stepCounter * linesPerPage;
		g.setFont(font);
		GameGraphics.queueText(GameGraphics.SHAPE_TEXT, "游戏帮助", Stage.scrollX + SCREEN_WIDTH / 2 + 1, Stage.scrollY + 30, 
				Graphics.TOP | Graphics.HCENTER, 0xF0F0FF, 0x6F);
		for(int i = 0; i < linesPerPage; i++)
		{
			if(firstLine + i < helpLines.length)
			{
				GameGraphics.queueText(GameGraphics.SHAPE_TEXT, helpLines[ firstLine + i ], Stage.scrollX + SCREEN_WIDTH / 2, Stage.scrollY + 55 + i * 20, 
						Graphics.TOP | Graphics.HCENTER, 0xF0F0FF, 0x6F);
			}
		}
		// The "<<" and ">>" hints appear only when a previous or next page exists.
		if(stepCounter != 0)
		{
		GameGraphics.queueText(GameGraphics.SHAPE_TEXT, "<<", Stage.scrollX + SCREEN_WIDTH / 2 - 1, Stage.scrollY + 174, 
				Graphics.TOP | Graphics.RIGHT, 0xF0F0FF, 0x6F);
		}	
		if(stepCounter != helpPageCount - 1)
		{
		GameGraphics.queueText(GameGraphics.SHAPE_TEXT, ">>", Stage.scrollX + SCREEN_WIDTH / 2 + 1, Stage.scrollY + 174, 
				Graphics.TOP | Graphics.LEFT, 0xF0F0FF, 0x6F);
		}				
	}	

	private void drawSettingsScreen(Graphics g) 
	{
		if (Guard.checks[18] != integrityKey18) 
        {
    		return;
    	}		
		drawLogo();
		GameGraphics.queueText(GameGraphics.SHAPE_TEXT, "游戏设置", Stage.scrollX + SCREEN_WIDTH/2 + 1, Stage.scrollY + 30, Graphics.TOP | Graphics.HCENTER, 0xF0F0FF, 1);
		final String[] labels = new String[]{"声音"};
        final String[] options = new String[]{"开","关"};
        for (int i = 0; i < labels.length; i++)
        {
            GameGraphics.queueText(GameGraphics.SHAPE_TEXT, labels[i], Stage.scrollX + 70, Stage.scrollY + 90 + i*30, Graphics.TOP | Graphics.HCENTER, 0x00123456, 1);
            // optionIndex selects the shown value, so it must stay 0 or 1 or the lookup goes past
            // options.
            GameGraphics.queueText(GameGraphics.SHAPE_TEXT, options[optionIndex], Stage.scrollX + 110, Stage.scrollY + 90 + i*30, Graphics.TOP | Graphics.HCENTER, 0x00123456, 1);
        }
	}
	
    public void keyPressed(int key)
    {       
    	if(Guard.checks[19] != integrityKey19)
    	{
    		return;
    	}
    	// keyHeld is set for any key, and keyReleased clears it.
    	keyHeld = true;
        switch(currentState)
        {
            case STATE_LOGO_A:
                changeState(STATE_LOGO_B);
                break; 
            case STATE_LOGO_B:
            	changeState(STATE_LOGO_C);
                 break;
            case STATE_LOGO_C:
            	// The last splash image is freed once it is no longer shown.
            	GameGraphics.unloadImage(GameGraphics.IMAGE_CP);
                changeState(STATE_EXIT_TRANSITION);
                 break;                 
            case STATE_ENTER_MENU:
            	if(stepCounter >= 40) 
				{
					skipRequested = true;
					stepCounter = 0;
				}
                 break;
            case STATE_MENU:
            	// Any key on the title menu resets the level, so starting a game always begins at
            	// level 0.
            	world.levelIndex = 0;
            	switch(key)
				{
					case KEY_SOFT_LEFT:
					case KEY_FIRE:
						// stepCounter is the menu cursor here. LEFT and RIGHT below wrap it around
						// 0–3.
						switch(stepCounter)
			            {
			                case 0: // 开始游戏                            
			                	GameGraphics.unloadImage(GameGraphics.IMAGE_LOGO);
			                	changeState(STATE_LOADING);
			                    break;
			                case 1: // 游戏帮助
			                	changeState(STATE_HELP);
			                	stepCounter = 0;
			                    break;
			                case 2: // 游戏关于
			                	changeState(STATE_ABOUT);
			                    break;
			                case 3: // 退出游戏
			                	GameMIDlet.exit();
			                    break;    
			            }
						break;
					case KEY_LEFT:
						leftPressed = true;
                    	if (stepCounter > 0)
                    	{
                    		stepCounter--;
                    	}
                    	else
                    	{
                    		stepCounter = 3;
                    	}
						break;
					case KEY_RIGHT:
						rightPressed = true;
                    	if (stepCounter < 3)
                    	{
                    		stepCounter++;
                    	}
                    	else
                    	{
                    		stepCounter = 0;
                    	}
						break;
				}
            	break;
            case STATE_CURTAIN_CLOSE:
        		break;
            case STATE_GAME_MENU:
            	switch(key)
            	{
            	// In this menu the right soft key confirms, as FIRE does, while the left soft key
            	// does nothing.
            	case KEY_SOFT_RIGHT:
				case KEY_FIRE:
            		switch(stepCounter)
            		{
            			case 0: // 继续游戏     
            				changeState(STATE_PLAYING);

                        	break;
            			case 1: // 游戏帮助
			                	changeState(STATE_HELP);
			                	stepCounter = 0;
			                    break;
            			case 2: // 回主菜单
            				changeState(STATE_MENU);
            				// Menu scroll is reset on return, because drawMainMenu queues at fixed
            				// positions through drawLogo's scroll origin.
            				Stage.setScroll(0, 0);
			                break;
            		}
            		break;
            	case KEY_LEFT:
            		leftPressed = true;
                	if (stepCounter > 0)
                	{
                		stepCounter--;
                	}
                	else
                	{
                		stepCounter = 2;
                	}
            		break;
            	case KEY_RIGHT:
            		rightPressed = true;
                	if (stepCounter < 2)
                	{
                		stepCounter++;
                	}
                	else
                	{
                		stepCounter = 0;
                	}
            		break;
            	}
                break;
            case STATE_CURTAIN_OPEN:
            	break;
            case STATE_LEVEL_ENTRANCE:
            	break;
            case STATE_SETTINGS:
            	if (key == KEY_BACK || key == KEY_SOFT_RIGHT)
                {
                	// Returns to the state that opened settings, as recorded by changeState.
                	changeState(previousState);  
                }
            	break;
            case STATE_HELP:
            	switch(key)
	        	{
		        	case KEY_BACK:
		        	case KEY_SOFT_RIGHT:
		        	case KEY_SOFT_LEFT:
		        	case KEY_FIRE:
		        		stepCounter = 0;
		        		changeState(previousState);
		        		break;
		        	case KEY_LEFT:
		        		if (stepCounter > 0)
                        	stepCounter--;
		        		break;
		        	case KEY_RIGHT:
		        		// Uses helpPageCount from the last paint, so the right page limit is 0
		        		// until help has been drawn once.
		        		if (stepCounter < helpPageCount-1)
                        	stepCounter++;
            			break;
	        	}	
				break;
            case STATE_ABOUT:
            	switch(key)
	        	{
		        	case KEY_BACK:
		        	case KEY_SOFT_RIGHT:
		        	case KEY_SOFT_LEFT:
		        	case KEY_FIRE:
		        		changeState(previousState);
		        		break;
	        	}   
				break;
            case STATE_PLAYING: // 游戏进行中                 
				// The world sees every key first, including the soft keys, which then open the
				// in-game menu or the pause screen.
				world.handleInput(key);
                switch(key)
                {                	
                	case KEY_SOFT_LEFT://暂停菜单
                		changeState(STATE_GAME_MENU);
                    	break;
                    case KEY_SOFT_RIGHT: 
                    	changeState(STATE_PAUSED);
                    	break;
                }
                 break;
            case STATE_DEATH_MENU:
                switch(key)
                {
                    case KEY_FIRE: // 确认选择
                    case KEY_SOFT_LEFT:
                        switch(stepCounter)
                        {
                            case 0: // 继续游戏                            
                                // Continue reloads the stage through the loading sequence. UP and
                                // DOWN below wrap the cursor around 0–2.
                                changeState(STATE_LOADING);
                                break;
                            case 1: // 回主菜单
                                changeState(STATE_MENU);
                                break;
                            case 2: // 退出游戏
                            	changeState(STATE_EXIT_MESSAGE);
                            	break;                           
                        }
                        break;
                    case KEY_DOWN: // 下移选项
                        stepCounter = (stepCounter + 1 >= 3) ? 0 : stepCounter + 1;
                        break;
                    case KEY_UP: // 上移选项
                        stepCounter = (stepCounter - 1 <= -1) ? 2 : 
                                     (stepCounter - 1);
                        
                        break;
                }
                break;
            case STATE_PAUSED:  //暂停
            	switch(key) 
            	{
	            	case KEY_SOFT_RIGHT:
	            		// Only the right soft key leaves the pause screen.
	            		changeState(STATE_PLAYING);
	            		break;
            	}
            	break;
            case STATE_TRANSITION:
            	break;
            case STATE_DIALOG: 
            	switch(key)
            	{
            		case KEY_FIRE:
		            case KEY_5:
		            	if (!dialogDone)
		            	{
	            			if (!showChoice)
		            		{
			            		// A confirm counts only after the opening animation, that is, once
			            		// stepCounter is above 4. At that point dialogLines has been
			            		// filled.
			            		if(stepCounter > 4)
				        		{
				        			// The line count is the ceiling of length / 7. A 23-character
				        			// text gives (23 + 6) / 7 = 4 lines, so textLine advances 0→3
				        			// on three presses and the fourth press starts closing. Each
				        			// press slides the two-line window by one line and restarts
				        			// the typing.
				        			if(textLine < (dialogLines[ 0 ].length() + charsPerLine - 1) / charsPerLine - 1)
				        		    {
				        				textLine ++;
				        				textScroll = 0;
				        		    }
				        			else
				        		    {
				        				dialogDone = true;
				        		        stepCounter = 0;
				        		    }
				        		}					        		
		            		}
	            			else
		            		{
			            		// In choice mode only dialogIndex 1 or 2 closes on confirm;
			            		// choiceSelected is not read here.
			            		switch (dialogIndex)
			                    {
			                        case 1:
			                        	dialogDone = true;
		        		            	stepCounter = 0;
			                            break;
			                        case 2:
			                        	dialogDone = true;
		        		            	stepCounter = 0;
			                            break;
			                    }
		            		}
		            	}
	            		
		            	break;
		            case KEY_LEFT:
		            	if (showChoice)
		            	{
		            		// Both directions flip between the two options, so LEFT and RIGHT
		            		// behave the same.
		            		choiceSelected =  choiceSelected == 0 ?(byte)1 : (byte)0;
		            	}
		            	break;
		            case KEY_RIGHT:
		            	if (showChoice)
		            	{
		            		choiceSelected =  choiceSelected == 0 ?(byte)1 : (byte)0;
		            	}
		            	break;
            	}
            	break;
            default:
            	
            	break;
        }
      
    }

    /**
     * Any key release clears all held flags, even while another key is still down. In play the
     * world then refreshes the player from the released input.
     */
    public void keyReleased(int key)
    {
    	if(Guard.checks[18] != integrityKey18)
    	{
    		return;
    	}
    	keyHeld = false;
    	leftPressed = false;
    	rightPressed = false;
    	if(currentState == STATE_PLAYING)
    	{
    		world.updatePlayer();
    	}
    }    
    
    /**
     * Three nested rounded rectangles, each inset by one pixel: a white outline at depth 100, a
     * grey outline at 101, and a dark filled body at 102. Their depths keep the outer outline
     * under the inner layers.
     */
    public void drawFrameBox(Graphics g,int x,int y,int width,int height){
		if (Guard.checks[19] != integrityKey19) 
        {
    		return;
    	}
		GameGraphics.queueArcShape(GameGraphics.SHAPE_ROUND_RECT, x, y, width, height, 3, 3, false, Graphics.TOP | Graphics.LEFT, 0xFFFFFF, 100);
		GameGraphics.queueArcShape(GameGraphics.SHAPE_ROUND_RECT, x + 1, y + 1, width - 2, height - 2, 3, 3, false, Graphics.TOP | Graphics.LEFT, 0x8A8A8A, 101);
		GameGraphics.queueArcShape(GameGraphics.SHAPE_ROUND_RECT, x + 2, y + 2, width - 3, height - 3, 3, 3, true, Graphics.TOP | Graphics.LEFT, 0x124F70, 102);
	}
    /**
     * Sorts, then draws every queued item in depth order, and finally resets queueLength. The
     * queue is emptied only here, so items queued in a paint that skips this call would carry over
     * to the next frame.
     */
    private void flushDrawQueue(Graphics g) 
    {
    	if (Guard.checks[18] != integrityKey18) 
        {
    		return;
    	}
		sortDrawQueue();
		for(int i = 0; i < GameGraphics.queueLength; i++) 
		{
			GameGraphics.drawQueued(g, GameGraphics.queueOrder[ i ]);
		}
		GameGraphics.queueLength = 0;
	}

	/**
	 * Insertion sort of the index array queueOrder by ascending depth, which moves only indexes
	 * and not the queued entries. An entry moves only when strictly lower, so equal depths keep
	 * queue order. For example, depths [101, 0, 101] give the order 1, 0, 2.
	 */
	private void sortDrawQueue() 
	{
		if (Guard.checks[19] != integrityKey19) 
        {
    		return;
    	}
        for(int j = 1; j < GameGraphics.queueLength; j++) 
        {
        	if(GameGraphics.depth[ GameGraphics.queueOrder[ j ] ] < 
        			GameGraphics.depth[ GameGraphics.queueOrder[ j - 1 ] ]) 
        	{
                int key = GameGraphics.queueOrder[ j ];
                int i = j - 1;
                
                do 
                {
                	GameGraphics.queueOrder[ i + 1 ] = GameGraphics.queueOrder[ i ];
                } 
                while(--i >= 0 && GameGraphics.depth[ key ] < 
                                  GameGraphics.depth[ GameGraphics.queueOrder[ i ] ]);
                
                GameGraphics.queueOrder[ i + 1 ] = key;
            }
        }
    }
		/**
		 * Reference values that every guarded method compares with Guard.checks[18] and
		 * Guard.checks[19].
		 */
		static public int integrityKey18 = 5379;
	        static public int integrityKey19 = 822;
	/**
	 * Coming back while paused sets PLAYING with resumePending. The repaint then runs one live
	 * frame, after which paint drops back to the pause screen.
	 */
	public void showNotify()
		{
			if (Guard.checks[18] != integrityKey18) 
	      {
	  		return;
	  	}
	  if (currentState == STATE_PAUSED)
	  {
	  	changeState(STATE_PLAYING);
	          resumePending = true;
	  	repaint();
	  }
		}

	public void hideNotify()
	{
		if (Guard.checks[18] != integrityKey18) 
    {
		return;
	}
	// Being hidden during play pauses through changeState, which records PLAYING as previousState.
	if (currentState == STATE_PLAYING)
	{
		changeState(STATE_PAUSED);
	}
	}
}
