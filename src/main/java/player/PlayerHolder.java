package player;

/**
 * busy is true from the moment the player opens a file until its wave has loaded.
 */
public final class PlayerHolder {
    public static PlayerHolder instance;
    public boolean busy;

    public static PlayerHolder getInstance() {
        if (instance == null) {
            instance = new PlayerHolder();
        }
        return instance;
    }
}
