/*
 * Draws non-negative integers as rows of digit sprites through Gbd.canvas, taking one sprite
 * handle per digit from a ten-entry table indexed by digit value. Each drawDecimal overload
 * rejects negatives, works out how many digits to draw, then picks one of three layouts by align.
 * Left-aligned digits start at x, right-aligned digits end at x and are emitted from the ones
 * place leftward, and centered digits are spread around x. The scaled overloads widen or narrow
 * the spacing by scaleX and pass scale, color and alpha to the sprite call; the rest use the plain
 * sprite call.
 */
package com.game.basketballshoot.ui;

import com.dalretec.gbd.Gbd;

/**
 * 2D渲染绘制
 */
public class CCUIDraw {
    /**
     * Accepted values for the align argument of every drawDecimal overload; any other value
     * reaches the default case and draws nothing.
     */
    public static final int ALIGN_LEFT      = 0;                    // 左对齐
    public static final int ALIGN_RIGHT     = 1;                    // 右对齐
    public static final int ALIGN_CENTER    = 2;                    // 居中对齐
    
    /**
     * 获取一个整数的位数
     * 
     * @param number	数字数值
     * @return			位数(最多8位)
     */
    public static final int getDigitCount(int number) {
        // Compares against successive powers of ten, so 0 to 9 give 1 and 345 gives 3. Any value
        // of 10,000,000 or more yields 8, and negative values yield 1; the drawing methods here
        // filter negatives out before calling this.
        return (number < 10) ? 1 : (number < 100) ? 2 : (number < 1000) ? 3 : (number < 10000)  ? 4 
             : (number < 100000) ? 5 : (number < 1000000) ? 6 : (number < 10000000) ? 7 : 8;
    }
    
    /**
     * 绘制数字字符串
     * 
     * @param number	数字数值
     * @param x			绘制x坐标
     * @param y			绘制y坐标
     * @param depth		绘制深度
     * @param width		数字字符串之间的间隔
     * @param align		对齐类型	0: 左对齐，1:右对齐，2:居中对齐
     * @param numberList		数组应当包含10个元素，分别代表数字0 ~ 9的渲染句柄
     */
    public static final void drawDecimal(int number, int x, int y, int depth, int width
            , int align, int[] numberList) {
        // Negative values draw nothing; Java's % keeps the sign of the dividend, so the digits
        // read below would be negative and unusable as indexes into numberList.
        if (number < 0) {
            return;
        }
        int count = getDigitCount(number);
        
        switch (align) {
        case ALIGN_LEFT:
        {
            // multip1 starts at 10^8 and multip2 at 10^7, and the first loop divides them down 8 -
            // count times so multip2 lands on the place value of the leading digit. For 345, count
            // is 3, and five steps leave multip1 at 1000 and multip2 at 100.
            int multip1 = 100000000;
            int multip2 = 10000000;
            int index;
            for(index = 0; index < 8 - count; index++) {
                multip1 /= 10;
                multip2 = multip1 / 10;
            }
            for (index = 0; index < count; index++) {
                // Each pass isolates one digit, highest place first, then shifts both divisors one
                // place right. For 345 the passes read 345 % 1000 / 100 = 3, 345 % 100 / 10 = 4
                // and 345 % 10 / 1 = 5, drawn at x, x + width and x + 2 * width.
                int data = number % multip1 / multip2;
                multip1 /= 10;
                multip2 = multip1 / 10;
                Gbd.canvas.writeSprite(numberList[data], x, y, depth);
                x += width;
            }
        }
        break;
        case ALIGN_RIGHT:
        {
            // Right alignment reads digits from the ones place upward, so x marks the last digit
            // and each further digit steps left. For 345 it draws 5 at x, 4 at x - width and 3 at
            // x - 2 * width, with no setup loop needed.
            int multip1 = 10;
            int multip2 = 1;
            for (int index = 0; index < count; ++index) {
                int data   = number % multip1 / multip2;
                multip1 *= 10;
                multip2 = multip1 / 10;
                Gbd.canvas.writeSprite(numberList[data], x, y, depth);
                x -= width;
            }
        }
        break;
        case ALIGN_CENTER:
        {
            int multip1 = 100000000;
            int multip2 = 10000000;
            int index;
            for(index = 0; index < 8 - count; index++) {
                multip1 /= 10;
                multip2 = multip1 / 10;
            }
            // Moves x back by half the span between the first and last digit so the row sits
            // around the given x. With three digits and width 20 the shift is 20, giving x - 20, x
            // and x + 20; with two digits and width 15 the shift is 15 >> 1 = 7, giving x - 7 and
            // x + 8.
            x -= (((count - 1) * width) >> 1);
            for (index = 0; index < count; index++) {
                int data = number % multip1 / multip2;
                multip1 /= 10;
                multip2 = multip1 / 10;
                Gbd.canvas.writeSprite(numberList[data], x, y, depth);
                x += width;
            }
        }
        break;
        default:
            break;
        }
    }
    
