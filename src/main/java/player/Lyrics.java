package player;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The lyrics of a media file, read from the LRC file beside it with the same name: one
 * "[mm:ss.xx]text" line per sentence. Other lines are skipped; with no such file there are none.
 */
public final class Lyrics {
    public static final class Line {
        public final int time;
        public final String text;

        public Line(int time, String text) {
            this.time = time;
            this.text = text;
        }
    }

    public final ArrayList<Line> lines = new ArrayList<>();

    public final ArrayList<Line> getLines() {
        return lines;
    }

    public static Lyrics load(String mediaPath) {
        Lyrics lyrics = new Lyrics();
        File file = new File(mediaPath.replaceAll("\\.[^./]*$", "") + ".lrc");
        Pattern pattern = Pattern.compile("\\[(\\d+):(\\d+(\\.\\d+)?)\\](.*)");
        try (BufferedReader reader = new BufferedReader(new FileReader(file))) {
            for (String text; (text = reader.readLine()) != null; ) {
                Matcher m = pattern.matcher(text.trim());
                if (m.matches()) {
                    int time = Integer.parseInt(m.group(1)) * 60000 + Math.round(Float.parseFloat(m.group(2)) * 1000);
                    lyrics.lines.add(new Line(time, m.group(4)));
                }
            }
        } catch (IOException e) {
            // No lyric file.
        }
        return lyrics;
    }
}
