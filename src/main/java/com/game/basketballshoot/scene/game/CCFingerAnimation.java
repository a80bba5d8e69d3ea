/*
 * Shows a hint made of sprites 35 and 26, with sprite 37 blinking on and off every 0.35 s, for
 * three seconds after onEnter or enforceShow. Each onUpdate advances the timer and draws the hint
 * while it is visible. enforceShow keeps the hint up past three seconds until
 * CCGlobal.gDragHereTipCount is zero. hide obeys the same count, and enforceHide hides the hint
 * unconditionally.
 */
package com.game.basketballshoot.scene.game;

import com.game.basketballshoot.pub.CCGlobal;
import com.dalretec.gbd.Gbd;

public class CCFingerAnimation
{
    protected final static float AnimationRate = 0.35f;
    protected final static float AnimationTime = 3.0f;

    protected boolean isVisible = false;
    protected float time = 0;
    protected boolean touch;
    protected boolean isEnforceShow = false;
    
    public void onEnter()
    {
        // Restarts the timer only when the hint is hidden, so repeated calls don't restart a hint
        // that is already showing.
        if (!isVisible) {
            time = 0;
            touch = false;
            isVisible = true;
        }
    }
    
    public void enforceShow()
    {
        isEnforceShow = true;
        if (!isVisible) {
            time = 0;
            touch = false;
            isVisible = true;
        }
    }
    
    public boolean isEnforceShow()
    {
        return isEnforceShow;
    }

    public void enforceHide()
    {
        isVisible = false;
        isEnforceShow = false;
    }
        
    public void hide()
    {
        if(CCGlobal.gDragHereTipCount==0)
        	isVisible = false;
    }
    
    public void onUpdate(float deltatime)
    {
        if (isVisible) {
            time += deltatime;
            // When enforced and the count is still nonzero, time keeps growing past three seconds
            // and the blinking continues.
            if (time >= AnimationTime) {
            	// isEnforceShow stays set after a timeout; only enforceHide clears it.
            	if(isEnforceShow){
            		if(CCGlobal.gDragHereTipCount==0){
            			time = AnimationTime;
                        isVisible = false;
            		}
            	}else{
	        		time = AnimationTime;
	                isVisible = false;
            	}
            }
            // Odd half-periods draw sprite 37. Time 0.5 gives frame 1, so it shows; time 0.8 gives
            // frame 2, so it doesn't.
            int frame = (int) (time / AnimationRate);
            if ((frame & 0x01) == 1) {
                touch = true;
            }
            else {
                touch = false;
            }
            // On timeout, this update still draws once with time 3.0 (frame 8, so no sprite 37),
            // and then the timer is zeroed for the next showing.
            if (!isVisible) {
                time = 0;
            }
            draw();
        }
    }
    
    protected void draw()
    {
        int x = 400;
        int y = 160;
        int layer = 5;
        
        if (touch) {
            Gbd.canvas.writeSprite(37, x, y, layer);
        }
        Gbd.canvas.writeSprite(35, x, y, layer);
        
        Gbd.canvas.writeSprite(26, 424, 150, layer);
    }

}