    /**
     * 绘制数字字符串(自定义位)
     * 
     * @param number	数字数值
     * @param x			绘制x坐标
     * @param y			绘制y坐标
     * @param depth		绘制深度
     * @param width		数字字符串之间的间隔
     * @param align		对齐类型	0: 左对齐，1:右对齐，2:居中对齐
     * @param digitCount	数字位
     * @param numberList		数组应当包含10个元素，分别代表数字0 ~ 9的渲染句柄
     */
    public static final void drawDecimal(int number, int x, int y, int depth, int width
    		              , int align, int digitCount, int[] numberList) {
        if (number < 0) {
            return;
        }
        // The digit count comes from the caller, not from the value. 7 with digitCount 3 draws
        // 007, and 345 with digitCount 2 draws 45. A digitCount of zero or less draws nothing. The
        // divisor setup matches the other overload only for digitCount between 1 and 8.
        int count = digitCount;
        
        switch (align) {
        case ALIGN_LEFT:
        {
            int multip1 = 100000000;
            int multip2 = 10000000;
            int index;
            for(index = 0; index < 8 - count; index++) {
                multip1 /= 10;
                multip2 = multip1 / 10;
            }
            // Because the mod by multip1 drops every place above the chosen width, the leading
            // slots show zeros when the value is short and lose its top digits when it is long.
            for (index = 0; index < count; index++) {
                int data = number % multip1 / multip2;
                multip1 /= 10;
                multip2 = multip1 / 10;
                Gbd.canvas.writeSprite(numberList[data], x, y, depth);
                x += width;
            }
        }
        break;
        case ALIGN_RIGHT:
        {
            int multip1 = 10;
            int multip2 = 1;
            // Runs the same ones-first walk for exactly digitCount places, so any padding zeros
            // end up furthest left of x.
            for (int index = 0; index < count; ++index) {
                int data   = number % multip1 / multip2;
                multip1 *= 10;
                multip2 = multip1 / 10;
                Gbd.canvas.writeSprite(numberList[data], x, y, depth);
                x -= width;
            }
        }
        break;
        case ALIGN_CENTER:
        {
            int multip1 = 100000000;
            int multip2 = 10000000;
            int index;
            for(index = 0; index < 8 - count; index++) {
                multip1 /= 10;
                multip2 = multip1 / 10;
            }
            x -= (((count - 1) * width) >> 1);
            for (index = 0; index < count; index++) {
                int data = number % multip1 / multip2;
                multip1 /= 10;
                multip2 = multip1 / 10;
                Gbd.canvas.writeSprite(numberList[data], x, y, depth);
                x += width;
            }
        }
        break;
        default:
            break;
        }
    }
    
    /**
     * 绘制数字字符串
     * 
     * @param number	数字数值
     * @param x			绘制x坐标
     * @param y			绘制y坐标
     * @param depth		绘制深度
     * @param width		数字字符串之间的间隔
     * @param align		对齐类型	0: 左对齐，1:右对齐，2:居中对齐
     * @param scaleX	x方向缩放
     * @param scaleY	y方向缩放
     * @param numberList		数组应当包含10个元素，分别代表数字0 ~ 9的渲染句柄
     */
    public static final void drawDecimal(int number, int x, int y, int depth, int width, int align
            , float scaleX, float scaleY, int[] numberList) {
        // Forwards with red, green, blue and alpha all at 1.0, so only the scale differs from the
        // plain overloads.
        drawDecimal(number, x, y, depth, width, align, scaleX, scaleY, 1.0F, 1.0F, 1.0F, 1.0F, numberList);
    }
    
