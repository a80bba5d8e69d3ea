/*
 * Plays a scripted shot demonstration by feeding synthetic touch events to a ball. Once both
 * buttons report WaitForSelect, it presses at (500,100), drags toward (600,256), holds, releases,
 * waits for the ball to land and loops back to ReadyAim. onEnter must come first: it stores the
 * balls, resets the state and registers the buttons with the shared dispatcher. After that,
 * onUpdate ticks the buttons, advances one state step and draws the finger. One CCTouchEvent is
 * reused for every event.
 */
package com.game.basketballshoot.scene.game;

import android.view.MotionEvent;

import com.game.basketballshoot.input.CCTouchEvent;
import com.game.basketballshoot.scene.CCMain;
import com.game.basketballshoot.ui.CCButton;
import com.dalretec.gbd.Gbd;

public class CCTutorial 
{

	protected static final int FingerOriginX = 500;
	protected static final int FingerOriginY = 100;
	protected static final int FingerReleaseX = 600;
	protected static final int FingerReleaseY = 256;
	
	protected static final int FingerTouchStartX = 500;
	protected static final int FingerTouchStartY = 100;
	
	protected static final int WaitForButton = 0;
	protected static final int ReadyAim = 1;
	protected static final int AimBasketry = 2;
	protected static final int WaitForShoting = 3;
	protected static final int ShotedWaitFallDown = 4;
	
	protected static final float ReadyAimTime = 0.5f;
	protected static final float WaitForShotingTime = 1f;
	protected static final float AimBasketryTime = 2f;
	
	/**
	 * Each row goes column by column into CCButton.init. Columns 0 to 4 and 7 are cast to int, 5
	 * and 6 stay float, and column 8 becomes true when non-zero.
	 */
	protected static final float MenuBtnData[][] = 
	{
		{CCButton.BtnDontShow,1327,356,727,356,0.35f,0.05f,1,1},
		{CCButton.BtnSkip,1327,424,727,424,0.45f,0.05f,1,1}
	};
	
	protected int state;
	protected float time;
	protected int FingerX,FingerY;
	protected boolean touch;
	protected CCLogicBall cBall[];
	protected CCTouchEvent cTouchEvent = new CCTouchEvent();
	protected CCButton cButton[] = new CCButton[2];
	protected int curBallId;
	
	public CCTutorial()
	{
		for(int i=0;i<cButton.length;i++)
		{
			cButton[i] = new CCButton();
		}
	}
	
	public void onEnter(CCLogicBall objBall[])
	{
		CCMain.cTouchDispatcher.init();
		
		cBall = objBall;
		setState(WaitForButton);
		touch = false;
		time = 0f;
		FingerX = FingerOriginX;
		FingerY = FingerOriginY;
		initMenuBtn();
		for(CCButton button : cButton)
		{
			CCMain.cTouchDispatcher.addTouchListenner(button);
		}
	}
	
	protected void initMenuBtn()
	{
		int count = MenuBtnData.length;
		for(int i=0;i<count;i++)
		{
			cButton[i].init((int)MenuBtnData[i][0],
						(int)MenuBtnData[i][1],
						(int)MenuBtnData[i][2],
						(int)MenuBtnData[i][3],
						(int)MenuBtnData[i][4],
						MenuBtnData[i][5],
						MenuBtnData[i][6],
						(int)MenuBtnData[i][7],MenuBtnData[i][8]!=0f);
		}
	}
	
	/**
	 * Picks the first ball whose isReadyShot is true; if none is ready it falls back to index 0.
	 */
	protected void findCurBallId()
	{
		curBallId = 0;
		for(CCLogicBall ball:cBall)
		{
			if(ball.isReadyShot())
			{
				return;
			}
			curBallId++;
		}
		curBallId = 0;
	}
	
