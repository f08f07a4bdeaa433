package com.example.ffmpeg_test.Util;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedList;

/**
 * The app's data store. Settings are strings; files, segments, favourites, albums, pins and marked
 * words are kept as JSON, one entry per kind, so all of it is there again when the app restarts.
 */
public final class FileRepository {
    /**
     * Set by MainActivity when the app starts.
     */
    public static Context context;
    public static FileRepository instance;

    public SharedPreferences settings;
    public SharedPreferences recordSettings;
    public SharedPreferences data;
    public HashMap<String, WordEntry> markedWords = new HashMap<>();
    public LinkedHashMap<String, ArrayList<SegmentInfo>> segmentMap = new LinkedHashMap<>();

    public static final class WordEntry {
        public String word;
        /**
         * The media file the word was looked up from, or null.
         */
        public String source;
        public int markTime;

        public WordEntry(String word, String source) {
            this.word = word;
            this.source = source;
        }
    }

    /**
     * The last played range of a file, in seconds.
     */
    public static final class FileDuration {
        public int start;
        public int end;
    }

    /**
     * A stored segment of a file, in milliseconds.
     */
    public static final class SegmentInfo {
        public int start;
        public int end;
        public String name;

        public SegmentInfo(int start, int end, String name) {
            this.start = start;
            this.end = end;
            this.name = name;
        }
    }

    /**
     * A favourite segment of a file, in milliseconds.
     */
    public static final class SegmentRange {
        public int start;
        public int end;

        public SegmentRange(int start, int end) {
            this.start = start;
            this.end = end;
        }
    }

    public FileRepository(Context context) {
        settings = context.getSharedPreferences("settings", Context.MODE_PRIVATE);
        recordSettings = context.getSharedPreferences("record_settings", Context.MODE_PRIVATE);
        data = context.getSharedPreferences("data", Context.MODE_PRIVATE);
    }

    public static FileRepository getInstance() {
        if (instance == null) {
            instance = new FileRepository(context);
        }
        return instance;
    }

    public final void setSetting(String key, String value) {
        settings.edit().putString(key, value).apply();
    }

    public final String getSetting(String key) {
        return settings.getString(key, "");
    }

