/*
 * A screen button that slides from a start point to a target point, waits for a press, and then
 * plays a short two-frame flash before sending its message. Its type picks a pair of sprite frames
 * and a message id from the two static tables. onUpdate runs the step for the current state and
 * then draws, so it is meant to be called every frame. onTouchEvent acts only while touch is
 * enabled and the button is waiting. After the flash, the message goes to CCPub.cMessageMgr, music
 * and sound buttons swap to their opposite type, and the button returns to waiting.
 */
package com.game.basketballshoot.ui;

import android.view.MotionEvent;

import com.game.basketballshoot.input.CCTouchEvent;
import com.game.basketballshoot.input.ITouch;
import com.game.basketballshoot.media.CCMedia;
import com.game.basketballshoot.pub.CCPub;
import com.game.basketballshoot.scene.CCMain;
import com.dalretec.gbd.Gbd;

public class CCButton implements ITouch {
    public static final float AnimationRate = 0.05f;

    /**
     * These are the values for state; ready sets -1 instead, which matches none of them, so the
     * button neither moves, draws nor takes touches until init.
     */
    public static final int IntoTheScene = 0;

    public static final int WaitForSelect = 1;

    public static final int SelectedAnimation = 2;

    /**
     * Button types are row indices into ButtonFrameList and ButtonMsgList, so a new type needs a
     * row at the same position in both tables.
     */
    public static final int BtnPlay = 0;

    public static final int BtnMoreGames = 1;

    public static final int BtnMenu = 2;

    public static final int BtnNext = 3;

    public static final int BtnRetry = 4;

    public static final int BtnResume = 5;

    public static final int BtnRestart = 6;

    public static final int BtnMusicEnable = 7;

    public static final int BtnSoundEnable = 8;

    public static final int BtnMusicDisable = 9;

    public static final int BtnSoundDisable = 10;

    public static final int BtnPause = 11;

    public static final int BtnScore = 12;

    public static final int BtnBack = 13;

    public static final int BtnRate = 14;

    public static final int BtnLater = 15;

    public static final int BtnDontShow = 16;

    public static final int BtnSkip = 17;

    public static final int BtnSelballs = 18;

    public static final int BtnSelballsBack = 19;

    public static final int BtnRateDontShow = 20;

    /**
     * Each row holds two sprite ids: index 0 is the resting frame and the image used for
     * hit-testing, and the selection flash alternates between index 0 and 1.
     */
    protected static final int[][] ButtonFrameList = {
            {138, 141}, // BtnPlay
            {23, 183},  // BtnMoreGames,
            {180, 183},  // BtnMenu
            {181, 183},  // BtnNext
            {182, 183},  // BtnRetry
            {186, 183},  // BtnResume
            {185, 183},  // BtnRestart
            {191, 193},  // BtnMusicEnable
            {189, 193}, // BtnSoundEnable
            {192, 193},  // BtnMusicDisable,
            {190, 193},  // BtnSoundDisable
            {187, 188},  // BtnPause
            {139, 183},  // BtnScore
            {24, 183},  // BtnBack,
            {31, 183},  // BtnRate,
            {32, 183},  // BtnLater
            {38, 183},  // BtnDontShow
            {39, 183},  // BtnSkip
            {41, 183},  // BtnSelballs
            {44, 45},  // BtnSelballsBack
            {33, 183},  // BtnRateDontShow
    };

    /**
     * Message id sent once by a button of each type when its selection flash finishes.
     */
    protected static final int[] ButtonMsgList = {
            9,  // BtnPlay
            10,  // BtnMoreGames,
            11,  // BtnMenu
            12,  // BtnNext
            13,  // BtnRetry
            14,  // BtnResume
            15,  // BtnRestart
            16,  // BtnMusicEnable
            17,  // BtnSoundEnable
            18,  // BtnMusicDisable,
            19,  // BtnSoundDisable
            20,  // BtnPause
            21,  // BtnScore
            22,  // BtnBack,
            23,  // BtnRate,
            24,  // BtnLater
            25,  // BtnDontShow
            26,  // BtnSkip
            27,  // BtnSelballs
            28,  // BtnSelballsBack
            30,  // BtnRateDontShow
    };

