/*
 * Turns drags into a scroll offset on one or both axes, and after release keeps the offset moving
 * with inertia and an elastic pull back into range. Offsets and velocities are 16.16 fixed-point
 * ints, so getViewXVal and getViewYVal shift right by 16 to return whole pixels. onTouchEvent
 * feeds each finger delta to calculateSlideInc, which builds a velocity, and to
 * calculateSlidingVal, which moves the offset directly. onUpdate applies the velocity only while
 * no finger is down. The offset may pass left/right or top/bottom by up to the limit offset and is
 * clamped beyond that, and a release with no scroll on the enabled axes goes to the listener as a
 * click.
 */
package com.game.basketballshoot.ui;

import android.view.MotionEvent;

import com.game.basketballshoot.input.CCTouchEvent;
import com.game.basketballshoot.input.ITouch;
import com.dalretec.gbd.Gbd;
import com.dalretec.gbd.math.MathUtils;

public class CCScrollView implements ITouch {
	/**
	 * 30 pixels per update in 16.16 form (30 × 65536), the largest velocity a drag can build up.
	 */
	public static final int ViewHScrollSpeed = 30 << 16;// 横向滚动速度
	public static final int ViewVScrollSpeed = 30 << 16;// 垂直滚动速度
	/**
	 * A finger move under 3 pixels in one event counts as jitter: it zeroes that axis's velocity
	 * and does not mark the axis as scrolled.
	 */
	public static final int ViewScrollShakeRange = 3 << 16;// 滑动距离范围

	/**
	 * Bit flags for mViewScrollMode; both together (value 3) allow both axes.
	 */
	public static final int HScrollEnable = 1;// 横向滑动可
	public static final int VScrollEnable = 2;// 垂直滑动可
	public int mViewXInc;// 当前X方向滚动累计值
	public int mViewYInc;// 当前Y方向滚动累计值
	public boolean mIsScrollX;// 是否在X方向滚动
	public boolean mIsScrollY;// 是否在y方向滚动
	public int mViewXLeft;// 视图可滚动到的左边界
	public int mViewXRight;// 视图可滚动到的右边界
	public int mViewYTop;// 视图可滚动到的上边界
	public int mViewYBottom;// 视图可滚动到的下边界
	public int mViewXVal;// 当前水平滑动的值
	public int mViewYVal;// 当前垂直滑动的值
	public int mViewXLimitOffset;// 视图可最大滚出短边界值
	public int mViewYLimitOffset;// 视图可最大滚出长边界值
	public int mViewSlidingResistance;// 视图滑动惯性停止的阻力

	/**
	 * π/2 as a float, used to map the distance into the overscroll zone onto a sine angle from 0
	 * to π/2.
	 */
	private final static float PI_2 = 1.5707964f;
	public int mViewScrollMode;
	public boolean mIsTouching;

	public CCPoint mLastPos = new CCPoint();
	public CCPoint mEndPos = new CCPoint();
	public CCRect mViewRc = new CCRect();
	public IScrollViewListenner mListenner = null;

	/**
	 * Defaults: both axes scroll from -150 to 0 with a 50-pixel overscroll margin, and the
	 * friction equals the maximum speed.
	 */
	public CCScrollView() {
		setScrollVertical(-150, 0);
		setScrollHorizontal(-150, 0);
		setScrollLimit(50, 50);
		setSlidingResistance(ViewVScrollSpeed);
	}

	/**
	 * 初始化
	 * 
	 * @param mode 滚动模式垂直/横向滚动可、或是双向滚动
	 */
	public final void init(int mode) {
		mViewScrollMode = mode;
		this.mViewXVal = 0;
		this.mViewYVal = 0;
		mViewXInc = 0;
		mViewYInc = 0;
		mIsTouching = false;
		this.mIsScrollX = false;
		this.mIsScrollY = false;
		// The touch area defaults to the whole app surface.
		setScrollViewRange(0, 0, Gbd.graphics.getAppWidth(), Gbd.graphics.getAppHeight());
	}

	public final void setScrollViewListenner(IScrollViewListenner listener) {
		mListenner = listener;
	}