	public void onUpdate(float deltatime)
	{
		for(CCButton button:cButton)
		{
			button.onUpdate(deltatime);
		}
		
		switch (state) 
		{
			case WaitForButton:
				waitForButton();
				break;
			case ReadyAim:
				readyAim(deltatime);
				break;
			case AimBasketry:
				aimBasketry(deltatime);
				break;
			case WaitForShoting:
				waitForShoting(deltatime);
				break;
			case ShotedWaitFallDown:
				shotedWaitFallDown(deltatime);
				break;
			default:
				break;
		}
		draw();
	}

	protected void waitForButton()
	{
		for(CCButton button : cButton)
		{
			// One button in any other state is enough to keep waiting another frame.
			if(button.getState()!=CCButton.WaitForSelect)
			{
				return;
			}
		}
		
		setState(ReadyAim);
	}
	
	protected final void readyAim(float deltatime)
	{
		time+=deltatime;
		if(time>=ReadyAimTime)
		{
			time = 0f;
			
			FingerX = FingerTouchStartX;
			FingerY = FingerTouchStartY;
			touch = true;
			setState(AimBasketry);
			// The ball is chosen at the press, and curBallId stays fixed for the move, release and
			// landing check that follow.
			findCurBallId();
			cTouchEvent.setAction(MotionEvent.ACTION_DOWN);//down
			cTouchEvent.setX(FingerX);
			cTouchEvent.setY(FingerY);
			cBall[curBallId].onTouchEvent(cTouchEvent);
		}
		else
		{
			FingerX = (int)(FingerOriginX + (time*0));
			FingerY = (int)(FingerOriginY + (time*0));
		}
	}
	
	protected final void aimBasketry(float deltatime)
	{
		// slow the finger down near the end of the drag
		if(time>=(AimBasketryTime*0.65f))
		{
			time+=0.1f*deltatime;
		}
		else
		{
			time+=deltatime;
		}
		
		if(time>=AimBasketryTime)
		{
			time = 0f;
			
			setState(WaitForShoting);
			FingerX = FingerReleaseX;
			FingerY = FingerReleaseY;
			cTouchEvent.setAction(MotionEvent.ACTION_MOVE);//move
		}
		else
		{
			// Linear path over the 2-second drag: X gains 50 per second and Y 78, so at time 1.0
			// the finger is at (550,178).
			FingerX = (int)(FingerOriginX+((FingerReleaseX-FingerOriginX)/AimBasketryTime*time));
			FingerY = (int)(FingerOriginY+((FingerReleaseY-FingerOriginY)/AimBasketryTime*time));
			cTouchEvent.setAction(MotionEvent.ACTION_MOVE);//move
		}
		
		cTouchEvent.setX(FingerX);
		cTouchEvent.setY(FingerY);
		cBall[curBallId].onTouchEvent(cTouchEvent);
	}
	
	protected final void waitForShoting(float deltatime)
	{
		time+=deltatime;
		if(time>=WaitForShotingTime)
		{
			time = 0f;
			touch = false;
			
			setState(ShotedWaitFallDown);
			
			cTouchEvent.setAction(MotionEvent.ACTION_UP);//up
			cTouchEvent.setX(FingerX);
			cTouchEvent.setY(FingerY);
			cBall[curBallId].onTouchEvent(cTouchEvent);
		}
	}
	
	protected final void shotedWaitFallDown(float deltatime)
	{
		// Until the ball lands, the finger stays at the release point.
		if(cBall[curBallId].isLanding())
		{
			FingerX = FingerOriginX;
			FingerY = FingerOriginY;
			setState(ReadyAim);
		}
	}
	
	protected final void draw()
	{
		Gbd.canvas.writeSprite(34, 202, 340, 6);
		// Sprite 37 is drawn only between the press and the release.
		if(touch)
		{
			Gbd.canvas.writeSprite(37,FingerX,FingerY,6);
		}
		Gbd.canvas.writeSprite(35,FingerX,FingerY,6);
	}

	protected final void setState(int s)
	{
		state = s;
	}
}
