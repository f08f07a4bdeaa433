// Stand-in for the app's FFmpeg native library (outside code, not in this checkout): sound(path)
// decodes a 16-bit PCM WAV file itself and gives its wave data, one byte per 10 ms, the peak level
// of the first channel from 0 to 127. Any other file gives no data.
package com.example.ffmpeg_test;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;

public class SoundEngine {
    public byte[] sound(String path) {
        try {
            byte[] bytes = Files.readAllBytes(new File(path).toPath());
            ByteBuffer buf = ByteBuffer.wrap(bytes).order(ByteOrder.LITTLE_ENDIAN);
            if (bytes.length < 12 || buf.getInt(0) != 0x46464952 || buf.getInt(8) != 0x45564157) {
                return new byte[0];
            }
            int channels = 0, rate = 0, bits = 0;
            for (int pos = 12; pos + 8 <= bytes.length; ) {
                int id = buf.getInt(pos), size = buf.getInt(pos + 4);
                if (id == 0x20746d66) {
                    // "fmt "
                    channels = buf.getShort(pos + 10);
                    rate = buf.getInt(pos + 12);
                    bits = buf.getShort(pos + 22);
                } else if (id == 0x61746164 && bits == 16 && rate >= 100) {
                    // "data"
                    int frame = channels * 2, step = rate / 100;
                    int frames = Math.min(size, bytes.length - pos - 8) / frame;
                    byte[] wave = new byte[(frames + step - 1) / step];
                    for (int i = 0; i < frames; i++) {
                        int level = Math.min(127, Math.abs(buf.getShort(pos + 8 + i * frame)) >> 8);
                        if (level > wave[i / step]) {
                            wave[i / step] = (byte) level;
                        }
                    }
                    return wave;
                }
                pos += 8 + size + (size & 1);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return new byte[0];
    }
}
