/*
 * Stand-in for the native AudioTool library (JNI Opus encoder and voice activity detector; its
 * .so is not in the tree): called members only. The "encoder" hands the 16-bit PCM on unchanged
 * (the scoring stand-in reads PCM); the detector is an energy gate: -1 no speech yet, 0 speaking,
 * 1 speech ended (about 0.8 s of quiet after speech).
 */
package com.A17zuoye.voicetool;

public class AudioTool {

    private static final int SPEECH_LEVEL = 1000;
    private static final int QUIET_BYTES_TO_END = 16000 * 2 * 8 / 10;

    private static boolean speechSeen;
    private static int quietBytes;

    public static synchronized void vad_init(int mode, int a, int b) {
        speechSeen = false;
        quietBytes = 0;
    }

    public static synchronized int vad_cal(byte[] pcm, int length) {
        long sum = 0;
        int samples = 0;
        for (int i = 0; i + 1 < length && i + 1 < pcm.length; i += 2) {
            int s = (short) ((pcm[i] & 0xff) | (pcm[i + 1] << 8));
            sum += (long) s * s;
            samples++;
        }
        boolean loud = samples > 0 && Math.sqrt(sum / (double) samples) >= SPEECH_LEVEL;
        if (loud) {
            speechSeen = true;
            quietBytes = 0;
            return 0;
        }
        if (!speechSeen) {
            return -1;
        }
        quietBytes += length;
        return quietBytes >= QUIET_BYTES_TO_END ? 1 : 0;
    }

    public static synchronized void vad_exit() {
        speechSeen = false;
        quietBytes = 0;
    }

    public static void opus_init(int mode) {
    }

    public static void opus_set_chan(int channels) {
    }

    public static void opus_set_freq(int rate) {
    }

    public static byte[] encode_pcm(byte[] pcm, int length) {
        byte[] out = new byte[length];
        System.arraycopy(pcm, 0, out, 0, length);
        return out;
    }

    public static void opus_exit(int mode) {
    }
}