    /**
     * A missing or non-numeric setting gives the default.
     */
    public final int getInt(String key, int defaultValue) {
        try {
            return Integer.parseInt(getSetting(key));
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    public final long getLong(String key) {
        try {
            return Long.parseLong(getSetting(key));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public final void setRecordSetting(String key, String value) {
        recordSettings.edit().putString(key, value).apply();
    }

    public final int getRecordInt(String key, int defaultValue) {
        try {
            return Integer.parseInt(recordSettings.getString(key, ""));
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    public final JSONObject load(String kind) {
        try {
            return new JSONObject(data.getString(kind, "{}"));
        } catch (JSONException e) {
            return new JSONObject();
        }
    }

    public final void save(String kind, JSONObject json) {
        data.edit().putString(kind, json.toString()).apply();
    }

    /**
     * The array under name, added to json when it is missing.
     */
    public static JSONArray array(JSONObject json, String name) {
        JSONArray array = json.optJSONArray(name);
        if (array == null) {
            array = new JSONArray();
            try {
                json.put(name, array);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return array;
    }

    // Marked words
    public final void loadMarkedWords() {
        markedWords.clear();
        JSONObject json = load("words");
        for (Iterator<String> it = json.keys(); it.hasNext(); ) {
            String word = it.next();
            JSONObject entry = json.optJSONObject(word);
            WordEntry wordEntry = new WordEntry(word, entry.optString("source", null));
            wordEntry.markTime = entry.optInt("time");
            markedWords.put(word, wordEntry);
        }
    }

    public final void saveMarkedWords() {
        JSONObject json = new JSONObject();
        try {
            for (WordEntry entry : markedWords.values()) {
                json.put(entry.word, new JSONObject().put("source", entry.source).put("time", entry.markTime));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        save("words", json);
    }

    // Recent files, oldest first
    public final LinkedList<String> getRecentFiles() {
        LinkedList<String> paths = new LinkedList<>();
        JSONArray array = array(load("recent"), "files");
        for (int i = 0; i < array.length(); i++) {
            paths.add(array.optString(i));
        }
        return paths;
    }

    public final void saveRecentFiles(LinkedList<String> paths) {
        JSONObject json = new JSONObject();
        try {
            json.put("files", new JSONArray(paths));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        save("recent", json);
    }

    /**
     * Moves the path to the end, as the newest recent file.
     */
    public final void addRecentFile(String path) {
        LinkedList<String> paths = getRecentFiles();
        paths.remove(path);
        paths.add(path);
        saveRecentFiles(paths);
    }

    public final void removeRecentFile(String path) {
        LinkedList<String> paths = getRecentFiles();
        paths.remove(path);
        saveRecentFiles(paths);
    }

    public final FileDuration getFileDuration(String path) {
        FileDuration duration = new FileDuration();
        JSONArray array = load("durations").optJSONArray(path);
        if (array != null) {
            duration.start = array.optInt(0);
            duration.end = array.optInt(1);
        }
        return duration;
    }

    public final void setFileDuration(String path, int start, int end) {
        JSONObject json = load("durations");
        try {
            json.put(path, new JSONArray().put(start).put(end));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        save("durations", json);
    }

    // Segments
    public final void loadSegmentMap() {
        segmentMap.clear();
        JSONObject json = load("segments");
        for (Iterator<String> it = json.keys(); it.hasNext(); ) {
            String path = it.next();
            JSONArray array = json.optJSONArray(path);
            ArrayList<SegmentInfo> segments = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                JSONArray seg = array.optJSONArray(i);
                segments.add(new SegmentInfo(seg.optInt(0), seg.optInt(1), seg.optString(2)));
            }
            segmentMap.put(path, segments);
        }
    }

    public final void saveSegmentMap() {
        JSONObject json = new JSONObject();
        for (String path : segmentMap.keySet()) {
            JSONArray array = array(json, path);
            for (SegmentInfo seg : segmentMap.get(path)) {
                array.put(new JSONArray().put(seg.start).put(seg.end).put(seg.name));
            }
        }
        save("segments", json);
    }

    /**
     * Null when the file has no segments.
     */
    public final ArrayList<SegmentInfo> getSegments(String path) {
        loadSegmentMap();
        return segmentMap.get(path);
    }

    public final void addSegment(String path, int start, int end, String name) {
        loadSegmentMap();
        ArrayList<SegmentInfo> segments = segmentMap.get(path);
        if (segments == null) {
            segments = new ArrayList<>();
            segmentMap.put(path, segments);
        }
        segments.add(new SegmentInfo(start, end, name));
        saveSegmentMap();
    }

    /**
     * Returns the removed segment, or null when no segment of the file has that range.
     */
    public final SegmentInfo removeSegment(String path, int start, int end) {
        ArrayList<SegmentInfo> segments = getSegments(path);
        if (segments == null) {
            return null;
        }
        for (SegmentInfo seg : segments) {
            if (seg.start == start && seg.end == end) {
                segments.remove(seg);
                if (segments.isEmpty()) {
                    segmentMap.remove(path);
                }
                saveSegmentMap();
                removedPath = path;
                removedSegment = seg;
                return seg;
            }
        }
        return null;
    }

    // Favourite segments
    /**
     * Only the favourites that end within the file's duration.
     */
    public final LinkedList<SegmentRange> getFavoriteSegments(String path, int duration) {
        LinkedList<SegmentRange> ranges = new LinkedList<>();
        JSONArray array = array(load("favorites"), path);
        for (int i = 0; i < array.length(); i++) {
            JSONArray range = array.optJSONArray(i);
            if (range.optInt(1) <= duration) {
                ranges.add(new SegmentRange(range.optInt(0), range.optInt(1)));
            }
        }
        return ranges;
    }

    public final void addFavoriteSegment(String path, int start, int end) {
        JSONObject json = load("favorites");
        array(json, path).put(new JSONArray().put(start).put(end));
        save("favorites", json);
    }

    /**
     * 0 when the favourite was removed, -1 when the file has none with that range.
     */
    public final int removeFavoriteSegment(String path, int start, int end) {
        JSONObject json = load("favorites");
        JSONArray array = array(json, path);
        for (int i = 0; i < array.length(); i++) {
            JSONArray range = array.optJSONArray(i);
            if (range.optInt(0) == start && range.optInt(1) == end) {
                array.remove(i);
                save("favorites", json);
                return 0;
            }
        }
        return -1;
    }

    // Albums: name to {"files": [...], "time": creation in epoch seconds}
    public final LinkedHashMap<String, JSONObject> getAlbums() {
        LinkedHashMap<String, JSONObject> albums = new LinkedHashMap<>();
        JSONObject json = load("albums");
        for (Iterator<String> it = json.keys(); it.hasNext(); ) {
            String name = it.next();
            albums.put(name, json.optJSONObject(name));
        }
        return albums;
    }

    /**
     * False when an album of that name exists already.
     */
    public final boolean createAlbum(String name) {
        JSONObject json = load("albums");
        if (json.has(name)) {
            return false;
        }
        try {
            json.put(name, new JSONObject().put("time", System.currentTimeMillis() / 1000L).put("files", new JSONArray()));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        save("albums", json);
        return true;
    }

    /**
     * Returns how many paths were added; paths already in the album are skipped, and a missing
     * album takes none.
     */
    public final int addToAlbum(String name, ArrayList paths) {
        JSONObject json = load("albums");
        JSONObject album = json.optJSONObject(name);
        if (album == null) {
            return 0;
        }
        JSONArray files = array(album, "files");
        HashSet<String> known = new HashSet<>();
        for (int i = 0; i < files.length(); i++) {
            known.add(files.optString(i));
        }
        int added = 0;
        for (Object path : paths) {
            if (known.add(path.toString())) {
                files.put(path.toString());
                added++;
            }
        }
        save("albums", json);
        return added;
    }

    public final int addFileToAlbum(String name, String path) {
        ArrayList<String> paths = new ArrayList<>();
        paths.add(path);
        return addToAlbum(name, paths);
    }

    // Pinned paths of a kind (2: folders)
    public final ArrayList<String> getPinned(int type) {
        ArrayList<String> paths = new ArrayList<>();
        JSONArray array = array(load("pinned"), "" + type);
        for (int i = 0; i < array.length(); i++) {
            paths.add(array.optString(i));
        }
        return paths;
    }

    public final void addPinned(int type, String path) {
        ArrayList<String> paths = getPinned(type);
        paths.remove(path);
        paths.add(0, path);
        savePinned(type, paths);
    }

    public final void removePinned(int type, String path) {
        ArrayList<String> paths = getPinned(type);
        paths.remove(path);
        savePinned(type, paths);
    }

    public final void savePinned(int type, ArrayList<String> paths) {
        JSONObject json = load("pinned");
        try {
            json.put("" + type, new JSONArray(paths));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        save("pinned", json);
    }

    /**
     * The app's server: the server_url setting, by default the stand-in in stubs/server on this
     * machine.
     */
    public final String getServerUrl() {
        String url = getSetting("server_url");
        return url.isEmpty() ? "http://127.0.0.1:18089" : url;
    }

    // Album play cycle: "cycle" holds the chosen files (all files when missing); "status" is 2 for
    // the album playing now and 1 for the one played last
    /**
     * Adds the paths to the album's cycle; null sets it back to all files.
     */
    public final void addToCycle(String name, ArrayList<String> paths) {
        JSONObject json = load("albums");
        JSONObject album = json.optJSONObject(name);
        try {
            if (paths == null) {
                album.remove("cycle");
            } else {
                JSONObject cycle = album.optJSONObject("cycle");
                if (cycle == null) {
                    cycle = new JSONObject();
                    album.put("cycle", cycle);
                }
                for (String path : paths) {
                    cycle.put(path, 1);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        save("albums", json);
    }

    /**
     * The album's files that play on, in the album's order.
     */
    public final ArrayList<String> getCycle(String name) {
        JSONObject album = load("albums").optJSONObject(name);
        JSONArray files = array(album, "files");
        JSONObject cycle = album.optJSONObject("cycle");
        ArrayList<String> paths = new ArrayList<>();
        for (int i = 0; i < files.length(); i++) {
            if (cycle == null || cycle.has(files.optString(i))) {
                paths.add(files.optString(i));
            }
        }
        return paths;
    }

    public final void removeFromAlbum(String name, String path) {
        JSONObject json = load("albums");
        JSONArray files = array(json.optJSONObject(name), "files");
        for (int i = files.length() - 1; i >= 0; i--) {
            if (files.optString(i).equals(path)) {
                files.remove(i);
            }
        }
        save("albums", json);
    }

    /**
     * The album becomes the one playing (2); the one playing before becomes the last played (1).
     */
    public final void setPlayingAlbum(String name) {
        JSONObject json = load("albums");
        if (json.optJSONObject(name).optInt("status") == 2) {
            return;
        }
        try {
            for (Iterator<String> it = json.keys(); it.hasNext(); ) {
                String key = it.next();
                JSONObject album = json.optJSONObject(key);
                album.put("status", key.equals(name) ? 2 : album.optInt("status") == 2 ? 1 : 0);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        save("albums", json);
    }

    /**
     * The file that plays after path in the playing album's cycle, from the start again after the
     * last one; null when path is not in it or no album plays.
     */
    public static String nextInCycle(String path) {
        for (java.util.Map.Entry<String, JSONObject> album : getInstance().getAlbums().entrySet()) {
            if (album.getValue().optInt("status") == 2) {
                ArrayList<String> cycle = getInstance().getCycle(album.getKey());
                return !cycle.contains(path) ? null : cycle.get((cycle.indexOf(path) + 1) % cycle.size());
            }
        }
        return null;
    }

    /**
     * The segment that removeSegment took away last, and its file, for the player to put back.
     */
    public String removedPath;
    public SegmentInfo removedSegment;
}
