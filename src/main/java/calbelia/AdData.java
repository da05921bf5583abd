/*
 * Plain holder of an ad's name, tag, uid, version and type, each marked with FieldKey.
 */
package calbelia;

import annotation_jaltatec.FieldKey;

public class AdData {
    @FieldKey("")
    public String name;
    @FieldKey("")
    public String tag;
    @FieldKey("")
    public String uid;
    @FieldKey("")
    public int version;
    @FieldKey("")
    public int type;
}
