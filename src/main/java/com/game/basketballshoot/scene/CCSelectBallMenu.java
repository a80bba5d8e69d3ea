/*
 * Runs the ball selection screen. onEnter loads the background, fades in from black and orders the
 * 30 prop ids. Each onUpdate then processes touches, advances a pulsing scale per prop, draws the
 * title bar, the tips bar and a vertically scrolling grid of six props per column, and drains the
 * message queue. Touch listeners and key input start working only once the fade-in completes,
 * through the inner listener. The back key or message 28 disables input and fades out, and the
 * fade-out completion commits currentPropsId and hands control to the game menu.
 */
package com.game.basketballshoot.scene;

import android.view.KeyEvent;
import android.view.MotionEvent;

import com.LandeTo.API.CCHomeAdsInterface;
import com.game.basketballshoot.CCGameRenderer;
import com.game.basketballshoot.pub.CCGlobal;
import com.game.basketballshoot.pub.CCMsg;
import com.game.basketballshoot.pub.CCObject;
import com.game.basketballshoot.pub.CCPub;
import com.game.basketballshoot.ui.CCButton;
import com.game.basketballshoot.ui.CCScrollView;
import com.game.basketballshoot.ui.IScrollViewListenner;
import com.dalretec.gbd.Gbd;
import com.dalretec.gbd.graphics.CCPicture;
import com.dalretec.gbd.graphics.action.CCActionType;
import com.dalretec.gbd.graphics.action.OnActionCompleted;

public class CCSelectBallMenu implements CCObject
{
    /**
     * One row per button, fed in order to CCButton.init: the first five values and the eighth are
     * cast to int, the sixth and seventh stay float, and the ninth becomes a boolean by comparing
     * it with zero.
     */
    protected final static float[][] MenuBtnData = {    
    	{    CCButton.BtnSelballsBack,  1327,    454,    727,  454, 0.35f, 0.05f, 5, 1},
    };
    
    protected final static int TitleBarLayer           = 4;
    protected final static int TipsBarLayer            = 4;
    protected final static int PropBegX                = 88;
    /**
     * A column holds six prop slots laid out across at x = 88 + 124*i, which gives 88, 212, 336,
     * 460, 584 and 708.
     */
    protected final static int PropRow                 = 6;
    protected final static int PropXOffset             = 124;

    protected final static int PropsLayer              = 2;
        
    protected final static int ScrollBottom            = 430;
    protected final static int ScrollTop               = 54;
    /**
     * Columns are drawn from ColumnBegY downward, ColumnHeight apart, while their y stays under
     * ColumnEndY.
     */
    protected final static int ColumnHeight            = 85;
    protected final static int ColumnBegY              = 116;
    protected final static int ColumnEndY              = 470;
    
    /**
     * Pulse settings for newScale: it grows at 1.2 per second up to 1.2, then shrinks at 1.2 per
     * second down to 0.85, and repeats. From the start value 1.0, the first peak takes about 0.17
     * s, and each shrink takes about 0.29 s.
     */
    protected final static float NewZoomIn             = -1.2f;
    protected final static float NewZoomInMin          = 0.85f;
    protected final static float NewZoomOut            = 1.2f;
    protected final static float NewZoomOutMax         = 1.2f;

    private CCActionInterface cActionIf = null;
    private CCPicture background = null;
    private CCButton[] cButton = new CCButton[MenuBtnData.length];
    private CCScrollView cScrollView = new CCScrollView();

    private boolean inputEn = false;
    private int exit;
    private int currentPropsId;
    private int ballsColumn;
    /**
     * Scale and signed rate of the pulse, 30 entries each, indexed by prop id rather than by grid
     * slot.
     */
    private float[] newScale;
    private float[] newScaleInc;
    /**
     * Display order: grid slot n shows prop id propsIdBuff[n].
     */
    private int[]   propsIdBuff;
    
    public CCSelectBallMenu()
    {
        cActionIf = new CCActionInterface();
        for (int i = 0; i < MenuBtnData.length; i++) {
            cButton[i] = new CCButton();
        }
        newScale = new float[30];
        newScaleInc = new float[30];
        propsIdBuff = new int[30];
    }
    
