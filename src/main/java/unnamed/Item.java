package unnamed;

/**
 * An entry that holds a set of text lines.
 */
public final class Item {

    public String[] lines;
    public int lineCount;
}