	/**
	 * An axis whose limit offset is zero never moves, whatever the mode; this also keeps the angle
	 * calculation from dividing by zero.
	 */
	public final void onUpdate(float deltaTime) {
		if (!mIsTouching) {
			if (mViewXLimitOffset != 0) {
				scrollHorizontal(deltaTime);
			}
			if (mViewYLimitOffset != 0) {
				scrollVertical(deltaTime);
			}
		}
	}

	/**
	 * Inside left to right, the velocity decays by friction; past either edge, a sine-shaped
	 * spring slows outward motion and pushes the offset back.
	 */
	private final void scrollHorizontal(float deltaTime) {
		int resistance = 0;
		int curX = mViewXVal >> 16;
		if (curX < mViewXLeft) {
			// At the hard limit while still moving outward, the velocity is reversed and the
			// offset is pinned there, so the view bounces off the limit.
			if (curX <= mViewXLeft - mViewXLimitOffset && mViewXInc < 0) {
				mViewXInc = -mViewXInc;
				mViewXVal = (mViewXLeft - mViewXLimitOffset) << 16;
				curX = mViewXLeft - mViewXLimitOffset;
			}

			// reg goes from 0 at the hard limit to π/2 at the soft edge. For example, left -150,
			// limit 50 and curX -175 give a hard limit of -200 and reg = 25 × π/2 / 50 = π/4.
			float reg = (curX - (mViewXLeft - mViewXLimitOffset)) * PI_2 / mViewXLimitOffset;
			if (mViewXInc < 0) {
				// With the default friction of 30 << 16 and deltaTime 1/60, sin(π/4) gives about
				// 231700, roughly 3.5 pixels of velocity change per update.
				resistance = (int) ((mViewSlidingResistance * (MathUtils.sin(reg) * 10.0f))
						* deltaTime);
			} else {
				resistance = (int) ((mViewSlidingResistance * (MathUtils.sin(PI_2 - reg) * 10.0f))
						* deltaTime);
			}
			// When moving inward, the spring value (cosine, largest near the hard limit) replaces
			// the velocity. Otherwise it is added, which slows outward motion or, from rest,
			// starts the return.
			if (mViewXInc > 0)
				mViewXInc = resistance;
			else
				mViewXInc += resistance;
		} else if (curX > mViewXRight) {
			if (curX >= mViewXRight + mViewXLimitOffset && mViewXInc > 0) {
				mViewXInc = -mViewXInc;
				mViewXVal = (mViewXRight + mViewXLimitOffset) << 16;
				curX = mViewXRight + mViewXLimitOffset;
			}

			// Mirrors the left side: reg is 0 at right plus limit and π/2 at the right edge, and a
			// positive velocity is outward.
			float reg = (mViewXRight + mViewXLimitOffset - curX) * PI_2 / mViewXLimitOffset;
			if (mViewXInc > 0) {
				resistance = (int) ((mViewSlidingResistance * (MathUtils.sin(reg) * 10.0f))
						* deltaTime);
			} else {
				resistance = (int) ((mViewSlidingResistance * (MathUtils.sin(PI_2 - reg) * 10.0f))
						* deltaTime);
			}
			// Outward motion is slowed by subtraction, while inward motion or rest gets the spring
			// value as a leftward velocity.
			if (mViewXInc > 0)
				mViewXInc -= resistance;
			else
				mViewXInc = -resistance;
		} else {
			// Friction cuts the speed by mViewSlidingResistance × deltaTime and clamps at zero, so
			// the view stops without reversing. For example, 10 pixels per update with default
			// friction and deltaTime 1/60 loses 0.5 pixel each update and stops after 20.
			if (mViewXInc < 0) {
				mViewXInc = (int) (mViewXInc + mViewSlidingResistance * deltaTime);
				if (mViewXInc > 0) {
					mViewXInc = 0;
				}
			} else if (mViewXInc > 0) {
				mViewXInc = (int) (mViewXInc - mViewSlidingResistance * deltaTime);
				if (mViewXInc < 0) {
					mViewXInc = 0;
				}
			}
		}

		// Applies the velocity, then clamps the offset to the hard limits in case one step jumped
		// past them.
		mViewXVal += mViewXInc;
		if ((mViewXVal >> 16) > mViewXRight + mViewXLimitOffset) {
			mViewXVal = (mViewXRight + mViewXLimitOffset) << 16;
		} else if ((mViewXVal >> 16) < mViewXLeft - mViewXLimitOffset) {
			mViewXVal = (mViewXLeft - mViewXLimitOffset) << 16;
		}
	}