    public void onEnter()
    {
        CCHomeAdsInterface.getAdView().setAdVisible(false);

        // The buttons and the scroll view are added to the dispatcher only in fadeInCompleted, so
        // nothing is registered for touch during the fade-in.
        CCMain.cTouchDispatcher.init();
        
        CCPub.cMessageMgr.RemoveAllMsgQueue();

        for (CCButton button : cButton) {
			button.ready();
		}

        // cActionIf receives the fade completions that enable input and trigger the exit.
        Gbd.canvas.setCompletionListener(cActionIf);
        background = new CCPicture(Gbd.files.internal("bg/bg_mainmenu.tex"));
        Gbd.canvas.updateTexture(0, background, 0, 0);

        Gbd.canvas.startAction(CCActionType.FadeInFromBlack, 1, 0.5f);
        Gbd.canvas.setTextureVisible(0, true);

        // 30 props, PropRow props per column
        ballsColumn = 5;

        cScrollView.setScrollViewListenner(cActionIf);
        cScrollView.init(CCScrollView.VScrollEnable);
        cScrollView.setScrollViewRange(0, ScrollTop, 800, ScrollBottom);
        
        // With ballsColumn 5, the first argument is 5*(-85)+470-116 = -71.
        cScrollView.setScrollVertical(ballsColumn*(-ColumnHeight)+ColumnEndY-ColumnBegY, 0);
           
        // The selection starts from the global prop id and is written back only in onExit.
        currentPropsId = CCGlobal.gCurPropsId;        
        // Restarts every pulse at scale 1.0, growing.
        initNewScale();
    	
        // owned props first, then the locked ones
    	int count = 0;

       	// Together the two passes place each id whose gProps entry is positive, then each id whose
       	// entry is zero, keeping ascending id order within each group.
       	for(int i = 0; i <30; i++) {
           	if(CCGlobal.gProps[i] > 0) {
               	propsIdBuff[count] = i;
               	count++;
           	}
           }
    	for(int i = 0; i <30; i++) {
        	if(CCGlobal.gProps[i] == 0) {
	        	propsIdBuff[count] = i;
	        	count++;
        	}
        }
    }

    /**
     * Called here only from fadeOutCompleted. It commits the selection before handing over with
     * setCtrl(CCMain.GAME_MENU).
     */
    public void onExit()
    {
        CCHomeAdsInterface.getAdView().setAdVisible(true);
        
        CCPub.updatePropsId(currentPropsId);
        CCGameRenderer.cMain.setCtrl(CCMain.GAME_MENU);
    }
    
    /**
     * A second call does nothing, because the field is nulled after disposal.
     */
    protected void closeBackground()
    {
        if (background != null)
            background.dispose();
        background = null;
    }

    /**
     * Runs from fadeInCompleted, so the buttons are set up only after the screen has faded in.
     */
    protected void initMenuBtn()
    {   
        int count = MenuBtnData.length;
        for (int i = 0; i < count; i++) {
            cButton[i].init((int) MenuBtnData[i][0],
                            (int) MenuBtnData[i][1],
                            (int) MenuBtnData[i][2],
                            (int) MenuBtnData[i][3],
                            (int) MenuBtnData[i][4],
                              MenuBtnData[i][5],
                              MenuBtnData[i][6],
                            (int) MenuBtnData[i][7],
                            (MenuBtnData[i][8] != 0));
        }
    }
    
    protected void initNewScale()
    {
        for(int i=0; i<30; i++) {
            newScale[i] = 1.0f;
            newScaleInc[i] = NewZoomOut;
        }
    }
    
    protected void addTouchListener()
    {
        for (CCButton button : cButton) {
            CCMain.cTouchDispatcher.addTouchListenner(button);
        }
        CCMain.cTouchDispatcher.addTouchListenner(cScrollView);
    }
    
    @Override
    public void onUpdate(float deltatime)
    {
        // Touches are dispatched before drawing, so a tap that changes currentPropsId shows in the
        // same frame.
        CCMain.cTouchDispatcher.processTouch();        
        
        for (CCButton button : cButton) {
            button.onUpdate(deltatime);
        }
        cScrollView.onUpdate(deltatime);
        updateNewAnimation(deltatime);


        drawTitleBar();
        drawTipsBar();
        drawScrollView();

        msgLoop();
    }
    
