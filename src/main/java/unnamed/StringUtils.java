package unnamed;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public final class StringUtils {

  public String alphabet = "";
  public String description = "";
  private String[] codeWords;
  private String[] symbolWords;
  private String rawData;
  public String version;

  public StringUtils() {
  } // empty constructor

  // decompress the buffer and return its contents as UTF-8 text
  public final String decodeString(byte[] buffer) {
    try {
      ByteArrayOutputStream output;
      // Any failure, including bad compressed data, is printed and returns "", so callers cannot
      // tell an error from empty text.
      byte[] dataIn = GzipInflater.inflate(buffer);
      ByteArrayInputStream input = new ByteArrayInputStream(dataIn);
      // The first 7 bytes of the inflated data are dropped; the text starts after them.
      input.skip(7);  // skip unneeded bytes
      output = new ByteArrayOutputStream();
      byte[] smallBuffer = new byte[256];
      int dataRead;
      while ((dataRead = input.read(smallBuffer)) != -1) {
        output.write(smallBuffer, 0, dataRead);
      }
      input.close();
      String data = new String(output.toByteArray(), "UTF-8");
      return data;
    } catch (Exception exc) {
      System.out.println("Unable to create stream " + exc.toString());
      return "";
    }
  } // end of decode

  // read the given number of bytes, one at a time
  public final byte[] readBytes(InputStream dataStream, int bytes) {

    ByteArrayOutputStream arrayOfArrays = new ByteArrayOutputStream();
    byte[] individualByte = new byte[1];
    try {
      for (int counter = 0; counter < bytes; counter++) {
        // The end of the stream or an IOException ends the loop early, and only the bytes
        // gathered so far are returned.
        if (dataStream.read(individualByte) != 1) {
          break;
        }
        arrayOfArrays.write(individualByte, 0, 1);
      }
    } catch (IOException exc) {
    }
    return arrayOfArrays.toByteArray();
  } // end of readBytes

  // decompress dictionary in stages
  public StringUtils(InputStream dataStream, byte[] lengths, String[] subj) {

    // Each section length is two bytes in base 125, hi * 125 + lo. For example {2, 10} gives 260
    // bytes.
    int langLength = lengths[0] * 125 + lengths[1];
    int abbrevLength = lengths[2] * 125 + lengths[3];
    int soundLength = lengths[4] * 125 + lengths[5];
    int initialLength = lengths[6] * 125 + lengths[7];
    int versionLength = lengths[8] * 125 + lengths[9];
    int symbolWordsLength = lengths[10] * 125 + lengths[11];
    int codeWordsLength = lengths[12] * 125 + lengths[13];
    int descriptionLength = lengths[14] * 125 + lengths[15];
    // Sections must be read in exactly this order, because each read consumes its bytes from the
    // shared stream. subj needs at least languages.length + 2 slots.
    rawData = decodeString(readBytes(dataStream, langLength));
    String[] languages = split(rawData, "|");
    for (int count = 0; count < languages.length; count++) {
      subj[count] = languages[count];
    }
    subj[languages.length] = decodeString(readBytes(dataStream, abbrevLength));
    // sound data is kept undecoded
    subj[languages.length + 1] = new String(readBytes(dataStream, soundLength));
    alphabet = decodeName(decodeString(readBytes(dataStream, initialLength)));
    version = decodeString(readBytes(dataStream, versionLength));
    rawData = decodeString(readBytes(dataStream, symbolWordsLength));
    symbolWords = split(rawData, " ");
    rawData = decodeString(readBytes(dataStream, codeWordsLength));
    codeWords = split(rawData, " ");
    // decode instructions
    description = decodeString(readBytes(dataStream, descriptionLength));
    // tidy instructions with blank lines and bullet points
    description = replaceAll(description, ";", "\n - ");
    description = replaceAll(description, "|", "\n   \n* ");
  } // end of constructor

  /* replace each alphabet character with its symbolWords entry (or its first letter) */
  public final String translateSymbols(String inString, boolean firstOnly) {
    String item;
    String symbol;
    String curString = "";
    int strLen = 0;
    int curPos = 0;
    int positionInSym = 0;
    strLen = inString.length();
    symbol = "";
    for (curPos = 0; curPos < strLen; curPos++) {
      symbol = inString.substring(curPos, curPos + 1);
      // Characters are looked up by position in alphabet, so symbolWords needs an entry for every
      // alphabet position. Characters outside alphabet are copied unchanged.
      positionInSym = alphabet.indexOf(symbol);
      if (positionInSym < 0) {
        item = symbol; // not a letter
      } else {
        if (firstOnly) { // just initial letter
          item = (symbolWords[positionInSym]).substring(0, 1);
        } else {
          item = symbolWords[positionInSym];
        }
      }
      curString += item;
    }
    return curString;
  } // end of translate word

  /* decode characters in name */
  public final String decodeName(String inString) {
    int strLen = 0;
    int curPos = 0;
    int positionInSym = 0;
    String symbol = "";
    String curString = "";
    strLen = inString.length();
    for (curPos = 0; curPos < strLen; curPos++) {
      symbol = inString.substring(curPos, curPos + 1);
      positionInSym = alphabet.indexOf(symbol);
      if (positionInSym < 0) {
        curString += symbol; // not a letter
      } else if (positionInSym >= 67) {
        curString += alphabet.charAt(positionInSym - 67);
      } else {
        curString += symbol;
      }
    }
    curString = curString.toLowerCase(); // lower case since we shifted
    return curString;
  }

  /* replace every occurrence of target with replacement */
  public final String replaceAll(String inString, String target, String replacement) {
    int start = 0;
    StringBuffer result = new StringBuffer();
    int pos;
    // Matches are found left to right without overlapping. Replacing "aa" with "b" in "aaa" gives
    // "ba".
    for (; (pos = inString.indexOf(target, start)) >= 0; start = pos + target.length()) {
      result.append(inString.substring(start, pos));
      result.append(replacement);
    }
    result.append(inString.substring(start));
    return result.toString();
  }

  /* split string into pieces at each delimiter */
  public static final String[] split(String inString, String delimiter) {
    String[] pieces = null;
    String[] previous = null;
    String rest = inString;
    int count = 0;
    int delimLength = delimiter.length();
    boolean endsWithDelim = rest.endsWith(delimiter);
    int pos;
    // The array is copied and grown by one for every piece found.
    for (; (pos = rest.indexOf(delimiter)) >= 0; rest = rest.substring(pos + delimLength)) {
      if (count > 0) {
        previous = pieces;
      }
      count++;
      pieces = new String[count];
      if (count > 1) {
        for (int copy = 0; copy < previous.length; copy++) {
          pieces[copy] = previous[copy];
        }
      }
      pieces[count - 1] = rest.substring(0, pos);
    }
    // the remaining text always becomes the last piece
    if (rest.length() >= 0 || endsWithDelim) {
      if (count > 0) {
        previous = pieces;
      }
      count++;
      pieces = new String[count];
      if (count > 1) {
        for (int copy = 0; copy < previous.length; copy++) {
          pieces[copy] = previous[copy];
        }
      }
      // The result is therefore never null. "" gives {""}, and "a|b|" gives {"a", "b", ""}.
      pieces[count - 1] = rest;
    }
    return pieces;
  }
}
