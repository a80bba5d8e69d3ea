/*
 * Shows the local high-score table with a single back button, and makes the row of a newly ranked
 * score blink. onEnter resets the blink counters, clears the touch dispatcher and registers the
 * button configured from MenuBtnData. Each onUpdate then updates the button, advances the blink
 * timer while CCGlobal.gScoreRankId is not -1, and redraws one row per entry of
 * CCGlobal.gLocalScore.
 */
package com.game.basketballshoot.scene.game;

import com.game.basketballshoot.pub.CCGlobal;
import com.game.basketballshoot.scene.CCMain;
import com.game.basketballshoot.ui.CCButton;
import com.game.basketballshoot.ui.CCUIDraw;
import com.dalretec.gbd.Gbd;

public class CCLocalScore {

	protected CCButton[] cButton = new CCButton[1];
	/**
	 * Integer division gives 21845, in units where blinkTime gains 65536 per second of deltatime.
	 */
	protected static final int ScoreBlinkTime = 65536/3;	//0.33秒的分数闪烁时间
	protected int blinkTime;
	protected int curFrame;
	protected static final float[][] MenuBtnData = 
		{{CCButton.BtnBack,1327,404,727,404,0.45f,0.05f,3,1},	//离开
		};
	
	public CCLocalScore()
	{
		for(int i = 0; i < cButton.length; i++)
		{
			cButton[i] = new CCButton();
		}
	}
	
	protected void initMenuBtn()
	{
        int len = MenuBtnData.length;
        for(int i = 0; i < len; i++)
        {
            // Each table row is stored as floats, so the numeric fields are cast back to int and
            // the last field becomes a boolean when nonzero.
            cButton[i].init((int)MenuBtnData[i][0], (int)MenuBtnData[i][1],
            (int)MenuBtnData[i][2], (int)MenuBtnData[i][3], (int)MenuBtnData[i][4],
            MenuBtnData[i][5], MenuBtnData[i][6], (int)MenuBtnData[i][7],
            MenuBtnData[i][8] != 0);
        }
	}
	
	public void onEnter()
	{
		blinkTime = 0;
		curFrame = 0;
		
		CCMain.cTouchDispatcher.init();
		initMenuBtn();
		for(CCButton button : cButton)
		{
			CCMain.cTouchDispatcher.addTouchListenner(button);
		}
	}
	
	public void onUpdate(float deltatime)
	{
		for(CCButton button : cButton)
		{
			button.onUpdate(deltatime);
		}
		if(CCGlobal.gScoreRankId != -1)
		{
			// The compound assignment narrows to int, so fractions of a unit are dropped each
			// frame.
			blinkTime += deltatime*65536;
			if(blinkTime >= ScoreBlinkTime)
			{
				// Subtracting, rather than zeroing, keeps the overshoot so the blink period does
				// not drift with frame length.
				blinkTime -= ScoreBlinkTime;
				curFrame = (curFrame + 1)%3;
			}
		}
		
		draw(deltatime);
	}
	
	protected void draw(float deltatime)
	{
		Gbd.canvas.writeSprite(124, 400, 240, 2, 1, 1, 1, 1, 401, 7, 0, false, false);
		
		int[] localScore = CCGlobal.gLocalScore;
		int len = localScore.length;
		// Rows start at y 138 and step down 28 each, so entry 3 sits at y 194.
		int posY = 138;
		int posXLeft = 192;
		int posXRight = 480;
		
		for(int i = 0; i < len; i++)
		{
			Gbd.canvas.writeSprite(25, posXLeft, posY, 2);
			CCUIDraw.drawDecimal(i + 1, posXLeft + 16, posY, 2, 21, CCUIDraw.ALIGN_LEFT, CCGamePass.ScoreWhiteNumList);
			
			if(CCGlobal.gScoreRankId != i)
			{
				CCUIDraw.drawDecimal(localScore[i], posXRight, posY, 2, 21, CCUIDraw.ALIGN_RIGHT, CCGamePass.ScoreWhiteNumList);
			}
			else
			{
				// curFrame cycles 0, 1, 2, so the ranked score is drawn yellow for two periods and
				// hidden for the third.
				if(curFrame < 2)
				{
					CCUIDraw.drawDecimal(localScore[i], posXRight, posY, 2, 21, CCUIDraw.ALIGN_RIGHT, CCGamePass.ScoreYellowNumList);
				}
			}
			
			posY += 28;
		}
	}
}
