package calbelia;

/** A record and a profile that responses carry. Their fields are not told by the code: types only. */
public class SharedModels {
    public static class Record {
    }

    public static class Profile {
    }
}
