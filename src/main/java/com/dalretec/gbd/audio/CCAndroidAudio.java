package com.dalretec.gbd.audio;

import com.dalretec.gbd.utils.CCDisposable;

/**
 * Android平台音频处理
 */
public class CCAndroidAudio implements CCDisposable {
    
    private CCAndroidSound  cSound  = null;
    private CCAndroidMusic  cMusic  = null;
    private boolean         mMusicEn;                           // 音乐播放开关
    private boolean         mSoundEn;                           // 音效播放开关
    
    /**
     * 初始化音效处理
     * 
     * @param musicCh       音乐通道数
     * @param soundCh       音效通道数
     * @param soundNum      音效数量
     */
    public void init(int musicCh, int soundCh, int soundNum) {
        // Fills in the default sample rate and format and passes them on unchanged.
        init(musicCh, soundCh, soundNum, 44100, 16);
    }
    
    /**
     * 初始化音效处理
     * 
     * @param musicCh       音乐通道数
     * @param soundCh       音效通道数
     * @param soundNum      音效数量
     * @param soundRate     音效采样率
     * @param soundFormat   音效格式
     */
    public void init(int musicCh, int soundCh, int soundNum, int soundRate, int soundFormat) {
        // Each call builds new sound and music objects and turns both switches back on, so a
        // disabled state does not survive a new init.
        cSound = new CCAndroidSound(soundCh, soundNum, soundRate, soundFormat);
        cMusic = new CCAndroidMusic(musicCh);
        mMusicEn = true;
        mSoundEn = true;
    }
    
    /**
     * 设置音乐播放开关
     * 
     * @param en
     */
    public final void setMusicEnable(boolean en) {
        // Turning music off stops every channel at once. Turning it back on does not restart
        // anything.
        mMusicEn = en;
        if (!en) {
            if (null != cMusic) {
                cMusic.stopAllMusic();
            }
        }
    }
    public final boolean getMusicEnable() {
        return mMusicEn;
    }
    
    /**
     * 设置音效播放开关
     * 
     * @param en
     */
    public final void setSoundEnable(boolean en) {
        // Unlike music, turning sound off leaves sounds that are already playing alone. It only
        // blocks later calls that check mSoundEn.
        mSoundEn = en;
    }
    public final boolean getSoundEnable() {
        return mSoundEn;
    }
    
    /**
     * 暂停
     */
    public final void onPause() {
        // pauseAllMusic is skipped while music is off, but pauseAllSound runs regardless of the
        // sound switch.
        pauseAllMusic();
        pauseAllSound();
    }
    
    /**
     * 继续
     */
    public final void onResume() {
        // Both resumes check their switch. Sounds paused here stay paused if sound was turned off
        // in the meantime.
        resumeAllMusic();
        resumeAllSound();
    }
    
    /**
     * 播放音乐
     * 
     * @param channel       对应的通道
     * @param filename      音乐文件路径
     * @param loop          是否循环
     */
    public final void playMusic(int channel, String filename, boolean loop) {
        if (mMusicEn) {
            // Calls made before init or after dispose are ignored by these null checks.
            if (null != cMusic) {
                cMusic.playMusic(channel, filename, loop);
            }
        }
    }
    
    /**
     * 停止音乐播放
     * 
     * @param channel       对应的通道
     */
    public final void stopMusic(int channel) {
        // Stopping ignores the music switch, so a channel can still be stopped while music is off.
        if (null != cMusic) {
            cMusic.stopMusic(channel);
        }
    }
    
    /**
     * 暂停音乐
     * 
     * @param channel       对应的通道
     */
    public final void pauseMusic(int channel) {
        if (mMusicEn) {
            if (null != cMusic) {
                cMusic.pauseMusic(channel);
            }
        }
    }
    
    /**
     * 继续音乐
     * 
     * @param channel       对应的通道
     */
    public final void resumeMusic(int channel) {
        if (mMusicEn) {
            if (null != cMusic) {
                cMusic.resumeMusic(channel);
            }
        }
    }
    
    /**
     * 设置音乐是否循环播放
     * 
     * @param channel       对应的通道
     * @param loop          是否循环
     */
    public final void setMusicLooping(int channel, boolean loop) {
        if (mMusicEn) {
            if (null != cMusic) {
                cMusic.setMusicLooping(channel, loop);
            }
        }
    }
    
    /**
     * 调整音量
     * 
     * @param channel       对应的通道
     * @param volume  		音量
     */
    public final void setMusicVolume(int channel, float volume) {
        if (mMusicEn) {
            if (null != cMusic) {
                cMusic.setMusicVolume(channel, volume);
            }
        }
    }
    
    /**
     * 设置音乐播放的位置
     * 
     * @param channel       对应的通道
     * @param position      播放位置
     */
    public final void setMusicPosition(int channel, int position) {
        if (mMusicEn) {
            if (null != cMusic) {
                cMusic.setMusicPosition(channel, position);
            }
        }
    }
    