    /**
     * Advances each pulse by rate times elapsed seconds and flips its direction once a limit is
     * crossed, clamping to that limit. For example, a rising scale of 1.15 with deltatime 0.05
     * reaches 1.21, is clamped to 1.2 and starts shrinking.
     */
    protected void updateNewAnimation(float deltatime)
    {
        for(int i=0; i<30; i++) {
            if(newScaleInc[i]>0.0f) {
                newScale[i] += newScaleInc[i]*deltatime;
                if(newScale[i]>=NewZoomOutMax) {
                    newScale[i] = NewZoomOutMax;
                    newScaleInc[i] = NewZoomIn;
                }
            }
            else {
                newScale[i] += newScaleInc[i]*deltatime;
                if(newScale[i]<=NewZoomInMin) {
                    newScale[i] = NewZoomInMin;
                    newScaleInc[i] = NewZoomOut;                
                }                
            }            
        }        
    }
    
    protected void drawTitleBar()
    {
        int screenMidX = 400;
        int y = 26;
        int layer = TitleBarLayer;
        Gbd.canvas.writeSprite(124, screenMidX, 240, 1, 1, 1, 1, 1, 401, 7, 0, false, false);
        Gbd.canvas.writeSprite(51, screenMidX, y, layer, 1, 1, 1, 1, 5, 1, 0, false, false);
        Gbd.canvas.writeSprite(40, screenMidX, y, layer);
    }
    
    protected void drawTipsBar()
    {
        int screenMidX = 400;
        int y = 450;
        int layer = TipsBarLayer;         
        Gbd.canvas.writeSprite(51, screenMidX, y, layer, 1, 1, 1, 1, 5, 1, 0, false, true);
        Gbd.canvas.writeSprite(43, 24, 454, layer);
    }
    
    protected void drawScrollView()
    {
    	// Integer division truncates toward zero, so any offset from -84 to 84 gives column 0 and
    	// takes the else branch with y = 116 + offset. For example, offset -40 gives column 0 at y
    	// 76.
    	int column = cScrollView.getViewYVal()/ColumnHeight;
    	int y;

        // An offset of 85 or more snaps the grid back to its first column at the start y.
        if (column > 0) {
        	y = ColumnBegY;
        	column = 0;
        }
        else {
        	column = -column;
            y = ColumnBegY + cScrollView.getViewYVal()%ColumnHeight;
        }
        
        // scroll bar 
        float per = (float) cScrollView.getViewYVal()/cScrollView.getViewTop();
        if(per >= 1.0f) per = 1.0f;
        else if(per <0) per = 0;
        int barHeight = Gbd.canvas.getSprite(52).getHeight();
        int cursorHeight = Gbd.canvas.getSprite(53).getHeight();
        // Cursor centre: with per 0 it is 240 minus half the bar height, plus half the cursor
        // height, plus 3. Per 1 moves it a further bar height minus 94 pixels down.
        int midY = (int) ((barHeight-88-6)*per + 240.0f - (barHeight>>1)) + (cursorHeight>>1) + 3;
        // The do-while always draws at least one column, then continues while y is under 470 and
        // columns remain. For offset -40 it draws y 76, 161, 246, 331 and 416, which is five
        // columns.
        do {
            drawProps(y, column);
            y += ColumnHeight;
            column++;
        } while (y < ColumnEndY && column < ballsColumn);
        
        Gbd.canvas.writeSprite(52, 778, 240, PropsLayer);
        Gbd.canvas.writeSprite(53, 778, midY, PropsLayer);     
    }
    
    /**
     * Draws the six slots of one column with sprite 42 underneath. Then, by gProps value: 1 adds
     * sprite 47 above at the pulsing scale and continues into 2, which draws the prop's frame and
     * cover sprites, and any other value draws sprite 48.
     */
    protected void drawProps(int y, int column)
    {
        for (int i = 0; i < PropRow; i++) {
        	// column*6+i stays below the 30 buffer entries only for columns 0 to 4.
        	int id = propsIdBuff[column*PropRow+i];
            int x = PropBegX+PropXOffset*i;
            Gbd.canvas.writeSprite(42, x, y, PropsLayer);
            switch (CCGlobal.gProps[id]) {
                case 1:
                    Gbd.canvas.writeSprite(47, x, y-34, PropsLayer, 1, 1, 1, 1, newScale[id], newScale[id], 0, false, false);
                    // falls through to draw the prop itself
                case 2:
                    Gbd.canvas.writeSprite(CCPub.PropFrameList[id], x, y, PropsLayer);
                    Gbd.canvas.writeSprite(CCPub.PropCoverList[id], x, y, PropsLayer);
                    break;
                default:
                    Gbd.canvas.writeSprite(48, x, y, PropsLayer);
                    break;
            }
            // The selected id gets sprite 46 on top, whatever its gProps value.
            if (currentPropsId == id) {
                Gbd.canvas.writeSprite(46, x, y, PropsLayer);
            }
        }
    } 
    
