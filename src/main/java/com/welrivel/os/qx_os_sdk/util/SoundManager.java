package com.welrivel.os.qx_os_sdk.util;

import android.content.Context;
import android.media.SoundPool;

import java.util.HashMap;
import java.util.Map;

/**
 * Plays short raw sounds: the first request of a sound loads it and plays it once loaded, later ones
 * play it at once.
 */
public class SoundManager {

    private static SoundManager instance;

    private final Context context;

    private final SoundPool soundPool;

    private final Map<Integer, Integer> soundIds = new HashMap<>();

    private SoundManager(Context context) {
        // The application context keeps the singleton from holding an activity.
        this.context = context.getApplicationContext();
        // At most one sound plays at a time.
        soundPool = new SoundPool.Builder().setMaxStreams(1).build();
        soundPool.setOnLoadCompleteListener((pool, soundId, status) -> {
            // Plays only on a successful load (status 0). Every sound is played once as its load
            // completes.
            if (status == 0) {
                pool.play(soundId, 1f, 1f, 1, 0, 1f);
            }
        });
    }

    public static synchronized SoundManager getInstance(Context context) {
        if (instance == null) {
            instance = new SoundManager(context);
        }
        return instance;
    }

    public void play(int rawResId) {
        Integer soundId = soundIds.get(rawResId);
        if (soundId == null) {
            // The first request plays through the load listener, not here.
            soundIds.put(rawResId, soundPool.load(context, rawResId, 1));
        } else {
            soundPool.play(soundId, 1f, 1f, 1, 0, 1f);
        }
    }
}
