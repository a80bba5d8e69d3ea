package com.dalretec.gbd.audio;

import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.util.Log;

import com.dalretec.gbd.Gbd;
import com.dalretec.gbd.utils.CCDisposable;

import java.io.IOException;

/**
 * Android平台音乐处理 (每个通道一个 MediaPlayer)
 * 
 * Music files are read from the assets. Calls with a channel out of range, or on a channel that
 * has nothing, are ignored.
 */
public class CCAndroidMusic implements CCDisposable {
    
    private static final String TAG = "CCAndroidMusic";
    
    private final MediaPlayer[] mPlayers;                       // 通道 -> 播放器 (null: 空)
    private final boolean[]     mPaused;                        // 通道已暂停
    private final boolean[]     mPausedByAll;                   // 通道被 pauseAllMusic 暂停
    
    /**
     * 初始化音乐处理
     * 
     * @param musicCh       音乐通道数
     */
    public CCAndroidMusic(int musicCh) {
        mPlayers = new MediaPlayer[musicCh];
        mPaused = new boolean[musicCh];
        mPausedByAll = new boolean[musicCh];
    }
    
    /**
     * 播放音乐 (替换通道上的音乐)
     * 
     * @param channel       对应的通道
     * @param file          音乐文件路径 (assets 中)
     * @param loop          是否循环
     */
    public void playMusic(int channel, String file, boolean loop) {
        if (!isChannel(channel)) {
            return;
        }
        stopMusic(channel);
        MediaPlayer player = new MediaPlayer();
        // MediaPlayer duplicates the descriptor, so it can be closed once setDataSource returns.
        try (AssetFileDescriptor fd = Gbd.app.getAssets().openFd(file)) {
            player.setDataSource(fd.getFileDescriptor(), fd.getStartOffset(), fd.getLength());
            player.setLooping(loop);
            player.prepare();
        } catch (IOException e) {
            Log.e(TAG, "cannot open music " + file, e);
            player.release();
            return;
        }
        player.start();
        mPlayers[channel] = player;
    }
    
    /**
     * 停止音乐播放 (通道变空)
     * 
     * @param channel       对应的通道
     */
    public void stopMusic(int channel) {
        if (!isChannel(channel) || null == mPlayers[channel]) {
            return;
        }
        MediaPlayer player = mPlayers[channel];
        mPlayers[channel] = null;
        mPaused[channel] = false;
        mPausedByAll[channel] = false;
        player.stop();
        player.release();
    }
    
    /**
     * 暂停音乐
     * 
     * @param channel       对应的通道
     */
    public void pauseMusic(int channel) {
        if (isChannel(channel) && null != mPlayers[channel] && mPlayers[channel].isPlaying()) {
            mPlayers[channel].pause();
            mPaused[channel] = true;
        }
    }
    
    /**
     * 继续音乐 (只有暂停的通道)
     * 
     * @param channel       对应的通道
     */
    public void resumeMusic(int channel) {
        if (isChannel(channel) && null != mPlayers[channel] && mPaused[channel]) {
            mPlayers[channel].start();
            mPaused[channel] = false;
            mPausedByAll[channel] = false;
        }
    }
    
    /**
     * 设置音乐是否循环播放
     * 
     * @param channel       对应的通道
     * @param loop          是否循环
     */
    public void setMusicLooping(int channel, boolean loop) {
        if (isChannel(channel) && null != mPlayers[channel]) {
            mPlayers[channel].setLooping(loop);
        }
    }
    
    /**
     * 调整音量
     * 
     * @param channel       对应的通道
     * @param volume        音量
     */
    public void setMusicVolume(int channel, float volume) {
        if (isChannel(channel) && null != mPlayers[channel]) {
            mPlayers[channel].setVolume(volume, volume);
        }
    }
    
    /**
     * 设置音乐播放的位置
     * 
     * @param channel       对应的通道
     * @param position      播放位置 (毫秒)
     */
    public void setMusicPosition(int channel, int position) {
        if (isChannel(channel) && null != mPlayers[channel]) {
            mPlayers[channel].seekTo(position);
        }
    }
    
    /**
     * 获取音乐播放的位置
     * 
     * @param channel       对应的通道
     * @return              播放位置 (毫秒), 通道为空时为 0
     */
    public int getMusicPosition(int channel) {
        if (isChannel(channel) && null != mPlayers[channel]) {
            return mPlayers[channel].getCurrentPosition();
        }
        return 0;
    }
    
    /**
     * 暂停所有正在播放的音乐, 并记住它们
     */
    public void pauseAllMusic() {
        for (int i = 0; i < mPlayers.length; ++i) {
            if (null != mPlayers[i] && mPlayers[i].isPlaying()) {
                mPlayers[i].pause();
                mPaused[i] = true;
                mPausedByAll[i] = true;
            }
        }
    }
    
    /**
     * 继续播放 pauseAllMusic 暂停的音乐
     */
    public void resumeAllMusic() {
        for (int i = 0; i < mPlayers.length; ++i) {
            if (mPausedByAll[i]) {
                resumeMusic(i);
            }
        }
    }
    
    /**
     * 停止所有音乐
     */
    public void stopAllMusic() {
        for (int i = 0; i < mPlayers.length; ++i) {
            stopMusic(i);
        }
    }
    
    /**
     * 销毁对象
     */
    @Override
    public void dispose() {
        stopAllMusic();
    }
    
    private boolean isChannel(int channel) {
        return channel >= 0 && channel < mPlayers.length;
    }
}
