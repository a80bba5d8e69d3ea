package com.game.basketballshoot.scene.game.effects;

/** A pooled effect animation run by CCEffectManage. */
public interface IEffect {
	void init(int type);

	void onUpdate(float deltatime);

	boolean isEnd();

	void clean();
}
