package com.example.ffmpeg_test;

import java.io.File;
import java.util.Comparator;
import java.util.LinkedHashMap;

import media.MediaLibrary;

/**
 * Orders paths by file name (sortMode 0, 1) or by duration (2, 3); odd modes descend.
 */
public final class AlbumSortComparator implements Comparator<String> {
    public final int sortMode;
    public final LinkedHashMap<String, MediaLibrary.MediaEntry> mediaMap;

    public AlbumSortComparator(int sortMode, LinkedHashMap<String, MediaLibrary.MediaEntry> mediaMap) {
        this.sortMode = sortMode;
        this.mediaMap = mediaMap;
    }

    /**
     * In milliseconds; 0 for a file the media library doesn't hold.
     */
    public static int duration(LinkedHashMap<String, MediaLibrary.MediaEntry> mediaMap, String path) {
        MediaLibrary.MediaEntry entry = mediaMap.get(path);
        return entry == null ? 0 : entry.duration;
    }

    @Override
    public final int compare(String a, String b) {
        int result = sortMode < 2 ? new File(a).getName().compareTo(new File(b).getName())
                : Integer.compare(duration(mediaMap, a), duration(mediaMap, b));
        return sortMode % 2 == 0 ? result : -result;
    }
}