    /**
     * When false, onTouchEvent ignores every event; set from init.
     */
    protected boolean touchEn;

    /**
     * Time the entry slide from the start point to the target takes.
     */
    protected float durtime;

    /**
     * Elapsed time shared by the slide and the flash; waitForSelect zeroes it on each update, so a
     * flash always starts from zero.
     */
    protected float time;

    protected int srcX;

    protected int srcY;

    protected int tarX;

    protected int tarY;

    /**
     * Current drawn position, interpolated during the entry slide and equal to the target
     * afterwards.
     */
    protected int btnX;

    protected int btnY;

    protected int depth;

    protected int msg;

    protected int state;

    /**
     * Index 0 or 1 into frameList, flipped during the flash.
     */
    protected int curFrame;

    protected boolean isTouch;

    protected float animationTime;

    /**
     * Counts flips during the flash; the fifth flip ends it.
     */
    protected int frameChangeCount;

    protected int[] frameList;

    protected int btnType;

    /**
     * Added to btnY for both drawing and hit-testing, without changing the slide path.
     */
    protected int btnOffsetY;

    protected float rotate;

    public void ready() {
        state = -1;
    }

    /**
     * 初始化
     *
     * @param type   按钮类型
     * @param sx     开始x
     * @param sy     开始y
     * @param tx     结束x
     * @param ty     结束y
     * @param acttime
     * @param depth  深度
     */
    public void init(int type, int sx, int sy, int tx, int ty, float acttime, float animationTime,
                     int depth, boolean touch) {
        this.setBtnType(type);
        this.srcX = sx;
        this.srcY = sy;
        this.btnX = sx;
        this.btnY = sy;
        this.tarX = tx;
        this.tarY = ty;
        this.durtime = acttime;
        this.animationTime = animationTime;
        this.time = 0;
        this.depth = depth;
        this.isTouch = false;
        this.touchEn = touch;
        this.rotate = 0;
        curFrame = 0;
        frameChangeCount = 0;
        btnOffsetY = 0;
        // When start and target match there is nothing to slide, so the button goes straight to
        // waiting; otherwise the slide begins from the start point.
        if (sx == tx && sy == ty) {
            setState(WaitForSelect);
        } else {
            setState(IntoTheScene);
        }
    }

    protected void setState(int state) {
        this.state = state;
    }

    public final int getState() {
        return state;
    }

    public final void setBtnYOffset(int offset) {
        btnOffsetY = offset;
    }

    public void setBtnType(int type) {
        this.btnType = type;
        // type must be 0 to 20, since both tables have 21 rows; any other value throws
        // ArrayIndexOutOfBoundsException.
        frameList = ButtonFrameList[type];
        msg = ButtonMsgList[type];
    }

    public final int getBtnX() {
        return btnX;
    }

    public final int getBtnY() {
        return btnY;
    }

    public final void setRotate(float rotate) {
        this.rotate = rotate;
    }

    /**
     * Drawing happens only from here, after the state step, so the drawn position already includes
     * this update's movement.
     */
    public void onUpdate(float deltatime) {
        switch (state) {
            case IntoTheScene:
                intoTheScene(deltatime);
                break;
            case WaitForSelect:
                waitForSelect();
                break;
            case SelectedAnimation:
                selectedAnimation(deltatime);
                break;
        }
        draw();
    }

    protected void intoTheScene(float deltatime) {
        time += deltatime;
        // Clamping time to durtime makes the last slide frame land exactly on the target as the
        // state switches.
        if (time >= durtime) {
            time = durtime;
            setState(WaitForSelect);
        }

        // Linear interpolation: srcX 0, tarX 100, durtime 0.5 and time 0.25 give ratio 0.5 and
        // btnX 50. Coordinates are truncated to int.
        float ratio = time / durtime;
        btnX = (int) (srcX + (tarX - srcX) * ratio);
        btnY = (int) (srcY + (tarY - srcY) * ratio);
    }

    protected void waitForSelect() {
        time = 0;
        isTouch = false;
    }