    /**
     * 绘制数字字符串
     * 
     * @param number	数字数值
     * @param x			绘制x坐标
     * @param y			绘制y坐标
     * @param depth		绘制深度
     * @param width		数字字符串之间的间隔
     * @param align		对齐类型	0: 左对齐，1:右对齐，2:居中对齐
     * @param scaleX	x方向缩放
     * @param scaleY	y方向缩放
     * @param red      	颜色
     * @param green    	颜色
     * @param blue     	颜色
     * @param alpha    	透明值
     * @param numberList		数组应当包含10个元素，分别代表数字0 ~ 9的渲染句柄
     */
    public static final void drawDecimal(int number, int x, int y, int depth, int width, int align
            , float scaleX, float scaleY, float red, float green, float blue, float alpha, int[] numberList) {
        
        if (number < 0) {
            return;
        }
        
        // Spacing is scaled by scaleX and truncated toward zero before any layout math, so width
        // 20 at scaleX 1.5 steps by 30 and width 15 at scaleX 0.5 steps by 7. The centering shift
        // below uses this scaled value.
        width = (int)(width * scaleX); 
        int count = getDigitCount(number);
        switch (align) {
        case ALIGN_LEFT:
        {
            int multip1 = 100000000;
            int multip2 = 10000000;
            int index;
            for(index = 0; index < 8 - count; index++) {
                multip1 /= 10;
                multip2 = multip1 / 10;
            }
            for (index = 0; index < count; index++) {
                int data = number % multip1 / multip2;
                multip1 /= 10;
                multip2 = multip1 / 10;
                // Every digit gets the same color, alpha and both scales; the last three arguments
                // stay 0.0F, false and false in all three layouts.
                Gbd.canvas.writeSprite(numberList[data], x, y, depth, red, green, blue, alpha, scaleX, scaleY, 0.0F, false, false);
                x += width;
            }
        }
        break;
        case ALIGN_RIGHT:
        {
            int multip1 = 10;
            int multip2 = 1;
            for (int index = 0; index < count; ++index) {
                int data   = number % multip1 / multip2;
                multip1 *= 10;
                multip2 = multip1 / 10;
                Gbd.canvas.writeSprite(numberList[data], x, y, depth, red, green, blue, alpha, scaleX, scaleY, 0.0F, false, false);
                x -= width;
            }
        }
        break;
        case ALIGN_CENTER:
        {
            int multip1 = 100000000;
            int multip2 = 10000000;
            int index;
            for(index = 0; index < 8 - count; index++) {
                multip1 /= 10;
                multip2 = multip1 / 10;
            }
            x -= (((count - 1) * width) >> 1);
            for (index = 0; index < count; index++) {
                int data = number % multip1 / multip2;
                multip1 /= 10;
                multip2 = multip1 / 10;
                Gbd.canvas.writeSprite(numberList[data], x, y, depth, red, green, blue, alpha, scaleX, scaleY, 0.0F, false, false);
                x += width;
            }
        }
        break;
        default:
            break;
        }
        
    }
    
    /**
     * 绘制数字字符串
     * 
     * @param number	数字数值
     * @param x			绘制x坐标
     * @param y			绘制y坐标
     * @param depth		绘制深度
     * @param width		数字字符串之间的间隔
     * @param align		对齐类型	0: 左对齐，1:右对齐，2:居中对齐
     * @param scaleX	x方向缩放
     * @param scaleY	y方向缩放
     * @param alpha    		透明值
     * @param numberList		数组应当包含10个元素，分别代表数字0 ~ 9的渲染句柄
     */
    public static final void drawDecimal(int number, int x, int y, int depth, int width, int align
            , float scaleX, float scaleY, float alpha, int[] numberList) {
        if (number < 0) {
            return;
        }
        
        // Same layout as the colored overload, but the sprite calls below fix red, green and blue
        // at 1.0 so only alpha and scale vary.
        width = (int)(width * scaleX); 
        int count = getDigitCount(number);
        switch (align) {
        case ALIGN_LEFT:
        {
            int multip1 = 100000000;
            int multip2 = 10000000;
            int index;
            for(index = 0; index < 8 - count; index++) {
                multip1 /= 10;
                multip2 = multip1 / 10;
            }
            for (index = 0; index < count; index++) {
                int data = number % multip1 / multip2;
                multip1 /= 10;
                multip2 = multip1 / 10;
                Gbd.canvas.writeSprite(numberList[data], x, y, depth, 1.0F, 1.0F, 1.0F, alpha, scaleX, scaleY, 0.0F, false, false);
                x += width;
            }
        }
        break;
        case ALIGN_RIGHT:
        {
            int multip1 = 10;
            int multip2 = 1;
            for (int index = 0; index < count; ++index) {
                int data   = number % multip1 / multip2;
                multip1 *= 10;
                multip2 = multip1 / 10;
                Gbd.canvas.writeSprite(numberList[data], x, y, depth, 1.0F, 1.0F, 1.0F, alpha, scaleX, scaleY, 0.0F, false, false);
                x -= width;
            }
        }
        break;
        case ALIGN_CENTER:
        {
            int multip1 = 100000000;
            int multip2 = 10000000;
            int index;
            for(index = 0; index < 8 - count; index++) {
                multip1 /= 10;
                multip2 = multip1 / 10;
            }
            x -= (((count - 1) * width) >> 1);
            for (index = 0; index < count; index++) {
                int data = number % multip1 / multip2;
                multip1 /= 10;
                multip2 = multip1 / 10;
                Gbd.canvas.writeSprite(numberList[data], x, y, depth, 1.0F, 1.0F, 1.0F, alpha, scaleX, scaleY, 0.0F, false, false);
                x += width;
            }
        }
        break;
        default:
            break;
        }
    }
}
