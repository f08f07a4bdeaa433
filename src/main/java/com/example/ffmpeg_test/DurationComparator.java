package com.example.ffmpeg_test;

import java.util.Comparator;

import media.MediaLibrary;

/**
 * Shortest first; a row that is not a media file (a folder) counts as 0.
 */
public final class DurationComparator implements Comparator<FileListAdapter.FileItem> {
    @Override
    public final int compare(FileListAdapter.FileItem a, FileListAdapter.FileItem b) {
        return Integer.compare(duration(a.path), duration(b.path));
    }

    public static int duration(String path) {
        MediaLibrary.MediaEntry entry = MediaLibrary.getMediaMap(false).get(path);
        return entry == null ? 0 : entry.duration;
    }
}