    protected void selectedAnimation(float deltatime) {
        time += deltatime;
        // Subtracting instead of zeroing keeps the leftover time, so a long update still counts
        // toward the next flip.
        if (time >= animationTime) {
            time -= animationTime;
            // The & 1 flips between 0 and 1. With animationTime 0.05, five flips take about 0.25 s
            // of updates before the message is sent.
            curFrame = (curFrame + 1) & 1;
            ++frameChangeCount;
            if (frameChangeCount >= 5) {
                frameChangeCount = 0;
                CCPub.cMessageMgr.SendMessage(0, msg, 0);

                // Music and sound buttons switch to the opposite type, which changes both their
                // frames and the message the next press sends. BtnPlay also calls init on
                // CCMain.cTouchDispatcher.
                switch (btnType) {
                    case BtnPlay:
                        CCMain.cTouchDispatcher.init();
                        break;
                    case BtnMusicEnable:
                        setBtnType(BtnMusicDisable);
                        break;
                    case BtnSoundEnable:
                        setBtnType(BtnSoundDisable);
                        break;
                    case BtnMusicDisable:
                        setBtnType(BtnMusicEnable);
                        break;
                    case BtnSoundDisable:
                        setBtnType(BtnSoundEnable);
                        break;
                }

                setState(WaitForSelect);
                // Five flips starting from 0 leave curFrame at 1, so this puts the button back on
                // its resting frame.
                curFrame = 0;
            }
        }
    }

    protected void draw() {
        switch (state) {
            case -1:
                break;
            // There is no break after this case, so execution continues into default and the
            // regular frame is drawn as well.
            case WaitForSelect:
                if (isTouch) {
                    Gbd.canvas.writeSprite(
                            frameList[1], // 图片编号
                            btnX, // 目标X坐标
                            btnY + btnOffsetY, // 目标Y坐标
                            depth // 显示深度
                    );
                }
            default:
                // Draws frameList[curFrame] at the current position plus the vertical offset,
                // using the rotation from setRotate, with no scaling or flipping.
                Gbd.canvas.writeSprite(
                        frameList[curFrame], // 图片编号
                        btnX, // 目标X坐标
                        btnY + btnOffsetY, // 目标Y坐标
                        depth, // 显示深度
                        1, // 红
                        1, // 绿
                        1, 1, 1, 1, // 蓝 透明 X缩放 Y缩放
                        rotate, false, // 旋转角度 X轴翻转
                        false // Y轴翻转
                );
                break;
        }
    }

    protected boolean checkTouchBtn(int x, int y) {
        // Hit-tests a 14 by 14 box around the touch point against the resting sprite at the drawn
        // position, so the offset moves the touch area together with the image.
        return Gbd.canvas.collideRectonSprite(
                x, // 点X坐标
                y, // 点Y坐标
                14, // 目标触摸检测宽度
                14, // 目标触摸检测高度
                14, // 触摸点触摸检测宽度
                14, // 触摸点触摸检测高度
                frameList[0], // 图片编号
                btnX, // 目标X坐标
                btnY + btnOffsetY // 目标Y坐标
        );
    }

    @Override
    public boolean onTouchEvent(CCTouchEvent event) {
        // A disabled button, or one that is not waiting, reports the event as not handled.
        if (!touchEn) {
            return false;
        }
        if (state != WaitForSelect) {
            return false;
        }
        int x = (int) event.getX();
        int y = (int) event.getY();
        switch (event.getAction()) {
            // A hit plays the click sound, starts the flash and consumes the event, while a miss
            // returns false. Because the state leaves WaitForSelect, further touches are ignored
            // until the flash ends.
            case MotionEvent.ACTION_DOWN: // 按下
                isTouch = checkTouchBtn(x, y);
                if (isTouch) {
                    CCMedia.playClick();
                    setState(SelectedAnimation);
                    isTouch = false;
                } else {
                    return false;
                }
                break;
            // A release is never consumed; any other action, such as a move, returns true while
            // the button waits.
            case MotionEvent.ACTION_UP: // 抬起
                isTouch = false;
                return false;
        }
        return true;
    }

}