	/**
	 * Applies the same spring and friction rules as scrollHorizontal to the vertical offset, with
	 * top and bottom in place of left and right.
	 */
	private final void scrollVertical(float deltaTime) {
		int resistance = 0;
		int curY = mViewYVal >> 16;
		if (curY < mViewYTop) {
			if (curY <= mViewYTop - mViewYLimitOffset && mViewYInc < 0) {
				mViewYInc = -mViewYInc;
				mViewYVal = (mViewYTop - mViewYLimitOffset) << 16;
				curY = mViewYTop - mViewYLimitOffset;
			}

			float reg = (curY - (mViewYTop - mViewYLimitOffset)) * PI_2 / mViewYLimitOffset;
			if (mViewYInc < 0) {
				resistance = (int) ((mViewSlidingResistance * (MathUtils.sin(reg) * 10.0f))
						* deltaTime);
			} else {
				resistance = (int) ((mViewSlidingResistance * (MathUtils.sin(PI_2 - reg) * 10.0f))
						* deltaTime);
			}
			if (mViewYInc > 0)
				mViewYInc = resistance;
			else
				mViewYInc += resistance;
		} else if (curY > mViewYBottom) {
			if (curY >= mViewYBottom + mViewYLimitOffset && mViewYInc > 0) {
				mViewYInc = -mViewYInc;
				mViewYVal = (mViewYBottom + mViewYLimitOffset) << 16;
				curY = mViewYBottom + mViewYLimitOffset;
			}

			float reg = (mViewYBottom + mViewYLimitOffset - curY) * PI_2 / mViewYLimitOffset;
			if (mViewYInc > 0) {
				resistance = (int) ((mViewSlidingResistance * (MathUtils.sin(reg) * 10.0f))
						* deltaTime);
			} else {
				resistance = (int) ((mViewSlidingResistance * (MathUtils.sin(PI_2 - reg) * 10.0f))
						* deltaTime);
			}
			if (mViewYInc > 0)
				mViewYInc -= resistance;
			else
				mViewYInc = -resistance;
		} else {
			if (mViewYInc < 0) {
				mViewYInc = (int) (mViewYInc + mViewSlidingResistance * deltaTime);
				if (mViewYInc > 0) {
					mViewYInc = 0;
				}
			} else if (mViewYInc > 0) {
				mViewYInc = (int) (mViewYInc - mViewSlidingResistance * deltaTime);
				if (mViewYInc < 0) {
					mViewYInc = 0;
				}
			}
		}

		mViewYVal += mViewYInc;
		if ((mViewYVal >> 16) > mViewYBottom + mViewYLimitOffset) {
			mViewYVal = (mViewYBottom + mViewYLimitOffset) << 16;
		} else if ((mViewYVal >> 16) < mViewYTop - mViewYLimitOffset) {
			mViewYVal = (mViewYTop - mViewYLimitOffset) << 16;
		}
	}

	public final int getViewXVal() {
		return this.mViewXVal >> 16;
	}

	public final int getViewYVal() {
		return this.mViewYVal >> 16;
	}

	public final int getViewTop() {
		return this.mViewYTop;
	}

	public final int getViewBottom() {
		return this.mViewYBottom;
	}

	public final int getViewLeft() {
		return this.mViewXLeft;
	}

	public final int getViewRight() {
		return this.mViewXRight;
	}

	/**
	 * Soft range in whole pixels; the offset may go past either end by mViewYLimitOffset.
	 */
	public final void setScrollVertical(int top, int bottom) {
		this.mViewYTop = top;
		this.mViewYBottom = bottom;
	}

	public final void setScrollHorizontal(int left, int right) {
		this.mViewXLeft = left;
		this.mViewXRight = right;
	}

