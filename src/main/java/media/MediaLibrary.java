package media;

import android.media.MediaMetadataRetriever;
import android.os.Environment;

import com.example.ffmpeg_test.Util.MediaUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Locale;

/**
 * The audio and video files under the device's storage, found by one scan and kept until a
 * refresh.
 */
public final class MediaLibrary {
    public static LinkedHashMap<String, MediaEntry> mediaMap;

    public static final class MediaEntry {
        public String path;
        /**
         * In milliseconds, as the platform reports it; 0 when it can't tell.
         */
        public int duration;
        public String info;

        public MediaEntry(String path, int duration, String info) {
            this.path = path;
            this.duration = duration;
            this.info = info;
        }
    }

    public static boolean isAudio(String path) {
        String name = path.toLowerCase(Locale.US);
        return name.endsWith(".mp3") || name.endsWith(".wav") || name.endsWith(".m4a") || name.endsWith(".aac")
                || name.endsWith(".flac") || name.endsWith(".ogg") || name.endsWith(".amr");
    }

    public static LinkedHashMap<String, MediaEntry> getMediaMap(boolean refresh) {
        if (mediaMap == null || refresh) {
            mediaMap = new LinkedHashMap<>();
            scan(Environment.getExternalStorageDirectory());
        }
        return mediaMap;
    }

    public static void scan(File dir) {
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            String path = file.getAbsolutePath();
            if (file.isDirectory()) {
                scan(file);
            } else if (isAudio(path) || MediaUtils.isVideo(path)) {
                mediaMap.put(path, new MediaEntry(path, readDuration(path),
                        String.format(Locale.US, "%.2f MB", file.length() / 1048576.0)));
            }
        }
    }

    public static int readDuration(String path) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            return Integer.parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
        } catch (RuntimeException e) {
            return 0;
        } finally {
            try {
                retriever.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The folders that hold media files, in the order the scan met them.
     */
    public static ArrayList<String> getFolders() {
        ArrayList<String> folders = new ArrayList<>();
        for (String path : getMediaMap(false).keySet()) {
            String folder = new File(path).getParent();
            if (!folders.contains(folder)) {
                folders.add(folder);
            }
        }
        return folders;
    }

    /**
     * The media files directly in folder ("" for all folders), for the folder lists (type 2 and up).
     * Filter 0 takes all files, 1 audio only, 2 video only. Null when the folder holds none.
     */
    public static ArrayList<MediaEntry> queryEntries(String folder, int type, int filter) {
        ArrayList<MediaEntry> entries = new ArrayList<>();
        for (MediaEntry entry : getMediaMap(false).values()) {
            boolean video = MediaUtils.isVideo(entry.path);
            if ((folder.isEmpty() || new File(entry.path).getParent().equals(folder))
                    && (filter == 0 || (filter == 1 && !video) || (filter == 2 && video))) {
                entries.add(entry);
            }
        }
        return entries.isEmpty() ? null : entries;
    }
}
