package unnamed;

/**a pair of strings of a dictionary entry*/
public final class TextPair {
	public String plainText;
	public String encodedText;
}
