package codec;

/** String-hiding helper under another name: see {@link strings_jaltatec.StringDecoder}. */
public class StringCodec extends strings_jaltatec.StringDecoder {
}
