/*
 * Lazily creates one MediaPlayer for an asset and reuses it until release(). The singleton holds
 * only the application context, not the context passed in.
 */
package fall.out.bbb.util;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.util.Log;

/**
 * 播放 assets 里的背景音乐
 */
public class MusicPlayer {
    private static MusicPlayer instance;
    private final Context context;
    private MediaPlayer player;

    private MusicPlayer(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized MusicPlayer getInstance(Context context) {
        if (instance == null) {
            instance = new MusicPlayer(context);
        }
        return instance;
    }

    public void play(String assetName, boolean loop) {
        try {
            // A player is built only when none exists. A later play with a different assetName
            // keeps using the existing player and ignores the new name.
            if (player == null) {
                AssetFileDescriptor fd = context.getAssets().openFd(assetName);
                player = new MediaPlayer();
                player.setDataSource(fd.getFileDescriptor(), fd.getStartOffset(), fd.getLength());
                fd.close();
                player.prepare();
            }
            player.setLooping(loop);
            player.start();
        } catch (Exception e) {
            Log.w("MusicPlayer", "play " + assetName, e);
            // Releasing on any failure lets the next play rebuild the player from scratch.
            release();
        }
    }

    public void pause() {
        if (player != null && player.isPlaying()) {
            player.pause();
        }
    }

    public void release() {
        if (player != null) {
            player.release();
            // Setting the field to null makes the next play create a fresh player.
            player = null;
        }
    }
}
