package com.example.ffmpeg_test;

import com.example.ffmpeg_test.Util.FileRepository;

import java.util.ArrayList;

/**
 * An album's files in the order shown.
 */
public final class Playlist extends ArrayList<String> {
    /**
     * Adds the files at these positions to the album's play cycle; null sets it back to all files.
     */
    public final void addToAlbum(String albumId, ArrayList<Integer> indices) {
        ArrayList<String> paths = null;
        if (indices != null) {
            paths = new ArrayList<>();
            for (int i : indices) {
                paths.add(get(i));
            }
        }
        FileRepository.getInstance().addToCycle(albumId, paths);
    }
}
