package StringDecoder;

/** String-hiding helper under another name: see {@link strings_jaltatec.StringDecoder}. */
public class Decoder extends strings_jaltatec.StringDecoder {
}