    /**
     * Repeats drawScrollView's column and y walk, so hit-testing uses the positions that were
     * drawn. If that layout changes, both methods must change together.
     */
    protected void checkTouchColumn(int xView, int yView)
    {
    	int column = cScrollView.getViewYVal()/ColumnHeight;
    	int y;

        if (column > 0) {
        	y = ColumnBegY;
        	column = 0;
        }
        else {
        	column = -column;
            y = ColumnBegY + cScrollView.getViewYVal()%ColumnHeight;
        }
        do {
            for (int i = 0; i < PropRow; i++) {
    	        int id = propsIdBuff[column*PropRow+i];
		        // Slots whose gProps entry is zero can't be selected.
		        if (CCGlobal.gProps[id] != 0) {
		            int x = PropBegX+PropXOffset*i;
		            // A 28 by 28 box around the touch point is tested against sprite 42 at the
		            // slot. If more than one slot is hit, the last one in the walk wins.
		            if (Gbd.canvas.collideRectonSprite(xView-14, yView-14, xView+14, yView+14
		            		, 42, x, y)) {
		            	currentPropsId = id;
		            }
				}
			}
            y += ColumnHeight;
            column++;
        } while (y < ColumnEndY && column < ballsColumn);
    }
    
    protected void msgLoop()
    {
        // The count is read once, and RemoveAllMsgQueue then drops the whole queue, so each
        // message is seen by one loop only.
        int count = CCPub.cMessageMgr.GetMessageQueueLength();
        for (int i = 0; i < count; i++) {
            CCMsg msg = CCPub.cMessageMgr.GetMessageQueue(i);
            switch (msg.GetMsgMessage()) {
                // Message 28 leaves the screen the same way as the back key.
                case 28:
                    CCMain.cTouchDispatcher.init();
                    inputEn = false;
                    Gbd.canvas.startAction(CCActionType.FadeOutToBlack, 1, 0.5f);                    
                    break;
                default:
                    break;
            }
        }
        CCPub.cMessageMgr.RemoveAllMsgQueue();
    }
    
    @Override
    public boolean onTouchEvent(MotionEvent event)
    {
        // Touches reach this screen through cTouchDispatcher in onUpdate, not through this method.
        return false;
    }
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        return false;
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event)
    {
        // inputEn is false until the fade-in ends and again once an exit has begun, so repeated
        // back presses start only one fade-out.
        synchronized (this) {
            if (inputEn) {
                switch (keyCode) {
                    case KeyEvent.KEYCODE_BACK:
                        CCMain.cTouchDispatcher.init();
                        inputEn = false;
                        Gbd.canvas.startAction(CCActionType.FadeOutToBlack, 1, 0.5f);
                        break;
                }
            }
            // Returns false whether or not the key was handled.
            return false;
        }
    }

    @Override
    public void onPause()
    {
    }

    @Override
    public void onResume()
    {

    }
    
    /**
     * Passes canvas fade completions and scroll-view taps back to the outer screen.
     */
    private class CCActionInterface implements OnActionCompleted, IScrollViewListenner
    {
        @Override
        public void fadeInCompleted()
        {
            // Buttons are set up and touch listeners added only here, so input follows the
            // fade-in.
            initMenuBtn();
            addTouchListener();            
            inputEn = true;
        }
        
        @Override
        public void fadeOutCompleted()
        {
            onExit();
        }
        
        @Override
        public void clickUpOnView(float xView, float yView)
        {
            // View coordinates are truncated to int before hit-testing.
            checkTouchColumn((int) xView, (int) yView);
        }
    }
}
