/*
 * Models a response whose Data payload is a flat set of values plus nested objects: an Extra with
 * a minimum version, size, path and zip string, an UpdateInfo with three boolean flags and
 * message, md5, title, url and ver strings, and Settings and Profile types from other model
 * classes. Callers reach the nested parts through Data's extra, updateInfo, settings and profile
 * fields. Several fields are typed Object, so their content is whatever the JSON layer produces.
 */
package calbelia;

import json_jaltatec.JsonKey;
import net_jaltatec.ApiResponse;

public class VersionResponse extends ApiResponse<VersionResponse.Data> {

    public static class Data {
        @JsonKey("798737c7005a4b7f1d203f590ce010ba-334550664")
        public String title;

        @JsonKey("c4df4d5f08f3bec9-334550664")
        public int level;

        /**
         * The keys for extra and description begin with the same segment but are distinct strings,
         * so an edit to one must not be copied to the other.
         */
        @JsonKey("b93e8e9c74ff2037c433beb038b80d84147fd474a4787414-334550664")
        public Extra extra;

        @JsonKey("a3fc0153f90af6f8-334550664")
        public String channel;

        @JsonKey("bbf56d67995eb1c4-334550664")
        public int interval;

        @JsonKey("aedd50fc65ca587560037ece374010b2-334550664")
        public String content;

        @JsonKey("cd795f4bd7be791a-334550664")
        public CommonModels.Settings settings;

        @JsonKey("3cd1b4b68bc7db01702ffdab0bc2e36fb2c0fe1ab32dc86f-334550664")
        public float rate;

        @JsonKey("b93e8e9c74ff203758e7aef173a15ec1ef0fd40fce2eee02-334550664")
        public String description;

        @JsonKey("546f7e310c5468958b8657c7db7e175f-334550664")
        public int count;

        @JsonKey("c6c9cafdfc0a9c6f5ce80d0227b5ef23-334550664")
        public int limit;

        @JsonKey("963b5b469058f3fa0bc29b8bb0940637-334550664")
        public int delay;

        @JsonKey("511eeecc00ed21b0-334550664")
        public boolean b;

        @JsonKey("69d937a2b3e10a248c1897debe5200f8-334550664")
        public int duration;

        /**
         * data, config and payload are declared Object, so code reading them must check the
         * runtime type before casting.
         */
        @JsonKey("2ff6755167bc6a970bc29b8bb0940637-334550664")
        public Object data;

        @JsonKey("99b422291e28299382164b00cf0fabca-334550664")
        public Object config;

        @JsonKey("69d937a2b3e10a244c723e205a4e3752-334550664")
        public String message;

        @JsonKey("f2a5158719934f6390f4f8848313c64e-334550664")
        public int mode;

        @JsonKey("033a917237fc75d99e68e498fa7bdf78-334550664")
        public Object payload;

        /**
         * This key is the same one DetailResponse.Detail uses for type.
         */
        @JsonKey("207ea3b3a4be2583-334550664")
        public String kind;

        @JsonKey("2b35122f2f8f5a665f0a0bb3a04360b1-334550664")
        public String region;

        @JsonKey("01783cd11d3f07ff0f3a13870f0e1033-334550664")
        public String banner;

        @JsonKey("437f2ed01fab866f-334550664")
        public String tag;

        @JsonKey("2044f5adfb956600-334550664")
        public String uid;

        @JsonKey("a1c60920f8031da3-334550664")
        public UpdateInfo updateInfo;

        /**
         * The explicit null matches the field default, so profile and remark stay null unless
         * assigned.
         */
        @JsonKey("9b9d14d83df925ce-334550664")
        public SharedModels.Profile profile = null;

        @JsonKey("cb177b188312712e-334550664")
        public String remark = null;

    }

    /**
     * Referenced only from Data.extra in this file.
     */
    public static class Extra {

        @JsonKey("a9456072c69fb3035c849d7a8a1dc8d2-334550664")
        public int minVersion;

        @JsonKey("92f9d18025396d97-334550664")
        public int size;

        @JsonKey("4d85e76e25824e87-334550664")
        public String path;

        @JsonKey("6b5bb647bf92f046-334550664")
        public String zip;
    }

    /**
     * Referenced from Data.updateInfo; its message and title keys differ from those on
     * Data.message and Data.title.
     */
    public static class UpdateInfo {
        @JsonKey("4a2b851fae494972-334550664")
        public boolean forced;

        @JsonKey("b1bb1033b3eb6362-334550664")
        public boolean enabled;

        @JsonKey("c3461f880df4f054-334550664")
        public String message;

        @JsonKey("b39b4182c9e869c2-334550664")
        public String md5;

        @JsonKey("3373dd00bc3b9cfe-334550664")
        public boolean silent;

        @JsonKey("acb85a2ef5801fb5-334550664")
        public String title;

        @JsonKey("96e352ffa9586dfc-334550664")
        public String url;

        @JsonKey("5817562568da83d2-334550664")
        public String ver;

    }
}
