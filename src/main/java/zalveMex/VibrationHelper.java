package zalveMex;

import android.content.Context;
import android.os.Build;
import android.os.VibrationEffect;
import android.os.Vibrator;

/** The vibrations the game's script asks for (zalveMex's vibrate calls): one shot, a waveform, cancel. */
public class VibrationHelper {
    private static Vibrator vibrator(Context context) {
        return (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
    }

    public static void vibrateOneShot(Context context, int milliseconds, int amplitude) {
        // VibrationEffect needs API 26; older devices get the plain duration and no amplitude.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            vibrator(context).vibrate(VibrationEffect.createOneShot(milliseconds, amplitude));
        } else {
            vibrator(context).vibrate(milliseconds);
        }
    }

    /** timings: off and on lengths in ms, alternating from an off one, comma-separated; each on at the amplitude. */
    public static void vibrateWaveform(Context context, String timings, int amplitude) {
        // Brackets and spaces are stripped, so "[0, 200]" works; any other text makes parseLong
        // throw.
        String[] parts = timings.replaceAll("[\\[\\]\\s]", "").split(",");
        long[] lengths = new long[parts.length];
        int[] amplitudes = new int[parts.length];
        for (int i = 0; i < parts.length; i++) {
            lengths[i] = Long.parseLong(parts[i]);
            // Even slots off, odd on: "0,200,100,300" waits 0, buzzes 200 ms, pauses 100, buzzes
            // 300; -1 below means no repeat.
            amplitudes[i] = i % 2 == 0 ? 0 : amplitude;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            vibrator(context).vibrate(VibrationEffect.createWaveform(lengths, amplitudes, -1));
        } else {
            vibrator(context).vibrate(lengths, -1);
        }
    }

    public static void cancel(Context context) {
        vibrator(context).cancel();
    }
}