	/**
	 * 设置视图滚动边界
	 * 
	 * @param limitX 短边界的最大滚动值
	 * @param limitY 长边界的最大滚动值
	 */
	public final void setScrollLimit(int limitX, int limitY) {
		// A value of 0 turns scrolling on that axis off entirely, both while dragging and by
		// inertia.
		this.mViewXLimitOffset = limitX;
		this.mViewYLimitOffset = limitY;
	}

	/**
	 * Multiplied by deltaTime on each update; it sets both the friction inside the range and the
	 * strength of the spring past the edges.
	 */
	public final void setSlidingResistance(int resistance) {
		this.mViewSlidingResistance = resistance;
	}

	/**
	 * Touch area; only a press inside it is reported as handled.
	 */
	public final void setScrollViewRange(int left, int top, int right, int bottom) {
		mViewRc.left = left;
		mViewRc.top = top;
		mViewRc.right = right;
		mViewRc.bottom = bottom;
	}

	/**
	 * 滚动滚动值
	 * 
	 * @param xinc
	 * @param yinc
	 */
	private final void calculateSlidingVal(int xinc, int yinc) {
		// Dragging moves the offset by the raw finger delta, even below the jitter threshold, and
		// clamps only on the side it moves toward.
		if (mViewXLimitOffset != 0) {
			mViewXVal += xinc;
			int x = mViewXVal >> 16;
			if (xinc < 0) {// 向左滑动
				if (x <= mViewXLeft - mViewXLimitOffset) {
					mViewXVal = (mViewXLeft - mViewXLimitOffset) << 16;
				}
			} else {// 向右滑动
				if (x >= mViewXRight + mViewXLimitOffset) {
					mViewXVal = (mViewXRight + mViewXLimitOffset) << 16;
				}
			}
		}

		if (mViewYLimitOffset != 0) {
			mViewYVal += yinc;
			int y = mViewYVal >> 16;
			if (yinc < 0) {// 向下滑动
				if (y <= mViewYTop - mViewYLimitOffset) {
					mViewYVal = (mViewYTop - mViewYLimitOffset) << 16;
				}
			} else {// 向上滑动
				if (y >= mViewYBottom + mViewYLimitOffset) {
					mViewYVal = (mViewYBottom + mViewYLimitOffset) << 16;
				}
			}
		}
	}

	/**
	 * 滚动速度计算
	 * 
	 * @param xinc
	 * @param yinc
	 */
	private final void calculateSlideInc(int xinc, int yinc) {
		// Sets the scroll flags that later stop a release from counting as a click.
		if (Math.abs(xinc) < ViewScrollShakeRange) {
			xinc = 0;
		} else {
			mIsScrollX = true;
		}

		if (Math.abs(yinc) < ViewScrollShakeRange) {
			yinc = 0;
		} else {
			mIsScrollY = true;
		}

		if (xinc == 0) {
			mViewXInc = 0;
		} else {
			// A move against the current velocity resets it to zero instead of adding, so a
			// reversal starts from rest; moves in the same direction accumulate.
			if (xinc > 0) {
				if (mViewXInc < 0) {
					mViewXInc = 0;
				} else {
					mViewXInc += xinc;
				}
			} else {
				if (mViewXInc > 0) {
					mViewXInc = 0;
				} else {
					mViewXInc += xinc;
				}
			}
		}

		if (yinc == 0) {
			mViewYInc = 0;
		} else {
			if (yinc > 0) {
				if (mViewYInc < 0) {
					mViewYInc = 0;
				} else {
					mViewYInc += yinc;
				}
			} else {
				if (mViewYInc > 0) {
					mViewYInc = 0;
				} else {
					mViewYInc += yinc;
				}
			}
		}

		// Caps each velocity at ±30 pixels per update.
		if (mViewXInc > 0) {
			if (mViewXInc >= ViewHScrollSpeed) {
				mViewXInc = ViewHScrollSpeed;
			}
		} else {
			if (mViewXInc <= -ViewHScrollSpeed) {
				mViewXInc = -ViewHScrollSpeed;
			}
		}

		if (mViewYInc > 0) {
			if (mViewYInc >= ViewVScrollSpeed) {
				mViewYInc = ViewVScrollSpeed;
			}
		} else {
			if (mViewYInc <= -ViewVScrollSpeed) {
				mViewYInc = -ViewVScrollSpeed;
			}
		}

		// With only horizontal scrolling, a mostly vertical swipe still drives the horizontal
		// velocity: it takes the vertical magnitude and keeps the horizontal sign, or becomes
		// positive when that was zero. For example, x -4 and y 12 pixels give -12. This only
		// affects inertia after release, since the drag itself uses the raw deltas.
		if ((mViewScrollMode & VScrollEnable) == 0) {
			if ((mViewScrollMode & HScrollEnable) != 0) {
				if (Math.abs(mViewYInc) > Math.abs(mViewXInc)) {
					if (mViewXInc < 0) {
						mViewXInc = -Math.abs(mViewYInc);
					} else {
						mViewXInc = Math.abs(mViewYInc);
					}
				}
			}
		}

		// Mirror rule for vertical-only mode: a mostly horizontal swipe sets the vertical speed.
		if ((mViewScrollMode & HScrollEnable) == 0) {
			if ((mViewScrollMode & VScrollEnable) != 0) {
				if (Math.abs(mViewYInc) < Math.abs(mViewXInc)) {
					if (mViewYInc < 0) {
						mViewYInc = -Math.abs(mViewXInc);
					} else {
						mViewYInc = Math.abs(mViewXInc);
					}
				}
			}
		}
	}

