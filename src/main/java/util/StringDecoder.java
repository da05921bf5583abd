package util;

/** String-hiding helper under another name: see {@link strings_jaltatec.StringDecoder}. */
public class StringDecoder extends strings_jaltatec.StringDecoder {
}