    /**
     * 获取音乐播放的位置
     * 
     * @param channel       对应的通道
     */
    public final int getMusicPosition(int channel) {
        if (mMusicEn) {
            if (null != cMusic) {
                return cMusic.getMusicPosition(channel);
            }
        }
        // This is returned when music is off or not initialised, which cannot be told apart from a
        // real position of 0.
        return 0;
    }
    
    /**
     * 暂停所有音乐
     */
    public final void pauseAllMusic() {
        if (mMusicEn) {
            if (null != cMusic) {
                cMusic.pauseAllMusic();
            }
        }
    }
    
    /**
     * 继续播放所有音乐
     */
    public final void resumeAllMusic() {
        if (mMusicEn) {
            if (null != cMusic) {
                cMusic.resumeAllMusic();
            }
        }
    }
    
    /**
     * 读取音效
     * 
     * @param filename      音效文件路径
     * @param segmentId     音效对应的ID
     */
    public void loadSound(String filename, int segmentId) {
        // Loading and unloading ignore mSoundEn, so sounds can be prepared while sound is off.
        if (null != cSound) {
            cSound.loadSound(filename, segmentId);
        }
    }
    
    /**
     * 销毁指定音效
     * 
     * @param segmentId     要销毁的ID
     */
    public final void unloadSound(int segmentId) {
        if (null != cSound) {
            cSound.unloadSound(segmentId);
        }
    }
    
    /**
     * 播放音效
     * 
     * @param channel       对应的通道
     * @param soundId       音效ID
     * @param loop          是否循环
     * @param rate          比率
     * @param volume        音量
     */
    public final void playSound(int channel, int soundId, boolean loop, float rate, float volume) {
        if (mSoundEn) {
            if (null != cSound) {
                cSound.playSound(channel, soundId, loop, rate, volume);
            }
        }
    }
    public final void playSound(int channel, int soundId) {
        // Plays once, at normal rate and full volume.
        playSound(channel, soundId, false, 1.0f, 1.0f);
    }
    
    /**
     * 播放音效(多重创建)
     * 
     * @param channel       对应的通道
     * @param soundId       音效ID
     * @param loop          是否循环
     * @param rate          比率
     * @param volume        音量
     */
    public final void playSoundNoStop(int channel, int soundId, boolean loop, float rate, float volume) {
        if (mSoundEn) {
            if (null != cSound) {
                cSound.playSoundNoStop(channel, soundId, loop, rate, volume);
            }
        }
    }
    public final void playSoundNoStop(int channel, int soundId) {
        playSoundNoStop(channel, soundId, false, 1.0f, 1.0f);
    }
    
    /**
     * 设置播放音效的比率
     * 
     * @param channel       对应的通道
     * @param rate          比率
     */
    public final void setSoundRate(int channel, float rate) {
        if (mSoundEn) {
            if (null != cSound) {
                cSound.setSoundRate(channel, rate);
            }
        }
    }
    
    /**
     * 设定播放音效音量
     * 
     * @param channel       对应的通道
     * @param volume        音量
     */
    public final void setSoundVolume(int channel, float volume) {
        if (mSoundEn) {
            if (null != cSound) {
                cSound.setSoundVolume(channel, volume);
            }
        }
    }
    
    /**
     * 停止音效
     * 
     * @param channel       对应的通道
     */
    public final void stopSound(int channel) {
        // stopSound and stopAllSound check mSoundEn, so with sound off they leave sounds that are
        // already playing untouched.
        if (mSoundEn) {
            if (null != cSound) {
                cSound.stopSound(channel);
            }
        }
    }
    
    /**
     * 暂停音效
     * 
     * @param channel       对应的通道
     */
    public final void pauseSound(int channel) {
        if (mSoundEn) {
            if (null != cSound) {
                cSound.pauseSound(channel);
            }
        }
    }
    
    /**
     * 暂停所有音效
     */
    public final void pauseAllSound() {
        // There is no switch check here, so onPause pauses sounds even while sound is off.
        if (null != cSound) {
            cSound.pauseAllSound();
        }
    }
    
    /**
     * 恢复所有音效
     */
    public final void resumeAllSound() {
        if (mSoundEn) {
            if (null != cSound) {
                cSound.resumeAllSound();
            }
        }
    }
    
    /**
     * 恢复音效
     * 
     * @param channel       对应的通道
     */
    public final void resumeSound(int channel) {
        if (mSoundEn) {
            if (null != cSound) {
                cSound.resumeSound(channel);
            }
        }
    }
    
    /**
     * 停止所有播放的音效
     */
    public final void stopAllSound() {
        if (mSoundEn) {
            if (null != cSound) {
                cSound.stopAllSound();
            }
        }
    }
    
    /**
     * 销毁对象
     */
    @Override
    public void dispose() {
        // 音乐销毁
        if (null != cMusic) {
            cMusic.dispose();
            // Both fields are set to null after disposal, so later calls fall through the null
            // checks and a second dispose does nothing.
            cMusic = null;
        }
        // 音效销毁
        if (null != cSound) {
            cSound.dispose();
            cSound = null;
        }
    }

}