	@Override
	public boolean onTouchEvent(CCTouchEvent touch) {
		float x = touch.x;
		float y = touch.y;
		boolean ret = true;
		switch (touch.action) {
		case MotionEvent.ACTION_DOWN: // 按下
			// A press outside the touch area returns false, yet tracking still starts, so later
			// moves still scroll the view.
			if (x > mViewRc.right || x < mViewRc.left || y > mViewRc.bottom || y < mViewRc.top) {
				ret = false;
			}
			mIsTouching = true;
			mLastPos.x = (int) x;
			mLastPos.y = (int) y;
			// A new press stops any inertia and clears the flags used to tell a tap from a drag.
			mViewXInc = 0;
			mViewYInc = 0;
			mIsScrollX = false;
			mIsScrollY = false;
			break;
		case MotionEvent.ACTION_UP: // 抬起
			mIsTouching = false;
			// With an axis enabled, a release counts as a click only if no enabled axis moved past
			// the jitter threshold in a single event. A release always returns false.
			if ((mViewScrollMode & VScrollEnable) != 0 && (mViewScrollMode & HScrollEnable) != 0) {
				if (!this.mIsScrollX && !this.mIsScrollY) {
					if (mListenner != null) {
						mListenner.clickUpOnView(x, y);
					}
				}
			} else if ((mViewScrollMode & VScrollEnable) != 0) {
				if (!this.mIsScrollY) {
					if (mListenner != null) {
						mListenner.clickUpOnView(x, y);
					}
				}
			} else if ((mViewScrollMode & HScrollEnable) != 0) {
				if (!this.mIsScrollX) {
					if (mListenner != null) {
						mListenner.clickUpOnView(x, y);
					}
				}
			}

			return false;
		case MotionEvent.ACTION_MOVE: // 移动
			// Moves without a tracked press are ignored.
			if (!mIsTouching) {
				return false;
			}
			mEndPos.x = (int) x;
			mEndPos.y = (int) y;
			// Whole-pixel delta since the previous event, shifted into 16.16 form.
			int xInc = (mEndPos.x - mLastPos.x) << 16;
			int yInc = (mEndPos.y - mLastPos.y) << 16;
			calculateSlideInc(xInc, yInc);
			calculateSlidingVal(xInc, yInc);

			// Storing the new position makes each move event use only its own delta.
			mLastPos.x = mEndPos.x;
			mLastPos.y = mEndPos.y;
			break;
		}
		return ret;
	}

	/**
	 * Non-static inner holders, so each instance belongs to the view that created it.
	 */
	public class CCPoint {
		public int x = 0;

		public int y = 0;
	}

	public class CCRect {
		public int left;
		public int top;
		public int right;
		public int bottom;
	}

}
