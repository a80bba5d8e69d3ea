package com.dalretec.gbd.audio;

import android.content.res.AssetFileDescriptor;
import android.media.AudioAttributes;
import android.media.SoundPool;
import android.util.Log;

import com.dalretec.gbd.Gbd;
import com.dalretec.gbd.utils.CCDisposable;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

/**
 * Android平台音效处理 (SoundPool)
 * 
 * Sounds are addressed by id (0..soundNum-1), streams by channel (0..soundCh-1). Calls with an id
 * or channel out of range are ignored.
 */
public class CCAndroidSound implements CCDisposable {
    
    private static final String TAG = "CCAndroidSound";
    private static final int    NO_SAMPLE = -1;                 // 未读取的音效
    private static final int    NO_STREAM = 0;                  // SoundPool never returns 0 for a started stream
    
    private final SoundPool     mPool;
    private final int[]         mSamples;                       // 音效ID -> SoundPool sample id
    private final int[]         mStreams;                       // 通道 -> 当前播放的 stream id
    
    /**
     * 初始化音效处理
     * 
     * @param soundCh       音效通道数 (同时播放的最大数)
     * @param soundNum      音效数量
     * @param soundRate     音效采样率 (ignored: SoundPool decodes each file at its own rate)
     * @param soundFormat   音效格式 (ignored: SoundPool chooses the sample format itself)
     */
    public CCAndroidSound(int soundCh, int soundNum, int soundRate, int soundFormat) {
        AudioAttributes attributes = new AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_GAME)
                .build();
        mPool = new SoundPool.Builder()
                .setMaxStreams(soundCh)
                .setAudioAttributes(attributes)
                .build();
        mSamples = new int[soundNum];
        mStreams = new int[soundCh];
        for (int i = 0; i < soundNum; ++i) {
            mSamples[i] = NO_SAMPLE;
        }
        for (int i = 0; i < soundCh; ++i) {
            mStreams[i] = NO_STREAM;
        }
    }
    
    /**
     * 读取音效
     * 
     * @param cfgFile       音效列表文件 (assets 中, 每行一个音效路径, 空行和 # 开头的行跳过)
     * @param segmentId     第一个音效对应的ID
     */
    public void loadSound(String cfgFile, int segmentId) {
        int id = segmentId;
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(
                Gbd.app.getAssets().open(cfgFile), StandardCharsets.UTF_8))) {
            String line;
            while (null != (line = reader.readLine())) {
                String path = line.trim();
                if (path.isEmpty() || path.startsWith("#")) {
                    continue;
                }
                if (id < 0 || id >= mSamples.length) {
                    Log.w(TAG, "no room for sound id " + id + " (" + path + ")");
                    break;
                }
                loadSample(id, path);
                // A file that fails to load still uses up its id, so later lines keep theirs.
                ++id;
            }
        } catch (IOException e) {
            Log.e(TAG, "cannot read sound list " + cfgFile, e);
        }
    }
    
    private void loadSample(int id, String path) {
        unloadSound(id);
        // SoundPool duplicates the descriptor, so it can be closed as soon as load returns.
        try (AssetFileDescriptor fd = Gbd.app.getAssets().openFd(path)) {
            mSamples[id] = mPool.load(fd, 1);
        } catch (IOException e) {
            Log.e(TAG, "cannot load sound " + path, e);
        }
    }
    
    /**
     * 销毁指定音效
     * 
     * @param id            要销毁的ID
     */
    public void unloadSound(int id) {
        if (id < 0 || id >= mSamples.length || NO_SAMPLE == mSamples[id]) {
            return;
        }
        mPool.unload(mSamples[id]);
        mSamples[id] = NO_SAMPLE;
    }
    
    /**
     * 播放音效 (先停止通道上的音效)
     * 
     * @param channel       对应的通道
     * @param id            音效ID
     * @param loop          是否循环
     * @param rate          比率
     * @param volume        音量
     */
    public void playSound(int channel, int id, boolean loop, float rate, float volume) {
        stopSound(channel);
        playSoundNoStop(channel, id, loop, rate, volume);
    }
    
    /**
     * 播放音效 (不停止通道上的音效, 新的音效成为通道的当前音效)
     * 
     * @param channel       对应的通道
     * @param id            音效ID
     * @param loop          是否循环
     * @param rate          比率
     * @param volume        音量
     */
    public void playSoundNoStop(int channel, int id, boolean loop, float rate, float volume) {
        if (!isChannel(channel) || id < 0 || id >= mSamples.length || NO_SAMPLE == mSamples[id]) {
            return;
        }
        mStreams[channel] = mPool.play(mSamples[id], volume, volume, 1, loop ? -1 : 0, rate);
    }
    
    /**
     * 设置播放音效的比率
     * 
     * @param channel       对应的通道
     * @param rate          比率
     */
    public void setSoundRate(int channel, float rate) {
        if (hasStream(channel)) {
            mPool.setRate(mStreams[channel], rate);
        }
    }
    
    /**
     * 设定播放音效音量
     * 
     * @param channel       对应的通道
     * @param volume        音量
     */
    public void setSoundVolume(int channel, float volume) {
        if (hasStream(channel)) {
            mPool.setVolume(mStreams[channel], volume, volume);
        }
    }
    
    /**
     * 停止音效
     * 
     * @param channel       对应的通道
     */
    public void stopSound(int channel) {
        if (hasStream(channel)) {
            mPool.stop(mStreams[channel]);
            mStreams[channel] = NO_STREAM;
        }
    }
    
    /**
     * 暂停音效
     * 
     * @param channel       对应的通道
     */
    public void pauseSound(int channel) {
        if (hasStream(channel)) {
            mPool.pause(mStreams[channel]);
        }
    }
    
    /**
     * 恢复音效
     * 
     * @param channel       对应的通道
     */
    public void resumeSound(int channel) {
        if (hasStream(channel)) {
            mPool.resume(mStreams[channel]);
        }
    }
    
    /**
     * 暂停所有音效
     */
    public void pauseAllSound() {
        mPool.autoPause();
    }
    
    /**
     * 恢复所有音效 (只恢复 pauseAllSound 暂停的音效)
     */
    public void resumeAllSound() {
        mPool.autoResume();
    }
    
    /**
     * 停止所有通道的音效
     */
    public void stopAllSound() {
        for (int i = 0; i < mStreams.length; ++i) {
            stopSound(i);
        }
    }
    
    /**
     * 销毁对象
     */
    @Override
    public void dispose() {
        mPool.release();
        for (int i = 0; i < mSamples.length; ++i) {
            mSamples[i] = NO_SAMPLE;
        }
        for (int i = 0; i < mStreams.length; ++i) {
            mStreams[i] = NO_STREAM;
        }
    }
    
    private boolean isChannel(int channel) {
        return channel >= 0 && channel < mStreams.length;
    }
    
    private boolean hasStream(int channel) {
        return isChannel(channel) && NO_STREAM != mStreams[channel];
    }
}
