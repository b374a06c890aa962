/*
 * Plain data holder: a titled, described group of entries, tags and count.
 */
package unnamed;

public final class WordGroup {
    public String title;
    public String description;
    public Item[] entries;
    public String[] tags;

    public int count;
}
