/*
 * Keeps fixed pools of bonus, combo, clean and lucky effects, plus a list of the ones now playing.
 * Each create method reuses the first pooled object of its kind that reports it has ended,
 * initialises it and appends it to the active list. When all ten of a kind are busy, the request
 * is dropped. onUpdate advances every active effect and removes it once it has finished, and
 * effectAnimationIsEnd reports whether nothing is left playing.
 */
package com.game.basketballshoot.scene.game.effects;

import com.game.basketballshoot.pub.CCGlobal;
import com.dalretec.gbd.utils.Array;

public class CCEffectManage {

    protected static final int LuckyEffectNum = 10;

    protected static final int CleanEffectNum = 10;

    protected static final int ComboEffectNum = 10;

    protected static final int BonusEffectNum = 10;

    /**
     * Active effects in the order they were started; every entry is one of the pooled objects
     * below.
     */
    protected Array<IEffect> effectList = new Array<IEffect>();

    protected CCEffectBonus[] cBonus = new CCEffectBonus[BonusEffectNum];

    protected CCEffectCombo[] cCombo;

    protected CCEffectClean[] cClean;

    protected CCEffectLucky[] cLucky;

    /**
     * All pool objects are built once here, so starting an effect later only reuses them.
     */
    public CCEffectManage() {
        int i;
        for (i = 0; i < BonusEffectNum; ++i) {
            cBonus[i] = new CCEffectBonus();
        }
        cCombo = new CCEffectCombo[ComboEffectNum];
        for (i = 0; i < ComboEffectNum; ++i) {
            cCombo[i] = new CCEffectCombo();
        }
        cClean = new CCEffectClean[CleanEffectNum];
        for (i = 0; i < CleanEffectNum; ++i) {
            cClean[i] = new CCEffectClean();
        }
        cLucky = new CCEffectLucky[LuckyEffectNum];
        for (i = 0; i < LuckyEffectNum; ++i) {
            cLucky[i] = new CCEffectLucky();
        }
    }

    /**
     * Empties the active list and calls clean on every pooled effect, ten of each kind, so a new
     * round starts with no effect running.
     */
    public void init() {
        effectList.clear();
        for (CCEffectBonus bonus : cBonus) {
            bonus.clean();
        }
        for (CCEffectCombo combo : cCombo) {
            combo.clean();
        }
        for (CCEffectClean clean : cClean) {
            clean.clean();
        }
        for (CCEffectLucky lucky : cLucky) {
            lucky.clean();
        }
    }

    public void onUpdate(float deltatime) {
        int size = effectList.size;
        // Walks from the end so that removeIndex never shifts an element not yet visited; a
        // forward walk would skip the effect after each removed one.
        for (int i = size - 1; i >= 0; --i) {
            IEffect effect = effectList.get(i);
            effect.onUpdate(deltatime);
            if (effect.isEnd()) {
                effectList.removeIndex(i);
            }
        }
    }

    public boolean effectAnimationIsEnd() {
        return effectList.size == 0;
    }

    public void createBonusEffect(int bonusNum) {
        for (CCEffectBonus bonus : cBonus) {
            if (bonus.isEnd()) {
                bonus.init(bonusNum);
                effectList.add(bonus);
                break;
            }
        }
    }

    public void createComboEffect(int color, int x, int y) {
        for (CCEffectCombo combo : cCombo) {
            if (combo.isEnd()) {
                combo.init(color);
                combo.placeNearBall(x, y);
                effectList.add(combo);
                break;
            }
        }
    }

    public void createCleanEffect() {
        for (CCEffectClean clean : cClean) {
            if (clean.isEnd()) {
                // Passes one more than the current CCGlobal.gTotalCleanCount, e.g. 4 when it is 3.
                clean.init(CCGlobal.gTotalCleanCount + 1);
                effectList.add(clean);
                break;
            }
        }
    }

    public void createLuckyEffect() {
        for (CCEffectLucky lucky : cLucky) {
            if (lucky.isEnd()) {
                lucky.init(0);
                effectList.add(lucky);
                break;
            }
        }
    }

}
